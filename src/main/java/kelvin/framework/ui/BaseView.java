/*
 * Defines the one callback a view gets to show or hide its loading state.
 */
package kelvin.framework.ui;

public interface BaseView {

    public void loading(boolean isShow);
}
