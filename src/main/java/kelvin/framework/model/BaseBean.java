/*
 * Base class for server data beans that are serializable and cloneable, with a reflective toString
 * and a shallow clone; toString lists field names and values, and clone delegates to Object.clone.
 */
package kelvin.framework.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;

import kelvin.framework.utils.Log;

/**
 * 服务器返回数据基类
 */
public class BaseBean implements Serializable, Cloneable {

    /**
     * 覆盖toString方法，列出当前类字段及父类非私有字段的值
     *
     * @return 当前字符串
     */
    @Override
    public String toString() {
        // All declared fields of the runtime class are taken, private ones included. Superclass
        // fields are added only when public or protected, walking up until Object.
        Class clazz = this.getClass();
        Field[] fields;
        ArrayList<Field> list = new ArrayList<>(Arrays.asList(clazz.getDeclaredFields()));
        while (clazz != Object.class) {
            if (clazz != null) {
                clazz = clazz.getSuperclass();//获得超类
            }
            if (clazz != null) {
                fields = clazz.getDeclaredFields();
                for (Field f : fields) {
                    int modifier = f.getModifiers();//修饰符
                    if (Modifier.isPublic(modifier) || Modifier.isProtected(modifier)) {//非私有变量
                        list.add(f);
                    }
                }
            }
        }
        fields = list.toArray(new Field[list.size()]);
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        // For fields a=1 and b="x" the output is {"a"=1,"b"=x}; string values are not quoted.
        for (Field field : list) {
            String key = field.getName();
            try {
                field.setAccessible(true);
                Object value = field.get(this);
                builder.append("\"");
                builder.append(key);
                builder.append("\"");
                builder.append("=");
                builder.append(value);
                builder.append(",");
            } catch (IllegalAccessException e) {
                Log.wtf(e, clazz.getSimpleName(), "反射出所有字段值错误！");
            }
        }
        // Drops the comma appended after the last field.
        builder.deleteCharAt(builder.length() - 1);
        builder.append("}");
        return builder.toString();
    }

    /**
     * Shallow copy: object fields are shared with the original. Because the class implements
     * Cloneable, Object.clone does not throw here, so the null return is not reached.
     */
    @Override
    public BaseBean clone() {
        BaseBean clone = null;
        try {
            clone = (BaseBean) super.clone();
        } catch (CloneNotSupportedException e) {
            Log.wtf(e, "clone");
        }
        return clone;
    }
}
