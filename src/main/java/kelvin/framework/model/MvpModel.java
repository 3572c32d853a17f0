/*
 * Model class with an execute method whose body is empty.
 */
package kelvin.framework.model;

public class MvpModel {

    public void execute() {

    }

}
