/*
 * Shows one tutoring schedule and lets the user attach a student to it, using Firebase paths under
 * the owner key hppemilik taken from the session. onCreate reads the schedule id and opens
 * references to the jadwal, siswa and jadwalsementara nodes. It then calls Datajadwal, which calls
 * datasiswa, which calls daftarsiswaa; each registers its own read and calls the next at once,
 * without waiting for data, so their callbacks can arrive in any order. Datajadwal fills the tutor
 * card and closes the screen unless the status is "1". datasiswa watches the newest
 * jadwalsementara entry and arms the button that copies its student into the schedule with status
 * "3", while daftarsiswaa lists the owner's students.
 */
package com.brinovel.goprivate;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.firebase.client.Firebase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class Jadwaltutorkesiswa extends AppCompatActivity {
    /**
     * Passed to the legacy Firebase client in onCreate; the reads and writes below go through
     * FirebaseDatabase.getInstance() instead.
     */
    public static final String Firebase_Server_URL = "https://app-database.example/";
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    /**
     * drj, drs and drjs point at the jadwal, siswa and jadwalsementara children of the owner node
     * named by hppemilik.
     */
    DatabaseReference drj, drs, drjs;
    Firebase firebase;
    TextView bstatus, bnamatutor,bmapeltutor, balamattutor, bnamasiswa, bkelassiswa, balamatsiswa;
    CircleImageView ifotosiswa, ifototutor;
    LinearLayout kwasiswa,kwatutor;
    CardView ktutor, ksiswa;
    Button tbuat;

    // Session Manager Class
    UserSessionManager session;

    /**
     * Session values are copied here in onCreate; statusjalan holds the schedule's raw status code
     * and ketstatusjalan its label, which keeps its previous value when the code matches none of
     * the known ones.
     */
    String hppemilik="", namabimbel="",  hp="", kunci="", nama="", email="", jenis="", kelas="", kecamatan="",
            alamat="", idbase="", foto="", status="", id="", statusjalan="", ketstatusjalan="";

    /**
     * Student rows loaded by daftarsiswaa, cleared and refilled on each read and handed to the
     * adapter.
     */
    List<Siswadetil> list = new ArrayList<>();

    /**
     * Student data cached from the newest jadwalsementara entry; the button's click handler reads
     * these fields at click time, so it writes whatever the last qualifying snapshot held.
     */
    String namasiswa="", kelassiswa="", mapelsiswa="", hpsiswa="", alamatsiswa="", fotosiswa="",
            tanggalpesan="", idbasesiswa="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jadwaltutorkesiswa);

        // The schedule id is matched against the "id" child when reading and is used as the child
        // key when writing; getExtras() expects the launching intent to carry extras.
        id = getIntent().getExtras().getString("id");
        if (id.equals("") ){
            this.finish();
        }

        // Session class instance
        session = new UserSessionManager(getApplicationContext());

        // hppemilik taken from this map becomes the root of every database path on this screen.
        HashMap<String, String> user = session.getUserDetails();

        // get user details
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

        // The legacy client needs the Android context set before new Firebase(...) is built.
        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        drj = FirebaseDatabase.getInstance().getReference(hppemilik).child("jadwal");
        drs = FirebaseDatabase.getInstance().getReference(hppemilik).child("siswa");
        drjs = FirebaseDatabase.getInstance().getReference(hppemilik).child("jadwalsementara");

        // Blanks the student name in the temporary entry keyed by hppemilik, so an older name
        // there fails the length check in datasiswa and does not fill the student card until a new
        // name is written.
        drjs.child(hppemilik).child("namasiswa").setValue("");

        bstatus = (TextView) findViewById(R.id.bstatus);
        bnamatutor = (TextView) findViewById(R.id.bnamatutor);
        bmapeltutor = (TextView) findViewById(R.id.bmapeltutor);
        balamattutor = (TextView) findViewById(R.id.balamattutor);

        bnamasiswa = (TextView) findViewById(R.id.bnamasiswa);
        bkelassiswa = (TextView) findViewById(R.id.bkelassiswa);
        balamatsiswa = (TextView) findViewById(R.id.balamatsiswa);

        ksiswa = (CardView) findViewById(R.id.ksiswa);

        ifotosiswa = (CircleImageView) findViewById(R.id.ifotosiswa);
        ifototutor = (CircleImageView) findViewById(R.id.ifototutor);

        tbuat = (Button) findViewById(R.id.tbuat);

        Datajadwal();

    }

    /**
     * Reads the schedule once: children of jadwal whose "id" equals id, keeping at most the last
     * one; a match fills the tutor card, no match closes the screen.
     */
    public void Datajadwal() {

        drj.orderByChild("id").equalTo(id).limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    for (DataSnapshot issue : dataSnapshot.getChildren()) {

                        Jadwaldetil jadwaldetil = issue.getValue(Jadwaldetil.class);

                        // Codes "1" to "10" map to labels; for example status "4" gives "Aktif",
                        // and bstatus then shows the waktu value followed by " - Aktif".
                        statusjalan = jadwaldetil.getStatus();

                        if (statusjalan.equals("1")){
                            ketstatusjalan = "Menunggu Siswa";
                        }
                        if (statusjalan.equals("2")){
                            ketstatusjalan = "Menunggu Bayar";
                        }
                        if (statusjalan.equals("3")){
                            ketstatusjalan = "Menunggu Tutor";
                        }
                        if (statusjalan.equals("4")){
                            ketstatusjalan = "Aktif";
                        }
                        if (statusjalan.equals("5")){
                            ketstatusjalan = "Tutor Batal";
                        }
                        if (statusjalan.equals("6")){
                            ketstatusjalan = "Siswa Batal";
                        }
                        if (statusjalan.equals("7")){
                            ketstatusjalan = "Siswa Ijin";
                        }
                        if (statusjalan.equals("8")){
                            ketstatusjalan = "Tutor Ijin";
                        }
                        if (statusjalan.equals("9")){
                            ketstatusjalan = "Paket Habis";
                        }
                        if (statusjalan.equals("10")){
                            ketstatusjalan = "Siswa 0 Sesi - Tutor Terima Jadwal";
                        }
                        // Set Data Jadwal

                        bstatus.setText(jadwaldetil.getWaktu() + " - " + ketstatusjalan);
                        bnamatutor.setText(jadwaldetil.getNamatutor());
                        bmapeltutor.setText(jadwaldetil.getMapeltutor());
                        balamattutor.setText(jadwaldetil.getAlamattutor());

                        // Photo values of three characters or fewer count as no photo and use the
                        // default drawable; longer values are loaded by Glide, which falls back to
                        // the same drawable on error.
                        if (jadwaldetil.getFototutor().length() <= 3) {
                            ifototutor.setImageResource(R.drawable.profilguru);
                        } else {
                            Glide.with(getApplicationContext())
                                    .load(jadwaldetil.getFototutor())
                                    .thumbnail(0.5f).crossFade()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .error(R.drawable.profilguru)
                                    .into(ifototutor);
                        }

                        // only a schedule still waiting for a student can be filled
                        if (!jadwaldetil.getStatus().equals("1")) {
                            // Status "3", written by the button below, also lands here on a later
                            // visit, so a schedule that already received a student is refused.
                            Toast.makeText(Jadwaltutorkesiswa.this, "Jadwal Telah terisi Siswa", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    }
                }
                else {
                    finish();
                }
            }
            @Override
            public void onCancelled(DatabaseError cancelError) {
            }
        });

        // Called right after the read is registered, not from its callback, so the student
        // listener starts before the schedule data is known.
        datasiswa();

    }

    /**
     * Keeps a live listener on the jadwalsementara child with the highest "id" value; every change
     * to that child runs onDataChange again.
     */
    public void datasiswa() {

        // Stored in fields so onDestroy can detach this listener.
        querydaftar = drjs.orderByChild("id").limitToLast(1);
        listenerdaftar = querydaftar.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    for (DataSnapshot issue : dataSnapshot.getChildren()) {
                        Jadwaldetil jadwaldetil = issue.getValue(Jadwaldetil.class);

                        // Names of five characters or fewer, including the blank written in
                        // onCreate, leave the card and button untouched; a four-character name is
                        // ignored, a seven-character one fills them.
                        if (jadwaldetil.getNamasiswa().length() > 5) {

                            ksiswa.setVisibility(View.VISIBLE);

                            // Set Data siswa
                            bnamasiswa.setText(jadwaldetil.getNamasiswa());
                            bkelassiswa.setText("Kelas " + jadwaldetil.getKelassiswa() + " Mapel " + jadwaldetil.getMapelsiswa());
                            balamatsiswa.setText(jadwaldetil.getNamaortusiswa() +", " + jadwaldetil.getAlamatsiswa());

                            // Cached so the click handler can write them without rereading the
                            // entry.
                            namasiswa = jadwaldetil.getNamasiswa();
                            kelassiswa = jadwaldetil.getKelassiswa() ;
                            mapelsiswa = jadwaldetil.getMapelsiswa();
                            hpsiswa = jadwaldetil.getHpsiswa();
                            alamatsiswa = jadwaldetil.getAlamatsiswa();
                            fotosiswa = jadwaldetil.getFotosiswa();
                            idbasesiswa = jadwaldetil.getIdbasesiswa();

                            if (jadwaldetil.getFotosiswa().length() <= 3) {
                                ifotosiswa.setImageResource(R.drawable.profilsiswa);
                            } else {
                                Glide.with(getApplicationContext())
                                        .load(jadwaldetil.getFotosiswa())
                                        .thumbnail(0.5f).crossFade()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .error(R.drawable.profilsiswa)
                                        .into(ifotosiswa);
                            }

                            // Set again on each qualifying update, replacing the earlier listener;
                            // until the first qualifying snapshot arrives the button has no
                            // listener and a tap does nothing.
                            tbuat.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    SimpleDateFormat df;
                                    // The pattern uses the device's default locale, so day and
                                    // month names follow the phone's language.
                                    df = new SimpleDateFormat("EEE, d MMM yyyy HH:mm");
                                    String tanggal = df.format(new Date());
                                    // update
                                    drj.child(id).child("namasiswa").setValue(namasiswa);
                                    drj.child(id).child("kelassiswa").setValue(kelassiswa);
                                    drj.child(id).child("mapelsiswa").setValue(mapelsiswa);
                                    drj.child(id).child("hpsiswa").setValue(hpsiswa);
                                    drj.child(id).child("alamatsiswa").setValue(alamatsiswa);
                                    drj.child(id).child("fotosiswa").setValue(fotosiswa);
                                    drj.child(id).child("tanggalpesan").setValue(tanggal);
                                    drj.child(id).child("idbasesiswa").setValue(idbasesiswa);
                                    // Status "3" is the one Datajadwal labels "Menunggu Tutor".
                                    drj.child(id).child("status").setValue("3");
                                }
                            });

                        }

                    }
                }
            }
            @Override
            public void onCancelled(DatabaseError cancelError) {
            }
        });

        // Also started without waiting for any callback.
        daftarsiswaa();

    }

    /**
     * Reads all children of the owner's siswa node once and shows them; later database changes do
     * not refresh the list.
     */
    public void daftarsiswaa() {

        // Recycer view list

        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // Replaced a few lines below; the reversed manager with stack-from-end is the one that
        // stays, so the first loaded student sits at the bottom and the last at the top.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager llm = new LinearLayoutManager(Jadwaltutorkesiswa.this, LinearLayoutManager.VERTICAL, true);
        llm.setStackFromEnd(true);
        recyclerView.setLayoutManager(llm);



        drs.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Cleared first so a repeated callback does not duplicate rows.
                list.clear();
                for(DataSnapshot snapshot: dataSnapshot.getChildren()){
                    Siswadetil p = snapshot.getValue(Siswadetil.class);
                    list.add(p);
                }

                // A new adapter is built on each read rather than updating the old one.
                adapter = new Rvjadwatutorkesiswa(Jadwaltutorkesiswa.this, list);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    Query querydaftar;
    ValueEventListener listenerdaftar;

    @Override
    protected void onDestroy() {
        // Only the live jadwalsementara listener needs removal; the single-value reads detach
        // themselves after firing once.
        if (listenerdaftar != null) {
            querydaftar.removeEventListener(listenerdaftar);
        }
        super.onDestroy();
    }
}
