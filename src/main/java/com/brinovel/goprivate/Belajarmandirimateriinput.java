/*
 * Lets a user add material entries to one subject's chapter and lists the entries already stored
 * there. The add button pushes a new record under
 * belajarmandiri/<idmapel>/daftarbab/<idbab>/daftarmateri and then reloads. Each reload,
 * daftarmateri, reads that list once, writes a running urutan of 1, 2, 3 and so on to each child
 * in the order returned, and shows the records in a RecyclerView. The counter nomorjalan is a
 * field shared by those passes and is set back to 1 at the end of each one.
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

public class Belajarmandirimateriinput extends AppCompatActivity {
    public static final String Firebase_Server_URL = "https://YOUR-PROJECT-ID.firebaseio.com/";

    Firebase firebase;
    DatabaseReference drm;

    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;

    UserSessionManager session;

    TextView bjudul;
    TextView bket;

    EditText ealamatmateri;

    Button ttambah;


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

    List<Belajarmandirimateridetil> list = new ArrayList<>();

    String alamatmateri="";

    //idmapel dan idbab dari intent
    String idmapel="";
    String idbab="";

    /**
     * Holds the next urutan to write. It is 1 before every reload pass, so numbering restarts with
     * the first child.
     */
    Integer nomorjalan = 1;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_belajarmandirimateriinput);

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


        Firebase.setAndroidContext(Belajarmandirimateriinput.this);
        firebase = new Firebase(Firebase_Server_URL);
        drm = FirebaseDatabase.getInstance().getReference("belajarmandiri");


        bjudul = (TextView) findViewById(R.id.bjudul);
        bket = (TextView) findViewById(R.id.bket);

        ealamatmateri = (EditText) findViewById(R.id.ealamatmateri);

        ttambah = (Button) findViewById(R.id.ttambah);

        // Shows the two ids joined as a plain label; for idmapel "m1" and idbab "b2" it reads
        // "m1----b2".
        bket.setText(idmapel+"----"+idbab);

        ttambah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alamatmateri = ealamatmateri.getText().toString();

                // Only an empty field is rejected. Any other text, even a single space, is stored
                // as the entry.
                if(alamatmateri.equals("")){
                    Toast.makeText(Belajarmandirimateriinput.this, "Alamat Materi tidak Boleh Kosong", Toast.LENGTH_LONG).show();
                }else{
                    // push().getKey() only creates a new unique key. The record is written by the
                    // setValue below under that same key, so the stored id equals the child's key.
                    // daftarmateri relies on this when it writes urutan through getId().
                    final String getId = drm.child(idmapel).child("daftarbab").child(idbab).child("daftarmateri").push().getKey();
                    Belajarmandirimateridetil input = new Belajarmandirimateridetil(getId,idmapel,idbab,0,alamatmateri,"1");
                    drm.child(idmapel).child("daftarbab").child(idbab).child("daftarmateri").child(getId).setValue(input);

                    ealamatmateri.setText("");
                    // Reloading writes urutan for every entry, the new one included.
                    daftarmateri();
                }


            }
        });


        daftarmateri();

    }

    public void daftarmateri(){
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        drm.child(idmapel).child("daftarbab").child(idbab).child("daftarmateri").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The list is cleared when the snapshot arrives rather than before the read, so it
                // is rebuilt from this snapshot alone.
                list.clear();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {

                    // Children come back in key order, and push keys sort by creation time, so
                    // entries are numbered in the order they were added; with three entries the
                    // writes are 1, 2 and 3. Each basis still holds the values read from the
                    // snapshot, so the list shown carries the state from before this pass's
                    // writes.
                    Belajarmandirimateridetil basis = postSnapshot.getValue(Belajarmandirimateridetil.class);

                    //tambahkan urutan
                    drm.child(idmapel).child("daftarbab").child(idbab).child("daftarmateri").child(basis.getId()).child("urutan").setValue(nomorjalan);
                        nomorjalan++;

                    list.add(basis);
                }
                adapter = new Rvbelajarmandirimateriinput(Belajarmandirimateriinput.this,list);
                recyclerView.setAdapter(adapter);
                // Reset so the next reload starts again at 1. Without it, a second pass over three
                // entries would write 4, 5 and 6.
                nomorjalan = 1;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });



    }


}
