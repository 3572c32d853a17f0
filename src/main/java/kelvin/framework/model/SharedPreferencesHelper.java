/*
 * Stores and reads key-value settings in a private SharedPreferences file taken from the
 * application context. put picks a typed writer from the value's runtime type and falls back to
 * Base64-encoded Java serialization for other Serializable objects. get picks the reader from the
 * default's type, so a value must be read with a default of the kind it was written as. One
 * Editor, made in the constructor, serves every write, and each write ends with apply.
 */
package kelvin.framework.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Map;

import kelvin.framework.IApplication;
import kelvin.framework.utils.Log;

public class SharedPreferencesHelper {
    private static final String FILE_NAME = "Config";
    private static String TAG = "SharedPreferences操作";


    //当前类的实例化变量
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    /**
     * The application context from IApplication must be available when the helper is built; the
     * name selects the preferences file.
     */
    public SharedPreferencesHelper(String file_name) {
        sharedPreferences = IApplication.getAppContext().getSharedPreferences(file_name, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public SharedPreferencesHelper() {
        this(FILE_NAME);
    }

    /**
     * 存储文件中的数据
     *
     * @param key   键值key
     * @param value 需要保存的值
     */
    public void put(String key, Object value) {
        // Specific types are tested before Serializable because String and the boxed numbers are
        // also Serializable. A Double is not listed, so it goes through the serialized branch and
        // is stored as a Base64 string.
        if (value instanceof String) editor.putString(key, (String) value);
        else if (value instanceof Integer) editor.putInt(key, (int) value);
        else if (value instanceof Boolean) editor.putBoolean(key, (boolean) value);
        else if (value instanceof Float) editor.putFloat(key, (float) value);
        else if (value instanceof Long) editor.putLong(key, (long) value);
        else if (value instanceof Serializable) {//Object对象
            //存对象保存(序列化方式)
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream;
            try {
                objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
                objectOutputStream.writeObject(value);
            } catch (IOException e) {
                Log.e(e, TAG, "保存对象错误！");
                // On a serialization error nothing is staged for this key and apply is skipped.
                return;
            }
            String result = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
            editor.putString(key, result);
        } else editor.putString(key, value != null ? value.toString() : null);
        editor.apply();
    }


    /**
     * 获取保存数据的方法
     *
     * @param key      键值key
     * @param $default 默认值
     * @return 值
     */
    public Object get(String key, Object $default) {
        // For example, get("n", 0) reads an int. A value put as a Double must be read with a
        // Double default such as 0.0, which reaches the deserializing branch.
        if ($default instanceof String) return sharedPreferences.getString(key, (String) $default);
        else if ($default instanceof Integer) return sharedPreferences.getInt(key, (Integer) $default);
        else if ($default instanceof Boolean) return sharedPreferences.getBoolean(key, (Boolean) $default);
        else if ($default instanceof Float) return sharedPreferences.getFloat(key, (Float) $default);
        else if ($default instanceof Long) return sharedPreferences.getLong(key, (Long) $default);
        else if ($default instanceof Serializable) {
            String result = sharedPreferences.getString(key, null);
            // A missing or empty entry yields null, not the supplied default.
            if (null == result || result.equals("")) return null;
            byte[] base64 = Base64.decode(result, Base64.DEFAULT);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(base64);
            ObjectInputStream objectInputStream;
            try {
                objectInputStream = new ObjectInputStream(byteArrayInputStream);
                return objectInputStream.readObject();
            } catch (IOException | ClassNotFoundException e) {
                Log.e(e, TAG, "读取对象失败！");
            }
            return null;
        }
        // Reached when the default is null or not Serializable; the stored string or null is
        // returned.
        return sharedPreferences.getString(key, null);

    }

    /**
     * 移除某个存储内容
     *
     * @param key 键值key
     */
    public void remove(String key) {
        editor.remove(key);
        editor.apply();
    }

    /**
     * 清除所有信息
     */
    public void clear() {
        editor.clear();
        editor.apply();
    }


    /**
     * 判断是否存在某个key
     *
     * @param key 键值key
     * @return 是否存在此key
     */
    public boolean contains(String key) {
        return sharedPreferences.contains(key);
    }

    /**
     * 获取所有设置信息
     *
     * @return 所有map类型设置保存信息
     */
    public Map<String, ?> getAll() {
        return sharedPreferences.getAll();
    }
}
