/*
 * Lets a user whose phone number is on record have their kunci sent by SMS. onCreate needs
 * hppemilik, namabimbel and alamatbimbel as Intent extras and shows the last two. The button reads
 * the typed number and searches siswa, then tutor, then admin under hppemilik, moving on only when
 * a search finds no match. The first list with a match gets a gateway GET for each matching entry,
 * after which the activity finishes. If no list matches, the user sees a not-found toast and the
 * activity finishes.
 */
package com.brinovel.goprivate;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.firebase.client.Firebase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class lupapassword extends AppCompatActivity {
    TextView bnamabimbel,balamatbimbel;
    DatabaseReference drl;
    EditText ehplupa;
    Button tkirimsms;
    String hplupa="";
    public static final String Firebase_Server_URL = "https://your-project-id.firebaseio.example/";
    Firebase firebase;
    String hppemilik = "";
    String namabimbel = "";
    String alamatbimbel = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lupapassword);

        Bundle b = getIntent().getExtras();
        // The Intent must carry extras; getExtras returns null otherwise and this call would
        // throw.
        hppemilik = b.getString("hppemilik");
        namabimbel = b.getString("namabimbel");
        alamatbimbel = b.getString("alamatbimbel");

        bnamabimbel = (TextView) findViewById(R.id.bnamabimbel);
        balamatbimbel = (TextView) findViewById(R.id.balamatbimbel);
        ehplupa = (EditText) findViewById(R.id.ehplupa);
        tkirimsms = (Button) findViewById(R.id.tkirimsms);

        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);

        bnamabimbel.setText(namabimbel);
        balamatbimbel.setText(alamatbimbel);

        tkirimsms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is matched with equalTo, so it must equal the stored hp string
                // exactly, including format.
                hplupa = ehplupa.getText().toString();
                ceksiswa();
            }
        });

    }

    public void ceksiswa(){
        drl = FirebaseDatabase.getInstance().getReference(hppemilik).child("siswa");
        // Each lookup is a one-time read; the next list is searched only from this callback's else
        // branch.
        drl.orderByChild("hp").equalTo(hplupa).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.exists()){
                    // Every matching entry gets its own request; finish only schedules closing the
                    // activity, so the loop still runs to the end.
                    for (DataSnapshot items : snapshot.getChildren()) {
                        Siswadetil u = items.getValue(Siswadetil.class);

                        // kode is today's date in year-month-day form with no separators,
                        // recomputed for each request.
                        String date_n = new SimpleDateFormat("yyyyMMdd").format(new Date());
                        // Uri.encode already turns spaces in the number and message into %20, so
                        // the replaceAll below only changes spaces outside those parts.
                        String server = "https://sms-gateway.example/api/apisms.php?kode="+date_n+"&nomor="+Uri.encode(u.getHp())+"&pesan="+Uri.encode("Password Login ke Aplikasi "+namabimbel+" adalah "+u.getKunci());
                        server = server.replaceAll(" ", "%20");
                        try {
                            URL url = new URL(server);
                            // Opening the stream sends the GET without reading the reply; any
                            // exception is ignored, so the toast shows either way.
                            url.openStream();
                        } catch (Exception e) {

                        }

                        Toast.makeText(lupapassword.this, "SMS Password telah dikirimkan, Mohon tunggu", Toast.LENGTH_LONG).show();
                        finish();
                    }
                } else {
                    // No student has this number, so the tutor list is searched next.
                    cektutor();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    public void cektutor(){
        drl = FirebaseDatabase.getInstance().getReference(hppemilik).child("tutor");
        drl.orderByChild("hp").equalTo(hplupa).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.exists()){
                    for (DataSnapshot items : snapshot.getChildren()) {
                        Tutordetil u = items.getValue(Tutordetil.class);

                        String date_n = new SimpleDateFormat("yyyyMMdd").format(new Date());
                        // Same request as in ceksiswa, built from the tutor entry's hp and kunci.
                        String server = "https://sms-gateway.example/api/apisms.php?kode="+date_n+"&nomor="+Uri.encode(u.getHp())+"&pesan="+Uri.encode("Password Login ke Aplikasi "+namabimbel+" adalah "+u.getKunci());
                        server = server.replaceAll(" ", "%20");
                        try {
                            URL url = new URL(server);
                            url.openStream();
                        } catch (Exception e) {

                        }

                        Toast.makeText(lupapassword.this, "SMS Password telah dikirimkan, Mohon tunggu", Toast.LENGTH_LONG).show();
                        finish();
                    }
                } else {
                    // No tutor matched either, so the admin list is the last one searched.
                    cekadmin();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    public void cekadmin(){
        drl = FirebaseDatabase.getInstance().getReference(hppemilik).child("admin");
        drl.orderByChild("hp").equalTo(hplupa).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.exists()){
                    for (DataSnapshot items : snapshot.getChildren()) {
                        Admindetil u = items.getValue(Admindetil.class);

                        String date_n = new SimpleDateFormat("yyyyMMdd").format(new Date());
                        // Same request again, using the admin entry's hp and kunci.
                        String server = "https://sms-gateway.example/api/apisms.php?kode="+date_n+"&nomor="+Uri.encode(u.getHp())+"&pesan="+Uri.encode("Password Login ke Aplikasi "+namabimbel+" adalah "+u.getKunci());
                        server = server.replaceAll(" ", "%20");
                        try {
                            URL url = new URL(server);
                            url.openStream();
                        } catch (Exception e) {

                        }

                        Toast.makeText(lupapassword.this, "SMS Password telah dikirimkan, Mohon tunggu", Toast.LENGTH_LONG).show();
                        finish();
                    }
                } else {
                    // Reached only when siswa, tutor and admin all lack this number.
                    Toast.makeText(lupapassword.this, "Akun Anda Tidak ditemukan, Mohon isi Data Pendaftaran", Toast.LENGTH_LONG).show();
                    finish();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

}
