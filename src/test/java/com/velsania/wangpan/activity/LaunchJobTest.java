/*
 * Drives the app's launch under Robolectric: each test sets permissions through the shadow
 * application, builds LaunchActivity, moves the clock with settle, and reads from the shadows what
 * the splash started. When permissions are granted, the splash shows the version and then starts
 * HomeActivity, whose three tab fragments are checked so only the selected one is VISIBLE. When
 * they are refused, the rationale dialog's negative button still leads on. Pressing back during
 * the fade, and restarting the splash with one or both permissions, cover the other paths, the
 * last one by checking which service gets started.
 */
package com.velsania.wangpan.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velsania.wangpan.R;
import com.velsania.wangpan.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: splash, permissions, then HomeActivity with its tabs. */
public class LaunchJobTest extends StandInTest {

    /**
     * The splash requests these in this order, and the refusal test compares the recorded request
     * against this exact order.
     */
    private static final String[] PERMS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};

    /** Granted: the splash shows the version, fades, and HomeActivity opens on the home tab; one tab shows at a time. */
    @Test
    public void splashOpensHomeAndTabsSwitch() throws Exception {
        // With both granted before setup, the splash makes no request and goes straight to its
        // timed fade.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertEquals("v 1.0.0", ((TextView) launch.findViewById(R.id.app_v)).getText().toString());
        // Lets the fade's delayed step run, so the started intent can be read from the shadow.
        settle(2000);
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());

        // Builds HomeActivity from the intent the splash produced, so it starts the same way it
        // would in the app.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        settle(500);
        assertEquals(View.VISIBLE, home.findViewById(R.id.menu_home).getVisibility());
        assertTrue(((RadioButton) home.findViewById(R.id.menu_home)).isChecked());
        assertShown(home, home.firstFragment.getView());

        // Each tab tap is followed by a short settle so the fragment switch has finished before
        // visibilities are compared.
        home.findViewById(R.id.menu_faxian).performClick();
        settle(200);
        assertShown(home, home.findFragment.getView());
        home.findViewById(R.id.menu_wode).performClick();
        settle(200);
        assertShown(home, home.mineFragment.getView());
    }

    /** Refused: the system's "don't ask again" prompt comes up, and 取消 still goes on to HomeActivity. */
    @Test
    public void refusedPermissionsStillOpenHome() throws Exception {
        // Without grants, setup makes the splash ask for both permissions, which the shadow keeps
        // as the last request.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(launch).getLastRequestedPermission();
        assertEquals(Arrays.asList(PERMS), Arrays.asList(asked.requestedPermissions));
        // -1 is PackageManager.PERMISSION_DENIED, so both permissions come back refused and the
        // activity raises its AlertDialog.
        launch.onRequestPermissionsResult(asked.requestCode, PERMS, new int[]{-1, -1});
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle(2000);
        assertEquals(HomeActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
    }

    /** Back while the splash is still fading stops it: no HomeActivity afterwards. */
    @Test
    public void backDuringSplashStopsIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        // The controller stops short of visible(), so back is pressed on a resumed splash before
        // its window shows.
        ActivityController<LaunchActivity> splash = Robolectric.buildActivity(LaunchActivity.class).create().start().postCreate(null).resume();
        splash.get().onBackPressed();
        splash.visible();
        settle(2000);
        // A null next activity means the delayed start of HomeActivity did not run after back.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    /** On a restart of the splash, location (AMap's service) starts only when both permissions are held. */
    @Test
    public void restartStartsLocationOnlyWithBothPermissions() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<LaunchActivity> splash = Robolectric.buildActivity(LaunchActivity.class).setup();
        // Pause, stop, restart, start, resume reaches the splash's restart path; with storage
        // still missing, no service may start.
        splash.pause().stop().restart().start().resume();
        settle(300);
        assertNull(app.getNextStartedService());

        app.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Same cycle once both permissions are held, which must now start the location service
        // checked by class name.
        splash.pause().stop().restart().start().resume();
        settle(300);
        assertEquals("com.amap.api.location.APSService", app.getNextStartedService().getComponent().getClassName());
    }

    /**
     * For each of the three fragments, expects VISIBLE on the one whose view is `shown` and GONE
     * on the others; the views are compared by identity.
     */
    private static void assertShown(HomeActivity home, View shown) {
        for (Fragment f : new Fragment[]{home.firstFragment, home.findFragment, home.mineFragment}) {
            assertEquals(f.getView() == shown ? View.VISIBLE : View.GONE, f.getView().getVisibility());
        }
    }
}
