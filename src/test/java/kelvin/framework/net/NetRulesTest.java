/*
 * Checks that Signature ignores empty values and parameter order. Also checks that
 * xRequest.postFile sends any reply other than the expected status JSON to requestFail with a
 * fixed message, using a LoopbackServer for the replies.
 */
package kelvin.framework.net;

import com.velsania.wangpan.LoopbackServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.common.util.KeyValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import kelvin.framework.net.xutils.xRequest;

import static com.velsania.wangpan.LoopbackServer.await;
import static org.junit.Assert.assertEquals;

/** Request signing and the xUtils file request's reply handling. */
@RunWith(RobolectricTestRunner.class)
public class NetRulesTest {

    @Test
    public void emptyValueIsSkippedAndLaterParamsStaySigned() {
        // The second list has the same non-empty pairs in a different order, with an empty "a"
        // between them. Equal signatures mean order does not change the result and the empty value
        // is skipped without losing b and c.
        String signed = Signature.getSignature(new ArrayList<>(Arrays.asList(new KeyValue("b", "1"), new KeyValue("c", "2"))), "k");
        String withEmpty = Signature.getSignature(new ArrayList<>(Arrays.asList(new KeyValue("c", "2"), new KeyValue("a", ""), new KeyValue("b", "1"))), "k");
        assertEquals(signed, withEmpty);
    }

    @Test
    public void fileReplyThatIsNotTheStatusJsonReportsFailure() throws Exception {
        LoopbackServer server = new LoopbackServer();
        try {
            server.answer("/html", 200, "text/html", "<html>busy</html>".getBytes());
            // One reply is an HTML page and the other a status JSON without a message; each is
            // expected to end in requestFail, never in requestSuccess or onError.
            server.answerJson("/nomessage", "{\"status\":200}");
            for (String path : new String[]{"/html", "/nomessage"}) {
                NetRequestBean<RequestBodyBase> bean = new NetRequestBean<>();
                bean.url = server.url(path);
                // A one-element array, since the anonymous callback may only capture effectively
                // final locals; a new one is made per path.
                final String[] outcome = {null};
                xRequest.getInstance().postFile(bean, new FileCallback<Object>() {
                    public NetResponseBean<Object> request(String result) { return new NetResponseBean<>(); }
                    public Map<String, String> addHeader() { return null; }
                    public String contentType() { return null; }
                    public void requestSuccess(NetResponseBean<Object> o) { outcome[0] = "success"; }
                    public void requestFail(int code, String message, NetResponseBean<Object> data) { outcome[0] = message; }
                    public void onFinished() { }
                    public void onWaiting() { }
                    public void onStarted() { }
                    public void onError(Throwable ex, boolean isOnCallback) { outcome[0] = "error " + ex; }
                    public void onLoading(long total, long current, boolean isDownloading) { }
                    public void onCancelled() { }
                });
                await(() -> outcome[0] != null);
                // The path is the assertion message, so a failure names which reply broke the
                // rule.
                assertEquals(path, "网络发生异常,请稍后重试", outcome[0]);
            }
        } finally {
            server.stop();
        }
    }
}
