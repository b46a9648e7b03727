// Stand-in for Firebase Realtime Database's FirebaseDatabase: an in-process working replacement (see README).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * One JSON-like tree per process: maps whose leaves are String, Long, Double or Boolean. Empty maps
 * are never kept. Listener callbacks are posted to the main looper and get copies of the data.
 */
public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /**
     * The tree lives only in memory, so nothing outlives the process or reaches other devices,
     * unlike Firebase.
     */
    private final Map<String, Object> root = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private int generation;

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, DatabaseReference.split(path));
    }

    /** For tests only: empties the whole database and drops every listener and pending callback. */
    public static void resetForTests() {
        synchronized (INSTANCE) {
            INSTANCE.root.clear();
            INSTANCE.listeners.clear();
            INSTANCE.generation++;
        }
    }

    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    void write(List<String> path, Object value) {
        List<Listener> affected = new ArrayList<>();
        synchronized (this) {
            if (path.isEmpty()) {
                root.clear();
                // A value that is not a map, written at the root, leaves the tree empty here,
                // where Firebase would store it.
                if (value instanceof Map) root.putAll((Map<String, Object>) value);
            } else {
                Map<String, Object> node = root;
                for (String key : path.subList(0, path.size() - 1)) {
                    Object next = node.get(key);
                    if (!(next instanceof Map)) node.put(key, next = new HashMap<String, Object>());
                    node = (Map<String, Object>) next;
                }
                if (value == null) node.remove(path.get(path.size() - 1));
                else node.put(path.get(path.size() - 1), value);
                prune(root, path, 0);
            }
            for (Listener l : listeners) {
                if (startsWith(path, l.query.path) || startsWith(l.query.path, path)) affected.add(l);
            }
        }
        for (Listener l : affected) l.schedule();
    }

    void once(final Query query, final ValueEventListener target) {
        final int gen;
        synchronized (this) {
            gen = generation;
        }
        post(() -> {
            Object value;
            synchronized (this) {
                if (gen != generation) return;
                value = query.evaluate();
            }
            target.onDataChange(new DataSnapshot(value));
        });
    }

    void listen(Query query, ValueEventListener target) {
        Listener l = new Listener(query, target);
        synchronized (this) {
            listeners.add(l);
        }
        l.schedule();
    }

    synchronized void unlisten(Query query, ValueEventListener target) {
        listeners.removeIf(l -> l.target == target && l.query.path.equals(query.path));
    }

    void transact(final List<String> path, final Transaction.Handler handler) {
        final int gen;
        synchronized (this) {
            gen = generation;
        }
        post(() -> {
            MutableData data;
            synchronized (this) {
                if (gen != generation) return;
                data = new MutableData(Query.copyOf(read(path)));
            }
            boolean committed = handler.doTransaction(data).success;
            if (committed) write(path, data.value);
            Object value;
            synchronized (this) {
                value = Query.copyOf(read(path));
            }
            handler.onComplete(null, committed, new DataSnapshot(value));
        });
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    @SuppressWarnings("unchecked")
    private static void prune(Map<String, Object> node, List<String> path, int i) {
        Object child = node.get(path.get(i));
        if (!(child instanceof Map)) return;
        if (i + 1 < path.size()) prune((Map<String, Object>) child, path, i + 1);
        if (((Map<?, ?>) child).isEmpty()) node.remove(path.get(i));
    }

    private static boolean startsWith(List<String> path, List<String> prefix) {
        return path.size() >= prefix.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    /** A continuous listener: fires once on attach, then whenever a write changes what its query sees. */
    private final class Listener {
        final Query query;
        final ValueEventListener target;
        boolean delivered;
        Object last;

        Listener(Query query, ValueEventListener target) {
            this.query = query;
            this.target = target;
        }

        void schedule() {
            post(() -> {
                Object value;
                synchronized (FirebaseDatabase.this) {
                    if (!listeners.contains(this)) return;
                    value = query.evaluate();
                    if (delivered && Objects.equals(value, last)) return;
                    delivered = true;
                    last = value;
                }
                target.onDataChange(new DataSnapshot(value));
            });
        }
    }
}
