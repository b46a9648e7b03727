/*
 * On launch, reads the saved session, replaces its idbase with the current Firebase instance ID
 * token and saves the session back. It then looks up the stored hp under the hppemilik root in
 * three nodes, in a fixed order: siswa, then tutor, then admin. Each lookup is a one-time query,
 * and the next lookup starts only when the previous one finds no child. On a match whose kunci
 * equals the stored kunci, it writes the token to idbasea and opens that node's menu activity;
 * otherwise it shows a toast and finishes. All three lookups share the drl field and the session
 * fields.
 */
package com.brinovel.goprivate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.firebase.client.Firebase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashMap;

public class Splashscreen extends AppCompatActivity {
    /**
     * Supplies the saved values in onCreate, and is written back with them once idbase has been
     * replaced.
     */
    UserSessionManager session;
    Firebase firebase;
    /**
     * Only used to build the firebase client in onCreate; the three lookups use FirebaseDatabase
     * instead.
     */
    public static final String Firebase_Server_URL= "https://demo-project.example/";
    /**
     * These start empty but are overwritten from the session map in onCreate, before any listener
     * reads them.
     */
    String hppemilik="",namabimbel="",hp="",kunci="",nama="",email="",jenis="",kelas="",kecamatan="",alamat="",idbase="",foto="",status="";

    DatabaseReference drl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);
        session=new UserSessionManager(getApplicationContext());
        HashMap<String, String> user = session.getUserDetails();
         hppemilik = user.get("hppemilik") ;
         namabimbel = user.get("namabimbel") ;
         hp = user.get("hp") ;
         kunci = user.get("kunci") ;
              nama = user.get("nama") ;
        email = user.get("email") ;
        jenis = user.get("jenis") ;
        kelas = user.get("kelas") ;
        kecamatan = user.get("kecamatan") ;
        alamat = user.get("alamat") ;
        idbase = user.get("idbase") ;
        foto = user.get("foto") ;
        status = user.get("status") ;
        // The legacy client needs its Android context set before the Firebase constructor on the
        // next line runs.
        Firebase.setAndroidContext(this);
        firebase=new Firebase(Firebase_Server_URL);
         // The stored idbase is discarded here, so both the saved session and every idbasea write
         // use the current token.
         idbase= FirebaseInstanceId.getInstance().getToken();
        // Saves the same values read above, with only idbase changed.
        session.createUserLoginSession(hppemilik,namabimbel,hp,kunci,nama,email,jenis,kelas,kecamatan,alamat,idbase,foto,status);

        // Starts the lookup chain; the splash layout stays on screen until a callback calls
        // finish.
        ceksiswa();
    }
    public void ceksiswa() {
        // Each lookup reassigns drl to its own node, so the write inside its callback goes under
        // that same node.
        drl= FirebaseDatabase.getInstance().getReference(hppemilik).child("siswa");
        // A single-value listener fires once with every child whose hp field equals the stored hp,
        // or with an empty snapshot.
        drl.orderByChild("hp").equalTo(hp).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()){
                    // Each matching child is checked in turn, and each branch calls finish.
                    for (DataSnapshot dt:dataSnapshot.getChildren()){
                        Siswadetil sis=dt.getValue(Siswadetil.class);
                        String kunksis=sis.getKunci();
                        if (kunksis.equals(kunci)){
                            // The write targets the child keyed by hp, for example
                            // siswa/<hp>/idbasea, and not dt's own key.
                            drl.child(hp).child("idbasea").setValue(idbase);
                            Intent ix=new Intent(Splashscreen.this,Menusiswa.class);
                            startActivity(ix);
                            finish();
                        }else{
                            Toast.makeText(Splashscreen.this,"Kemungkinan Password telah dirubah",Toast.LENGTH_LONG).show();
                            finish();
                        }
                    }
                }else{
                    // Reached only when no siswa child has this hp, so a user found as siswa with
                    // a wrong kunci never reaches the tutor check.
                    cektutor(); //if data not found ,,,,
                }

            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    public void cektutor() {
        // Same flow as ceksiswa, under the tutor node, and it leads to Menututor.
        drl= FirebaseDatabase.getInstance().getReference(hppemilik).child("tutor");
        drl.orderByChild("hp").equalTo(hp).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()){
                    for (DataSnapshot dt:dataSnapshot.getChildren()){
                        Tutordetil sis=dt.getValue(Tutordetil.class);
                        String kunksis=sis.getKunci();
                        if (kunksis.equals(kunci)){
                            drl.child(hp).child("idbasea").setValue(idbase);
                            Intent ix=new Intent(Splashscreen.this,Menututor.class);
                            startActivity(ix);
                            finish();
                        }else{
                            Toast.makeText(Splashscreen.this,"Kemungkinan Password telah dirubah",Toast.LENGTH_LONG).show();
                            finish();
                        }
                    }
                }else{
                    // Runs only after both siswa and tutor returned empty snapshots.
                    cekadmin(); //if data not found ,,,,
                }

            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }


    public void cekadmin() {
        // This is the last node in the chain.
        drl= FirebaseDatabase.getInstance().getReference(hppemilik).child("admin");
        drl.orderByChild("hp").equalTo(hp).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()){
                    for (DataSnapshot dt:dataSnapshot.getChildren()){
                        Admindetil sis=dt.getValue(Admindetil.class);
                        String kunksis=sis.getKunci();
                        if (kunksis.equals(kunci)){
                            drl.child(hp).child("idbasea").setValue(idbase);
                            Intent ix=new Intent(Splashscreen.this,Menuadmin.class);
                            startActivity(ix);
                            finish();
                        }else{
                            Toast.makeText(Splashscreen.this,"Kemungkinan Password telah dirubah",Toast.LENGTH_LONG).show();
                            finish();
                        }
                    }
                }else {
                    // No node had this hp, so the activity closes without opening any menu.
                    Toast.makeText(Splashscreen.this,"Akun Anda Tidak ditemukan, Kemungkinan Password telah dirubah",Toast.LENGTH_LONG).show();
                    finish();
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
}
