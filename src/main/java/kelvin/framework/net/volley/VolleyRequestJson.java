/*
 * Sends a request whose body is an optional JSONObject and turns the reply into a JSONObject for
 * the success listener. VolleyRequest builds it with the six-argument constructor, which takes the
 * caller's headers, the JSON body and both listeners. Volley calls getHeaders before sending and
 * parseNetworkResponse on the raw reply. It then calls deliverResponse for a parsed reply, and a
 * ParseError goes to the error listener instead.
 */
package kelvin.framework.net.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import kelvin.framework.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json请求类
 * 
 */
public class VolleyRequestJson extends JsonObjectRequest {
	private final String TAG="http请求访问";
	/**
	 * Caller headers; when non-null they replace Volley's default headers rather than being added
	 * to them. The constructors without a map leave it null.
	 */
	private Map<String, String> headerMap;
    public VolleyRequestJson(int method, String url,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
    	super(method, url, null, listener, errorListener);
	}
    public VolleyRequestJson(int method,String url,Map<String, String> map,JSONObject jsonObject,
                             Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener) {
    	super(method, url, jsonObject, listener, errorListener);
    	headerMap=map;
    	Log.v(TAG, "请求参数="+(jsonObject!=null?jsonObject.toString():null)+"\n"+url);
	}

    public VolleyRequestJson(String url,
    		Response.Listener<JSONObject> listener,
    		Response.ErrorListener errorListener) {
    	super(url, null, listener, errorListener);
    }
	/**
	 * 构造方法中增加头部信息
	 */
	public VolleyRequestJson(String url,
			Map<String, String> map,
			Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		// Builds a GET with no body, then stores the headers, since this() must be the first
		// statement.
		this(Method.GET, url, listener, errorListener);
		headerMap=map;
	}
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Log.v(TAG, "请求头=\t"+super.getHeaders().toString());
		if (headerMap!=null) {
			Log.i(TAG, "请求头=\t"+headerMap.toString()+"\n请求url=\t"+getUrl());
    		return headerMap;
		}else{
			return super.getHeaders();
		}
	}
	
	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			// The charset comes from Content-Type, and is UTF-8 when none is given. The body
			// must be a JSON object. An empty or array body throws JSONException, and
			// VolleyErrorHelper shows it as a parse error.
			String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
			//调试输出
			Log.v(TAG, "result headers="+response.headers.toString());
			//返回正确信息
			return Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			//转码错误
			Log.f(e, TAG, "转码错误！");
			// Volley passes a ParseError to the error listener, and VolleyErrorListener turns it
			// into the parse_error message.
			return Response.error(new ParseError(e));
		} catch (JSONException je) {
			//转json对象错误
			Log.f(je, TAG, "转json对象错误！");
			return Response.error(new ParseError(je));
		}
	}
	/**
	 * Reached only after a successful parse; logs the object, then forwards it to the success
	 * listener.
	 */
	@Override
	protected void deliverResponse(JSONObject response) {
		//调试输出
		Log.d(TAG, "result="+response);
		//返回对象
		super.deliverResponse(response);
	}
}
