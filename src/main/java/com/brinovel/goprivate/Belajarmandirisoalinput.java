/*
 * Lets a user add multiple-choice questions to one chapter and lists the questions already stored.
 * Five letter buttons set the answer letter, kept in kuncijalan and shown in bkunci. The add
 * button checks both text fields, pushes a new record under
 * belajarmandiri/<idmapel>/daftarbab/<idbab>/daftarsoal, clears the fields and reloads. Each
 * reload reads that list once, writes no as "1", "2", "3" and so on to each child in the order
 * returned, and shows the records through a new adapter.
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
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Belajarmandirisoalinput extends AppCompatActivity {
    public static final String Firebase_Server_URL = "https://YOUR-PROJECT-ID.firebaseio.com/";

    Firebase firebase;
    DatabaseReference drm;

    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;

    UserSessionManager session;

    TextView bjudul;
    TextView bket;
    TextView bkunci;

    EditText ealamatsoal;
    EditText ealamatbahas;

    Button ttambah;
    Button tombola;
    Button tombolb;
    Button tombolc;
    Button tombold;
    Button tombole;




    String hppemilik="";
    String namabimbel="";
    String hp="";
    String kunci="";
    String nama="";
    String email="";
    String jenis="";
    String kelas="";
    String kecamatan="";
    String alamat="";
    String idbase="";
    String foto="";
    String status="";

    List<Belajarmandirisoaldetil> list = new ArrayList<>();

    //idmapel dan idbab dari intent
    String idmapel="";
    String idbab="";

    /**
     * Running position for the no writes. It starts at 1 and is reset after each load.
     */
    Integer nomorjalan = 1;

    /**
     * Set by the five letter buttons. If none is pressed, the "C" the screen shows as chosen is
     * stored as the answer.
     */
    String kuncijalan = "C";
    String alamatsoaljalan="";
    String alamatbahasjalan="";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_belajarmandirisoalinput);

        //get idmapel dan idbab
        Bundle b = getIntent().getExtras();
        idmapel = b.getString("idmapel");
        idbab = b.getString("idbab");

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


        Firebase.setAndroidContext(Belajarmandirisoalinput.this);
        firebase = new Firebase(Firebase_Server_URL);
        drm = FirebaseDatabase.getInstance().getReference("belajarmandiri");


        bjudul = (TextView) findViewById(R.id.bjudul);
        bket = (TextView) findViewById(R.id.bket);
        bkunci = (TextView) findViewById(R.id.bkunci);

        ealamatsoal = (EditText) findViewById(R.id.ealamatsoal);
        ealamatbahas = (EditText) findViewById(R.id.ealamatbahas);

        tombola = (Button) findViewById(R.id.tombolA);
        tombolb = (Button) findViewById(R.id.tombolB);
        tombolc = (Button) findViewById(R.id.tombolC);
        tombold = (Button) findViewById(R.id.tombolD);
        tombole = (Button) findViewById(R.id.tombolE);


        ttambah = (Button) findViewById(R.id.ttambah);

        bkunci.setText("C");

        bket.setText(idmapel+"----"+idbab);


        // Each letter button sets the field and the label together, so the label shows the value
        // the next add will store.
        tombola.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kuncijalan = "A";
                bkunci.setText("A");
            }
        });

        tombolb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kuncijalan = "B";
                bkunci.setText("B");
            }
        });

        tombolc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kuncijalan = "C";
                bkunci.setText("C");
            }
        });

        tombold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kuncijalan = "D";
                bkunci.setText("D");
            }
        });

        tombole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kuncijalan = "E";
                bkunci.setText("E");
            }
        });

        ttambah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alamatsoaljalan = ealamatsoal.getText().toString();
                alamatbahasjalan = ealamatbahas.getText().toString();

                // A field with five or fewer characters blocks the save, and so does an empty
                // field: "abcde" (5 characters) is rejected and "abcdef" (6) passes.
                if(alamatsoaljalan.length()<=5||alamatbahasjalan.length()<=5){
                    Toast.makeText(Belajarmandirisoalinput.this, "Alamat Materi tidak Boleh Kosong", Toast.LENGTH_LONG).show();
                }else{
                    // The key is made by push() and reused in the setValue path, so the stored id
                    // equals the child's key. The reload uses getId() to address each child when
                    // it writes no.
                    final String getId = drm.child(idmapel).child("daftarbab").child(idbab).child("daftarsoal").push().getKey();
                    // no starts as "0", and kunci takes the current kuncijalan. That letter is not
                    // reset after saving, so consecutive questions keep the same answer until
                    // another letter button is pressed.
                    Belajarmandirisoaldetil input = new Belajarmandirisoaldetil(getId,idmapel,idbab,"0",alamatsoaljalan,kuncijalan,alamatbahasjalan);
                    drm.child(idmapel).child("daftarbab").child(idbab).child("daftarsoal").child(getId).setValue(input);

                    ealamatsoal.setText("");
                    ealamatbahas.setText("");
                    // Despite its name, this reloads the question list (daftarsoal), which also
                    // gives the new entry its no.
                    daftarmateri();
                }


            }
        });





        daftarmateri();

    }

    /**
     * Reads daftarsoal once with a single-value listener. The screen shows the snapshot taken at
     * call time, and later database changes appear only on the next reload.
     */
    public void daftarmateri(){
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        drm.child(idmapel).child("daftarbab").child(idbab).child("daftarsoal").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The list is cleared inside the callback, so each pass rebuilds it from its own
                // snapshot alone.
                list.clear();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {

                    // Children arrive in key order, and push keys sort by creation time, so no
                    // follows the order the questions were added; with three questions the writes
                    // are "1", "2" and "3". The number goes through String.valueOf so it reads
                    // back into the String field no. Each basis keeps the no from the snapshot, so
                    // the list shown carries the values from before this pass, such as "0" for a
                    // just-added question.
                    Belajarmandirisoaldetil basis = postSnapshot.getValue(Belajarmandirisoaldetil.class);

                    //tambahkan urutan
                    drm.child(idmapel).child("daftarbab").child(idbab).child("daftarsoal").child(basis.getId()).child("no").setValue(String.valueOf(nomorjalan));
                    nomorjalan++;

                    list.add(basis);
                }
                adapter = new Rvbelajarmandirisoalinput(Belajarmandirisoalinput.this,list);
                recyclerView.setAdapter(adapter);
                // Reset so the next reload restarts at 1. Without it, a second pass over three
                // questions would write "4", "5" and "6".
                nomorjalan = 1;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });



    }


}
