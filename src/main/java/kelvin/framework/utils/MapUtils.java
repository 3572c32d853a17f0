/*
 * Copies data between plain Java objects and string-keyed maps using reflection. beanToMaps reads
 * an object's own declared fields into a map of field names to String.valueOf text. mapsToBean and
 * mapToBean work the other way: they create an instance with the no-argument constructor and, for
 * each key, find the field up the class chain and convert the value to the field's numeric type
 * where needed. They then call the public setter named after the key. Keys without a matching
 * field are skipped, and missing setters are printed and skipped.
 */
package kelvin.framework.utils;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 对象与Map相互转换
 */
public class MapUtils {

    public static Map<String, String> beanToMaps(Object modelObject) {
        Map<String, String> map = new HashMap<>();
        // getDeclaredFields covers only fields declared on the runtime class, static ones
        // included, not inherited ones; null values and values whose text is empty are left out of
        // the map.
        Field[] fields = modelObject.getClass().getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            try {
                Object fieldValue = field.get(modelObject);
                if (fieldValue != null) {
                    String value = String.valueOf(fieldValue);
                    if (!TextUtils.isEmpty(value)) {
                        map.put(field.getName(), value);
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    public static Object mapsToBean(Map<String, String> params, Class<?> clazz) throws Exception {
        // Needs an accessible no-argument constructor; the instance is made before the empty
        // check, so a null or empty map still yields a fresh object.
        Object bean = clazz.newInstance();
        // 判空
        if (null == params || params.size() <= 0) {
            return bean;
        }
        Iterator<Map.Entry<String, String>> entries = params.entrySet().iterator();
        // 遍历map 获取key,value
        while (entries.hasNext()) {
            Map.Entry<String, String> entry = entries.next();
            String key = entry.getKey();
            Object value = entry.getValue();
            // key的字符串转成set方法(比如name->setName)
            String methodName = "set" + key.substring(0, 1).toUpperCase() + key.substring(1);
            Field field = getClassField(clazz, key);
            if (field == null) {
                continue;
            }
            // 获取字段类型,根据字段类型不同 转成对应的类型
            value = convertValType(value, field.getType());
            // 执行字段的set方法
            try {
                // getMethod finds only public methods, and the parameter type must equal the field
                // type exactly; parse errors from convertValType and exceptions from the setter
                // are not caught and leave the method.
                Method method = clazz.getMethod(methodName, field.getType());
                method.invoke(bean, value);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    public static Object mapToBean(Map<String, Object> params, Class<?> clazz) throws Exception {
        Object bean = clazz.newInstance();

        if (params == null || params.size() <= 0)
            return bean;

        Iterator<Map.Entry<String, Object>> entries = params.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, Object> entry = entries.next();
            String key = entry.getKey();
            // Values may be any object, and convertValType works on value.toString(): Integer 5
            // for a long field becomes 5L, while Double 1.0 for an int field gives "1.0" and
            // Integer.parseInt throws NumberFormatException.
            Object value = entry.getValue();
            // 获取set方法名字
            String methodName = "set" + key.substring(0, 1).toUpperCase() + key.substring(1);
            // 获取该字段
            Field field = getClassField(clazz, key);
            // 若字段为空,则说明该字段不存在,则继续处理下一字段
            if (field == null)
                continue;
            // 根据字段类型转换对应类型
            value = convertValType(value, field.getType());

            try {
                // 获取set方法,第二个参数为字段类型
                Method method = clazz.getMethod(methodName, field.getType());
                // 执行set方法,设置字段值
                method.invoke(bean, value);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    /**
     * 获取指定字段名称查找在class中的对应的Field对象(包括查找父类)
     *
     * @param clazz     指定的class
     * @param fieldName 字段名称
     * @return Field对象
     */
    private static Field getClassField(Class<?> clazz, String fieldName) {
        // The search stops at Object, so its fields never match. Otherwise each class's declared
        // fields are searched by exact name from the subclass upward, so a subclass field hides a
        // superclass field of the same name.
        if (Object.class.getName().equals(clazz.getName())) {
            return null;
        }
        Field[] declaredFields = clazz.getDeclaredFields();
        for (Field field : declaredFields) {
            if (field.getName().equals(fieldName)) {
                return field;
            }
        }

        Class<?> superClass = clazz.getSuperclass();
        if (superClass != null) {// 简单的递归一下
            return getClassField(superClass, fieldName);
        }
        return null;
    }

    private static Object convertValType(Object value, Class<?> fieldTypeClass) {
        Object retVal = null;
        // Class names are compared so that both wrapper and primitive forms match; a null value
        // for a numeric field throws NullPointerException at toString.
        if (Long.class.getName().equals(fieldTypeClass.getName())
                || long.class.getName().equals(fieldTypeClass.getName())) {
            retVal = Long.parseLong(value.toString());
        } else if (Integer.class.getName().equals(fieldTypeClass.getName())
                || int.class.getName().equals(fieldTypeClass.getName())) {
            retVal = Integer.parseInt(value.toString());
        } else if (Float.class.getName().equals(fieldTypeClass.getName())
                || float.class.getName().equals(fieldTypeClass.getName())) {
            retVal = Float.parseFloat(value.toString());
        } else if (Double.class.getName().equals(fieldTypeClass.getName())
                || double.class.getName().equals(fieldTypeClass.getName())) {
            retVal = Double.parseDouble(value.toString());
        } else {
            // 其余类型原样返回
            retVal = value;
        }
        return retVal;
    }
}
