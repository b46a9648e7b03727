/*
 * Picks the first screen from connectivity and the stored login, starts it and finishes, all
 * inside onCreate, so this activity never draws a screen of its own.
 */
package com.brinovel.goprivate;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Router with no screen of its own: no network goes to Koneksigagal, a logged-in user to
 * Splashscreen, anyone else to Menuutama.
 */
public class CekInternet extends AppCompatActivity {

    UserFunctions userFunctions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which is why the check
        // below tests for null before calling isConnected.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        userFunctions = new UserFunctions();
        if (networkInfo == null || !networkInfo.isConnected()) {
            Intent i = new Intent(CekInternet.this, Koneksigagal.class);
            startActivity(i);
        } else if (userFunctions.isUserLoggedIn(getApplicationContext())) {
            Intent i = new Intent(CekInternet.this, Splashscreen.class);
            startActivity(i);
        } else {
            Intent i = new Intent(CekInternet.this, Menuutama.class);
            startActivity(i);
        }
        // Finishing takes the router off the back stack, so Back on the chosen screen does not
        // come here and route again.
        finish();
    }
}
