/*
 * Tests the identity screen ShengFenXuanzheActivity. The mine tab passes the current label as an
 * extra. Tapping an option highlights it, shows progress and sends the choice; on success the
 * screen closes, and the mine tab later sends the new label. Failures, whether with no session or
 * with the server stopped, must leave the screen open with a failure toast.
 */
package com.velsania.wangpan.activity.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velsania.wangpan.R;
import com.velsania.wangpan.StandInTest;
import com.velsania.wangpan.activity.HomeActivity;
import com.velsania.wangpan.common.utils.CacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** Identity label: ShengFenXuanzheActivity opened from the mine tab, CHANGE_LABEL to the stand-in. */
public class LabelJobTest extends StandInTest {

    /**
     * Gets the resource id the view's background was created from, used to tell which option is
     * highlighted.
     */
    private static int background(Activity a, int id) {
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** The label extra the mine tab's 身份选择 row sends, once GeRenInfo has answered. */
    private static String mineTabLabel() throws InterruptedException {
        CacheUtils.getConfig().put("Privacyvison", "1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.menu_wode).performClick();
        // Waits for the mine tab to load the user's details, so that the row's label extra is
        // filled.
        settle(1500);
        home.findViewById(R.id.shengfenxuanzhe).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ShengFenXuanzheActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("label");
    }

    @Test
    public void pickingALabelSavesItAndTheMineTabHandsItOn() throws Exception {
        login(SEED_PHONE, true);
        // A logged-in seed user starts with label 1.
        assertEquals("1", mineTabLabel());

        // When started with label 1, the pingtai option is the highlighted one.
        Activity a = Robolectric.buildActivity(ShengFenXuanzheActivity.class,
                new Intent().putExtra("label", "1")).setup().get();
        assertEquals(R.drawable.shengfenbg, background(a, R.id.pingtai));
        assertNotEquals(R.drawable.shengfenbg, background(a, R.id.qita));

        a.findViewById(R.id.qita).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.prob).getVisibility());
        await(a::isFinishing);
        assertEquals(R.drawable.shengfenbg, background(a, R.id.qita));
        assertNotEquals(R.drawable.shengfenbg, background(a, R.id.pingtai));
        assertEquals("选择成功", ShadowToast.getTextOfLatestToast());

        // After qita is chosen, the label the mine tab sends reads 4.
        assertEquals("4", mineTabLabel());
    }

    @Test
    public void failedChoiceHidesProgressWithAMessage() throws Exception {
        Activity a = Robolectric.buildActivity(ShengFenXuanzheActivity.class).setup().get();
        a.findViewById(R.id.qita).performClick(); // no session: the server refuses the choice
        await(() -> "选择失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());

        // Clears the earlier failure toast; otherwise the next await would pass at once on the old
        // one.
        ShadowToast.reset();
        login(SEED_PHONE, true);
        a = Robolectric.buildActivity(ShengFenXuanzheActivity.class).setup().get();
        // Stopping the server makes the request fail because nothing answers, which must give the
        // same toast and also hide the progress view.
        server.stop();
        a.findViewById(R.id.qita).performClick();
        await(() -> "选择失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, a.findViewById(R.id.prob).getVisibility());
        assertFalse(a.isFinishing());
    }
}
