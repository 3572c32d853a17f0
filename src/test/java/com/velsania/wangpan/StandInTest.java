package com.velsania.wangpan;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velsania.wangpan.common.utils.CacheUtils;
import com.velsania.wangpan.model.DataCenter;
import com.velsania.wangpan.model.UserModel;
import com.velsania.wangpan.model.entity.UserInfo;
import com.velsania.wangpan.model.entity.request.RegisterLoginBody;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import kelvin.framework.net.NetCallBack;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the backend stand-in runs in-process on a free loopback port and the app is
 * pointed at it the About screen's way (the "port" setting, then DataCenter.saveIp).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
    /** The stand-in's seeded staff user, who owns the seeded listings and has earnings. */
    public static final String SEED_PHONE = "13800138000";

    protected BackendServer server;

    @Before
    public void startStandIn() throws Exception {
        server = BackendServer.start(0);
        CacheUtils.getConfig().putString("port", String.valueOf(server.port()));
        DataCenter.getInstance().saveIp("127.0.0.1");
    }

    @After
    public void stopStandIn() {
        DataCenter.getInstance().clearData();
        server.stop();
    }

    /** Runs main-looper work until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        LoopbackServer.await(condition);
    }

    /** Logs in through the app's own UserModel, as LoginFragment's presenter does. */
    protected void login(String phone, boolean employee) throws InterruptedException {
        RegisterLoginBody body = new RegisterLoginBody();
        body.phoneNumber = phone;
        body.password = "1234";
        body.isEmployee = employee;
        final boolean[] done = {false};
        new UserModel().registerLogin(body, new NetCallBack<UserInfo>() {
            @Override
            public void requestSuccess(UserInfo data) {
                done[0] = true;
            }

            @Override
            public void requestFail(int code, String msg) {
                throw new AssertionError(code + " " + msg);
            }
        });
        await(() -> done[0]);
        CacheUtils.getUser().putBoolean("isEmployee", employee);
    }

    /**
     * A person's tap: xUtils drops an @Event click that comes within 300 ms (wall clock) of the one
     * before, so that time passes first, on the main looper's clock too.
     */
    public static void tap(View v) throws InterruptedException {
        settle(310);
        Thread.sleep(320);
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The row's view at that adapter position, scrolled into view. */
    public static View row(RecyclerView rv, int position) throws InterruptedException {
        rv.scrollToPosition(position);
        settle(100);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lets the given time pass on the main looper's clock (animations, delays), network answers included. */
    public static void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        shadowOf(getMainLooper()).idle();
    }
}
