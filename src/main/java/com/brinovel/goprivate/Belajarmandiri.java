/*
 * Shows one picture for each of three school levels. When one of three tap targets is pressed, it
 * opens Belajarmandirimapel with the string extra "jenjang" set to "SD", "SMP" or "SMA", and the
 * next screen reads that value to know which level was chosen.
 */
package com.brinovel.goprivate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

public class Belajarmandiri extends AppCompatActivity {

    ImageView isd,ismp,isma;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_belajarmandiri);

        // The pictures go into the isd, ismp and isma views, while taps are taken by the separate
        // ksd, ksmp and ksma views below, so both sets of ids must exist in the layout.
        isd = (ImageView)findViewById(R.id.isd) ;
        isd.setImageResource(R.drawable.belajarmandirisd);

        ismp = (ImageView)findViewById(R.id.ismp) ;
        ismp.setImageResource(R.drawable.belajarmandirismp);

        isma = (ImageView)findViewById(R.id.isma) ;
        isma.setImageResource(R.drawable.belajarmandirisma);

        findViewById(R.id.ksd).setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent mIntent = new Intent(Belajarmandiri.this, Belajarmandirimapel.class);
                mIntent.putExtra("jenjang", "SD");
                startActivity(mIntent);
            }
        });

        findViewById(R.id.ksmp).setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent mIntent = new Intent(Belajarmandiri.this, Belajarmandirimapel.class);
                mIntent.putExtra("jenjang", "SMP");
                startActivity(mIntent);
            }
        });

        findViewById(R.id.ksma).setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent mIntent = new Intent(Belajarmandiri.this, Belajarmandirimapel.class);
                mIntent.putExtra("jenjang", "SMA");
                startActivity(mIntent);
            }
        });
    }


}
