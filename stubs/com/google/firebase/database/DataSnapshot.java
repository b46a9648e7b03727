// Stand-in for Firebase Realtime Database's DataSnapshot: an in-process working replacement (see README).
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A private copy of the data at a location (or a query's result, children in the query's order). */
public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) children.add(new DataSnapshot(child));
        }
        return children;
    }

    /** The value as String, Boolean, a number type, or a bean (no-arg constructor; setters or public fields). */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        return (T) convert(value, type);
    }

    private static Object convert(Object v, Class<?> type) {
        if (v == null) return null;
        // Object.class matches no branch here, so any value fails, or a map gives a bare Object,
        // where Firebase hands back the raw value.
        if (type == String.class || type == Boolean.class || type == boolean.class) {
            if (type == String.class ? v instanceof String : v instanceof Boolean) return v;
        } else if (v instanceof Number) {
            Number n = (Number) v;
            // Out-of-range numbers are cut silently here, while Firebase throws when a value does
            // not fit in 32 bits.
            if (type == Integer.class || type == int.class) return n.intValue();
            if (type == Long.class || type == long.class) return n.longValue();
            if (type == Double.class || type == double.class) return n.doubleValue();
            if (type == Float.class || type == float.class) return n.floatValue();
        } else if (v instanceof Map && !type.isPrimitive() && !Number.class.isAssignableFrom(type)) {
            return toBean((Map<?, ?>) v, type);
        }
        // Failures throw IllegalArgumentException here, while Firebase throws its
        // DatabaseException, so handlers that catch that type miss them.
        throw new IllegalArgumentException("Failed to convert a value of type " + v.getClass().getName() + " to " + type.getName());
    }

    private static Object toBean(Map<?, ?> map, Class<?> type) {
        try {
            Constructor<?> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            Object bean = ctor.newInstance();
            for (Map.Entry<?, ?> e : map.entrySet()) {
                String key = (String) e.getKey();
                Method setter = setter(type, key);
                if (setter != null) {
                    setter.invoke(bean, convert(e.getValue(), setter.getParameterTypes()[0]));
                    continue;
                }
                Field field = field(type, key);
                if (field != null) field.set(bean, convert(e.getValue(), field.getType()));
            }
            return bean;
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(type.getName() + " has no no-argument constructor", e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot build " + type.getName(), e);
        }
    }

    private static Method setter(Class<?> type, String key) {
        for (Method m : type.getMethods()) {
            String n = m.getName();
            if (n.length() > 3 && n.startsWith("set") && m.getParameterCount() == 1 && !Modifier.isStatic(m.getModifiers())
                    && (Character.toLowerCase(n.charAt(3)) + n.substring(4)).equals(key)) {
                return m;
            }
        }
        return null;
    }

    private static Field field(Class<?> type, String key) {
        try {
            Field f = type.getField(key);
            return (f.getModifiers() & (Modifier.STATIC | Modifier.FINAL)) == 0 ? f : null;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }
}
