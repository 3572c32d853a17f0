package com.velsania.wangpan.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.velsania.wangpan.R;
import com.velsania.wangpan.StandInTest;
import com.velsania.wangpan.activity.WebActivity;
import com.velsania.wangpan.common.utils.CacheUtils;
import com.velsania.wangpan.model.DataCenter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login / registration as a new staff member: role, phone, SMS code, login, then identity choice. */
public class LoginJobTest extends StandInTest {

    private Activity open(int role) {
        Activity a = Robolectric.buildActivity(RegisterLoginActivity.class).setup().get();
        a.findViewById(role).performClick();
        shadowOf(getMainLooper()).idle();
        return a;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void newStaffLogsInAndPicksIdentity() throws Exception {
        Activity a = open(R.id.fraWelcome_staff_IV);
        TextView sms = a.findViewById(R.id.fraLogin_getSms_TV);
        type(a, R.id.fraLogin_phone_ET, "13912345678");
        sms.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("(60)重新获取", sms.getText().toString());
        assertFalse(sms.isEnabled());

        type(a, R.id.fraLogin_code_ET, "4321");
        a.findViewById(R.id.fraLogin_login_BT).performClick();
        await(a::isFinishing);

        assertFalse(DataCenter.getInstance().getToken().isEmpty());
        assertEquals("13912345678", DataCenter.getInstance().getUserInfo().getDataValue().getCustomer().getPhoneNumber());
        assertTrue(CacheUtils.getUser().getBoolean("isEmployee", false));
        assertEquals(ShengFenXuanzheActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void userLoginClosesWithoutIdentityChoice() throws Exception {
        Activity a = open(R.id.fraWelcome_user_IV);
        type(a, R.id.fraLogin_phone_ET, "13912345679");
        type(a, R.id.fraLogin_code_ET, "5678");
        a.findViewById(R.id.fraLogin_login_BT).performClick();
        await(a::isFinishing);

        assertFalse(CacheUtils.getUser().getBoolean("isEmployee", true));
        assertFalse(DataCenter.getInstance().isEmployee());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void reviewNumberSkipsSmsAndShowsCode() {
        Activity a = open(R.id.fraWelcome_user_IV);
        type(a, R.id.fraLogin_phone_ET, "13000000000");
        a.findViewById(R.id.fraLogin_getSms_TV).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("6666", ShadowToast.getTextOfLatestToast());
        assertEquals("(60)重新获取", ((TextView) a.findViewById(R.id.fraLogin_getSms_TV)).getText().toString());
    }

    @Test
    public void protocolLinkOpensWebPage() {
        Activity a = open(R.id.fraWelcome_user_IV);
        a.findViewById(R.id.fraLogin_privacy_TV).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("用户使用协议", web.getStringExtra("titleName"));
    }
}
