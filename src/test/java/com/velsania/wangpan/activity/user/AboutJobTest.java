/*
 * Checks the About screen end to end. From the mine tab it reaches AboutusActivity by two entries,
 * reads the version, reveals the address panel with a long press on the logo and saves 127.0.0.1.
 * It then follows the relaunch through LaunchActivity into a new HomeActivity whose home tab loads
 * data from the local test server. The state carried across these screens is the saved address in
 * DataCenter and the static URLs in Constant.ApiUrl.
 */
package com.velsania.wangpan.activity.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velsania.wangpan.R;
import com.velsania.wangpan.StandInTest;
import com.velsania.wangpan.activity.HomeActivity;
import com.velsania.wangpan.activity.LaunchActivity;
import com.velsania.wangpan.common.constant.Constant;
import com.velsania.wangpan.common.utils.CacheUtils;
import com.velsania.wangpan.fragment.FirstFragment;
import com.velsania.wangpan.fragment.MineFragment;
import com.velsania.wangpan.model.DataCenter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About: version, the hidden server address panel, and the relaunch onto the saved address. */
public class AboutJobTest extends StandInTest {

    /**
     * A fresh install talks to the built-in address (unreachable here). From the mine tab, About's
     * long-pressed logo takes 127.0.0.1; saving rebuilds the addresses, closes everything and
     * relaunches, and the relaunched home tab fills from the stand-in.
     */
    @Test
    public void savedServerAddressRelaunchesOntoIt() throws Exception {
        // Set before HomeActivity is built, as LabelJobTest also does.
        CacheUtils.getConfig().putString("Privacyvison", "1");
        // Null clears any saved address, so the app starts on its built-in one.
        DataCenter.getInstance().saveIp(null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.menu_wode).performClick();
        View mine = fragment(home, MineFragment.class).getView();
        settle(300);
        RecyclerView menu = mine.findViewById(R.id.fraMine_RV);
        // Row 5 of the mine menu opens About; it is scrolled to first so that its view holder
        // exists.
        menu.scrollToPosition(5);
        settle(100);
        menu.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertEquals(AboutusActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity consumed the first start, so the next call reads the start made
        // by the header's right icon, a second way into About.
        mine.findViewById(R.id.incHeader_right_IV).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(AboutusActivity.class.getName(), open.getComponent().getClassName());

        AboutusActivity about = Robolectric.buildActivity(AboutusActivity.class, open).setup().get();
        assertEquals("v 1.0.0", ((TextView) about.findViewById(R.id.app_v)).getText().toString());
        View panel = about.findViewById(R.id.actAboutus_ip_LL);
        assertEquals(View.GONE, panel.getVisibility());
        about.findViewById(R.id.fraWelcome_logo_IV).performLongClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        EditText ip = about.findViewById(R.id.actAboutus_ET);
        // The field is prefilled with the address in use.
        assertEquals("api.netdisk.example", ip.getText().toString());
        ip.setText("127.0.0.1");
        tap(about.findViewById(R.id.actAboutus_BT));

        assertEquals("127.0.0.1", DataCenter.getInstance().getIP());
        for (Field f : Constant.ApiUrl.class.getFields()) {
            assertTrue(f.getName(), ((String) f.get(null)).startsWith("http://127.0.0.1:" + server.port()));
        }
        assertTrue(home.isFinishing());
        assertTrue(about.isFinishing());
        // The relaunch is started from About, not from home, and carries startMark -1.
        Intent relaunch = shadowOf(about).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), relaunch.getComponent().getClassName());
        assertEquals(-1, relaunch.getIntExtra("startMark", 0));

        // Permissions are granted before LaunchActivity is built, as for the other home screens in
        // these tests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, relaunch).setup().get();
        // Gives LaunchActivity time to start HomeActivity.
        settle(2000);
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, shadowOf(launch).getNextStartedActivity()).setup().get();
        RecyclerView row = fragment(again, FirstFragment.class).getView().findViewById(R.id.shopRental);
        // Rows filling shows that requests now reach the test server at the saved address.
        await(() -> row.getAdapter().getItemCount() > 0);
    }

    /**
     * Returns the first fragment of that class and fails the test if there is none.
     */
    private static Fragment fragment(HomeActivity home, Class<? extends Fragment> cls) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f;
        }
        throw new AssertionError(cls.getSimpleName());
    }
}
