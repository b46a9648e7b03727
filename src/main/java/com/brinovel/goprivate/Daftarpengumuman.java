/*
 * Shows announcements for a tutoring account and lets admins post new ones to either students or
 * tutors. Posting writes the announcement under the account's pengumuman node, logs a line under
 * monitor, fans out one notification entry per student or tutor into the shared notifikasi/notif
 * node, and reloads the list. Users whose jenis is admin get a live view of the latest 50 entries,
 * held in queryadmin and listeneradmin and released in onDestroy. Everyone else gets a one-time
 * read filtered to their own jenis. The target audience lives in jenispengumuman, which the tpilih
 * button toggles.
 */
package com.brinovel.goprivate;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.firebase.client.Firebase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class Daftarpengumuman extends AppCompatActivity {

    public static final String Firebase_Server_URL = "https://database.example/";
    RecyclerView recyclerView;

    Firebase firebase;
    /**
     * drpe, drs and drt sit under the account node named by hppemilik, while drsms and drnotif sit
     * under the notifikasi node shared by all accounts.
     */
    DatabaseReference drpe, drs, drt, drsms, drnotif;

    EditText etanya;
    FloatingActionButton ttanya, tpilih;
    LinearLayout ktambahp;

    RecyclerView.Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daftarpengumuman);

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

        drpe = FirebaseDatabase.getInstance().getReference(hppemilik).child("pengumuman");
        drs = FirebaseDatabase.getInstance().getReference(hppemilik).child("siswa");
        drt = FirebaseDatabase.getInstance().getReference(hppemilik).child("tutor");

        drsms = FirebaseDatabase.getInstance().getReference("notifikasi").child("sms");
        drnotif = FirebaseDatabase.getInstance().getReference("notifikasi").child("notif");


        etanya = (EditText)findViewById(R.id.etanya);
        ttanya = (FloatingActionButton) findViewById(R.id.ttanya);
        tpilih = (FloatingActionButton) findViewById(R.id.tpilih);
        ktambahp = (LinearLayout)findViewById(R.id.ktambahp);

        // The posting panel is made visible only for admin users; for others it keeps whatever
        // visibility the layout gives it.
        if(jenis.equals("admin")){
            ktambahp.setVisibility(View.VISIBLE);
        }

        tpilih.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any value other than siswa flips back to siswa, so the target only ever
                // alternates between the two, and the icon and toast confirm the new choice.
                if(jenispengumuman.equals("siswa")){
                    jenispengumuman = "tutor";
                    tpilih.setImageResource(R.drawable.profilguru);
                    Toast.makeText(Daftarpengumuman.this,"Pengumuman ke Tutor", Toast.LENGTH_LONG).show();
                }
                else{
                    jenispengumuman = "siswa";
                    tpilih.setImageResource(R.drawable.profilsiswa);
                    Toast.makeText(Daftarpengumuman.this,"Pengumuman ke Siswa", Toast.LENGTH_LONG).show();
                }
            }
        });

        //tambah pengumuman
        ttanya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tanya = etanya.getText().toString();
                // An empty announcement is refused with a toast and nothing is written.
                if(tanya.equals("") || tanya.isEmpty()){
                    Toast.makeText(Daftarpengumuman.this,"Kolom pengumuman Tidak Boleh Kosong", Toast.LENGTH_LONG).show();
                }
                else{
                    tanggal = new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date());
                    String id = drpe.push().getKey();
                    // The announcement's jenis is the chosen audience, which is the value the
                    // non-admin list filters on.
                    Pengumumandetil ml = new Pengumumandetil(id, jenispengumuman, tanya, "1");
                    drpe.child(id).setValue(ml);

                    etanya.setText("");

                    isimonitor = tanya;
                    monitor();

                    // Notifications go only to the group chosen by jenispengumuman, and each
                    // callback reads the tanya field at the moment it runs.
                    if(jenispengumuman.equals("tutor")){
                        notifketutor();
                    }
                    else if(jenispengumuman.equals("siswa")){
                        notifkesiswa();
                    }

                    // The list is reloaded through the same branch as at startup, so admins keep a
                    // single live listener.
                    if(jenis.equals("admin")){
                        daftarpengumumanadmin();
                    }
                    else{
                        daftarpengumuman();
                    }
                }
            }
        });

        if(jenis.equals("admin")){
            daftarpengumumanadmin();
        }
        else{
            daftarpengumuman();
        }
    }

    public void daftarpengumuman(){
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Reverse layout with stackFromEnd shows the last list element at the top, so newer
        // entries appear first.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Non-admins see only announcements whose jenis equals their own; for example, a user with
        // jenis siswa gets the entries posted to siswa. This is a one-time read, so later posts
        // appear only when the method is called again.
        Query query = drpe.orderByChild("jenis").equalTo(jenis);
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                list.clear();
                for(DataSnapshot data : dataSnapshot.getChildren()){
                    Pengumumandetil ml = data.getValue(Pengumumandetil.class);
                    list.add(ml);
                }
                adapter = new Rvpengumuman(Daftarpengumuman.this, list);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }


    public void daftarpengumumanadmin(){
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Removing the previous listener keeps at most one live listener, since this method runs
        // again after every post.
        if(queryadmin != null){
            queryadmin.removeEventListener(listeneradmin);
        }
        // limitToLast(50) keeps the 50 entries with the highest id, which are the newest push
        // keys.
        Query query = drpe.orderByChild("id").limitToLast(50);
        queryadmin = query;
        // addValueEventListener returns the listener it attached, and that listener is kept so it
        // can be removed later.
        listeneradmin = query.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                list.clear();
                for(DataSnapshot data : dataSnapshot.getChildren()){
                    Pengumumandetil ml = data.getValue(Pengumumandetil.class);
                    list.add(ml);
                }
                // The admin adapter is used only when the logged-in hp equals the account owner's
                // hppemilik; other admins get the plain adapter.
                if(hppemilik.equals(hp)) {
                    adapter = new Rvpengumumanadmin(Daftarpengumuman.this, list);
                }
                else{
                    adapter = new Rvpengumuman(Daftarpengumuman.this, list);
                }
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Detaching and clearing queryadmin stops updates into this destroyed activity.
        if(queryadmin != null){
            queryadmin.removeEventListener(listeneradmin);
            queryadmin = null;
        }
        super.onDestroy();
    }

    public void notifkesiswa(){
        // Reads the first 1000 students by id once and writes one notification per student,
        // addressed by that student's idbase; only those 1000 are notified.
        Query querys = drs.orderByChild("id").limitToFirst(1000);
        querys.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for(DataSnapshot data : dataSnapshot.getChildren()){
                    Siswadetil ml = data.getValue(Siswadetil.class);
                    idbasenotif = ml.getIdbasea();
                    // Each notification gets its own push key, so entries written for many
                    // students never replace one another.
                    String id = drnotif.push().getKey();
                    Notifikasidetil mp = new Notifikasidetil(id, idbasenotif, "Pengumuman Baru", tanya, "1");
                    drnotif.child(id).setValue(mp);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    public void notifketutor(){
        // Same fan-out as notifkesiswa, run over the first 1000 tutors by id.
        Query queryt = drt.orderByChild("id").limitToFirst(1000);
        queryt.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for(DataSnapshot data : dataSnapshot.getChildren()){
                    Tutordetil ml = data.getValue(Tutordetil.class);
                    idbasenotif = ml.getIdbasea();
                    String id = drnotif.push().getKey();
                    Notifikasidetil mp = new Notifikasidetil(id, idbasenotif, "Pengumuman Baru", tanya, "1");
                    drnotif.child(id).setValue(mp);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    public void monitor(){
        // Builds a log line made of the weekday, day, month, year and time, then the poster's
        // name, then the announcement text, and stores it with an empty jenis under the account's
        // monitor node.
        isimonitor = new SimpleDateFormat("EEE, d MMM yyyy HH:mm").format(new Date())
                + ", " + nama + ", " + tanya;
        DatabaseReference drbackup = FirebaseDatabase.getInstance().getReference(hppemilik).child("monitor");
        String id = drbackup.push().getKey();
        Pengumumandetil ml = new Pengumumandetil(id, "", isimonitor, "1");
        drbackup.child(id).setValue(ml);
    }

    //variabel global

    String hppemilik = "";
    String namabimbel= "";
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

    List<Pengumumandetil> list = new ArrayList<>();
    private Query queryadmin;
    private ValueEventListener listeneradmin;
    UserSessionManager session;
    String tanggal = "";
    /**
     * Default audience until tpilih is pressed; the first press switches it to tutor.
     */
    String jenispengumuman = "siswa";
    String tanya = "";

    //notif firebase
    private final String FCM_API = "https://fcm.googleapis.com/fcm/send";
    String judulnotif = "", isinotif = "", idbasenotif ="", isimonitor = "";

}
