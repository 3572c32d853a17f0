/*
 * Calls parseNetworkResponse and VolleyErrorHelper directly on hand-built NetworkResponse objects,
 * so no request queue or network is used.
 */
package kelvin.framework.net.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.ServerError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import kelvin.framework.R;

import static org.junit.Assert.assertEquals;

/** Volley reply decoding and error messages (the request queue itself needs org.apache.http, absent here). */
@RunWith(RobolectricTestRunner.class)
public class VolleyRulesTest {

    @Test
    public void replyWithoutCharsetIsReadAsUtf8() throws Exception {
        NetworkResponse reply = new NetworkResponse("{\"name\":\"国贸\"}".getBytes(StandardCharsets.UTF_8),
                Collections.singletonMap("Content-Type", "application/json"));
        VolleyRequestJson json = new VolleyRequestJson(Request.Method.GET, "http://127.0.0.1/", null, null, null, null);
        assertEquals("国贸", json.parseNetworkResponse(reply).result.getString("name"));
        VolleyRequestString text = new VolleyRequestString(Request.Method.GET, "http://127.0.0.1/", null, null);
        assertEquals("{\"name\":\"国贸\"}", text.parseNetworkResponse(reply).result);
    }

    @Test
    public void serverErrorWithoutErrorFieldGetsTheGenericMessage() {
        String generic = RuntimeEnvironment.getApplication().getString(R.string.generic_error);
        // A JSON body without an error field and a plain text body; both should give the app's
        // generic_error string rather than the body text.
        for (String body : new String[]{"{\"message\":\"x\"}", "Not Found"}) {
            ServerError error = new ServerError(new NetworkResponse(404, body.getBytes(), false, 0, Collections.emptyList()));
            // The body is the assertion message, naming the case that failed.
            assertEquals(body, generic, VolleyErrorHelper.getMessage(error, RuntimeEnvironment.getApplication()));
        }
    }
}
