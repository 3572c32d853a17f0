/*
 * Process-wide singleton that asks the AMap SDK for one high-accuracy fix and logs the result. The
 * client is built on the first startLocation call and reused after that. This object is the
 * client's listener, so onLocationChanged logs either the city and coordinates or the error, then
 * stops the client until the next call.
 */
package kelvin.framework.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import kelvin.framework.IApplication;
import kelvin.framework.utils.Log;

/**
 * 高德单次定位
 */
public class LocationAMap implements AMapLocationListener {

    private static LocationAMap instance;
    private AMapLocationClient client;

    private LocationAMap() {
    }

    public static synchronized LocationAMap getInstance() {
        if (instance == null)
            instance = new LocationAMap();
        return instance;
    }

    /**
     * 开始定位；定位SDK不可用时（如无原生库）只记日志
     */
    public void startLocation() {
        try {
            // The client is built once and kept; later calls skip setup and only start it again.
            if (client == null) {
                client = new AMapLocationClient(IApplication.getAppContext());
                AMapLocationClientOption option = new AMapLocationClientOption();
                option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                option.setOnceLocation(true);
                client.setLocationOption(option);
                client.setLocationListener(this);
            }
            client.startLocation();
        } catch (Throwable e) {
            // Dropping the client after a failure makes the next call build a fresh one rather
            // than reuse one that may be half set up.
            client = null;
            Log.w(e, "定位启动失败");
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // An error code of 0 means success; any other code, or a null location, takes the failure
        // branch.
        if (location != null && location.getErrorCode() == 0) {
            Log.i("定位成功\t" + location.getCity() + "\t" + location.getLatitude() + "," + location.getLongitude());
        } else {
            Log.w("定位失败\t" + (location != null ? location.getErrorInfo() : ""));
        }
        // Stopping after each result, together with setOnceLocation, leaves the client idle until
        // startLocation runs again.
        client.stopLocation();
    }
}
