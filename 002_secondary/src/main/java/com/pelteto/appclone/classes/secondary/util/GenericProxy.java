package com.pelteto.appclone.classes.secondary.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Replaces a field holding a binder interface with a proxy whose calls go to {@link #invoke}, which forwards them
 * to the original instance unless a subclass decides otherwise.
 */
public abstract class GenericProxy implements InvocationHandler {
    protected Object mOriginalInstance;
    private Class<?> mFieldType;

    protected Class<?>[] getInterfaces() {
        return new Class<?>[]{mFieldType};
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(mOriginalInstance, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    public void installMemberField(Object target, String fieldName) throws Exception {
        Class<?> clazz = target.getClass();
        while (true) {
            try {
                installField(clazz.getDeclaredField(fieldName), target);
                return;
            } catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass();
                if (clazz == null) {
                    throw e;
                }
            }
        }
    }

    /** Swaps the field's value (static when target is null) for a proxy. */
    protected void installField(Field field, Object target) throws Exception {
        field.setAccessible(true);
        mOriginalInstance = field.get(target);
        mFieldType = field.getType();
        field.set(target, Proxy.newProxyInstance(getClass().getClassLoader(), getInterfaces(), this));
    }
}
