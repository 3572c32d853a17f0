/*
 * Turns a request body object into a map, a JSON object or a JSON string, all through the shared
 * JsonUtils instance; the map and JSON-object forms log the error and return null when conversion
 * fails.
 */
package kelvin.framework.net;

import java.util.Map;

import kelvin.framework.model.BaseBean;
import kelvin.framework.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求体-基类
 */
public class RequestBodyBase extends BaseBean {

    public Map<String,Object> fromMap() {
        try {
            return JsonUtils.getInstance().objectToMap(this);
        }catch (IllegalAccessException e){
            Log.wtf(e,"fromMap错误！");
        }
        return null;
    }

    public JSONObject fromJsonObject() {
        try {
            // Built by parsing the JsonUtils output, so its keys and values match what
            // fromJsonString returns.
            JSONObject object = new JSONObject(JsonUtils.getInstance().toJson(this));
            return object;
        } catch (JSONException ignored) {
            Log.wtf(ignored,"fromJsonObject");
            return null;
        }
    }

    public String fromJsonString(){
        return JsonUtils.getInstance().toJson(this);
    }
}
