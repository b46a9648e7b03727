/*
 * Lets a user add worked-example questions to one chapter of one subject under the Firebase node
 * "belajarmandiri" and shows the ones already stored. onCreate reads idmapel and idbab from the
 * intent, wires five buttons that pick the answer key A–E, and wires an add button that validates
 * the two text fields, writes a new record with a push key and then reloads. daftarmateri reads
 * the chapter's daftarcontohsoal list once, rewrites each record's urutan to its 1-based place in
 * snapshot order, and gives the list to a RecyclerView adapter. The fields kuncijalan and
 * nomorjalan carry state between these handlers.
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

public class Belajarmandiricontohsoalinput extends AppCompatActivity {

    /**
     * Filled from the session map in onCreate.
     */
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
    String status="";UserSessionManager session;

    TextView bjudul,bket,bkunci;
    EditText ealamatsoal,ealamatvideobahas;
    Button tombola,tombolb,tombolc,tombold,tombole,ttambah;


    /**
     * Reused across reloads and handed to each new adapter, so daftarmateri must clear it before
     * refilling.
     */
    List<Belajarmandiricontohsoaldetil> list = new ArrayList<>();
    RecyclerView.Adapter adapter;
    RecyclerView recyclerView;
    DatabaseReference drm;
    public static final String Firebase_Server_URL = "https://YOUR-PROJECT-ID.firebaseio.com/";
    Firebase firebase;

    String idmapel="";
    String idbab="";

    /**
     * Running position used while renumbering; daftarmateri sets it back to 1 after each pass.
     */
    Integer nomorjalan=1;
    /**
     * Answer key saved with the next added question; starts as C and keeps its value after an add.
     */
    String kuncijalan="C";
    String alamatsoaljalan="";
    String alamatvideobahasjalan="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_belajarmandiricontohsoalinput);


        // getExtras() returns null when the intent carries no extras, so this screen must be
        // started with both idmapel and idbab.
        Bundle bundle = getIntent().getExtras();
        idmapel = bundle.getString("idmapel");
        idbab = bundle.getString("idbab");


        // Session class instance
        this.session = new UserSessionManager(getApplicationContext());
        // get user data from session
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
        // The legacy Firebase client needs its Android context set before a Firebase object is
        // created.
        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);

        // Every read and write below goes to
        // belajarmandiri/{idmapel}/daftarbab/{idbab}/daftarcontohsoal.
        drm = FirebaseDatabase.getInstance().getReference("belajarmandiri");

        bjudul = (TextView)findViewById(R.id.bjudul);
        bket = (TextView)findViewById(R.id.bket);
        bkunci = (TextView)findViewById(R.id.bkunci);
        ealamatsoal = (EditText)findViewById(R.id.ealamatsoal);
        ealamatvideobahas = (EditText)findViewById(R.id.ealamatvideobahas);
        tombola = (Button)findViewById(R.id.tombolA);
        tombolb = (Button)findViewById(R.id.tombolB);
        tombolc = (Button)findViewById(R.id.tombolC);
        tombold = (Button)findViewById(R.id.tombolD);
        tombole = (Button)findViewById(R.id.tombolE);
        ttambah = (Button)findViewById(R.id.ttambah);

        bkunci.setText(kuncijalan);
        bket.setText(idmapel+"----"+idbab);

        // Each of the five key buttons overwrites kuncijalan and the label; the last one tapped
        // before adding wins.
        tombola.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kuncijalan="A";
                bkunci.setText("A");

            }
        });
        tombolb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kuncijalan="B";
                bkunci.setText("B");

            }
        });
        tombolc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kuncijalan="C";
                bkunci.setText("C");

            }
        });
        tombold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kuncijalan="D";
                bkunci.setText("D");

            }
        });
        tombole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kuncijalan="E";
                bkunci.setText("E");

            }
        });

        ttambah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alamatsoaljalan = ealamatsoal.getText().toString();
                alamatvideobahasjalan = ealamatvideobahas.getText().toString();

                // The question address needs more than 5 characters and the link 21 to 39. Because
                // the minimum is 21, the 17-character substring below cannot go out of range. A
                // 28-character link (prefix plus an 11-character id) passes; any failure shows the
                // same toast.
                if (alamatsoaljalan.length()>5&&alamatvideobahasjalan.length()>20&&alamatvideobahasjalan.length()<40){
                    if (alamatvideobahasjalan.substring(0,17).equals("https://youtu.be/")){
                        // Only the part after the prefix is stored, for example the last 11
                        // characters of a 28-character link.
                        alamatvideobahasjalan=alamatvideobahasjalan.substring(17);
                        // push().getKey() creates a unique key on the device. It is used both as
                        // the node name and as the record's id field, which daftarmateri needs to
                        // write urutan back.
                        String id = drm.child(idmapel).child("daftarbab").child(idbab).child("daftarcontohsoal").push().getKey();
                        // urutan starts as 0 and is overwritten with the record's position by the
                        // daftarmateri call below.
                        Belajarmandiricontohsoaldetil belajarmandiricontohsoaldetil = new Belajarmandiricontohsoaldetil(id,idmapel,idbab,0,alamatsoaljalan,kuncijalan,alamatvideobahasjalan);
                        drm.child(idmapel).child("daftarbab").child(idbab).child("daftarcontohsoal").child(id).setValue(belajarmandiricontohsoaldetil);
                        // Only the two text fields are cleared; the chosen key stays for the next
                        // question.
                        ealamatsoal.setText("");
                        ealamatvideobahas.setText("");
                        daftarmateri();
                    }else{
                        // Reached when the length check passes but the link does not start with
                        // the short youtu.be prefix.
                        Toast.makeText(Belajarmandiricontohsoalinput.this, "Link Video Salah", Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(Belajarmandiricontohsoalinput.this, "Alamat Materi tidak Boleh Kosong", Toast.LENGTH_LONG).show();
                }


            }
        });


        // Initial load of the stored questions for this chapter.
        daftarmateri();
    }

    /**
     * Reloads the list and renumbers the stored records; called at start-up and after each add.
     */
    public void daftarmateri(){
        // The RecyclerView is looked up again and gets a fresh layout manager on every call.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));



        // A single-value read, not a live listener, so changes made elsewhere show only on the
        // next call.
        drm.child(idmapel).child("daftarbab").child(idbab).child("daftarcontohsoal").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Without clearing, each reload would append a second copy of every record to the
                // shared list.
                list.clear(); //clear list


                for(DataSnapshot ds: dataSnapshot.getChildren()) {
                    // The id field read here is used as the child key for the urutan write, so
                    // each record must hold its own key.
                    Belajarmandiricontohsoaldetil belajarmandiricontohsoaldetil = ds.getValue(Belajarmandiricontohsoaldetil.class);

                    //urutkan
                    drm.child(idmapel).child("daftarbab").child(idbab).child("daftarcontohsoal").child(belajarmandiricontohsoaldetil.getId()).child("urutan").setValue(nomorjalan);
                    // For three records in snapshot order, the stored urutan become 1, 2 and 3;
                    // the objects already in the list keep the urutan they were read with.
                    nomorjalan=nomorjalan+1;

                    list.add(belajarmandiricontohsoaldetil);


                }

                // A new adapter is built over the refilled list on each load.
                adapter = new Rvbelajarmandiricontohsoalinput(Belajarmandiricontohsoalinput.this,list);
                recyclerView.setAdapter(adapter);

                // Reset so the next load numbers from 1 again.
                nomorjalan=1;
            }

            // A failed or denied read does nothing, so the list keeps what it showed before.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }});
    }
}
