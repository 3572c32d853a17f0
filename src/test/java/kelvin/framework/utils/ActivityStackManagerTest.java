/*
 * Builds activities with Robolectric and checks which of them the stack manager's finish methods
 * close. The activities reach the stack by being created, except detail, which the second test
 * also adds by hand.
 */
package kelvin.framework.utils;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The application registers the stack manager, so a restart (AboutusActivity) can finish every open screen. */
@RunWith(RobolectricTestRunner.class)
public class ActivityStackManagerTest {

    @Test
    public void finishAllActivityFinishesOpenScreens() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();

        ActivityStackManager.getInstance().finishAllActivity();

        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
    }

    public static class Screen extends Activity {
    }

    public static class DetailScreen extends Screen {
    }

    @Test
    public void activitiesMatchTheirClassAndSubclasses() {
        ActivityStackManager stack = ActivityStackManager.getInstance();
        // Finishes whatever earlier tests left on the shared stack, so only the activities built
        // below are matched.
        stack.finishAllActivity();
        Activity screen = Robolectric.buildActivity(Screen.class).setup().get();
        Activity detail = Robolectric.buildActivity(DetailScreen.class).setup().get();

        // With false, the newer DetailScreen is expected to stay open.
        assertTrue(stack.finishToActivity(Screen.class, false));
        assertFalse(detail.isFinishing());

        stack.addActivity(detail);
        Activity base = Robolectric.buildActivity(Screen.class).setup().get();
        // With true, both base (built after detail) and detail itself (the matched one) are
        // finished.
        assertTrue(stack.finishToActivity(DetailScreen.class, true));
        assertTrue(base.isFinishing());
        assertTrue(detail.isFinishing());

        Activity other = Robolectric.buildActivity(DetailScreen.class).setup().get();
        Activity newest = Robolectric.buildActivity(Screen.class).setup().get();
        // other is a DetailScreen and is finished, while newest is a plain Screen and is not. So
        // the class matches its own instances, not those of its superclass.
        stack.finishActivityClass(DetailScreen.class);
        assertTrue(other.isFinishing());
        assertFalse(newest.isFinishing());
    }
}
