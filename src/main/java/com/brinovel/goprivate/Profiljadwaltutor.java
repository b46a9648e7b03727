/*
 * Shows one tutoring schedule to a tutor and lets them accept or reject it, request leave or
 * reactivate it, stop or delete it, post a grade and chat, all stored in Firebase Realtime
 * Database under the owner key from the session. onCreate reads the schedule key from the intent
 * and builds the database references, then Datajadwal reads the schedule once, looks up the
 * student's record, may move the status on, sets which cards are visible and binds every button to
 * handlers that hold that schedule snapshot. State changes go out through a fixed chain: smstutor,
 * then notifikasitutor, then smssiswa, then notifikasisiswa. Each link reads message fields that
 * the caller must fill first. monitor adds a timestamped log entry and chatjadwal adds an entry to
 * the schedule's chat and reloads it. Many fields are scratch values handed between these methods
 * rather than lasting state.
 */
package com.brinovel.goprivate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Profiljadwaltutor extends AppCompatActivity {

    /**
     * Filled from the session in onCreate. hppemilik is the root key of every database path used
     * here, so all reads and writes are scoped to that owner; hp and nama identify the signed-in
     * tutor, and idbase is tested for non-empty before pushes to the student.
     */
    String hppemilik = "", namabimbel = "", hp = "", kunci = "", nama = "", email = "", jenis = "", kelas = "",
            kecamatan = "", alamat = "", idbase = "", foto = "", status = "";

    /**
     * Root URL for the legacy Firebase client created in onCreate.
     */
    public static final String Firebase_Server_URL = "https://YOUR-PROJECT-ID.firebaseio.com/";
    Firebase firebase;

    UserSessionManager session;

    //RecyclerView
    RecyclerView recyclerView;
    /**
     * Rebuilt by daftarchatjadwal on each chat load; list is cleared and refilled there, so
     * repeated loads replace the entries instead of appending.
     */
    RecyclerView.Adapter adapter;
    List<Pengumumandetil> list = new ArrayList<>();

    TextView bnamasiswa, bkelassiswa, balamatsiswa, bstatus, bsesi;
    CircleImageView ifotosiswa;
    ImageView ilokasiicon;

    EditText enilai, emapel, emateri, eperilaku;

    Button tkirim, tberhentitutor, thapusjadwaltutor, tijintutor, tterima, ttolak;
    EditText etanya;
    FloatingActionButton ttanya;

    /**
     * id starts as the intent value and is overwritten with the stored id once the schedule loads;
     * the status, leave, reject, delete and chat writes all go through it. statusjalan holds the
     * raw status code string and ketstatusjalan its display label.
     */
    String id = "", statusjalan = "", ketstatusjalan = "";

    String nilai = "", mapel = "", materi = "", perilaku = "", tanggal = "";

    CardView ksiswa, kabsen, klokasi, knilai, kkonfirmasitutor, khasil;

    LinearLayout kchat, knilaimuncul, kijintutor;

    /**
     * Deltas that hitungrating adds to the tutor's stored positive and negative feedback counts;
     * handlers set one of them to 1 just before calling it. Nothing here sets them back to 0, so
     * they keep their value between calls.
     */
    Integer tambahpositif = 0, tambahnegatif = 0;

    ImageView iabsen;

    /**
     * statusberhenti drives a two-tap confirm on the stop button ("1" asks, "2" proceeds).
     * statusijin picks the leave button's action: "1" requests leave, "2" reactivates, and
     * Datajadwal sets it from whether the schedule status is "8".
     */
    String statusberhenti = "1", statusijin = "1";

    /**
     * Grade records under the owner node; tkirim adds children keyed by push ids.
     */
    DatabaseReference drn;

    /**
     * Reassigned before each write to a notification list, pointing at either siswa/<phone>/notif
     * or tutor/<phone>/notif.
     */
    DatabaseReference drno;

    String isichatjadwal = "";

    /**
     * Schedule records under the owner node; every status change and chat write goes through this
     * reference.
     */
    DatabaseReference drj;

    /**
     * Remaining sessions copied from the student record. It stays 0 until the student lookup in
     * Datajadwal returns, so any handler that reads it before then sees 0.
     */
    Integer sisasesi = 0;

    /**
     * Student and tutor records under the owner node, looked up by their hp child.
     */
    DatabaseReference drs;

    String namatutor = "", namasiswa = "";

    DatabaseReference drt;

    /**
     * FCM HTTP endpoint that sendNotification posts to.
     */
    private final String FCM_API = "https://fcm.googleapis.com/fcm/send";

    /**
     * Message texts for the chain started by smstutor or smssiswa. Each caller assigns the sms and
     * notif texts it needs before calling, since those methods only read the fields; the phone
     * numbers come from the loaded schedule.
     */
    String isismstutor = "", isismssiswa = "", hptutor = "", hpsiswa = "", isinotifsiswa = "", isinotiftutor = "";

    /**
     * Views of the student's analysis card, bound in hasilanalisa.
     */
    TextView bnama, biq, beq, botakkanan, botakkiri, bbedaotak, bdominan, bketotak, btipebelajar, bcarabelajar, bkelebihan, bkelemahan;

    /**
     * Push targets taken from the schedule record. notifikasitutor sends to idbasetutor, while the
     * chat handler and notifikasisiswa send to idbasesiswa.
     */
    String idbasetutor = "";

    String idbasesiswa = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profiljadwaltutor);

        // An empty key closes the screen. finish() only schedules the close, so the rest of
        // onCreate still runs.
        id = getIntent().getExtras().getString("id");
        if (id.equals("")) {
            finish();
        }

        //session
        session = new UserSessionManager(getApplicationContext());
        // Copies each session value once; the screen does not react to later session changes.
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

        // The legacy client needs the Android context set before a Firebase instance can be built.
        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);

        // Every reference below is rooted at the owner key, so two owners never share schedule,
        // grade, tutor or student data.
        drj = FirebaseDatabase.getInstance().getReference(hppemilik).child("jadwal");

        drn = FirebaseDatabase.getInstance().getReference(hppemilik).child("nilai");
        drt = FirebaseDatabase.getInstance().getReference(hppemilik).child("tutor");
        drs = FirebaseDatabase.getInstance().getReference(hppemilik).child("siswa");


        bstatus = (TextView) findViewById(R.id.bstatus);
        bnamasiswa = (TextView) findViewById(R.id.bnamasiswa);
        bkelassiswa = (TextView) findViewById(R.id.bkelassiswa);
        balamatsiswa = (TextView) findViewById(R.id.balamatsiswa);
        ifotosiswa = (CircleImageView) findViewById(R.id.ifotosiswa);
        ilokasiicon = (ImageView) findViewById(R.id.ilokasiicon);

        ilokasiicon.setImageResource(R.drawable.lokasii);

        enilai = (EditText) findViewById(R.id.enilai);
        emapel = (EditText) findViewById(R.id.emapel);
        emateri = (EditText) findViewById(R.id.emateri);
        eperilaku = (EditText) findViewById(R.id.eperilaku);

        tkirim = (Button) findViewById(R.id.tkirim);
        tterima = (Button) findViewById(R.id.tterima);
        ttolak = (Button) findViewById(R.id.ttolak);

        tberhentitutor = (Button) findViewById(R.id.tberhentitutor);
        tijintutor = (Button) findViewById(R.id.tijintutor);
        etanya = (EditText) findViewById(R.id.etanya);
        ttanya = (FloatingActionButton) findViewById(R.id.ttanya);

        kchat = (LinearLayout) findViewById(R.id.kchat);
        bsesi = (TextView) findViewById(R.id.bsesi);
        ksiswa = (CardView) findViewById(R.id.ksiswa);
        kabsen = (CardView) findViewById(R.id.kabsen);
        knilai = (CardView) findViewById(R.id.knilai);
        knilaimuncul = (LinearLayout) findViewById(R.id.knilaimuncul);
        kkonfirmasitutor = (CardView) findViewById(R.id.kkonfirmasitutor);
        kijintutor = (LinearLayout) findViewById(R.id.kijintutor);
        thapusjadwaltutor = (Button) findViewById(R.id.thapusjadwaltutor);
        klokasi = (CardView) findViewById(R.id.klokasi);

        iabsen = (ImageView) findViewById(R.id.iabsen);
        iabsen.setImageResource(R.drawable.absensiswai);


        // Only sessions of type "tutor" may use this screen. As with the id check, finish() does
        // not return, so the listener and Datajadwal below are still set up.
        if (!jenis.equals("tutor")) {
            finish();
        }

        // Toggles the grade form open or closed on each tap of the grade card.
        knilai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (knilaimuncul.isShown()) {
                    knilaimuncul.setVisibility(View.GONE);
                } else {
                    knilaimuncul.setVisibility(View.VISIBLE);
                }
            }
        });

        // Everything else on the screen, including button handlers, chat and the analysis card, is
        // wired inside this load's callback.
        Datajadwal();
    }

    /**
     * Reads the schedule whose id child equals id, at most the last match, once. For that record
     * it labels the status, fills the header, copies names, phones and push targets into fields,
     * starts the student lookup, sets card visibility and binds the handlers, which capture this
     * snapshot as jadwaldetil. The leave handler calls it again to refresh, which rebinds every
     * listener. If nothing matches, the screen closes.
     */
    public void Datajadwal() {
        drj.orderByChild("id").equalTo(id).limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    for (DataSnapshot postSnapshot : snapshot.getChildren()) {

                        final Jadwaldetil jadwaldetil = postSnapshot.getValue(Jadwaldetil.class);

                        // Maps status codes "1" to "10" to labels. Any other code leaves
                        // ketstatusjalan as it was, initially empty. For example, status "4" gives
                        // the label "Aktif", so the header reads "<waktu> - Aktif".
                        statusjalan = jadwaldetil.getStatus();

                        if (statusjalan.equals("1")) {
                            ketstatusjalan = "Menunggu Siswa";
                        }
                        if (statusjalan.equals("2")) {
                            ketstatusjalan = "Menunggu Bayar";
                        }
                        if (statusjalan.equals("3")) {
                            ketstatusjalan = "Menunggu Tutor";
                        }
                        if (statusjalan.equals("4")) {
                            ketstatusjalan = "Aktif";
                        }
                        if (statusjalan.equals("5")) {
                            ketstatusjalan = "Tutor Batal";
                        }
                        if (statusjalan.equals("6")) {
                            ketstatusjalan = "Siswa Batal";
                        }
                        if (statusjalan.equals("7")) {
                            ketstatusjalan = "Siswa Ijin";
                        }
                        if (statusjalan.equals("8")) {
                            ketstatusjalan = "Tutor Ijin";
                        }
                        if (statusjalan.equals("9")) {
                            ketstatusjalan = "Paket Habis";
                        }
                        if (statusjalan.equals("10")) {
                            ketstatusjalan = "Siswa 0 Sesi - Tutor Terima Jadwal";
                        }

                        bstatus.setText(jadwaldetil.getWaktu() + " - " + ketstatusjalan);
                        bnamasiswa.setText(jadwaldetil.getNamasiswa());
                        bkelassiswa.setText("Kelas " + jadwaldetil.getKelassiswa() + " Mapel " + jadwaldetil.getMapelsiswa());
                        balamatsiswa.setText(jadwaldetil.getNamaortusiswa() + ", " + jadwaldetil.getAlamatsiswa());
                        // From here on id holds the stored key, so the writes and the chat path
                        // below use the record's own id.
                        id = jadwaldetil.getId();
                        hptutor = jadwaldetil.getHptutor();
                        hpsiswa = jadwaldetil.getHpsiswa();
                        namatutor = jadwaldetil.getNamatutor();
                        namasiswa = jadwaldetil.getNamasiswa();
                        idbasesiswa = jadwaldetil.getIdbasesiswa();
                        idbasetutor = jadwaldetil.getIdbasetutor();
                        waktunamakelassiswa = jadwaldetil.getNamatutor() + ", ada Jadwal " + jadwaldetil.getWaktu() + ", Nama Siswa " + jadwaldetil.getNamasiswa() + ", kelas " + jadwaldetil.getKelassiswa();
                        waktunamakelastutor = jadwaldetil.getNamasiswa() + ", ada Jadwal " + jadwaldetil.getWaktu() + ", dengan Bapak/Ibu " + jadwaldetil.getNamatutor();

                        // Student lookup by phone. It runs asynchronously, so the visibility rules
                        // and listeners further down are applied before sisasesi and the session
                        // text are updated.
                        drs.orderByChild("hp").equalTo(hpsiswa).limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot snapshot) {
                                for (DataSnapshot posSnapshot : snapshot.getChildren()) {
                                    final Siswadetil siswadetil = posSnapshot.getValue(Siswadetil.class);

                                    sisasesi = siswadetil.getSisasesi();

                                    bsesi.setText("Sisa " + sisasesi + " Sesi");

                                    // With sessions left, status "2" moves to "3" and status "9"
                                    // moves to "4", each announced through monitor, the chat and
                                    // the SMS and notification chain. With 0 or fewer sessions,
                                    // any status except "10" is written back to "2" without
                                    // messages. For example, 0 sessions and status "4" gives "2".
                                    // These writes change only the database, not statusjalan or
                                    // the layout already applied.
                                    if (siswadetil.getSisasesi() > 0) {
                                        if (jadwaldetil.getStatus().equals("2")) {

                                            drj.child(jadwaldetil.getId()).child("status").setValue("3");
                                            isismssiswa = namasiswa + ", jadwal  " + jadwaldetil.getWaktu() + ", Mohon tunggu Konfirmasi Tutor";
                                            isinotifsiswa = isismssiswa;
                                            isismstutor = "Bapak Ibu " + namatutor + ", Jadwal Baru " + namasiswa + ", pada " + jadwaldetil.getWaktu();
                                            isinotiftutor = isismstutor;
                                            isichatjadwal = isismstutor;
                                            isimonitor = isismssiswa;
                                            // monitor logs isimonitor, chatjadwal posts
                                            // isichatjadwal, and smstutor starts the chain tutor
                                            // SMS, tutor push, student SMS, student push, which
                                            // reads the four texts set just above.
                                            monitor();
                                            chatjadwal();
                                            smstutor();
                                        }

                                        if (jadwaldetil.getStatus().equals("9")) {

                                            drj.child(jadwaldetil.getId()).child("status").setValue("4");
                                            isismssiswa = namasiswa + ", jadwal  " + jadwaldetil.getWaktu() + ", Telah Aktif";
                                            isinotifsiswa = isismssiswa;
                                            isismstutor = "Bapak Ibu " + namatutor + ", Jadwal Aktif " + namasiswa + ", pada " + jadwaldetil.getWaktu();
                                            isinotiftutor = isismstutor;
                                            isichatjadwal = isismstutor;
                                            isimonitor = isismssiswa;
                                            monitor();
                                            chatjadwal();
                                            smstutor();
                                        }

                                    } else {
                                        if (!jadwaldetil.getStatus().equals("10")) {
                                            drj.child(jadwaldetil.getId()).child("status").setValue("2");
                                        }
                                    }

                                    // The German locale groups thousands with dots, so a price of
                                    // 150000 shows as "150.000". The value is converted to a
                                    // double through its string form before formatting.
                                    if (siswadetil.getHargasesi() > 0) {
                                        NumberFormat formatter = NumberFormat.getInstance(Locale.GERMANY);
                                        hrsesi = formatter.format(Double.parseDouble(String.valueOf(siswadetil.getHargasesi())));

                                        bsesi.setText("Sisa " + sisasesi + " Sesi, HR Rp " + hrsesi + " per Les");
                                    }

                                    // Opens the student's stored location string as a URI with
                                    // ACTION_VIEW, which lets a maps app handle it. The listener
                                    // is rebound for each matching student.
                                    klokasi.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Uri gmmIntentUri = Uri.parse(siswadetil.getLokasi());
                                            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                                            startActivity(mapIntent);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                            }
                        });

                        // An empty photo URL shows the default picture. Otherwise Glide loads it
                        // with a 10% thumbnail first, caches on disk and falls back to the default
                        // on error.
                        if (jadwaldetil.getFotosiswa().equals("")) {
                            ifotosiswa.setImageResource(R.drawable.profilsiswa);
                        } else {
                            Glide.with(getApplicationContext()).load(jadwaldetil.getFotosiswa())
                                    .thumbnail(0.1f).crossFade()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .error(R.drawable.profilsiswa).into(ifotosiswa);
                        }

                        // No student name, or status "1", "2" or "3", hides the student,
                        // attendance, grade, leave, chat and confirm areas. The repeated
                        // findViewById calls return the same views bound in onCreate.
                        if (jadwaldetil.getNamasiswa().equals("") || jadwaldetil.getStatus().equals("1") || jadwaldetil.getStatus().equals("2") || jadwaldetil.getStatus().equals("3")) {

                            ksiswa = (CardView) findViewById(R.id.ksiswa);
                            kabsen = (CardView) findViewById(R.id.kabsen);
                            knilai = (CardView) findViewById(R.id.knilai);
                            kkonfirmasitutor = (CardView) findViewById(R.id.kkonfirmasitutor);
                            kijintutor = (LinearLayout) findViewById(R.id.kijintutor);
                            kchat = (LinearLayout) findViewById(R.id.kchat);


                            ksiswa.setVisibility(View.GONE);
                            kabsen.setVisibility(View.GONE);
                            knilai.setVisibility(View.GONE);
                            kijintutor.setVisibility(View.GONE);
                            kchat.setVisibility(View.GONE);
                            kkonfirmasitutor.setVisibility(View.GONE);


                        } else {

                            ksiswa = (CardView) findViewById(R.id.ksiswa);
                            kabsen = (CardView) findViewById(R.id.kabsen);
                            knilai = (CardView) findViewById(R.id.knilai);
                            kkonfirmasitutor = (CardView) findViewById(R.id.kkonfirmasitutor);
                            kijintutor = (LinearLayout) findViewById(R.id.kijintutor);
                            kchat = (LinearLayout) findViewById(R.id.kchat);


                            // Other statuses show the student details and actions. The confirm
                            // card stays hidden and the location card is shown only in this
                            // branch.
                            ksiswa.setVisibility(View.VISIBLE);
                            kabsen.setVisibility(View.VISIBLE);
                            knilai.setVisibility(View.VISIBLE);
                            kijintutor.setVisibility(View.VISIBLE);
                            kchat.setVisibility(View.VISIBLE);
                            kkonfirmasitutor.setVisibility(View.GONE);

                            klokasi.setVisibility(View.VISIBLE);

                        }

                        // Overrides the hiding above: for statuses "2" and "3" the student card
                        // and the accept or reject card are shown. For "2" the name is replaced by
                        // "Menunggu Bayar", the parent name is dropped and the default photo is
                        // used.
                        if (statusjalan.equals("3") || statusjalan.equals("2")) {

                            ksiswa = (CardView) findViewById(R.id.ksiswa);

                            kkonfirmasitutor = (CardView) findViewById(R.id.kkonfirmasitutor);

                            ksiswa.setVisibility(View.VISIBLE);
                            kkonfirmasitutor.setVisibility(View.VISIBLE);

                            if (statusjalan.equals("2")) {
                                bnamasiswa.setText("Menunggu Bayar");
                                bkelassiswa.setText("Kelas " + jadwaldetil.getKelassiswa() + " Mapel " + jadwaldetil.getMapelsiswa());
                                balamatsiswa.setText(jadwaldetil.getAlamatsiswa());
                                ifotosiswa.setImageResource(R.drawable.profilsiswa);
                            }
                        }


                        // The delete button is shown only while the schedule is waiting for a
                        // student (status "1").
                        if (jenis.equals("tutor") && statusjalan.equals("1")) {
                            thapusjadwaltutor.setVisibility(View.VISIBLE);
                        }

                        // Status "10" falls into the visible branch above, so this narrows the
                        // view to the student card alone, with the same masked details as status
                        // "2".
                        if (statusjalan.equals("10")) {

                            ksiswa.setVisibility(View.VISIBLE);
                            kabsen.setVisibility(View.GONE);
                            knilai.setVisibility(View.GONE);
                            kijintutor.setVisibility(View.GONE);
                            kchat.setVisibility(View.GONE);
                            kkonfirmasitutor.setVisibility(View.GONE);

                            bnamasiswa.setText("Menunggu Bayar");
                            bkelassiswa.setText("Kelas " + jadwaldetil.getKelassiswa() + " Mapel " + jadwaldetil.getMapelsiswa());
                            balamatsiswa.setText(jadwaldetil.getAlamatsiswa());
                            ifotosiswa.setImageResource(R.drawable.profilsiswa);
                        }

                        // Sends a chat line from the tutor. It hides the keyboard, posts the line
                        // to the schedule chat, pushes it to the student's device when the session
                        // idbase is set, stores it in the student's notification list and logs it.
                        ttanya.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                                        .hideSoftInputFromWindow(etanya.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);


                                // Prefixes the sender's session name; for nama "A" and the text
                                // "ok" the entry is "A : ok".
                                isichatjadwal = nama + " : " + etanya.getText().toString();

                                etanya.setText("");

                                chatjadwal();

                                idbasenotif = idbasesiswa;

                                hpnotif = hpsiswa;

                                if (!idbase.equals("")) {
                                    JSONObject data = new JSONObject();
                                    JSONObject jobjectfinal = new JSONObject();
                                    try {
                                        data.put("title", namabimbel);
                                        data.put("message", isichatjadwal);
                                        jobjectfinal.put("to", idbasenotif);
                                        jobjectfinal.put("data", data);
                                    } catch (JSONException exc) {
                                    }
                                    sendNotification(jobjectfinal);
                                }

                                // The notification is stored under the student's phone key, with a
                                // push id so that entries sort by creation time.
                                drno = FirebaseDatabase.getInstance().getReference(hppemilik).child("siswa").child(hpnotif).child("notif");
                                String idnotif = drno.push().getKey();

                                Pengumumandetil pengumumandetil = new Pengumumandetil(idnotif, "", isichatjadwal, "1");
                                drno.child(idnotif).setValue(pengumumandetil);

                                // The chat box is hidden after one send and is shown again only
                                // when Datajadwal runs again with a visible-branch status.
                                kchat.setVisibility(View.GONE);

                                isimonitor = isichatjadwal;
                                monitor();
                            }
                        });

                        thapusjadwaltutor.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Only an id longer than 10 characters is deleted, so an empty or
                                // short id never removes the whole schedule list node.
                                if (id.length() > 10) {
                                    drj.child(id).removeValue();
                                    finish();
                                }
                            }
                        });

                        // Hides the attendance card so it cannot be tapped twice, then opens the
                        // attendance screen with the schedule id and the student's phone.
                        kabsen.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                kabsen.setVisibility(View.GONE);

                                Intent intent = new Intent(Profiljadwaltutor.this, Absentutor.class);
                                intent.putExtra("idjadwal", jadwaldetil.getId());
                                intent.putExtra("hpsiswa", jadwaldetil.getHpsiswa());
                                startActivity(intent);
                            }
                        });

                        // First tap turns the button into a confirmation prompt and hides the
                        // leave button. Second tap opens Berhentiles with the schedule id and
                        // remaining sessions as a string, then closes this screen. If the student
                        // lookup has not returned yet, 0 is sent.
                        tberhentitutor.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                if (statusberhenti.equals("1")) {

                                    tberhentitutor.setText("Anda Yakin, Menghapus Jadwal ini ?");

                                    tijintutor.setVisibility(View.GONE);

                                    statusberhenti = "2";
                                } else {

                                    Intent intent = new Intent(Profiljadwaltutor.this, Berhentiles.class);
                                    intent.putExtra("idjadwal", jadwaldetil.getId());
                                    intent.putExtra("sisasesi", String.valueOf(sisasesi));
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        });

                        // A schedule already on tutor leave (status "8") shows the reactivate
                        // action. Any other status shows the leave request.
                        if (jadwaldetil.getStatus().equals("8")) {
                            tijintutor.setText("Aktikan Jadwal");
                            statusijin = "2";
                        } else {
                            tijintutor.setText("Ijin Tdk Les");
                            statusijin = "1";
                        }


                        tijintutor.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Hidden at once so a second tap cannot write another status.
                                // Datajadwal's rerun changes its label but does not show it again.
                                tijintutor.setVisibility(View.GONE);


                                // Leave request: status "8", one negative feedback, log, reload
                                // and chat. hitungrating then starts the SMS and notification
                                // chain with the texts set here.
                                if (statusijin.equals("1")) {
                                    if (jenis.equals("tutor") || jenis.equals("admin")) {
                                        drj.child(id).child("status").setValue("8");

                                        isismssiswa = namatutor + ", Mohon ijin Tidak bisa Les pada  " + jadwaldetil.getWaktu() + ", Mohon Maaf dan Terima kasih";
                                        isinotifsiswa = isismssiswa;
                                        isismstutor = namatutor + ", Ijin Tidak bisa Les " + namasiswa + " pada " + jadwaldetil.getWaktu() + " Rating dikurangi 1 poin";
                                        isinotiftutor = isismstutor;

                                        tambahnegatif = 1;
                                        isichatjadwal = isismstutor;
                                        isimonitor = isismstutor;
                                        monitor();
                                        Datajadwal();
                                        chatjadwal();
                                        hitungrating();
                                    }
                                } else {

                                    //jika sisa sesi > 0

                                    if (sisasesi > 0) {

                                        drj.child(id).child("status").setValue("4");

                                        isismssiswa = "Jadwal " + jadwaldetil.getWaktu() + ", Telah Aktif Kembali Terima kasih";
                                        isinotifsiswa = isismssiswa;
                                        isismstutor = isismssiswa;
                                        isinotiftutor = isismstutor;
                                        isichatjadwal = isismssiswa;
                                        isimonitor = isismstutor;
                                        monitor();
                                        Datajadwal();
                                        chatjadwal();
                                        smstutor();

                                    } else {

                                        drj.child(id).child("status").setValue("9");

                                        isismssiswa = "Jadwal " + jadwaldetil.getWaktu() + ", Tidak bisa diaktifkan karena Paket Siswa Habis";
                                        isichatjadwal = isismssiswa;
                                        isimonitor = isismssiswa;
                                        monitor();
                                        Datajadwal();
                                        chatjadwal();

                                    }


                                }
                            }
                        });

                        // Saves a grade record from the four form fields (empty text is accepted
                        // as is). The record carries the schedule id, the tutor's session name and
                        // phone, the student's details from the snapshot and status "1". It then
                        // clears the form and messages the student only: smssiswa runs, and
                        // smstutor does not.
                        tkirim.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                nilai = enilai.getText().toString();

                                mapel = emapel.getText().toString();

                                materi = emateri.getText().toString();

                                perilaku = eperilaku.getText().toString();

                                String idnilai = drn.push().getKey();
                                // Uses the device's default locale and time zone; the same string
                                // is stored in the record and quoted in the SMS.
                                @SuppressLint("SimpleDateFormat") DateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm");
                                String tanggalwaktu = df.format(new Date());
                                tanggal = tanggalwaktu;
                                Nilaidetil nilaidetil = new Nilaidetil(idnilai, id, tanggal, nilai, nama, hp, jadwaldetil.getNamasiswa(), jadwaldetil.getKelassiswa(), jadwaldetil.getHpsiswa(),
                                        mapel, materi, perilaku, "1");

                                drn.child(idnilai).setValue(nilaidetil);

                                knilaimuncul.setVisibility(View.GONE);

                                enilai.setText("");
                                emapel.setText("");
                                emateri.setText("");
                                eperilaku.setText("");

                                isismssiswa = "Ananda " + namasiswa + " memperoleh Nilai " + nilai + ", BpkIbu " + namatutor + " pada " + tanggal + ", " + namabimbel;

                                isinotifsiswa = isismssiswa;

                                isimonitor = isismssiswa;
                                monitor();
                                smssiswa();

                            }
                        });


                        // Accept: a schedule waiting for payment (statusjalan "2") moves to "10",
                        // any other status to "4". statusjalan is the value from the last load,
                        // not re-read here. Both paths add one positive feedback, and hitungrating
                        // sends the messages through the chain.
                        tterima.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (statusjalan.equals("2")) {
                                    drj.child(id).child("status").setValue("10");

                                    kkonfirmasitutor.setVisibility(View.GONE);

                                    isismssiswa = "Selamat, " + jadwaldetil.getNamatutor() + " MENERIMA Jadwal setiap " + jadwaldetil.getWaktu() + ", Mohon Lakukan Pembayaran Biaya Administrasi";
                                    isinotifsiswa = isismssiswa;
                                    isismstutor = "Terima Kasih, Les " + jadwaldetil.getNamasiswa() + " setiap " + jadwaldetil.getWaktu() + ", Mohon tunggu Pembayaran Siswa";
                                    isinotiftutor = isismstutor;

                                    isimonitor = isismssiswa;
                                    monitor();
                                    tambahpositif = 1;
                                    hitungrating();
                                } else {
                                    drj.child(id).child("status").setValue("4");

                                    kkonfirmasitutor.setVisibility(View.GONE);

                                    isismssiswa = "Selamat, " + jadwaldetil.getNamatutor() + " MENERIMA Jadwal setiap " + jadwaldetil.getWaktu() + ", Selamat Belajar";
                                    isinotifsiswa = isismssiswa;
                                    isismstutor = "Terima Kasih, Les " + jadwaldetil.getNamasiswa() + " setiap " + jadwaldetil.getWaktu() + ", Selamat Bekerja Niatkan sebagai Ibadah";
                                    isinotiftutor = isismstutor;

                                    isimonitor = isismssiswa;
                                    monitor();
                                    tambahpositif = 1;
                                    hitungrating();
                                }
                            }
                        });

                        // Reject sets status "5", hides the confirm card and adds one negative
                        // feedback. hitungrating then sends both messages.
                        ttolak.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                drj.child(id).child("status").setValue("5");

                                kkonfirmasitutor.setVisibility(View.GONE);

                                isismssiswa = "Mohon Maaf, " + jadwaldetil.getNamatutor() + " MENOLAK Jadwal setiap " + jadwaldetil.getWaktu() + ", Silahkan Pilih Tutor Lain";
                                isinotifsiswa = isismssiswa;
                                isismstutor = "Anda MENOLAK Les " + jadwaldetil.getNamasiswa() + " setiap " + jadwaldetil.getWaktu() + ", Anda mendapat 1 Feedback Negatif";
                                isinotiftutor = isismstutor;

                                isimonitor = isismssiswa;
                                monitor();
                                tambahnegatif = 1;
                                hitungrating();
                            }
                        });

                        // Loaded last, once hpsiswa and id hold the stored values these queries
                        // need.
                        daftarchatjadwal();

                        hasilanalisa();
                    }
                } else {
                    // No schedule matched the key, so the screen closes.
                    finish();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Reads the tutor record whose hp equals the session phone and adds the pending deltas. It
     * stores rating = (positive minus negative) / total times 100, with the total in brackets; for
     * example 8 positive and 2 negative gives "60% (10 Feedback)". The writes go to the node keyed
     * by hptutor from the schedule. smstutor is called right away, without waiting for the read.
     */
    public void hitungrating() {
        drt.orderByChild("hp").equalTo(hp).limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    for (DataSnapshot postSnapshot : snapshot.getChildren()) {
                        final Tutordetil tutordetil = postSnapshot.getValue(Tutordetil.class);

                        // Adds the int counts and the delta, then turns the sum into a Double
                        // through its string form.
                        Double positif = Double.parseDouble(String.valueOf(tutordetil.getPositif() + tambahpositif));
                        Double negatif = Double.parseDouble(String.valueOf(tutordetil.getNegatif() + tambahnegatif));
                        Double jumlah = Double.parseDouble(String.valueOf(positif + negatif));
                        String uijumlah = "(" + String.format("%.0f", jumlah) + " Feedback)";

                        // The result can be negative. For example, 1 positive and 3 negative gives
                        // -2 / 4 * 100 = -50, stored as "-50% (4 Feedback)".
                        Double sisa = (positif - negatif);

                        // When both counts are 0, 0.0 / 0.0 is NaN and "%.0f" prints it as "NaN".
                        Double persen = sisa / jumlah * 100;

                        Profiljadwaltutor.this.drt.child(hptutor).child("rating").setValue(String.format("%.0f", persen) + "% " + uijumlah);
                        // The counts go back as whole Integers by rounding with "%.0f" and parsing
                        // that text.
                        Profiljadwaltutor.this.drt.child(hptutor).child("positif").setValue(Integer.valueOf(String.format("%.0f", positif)));
                        Profiljadwaltutor.this.drt.child(hptutor).child("negatif").setValue(Integer.valueOf(String.format("%.0f", negatif)));

                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        smstutor();

    }

    String hpsms = "";
    String isisms = "";

    // Encodes a query parameter value so that '&', '=' or '#' in the text cannot alter the request.
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException exc) {
            return value;
        }
    }

    /**
     * Sends the tutor SMS as a GET request with a date code, the phone number and the message,
     * ignoring both the response and any exception. It always goes on to notifikasitutor.
     */
    public void smstutor() {

        hpsms = hptutor;

        isisms = isismstutor;

        // Eight-digit year, month, day code taken from the device clock in the default time zone.
        String kodesms = new SimpleDateFormat("yyyyMMdd").format(new Date());


        String xsms = "https://sms.example/api/apisms.php?kode=" + kodesms + "&nomor=" + encodeParam(hpsms) + "&pesan=" + encodeParam(isisms);

        // URLEncoder has already turned spaces in the number and message into '+', so this
        // replacement only affects spaces elsewhere in the URL.
        String requestjson = xsms.replaceAll(" ", "%20");

        try {
            URL apisms = new URL(requestjson);

            // Opening the stream is what sends the request; nothing is read from it.
            InputStream ins = apisms.openStream();

        } catch (Exception exc) {

        }


        notifikasitutor();
    }


    /**
     * Scratch fields set at the start of each notification method; the chat handler also sets
     * idbasenotif and hpnotif.
     */
    String idbasenotif = "";
    String judulnotif = "";
    String isinotif = "";
    String hpnotif = "";

    /**
     * Sends the tutor push and stores a copy in the tutor's notification list, but only for phones
     * of 8 to 15 characters and a non-empty tutor target. A 7-character phone skips both. smssiswa
     * always runs afterwards, so the student is messaged in every case.
     */
    public void notifikasitutor() {

        idbasenotif = idbasetutor;

        judulnotif = namabimbel;

        isinotif = isinotiftutor;

        hpnotif = hptutor;

        if (hpnotif.length() > 7 && hpnotif.length() < 16) {
            if (!idbasenotif.equals("")) {
                JSONObject data = new JSONObject();
                JSONObject jobjectfinal = new JSONObject();
                try {
                    data.put("title", judulnotif);
                    data.put("message", isinotif);
                    jobjectfinal.put("to", idbasenotif);
                    jobjectfinal.put("data", data);
                } catch (JSONException exc) {
                }
                sendNotification(jobjectfinal);

                drno = FirebaseDatabase.getInstance().getReference(hppemilik).child("tutor").child(hpnotif).child("notif");

                String idnotif = drno.push().getKey();

                Pengumumandetil pengumumandetil = new Pengumumandetil(idnotif, "", isinotif, "1");
                drno.child(idnotif).setValue(pengumumandetil);
            }
        }

        smssiswa();

    }

    /**
     * Same request as smstutor but for the student's phone and text, then always notifikasisiswa.
     */
    public void smssiswa() {

        hpsms = hpsiswa;

        isisms = isismssiswa;

        String kodesms = new SimpleDateFormat("yyyyMMdd").format(new Date());


        String xsms = "https://sms.example/api/apisms.php?kode=" + kodesms + "&nomor=" + encodeParam(hpsms) + "&pesan=" + encodeParam(isisms);

        String requestjson = xsms.replaceAll(" ", "%20");

        try {
            URL apisms = new URL(requestjson);

            InputStream ins = apisms.openStream();

        } catch (Exception exc) {

        }


        notifikasisiswa();

    }


    /**
     * Last link of the chain, for the student. Its gate checks the session idbase, where
     * notifikasitutor checks the target itself. Phones outside 8 to 15 characters skip both the
     * push and the stored copy.
     */
    public void notifikasisiswa() {

        idbasenotif = idbasesiswa;
        judulnotif = namabimbel;
        isinotif = isinotifsiswa;
        hpnotif = hpsiswa;

        if (hpnotif.length() > 7 && hpnotif.length() < 16) {
            if (!idbase.equals("")) {
                JSONObject data = new JSONObject();
                JSONObject jobjectfinal = new JSONObject();
                try {
                    data.put("title", judulnotif);
                    data.put("message", isinotif);
                    jobjectfinal.put("to", idbasenotif);
                    jobjectfinal.put("data", data);
                } catch (JSONException exc) {
                }
                sendNotification(jobjectfinal);

                drno = FirebaseDatabase.getInstance().getReference(hppemilik).child("siswa").child(hpnotif).child("notif");

                String idnotif = drno.push().getKey();

                Pengumumandetil pengumumandetil = new Pengumumandetil(idnotif, "", isinotif, "1");
                drno.child(idnotif).setValue(pengumumandetil);
            }
        }
    }


    String waktunamakelassiswa = "", waktunamakelastutor = "";

    /**
     * Adds isichatjadwal under the schedule's chatjadwal node with a push id, then reloads the
     * chat list.
     */
    public void chatjadwal() {
        String idchat = drj.child(id).child("chatjadwal").push().getKey();


        Pengumumandetil pengumumandetil = new Pengumumandetil(idchat, "", isichatjadwal, "1");
        drj.child(id).child("chatjadwal").child(idchat).setValue(pengumumandetil);

        daftarchatjadwal();
    }


    String isimonitor = "";

    /**
     * Prepends a device-locale timestamp to isimonitor, with no separator, and writes it to the
     * owner's monitor log. isimonitor is changed in place, so each caller assigns it fresh first.
     */
    public void monitor() {
        String tglwaktu = new SimpleDateFormat("EEE, d MMM yyyy HH:mm").format(new Date());

        isimonitor = tglwaktu + isimonitor;

        DatabaseReference drmonitor = FirebaseDatabase.getInstance().getReference(hppemilik).child("monitor");

        String idmonitor = drmonitor.push().getKey();

        Pengumumandetil pengumumandetil = new Pengumumandetil(idmonitor, "", isimonitor, "1");
        drmonitor.child(idmonitor).setValue(pengumumandetil);

    }

    public void daftarchatjadwal() {

        // Rebinds the list on every call. The first layout manager is replaced at once by a
        // reversed one, which draws item 0 at the bottom, and stackFromEnd keeps the items packed
        // from the end.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);


        // Reads the last 20 chat entries ordered by their id child, once. Later posts show only
        // after another call.
        drj.child(id).child("chatjadwal").orderByChild("id").limitToLast(20).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                list.clear();

                for (DataSnapshot postSnapshot : snapshot.getChildren()) {
                    final Pengumumandetil pengumumandetil = postSnapshot.getValue(Pengumumandetil.class);

                    list.add(pengumumandetil);
                }

                // A new adapter on each load, so the view always reflects the freshly filled list.
                adapter = new Rvpengumuman(Profiljadwaltutor.this, list);

                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }


    /**
     * Posts the payload to FCM through Volley on the app's shared request queue. Success and error
     * callbacks are empty, so a failed push is dropped silently.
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
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(jsonObjectRequest);
    }


    String hrsesi = "";

    /**
     * Looks up analysis records whose hp equals the student's phone. If any exist the card is
     * shown and filled; with several matches the loop leaves the last one shown. If none exist the
     * card is hidden.
     */
    public void hasilanalisa() {

        khasil = (CardView) findViewById(R.id.khasil);

        bnama = (TextView) findViewById(R.id.bnama);
        biq = (TextView) findViewById(R.id.biq);
        beq = (TextView) findViewById(R.id.beq);
        botakkanan = (TextView) findViewById(R.id.botakkanan);
        botakkiri = (TextView) findViewById(R.id.botakkiri);
        bbedaotak = (TextView) findViewById(R.id.bbedaotak);
        bdominan = (TextView) findViewById(R.id.bdominan);
        bketotak = (TextView) findViewById(R.id.bketotak);
        btipebelajar = (TextView) findViewById(R.id.btipebelajar);
        bcarabelajar = (TextView) findViewById(R.id.bcarabelajar);
        bkelebihan = (TextView) findViewById(R.id.bkelebihan);
        bkelemahan = (TextView) findViewById(R.id.bkelemahan);

        FirebaseDatabase.getInstance().getReference(hppemilik).child("pl").orderByChild("hp").equalTo(hpsiswa).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    khasil.setVisibility(View.VISIBLE);
                    for (DataSnapshot postSnapshot : snapshot.getChildren()) {
                        final Pldetil pldetil = postSnapshot.getValue(Pldetil.class);

                        bnama.setText(pldetil.getNama());
                        biq.setText(pldetil.getIq());
                        beq.setText(pldetil.getEq());
                        // The three brain percentages are stored as bare numbers, so the '%' sign
                        // is added here.
                        botakkanan.setText(pldetil.getOtakkanan()+"%");
                        botakkiri.setText(pldetil.getOtakkiri()+"%");
                        bbedaotak.setText(pldetil.getBedaotak()+"%");
                        bdominan.setText(pldetil.getDominan());
                        bketotak.setText(pldetil.getKetotak());
                        btipebelajar.setText(pldetil.getGayabelajar());
                        bcarabelajar.setText(pldetil.getCarabelajar());
                        bkelebihan.setText(pldetil.getKelebihan());
                        bkelemahan.setText(pldetil.getKelemahan());
                    }
                } else {
                    khasil.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

}
