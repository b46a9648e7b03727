/*
 * Adds questions to one question package. The package key comes from the "idpaketsoal" extra. A
 * one-time query loads the package's name and class into fields and the header. Five buttons set
 * the pending answer key, which starts at C. The add button checks the input and writes a new
 * Soaldetil under the package and a copy under soal/soalkumpul with the same key. It then clears
 * the inputs and calls daftarsoal. daftarsoal reloads the package's questions and renumbers them
 * from 1 in id order.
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

public class Soalinput extends AppCompatActivity {
    public static final String	Firebase_Server_URL = "https://example-project.firebaseio.example/";

    UserSessionManager session;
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

    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    List<Soaldetil> list = new ArrayList<>();
    Firebase firebase;
    DatabaseReference drpaso;
    DatabaseReference drso;

    TextView bnamapaket;
    TextView bkunci;
    EditText ealamatsoal;
    EditText ealamatbahas;

    Button tombola;
    Button tombolb;
    Button tombolc;
    Button tombold;
    Button tombole;
    Button ttambah;


    String idsoalpaket = "";
    String namasoalpaket = "";
    /**
     * Filled asynchronously by the package query; a question saved before that query returns
     * carries an empty class and package name.
     */
    String kelasjalan = "";
    /**
     * Starts as "C" to match the label set on bkunci in onCreate.
     */
    String kuncijalan = "C";
    String alamatsoaljalan = "";
    String alamatbahasjalan = "";
    /**
     * Position counter for daftarsoal; it is reset to 1 at the start of every reload.
     */
    Integer nomorjalan = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soalinput);

        // Callers must supply the "idpaketsoal" extra; it is used as a path segment throughout
        // this screen.
        idsoalpaket = getIntent().getExtras().getString("idpaketsoal");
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
        drpaso = FirebaseDatabase.getInstance().getReference("soal").child("paket");
        // Root soal node, used to write the shared copy of each question under soalkumpul.
        drso = FirebaseDatabase.getInstance().getReference("soal");

        bnamapaket = (TextView) findViewById(R.id.bnamapaket);
        bkunci = (TextView) findViewById(R.id.bkunci);
        ealamatsoal = (EditText) findViewById(R.id.ealamatsoal);
        ealamatbahas = (EditText) findViewById(R.id.ealamatbahas);

        tombola = (Button) findViewById(R.id.tombolA);
        tombolb = (Button) findViewById(R.id.tombolB);
        tombolc = (Button) findViewById(R.id.tombolC);
        tombold = (Button) findViewById(R.id.tombolD);
        tombole = (Button) findViewById(R.id.tombolE);
        ttambah = (Button) findViewById(R.id.ttambah);

        // Keeps the visible key in step with the default value of kuncijalan.
        bkunci.setText("C");

        // Matches packages whose id child equals this key; when several match, the loop keeps the
        // last one, and when none match, the name stays empty.
        Query qpaket = drpaso.orderByChild("id").equalTo(idsoalpaket);
        qpaket.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot ds) {
                for (DataSnapshot ds1 : ds.getChildren()) {
                    Soalpaketdetil model = ds1.getValue(Soalpaketdetil.class);
                    namasoalpaket = model.getNamapaket();
                    // Converted to text because Soaldetil stores kelas as a String.
                    kelasjalan = String.valueOf(model.getKelas());
                    bnamapaket.setText(namasoalpaket);
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        // Each of the five key buttons only sets the pending letter and its label; the letter is
        // read when ttambah is pressed.
        tombola.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kuncijalan = "A";
                bkunci.setText("A");
            }
        });

        tombolb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kuncijalan = "B";
                bkunci.setText("B");
            }
        });

        tombolc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kuncijalan = "C";
                bkunci.setText("C");
            }
        });

        tombold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kuncijalan = "D";
                bkunci.setText("D");
            }
        });

        tombole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kuncijalan = "E";
                bkunci.setText("E");
            }
        });

        ttambah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alamatsoaljalan = ealamatsoal.getText().toString();
                alamatbahasjalan = ealamatbahas.getText().toString();
                // An empty explanation address is stored as "1".
                if(alamatbahasjalan.equals("")) {
                    alamatbahasjalan = "1";
                }

                // The question address is required; when it is empty, only a toast is shown and
                // nothing is written.
                if(alamatsoaljalan.equals("")) {
                    Toast.makeText(Soalinput.this, "Alamat Soal tidak Boleh Kosong", Toast.LENGTH_LONG).show();
                } else {
                    //simpan ke list paket soal
                    final String key = drpaso.child(idsoalpaket).child("soal").push().getKey();
                    // The no value is saved as "1" here; daftarsoal, called below, writes the real
                    // position into the package copy.
                    Soaldetil soal = new Soaldetil(key, idsoalpaket, "1", namasoalpaket, kelasjalan, alamatsoaljalan, kuncijalan, alamatbahasjalan);

                    // Both writes use the same push key, so the package entry and its soalkumpul
                    // copy share an id; neither write is awaited or checked.
                    drpaso.child(idsoalpaket).child("soal").child(key).setValue(soal);
                    drso.child("soalkumpul").child(key).setValue(soal);


                    // Only the text fields are cleared; kuncijalan keeps the last letter chosen
                    // for the next question.
                    ealamatsoal.setText("");
                    ealamatbahas.setText("");

                    // Reloads so that the new question appears and positions are rewritten.
                    daftarsoal();
                }
            }
        });

        daftarsoal();
    }


    public void daftarsoal() {
        //tampilkan daftar soal dari paket soal
        nomorjalan = 1;

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        Query quser;
        // Sorting by id, which is the push key, gives creation order.
        quser = drpaso.child(idsoalpaket).child("soal").orderByChild("id");
        quser.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot ds) {
                list.clear();
                for (DataSnapshot singleSnapshot : ds.getChildren()) {
                    Soaldetil model = singleSnapshot.getValue(Soaldetil.class);

                    // Writes the position back as text, so three questions become "1", "2" and
                    // "3". Only the package copy is renumbered here; the soalkumpul copy keeps "1"
                    // until Soalkumpulandaftar renumbers it.
                    drpaso.child(idsoalpaket).child("soal").child(model.getId()).child("no").setValue(String.valueOf(nomorjalan));
                    nomorjalan++;

                    list.add(model);


                }

                // A fresh adapter on each reload replaces the previous list.
                adapter = new Rvsoal(Soalinput.this, list);
                recyclerView.setAdapter(adapter);

            }
            // On a failed read, the previous list stays on screen.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

    }



}
