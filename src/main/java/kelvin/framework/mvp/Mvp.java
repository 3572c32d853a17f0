/*
 * Singleton registry for the MVP layer. Views are stored under a class key until they are
 * unregistered. Presenters and models are not cached: each request builds a fresh one by
 * reflection. getGenericType reads a subclass's declared type arguments, and the result can be
 * passed to getPresenter or getModel.
 */
package kelvin.framework.mvp;

import android.content.Context;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import kelvin.framework.IApplication;

/**
 * MVP注册中心：保存已注册的View，按类创建Presenter和Model
 */
public class Mvp {

    private static Mvp instance;
    private Map<Class<?>, Object> views = new HashMap<>();

    private Mvp() {
    }

    public static synchronized Mvp getInstance() {
        if (instance == null)
            instance = new Mvp();
        return instance;
    }

    /**
     * 获取obj父类第index个泛型参数的类
     */
    public static Class<?> getGenericType(Object obj, int index) {
        // Only the direct superclass is read, so a class two levels below the generic base gets
        // null.
        Type type = obj.getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType))
            return null;
        // An index at or past the argument count throws ArrayIndexOutOfBoundsException; for class
        // A extends B<P, M>, index 1 gives M.
        Type arg = ((ParameterizedType) type).getActualTypeArguments()[index];
        // A parameterized argument such as List<String> yields its raw class List; a type variable
        // or wildcard yields null.
        if (arg instanceof ParameterizedType)
            return (Class<?>) ((ParameterizedType) arg).getRawType();
        return arg instanceof Class ? (Class<?>) arg : null;
    }

    public void registerView(Class<?> key, Object view) {
        views.put(key, view);
    }

    public void unRegister(Class<?> key) {
        views.remove(key);
    }

    public <T> T getPresenter(Class<T> cls) {
        return newInstance(cls);
    }

    public <T> T getModel(Class<T> cls) {
        return newInstance(cls);
    }

    public Context getApplictionContext() {
        return IApplication.getAppContext();
    }

    private <T> T newInstance(Class<T> cls) {
        try {
            // The class needs an accessible no-argument constructor; any failure is rethrown
            // unchecked with the class named. Each call returns a new instance, so two
            // getPresenter calls give two presenters.
            return cls.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("无法创建 " + cls, e);
        }
    }
}
