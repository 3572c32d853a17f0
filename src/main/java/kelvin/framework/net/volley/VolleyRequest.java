package kelvin.framework.net.volley;

import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import kelvin.framework.IApplication;
import kelvin.framework.net.JsonUtils;
import kelvin.framework.net.NetRequestCallBack;
import kelvin.framework.net.NetResponseBean;
import kelvin.framework.utils.Log;

import org.json.JSONObject;

/**
 * 使用Volley请求网络
 * 
 */
public class VolleyRequest implements VolleyRequestListener {
	private final String TAG = "Volley请求访问";

	private RequestQueue requestQueue;

	private static VolleyRequest instance;

	public VolleyRequest() {
	}

	/**
	 * 单例模式 延迟加载
	 * 
	 * @return
	 */
	public static VolleyRequest getInstance() {
		if (instance == null) {
			synchronized (VolleyRequest.class) {
				if (instance == null) {
					instance = new VolleyRequest();
				}
			}
		}
		return instance;
	}

	/**
	 * 获取RequestQueue对象 当requestQueue为null时 新创建一个RequestQueue对象
	 * 
	 * @return
	 */
	private RequestQueue getRequestQueue() {
		// Built once, on first use, from the application context. Every request after that shares
		// this queue.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(IApplication
					.getAppContext());
		}
		return requestQueue;
	}

	/**
	 * 添加Request到执行队列 由RequestQueue统一管理
	 * 
	 * @param request
	 */
	private void addToRequestQueue(Request<?> request) {
		// 设置标签
		request.setTag(TAG);
		// 添加到队列
		getRequestQueue().add(request);
	}

	/**
	 * 以get方式请求数据
	 * 
	 * @param url
	 *            路径
	 * @param params
	 *            请求参数
	 */
	@Override
	public void get(String url, Map<String, String> header, JSONObject params, final NetRequestCallBack<?> callBack) {
		// A null JSONObject becomes an empty map, so no query string is added.
		Map<String, Object> paramMap=new HashMap<>();
		if (params!=null) {
			paramMap = JsonUtils.getInstance().toMap(params);
		}
		get(url, header, paramMap, callBack);
	}

	/**
	 * 以post方式请求数据
	 * 
	 * @param url
	 *            路径
	 * @param params
	 *            请求参数
	 */
	@Override
	public void post(String url, Map<String, String> header, JSONObject params,  final NetRequestCallBack<?> callBack) {
		request(Request.Method.POST, url, header, params, callBack);
	}
	/**
	 * 以put方式请求数据
	 * 
	 * @param url
	 *            路径
	 * @param params
	 *            请求参数
	 */
	@Override
	public void put(String url, Map<String, String> header, JSONObject params,  final NetRequestCallBack<?> callBack) {
		request(Request.Method.PUT, url, header, params, callBack);
	}
	/**
	 * 以delete方式请求数据
	 * 
	 * @param url
	 *            路径
	 * @param params
	 *            请求参数
	 */
	@Override
	public void delete(String url, Map<String, String> header, JSONObject params,  final NetRequestCallBack<?> callBack) {
		request(Request.Method.DELETE, url, header, params, callBack);
	}

	/**
	 * @param url    路径
	 * @param header 请求头
	 * @param params 请求参数
	 */
	@Override
	public void get(String url, Map<String, String> header, Map<String, Object> params,  final NetRequestCallBack<?> callBack) {
		// Keys and values are URL-encoded as UTF-8 and appended in map iteration order.
		// For example, {a=1, b=x y} gives url?a=1&b=x%20y. The url must not already contain '?'.
		if (params!=null&&params.size()>0) {
			StringBuilder buf=new StringBuilder(url);
			buf.append("?");
			Set<Entry<String, Object>> set = params.entrySet();
			for (Entry<String, Object> entry : set) {
				buf.append(Uri.encode(entry.getKey()));
				buf.append("=");
				buf.append(Uri.encode(String.valueOf(entry.getValue())));
				buf.append("&");
			}
			// 删除最后一个“&”
			buf.deleteCharAt(buf.lastIndexOf("&"));
			url=buf.toString();
		}
		// The same params are also sent as the JSON body. An empty map still produces {}.
		request(Request.Method.GET, url, header, params==null?null:new JSONObject(params), callBack);
	}
	/**
	 * 以post方式请求数据
	 * @param url    路径
	 * @param header 请求头
	 * @param params 请求参数
	 */
	@Override
	public void post(String url,  final NetRequestCallBack<?> callBack, Map<String, String> header, Map<String, String> params) {
		request(Request.Method.POST, url, header, params==null?null:new JSONObject(params), callBack);
	}
	/**
	 * 以put方式请求数据
	 * @param url    路径
	 * @param header 请求头
	 * @param params 请求参数
	 */
	@Override
	public void put(String url,  final NetRequestCallBack<?> callBack, Map<String, String> header, Map<String, String> params) {
		request(Request.Method.PUT, url, header, params==null?null:new JSONObject(params), callBack);
	}
	/**
	 * 以delete方式请求数据
	 * @param url    路径
	 * @param header 请求头
	 * @param params 请求参数
	 */
	@Override
	public void delete(String url,  final NetRequestCallBack<?> callBack, Map<String, String> header, Map<String, String> params) {
		request(Request.Method.DELETE, url, header, params==null?null:new JSONObject(params), callBack);
	}

	@Override
	public void request(int method, String url, Map<String, String> header, JSONObject params,  final NetRequestCallBack<?> callBack) {
		VolleyRequestJson request = new VolleyRequestJson(method, url, header, params,
				new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				Log.v(TAG, (response == null)+"\t"+response);
				// The callback is used without a null check, so request() needs a non-null
				// callback. A null response is passed on as "".
				NetResponseBean result=callBack.request(response!=null?response.toString():"");
				if (result==null) {
					result=new NetResponseBean<>();
				}
				//按状态值传递消息
				if(result.status==200){
					//成功
					callBack.requestSuccess(result);
				}else{
					//失败
					callBack.requestFail(result.status,result.message,result);
				}
			}
		}, new VolleyErrorListener(IApplication.getAppContext(),
				callBack));
		//设置超时和尝试次数
		request.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1f));
		// The retry policy gives the first attempt 20 s and allows one retry at 40 s (20 + 20×1).
		// That is about 60 s before the error listener runs.
		addToRequestQueue(request);
	}
}
