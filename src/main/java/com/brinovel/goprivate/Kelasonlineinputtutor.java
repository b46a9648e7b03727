/*
 * Lets a logged-in tutor, or an admin acting for a tutor, sign up for online classes with a
 * subject, a maximum class level and a price. onCreate loads the session user, fixes the tutor
 * phone number and a timestamp, and wires up the button. The click handler reads the form, then
 * asks the database whether a record for that phone number already exists. Only when none exists
 * and the price is above 10000 is a new record written, keyed by the tutor's phone number, and the
 * screen closed.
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
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class Kelasonlineinputtutor extends AppCompatActivity {
    TextView bnamatutor;
    EditText eharga;
    Spinner smapela, skelasmaksa;
    Button tpesan;

    /**
     * Copied from the session user map in onCreate; of these, only hp, jenis, nama, foto, idbase
     * and hppemilik are used here.
     */
    String hppemilik = "", namabimbel = "", hp = "", hpwa = "", kunci = "", nama = "", email = "",
            jenis = "", kelas = "", kecamatan = "", alamat = "", idbase = "", foto = "", status = "";
    /**
     * hptutor is the phone number the record is looked up and stored under; the other three hold
     * the raw form text, read again on each click.
     */
    String hptutor = "", namatutor = "", mapelajalan = "", kelasjalan = "", hargajalan = "";
    /**
     * Parsed forms of the class and the price; the price falls back to 0 when its text does not
     * parse.
     */
    Integer hargajalani = 0, kelasi = 0;
    /**
     * Points at kelasonline/tutor, where each registered tutor is a child named by phone number.
     */
    DatabaseReference drkl;
    UserSessionManager session;
    Firebase firebase;
    public static final String Firebase_Server_URL = "https://project-db.example/";
    /**
     * Registration time, formatted once when the screen opens, so it records when the form was
     * opened rather than when it was sent.
     */
    String waktuol = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kelasonlineinputtutor);

        session = new UserSessionManager(getApplicationContext());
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
        SimpleDateFormat dff = new SimpleDateFormat("d MMM yyyy HH:mm");
        waktuol = dff.format(new Date());

        // Admins register someone else, so the phone number must arrive as the "hptutor" intent
        // extra; anyone else registers themselves with their own session phone number.
        if (jenis.equals("admin")) {
            Bundle extras = getIntent().getExtras();
            hptutor = extras.getString("hptutor");
        } else {
            hptutor = hp;
        }

        bnamatutor  = (TextView) findViewById(R.id.bnamatutor);
        eharga = (EditText) findViewById(R.id.eharga);
        smapela = (Spinner) findViewById(R.id.smapela);
        skelasmaksa = (Spinner) findViewById(R.id.skelasmaksa);
        tpesan = (Button) findViewById(R.id.tpesan);

        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        drkl = FirebaseDatabase.getInstance().getReference("kelasonline").child("tutor");
        // Shows the session user's name, even when an admin is registering another tutor.
        bnamatutor.setText(nama);

        tpesan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mapelajalan = String.valueOf(smapela.getSelectedItem());
                kelasjalan = String.valueOf(skelasmaksa.getSelectedItem());
                // The class spinner's items must be numeric strings, because the selection is
                // parsed as an integer here.
                kelasi = Integer.parseInt(kelasjalan);
                hargajalan = eharga.getText().toString();
                try {
                    hargajalani = Integer.parseInt(hargajalan);
                } catch (NumberFormatException e) {
                    // an empty or invalid price fails the minimum price check below
                    hargajalani = 0;
                }

                // a tutor is registered only once, keyed by phone number
                Query query = drkl.orderByChild("hp").equalTo(hptutor).limitToLast(1);
                // The single read answers once; any match means this phone number is already
                // registered, so the form closes without writing anything.
                query.addListenerForSingleValueEvent(new ValueEventListener() {
                    public void onDataChange(DataSnapshot snapshot) {
                        if (snapshot.exists()) {
                            Toast.makeText(Kelasonlineinputtutor.this, "Anda telah terdaftar",
                                    Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            // The minimum is exclusive: a price of 10000 is rejected with a
                            // message and the form stays open for correction, while 10001 is
                            // accepted.
                            if (hargajalani > 10000) {
                                // The generated push key is only stored inside the record as its
                                // id; the record's path is the phone number, not this key.
                                String idn = drkl.push().getKey();
                                Kelasonlinetutordetil kelasonlinetutordetil = new Kelasonlinetutordetil(idn, "1",
                                        hppemilik, nama, hptutor, mapelajalan, kelasi, foto, idbase,
                                        "1", "0", 0, 1, 0,
                                        hargajalani, waktuol);
                                // The write is not awaited, so the confirmation toast and finish
                                // run straight away.
                                drkl.child(hptutor).setValue(kelasonlinetutordetil);
                                Toast.makeText(Kelasonlineinputtutor.this, "Pendaftaran Berhasil Tunggu Anda dipilih Siswa", Toast.LENGTH_LONG).show();
                                finish();
                                return;
                            } else {
                                Toast.makeText(Kelasonlineinputtutor.this, "Harga Harus Lebih dari Rp 10.000,-",
                                        Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    }
                    public void onCancelled(DatabaseError error) {
                    }
                });
            }

        });
    }
}
