/*
 * Shows a logout confirmation: one button returns to CekInternet, the other logs the user out,
 * overwrites the stored session with empty values and ends the process.
 */
package com.brinovel.goprivate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class Logout extends AppCompatActivity {
    Button ttidak,tiya;
    UserSessionManager session;
    String hppemilik = "";
    String namabimbel = "";
    String hp = "";
    String nama = "";
    String email = "";
    String jenis = "";
    String kelas = "";
    String alamat = "";
    String idbase = "";
    String foto = "";
    String status = "1";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout);
        ttidak = (Button)findViewById(R.id.ttidak);
        tiya = (Button)findViewById(R.id.tiya);
        ttidak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent smp = new Intent(Logout.this,CekInternet.class);
                startActivity(smp);
                finish();
            }
        });
        tiya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                session = new UserSessionManager(getApplicationContext());
                UserFunctions userFunction = new UserFunctions();
                userFunction.logoutUser(getApplicationContext());
                // hppemilik and namabimbel are still "" here, so every session field is written
                // empty.
                session.createUserLoginSession(hppemilik, namabimbel, "", "", "", "", "", "", "", "", "", "", "");
                finish();
                // finish() alone would only close this screen; System.exit(0) ends the whole
                // process.
                System.exit(0);
            }
        });
    }
}
