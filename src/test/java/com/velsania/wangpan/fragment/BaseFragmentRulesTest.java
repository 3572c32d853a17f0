/*
 * Checks how permissions are routed: Asker, a fragment with empty init hooks, calls
 * requestPermission for CAMERA while hosted in HomeActivity. The test reads the request
 * Robolectric recorded on the activity, passes a granted result to the activity's
 * onRequestPermissionsResult, and expects the fragment's callback to set granted.
 */
package com.velsania.wangpan.fragment;

import android.Manifest;
import android.content.pm.PackageManager;

import com.velsania.wangpan.StandInTest;
import com.velsania.wangpan.activity.HomeActivity;
import com.velsania.wangpan.common.utils.CacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** BaseFragment's rules: a permission a tab fragment asks for comes back to that fragment's callback. */
public class BaseFragmentRulesTest extends StandInTest {

    /** A fragment with no layout that only asks for a permission. */
    public static class Asker extends BaseFragment {
        /**
         * Set only by hasPermission.
         */
        boolean granted;

        @Override
        protected void initVariable() {
        }

        @Override
        protected void initLayout() {
        }

        void ask() {
            requestPermission(new CallBack() {
                @Override
                public void hasPermission() {
                    granted = true;
                }

                @Override
                public void lossPermission() {
                }

                @Override
                public String permissionDes() {
                    return "需要相机权限";
                }
            }, Manifest.permission.CAMERA);
        }
    }

    @Test
    public void grantedPermissionReachesTheFragmentsCallback() {
        // Stored before HomeActivity is built, in the same way the home and find tests open it.
        CacheUtils.getConfig().putString("Privacyvison", "1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Asker asker = new Asker();
        // commitNow attaches the fragment at once, so it has a host activity when ask runs.
        home.getSupportFragmentManager().beginTransaction().add(asker, "asker").commitNow();
        asker.ask();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        // The result goes to the activity with the recorded request code; the test passes only if
        // it reaches the fragment's callback.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(asker.granted);
    }
}
