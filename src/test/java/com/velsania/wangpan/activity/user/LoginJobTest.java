/*
 * Tests login and registration on RegisterLoginActivity. Each UI test picks a role on the welcome
 * screen and types into the login fragment's phone and code fields. It then checks the SMS
 * button's countdown and validation, the stored token and staff flag, and which screen follows. An
 * SMS event handler, registered before every test, records the numbers a code was asked for. One
 * test drives the presenter directly; another points the static REGISTER URL at its own server and
 * calls replaceUrl in a finally block.
 */
package com.velsania.wangpan.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velsania.wangpan.LoopbackServer;
import com.velsania.wangpan.R;
import com.velsania.wangpan.StandInTest;
import com.velsania.wangpan.activity.WebActivity;
import com.velsania.wangpan.common.constant.Constant;
import com.velsania.wangpan.common.utils.CacheUtils;
import com.velsania.wangpan.model.DataCenter;
import com.velsania.wangpan.presenter.contract.RegisterLoginContract;
import com.velsania.wangpan.presenter.user.RegisterLoginPresenterImpl;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login / registration (RegisterLoginActivity: WelcomeFragment, then LoginFragment) against the stand-in. */
public class LoginJobTest extends StandInTest {

    /** The phone numbers the SMS stand-in was asked to send a code to. */
    private final List<Object> smsAsked = new ArrayList<>();

