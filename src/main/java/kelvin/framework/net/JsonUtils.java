/*
 * Shared JSON helper built around one Gson instance. toJson and fromJson do not throw:
 * serialization falls back to String.valueOf, and parsing returns null on empty or malformed input
 * after logging. objectToMap and toMap flatten an object or a JSONObject into a plain map. The
 * static deserialize has no catch, so Gson's errors reach its caller.
 */
package kelvin.framework.net;

import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kelvin.framework.utils.Log;

/**
 * JSON工具（Gson）
 */
public class JsonUtils {

    private static JsonUtils instance;
    private final Gson gson = new Gson();

    private JsonUtils() {
    }

    public static synchronized JsonUtils getInstance() {
        if (instance == null)
            instance = new JsonUtils();
        return instance;
    }

    /**
     * 对象转JSON；无法序列化的对象（如xUtils的RequestParams）返回String.valueOf
     */
    public String toJson(Object o) {
        try {
            return gson.toJson(o);
        } catch (Exception e) {
            return String.valueOf(o);
        }
    }

    /**
     * JSON转对象；空串或格式错误返回null
     */
    public <T> T fromJson(String json, Class<T> cls) {
        return fromJson(json, (Type) cls);
    }

    public <T> T fromJson(String json, Type type) {
        // A null or empty json returns null before Gson is called, the same result as a parse
        // error, so callers cannot tell the two apart.
        if (TextUtils.isEmpty(json))
            return null;
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            Log.w(e, "JSON解析失败");
            return null;
        }
    }

    /**
     * 对象的字段转Map（字段名 -> 原值），跳过静态、瞬态字段和空值
     */
    public Map<String, Object> objectToMap(Object obj) throws IllegalAccessException {
        Map<String, Object> map = new HashMap<>();
        if (obj == null)
            return map;
        // The loop walks from the object's own class up to Object, so inherited fields are
        // included; a HouseInfo yields the fields declared in SalesmanFindResourceBean.
        for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                // The subclass is visited first, so its non-null field wins over a same-named
                // superclass field; if the subclass value is null, the superclass value can still
                // be added.
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || map.containsKey(field.getName()))
                    continue;
                field.setAccessible(true);
                Object value = field.get(obj);
                // Null values are left out, so the key is missing rather than mapped to null.
                if (value != null)
                    map.put(field.getName(), value);
            }
        }
        return map;
    }

    public Map<String, Object> toMap(JSONObject object) {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                // A key whose get fails is skipped; nested objects and arrays go in as JSONObject
                // and JSONArray, not as maps.
                map.put(key, object.get(key));
            } catch (JSONException ignored) {
            }
        }
        return map;
    }

    /**
     * 仅用于日志
     */
    public static String serialize(Object o) {
        // This does no JSON work: it returns the object's toString, or "null" for null.
        return String.valueOf(o);
    }

    public static <T> T deserialize(String json, Type type) {
        // Unlike fromJson, this lets Gson exceptions propagate, and a null json gives null from
        // Gson.
        return getInstance().gson.fromJson(json, type);
    }
}
