/*
 * Form for adding modules to one module type and listing what that type already holds. onCreate
 * reads the type id from the Intent and the stored user fields from UserSessionManager, then binds
 * the add button and loads the list. Each valid add writes a Moduldetil under a generated key,
 * clears the inputs and reloads the list through daftarsoalpaket.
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

public class Modulinput extends AppCompatActivity {
    public static final String Firebase_Server_URL = "https://app-db.example/";

    EditText ejudulmodul, ealamatmodul;
    Button ttambah;

    List<Moduldetil> list = new ArrayList<>();
    RecyclerView.Adapter adapter;
    RecyclerView recyclerView;
    Firebase firebase;
    DatabaseReference drmo;
    UserSessionManager session;

    String hppemilik = "", namabimbel = "", hp = "", kunci = "", nama = "", email = "";
    String jenis = "", kelas = "", kecamatan = "", alamat = "";
    String idbase = "", foto = "", status = "";
    /**
     * idmoduljenis comes from the Intent; the other three hold the key and the inputs of the
     * latest add.
     */
    String idmoduljenis = "", idmodul = "", judulmodul = "", alamatmodul = "";

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modulinput);

        Bundle extras = getIntent().getExtras();
        idmoduljenis = extras.getString("idmoduljenis");

        // Copies the logged-in user's stored fields out of the session map into the string fields
        // above.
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

        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        drmo = FirebaseDatabase.getInstance().getReference("moduljenis").child(idmoduljenis).child("modul");

        ejudulmodul = (EditText)findViewById(R.id.ejudulmodul);
        ealamatmodul = (EditText)findViewById(R.id.ealamatmodul);
        ttambah = (Button)findViewById(R.id.ttambah);
        ttambah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                judulmodul = ejudulmodul.getText().toString();
                alamatmodul = ealamatmodul.getText().toString();
                // Both title and address are required; if either is empty, a toast is shown and
                // nothing is written.
                if (judulmodul.equals("")||alamatmodul.equals("")){
                    Toast.makeText(Modulinput.this, "Mohon isi Judul dan Alamat", Toast.LENGTH_LONG).show();
                } else{
                    // push().getKey() only generates a unique, time-ordered child key on the
                    // client; nothing is stored until setValue below.
                    idmodul = drmo.push().getKey();
                    // The record carries its own key and its parent type id, as well as the two
                    // entered values.
                    Moduldetil moduldetil = new Moduldetil(idmodul, idmoduljenis, judulmodul, alamatmodul);
                    drmo.child(idmodul).setValue(moduldetil);
                    ejudulmodul.setText("");
                    ealamatmodul.setText("");
                    // The list is reloaded right after the write is issued, with no wait for the
                    // server to confirm it.
                    daftarsoalpaket();
                }
            }
        });
        daftarsoalpaket();
    }

    public void daftarsoalpaket() {
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Reversed layout so the newest module appears first
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        mLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(mLayoutManager);

        drmo
                .addListenerForSingleValueEvent(new ValueEventListener(){
                    @Override
                    public void onDataChange(DataSnapshot snapshot){
                        // The list is cleared before each reload, because the method runs again
                        // after every add.
                        list.clear();
                        for (DataSnapshot postSnapshot: snapshot.getChildren()){
                            Moduldetil moduldetil = postSnapshot.getValue(Moduldetil.class);
                            list.add(moduldetil);
                        }
                        // Each reload builds a fresh Rvmodul over the shared list rather than
                        // updating the existing adapter.
                        adapter = new Rvmodul(Modulinput.this, list);
                        recyclerView.setAdapter(adapter);
                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
    }
}
