/*
 * Sends a request whose reply is handed over as plain text, with optional caller headers and form
 * parameters. The maps given to the constructors that take them override getHeaders and getParams,
 * and without them the StringRequest defaults apply. Volley calls parseNetworkResponse to decode
 * the body with the reply's charset. deliverResponse then logs the text and passes it to the
 * success listener.
 */
package kelvin.framework.net.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import kelvin.framework.utils.Log;

/**
 * 字符串请求类
 */
public class VolleyRequestString extends StringRequest {
    private final String TAG="http请求访问";

    /**
     * Both stay null unless passed to a constructor that takes the maps.
     */
    private Map<String, String> headerMap,params;

	public VolleyRequestString(int method, String url,
                               Response.Listener<String> listener, Response.ErrorListener errorListener) {
    	super(method, url, listener, errorListener);
	}
    public VolleyRequestString(int method,String url, Response.Listener<String> listener,
                               Response.ErrorListener errorListener,
                               Map<String, String> headerMap, Map<String, String> params) {
    	super(method, url,  listener, errorListener);
    	this.headerMap=headerMap;
    	this.params=params;
	}
    
    public VolleyRequestString(String url,
    		Response.Listener<String> listener, Response.ErrorListener errorListener) {
    	super(url,  listener, errorListener);
    }
	/**
	 * 构造方法中增加头部信息
	 */
	public VolleyRequestString(String url, Response.Listener<String> listener,
                               Response.ErrorListener errorListener, Map<String, String> headerMap, Map<String, String> params) {
		// This is a GET request, and Volley writes no body for GET, so params given here are not
		// sent.
		this(Method.GET, url, listener, errorListener);
		this.headerMap=headerMap;
		this.params=params;
	}
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// The returned map replaces the default headers instead of merging with them.
		if (headerMap!=null) {
			Log.i(TAG, "请求头=\t"+headerMap.toString()+"\n请求url=\t"+getUrl());
    		return headerMap;
		}else{
			return super.getHeaders();
		}
	}
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// Volley builds the form-encoded body from this map for POST and PUT, encoding it as UTF-8
		// by default.
		if (params!=null) {
			Log.i(TAG, "请求参数=\t"+params.toString());
    		return params;
		}else{
			return super.getParams();
		}
	}
	
	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		try {
			// The text is passed through without a JSON check. Only a charset failure produces a
			// ParseError. The default charset without a Content-Type charset is UTF-8.
			String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
			//调试输出
			Log.v(TAG, "result headers="+response.headers.toString());
			//返回正确信息
			return Response.success(jsonString,
                    HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			//转码错误
			return Response.error(new ParseError(e));
		}
	}
	/**
	 * Reached only after a successful parse; logs the text, then forwards it to the success
	 * listener.
	 */
	@Override
	protected void deliverResponse(String response) {
		//调试输出
		Log.d(TAG, "result="+response);
		//返回对象
		super.deliverResponse(response);
	}

}
