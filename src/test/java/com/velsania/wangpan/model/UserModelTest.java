/*
 * Runs UserModel's login and user refresh against a LoopbackServer, then checks the request the
 * server recorded and what DataCenter holds afterwards. setUp points requests at that server: the
 * port goes through the config cache and the address through DataCenter. It then empties
 * DataCenter so no test inherits a token. Every callback from callBack() writes into the shared
 * fields got, failCode and failMsg, and each test waits on one of them with await before it
 * asserts. Replies are registered per path with answerJson before the call that needs them.
 */
package com.velsania.wangpan.model;

import com.velsania.wangpan.LoopbackServer;
import com.velsania.wangpan.common.utils.CacheUtils;
import com.velsania.wangpan.model.entity.UserInfo;
import com.velsania.wangpan.model.entity.request.RegisterLoginBody;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kelvin.framework.net.NetCallBack;

import static com.velsania.wangpan.LoopbackServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Login over OkHttpUtils (JSON POST) and the refresh over xUtils (GET with token), with DataCenter keeping the token. */
@RunWith(RobolectricTestRunner.class)
public class UserModelTest {

    /**
     * Successful login reply in which the token is the Customer's password field and certification
     * is 2. The refresh test reuses it as an inner UserInfo with certification 3 and the token
     * blanked.
     */
    static final String LOGIN = "{\"status\":200,\"message\":\"登录成功\",\"dataValue\":{\"Customer\":"
            + "{\"password\":\"tok-1\",\"phoneNumber\":\"13800000000\",\"certification\":2,\"status\":1,\"firstLogon\":true}}}";

    LoopbackServer server;
    /**
     * Written only by callBack(). Tests set got back to null between two calls so the second await
     * cannot pass on the first answer.
     */
    UserInfo got;
    String failMsg;
    int failCode;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        CacheUtils.getConfig().putString("port", String.valueOf(server.port()));
        DataCenter.getInstance().saveIp("127.0.0.1");
        // The first test shows that clearData followed by getUserInfo leaves an empty token and an
        // invalid session, so each test here starts logged out.
        DataCenter.getInstance().clearData();
        DataCenter.getInstance().getUserInfo();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each call gets a new callback, but all of them write the same fields, so a later answer
     * overwrites an earlier one.
     */
    NetCallBack<UserInfo> callBack() {
        return new NetCallBack<UserInfo>() {
            @Override
            public void requestSuccess(UserInfo data) {
                got = data;
            }

            @Override
            public void requestFail(int status, String message) {
                failCode = status;
                failMsg = message;
            }
        };
    }

    RegisterLoginBody body() {
        RegisterLoginBody body = new RegisterLoginBody();
        body.phoneNumber = "13800000000";
        body.password = "1234";
        return body;
    }

    @Test
    public void loginPostsJsonAndKeepsToken() throws Exception {
        server.answerJson("/api/user/register", LOGIN);
        new UserModel().registerLogin(body(), callBack());
        await(() -> got != null);

        LoopbackServer.Req req = server.requests.get(0);
        assertEquals("POST", req.method);
        assertTrue(req.contentType.startsWith("application/json"));
        JSONObject sent = new JSONObject(req.bodyText());
        assertEquals("13800000000", sent.getString("phoneNumber"));
        // body() sets neither zone nor isEmployee, so these values must be filled in on the way
        // out.
        assertEquals("86", sent.getString("zone"));
        assertFalse(sent.getBoolean("isEmployee"));
        assertNull(req.token);

        assertEquals("13800000000", got.getDataValue().getCustomer().getPhoneNumber());
        // The stored token is the reply's password, not the 1234 that was sent.
        assertEquals("tok-1", DataCenter.getInstance().getToken());
        assertFalse(DataCenter.getInstance().getInvalid(true));
        assertEquals(2, DataCenter.getInstance().getUserInfo().getDataValue().getCustomer().getCertification());

        // Clearing again must reset the token to the empty string and mark the session invalid.
        DataCenter.getInstance().clearData();
        DataCenter.getInstance().getUserInfo();
        assertEquals("", DataCenter.getInstance().getToken());
        assertTrue(DataCenter.getInstance().getInvalid(true));
    }

