/*
 * Hands every caller the same Volley queue for as long as the application context stays the same,
 * creating it lazily on the first getInstance call.
 */
package com.brinovel.goprivate;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue, bound to the application context so no Activity is kept.
 */
public class MySingleton {

    private static MySingleton instance;
    private final Context appContext;
    private final RequestQueue requestQueue;

    private MySingleton(Context appContext) {
        this.appContext = appContext;
        requestQueue = Volley.newRequestQueue(appContext);
    }

    /** A new application context (a new process, or a new test) gets a new queue. */
    public static synchronized MySingleton getInstance(Context context) {
        // Falls back to the given context when it reports no application context.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Contexts are compared by reference. On a change, the old queue is stopped before being
        // replaced so its dispatcher threads do not keep running.
        if (instance == null || instance.appContext != app) {
            if (instance != null) {
                instance.requestQueue.stop();
            }
            instance = new MySingleton(app);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
