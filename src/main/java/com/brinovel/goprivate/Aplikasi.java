package com.brinovel.goprivate;

import android.app.Application;
import android.os.StrictMode;

/**
 * Allows network access on the main thread for the whole process, as Artikeldaftar does for itself: the
 * screens send their SMS-gateway requests from the main thread, and a process that Android restarts
 * straight into one of them never passes CekInternet.
 */
public class Aplikasi extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }
}