    @Test
    public void employeeLoginTakesTokenFromUserDto() throws Exception {
        // This reply has no Customer, only a UserDto, so the token must be read from
        // UserDto.password.
        server.answerJson("/api/user/register", "{\"status\":200,\"message\":\"\",\"dataValue\":{\"UserDto\":"
                + "{\"password\":\"emp-9\",\"certification\":2,\"realName\":\"王五\",\"label\":\"招商\"}}}");
        RegisterLoginBody body = body();
        body.isEmployee = true;
        new UserModel().registerLogin(body, callBack());
        await(() -> got != null);

        assertTrue(new JSONObject(server.requests.get(0).bodyText()).getBoolean("isEmployee"));
        assertEquals("招商", got.dataValue.UserDto.getLabel());
        assertEquals("王五", got.dataValue.UserDto.realName);
        assertEquals("emp-9", DataCenter.getInstance().getToken());
    }

    /** A first answer without dataValue is kept, the next login fills it; a cached staff-only user gives its token. */
    @Test
    public void userWithoutDataOrCustomerKeepsItsToken() throws Exception {
        server.answerJson("/api/user/register", "{\"status\":200,\"message\":\"\"}");
        new UserModel().registerLogin(body(), callBack());
        await(() -> got != null);
        got = null;
        server.answerJson("/api/user/register", LOGIN);
        new UserModel().registerLogin(body(), callBack());
        await(() -> got != null);
        assertEquals("tok-1", DataCenter.getInstance().getToken());

        // The cached user is written straight into the user cache with an empty accessToken, so
        // the following getUserInfo has to take the token from the UserDto password.
        CacheUtils.getUser().putString("UserInfo", "{\"dataValue\":{\"UserDto\":{\"password\":\"emp-9\"}}}");
        CacheUtils.getUser().putString("accessToken", "");
        DataCenter.getInstance().getUserInfo();
        assertEquals("emp-9", DataCenter.getInstance().getToken());
    }

    @Test
    public void obtainUserSendsTokenAndMergesUser() throws Exception {
        server.answerJson("/api/user/register", LOGIN);
        // The refresh answer nests a full UserInfo in dataValue, with certification 3 and an empty
        // password.
        server.answerJson("/api/user/current", "{\"status\":200,\"message\":\"\",\"dataValue\":" + LOGIN
                .replace("\"certification\":2", "\"certification\":3").replace("tok-1", "") + "}");
        new UserModel().registerLogin(body(), callBack());
        await(() -> got != null);
        got = null;

        new UserModel().obtainUser(callBack());
        await(() -> got != null);

        LoopbackServer.Req req = server.requests.get(1);
        assertEquals("GET", req.method);
        assertEquals("tok-1", req.token);
        // The certification comes from the refresh, while its empty password must not replace the
        // stored token.
        assertEquals(3, DataCenter.getInstance().getUserInfo().getDataValue().getCustomer().getCertification());
        assertEquals("tok-1", DataCenter.getInstance().getToken());
    }

    @Test
    public void serverRefusalReachesRequestFail() throws Exception {
        // The refusal status is in the body; it and the message must reach requestFail unchanged,
        // and no token may be stored.
        server.answerJson("/api/user/register", "{\"status\":403,\"message\":\"密码错误\"}");
        new UserModel().registerLogin(body(), callBack());
        await(() -> failMsg != null);

        assertEquals(403, failCode);
        assertEquals("密码错误", failMsg);
        assertNull(got);
        assertEquals("", DataCenter.getInstance().getToken());
    }

    @Test
    public void unreachableServerGivesMinusOne() throws Exception {
        // With the server stopped the connection fails, and the callback must get -1 and this
        // fixed message.
        server.stop();
        new UserModel().registerLogin(body(), callBack());
        await(() -> failMsg != null);

        assertEquals(-1, failCode);
        assertEquals("网络请求失败！", failMsg);
    }
}
