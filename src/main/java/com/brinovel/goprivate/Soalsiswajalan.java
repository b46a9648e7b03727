/*
 * Shows one question image to the signed-in user and records which of five answer buttons they
 * tap, using the Firebase Realtime Database node soal/soaljalan under the user's hp. onCreate
 * reads the question id from the intent and hp from the session, builds the database references
 * and calls soalmuncul. soalmuncul reads the matching record once, loads its image with Glide,
 * stores its key letter, number and id in fields, then calls tombolproses. Each button's handler
 * then writes "benar" and "jawaban" for that question and closes the activity. soalmunculnomor
 * does the same lookup by question number and closes the activity when no record has that number.
 */
package com.brinovel.goprivate;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.firebase.client.Firebase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

public class Soalsiswajalan extends AppCompatActivity {
    //FIREBASE
    public static final String Firebase_Server_URL = "https://quiz-db.example/";
    Firebase firebase;

    /**
     * Points at soal/soaljalan, and every read and write below goes under its child hp.
     */
    DatabaseReference drsoja;
    // DATA FROM SESSION AND INTENT
    UserSessionManager session;
    String hp = "",nama="",status="";
    /**
     * Starts as the intent value, then is overwritten with the loaded record's id; the button
     * handlers use it as the child key they write to.
     */
    String idsoal="";
    // VIEW ID
    Button tombola,tombolb,tombolc,tombold,tombole;
    ImageView gsoal;
    /**
     * Compared with each button's letter using case-sensitive equals. It stays empty until a
     * record loads.
     */
    String kuncisoal="";
    /**
     * Number of the loaded question, used as the lookup value in soalmunculnomor.
     */
    Integer nomorsoal =0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soalsiswajalan);
        //get data from intent////////////////////////////////////////////////////////////////
        Bundle bundle = getIntent().getExtras();
        // The "idsoal" extra selects which record soalmuncul looks for.
        idsoal = bundle.getString("idsoal");
        //SESSION//////////////////////////////////////////////////////////////////
        session = new UserSessionManager(getApplicationContext());
        HashMap<String, String> user = session.getUserDetails();
        // hp is the key of this user's subtree under soal/soaljalan.
        hp = user.get("hp");
        nama = user.get("nama");
        status = user.get("status");
        // FIREBASE CONNECT////////////////////////////////////////////////////////////////
        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        drsoja = FirebaseDatabase.getInstance().getReference("soal").child("soaljalan");
        //INISIASI VIEW
        gsoal = (ImageView)findViewById(R.id.gsoal);
        tombola = (Button)findViewById(R.id.tombolA);
        tombolb = (Button)findViewById(R.id.tombolB);
        tombolc = (Button)findViewById(R.id.tombolC);
        tombold = (Button)findViewById(R.id.tombolD);
        tombole = (Button)findViewById(R.id.tombolE);
        // The load is asynchronous, so the buttons have no click listeners and do nothing until
        // the query returns a record.
        soalmuncul();
    }
    public void soalmuncul(){
        // Reads once, with no live updates: children of the user's subtree whose "id" equals
        // idsoal, limited to one.
        drsoja.child(hp).orderByChild("id").equalTo(idsoal).limitToFirst(1).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Runs at most once because of limitToFirst(1). With no match, no image loads, the
                // buttons stay unwired and the activity stays open.
                for (DataSnapshot postsnapshot : dataSnapshot.getChildren()){
                    Soaljalandetil p =postsnapshot.getValue(Soaljalandetil.class);
                    // Loads the record's image address. It shows a half-resolution thumbnail
                    // first, caches on disk and falls back to profilguru if loading fails.
                    Glide.with(getApplicationContext())
                            .load(p.getAlamatsoal())
                            .thumbnail(0.5f)
                            .crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(R.drawable.profilguru)
                            .into(gsoal);
                    kuncisoal = p.getKunci();
                    nomorsoal = p.getNo();
                    // Later writes go to the child whose key equals this id value. That is the
                    // record just read only when the record is stored under its own id.
                    idsoal = p.getId();
                    // Called after the fields are set; the handlers read kuncisoal and idsoal when
                    // clicked.
                    tombolproses();
                }
            }
            // On a read failure nothing is shown and the buttons stay unwired.
            @Override public void onCancelled(DatabaseError databaseError) {}
        });
    }
    public void soalmunculnomor(){
        // The Integer nomorsoal is unboxed and widened to match equalTo(double).
        drsoja.child(hp).orderByChild("no").equalTo(nomorsoal).limitToFirst(1).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()){
                    for (DataSnapshot postsnapshot : dataSnapshot.getChildren()){
                        Soaljalandetil p =postsnapshot.getValue(Soaljalandetil.class);
                        Glide.with(getApplicationContext())
                                .load(p.getAlamatsoal())
                                .thumbnail(0.5f)
                                .crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .error(R.drawable.profilguru)
                                .into(gsoal);
                        // nomorsoal is not reassigned here; it keeps the value that was queried.
                        kuncisoal = p.getKunci();
                        idsoal = p.getId();
                        tombolproses();
                    }
                }
                else{
                    // No record with this number closes the activity.
                    finish();
                }
            }
            @Override public void onCancelled(DatabaseError databaseError) {}
        });
    }
    /**
     * Attaches one listener to each of the five buttons; calling it again replaces the listeners
     * rather than adding more.
     */
    public  void tombolproses(){
        tombola.setOnClickListener(
                new Button.OnClickListener() {
                    public void onClick(View v) {
                        // Example: if kuncisoal is "C", tapping A writes benar 0 and jawaban "A"
                        // to soal/soaljalan/<hp>/<idsoal>. The two setValue calls are separate,
                        // not atomic.
                        if (kuncisoal.equals("A")){
                            drsoja.child(hp).child(idsoal).child("benar").setValue(1);
                            drsoja.child(hp).child(idsoal).child("jawaban").setValue("A");
                            // finish() does not wait for the writes, which the database client
                            // sends asynchronously.
                            finish();
                        }
                        else{
                            drsoja.child(hp).child(idsoal).child("benar").setValue(0);
                            drsoja.child(hp).child(idsoal).child("jawaban").setValue("A");
                            finish();
                        }
                    }
                }
        );
        tombolb.setOnClickListener(
                new Button.OnClickListener() {
                    public void onClick(View v) {
                        // Same pattern as button A: benar is 1 only when the key is exactly "B".
                        if (kuncisoal.equals("B")){
                            drsoja.child(hp).child(idsoal).child("benar").setValue(1);
                            drsoja.child(hp).child(idsoal).child("jawaban").setValue("B");
                            finish();
                        }
                        else{
                            drsoja.child(hp).child(idsoal).child("benar").setValue(0);
                            drsoja.child(hp).child(idsoal).child("jawaban").setValue("B");
                            finish();
                        }
                    }
                }
        );
        tombolc.setOnClickListener(
                new Button.OnClickListener() {
                    public void onClick(View v) {
                        // Same pattern for "C"; jawaban records the letter whether or not it is
                        // correct.
                        if (kuncisoal.equals("C")){
                            drsoja.child(hp).child(idsoal).child("benar").setValue(1);
                            drsoja.child(hp).child(idsoal).child("jawaban").setValue("C");
                            finish();
                        }
                        else{
                            drsoja.child(hp).child(idsoal).child("benar").setValue(0);
                            drsoja.child(hp).child(idsoal).child("jawaban").setValue("C");
                            finish();
                        }
                    }
                }
        );
        tombold.setOnClickListener(
                new Button.OnClickListener() {
                    public void onClick(View v) {
                        // Same pattern for "D".
                        if (kuncisoal.equals("D")){
                            drsoja.child(hp).child(idsoal).child("benar").setValue(1);
                            drsoja.child(hp).child(idsoal).child("jawaban").setValue("D");
                            finish();
                        }
                        else{
                            drsoja.child(hp).child(idsoal).child("benar").setValue(0);
                            drsoja.child(hp).child(idsoal).child("jawaban").setValue("D");
                            finish();
                        }
                    }
                }
        );
        tombole.setOnClickListener(
                new Button.OnClickListener() {
                    public void onClick(View v) {
                        // Same pattern for "E"; any key outside A to E, including an empty one,
                        // makes every button write benar 0.
                        if (kuncisoal.equals("E")){
                            drsoja.child(hp).child(idsoal).child("benar").setValue(1);
                            drsoja.child(hp).child(idsoal).child("jawaban").setValue("E");
                            finish();
                        }
                        else{
                            drsoja.child(hp).child(idsoal).child("benar").setValue(0);
                            drsoja.child(hp).child(idsoal).child("jawaban").setValue("E");
                            finish();
                        }
                    }
                }
        );
    }
}
