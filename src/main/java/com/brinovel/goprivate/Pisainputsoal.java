/*
 * Lets the user add PISA questions under pisa/soal and renumber them. Five letter buttons set the
 * answer key held in kuncijalan and echo it in bkunci. The add button writes a new record, built
 * from the typed address and that key, under a fresh push key, clears the input and reloads the
 * last three records. The renumber button reads all records in id order, writes nomor 1, 2, 3 and
 * so on back to each, and shows the full list. Both display paths share one list, adapter and
 * RecyclerView, so whichever read completes last decides what is shown.
 */
package com.brinovel.goprivate;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Pisainputsoal extends AppCompatActivity {

    //buat session book-login
    UserSessionManager session;

    //ambil nilai dari Session
    String hppemilik="", namabimbel="", hp="", kunci="", nama="", email="", jenis="", kelas="", kecamatan ="", alamat="",
            idbase="", foto="", status="";

    //inisialisasi Database
    public static final String Firebase_Server_URL = "https://YOUR-PROJECT-ID.firebaseio.com/";

    Firebase firebase;
    /**
     * Root for every read and write on this screen; each question is stored as a child keyed by
     * its push key.
     */
    DatabaseReference drpiso;
    RecyclerView.Adapter adapter;

    RecyclerView recyclerView;

    Button tombola, tombolb, tombolc, tombold, tombole, ttambah, tupdatenomor;

    TextView bkunci;
    EditText ealamatsoal;

    List<Pisasoaldetil> list = new ArrayList<>();


    //kunci awal sama dengan yang ditampilkan di bkunci
    String kelasjalan="", kuncijalan="C", alamatsoaljalan="";
    /**
     * Counter for renumbering; updatenomor sets it back to 1 before each pass, so pressing the
     * button again starts from 1 instead of continuing.
     */
    Integer nomorjalan=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pisainputsoal);

        //Session book-logged
        session = new UserSessionManager(getApplicationContext());
        // The session values are only loaded here; none of them goes into the question records
        // this screen writes.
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

        //koneksikan android ke Firebase & tables
        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);

        drpiso = FirebaseDatabase.getInstance().getReference("pisa").child("soal");


        //-----------------inisialisasi id xml---------------
        bkunci = findViewById(R.id.bkunci);
        ealamatsoal = findViewById(R.id.ealamatsoal);

        tombola = findViewById(R.id.tombolA);
        tombolb = findViewById(R.id.tombolB);
        tombolc = findViewById(R.id.tombolC);
        tombold = findViewById(R.id.tombolD);
        tombole = findViewById(R.id.tombolE);

        ttambah = this.findViewById(R.id.ttambah);
        tupdatenomor = this.findViewById(R.id.tupdatenomor);

        //----------------tampilkan/set teks------------------------
        bkunci.setText("C");

        //----------------jadikan perintah onclick-------------------
        tombola.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each letter button only changes the pending key. Nothing is written until the
                // add button is pressed, and the chosen key carries over to later additions until
                // another letter is picked.
                kuncijalan = "A";
                //tampilkan sementara di TextView
                bkunci.setText("A");
            }
        });

        tombolb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kuncijalan = "B";
                //tampilkan sementara di TextView
                bkunci.setText("B");
            }
        });

        tombolc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kuncijalan = "C";
                //tampilkan sementara di TextView
                bkunci.setText("C");
            }
        });

        tombold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kuncijalan = "D";
                //tampilkan sementara di TextView
                bkunci.setText("D");
            }
        });

        tombole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kuncijalan = "E";
                //tampilkan sementara di TextView
                bkunci.setText("E");
            }
        });

        tupdatenomor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //panggil fungsi update nomor
                updatenomor();
            }
        });


        ttambah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //ambil alamatsoaljalan
                alamatsoaljalan = ealamatsoal.getText().toString();
                // Only an exactly empty string is rejected; text made only of spaces passes the
                // check and is stored as typed.
                if(alamatsoaljalan.equals(""))
                {
                    //jika kosong alamatsoal, tampilkan  toast
                    Toast.makeText(Pisainputsoal.this, "Alamat Soal tidak Boleh Kosong",
                            Toast.LENGTH_LONG).show();
                }
                else
                {
                    //kalau bukan kosong isi alamatsoal, lanjutankan tambah soal.
                    //inisialisasi id dari keys direfrence
                    String id = drpiso.push().getKey();

                    //inisialisasikan field di java
                    Pisasoaldetil soal = new Pisasoaldetil(id, 1, alamatsoaljalan, kuncijalan, 0,0);

                    //tambahkan field di firebase
                    drpiso.child(id).setValue(soal);

                    // Clearing the field after the write means a second press with no new text
                    // hits the empty check instead of adding the same address again.
                    ealamatsoal.setText("");

                    // Refreshes the short list so the new entry can appear among the last three.
                    daftarsoal();
                }
            }
        });

        //tampilkan daftarsoal
        daftarsoal();
    }

    public void daftarsoal(){
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Push keys sort by creation time, and each record's id is the push key it is stored
        // under, as updatenomor also relies on. So ordering by id with limitToLast(3) gives the
        // three newest questions, oldest of them first.
        Query query = drpiso.orderByChild("id").limitToLast(3);;
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // When pisa/soal has no children, the list and adapter are left untouched, so
                // whatever was shown before stays on screen.
                if(dataSnapshot.exists()){
                    list.clear();

                    for (DataSnapshot post : dataSnapshot.getChildren()){
                        //tampung ke dalam objek
                        Pisasoaldetil pisasoaldetil = post.getValue(Pisasoaldetil.class);
                        list.add(pisasoaldetil);
                    }
                    //inisialisai adapter
                    adapter= new Rvpisasoal(Pisainputsoal.this, list);
                    //sambungkan recyclerview dgn adapter
                    recyclerView.setAdapter(adapter);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    //fungsi untuk update nomor urut
    public void updatenomor(){
        nomorjalan=1;
        // Uses the same RecyclerView as daftarsoal, so this full list replaces the three-item
        // view.
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // No limit here, so every question is read; ordering by id follows creation order, which
        // decides which question gets 1.
        Query query = drpiso.orderByChild("id");
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                list.clear();

                // Each record gets the current counter written to its nomor child, then the
                // counter steps up; with four questions the oldest gets 1 and the newest 4. The
                // writes go out one per record, not as a single update.
                for (DataSnapshot post : dataSnapshot.getChildren()){
                    //tampung ke dalam objek
                    Pisasoaldetil pisasoaldetil = post.getValue(Pisasoaldetil.class);

                    //update nomor berapa dipanggil nomor jalan
                    drpiso.child(pisasoaldetil.getId()).child("nomor").setValue(nomorjalan);
                    //tambahkan nomor bertambah
                    nomorjalan=nomorjalan + 1;

                    list.add(pisasoaldetil);
                }
                //inisialisai adapter
                adapter= new Rvpisasoal(Pisainputsoal.this, list);
                //sambungkan recyclerview dgn adapter
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
}
