/*
 * An Android screen that edits one tutor's entry under `kelasonline/tutor` in the Firebase
 * Realtime Database. On creation it reads the logged-in user from `UserSessionManager` and picks
 * the target key: the intent extra `hptutor` for an admin, otherwise the user's own `hp`. It then
 * runs a one-time query to prefill the price box from any existing entry. The button handler reads
 * two spinners and the price box, checks the price, writes three child values under that key and
 * then closes the screen.
 */
package com.brinovel.goprivate;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.firebase.client.Firebase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class Kelasonlinetutoredit extends AppCompatActivity {
    /**
     * Each of these starts as an empty string, but the session values assigned in `onCreate`
     * replace them, including with null if a key is absent.
     */
    String hppemilik="", namabimbel="", hp="", hpwa="", kunci="", nama="", email="", jenis="", kelas="", kecamatan="",
            alamat="", idbase="", foto="", status="", hptutor="", namatutor="", mapelajalan="", kelasjalan="", hargajalan="";
    Integer hargajalani = 0, kelasi = 0;
    TextView bnamatutor;
    EditText eharga;
    Spinner smapela, skelasmaksa;
    Button tpesan;
    UserSessionManager session;
    DatabaseReference drkl;
    Firebase firebase;
    /**
     * This base URL is handed to the legacy `Firebase` client, while reads and writes go through
     * `drkl` from `FirebaseDatabase`.
     */
    public static final String Firebase_Server_URL = "https://your-firebase-project.example/";
    String waktuol = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kelasonlinetutoredit);
        session = new UserSessionManager(getApplicationContext());
        //ambil data dari user login session
        HashMap<String, String> user = session.getUserDetails();
        hppemilik = user.get("hppemilik");
        namabimbel = user.get("namabimbel");
        hp = user.get("hp");
        kunci = user.get("kunci");
        nama = user.get("nama");
        email = user.get("email");
        jenis = user.get("jenis");
        kelas = user.get("kelas");
        kecamatan = user.get("kecamatan");
        alamat = user.get("alamat");
        idbase = user.get("idbase");
        foto = user.get("foto");
        status = user.get("status");
        //tanggal hari ini lengkap dengan jam
        SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy HH:mm");
        Date resultdate = new Date(System.currentTimeMillis());
        waktuol = sdf.format(resultdate);
        //ambil nilai dari intent
        Bundle extras = getIntent().getExtras();
        // Only an admin may edit another tutor, and then the intent must supply `hptutor`. Any
        // other user always edits the entry keyed by their own `hp`.
        if(jenis.equals("admin")){
            hptutor = extras.getString("hptutor");
        }else{
            hptutor = hp;
        }

        bnamatutor = (TextView) findViewById(R.id.bnamatutor);
        eharga = (EditText) findViewById(R.id.eharga);
        smapela = (Spinner) findViewById(R.id.smapela);
        skelasmaksa = (Spinner) findViewById(R.id.skelasmaksa);
        tpesan = (Button) findViewById(R.id.tpesan);

        //koneksi ke firebase
        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        drkl = FirebaseDatabase.getInstance().getReference("kelasonline").child("tutor");

        //ambil harga tutor jika sudah ada
        bnamatutor.setText(nama);
        // This finds children whose `hp` equals `hptutor` and keeps at most the last one, so the
        // loop below runs zero or one time. With no match, or if the read is cancelled, the price
        // box stays blank.
        drkl.orderByChild("hp").equalTo(hptutor).limitToLast(1)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                Kelasonlinetutordetil kd = snapshot.getValue(Kelasonlinetutordetil.class);
                                eharga.setText(String.valueOf(kd.getHarga()));
                            }
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError firebaseError) {
                    }
                });

        tpesan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //ambil data dari inputan
                mapelajalan = String.valueOf(smapela.getSelectedItem());
                kelasjalan = String.valueOf(skelasmaksa.getSelectedItem());
                kelasi = Integer.parseInt(kelasjalan);
                hargajalan = eharga.getText().toString();
                //harga kosong atau bukan angka dianggap tidak valid
                try {
                    hargajalani = Integer.parseInt(hargajalan);
                } catch (NumberFormatException e) {
                    hargajalani = 0;
                }

                // The price must be strictly greater than 10000, so `"10000"` is rejected and
                // `"15000"` is accepted. The same warning about the price also appears when
                // `hptutor` has four characters or fewer.
                if(hptutor.length()>4 && hargajalani > 10000) {
                    // The write goes to the child keyed directly by `hptutor`, while the prefill
                    // query matched on the `hp` field instead. The three `setValue` calls are
                    // separate writes, so any one of them can land without the others.
                    drkl.child(hptutor).child("harga").setValue(hargajalani);
                    drkl.child(hptutor).child("mapela").setValue(mapelajalan);
                    drkl.child(hptutor).child("maksmapela").setValue(kelasi);

                    // The success message and `finish()` run right away, without waiting for the
                    // writes to be confirmed.
                    Toast.makeText(Kelasonlinetutoredit.this, "Edit Berhasil", Toast.LENGTH_LONG).show();
                    finish();
                }else{
                    Toast.makeText(Kelasonlinetutoredit.this, "Harga Harus Lebih dari Rp 10.000,-", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
