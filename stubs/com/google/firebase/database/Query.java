// Stand-in for Firebase Realtime Database's Query: an in-process working replacement (see README).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A read of one location: ordered by key (default), by a child's value or explicitly by key, then
 * filtered by startAt/endAt/equalTo on the ordered value, then cut by a limit. Each call returns a
 * new Query. Order is Firebase's: null < false < true < numbers < strings < objects, ties by key.
 */
public class Query {

    final FirebaseDatabase db;
    final List<String> path;
    private String orderChild;
    private Object start;
    private Object end;
    private int limit;
    private boolean fromLast;

    Query(FirebaseDatabase db, List<String> path) {
        this.db = db;
        this.path = path;
    }

    public Query orderByChild(String child) {
        // A later orderBy, limit or bound call just replaces the earlier one, while Firebase
        // throws when a query combines two orderBy calls or two limits.
        Query q = copy();
        q.orderChild = child;
        return q;
    }

    public Query orderByKey() {
        Query q = copy();
        q.orderChild = null;
        return q;
    }

    public Query equalTo(String value) {
        return startAt(value).endAt(value);
    }

    public Query equalTo(double value) {
        Query q = copy();
        q.start = value;
        q.end = value;
        return q;
    }

    public Query startAt(String value) {
        Query q = copy();
        q.start = value;
        return q;
    }

    public Query endAt(String value) {
        Query q = copy();
        q.end = value;
        return q;
    }

    public Query limitToFirst(int limit) {
        Query q = copy();
        // A limit of zero or less means no limit here, while Firebase throws
        // IllegalArgumentException for a limit that is not positive.
        q.limit = limit;
        q.fromLast = false;
        return q;
    }

    public Query limitToLast(int limit) {
        Query q = copy();
        q.limit = limit;
        q.fromLast = true;
        return q;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.once(this, listener);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.listen(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        db.unlisten(this, listener);
    }

    private Query copy() {
        Query q = new Query(db, path);
        q.orderChild = orderChild;
        q.start = start;
        q.end = end;
        q.limit = limit;
        q.fromLast = fromLast;
        return q;
    }

    /** The query's result as a fresh copy; the caller holds the database lock. */
    @SuppressWarnings("unchecked")
    Object evaluate() {
        Object value = db.read(path);
        if (!(value instanceof Map)) return copyOf(value);
        List<Map.Entry<String, Object>> entries = new ArrayList<>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
            Object ordered = orderedValue(e);
            if ((start == null || compareBound(ordered, start) >= 0) && (end == null || compareBound(ordered, end) <= 0)) {
                entries.add(e);
            }
        }
        entries.sort((a, b) -> {
            int c = orderChild == null ? 0 : compareValues(orderedValue(a), orderedValue(b));
            return c != 0 ? c : compareKeys(a.getKey(), b.getKey());
        });
        if (limit > 0 && entries.size() > limit) {
            entries = fromLast ? entries.subList(entries.size() - limit, entries.size()) : entries.subList(0, limit);
        }
        if (entries.isEmpty()) return null;
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : entries) result.put(e.getKey(), copyOf(e.getValue()));
        return result;
    }

    private Object orderedValue(Map.Entry<String, Object> e) {
        if (orderChild == null) return e.getKey();
        Object node = e.getValue();
        for (String key : DatabaseReference.split(orderChild)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    private int compareBound(Object ordered, Object bound) {
        // Under key order a number bound is compared as its string, so equalTo(5) becomes "5.0",
        // which sorts after the integer key "5" and matches nothing, while Firebase throws for a
        // non-string bound on orderByKey.
        return orderChild == null ? compareKeys((String) ordered, String.valueOf(bound)) : compareValues(ordered, bound);
    }

    /** A copy whose maps iterate in key order. */
    static Object copyOf(Object value) {
        if (!(value instanceof Map)) return value;
        Map<String, Object> copy = new TreeMap<>(Query::compareKeys);
        for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) copy.put((String) e.getKey(), copyOf(e.getValue()));
        return copy;
    }

    /** Keys that read as 32-bit integers come first, numerically; then the rest as strings. */
    static int compareKeys(String a, String b) {
        Integer ia = asInt(a);
        Integer ib = asInt(b);
        if (ia != null && ib != null) return ia.compareTo(ib);
        if (ia != null) return -1;
        if (ib != null) return 1;
        return a.compareTo(b);
    }

    private static Integer asInt(String key) {
        if (!key.matches("0|-?[1-9][0-9]{0,9}")) return null;
        long n = Long.parseLong(key);
        return n == (int) n ? (int) n : null;
    }

    private static int compareValues(Object a, Object b) {
        int c = Integer.compare(rank(a), rank(b));
        if (c != 0) return c;
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return (Boolean) v ? 2 : 1;
        if (v instanceof Number) return 3;
        if (v instanceof String) return 4;
        return 5;
    }
}
