/*
 * Shows a connection-failure screen with two buttons: one closes it, and the other starts
 * CekInternet to check again and then closes this screen, so going back from the check does not
 * return here; Back simply finishes it.
 */
package com.brinovel.goprivate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class Koneksigagal extends Activity {
    Button ttutup, tulang;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_koneksigagal);
        ttutup = (Button) findViewById(R.id.btutup);
        tulang = (Button) findViewById(R.id.bulang);

        ttutup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tulang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ka = new Intent(Koneksigagal.this, CekInternet.class);
                startActivity(ka);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
