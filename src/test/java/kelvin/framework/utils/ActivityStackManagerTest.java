package kelvin.framework.utils;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
