/*
 * Lets a user add videos to one chapter of one subject and shows that chapter's video list. The
 * subject and chapter ids come from the launching intent and, together with the "belajarmandiri"
 * root, form every database path. A button tap checks the pasted youtu.be link and the title, then
 * writes a new record under a pushed key. The tap then calls daftarvideo, which reads the list
 * once, renumbers each entry's urutan, and rebuilds the RecyclerView. The list and the nomorjalan
 * counter are fields shared by these refreshes.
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

public class Belajarmandirivideoinput extends AppCompatActivity {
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
    TextView bjudul;
    TextView bket;

    EditText evideo;
    EditText ejudulvideo;
    Button ttambah;
    String alamatvideo = "";
    RecyclerView.Adapter adapter;
    List<Belajarmandirivideodetil> list = new ArrayList<>();

    Firebase firebase;
    public static final String Firebase_Server_URL = "https://your-project-id.firebaseio.com/";

    RecyclerView recyclerView;

    DatabaseReference drm;
    String idmapel="";
    String idbab="";
    String judulvideojalan="";
    Integer nomorjalan=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_belajarmandirivideoinput);

        // The intent must carry idmapel and idbab, since both are read here without checks and
        // used in every read and write below.
        Bundle b=getIntent().getExtras();
        idmapel=b.getString("idmapel");
        idbab=b.getString("idbab");

        session =new UserSessionManager(getApplicationContext());
        HashMap<String, String> user=session.getUserDetails();

        hppemilik=user.get("hppemilik");
        namabimbel=user.get("namabimbel");
        hp=user.get("hp");
        kunci=user.get("kunci");
        nama=user.get("nama");
        email=user.get("email");
        jenis=user.get("jenis");
        kelas=user.get("kelas");
        kecamatan=user.get("kecamatan");
        alamat=user.get("alamat");
        idbase=user.get("idbase");
        foto=user.get("foto");
        status=user.get("status");

        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        // All reads and writes go through this reference, under
        // idmapel/daftarbab/idbab/daftarvideo.
        drm= FirebaseDatabase.getInstance().getReference("belajarmandiri");

        bjudul=findViewById(R.id.bjudul);
        bket=findViewById(R.id.bket);
        evideo=findViewById(R.id.evideo);
        ejudulvideo=findViewById(R.id.ejudulvideo);
        ttambah=findViewById(R.id.ttambah);
        bket.setText(idmapel+"----"+idbab);
        ttambah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alamatvideo=evideo.getText().toString();
                judulvideojalan=ejudulvideo.getText().toString();
                // The link must be 21 to 39 characters long and the title at least 6; the minimum
                // of 21 also keeps the 17-character prefix check below from running past the end
                // of a short string.
                if (alamatvideo.length()>20 && alamatvideo.length()<40 && judulvideojalan.length()>5) {
                    if (alamatvideo.substring(0, 17).equals("https://youtu.be/")) {
                        //tulis di firebase
                        alamatvideo = alamatvideo.substring(17);
                        // push() creates a unique key on the client; it is stored as the record's
                        // id and used as its node name, so daftarvideo can later address the node
                        // through getId.
                        String idvideo = drm.child(idmapel).child("daftarbab").child(idbab).child("daftarvideo").push().getKey();
                        // urutan starts as 0 and status as "1"; the daftarvideo call below
                        // replaces the 0 with the record's position.
                        Belajarmandirivideodetil mvid = new Belajarmandirivideodetil(idvideo, idmapel, idbab,0, judulvideojalan, alamatvideo, "1");
                        drm.child(idmapel).child("daftarbab").child(idbab).child("daftarvideo").child(idvideo).setValue(mvid);

                        // Clears both inputs before reloading, so a second tap does not resubmit
                        // the same link.
                        evideo.setText("");
                        ejudulvideo.setText("");
                        daftarvideo();
                    } else {
                        Toast.makeText(Belajarmandirivideoinput.this, "Link Youtube Salah, Mohon Copy dari Tombol Share", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(Belajarmandirivideoinput.this, "Link Youtube Salah, Mohon Copy dari Tombol Share", Toast.LENGTH_LONG).show();
                }
            }
        });
        daftarvideo();
    }
    /**
     * Sets up the RecyclerView and reloads the chapter's videos; it runs on start and after each
     * add.
     */
    public void daftarvideo(){
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // A single read, not a live listener, so the list only changes when this method is called
        // again.
        drm.child(idmapel).child("daftarbab").child(idbab).child("daftarvideo").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Empties the shared list first, so repeated calls do not append duplicates.
                list.clear();
                for(DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Belajarmandirivideodetil bd = postSnapshot.getValue(Belajarmandirivideodetil.class);
                    // renumber each video's "urutan" in listing order
                    drm.child(idmapel).child("daftarbab").child(idbab).child("daftarvideo").child(bd.getId()).child("urutan").setValue(nomorjalan);
                    // Children arrive sorted by key, and pushed keys sort by creation time, so
                    // three videos get urutan 1, 2 and 3 in the order they were added.
                    nomorjalan=nomorjalan+1;
                    list.add(bd);
                }
                // A new adapter is built on each refresh from the rebuilt list.
                adapter=new Rvbelajarmandirivideoinput(Belajarmandirivideoinput.this, list);

                recyclerView.setAdapter(adapter);
                // nomorjalan is a field, so it is reset here; without this, a second refresh would
                // number the same videos 4, 5, 6.
                nomorjalan=1;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

}
