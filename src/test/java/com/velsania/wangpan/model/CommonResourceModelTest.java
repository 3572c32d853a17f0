/*
 * Sends real xUtils requests from CommonModel and ResourceModel to a LoopbackServer, then checks
 * what reaches the server and what comes back or is stored. setUp points the app at the local
 * server by saving its port and the loopback address, clears DataCenter and caches a token that
 * each request is expected to carry. Callbacks put their result or failure message into a one-slot
 * array through into. Tests poll that slot or the server's request list with await before
 * asserting, and the elements test also reads the saved rows through DatabaseUtil.
 */
package com.velsania.wangpan.model;

import com.velsania.wangpan.LoopbackServer;
import com.velsania.wangpan.common.constant.Constant;
import com.velsania.wangpan.common.utils.CacheUtils;
import com.velsania.wangpan.model.entity.ElementsBean;
import com.velsania.wangpan.model.entity.ElementsChildrenBean;
import com.velsania.wangpan.model.entity.houseInfo.SalesmanFindResourceBean;
import com.velsania.wangpan.model.entity.request.PushFileBody;
import com.velsania.wangpan.model.entity.request.SearchBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import kelvin.framework.net.NetCallBack;
import kelvin.framework.net.NetFileCallback;
import kelvin.framework.utils.database.DatabaseUtil;

import static com.velsania.wangpan.LoopbackServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** xUtils GET and multipart requests made by CommonModel and ResourceModel, with what they store. */
@RunWith(RobolectricTestRunner.class)
public class CommonResourceModelTest {

    /**
     * A fresh server for each test, stopped in tearDown.
     */
    LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        // Host and port are stored separately: the port in the config cache, the address through
        // DataCenter.
        CacheUtils.getConfig().putString("port", String.valueOf(server.port()));
        DataCenter.getInstance().saveIp("127.0.0.1");
        DataCenter.getInstance().clearData();
        DataCenter.getInstance().getUserInfo();
        // Each request in these tests is expected to carry this token, which the server records as
        // req.token.
        CacheUtils.getUser().putString("accessToken", "tok-7");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Success stores the data and failure stores the message, so box[0] becomes non-null either
     * way and await ends; a failure then shows up as a wrong type in the assertions.
     */
    static <T> NetCallBack<T> into(final Object[] box) {
        return new NetCallBack<T>() {
            @Override
            public void requestSuccess(T data) {
                box[0] = data;
            }

            @Override
            public void requestFail(int status, String message) {
                box[0] = message;
            }
        };
    }

    @Test
    public void typeElementsSendsFlagAndStoresChildren() throws Exception {
        // Two groups come back: id 3 with two children, and id 6 with one child whose icon is 5.
        server.answerJson("/api/dict/elements", "{\"status\":200,\"message\":\"\",\"dataValue\":{\"ArrayList\":["
                + "{\"id\":3,\"chineseName\":\"业态\",\"children\":[{\"id\":31,\"chineseName\":\"餐饮\",\"groupId\":3},"
                + "{\"id\":32,\"chineseName\":\"零售\",\"groupId\":3}]},"
                + "{\"id\":6,\"chineseName\":\"周边\",\"children\":[{\"id\":61,\"chineseName\":\"地铁\",\"groupId\":6,\"icon\":5}]}]}}");
        Object[] box = new Object[1];
        // Passing 2 goes out as trueOfficeFalseShop=true, as the query check below shows.
        new CommonModel().typeElements(2, into(box));
        await(() -> box[0] != null);

        LoopbackServer.Req req = server.requests.get(0);
        assertEquals("GET", req.method);
        assertEquals("trueOfficeFalseShop=true", req.query);
        assertEquals("tok-7", req.token);
        // The callback gets the two top-level groups, not their children.
        assertEquals(2, ((List<?>) box[0]).size());

        // Children are stored by groupId, so group 3 gives back both of its children.
        List<ElementsChildrenBean> business = DatabaseUtil.findAll(ElementsChildrenBean.class, "groupId", "=", 3);
        assertEquals(2, business.size());
        List<ElementsChildrenBean> around = DatabaseUtil.findAll(ElementsChildrenBean.class, "groupId", "=", 6);
        assertEquals("地铁", around.get(0).chineseName);
        // The stored icon 5 makes the picture URL PICTURE_ followed by /5.
        assertEquals(Constant.ApiUrl.PICTURE_ + "/5", around.get(0).picture());
        // The parent group is stored too and can be found by its id.
        assertEquals("业态", ((ElementsBean) DatabaseUtil.findById(ElementsBean.class, 3)).chineseName);
    }

    @Test
    public void resourceSearchSendsBodyAsQueryAndParsesList() throws Exception {
        // One house with a salePrice of 25000, one photo numbered 41 and one nearby tag.
        server.answerJson("/api/house/list", "{\"status\":200,\"message\":\"\",\"dataValue\":{\"ArrayList\":["
                + "{\"id\":8,\"buildingName\":\"国贸\",\"salePrice\":25000,\"saleUnit\":\"元/月\","
                + "\"photos\":[{\"id\":41,\"sourceId\":8,\"number\":41,\"number2\":0}],\"ambitus\":[{\"id\":1,\"name\":\"近地铁\"}]}]}}");
        Object[] box = new Object[1];
        // SearchBody(10) gives pageSize=10 in the query; order=1 is sent without the test setting
        // it.
        SearchBody body = new SearchBody(10);
        body.pageNumber = 2;
        new ResourceModel().resourceSearch(body, into(box));
        await(() -> box[0] != null);

        String query = server.requests.get(0).query;
        assertTrue(query, query.contains("pageSize=10") && query.contains("pageNumber=2") && query.contains("order=1"));
        SalesmanFindResourceBean house = ((List<SalesmanFindResourceBean>) box[0]).get(0);
        assertEquals("国贸", house.buildingName);
        // 25000 is shown in units of ten thousand with two decimals, 2.50, followed by 万 and the
        // unit.
        assertEquals("2.50万元/月", house.getPrice());
        assertEquals(Constant.ApiUrl.PICTURE_ + "/41", house.picture(true));
        assertEquals(Integer.valueOf(41), house.getPhotosOrder().get(0));
        // getTags(3) includes the nearby tag from ambitus.
        assertEquals("近地铁", house.getTags(3).get(0));
    }

    @Test
    public void pushPhotoUploadsFileAsMultipart() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "room.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Eight bytes of file content, looked for later in the multipart body.
            out.write("JPEGDATA".getBytes());
        }
        PushFileBody body = new PushFileBody();
        body.id = "12";
        body.file = file;
        // The callbacks do nothing, so the test waits on the server's request list instead.
        new ResourceModel().pushPhoto(body, new NetFileCallback<String>() {
            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
            }

            @Override
            public void requestSuccess(String data) {
            }

            @Override
            public void requestFail(int status, String message) {
            }
        });
        await(() -> !server.requests.isEmpty());

        LoopbackServer.Req req = server.requests.get(0);
        assertEquals("POST", req.method);
        // The upload path is built from the id 12 and the file name.
        assertEquals("/api/photo/upload/12/room.jpg", req.path);
        assertEquals("tok-7", req.token);
        assertTrue(req.contentType.startsWith("multipart/form-data"));
        String multipart = req.bodyText();
        // The file part carries the file name and the raw content.
        assertTrue(multipart, multipart.contains("filename=\"room.jpg\"") && multipart.contains("JPEGDATA"));
    }
}
