// Stand-in for Firebase Realtime Database's DatabaseReference: an in-process working replacement (see README).
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** A location in the tree. Writes store a converted copy and wake the listeners they concern. */
public class DatabaseReference extends Query {

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final int[] pushTail = new int[12];
    private static long pushTime;

    DatabaseReference(FirebaseDatabase db, List<String> path) {
        super(db, path);
    }

    /** The child at a relative path, which may hold '/'. */
    public DatabaseReference child(String path) {
        List<String> p = new ArrayList<>(this.path);
        p.addAll(split(path));
        return new DatabaseReference(db, p);
    }

    /** A child with a new unique key; later keys sort after earlier ones. Nothing is written. */
    public DatabaseReference push() {
        return child(nextPushKey());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** Stores null (removes), String, Boolean, a number (whole numbers as Long), a Map, a List or a bean. */
    public void setValue(Object value) {
        db.write(path, toTree(value));
    }

    public void removeValue() {
        db.write(path, null);
    }

    /** Runs the handler on the current value on the main looper, alone, and writes its result unless it aborts. */
    public void runTransaction(Transaction.Handler handler) {
        // The handler runs exactly once, on the current value, while Firebase may call
        // doTransaction several times, the first time with a null guess.
        db.transact(path, handler);
    }

    static List<String> split(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (key.isEmpty()) continue;
            if (key.matches(".*[.#$\\[\\]].*")) {
                // Throws IllegalArgumentException here, while Firebase throws DatabaseException
                // for a bad path.
                throw new IllegalArgumentException("Invalid Firebase Database path: " + path + " (no '.', '#', '$', '[' or ']')");
            }
            keys.add(key);
        }
        return keys;
    }

    /** Converts a written value to tree form; empty maps become null. A bean gives its public fields and getters. */
    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Long || value instanceof Double) {
            return value;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) return ((Number) value).longValue();
        if (value instanceof Float) return ((Number) value).doubleValue();
        Map<String, Object> map = new HashMap<>();
        if (value instanceof Map) {
            // Any key type is turned into a string here, while Firebase refuses maps whose keys
            // are not strings.
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) map.put(String.valueOf(e.getKey()), toTree(e.getValue()));
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) map.put(String.valueOf(i), toTree(list.get(i)));
        } else {
            // Arrays, enums and any other unlisted type are read as beans here, while Firebase
            // refuses arrays and writes an enum as its name.
            try {
                for (Field f : value.getClass().getFields()) {
                    if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) map.put(f.getName(), toTree(f.get(value)));
                }
                for (Method m : value.getClass().getMethods()) {
                    String name = propertyName(m);
                    if (name != null) map.put(name, toTree(m.invoke(value)));
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot serialise " + value.getClass().getName(), e);
            }
        }
        map.values().removeIf(Objects::isNull);
        return map.isEmpty() ? null : map;
    }

    /** getFoo()/isFoo() gives "foo"; anything else null. */
    private static String propertyName(Method m) {
        if (m.getParameterCount() != 0 || Modifier.isStatic(m.getModifiers()) || m.getDeclaringClass() == Object.class) return null;
        String n = m.getName();
        String rest = n.startsWith("get") ? n.substring(3)
                : n.startsWith("is") && (m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class) ? n.substring(2) : "";
        return rest.isEmpty() ? null : Character.toLowerCase(rest.charAt(0)) + rest.substring(1);
    }

    /** 8 characters of creation time, then 12 random ones counted up within the same millisecond. */
    private static synchronized String nextPushKey() {
        long now = System.currentTimeMillis();
        // If the clock steps back, the later time is kept and the tail counts up, so keys stay
        // ordered, while Firebase takes the new time.
        if (now > pushTime) {
            pushTime = now;
            for (int i = 0; i < pushTail.length; i++) pushTail[i] = RANDOM.nextInt(64);
        } else {
            int i = pushTail.length - 1;
            while (i >= 0 && pushTail[i] == 63) pushTail[i--] = 0;
            if (i >= 0) pushTail[i]++;
        }
        char[] key = new char[20];
        long t = pushTime;
        for (int i = 7; i >= 0; i--, t /= 64) key[i] = PUSH_CHARS.charAt((int) (t % 64));
        for (int i = 0; i < 12; i++) key[8 + i] = PUSH_CHARS.charAt(pushTail[i]);
        return new String(key);
    }
}
