/*
 * Shows one tutor's record from the Firebase Realtime Database under the signed-in owner's node,
 * with three panels (profile, schedules, attendance) switched by a bottom navigation bar. onCreate
 * reads the tutor's phone number from the intent extras and the user's details from the session,
 * builds the database references, wires the buttons, then opens the profile panel. datatutora
 * starts a tutor query whose callback fills the views and calls wasms to build contact links, and
 * right away starts daftarulasan, which loads reviews and then starts datatutorkl for the
 * online-class balance. Every query is filtered by the shared hptutor field.
 */
package com.brinovel.goprivate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class Profiltutor extends AppCompatActivity {
    /**
     * Each menu id opens one panel. Returning true shows the item as selected; an unknown id
     * returns false, so the selection is not shown.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    datatutora();
                    return true;
                case R.id.navigation_dashboard:
                    daftarjadwala();
                    return true;
                case R.id.navigation_notifications:
                    daftarabsena();
                    return true;
            }
            return false;
        }

    };

    /**
     * Copied from the session in onCreate. hppemilik is the root node of every per-owner database
     * path, and hp and jenis decide whether the delete and admin controls appear.
     */
    String hppemilik = "", namabimbel = "", hp = "", kunci = "", nama = "", email = "", jenis = "",
            kelas = "", kecamatan = "", alamat = "", idbase = "", foto = "", status = "";
    /**
     * statushapus drives the two-tap delete: "1" means no tap yet and "2" means the confirmation
     * text is showing. hptutorb, namatutor and passwordjalan are filled from the tutor record and
     * read later by wasms.
     */
    String hptutor = "", hptutorb = "", namatutor = "", statushapus = "1", passwordjalan = "";
    String alamatfoto = "";
    public static final String Firebase_Server_URL = "https://your-project-id.firebaseio.com/";
    UserSessionManager session;
    /**
     * These point at jadwal, tutor, this tutor's ulasan and absen under the owner's node. They are
     * assigned in onCreate, so every loader must run after it.
     */
    DatabaseReference drj, drt, drul,dra;
    //List
    List<Ulasandetil> listulasan = new ArrayList<>();
    /**
     * Each list is reused across loads and cleared in its callback before refilling, so reopening
     * a panel does not duplicate rows.
     */
    List<Jadwaldetil> listjadwal = new ArrayList<>();
    List<Absendetil> listhadir = new ArrayList<>();
    RecyclerView.Adapter adapterulasan,adapterjadwal,adapterhadir;
    RecyclerView rulasan,rjadwal,rhadir;
    Firebase firebase;
    SwipeRefreshLayout swLayout;
    Button tpl,thpl,tgaji,tedit,thapus,tterima;
    CardView kadmin;
    //TextView
    TextView balamat, bkunci, brating, bulasan, bnamatutor, bsaldo, bpendidikan, bmapel, btipebelajar, bhp,bsaldokl;
    CircleImageView ifototutor;
    Button btelptutor, bsmstutor, bwatutor,bwatutorb;
    /**
     * statustutor mirrors the tutor record's status field. The accept button toggles it between
     * "2" and "3" and writes the same value back to the database.
     */
    String whata = "", whatb = "",statustutor="1";
    RelativeLayout kprofil,kjadwal,khadir;
    /**
     * Unlike the references above, this path starts at the database root, not under the owner's
     * node.
     */
    DatabaseReference drtkl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profiltutor);
        Bundle bundle = this.getIntent().getExtras();
        // The caller must supply the "hptutor" extra. Every query, delete and contact link on this
        // screen is keyed by it.
        hptutor = bundle.getString("hptutor");
        if (hptutor.equals("")) {
            // finish() only schedules the close. onCreate still runs to its end, so the code below
            // executes even with an empty hptutor.
            finish();
        }
        session = new UserSessionManager(getApplicationContext());
        HashMap<String, String> userDetails = session.getUserDetails();
        hppemilik = userDetails.get("hppemilik");
        namabimbel = userDetails.get("namabimbel");
        hp = userDetails.get("hp");
        kunci = userDetails.get("kunci");
        nama = userDetails.get("nama");
        email = userDetails.get("email");
        jenis = userDetails.get("jenis");
        kelas = userDetails.get("kelas");
        kecamatan = userDetails.get("kecamatan");
        alamat = userDetails.get("alamat");
        idbase = userDetails.get("idbase");
        foto = userDetails.get("foto");
        status = userDetails.get("status");

        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        // Paths are nested by child(): for an owner node "X", drul resolves to
        // X/tutor/<hptutor>/ulasan.
        drj = FirebaseDatabase.getInstance().getReference(hppemilik).child("jadwal");
        drt = FirebaseDatabase.getInstance().getReference(hppemilik).child("tutor");
        drul = FirebaseDatabase.getInstance().getReference(hppemilik).child("tutor").child(hptutor).child("ulasan");
        dra = FirebaseDatabase.getInstance().getReference(hppemilik).child("absen");
        drtkl=FirebaseDatabase.getInstance().getReference("kelasonline").child("tutor");
        bnamatutor = (TextView) findViewById(R.id.bnamatutor);
        bmapel = (TextView) findViewById(R.id.bmapel);
        btipebelajar = (TextView) findViewById(R.id.btipebelajar);
        balamat = (TextView) findViewById(R.id.balamat);
        bkunci = (TextView) findViewById(R.id.bkunci);
        bsaldo = (TextView) findViewById(R.id.bsaldo);
        bpendidikan = (TextView) findViewById(R.id.bpendidikan);
        brating = (TextView) findViewById(R.id.brating);
        bulasan = (TextView) findViewById(R.id.bulasan);
        bhp = (TextView) findViewById(R.id.bhp);
        btelptutor = (Button) findViewById(R.id.btelptutor);
        bsmstutor = (Button) findViewById(R.id.bsmstutor);
        bwatutor = (Button) findViewById(R.id.bwatutor);
        bwatutorb = (Button) findViewById(R.id.bwatutorb);
        ifototutor = (CircleImageView) findViewById(R.id.ifototutor);
        tpl = (Button) findViewById(R.id.tpl);
        thpl = (Button) findViewById(R.id.thpl);
        tgaji = (Button) findViewById(R.id.tgaji);

        kadmin = (CardView) findViewById(R.id.kadmin);
        tedit = (Button) findViewById(R.id.tedit);
        thapus = (Button) findViewById(R.id.thapus);
        kprofil = (RelativeLayout) findViewById(R.id.kprofil);
        kjadwal = (RelativeLayout) findViewById(R.id.kjadwal);
        khadir = (RelativeLayout) findViewById(R.id.khadir);

        bsaldokl = (TextView) findViewById(R.id.bsaldokl);
        tterima=(Button)findViewById(R.id.tterima);
        swLayout = (SwipeRefreshLayout) findViewById(R.id.sktutor);
        swLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits one second, stops the spinner, then reloads the profile. Because
                // datatutora chains daftarulasan and datatutorkl, the reviews and online-class
                // balance reload as well.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swLayout.setRefreshing(false);
                        datatutora();
                    }
                }, 1000);
            }
        });
        // For admins the admin card and the password line become visible; for anyone else they
        // keep the visibility set in the layout.
        if (jenis.equals("admin")) {
            kadmin.setVisibility(View.VISIBLE);
            bkunci.setVisibility(View.VISIBLE);

        }
        tedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent f = new Intent(Profiltutor.this, Edittutor.class);
                // Each target screen reads the tutor number under its own extra key: "hptutor"
                // here, "hppl" for Hasilpl and "hpgaji" for Gajitutor.
                f.putExtra("hptutor", hptutor);
                Profiltutor.this.startActivity(f);
            }
        });

        thpl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent f = new Intent(Profiltutor.this, Hasilpl.class);
                f.putExtra("hppl", hptutor);
                 Profiltutor.this.startActivity(f);
            }
        });
        tgaji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent f = new Intent(Profiltutor.this, Gajitutor.class);
                f.putExtra("hpgaji", hptutor);
                Profiltutor.this.startActivity(f);
            }
        });
        tterima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener only sets status "3". Once the tutor record loads, datatutora
                // replaces it with a listener that toggles the status, so this one applies only
                // until that callback runs.
                if(hptutor.length()>2){
                    drt.child(hptutor).child("status").setValue("3");
                    tterima.setText("UnProved");

                }

            }
        });

        // Only the owner, whose session hp equals hppemilik, sees the delete button.
        if(hppemilik.equals(hp)){
            thapus.setVisibility(View.VISIBLE);
        }else{
            thapus.setVisibility(View.GONE);
        }

        // First tap asks for confirmation, second tap deletes the tutor and their schedules
        thapus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the first tap the state stays "2", so every later tap goes on to the
                // delete branch.
                if(statushapus.equals("1")){
                    statushapus="2";
                    thapus.setText("Apakah Anda Yakin ?");
                }else{
                    // Only numbers of 8 to 15 characters are deleted. For example, "08123456789"
                    // has 11 characters and passes; anything outside that range leaves the tap
                    // with no effect and the screen open.
                    if(hptutor.length()>7&&hptutor.length()<16){
                        drt.child(hptutor).removeValue();
                        // Removes each schedule entry whose hptutor matches, one by one, using the
                        // entry's getId() as its key under jadwal. The tutor node removal and this
                        // query run at the same time.
                        drj.orderByChild("hptutor").equalTo(hptutor).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                if(dataSnapshot.exists()){
                                    for (DataSnapshot areaSnapshot : dataSnapshot.getChildren()) {
                                        Jadwaldetil dJ = areaSnapshot.getValue(Jadwaldetil.class);
                                        drj.child(dJ.getId()).removeValue();
                                    }
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                            }
                        });
                        // Closes the screen at once without waiting for the schedule query's
                        // callback, which still runs after the activity finishes.
                        finish();
                    }
                }


            }
        });

        datatutora();

    }

    /**
     * Opens the profile panel and loads the tutor record by phone number into the views. It also
     * re-registers the navigation listener and checks the first tab, so the bar matches when it is
     * reached from onCreate or a refresh.
     */
    public  void datatutora(){
        final BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        navigation.getMenu().getItem(0).setChecked(true);
        kprofil.setVisibility(View.VISIBLE);
        kjadwal.setVisibility(View.GONE);
        khadir.setVisibility(View.GONE);
        // Matches tutor entries whose hp field equals hptutor. limitToLast(1) keeps at most one
        // match, so the loop body runs once or not at all.
        drt.orderByChild("hp").equalTo(hptutor).limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    for (DataSnapshot areaSnapshot : dataSnapshot.getChildren()) {
                        Tutordetil dT = areaSnapshot.getValue(Tutordetil.class);
                        alamatfoto = dT.getFoto();
                        // An empty photo URL shows the default drawable and attaches no tap
                        // handler. Otherwise Glide shows a thumbnail at 40% size first and falls
                        // back to the same drawable on error, and a tap opens the full photo.
                        if(dT.getFoto().equals("")){
                            ifototutor.setImageResource(R.drawable.profilguru);
                        }else{
                            Glide.with(getApplicationContext()).load(dT.getFoto())
                                    .thumbnail(0.4f)
                                    .crossFade()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .error(R.drawable.profilguru)
                                    .into(ifototutor);
                            ifototutor.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent f = new Intent(Profiltutor.this, Lihatfoto.class);
                                    f.putExtra("alamatfoto", alamatfoto);
                                    Profiltutor.this.startActivity(f);
                                }
                            });
                        }
                         namatutor = dT.getNama();
                        passwordjalan=dT.getKunci();
                        hptutorb = dT.getHpwa();
                        bnamatutor.setText(namatutor);

                        // The two subject fields are joined with no separator between them.
                        bmapel.setText(dT.getMapela() + dT.getMapelb());
                        btipebelajar.setText("Tipe " + dT.getTipebelajar());
                        balamat.setText(dT.getKecamatan() + ", " + dT.getAlamat());
                        bkunci.setText("Password " + (dT.getKunci()));
                        bpendidikan.setText(dT.getPendidikan() + ", " + dT.getJurusan());
                        brating.setText(dT.getRating());
                        bhp.setText(dT.getHp());
                        // The balance is parsed as a double and formatted with German grouping,
                        // which uses dots as thousands separators, so 1500000 becomes "1.500.000".
                        String rupiahBaru = NumberFormat.getInstance(Locale.GERMANY).format(Double.parseDouble(String.valueOf(dT.getSaldo())));
                        bsaldo.setText("Saldo Les Privat Rp " + rupiahBaru);
                        tpl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent f = new Intent(Profiltutor.this, Inputpl.class);
                                f.putExtra("hppl", hptutor);
                                f.putExtra("namapl", namatutor);
                                f.putExtra("jenispl", "tutor");
                                Profiltutor.this.startActivity(f);
                            }
                        });
                        // Status "1" hides the accept button. Any other value leaves it as the
                        // layout set it.
                        statustutor=dT.getStatus();

                        if(statustutor.equals("1")){
                            tterima.setVisibility(View.GONE);
                        }

                        if(statustutor.equals("1")){
                            tterima.setVisibility(View.GONE);
                        }
                        if(statustutor.equals("1")){
                            tterima.setVisibility(View.GONE);
                        }
                        // A status of "2" flips to "3" (label UnTrusted), and any other value
                        // flips to "2" (label Trusted). Updating statustutor locally lets the next
                        // tap flip it back without reloading.
                        tterima.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(hptutor.length()>2){
                                  if(statustutor.equals("2")){
                                      drt.child(hptutor).child("status").setValue("3");
                                      tterima.setText("UnTrusted");
                                      statustutor="3";
                                  }else{
                                      drt.child(hptutor).child("status").setValue("2");
                                      tterima.setText("Trusted");
                                      statustutor="2";
                                  }

                                }

                            }
                        });
                        // Called only after namatutor, passwordjalan and hptutorb are set from the
                        // record, because wasms reads all three.
                        wasms();
                    }
                } else {
                    // No tutor has this number, so the screen closes.
                    finish();

                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
         // Starts right after the tutor query is issued, without waiting for its result.
         daftarulasan();
    }

    /**
     * Loads this tutor's reviews, keeping only those with text, into a list that starts at the
     * bottom. It then starts the online-class balance query.
     */
    public void daftarulasan(){
        rulasan = (RecyclerView) findViewById(R.id.rulasan);
        rulasan.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        rulasan.setLayoutManager(mLayoutManager);
        // This second layout manager replaces the first. With reverse layout and stack-from-end,
        // the last child in database order appears at the top.
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        llm.setStackFromEnd(true);
        rulasan.setLayoutManager(llm);
        drul.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // When the reviews node is missing, only the "Belum ada Ulasan" text is set and
                // the list keeps its earlier adapter, if it had one.
                if(dataSnapshot.exists()){
                    listulasan.clear();
                    for (DataSnapshot areaSnapshot : dataSnapshot.getChildren()) {
                        Ulasandetil dU = areaSnapshot.getValue(Ulasandetil.class);
                        // Reviews without text are skipped
                        if(dU.getIsi().equals("")){
                        }else{
                            listulasan.add(dU);
                        }
                    }
                    // A new adapter is built on every load instead of notifying the old one.
                    adapterulasan = new Rvulasan(Profiltutor.this, listulasan);
                    rulasan.setAdapter(adapterulasan);
                }else{
                    bulasan.setText("Belum ada Ulasan");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        // Chained here so the online-class balance refreshes together with the reviews on every
        // profile load.
        datatutorkl();
    }


    /**
     * Shows the schedules panel and lists every jadwal entry whose hptutor matches, using the same
     * reversed layout as the reviews list.
     */
    public void daftarjadwala(){
        final BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        navigation.getMenu().getItem(1).setChecked(true);
        kprofil.setVisibility(View.GONE);
        kjadwal.setVisibility(View.VISIBLE);
        khadir.setVisibility(View.GONE);
        rjadwal = (RecyclerView) findViewById(R.id.rjadwal);
        rjadwal.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        rjadwal.setLayoutManager(mLayoutManager);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        llm.setStackFromEnd(true);
        rjadwal.setLayoutManager(llm);
        drj.orderByChild("hptutor").equalTo(hptutor).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // There is no exists() check. An empty result still clears the list and installs
                // an empty adapter, so no stale rows remain.
                listjadwal.clear();
                for (DataSnapshot areaSnapshot : dataSnapshot.getChildren()) {
                    Jadwaldetil dJ = areaSnapshot.getValue(Jadwaldetil.class);
                    listjadwal.add(dJ);
                }

                adapterjadwal = new Rvjadwal(Profiltutor.this, listjadwal);
                rjadwal.setAdapter(adapterjadwal);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    /**
     * Shows the attendance panel and lists this tutor's absen entries in the reversed layout.
     */
    public void daftarabsena(){
        final BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        navigation.getMenu().getItem(2).setChecked(true);
        kprofil.setVisibility(View.GONE);
        kjadwal.setVisibility(View.GONE);
        khadir.setVisibility(View.VISIBLE);
        rhadir = (RecyclerView) findViewById(R.id.rhadir);
        rhadir.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        rhadir.setLayoutManager(mLayoutManager);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        llm.setStackFromEnd(true);
        rhadir.setLayoutManager(llm);
        // All matches share the same hptutor value, so Firebase orders them by key.
        // limitToLast(200) therefore keeps the 200 matches with the highest keys.
        Query query=dra.orderByChild("hptutor").equalTo(hptutor).limitToLast(200);
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                listhadir.clear();
                for (DataSnapshot areaSnapshot : dataSnapshot.getChildren()) {
                    Absendetil dA=areaSnapshot.getValue(Absendetil.class);
                    listhadir.add(dA);
                }

                adapterhadir = new Rvabsentutor(Profiltutor.this, listhadir);
                rhadir.setAdapter(adapterhadir);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    /**
     * Shows the tutor's balance from the root-level kelasonline/tutor path, matched by hp. The
     * balance line is hidden when there is no match.
     */
    public void datatutorkl(){

        drtkl.orderByChild("hp").equalTo(hptutor).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    // If several entries match, each one overwrites the text, and the last one
                    // stays on screen.
                    for (DataSnapshot areaSnapshot : dataSnapshot.getChildren()) {
                        Kelasonlinetutordetil dT = areaSnapshot.getValue(Kelasonlinetutordetil.class);
                        // Uses the same German grouping as the private-lesson balance, so 250000
                        // becomes "250.000".
                        String rupiahBaru = NumberFormat.getInstance(Locale.GERMANY).format(Double.parseDouble(String.valueOf(dT.getSaldo())));
                        bsaldokl.setText("Saldo Kelas Online Rp " + rupiahBaru);

                    }
                }else{
                    bsaldokl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }


    /**
     * Builds the call, SMS and WhatsApp actions from the tutor data loaded in datatutora.
     */
    public void wasms(){
        // Local numbers are converted to the international form for WhatsApp
        String hptutora="62"+hptutor.substring(1);
        // substring(1) drops the first character, so "081234" becomes "6281234". hptutor must be
        // non-empty here, because substring(1) on an empty string throws.
        String hptutorwa="";
        // A second number is used only if it is longer than 4 characters. Otherwise the second
        // WhatsApp button is hidden and whatb keeps an empty phone parameter.
        if(hptutorb.length()>4){
            hptutorwa="62"+hptutorb.substring(1);
        }else{
            bwatutorb.setVisibility(View.GONE);
        }
        // Final copies are taken because the anonymous listeners below can only capture
        // effectively final locals.
        final String hpaa=hptutor;
        // Prefilled SMS text made of the namabimbel value and the tutor's name.
        final String pesan=namabimbel+", Bapak/Ibu "+namatutor+",  ";

        // The message text carries the tutor's name and password. The literal parts are already
        // encoded as %20.
        whata = "https://api.whatsapp.com/send?phone="+hptutora+"&text="
                +"Bapak/Ibu%20"+namatutor+",%20Password%20"+passwordjalan+",%20"
        ;
        whatb = "https://api.whatsapp.com/send?phone="+hptutorwa+"&text="
                +"Bapak/Ibu%20"+namatutor+",%20Password%20"+passwordjalan+",%20";
        // This also encodes spaces inside the name and password, so a name "A B" becomes "A%20B"
        // and the link stays a valid URI.
        whata=whata.replaceAll(" ","%20");
        whatb=whatb.replaceAll(" ","%20");
        bsmstutor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // ACTION_VIEW on an sms: URI opens a messaging app with the number filled in, and
                // the sms_body extra supplies the draft text.
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                Uri data = Uri.parse("sms:" + hpaa);
                sendIntent.putExtra("sms_body", pesan);
                sendIntent.setData(data);
                startActivity(sendIntent);
            }
        });

        btelptutor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // ACTION_VIEW on a tel: URI opens the dialer with the number filled in but does
                // not place the call.
                Intent phoneIntent = new Intent(Intent.ACTION_VIEW);
                phoneIntent.setData(Uri.parse("tel:" + hpaa));
                startActivity(phoneIntent);

            }
        });
        bwatutor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // The https link is opened by whichever app handles it, a browser or the WhatsApp
                // app.
                Intent watiIntent = new Intent(Intent.ACTION_VIEW);
                watiIntent.setData(Uri.parse(whata));
                startActivity(watiIntent);

            }
        });
        bwatutorb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Same as the first WhatsApp button, but uses the link built from the second
                // number.
                Intent watiIntent = new Intent(Intent.ACTION_VIEW);
                watiIntent.setData(Uri.parse(whatb));
                startActivity(watiIntent);

            }
        });

    }
}
