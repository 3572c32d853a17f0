/*
 * Turns a Volley failure into a text message through VolleyErrorHelper, then passes it to the
 * request callback, or shows it as a toast when no callback was given.
 */
package kelvin.framework.net.volley;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import kelvin.framework.IApplication;
import kelvin.framework.net.NetRequestCallBack;
import kelvin.framework.utils.Toast;

/**
 * http错误信息解析
 * 
 */
public class VolleyErrorListener implements Response.ErrorListener {
	private Context mContext;
	private NetRequestCallBack callBack;
	public VolleyErrorListener(Context context,
			NetRequestCallBack callBack) {
		mContext=context;
		this.callBack = callBack;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		if (callBack!=null) {
			// Status 0 and a null bean mark a failure with no parsed reply.
			callBack.requestFail(0, VolleyErrorHelper.getMessage(error, mContext),null);
		} else {
			Toast.show(mContext, VolleyErrorHelper.getMessage(error, IApplication.getAppContext()));
		}
		
	}
	

}
