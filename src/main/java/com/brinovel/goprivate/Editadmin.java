/*
 * Lets a signed-in admin view and edit their own name and address. Identity fields are copied from
 * the stored login session, and the admin record is read once from the database by its phone
 * number to fill the form and photo. The save button gets its listener only once that record has
 * loaded. Saving rewrites the session with the new values and then writes name and address back to
 * the admin node.
 */
package com.brinovel.goprivate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.firebase.client.Firebase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

public class Editadmin extends AppCompatActivity {

    TextView bnamabimbel;
    EditText enamaadmin,ealamat;
    ImageView ifotoadmin;
    Button tpesan;

    /**
     * Copies of the session values loaded in onCreate; save passes several of them unchanged back
     * into the new session.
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
    String status="";


    /**
     * Hold the form text captured at save time; they are used for both the session rewrite and the
     * database writes.
     */
    String namaadmin="";
    String alamatadmin="";

    DatabaseReference drad;

    public static final String Firebase_Server_URL="https://YOUR-FIREBASE-PROJECT.firebaseio.com/";
    Firebase firebase;

    UserSessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editadmin);

        // Every session key read below comes from this map; a key missing from it leaves the field
        // null, replacing its "" default.
        session=new UserSessionManager(getApplicationContext());
        HashMap<String,String> user=session.getUserDetails();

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

        bnamabimbel=(TextView)findViewById(R.id.bnamabimbel);
        enamaadmin=(EditText) findViewById(R.id.enamaadmin);
        ealamat=(EditText) findViewById(R.id.ealamat);
        tpesan=(Button) findViewById(R.id.tpesan);
        ifotoadmin=(ImageView) findViewById(R.id.ifotoadmin) ;

        Firebase.setAndroidContext(this);
        firebase=new Firebase(Firebase_Server_URL);

        // Admin records sit under a per-owner root named by the owner's phone, so hppemilik must
        // be loaded before this reference is built.
        drad= FirebaseDatabase.getInstance().getReference(hppemilik).child("admin");

        bnamabimbel.setText(namabimbel);

        ifotoadmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the photo opens Uploadprofil and closes this screen, so any unsaved form
                // edits are discarded.
                Intent u=new Intent(Editadmin.this,Uploadprofil.class);
                startActivity(u);
                finish();
            }
        });

        // One-shot read of the admin records whose hp field equals the session hp; no live
        // listener stays attached afterwards.
        drad.orderByChild("hp").equalTo(hp).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {


                // If no record matches, the form stays empty and the save button never gets a
                // listener, so tapping it does nothing.
                for (DataSnapshot dst:dataSnapshot.getChildren()){

                    Admindetil ad=dst.getValue(Admindetil.class);
                    enamaadmin.setText(ad.getNama());
                    ealamat.setText(ad.getAlamat());

                    // An empty photo URL selects the bundled default picture. Otherwise Glide
                    // loads the URL with a 40% thumbnail first and falls back to the same default
                    // on error.
                    if(ad.getFoto().equals("")){
                        ifotoadmin.setImageResource(R.drawable.profilguru);
                    }else{
                        Glide.with(getApplicationContext()).load(ad.getFoto())
                                .thumbnail(0.4f)
                                .crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .error(R.drawable.profilguru)
                                .into(ifotoadmin);
                    }

                    // The listener is replaced on each matching record, so with several matches
                    // the last one's listener stays attached.
                    tpesan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            namaadmin=enamaadmin.getText().toString();
                            alamatadmin=ealamat.getText().toString();

                            // The session is rebuilt with jenis fixed to "admin" and kelas blank,
                            // while name and address come from the form; the other values pass
                            // through unchanged.
                            session = new UserSessionManager(getApplicationContext());
                            // Any exception from the session rewrite is swallowed, so the database
                            // writes below still run.
                            try{
                                session.createUserLoginSession(hppemilik,namabimbel,hp,kunci,
                                        namaadmin,email,"admin","",
                                        kecamatan,alamatadmin,idbase,
                                        foto,status);
                            }catch (Exception e){

                            }

                            // The writes target the child keyed by hp itself, not the key of the
                            // snapshot found by the query.
                            drad.child(hp).child("nama").setValue(namaadmin);
                            drad.child(hp).child("alamat").setValue(alamatadmin);



                        }
                    });

                }


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }
}
