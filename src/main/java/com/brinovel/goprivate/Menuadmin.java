/*
 * Runs the admin home screen: it reads the signed-in user from UserSessionManager, binds tiles and
 * buttons that open other screens, and shows or hides owner-only controls by comparing stored
 * phone fields. Loading is a chain of single-shot reads from Firebase Realtime Database: dataadmin
 * fills the profile card, daftartanyaadmin lists open questions, daftarjadwal lists schedules, and
 * that last step starts sms. sms and notifikasi form a relay that drains two shared queues under
 * the notifikasi node one entry at a time. Each sms entry goes out as an HTTP request, and each
 * notif entry goes out as an FCM message sent through Volley. The relayjalan flag is the shared
 * state that keeps a single relay loop going, and Notifikasijadwal feeds the notif queue from
 * schedule data before starting the relay.
 */
package com.brinovel.goprivate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.firebase.client.Firebase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the drawer listener itself, and onCreate registers this activity with the navigation
 * view, so onNavigationItemSelected below receives each drawer tap.
 */
public class Menuadmin extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    TextView bnamaadmin, blayanan, bnotifikasi;
    /**
     * Session values are copied once in onCreate. hppemilik names the root node that the per-owner
     * references are built on, and hp is both the admin lookup key and half of the visibility
     * checks. If the session map lacks hppemilik or hp, the field is null and the equals calls in
     * onCreate throw.
     */
    String hppemilik = "", namabimbel = "", hp = "", kunci = "", nama = "", email = "", jenis = "",kelas="",kecamatan="",alamat="", idbase = "", foto = "", status = "";
    ImageView iunbk, imodul, idiskusi, ivideo, ishare,iartikel,ibelajarmandiri,ibahas,iskillcount,iaktifkan,itantanganharian,ibimbelvideo;
    CircleImageView idepan, ifotoadmin;

    UserSessionManager session;
    SwipeRefreshLayout swLayout;
    /**
     * Per-owner references for the admin, jadwal and tanya nodes plus the two shared queues, sms
     * and notif. All are assigned in onCreate before dataadmin first runs.
     */
    DatabaseReference drad, drj, drnotif,drsms,drta;
    Firebase firebase;
    Button ttambahadmin, ttambahmodul, ttambahbimbel, teditprofil, ttambahsoalpaket,tsiswakl,ttutorkl,tbm,tpisa,tcari;
    CardView kadminmaster,kadminmasterpusat;
    Spinner shari;
    LinearLayout ktanya;
    RecyclerView recyclerView,rjadwal;
    RecyclerView.Adapter adapter,adapterjawal;
    /**
     * Backing lists handed to Rvtanya and Rvjadwal; each load clears them and refills them in
     * place.
     */
    List<Tanyadetil> list = new ArrayList<Tanyadetil>();
    List<Jadwaldetil> listjadwal = new ArrayList<Jadwaldetil>();
    Handler handler;
    /**
     * Set while a relay runs, from the first sms query until notifikasi finds the notif queue
     * empty. sms checks it on entry, and only two places reset it: the 20-second reschedule in sms
     * and the empty-queue branch of notifikasi.
     */
    boolean relayjalan = false;
    /**
     * Root address given to the Firebase client built in onCreate; the database references below
     * come from FirebaseDatabase.getInstance() instead.
     */
    public static final String Firebase_Server_URL = "https://your-project-id.firebaseio.com/";
    /**
     * FCM HTTP send endpoint; sendNotification posts every JSON payload here.
     */
    private final String FCM_API = "https://fcm.googleapis.com/fcm/send";
    /**
     * Scratch values for the queue entry currently being relayed, plus the selected spinner label
     * and its code. If the spinner returns a label the tcari handler does not match, the previous
     * code is reused (initially 1).
     */
    String idbasejalan = "", juduljalan = "", pesanjalan = "",nomorhpjalan="", hari = "Senin",kodehari="1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menuadmin);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The floating button, the mtanya menu item and the nav_pertanyaan drawer item all open
        // Daftartanya.
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent a = new Intent(Menuadmin.this, Daftartanya.class);
                startActivity(a);
            }
        });

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Ties the toolbar's drawer icon to the drawer; syncState matches the icon to the drawer's
        // current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The drawer header is a separate layout, so its views are found through getHeaderView(0)
        // and not through the activity's findViewById.
        View hView = navigationView.getHeaderView(0);
        TextView bdepana = (TextView) hView.findViewById(R.id.bdepana);
        TextView bdepanb = (TextView) hView.findViewById(R.id.bdepanb);
        idepan = (CircleImageView) hView.findViewById(R.id.idepan);

        // User fields are read once; later changes to the session are not seen until the activity
        // is created again.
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
        bdepana.setText(nama);
        bdepanb.setText(hp+" "+email);

        // setAndroidContext has to run before the Firebase client is constructed on the next line.
        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        // Schedule, admin and question data are read from under the node named by hppemilik. The
        // sms and notif queues are read from one notifikasi node that does not depend on the
        // session.
        drj = FirebaseDatabase.getInstance().getReference(hppemilik).child("jadwal");
        drad = FirebaseDatabase.getInstance().getReference(hppemilik).child("admin");

        drta = FirebaseDatabase.getInstance().getReference(hppemilik).child("tanya");
        drsms = FirebaseDatabase.getInstance().getReference("notifikasi").child("sms");
        drnotif = FirebaseDatabase.getInstance().getReference("notifikasi").child("notif");
        ifotoadmin = (CircleImageView) findViewById(R.id.ifotoadmin);
        bnamaadmin = (TextView) findViewById(R.id.bnamaadmin);
        blayanan = (TextView) findViewById(R.id.blayanan);
        ktanya = (LinearLayout) findViewById(R.id.ktanya);
        // The question panel starts hidden and becomes visible only when daftartanyaadmin finds at
        // least one matching question.
        ktanya.setVisibility(View.GONE);
        kadminmaster = (CardView) findViewById(R.id.kadminmaster);
        kadminmasterpusat = (CardView) findViewById(R.id.kadminmasterpusat);
        ttambahadmin = (Button) findViewById(R.id.ttambahadmin);
        ttambahbimbel = (Button) findViewById(R.id.ttambahbimbel);
        teditprofil = (Button) findViewById(R.id.teditprofil);
        ttambahsoalpaket = (Button) findViewById(R.id.ttambahsoalpaket);
        ttambahmodul = (Button) findViewById(R.id.ttambahmodul);
        tsiswakl = (Button) findViewById(R.id.tsiswakl);
        ttutorkl = (Button) findViewById(R.id.ttutorkl);
        tpisa = (Button) findViewById(R.id.tpisa);
        tbm = (Button) findViewById(R.id.tbm);
        iunbk = (ImageView) findViewById(R.id.iunbk);
        iunbk.setImageResource(R.drawable.unbk);
        imodul = (ImageView) findViewById(R.id.imodul);
        imodul.setImageResource(R.drawable.moduli);
        idiskusi = (ImageView) findViewById(R.id.idiskusi);
        idiskusi.setImageResource(R.drawable.diskusii);
        ivideo = (ImageView) findViewById(R.id.ivideo);
        ivideo.setImageResource(R.drawable.videobelajar);
        ishare = (ImageView) findViewById(R.id.ishare);
        ishare.setImageResource(R.drawable.share);
        bnotifikasi = (TextView) findViewById(R.id.bnotifikasi);
        shari = (Spinner) findViewById(R.id.shari);
        tcari = (Button) findViewById(R.id.tcari);
        iartikel = (ImageView) findViewById(R.id.iartikel);
        iartikel.setImageResource(R.drawable.artikeli);
        // Each tile sets its image on the ImageView, but the click listener is attached to a
        // separate container view, so the whole card reacts to taps.
        View kartikel = findViewById(R.id.kartikel);
        kartikel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent a = new Intent(Menuadmin.this, Artikeldaftar.class);
                startActivity(a);
            }
        });
        ibelajarmandiri = (ImageView) findViewById(R.id.ibelajarmandiri);
        ibelajarmandiri.setImageResource(R.drawable.belajarmandirii);
        View kbelajarmandiri = findViewById(R.id.kbelajarmandiri);
        kbelajarmandiri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent a = new Intent(Menuadmin.this, Belajarmandiri.class);
                startActivity(a);
            }
        });

        ibahas = (ImageView) findViewById(R.id.ibahas);
        ibahas.setImageResource(R.drawable.bahassoal);
        View kbahas = findViewById(R.id.kbahas);
        kbahas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent a = new Intent(Menuadmin.this, Soalbahastutorpaket.class);
                startActivity(a);
            }
        });
        iskillcount = (ImageView) findViewById(R.id.iskillcount);
        iskillcount.setImageResource(R.drawable.skillcounti);
        View kskillcount = findViewById(R.id.kskillcount);
        kskillcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent a = new Intent(Menuadmin.this, Skillcount.class);
                startActivity(a);
            }
        });
        iaktifkan = (ImageView) findViewById(R.id.iaktifkan);
        iaktifkan.setImageResource(R.drawable.aktifkansoal);
        View kaktifkan = findViewById(R.id.kaktifkan);
        kaktifkan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent a = new Intent(Menuadmin.this, Soalpaketaktifkan.class);
                startActivity(a);
            }
        });
        itantanganharian = (ImageView) findViewById(R.id.itantanganharian);
        itantanganharian.setImageResource(R.drawable.tantanganharian);
        View ktantanganharian = findViewById(R.id.ktantanganharian);
        ktantanganharian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent a = new Intent(Menuadmin.this, Pisasoal.class);
                startActivity(a);
            }
        });
        ibimbelvideo = (ImageView) findViewById(R.id.ibimbelvideo);
        ibimbelvideo.setImageResource(R.drawable.bimbelvideo);
        View kbimbelvideo = findViewById(R.id.kbimbelvideo);
        kbimbelvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other tiles, this one finishes the admin screen, so Back from
                // Bimbelvideokelas does not return here.
                Intent a = new Intent(Menuadmin.this, Bimbelvideokelas.class);
                startActivity(a);
                finish();
            }
        });

        View kunbk  = findViewById(R.id.kunbk);
        kunbk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent a = new Intent(Menuadmin.this, Soalpaketsiswa.class);
                startActivity(a);
            }
        });
        View kmodul  = findViewById(R.id.kmodul);
        kmodul.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent a = new Intent(Menuadmin.this, Moduljenisdaftar.class);
                startActivity(a);
            }
        });
        View kdiskusi  = findViewById(R.id.kdiskusi);
        kdiskusi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent a = new Intent(Menuadmin.this, Diskusi.class);
                startActivity(a);
            }
        });
        View kvideo  = findViewById(R.id.kvideo);
        kvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent a = new Intent(Menuadmin.this, Videodaftar.class);
                startActivity(a);
            }
        });

        // When the signed-in phone equals the owner phone stored in the session, the admin
        // management card is shown; otherwise the card keeps its layout visibility.
        if(hppemilik.equals(hp)){
            kadminmaster.setVisibility(View.VISIBLE);
        }
        // Both session phones must equal this one fixed value before the central card and the
        // content-entry buttons appear; a match on just one of them is not enough.
        if(hppemilik.equals("080000000000")&&hp.equals("080000000000")) {
            ttambahbimbel.setVisibility(View.VISIBLE);
            kadminmasterpusat.setVisibility(View.VISIBLE);
            ttambahsoalpaket.setVisibility(View.VISIBLE);
            ttambahmodul.setVisibility(View.VISIBLE);
            tsiswakl.setVisibility(View.VISIBLE);
            ttutorkl.setVisibility(View.VISIBLE);
            tpisa.setVisibility(View.VISIBLE);
            tbm.setVisibility(View.VISIBLE);
        }
        swLayout = (SwipeRefreshLayout) findViewById(R.id.swlayout);
        swLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 1000 ms before it reloads. dataadmin already chains into daftartanyaadmin
                // and daftarjadwal, so one refresh runs daftarjadwal three times and reaches sms
                // three times. The relayjalan guard makes the second and third sms calls return at
                // once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swLayout.setRefreshing(false);// Turn off Refresh Layout
                        dataadmin();
                        daftartanyaadmin();
                        daftarjadwal();

                    }
                }, 1000);
            }
        });
        // Tapping the admin photo opens Uploadprofil; the new photo appears here only after
        // dataadmin runs again, for example on a refresh.
        ifotoadmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent a = new Intent(Menuadmin.this, Uploadprofil.class);
                startActivity(a);
            }
        });
        ttambahadmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent(Menuadmin.this, Daftaradmin.class);
                startActivity(sendIntent);
            }
        });
        ttambahsoalpaket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent(Menuadmin.this, Soalpaketinput.class);
                startActivity(sendIntent);
            }
        });
        ttambahbimbel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent(Menuadmin.this, Inputbimbel.class);
                startActivity(sendIntent);
            }
        });
        ttambahmodul.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent(Menuadmin.this, Moduljenisinput.class);
                startActivity(sendIntent);
            }
        });
        teditprofil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent(Menuadmin.this, Profilbimbel.class);
                startActivity(sendIntent);
            }
        });

        tsiswakl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent(Menuadmin.this, Kelasonlineadmin.class);
                startActivity(sendIntent);
            }
        });
        ttutorkl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent(Menuadmin.this, Kelasonlinedaftartutoradmin.class);
                startActivity(sendIntent);
            }
        });
        tpisa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent(Menuadmin.this, Pisainputsoal.class);
                startActivity(sendIntent);
            }
        });
        tbm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent(Menuadmin.this, Belajarmandirimapelinput.class);
                startActivity(sendIntent);
            }
        });

        tcari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps the spinner label to the code stored in each schedule's kodehari: Senin
                // through Sabtu give 1 to 6, and Minggu gives 0. For example, picking Kamis sets
                // kodehari to 4, and Notifikasijadwal then queries schedules whose kodehari equals
                // "4".
                hari = String.valueOf(shari.getSelectedItem());
                if(hari.equals("Senin")){
                    kodehari = "1";
                }
                if(hari.equals("Selasa")){
                    kodehari = "2";
                }
                if(hari.equals("Rabu")){
                    kodehari = "3";
                }
                if(hari.equals("Kamis")){
                    kodehari = "4";
                }
                if(hari.equals("Jumat")){
                    kodehari = "5";
                }
                if(hari.equals("Sabtu")){
                    kodehari = "6";
                }
                if(hari.equals("Minggu")){
                    kodehari = "0";
                }

                Notifikasijadwal();
            }
        });
        // Store listing address for this app, built at runtime from getPackageName so it follows
        // the installed package id.
        final String isishare = "https://play.google.com/store/apps/details?id=" + getPackageName();

        View kshare = findViewById(R.id.kshare);
        kshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain-text ACTION_SEND wrapped in a chooser, so the user picks the sharing app
                // each time.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                String shareBody = isishare;
                String shareSub = "Tutoring Center";
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sendIntent, "Share via"));
            }
        });

        // Starts the load chain once on creation; pull-to-refresh runs the same chain again.
        dataadmin();

    }

    /**
     * Looks up the admin record whose hp child equals the session hp and fills the photo and the
     * service count from it. The read is single-shot, so later database changes show only after a
     * refresh. daftartanyaadmin is called right after the listener is registered, not from inside
     * it, so the next load does not wait for this one to answer.
     */
    public void dataadmin() {
        drad.orderByChild("hp").equalTo(hp).limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // With limitToLast(1) the loop body runs at most once. If no admin matches, the
                // views keep their previous content.
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    Admindetil admindetil = snapshot.getValue(Admindetil.class);
                    // An empty foto selects the bundled default image for both the card and the
                    // drawer header. getFoto must not return null, because equals is called on it
                    // directly.
                    if (admindetil.getFoto().equals("")) {
                        ifotoadmin.setImageResource(R.drawable.profilguru);
                        idepan.setImageResource(R.drawable.profilguru);
                    } else {
                        // Glide first shows a copy decoded at 0.4 of full size, then crossfades to
                        // the full image. Source and transformed results are both cached on disk,
                        // and a failed load falls back to the default image. The request is built
                        // twice because the card and the drawer header are separate views.
                        Glide.with(getApplicationContext()).load(admindetil.getFoto()).thumbnail(0.4f).crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .error(R.drawable.profilguru)
                                .into(ifotoadmin);
                        Glide.with(getApplicationContext()).load(admindetil.getFoto()).thumbnail(0.4f).crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .error(R.drawable.profilguru)
                                .into(idepan);
                    }
                    // The name and jenis come from the session, not from the record; only the
                    // service count comes from the database.
                    bnamaadmin.setText(nama + " " + jenis);
                    blayanan.setText("Telah Melayani " + admindetil.getLayanan() + " kali");


                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        daftartanyaadmin();
    }



    /**
     * Loads up to ten questions whose status child equals "1" into the question panel, then hands
     * off to daftarjadwal. The second layout manager replaces the first, and its reversed layout
     * draws the list from its last entry to its first, so the last entry appears at the top.
     */
    public void daftartanyaadmin() {
        list.clear();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        llm.setReverseLayout(true);
        llm.setStackFromEnd(true);
        recyclerView.setLayoutManager(llm);
        // With orderByChild plus equalTo, matches are ordered by key, so limitToFirst(10) keeps
        // the ten lowest keys among questions with status "1".
        drta.orderByChild("status").equalTo("1").limitToFirst(10).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // An empty result leaves the panel's visibility and the existing adapter as they
                // were; only a non-empty result rebuilds the adapter and shows the panel.
                if (dataSnapshot.exists()) {
                    list.clear();
                    ktanya.setVisibility(View.VISIBLE);
                    for (DataSnapshot dds : dataSnapshot.getChildren()) {
                        Tanyadetil p = dds.getValue(Tanyadetil.class);
                        list.add(p);
                    }
                    // A new adapter is created for each load rather than notifying the old one, so
                    // the RecyclerView always rebinds against the refilled list.
                    adapter = new Rvtanya(Menuadmin.this, list);
                    recyclerView.setAdapter(adapter);

                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // Called synchronously after the listener is registered, so the schedule query is sent
        // without waiting for the question query to answer.
        daftarjadwal();
    }
    /**
     * Reads every schedule under the owner, ordered by the id child, and lists those whose status
     * is neither "4" nor "1". For example, statuses 1, 2, 4 and 3 give a list holding only the 2
     * and 3 entries. It then calls sms, which returns at once if a relay is already running.
     */
    public void daftarjadwal() {
        listjadwal.clear();
        rjadwal = (RecyclerView) findViewById(R.id.rjadwal);
        rjadwal.setHasFixedSize(true);
        rjadwal.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        llm.setReverseLayout(true);
        llm.setStackFromEnd(true);
        rjadwal.setLayoutManager(llm);
        drj.orderByChild("id").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                listjadwal.clear();
                for (DataSnapshot dds : dataSnapshot.getChildren()) {
                    Jadwaldetil p = dds.getValue(Jadwaldetil.class);
                    // getStatus must be non-null for every schedule, since equals is called on it;
                    // both excluded codes are compared as strings.
                    if(!p.getStatus().equals("4")&&!p.getStatus().equals("1")) {
                        listjadwal.add(p);
                    }
                }
                // Children arrive sorted by id, so with the reversed layout the schedule with the
                // largest id is drawn at the top.
                adapterjawal = new Rvjadwal(Menuadmin.this, listjadwal);
                rjadwal.setAdapter(adapterjawal);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        sms();
    }


    /**
     * Turns the schedules for the chosen kodehari into reminder entries in the shared notif queue,
     * then starts the relay. Only schedules with status "4" get reminders. Each one yields up to
     * two entries, one for the tutor and one for the student, written under fresh push keys. Push
     * keys sort in creation order, so the order-by-id reads in notifikasi see them in the order
     * they were written.
     */
    public void Notifikasijadwal() {
        drj.orderByChild("kodehari").equalTo(kodehari).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    Jadwaldetil jadwaldetil = snapshot.getValue(Jadwaldetil.class);
                    String status = jadwaldetil.getStatus();
                    if (status.equals("4")) {
                        String waktu = jadwaldetil.getWaktu();
                        String pesan = "Pengingat Jadwal, " + waktu;
                        // This step needs an id of six or more characters, but notifikasi sends
                        // only ids longer than eight. An id of seven characters is therefore
                        // queued here and later removed without an FCM send.
                        if (jadwaldetil.getIdbasetutor().length() > 5) {
                            String ids = drnotif.push().getKey();
                            // The record stores its generated key as its own id; notifikasi uses
                            // that id both to order entries and to delete each one after reading
                            // it.
                            Notifikasidetil notifikasidetil = new Notifikasidetil(ids, jadwaldetil.getIdbasetutor(), jadwaldetil.getWaktu(), pesan, "1");
                            drnotif.child(ids).setValue(notifikasidetil);
                        }
                        if (jadwaldetil.getIdbasesiswa().length() > 5) {
                            String ids = drnotif.push().getKey();
                            Notifikasidetil notifikasidetil = new Notifikasidetil(ids, jadwaldetil.getIdbasesiswa(), jadwaldetil.getWaktu(), pesan, "1");
                            drnotif.child(ids).setValue(notifikasidetil);
                        }
                    }

                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        // The toast appears as soon as the query is registered, before any schedule is read, so it
        // shows even when no status-4 schedule exists.
        Toast.makeText(Menuadmin.this, "Notifikasi Jadwal sedang dikirimkan ke Tutor dan Siswa", Toast.LENGTH_LONG).show();
        // sms drains the sms queue before it hands over to notifikasi. Reminders written here are
        // therefore sent only after every pending sms entry, and each of those takes 20 seconds.
        sms();
    }

    /**
     * Takes the sms entry with the smallest id, deletes it, requests the gateway address with the
     * number and the message, and calls itself again after 20 seconds. When the queue is empty it
     * clears the status text and passes control to notifikasi, which keeps relayjalan set until
     * the notif queue is empty as well. For example, three queued entries take about 60 seconds,
     * and then a fourth query finds nothing and notifikasi starts.
     */
    public void sms() {
        if (relayjalan) return; // one relay at a time: a refresh or a reminder while it runs starts no second one
        relayjalan = true;
        drsms.orderByChild("id").limitToFirst(1).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {

                    for (DataSnapshot dds : dataSnapshot.getChildren()) {
                        Smsdetil p = dds.getValue(Smsdetil.class);
                        nomorhpjalan = p.getNomorhp();
                        pesanjalan = p.getPesan();
                        // The entry is deleted before the request is attempted, so an entry is
                        // used up whether or not the request succeeds; the next cycle reads
                        // whatever entry then sorts first.
                        drsms.child(p.getId()).removeValue();
                        bnotifikasi.setText("Proses Kirim SMS");
                        // kode is the current date as eight digits in year, month, day order,
                        // computed on each send. Any exception from encoding, building the URL or
                        // opening the stream is caught and ignored, so the 20-second reschedule
                        // still happens.
                        try {
                            // query values are encoded so the message cannot add or break parameters
                            String chatUrl = "https://sms-gateway.example/api/apisms.php?kode=" +
                                    new SimpleDateFormat("yyyyMMdd").format(new Date()) +
                                    "&nomor=" + URLEncoder.encode(nomorhpjalan, "UTF-8") +
                                    "&pesan=" + URLEncoder.encode(pesanjalan, "UTF-8");
                            URL url = new URL(chatUrl);
                            url.openStream();
                        } catch (Exception e) {
                        }
                        // relayjalan is cleared just before the recursive call so that call passes
                        // the guard, and the call sets the flag again at once. Both steps run on
                        // the main thread, so no other caller can start a second relay between
                        // them.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                relayjalan = false;
                                sms();
                            }
                        }, 20000);

                    }
                } else {
                    bnotifikasi.setText("");
                    notifikasi();
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Drains the notif queue one entry every 3 seconds. Each pass reads the entry with the
     * smallest id, deletes it, sends it through sendNotification if its idbase is longer than
     * eight characters, and schedules the next read. An empty queue ends the relay by clearing the
     * status text and relayjalan. For example, five entries take about 15 seconds, and the sixth
     * read finds the queue empty.
     */
    public void notifikasi() {

        drnotif.orderByChild("id").limitToFirst(1).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {

                    for (DataSnapshot dds : dataSnapshot.getChildren()) {
                        Notifikasidetil p = dds.getValue(Notifikasidetil.class);
                        idbasejalan = p.getIdbase();
                        juduljalan = p.getJudul();
                        pesanjalan = p.getPesan();
                        bnotifikasi.setText("Proses Kirim Notifikasi");
                        drnotif.child(p.getId()).removeValue();
                        // Entries whose idbase has eight or fewer characters are still deleted,
                        // but no message is built for them.
                        if (idbasejalan.length() > 8) {
                            // Builds a data-only FCM message with title and message keys and the
                            // idbase as the to target. Delivery therefore goes to the receiving
                            // app's message handler and is not shown by the system on its own.
                            JSONObject notification = new JSONObject();
                            JSONObject notifcationBody = new JSONObject();
                            try {
                                notifcationBody.put("title", juduljalan);
                                notifcationBody.put("message", pesanjalan);
                                notification.put("to", idbasejalan);
                                notification.put("data", notifcationBody);
                            } catch (JSONException e) {
                            }
                            sendNotification(notification);
                            idbasejalan = "";
                        }
                        // The next read is scheduled whether or not this entry was sent.
                        // relayjalan stays true for the whole drain, so sms calls made by
                        // refreshes return at once until the queue is empty.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                notifikasi();
                            }
                        }, 3000);
                    }
                } else {
                    bnotifikasi.setText("");
                    relayjalan = false;
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


    }

    /**
     * Posts the JSON payload to FCM_API through the Volley queue obtained from MySingleton; a
     * JsonObjectRequest with a body is sent as POST. The response and error callbacks are both
     * empty, so the relay gets no report of whether a message was accepted.
     */
    private void sendNotification(JSONObject notification) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(FCM_API, notification,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", "key=YOUR_FCM_SERVER_KEY");
                params.put("Content-Type", "application/json");
                return params;
            }
        };
        MySingleton.getInstance(this.getApplicationContext()).addToRequestQueue(jsonObjectRequest);
    }


    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menuadmin, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(intent);
            return true;
        }
        if (id == R.id.mtanya) {

            Intent a = new Intent(Menuadmin.this, Daftartanya.class);
            startActivity(a);
            return true;
        }
        if (id == R.id.action_email) {
            Intent a = new Intent(Menuadmin.this, Simpanemail.class);
            startActivity(a);
            return true;
        }
        if (id == R.id.action_keluar) {

            Intent a = new Intent(Menuadmin.this, Logout.class);
            startActivity(a);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Each listed drawer id opens one screen without finishing this one. Ids that match none of
     * them skip straight to the drawer-closing step, which runs for every tap and returns true so
     * the tapped item is shown as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_jadwal) {
            Intent a = new Intent(Menuadmin.this, Daftarjadwaladmin.class);
            startActivity(a);

        }
        else if (id == R.id.nav_jadwalaktif) {
            Intent a = new Intent(Menuadmin.this, Daftarjadwalaktifadmin.class);
            startActivity(a);

        }
        else if (id == R.id.nav_komplain) {
            Intent a = new Intent(Menuadmin.this, Daftarkomplain.class);
            startActivity(a);

        } else if (id == R.id.nav_tutor) {
            Intent a = new Intent(Menuadmin.this, Daftartutor.class);
            startActivity(a);

        } else if (id == R.id.nav_siswa) {
            Intent a = new Intent(Menuadmin.this, Daftarsiswa.class);
            startActivity(a);

        }   else if (id == R.id.nav_transaksi) {
            Intent a = new Intent(Menuadmin.this, Daftartransaksiadmin.class);
            startActivity(a);

        }  else if (id == R.id.nav_bt) {
            Intent a = new Intent(Menuadmin.this, Daftarbuktitransfer.class);
            startActivity(a);

        } else if (id == R.id.nav_editprofil) {
            Intent a = new Intent(Menuadmin.this, Editadmin.class);
            startActivity(a);

        } else if (id == R.id.nav_pengumuman) {
            Intent a = new Intent(Menuadmin.this, Daftarpengumuman.class);
            startActivity(a);

        } else if (id == R.id.nav_pertanyaan) {
            Intent a = new Intent(Menuadmin.this, Daftartanya.class);
            startActivity(a);

        }  else if (id == R.id.nav_daftarbiayapusat) {
            Intent a = new Intent(Menuadmin.this, Daftarbiayapusat.class);
            startActivity(a);

        }
        else if (id == R.id.nav_inputvideo) {
            Intent a = new Intent(Menuadmin.this, Inputvideo.class);
            startActivity(a);

        }
        else if (id == R.id.nav_inputpaket) {
            Intent a = new Intent(Menuadmin.this, Daftarpaketadmin.class);
            startActivity(a);

        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
