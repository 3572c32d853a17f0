package kelvin.framework.net.volley;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import kelvin.framework.R;
import kelvin.framework.utils.Log;

/**
 * 错误信息解析类
 */
public class VolleyErrorHelper {
	private static final String TAG = "VolleyErrorHelper";
	
	/**
     * Determines the type of error and returns the appropriate message.
     */
    public static String getMessage(Object error, Context context) {
        // TimeoutError is tested first, and server errors before network errors. Anything that
        // matches no branch, including null or a non-Volley object, gets the generic message.
        if (error instanceof TimeoutError) {
        	/**
        	 * 超时 重试1次 超时时间为20秒
        	 */
        	new DefaultRetryPolicy(20 * 1000, 1, 1f);
            return context.getResources().getString(R.string.generic_server_down);
        } else if (isServerProblem(error)) {
            return handleServerError(error, context);
        } else if (isNetworkProblem(error)) {
            return context.getResources().getString(R.string.no_internet);
        } else if(error instanceof ParseError){
            return context.getResources().getString(R.string.parse_error);
        }
        return context.getResources().getString(R.string.generic_error);
    }

    /**
     * Determines whether the error is related to network
     */
    private static boolean isNetworkProblem(Object error) {
        return (error instanceof NoConnectionError) || (error instanceof NetworkError);
    }
    /**
     * Determines whether the error is related to server
     */
    private static boolean isServerProblem(Object error) {
        // AuthFailureError counts as a server problem so that its response body can supply a
        // message.
        return (error instanceof ServerError) || (error instanceof AuthFailureError);
    }
    /**
     * Handles the server error, tries to determine whether to show a stock message or to
     * show a message retrieved from the server.
     */
    private static String handleServerError(Object err, Context context) {
        // This cast cannot fail from getMessage, which only passes ServerError or AuthFailureError
        // here.
        VolleyError error = (VolleyError) err;

        NetworkResponse response = error.networkResponse;

        if (response != null) {
        	int state=response.statusCode;
        	Log.e(TAG, "HTTP 状态代码="+state);
            // Only 401, 404 and 422 try to read a message from the body. Every other status gets
            // the server-down text.
            switch (state) {
                case 401:
                case 404:
                case 422:
                	try {
                		Gson gson=new Gson();
                		Type mapType=new TypeToken<Map<String, String>>(){}.getType();
                		// The body must be a flat JSON object, such as {"error":"..."}. An empty
                		// body parses to null and skips the lookup. A non-object body throws and
                		// is caught below.
                		Map<String, String> errorMap=gson.fromJson(new String(response.data), mapType);
                		if (errorMap!=null&&errorMap.containsKey("error")) {
                			//返回错误提示id
                			return errorMap.get("error");
						}
					} catch (Exception e) {
						Log.f(e, TAG, "解析错误信息异常！");
						//捕获运行异常
					}
                    // Reached when the body has no "error" key or fails to parse.
                    return context.getResources().getString(R.string.generic_error);
                default:
                    return context.getResources().getString(R.string.generic_server_down);
            }
        }
        // No response was attached to the error.
        return context.getResources().getString(R.string.generic_error);
    }

}
