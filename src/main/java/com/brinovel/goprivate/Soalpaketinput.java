/*
 * Lets the signed-in user create question packages and see the ones already stored under
 * soal/paket. onCreate copies the session fields, wires the form and loads the list once. The add
 * button checks the three fields, writes a new Soalpaketdetil under a push key, clears the form
 * and reloads the list through daftarsoalpaket. Each reload rebuilds the list and the adapter from
 * a fresh one-time read; the screen does not listen for live changes.
 */
package com.brinovel.goprivate;

import android.content.Intent;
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

public class Soalpaketinput extends AppCompatActivity{

    /**
     * Passed to the legacy Firebase client in onCreate; the reads and writes in this class go
     * through drpaso instead.
     */
    public static final String Firebase_Server_URL = "https://quiz-db.example/";



    //Nilai
    String hppemilik="",namabimbel="",hp="", kunci="",nama="",email="",jenis="",kelas="",kecamatan="",alamat="",idbase="",foto="",status="";

    UserSessionManager session;

    Firebase firebase;

    DatabaseReference drpaso;

    //Tombol
    Button ttambah,tkumpulansoal;

    EditText enamapaket,ekelas,ewaktu;

    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;

    /**
     * Shared with the callback in daftarsoalpaket, which clears and refills it on every read, so
     * it always mirrors the last snapshot.
     */
    List<Soalpaketdetil> list = new ArrayList<>();

    //Entri
    String idpaketsoaljalan="",namapaket="",kelasjalan="";
    long waktu = 0;
    Integer kelasi=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soalpaketinput);

        // Session class instance
        session = new UserSessionManager(getApplicationContext());

        //Ambil data dari session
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

        // Every read and write on this screen goes through this node, where each child is one
        // package stored under its push key.
        drpaso = FirebaseDatabase.getInstance().getReference("soal").child("paket");

        enamapaket =(EditText)findViewById(R.id.enamapaket);
        ekelas =(EditText)findViewById(R.id.ekelas);
        ewaktu =(EditText)findViewById(R.id.ewaktu);

        ttambah =(Button) findViewById(R.id.ttambah);
        tkumpulansoal =(Button) findViewById(R.id.tkumpulansoal);

        tkumpulansoal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent a = new Intent(Soalpaketinput.this,Soalkumpulandaftar.class);
                startActivity(a);
            }
        });

        ttambah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Ambil dari edittext
                namapaket = enamapaket.getText().toString();
                kelasjalan = ekelas.getText().toString();
                String kwaktu = ewaktu.getText().toString();

                // All three fields must be non-empty, but a field holding only spaces still passes
                // this check.
                if(namapaket.equals("") || kelasjalan.equals("") || kwaktu.equals("")){
                    Toast.makeText(Soalpaketinput.this,"Mohon isi Nama Paket Soal dan Kelas-nya",Toast.LENGTH_LONG).show();
                } else {

                    // Both fields must hold plain integers here; Long.valueOf and Integer.parseInt
                    // throw NumberFormatException for text such as "10a".
                    waktu = Long.valueOf(kwaktu);
                    kelasi = Integer.parseInt(kelasjalan);

                    // push() makes a unique key on the device, and the same key is stored inside
                    // the record as its id. Soalsiswa later finds the package with
                    // orderByChild("id").equalTo(key).
                    idpaketsoaljalan = drpaso.push().getKey();
                    Soalpaketdetil sd = new Soalpaketdetil(idpaketsoaljalan,namapaket,kelasi,waktu,"1");
                    drpaso.child(idpaketsoaljalan).setValue(sd);

                    // Only the name and class fields are cleared, so the time field keeps its
                    // value for the next entry.
                    enamapaket.setText("");
                    ekelas.setText("");

                    //Keluarkan daftar
                    daftarsoalpaket();
                }
            }
        });

        //Keluarkan daftar paket soal yang telah terentri
        daftarsoalpaket();
    }



    /**
     * Reads the package node once and builds a new adapter from the result. It runs at startup and
     * again after every insert.
     */
    public void daftarsoalpaket(){
        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This reversed manager replaces the one set just above. With reverseLayout and
        // stackFromEnd, the last child of the snapshot sits at the top; push keys sort by creation
        // time, so the newest package shows first.
        LinearLayoutManager llm = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,true);
        llm.setStackFromEnd(true);
        recyclerView.setLayoutManager(llm);

        drpaso.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Clearing first stops repeated reloads from adding the same packages twice.
                list.clear();
                for (DataSnapshot postSnapshot: dataSnapshot.getChildren()) {

                    Soalpaketdetil soalpaketdetil = postSnapshot.getValue(Soalpaketdetil.class);

                    list.add(soalpaketdetil);
                }

                // A new adapter is made on each reload instead of notifying the old one, so the
                // scroll position goes back to the start.
                adapter = new Rvsoalpaketadmin(Soalpaketinput.this,list);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }



}
