/*
 * Lets a user add entries to the "moduljenis" Firebase node and shows every entry in a reversed
 * list. onCreate copies the stored session fields, binds two inputs and an add button, and loads
 * the list once through daftarsoalpaket. A tap parses the number field into kelasi, requires the
 * text field, writes a new Moduljenisdetil under a push-generated key, and then reloads the list.
 * The shared list and adapter are rebuilt on every load.
 */
package com.brinovel.goprivate;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.firebase.client.Firebase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Moduljenisinput extends AppCompatActivity {
    String hppemilik = "";
    String namabimbel = "";
    String hp = "";
    String kunci = "";
    String nama = "";
    String email = "";
    String jenis = "";
    String kelas = "";
    String kecamatan = "";
    String alamat = "";
    String idbase = "";
    String foto = "";
    String status = "";
    UserSessionManager session;
    EditText ekelas, ekelasi;
    Button ttambah;
    public static final String Firebase_Server_URL = "https://app-database.example/";
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    DatabaseReference drmoje;
    Firebase firebase;
    List<Moduljenisdetil> list = new ArrayList<>();
    /**
     * Hold the last submitted input and its generated key; each tap overwrites them.
     */
    String idmoduljenis = "", kelasjalan = "", kelass = "";
    Integer kelasi = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moduljenisinput);
        // Session class instance
        session = new UserSessionManager(getApplicationContext());
        // A key missing from the session map leaves the matching field null, not the empty string
        // it started as.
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

        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        drmoje = FirebaseDatabase.getInstance().getReference("moduljenis");

        ekelas = (EditText) findViewById(R.id.ekelas);
        ekelasi = (EditText) findViewById(R.id.ekelasi);
        ttambah = (Button) findViewById(R.id.ttambah);
        ttambah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kelasjalan = ekelas.getText().toString();
                kelass = ekelasi.getText().toString();
                // The number is checked before the text: "abc", an empty field or " 5" all fail,
                // because parseInt does not trim. Any of these shows a toast and returns without
                // writing.
                try {
                    kelasi = Integer.parseInt(kelass);
                } catch (NumberFormatException e) {
                    Toast.makeText(Moduljenisinput.this, "Mohon isi Kelas-nya", Toast.LENGTH_LONG).show();
                    return;
                }
                // Reached only with a valid number, so text "" with number "3" still shows the
                // same message and writes nothing.
                if (kelasjalan.equals("")) {
                    Toast.makeText(Moduljenisinput.this, "Mohon isi Kelas-nya", Toast.LENGTH_LONG).show();
                } else {
                    // push().getKey() makes a new unique, time-ordered key locally without writing
                    // anything; the same key becomes both the child path and the record's own id.
                    idmoduljenis = drmoje.push().getKey();
                    Moduljenisdetil moduljenisdetil = new Moduljenisdetil(idmoduljenis, kelasjalan, kelasi);
                    drmoje.child(idmoduljenis).setValue(moduljenisdetil);
                    // Only the text field is cleared, so the number stays for the next entry.
                    ekelas.setText("");
                    daftarsoalpaket();
                }
            }
        });
        daftarsoalpaket();
    }

    public void daftarsoalpaket() {

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        //reverse layout, stacked from the end
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Without an orderBy, children come back sorted by key, which for push keys is creation
        // order.
        drmoje.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                list.clear();
                //looping through existing elements
                for (DataSnapshot dsp : dataSnapshot.getChildren()) {

                    Moduljenisdetil moduljenisdetil = dsp.getValue(Moduljenisdetil.class);
                    list.add(moduljenisdetil);
                }

                // The admin adapter Rvmoduljenisadmin is used here, unlike the Rvmoduljenis
                // adapter of the list-only screen.
                adapter = new Rvmoduljenisadmin(Moduljenisinput.this, list);
                //adding adapter to recyclerview
                recyclerView.setAdapter(adapter);

            }

            // A cancelled read leaves the list and adapter from the previous load in place.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
}