    @Before
    public void watchSms() {
        // Registered before each test so that smsAsked fills only from this test's requests; only
        // get-code events are kept, and their data is read as a map holding the phone.
        SMSSDK.registerEventHandler(new EventHandler() {
            @Override
            public void beforeEvent(int event, Object data) {
                if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) smsAsked.add(((Map<?, ?>) data).get("phone"));
            }
        });
    }

    /**
     * Tapping a role image on the welcome screen moves on to the login fragment.
     */
    private static Activity open(int role) throws InterruptedException {
        Activity a = Robolectric.buildActivity(RegisterLoginActivity.class).setup().get();
        tap(a.findViewById(role));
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
        tap(sms);
        // A successful request starts a 60-second countdown and disables the button until it ends.
        assertEquals("(60)重新获取", sms.getText().toString());
        assertFalse(sms.isEnabled());
        // Exactly one code request was made, for the typed number.
        assertEquals(Arrays.asList("13912345678"), smsAsked);

        type(a, R.id.fraLogin_code_ET, "4321");
        tap(a.findViewById(R.id.fraLogin_login_BT));
        await(a::isFinishing);

        assertFalse(DataCenter.getInstance().getToken().isEmpty());
        assertEquals("13912345678", DataCenter.getInstance().getUserInfo().getDataValue().getCustomer().getPhoneNumber());
        // The staff role stores isEmployee true, and staff go on to choose an identity.
        assertTrue(CacheUtils.getUser().getBoolean("isEmployee", false));
        assertEquals(ShengFenXuanzheActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void userRoleLogsInWithoutStaffFlagOrIdentityChoice() throws Exception {
        Activity a = open(R.id.fraWelcome_user_IV);
        type(a, R.id.fraLogin_phone_ET, "13912345679");
        type(a, R.id.fraLogin_code_ET, "5678");
        tap(a.findViewById(R.id.fraLogin_login_BT));
        await(a::isFinishing);

        assertFalse(DataCenter.getInstance().getToken().isEmpty());
        // With a default of true, false here can only come from a stored false.
        assertFalse(CacheUtils.getUser().getBoolean("isEmployee", true));
        assertFalse(DataCenter.getInstance().isEmployee());
        // No next activity shows that user logins skip the identity choice.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void phoneCheckRefusesBadNumber() throws Exception {
        Activity a = open(R.id.fraWelcome_user_IV);
        TextView sms = a.findViewById(R.id.fraLogin_getSms_TV);
        type(a, R.id.fraLogin_phone_ET, "1391234567");
        // Ten digits keep the button disabled.
        assertFalse(sms.isEnabled());
        type(a, R.id.fraLogin_phone_ET, "23912345678");
        // Eleven digits enable the button, but this number still fails the check on tap, which
        // sets both a toast and the field error without starting the countdown.
        assertTrue(sms.isEnabled());
        tap(sms);
        assertEquals("手机号码错误！", ShadowToast.getTextOfLatestToast());
        assertEquals("手机号码错误！", ((EditText) a.findViewById(R.id.fraLogin_phone_ET)).getError().toString());
        assertEquals("发送验证码", sms.getText().toString());
    }

    @Test
    public void loginNeedsFourDigitCode() throws Exception {
        Activity a = open(R.id.fraWelcome_user_IV);
        View login = a.findViewById(R.id.fraLogin_login_BT);
        assertFalse(login.isEnabled());
        // Spaces around three digits still do not make a four-digit code.
        type(a, R.id.fraLogin_code_ET, " 123 ");
        assertFalse(login.isEnabled());
        type(a, R.id.fraLogin_code_ET, "1234");
        assertTrue(login.isEnabled());
    }

    @Test
    public void reviewNumberSkipsSmsAndShowsCode() throws Exception {
        Activity a = open(R.id.fraWelcome_user_IV);
        // This number skips the SMS service: its code shows in a toast and no SMS request is made,
        // yet the countdown still runs.
        type(a, R.id.fraLogin_phone_ET, "13000000000");
        tap(a.findViewById(R.id.fraLogin_getSms_TV));
        assertEquals("6666", ShadowToast.getTextOfLatestToast());
        assertTrue(smsAsked.isEmpty());
        TextView sms = a.findViewById(R.id.fraLogin_getSms_TV);
        assertEquals("(60)重新获取", sms.getText().toString());
        // Advancing the main looper past 60 seconds ends the countdown, which restores the
        // button's text and enables it.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("发送验证码", sms.getText().toString());
        assertTrue(sms.isEnabled());
    }

    /** The review number's code is the 6666 its SMS step shows; any other code is refused as a wrong SMS code is. */
    @Test
    public void reviewNumberVerifiesOnlyItsShownCode() {
        final List<Boolean> verified = new ArrayList<>();
        // The view records each verifySms outcome; loginSuccess throws, so any login here fails
        // the test.
        RegisterLoginPresenterImpl presenter = new RegisterLoginPresenterImpl(new RegisterLoginContract.RegisterLoginView() {
            public void getSms(boolean b) {
            }

            public void verifySms(boolean b) {
                verified.add(b);
            }

            public void loginSuccess(String label) {
                throw new AssertionError(label);
            }

            public void startAct(Class<?> cls) {
            }

            public void loading(boolean isShow) {
            }
        });
        presenter.verifySms("13000000000", "1234");
        presenter.verifySms("13000000000", "6666");
        // Results arrive in call order: the wrong code is refused, then the shown code is
        // accepted.
        assertEquals(Arrays.asList(false, true), verified);
    }

    /** A staff login answered with the customer record only still closes the screen, on to the identity choice. */
    @Test
    public void staffAnswerWithoutStaffRecordAsksForIdentity() throws Exception {
        LoopbackServer register = new LoopbackServer();
        try {
            // The answer has a Customer holding only a password, with no staff record.
            register.answerJson("/register", "{\"status\":200,\"message\":\"登录成功\",\"dataValue\":{\"Customer\":{\"password\":\"tok-2\"}}}");
            // REGISTER is a static field shared with other tests, so it points at this server only
            // inside the try.
            Constant.ApiUrl.REGISTER = register.url("/register");
            Activity a = open(R.id.fraWelcome_staff_IV);
            type(a, R.id.fraLogin_phone_ET, "13912345670");
            type(a, R.id.fraLogin_code_ET, "4321");
            tap(a.findViewById(R.id.fraLogin_login_BT));
            await(a::isFinishing);
            assertEquals(ShengFenXuanzheActivity.class.getName(),
                    shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Runs even when an assertion fails, so the server stops and replaceUrl runs before
            // later tests read the static URLs.
            register.stop();
            Constant.ApiUrl.replaceUrl();
        }
    }

    @Test
    public void protocolLinkOpensWebPage() throws Exception {
        Activity a = open(R.id.fraWelcome_user_IV);
        tap(a.findViewById(R.id.fraLogin_privacy_TV));
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The privacy link passes its page address as the WebUrl extra.
        assertEquals("http://www.app.example/file/privacy.html", web.getStringExtra("WebUrl"));
    }
}
