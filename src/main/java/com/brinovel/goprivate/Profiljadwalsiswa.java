/*
 * Shows one tutoring schedule to the signed-in student and lets them message the tutor, request a
 * skipped lesson, reactivate the schedule or stop it. onCreate loads the session, and Datajadwal
 * reads the schedule once, fills the views and wires the buttons. A nested read of the student's
 * remaining sessions may move the schedule's status. Every status change fills shared message
 * fields first and then calls monitor, chatjadwal and smstutor, which chains through
 * notifikasitutor, smssiswa and notifikasisiswa. The chat list and the student's analysis card
 * load after the schedule read returns, because they depend on values it sets.
 */
package com.brinovel.goprivate;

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

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Profiljadwalsiswa extends AppCompatActivity {

    /**
     * Session values copied in onCreate, plus the schedule id from the intent and its status code
     * and status label. hppemilik is the root node under which every database path in this
     * activity is built.
     */
    String hppemilik="",namabimbel="",hp="",kunci="",nama="",email="",jenis="",kelas="",kecamatan="",alamat="",idbase="",foto="",status="",id="",statusjalan="",ketstatusjalan="",tanggal="";
    Integer tambahpositif=0,tambahnegatif=0;
    /**
     * Two-step stop confirmation: "1" means the next tap only asks for confirmation, and "2" means
     * the next tap opens the stop screen.
     */
    String statusberhenti="1";
    /**
     * "1" makes tijin request a skipped lesson, and "2" makes it reactivate the schedule.
     * Datajadwal sets it from whether the schedule status is "7".
     */
    String statusijin="1";
    String isichatjadwal="";
    /**
     * Backing list for the chat adapter. daftarchatjadwal clears and refills it on every load.
     */
    List<Pengumumandetil> list=new ArrayList<>();
    /**
     * Remaining sessions of the student. It stays 0 until the nested student read returns, so a
     * stop tap before then passes "0" to Berhentiles.
     */
    Integer sisasesi=0;
    /**
     * Message texts and phone numbers shared by the notification methods. Callers must set these
     * fields before calling smstutor or chatjadwal, because those methods read the fields rather
     * than take parameters.
     */
    String namatutor="",namasiswa="",isismstutor="",isismssiswa="",hptutor="",hpsiswa="",isinotifsiswa="",isinotiftutor="";

    TextView bstatus,bnamatutor,bmapeltutor,bkondisitutor,balamattutor;
    CardView ktutor,klokasi;
    ImageView ilokasiicon;
    LinearLayout kijin,kchat;
    CircleImageView ifototutor;
    Button tberhenti,tijin;
    EditText etanya;
    FloatingActionButton ttanya;

    /**
     * Database references rooted at the owner's node. drno is reassigned on each notification to
     * point at the recipient's notif list.
     */
    DatabaseReference drj,drn,drt,drs,drno;
    public static final String Firebase_Server_URL = "https://tutor-app.firebaseio.example/";
    Firebase firebase;
    UserSessionManager session;

    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;

    String lokasi="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profiljadwalsiswa);

        //ambil data sebelumnya
        id=getIntent().getExtras().getString("id");
        // An empty id extra ends the activity, since without it there is no schedule to query.
        if (id.equals("")) finish();

        //managing session
        session = new UserSessionManager(getApplicationContext());

        //get User
        HashMap<String, String> user = session.getUserDetails();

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


        // The legacy Firebase client needs its Android context set before the Firebase instance is
        // built.
        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        // Every path is scoped under hppemilik, so each owner's schedules, students and tutors sit
        // in separate subtrees.
        drj= FirebaseDatabase.getInstance().getReference(hppemilik).child("jadwal");
        drn= FirebaseDatabase.getInstance().getReference(hppemilik).child("nilai");
        drt= FirebaseDatabase.getInstance().getReference(hppemilik).child("tutor");
        drs= FirebaseDatabase.getInstance().getReference(hppemilik).child("siswa");

        //casting
        bstatus=(TextView) findViewById(R.id.bstatus);
        bnamatutor=(TextView) findViewById(R.id.bnamatutor);
        bmapeltutor=(TextView) findViewById(R.id.bmapeltutor);
        bkondisitutor=(TextView) findViewById(R.id.bkondisitutor);
        balamattutor=(TextView) findViewById(R.id.balamattutor);
        ktutor=(CardView) findViewById(R.id.ktutor);
        ifototutor=(CircleImageView) findViewById(R.id.ifototutor);

        kijin=(LinearLayout) findViewById(R.id.kijin);
        tberhenti=(Button) findViewById(R.id.tberhenti);
        tijin=(Button) findViewById(R.id.tijin);
        etanya=(EditText) findViewById(R.id.etanya);
        ttanya=(FloatingActionButton)findViewById(R.id.ttanya);
        kchat=(LinearLayout) findViewById(R.id.kchat);

        ilokasiicon=(ImageView) findViewById(R.id.ilokasiicon);
        // The location icon is set in code, so it shows the same drawable whatever the layout
        // declares.
        ilokasiicon.setImageResource(R.drawable.lokasii);
        klokasi=(CardView) findViewById(R.id.klokasi);

        //jadwal Detil
        Datajadwal();

    }

    public void Datajadwal(){
        // One-shot read of schedules whose "id" child equals the intent id. limitToLast(1) keeps
        // the loop to at most one schedule, even if several records match.
        drj.orderByChild("id").equalTo(id).limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing schedule closes the screen through the else branch at the end.
                if (dataSnapshot.exists()){
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        final Jadwaldetil jadwal = postSnapshot.getValue(Jadwaldetil.class);

                        statusjalan=jadwal.getStatus();
                        // Maps the stored status code to its label. For example, "4" becomes
                        // "Aktif" and "10" the zero-session label. An unlisted code leaves
                        // ketstatusjalan at its previous value, which is "" on the first load.
                        if (statusjalan.equals("1")) ketstatusjalan="Menunggu Siswa";
                        if (statusjalan.equals("2")) ketstatusjalan="Menunggu Bayar";
                        if (statusjalan.equals("3")) ketstatusjalan="Menunggu Tutor";
                        if (statusjalan.equals("4")) ketstatusjalan="Aktif";
                        if (statusjalan.equals("5")) ketstatusjalan="Tutor Batal";
                        if (statusjalan.equals("6")) ketstatusjalan="Siswa Batal";
                        if (statusjalan.equals("7")) ketstatusjalan="Siswa Ijin";
                        if (statusjalan.equals("8")) ketstatusjalan="Tutor Ijin";
                        if (statusjalan.equals("9")) ketstatusjalan="Paket Habis";
                        if (statusjalan.equals("10")) ketstatusjalan="Siswa 0 Sesi - Tutor Terima Jadwal";
                        bstatus.setText(jadwal.getWaktu()+" - "+ketstatusjalan);

                        bnamatutor.setText(jadwal.getNamatutor());
                        bmapeltutor.setText(jadwal.getMapeltutor());
                        // Shows the tutor's learning type only when it is longer than two
                        // characters. For example, "AB" hides the row and "Visual" shows "Tipe
                        // Visual".
                        if (jadwal.getTipebelajartutor().length()>2) bkondisitutor.setText("Tipe "+jadwal.getTipebelajartutor());
                        else bkondisitutor.setVisibility(View.GONE);

                        balamattutor.setText(jadwal.getKecamatantutor()+", "+jadwal.getAlamattutor());

                        hptutor=jadwal.getHptutor();
                        hpsiswa=jadwal.getHpsiswa();
                        namatutor=jadwal.getNamatutor();
                        namasiswa=jadwal.getNamasiswa();
                        // The tutor's and the student's device tokens are kept for the FCM sends
                        // made later by the notification methods.
                        idbasesiswa=jadwal.getIdbasesiswa();
                        idbasetutor=jadwal.getIdbasetutor();
                        waktunamakelassiswa=jadwal.getNamatutor()+", ada Jadwal "+jadwal.getWaktu()+", Nama Siswa "+jadwal.getNamasiswa()+", kelas "+jadwal.getKelassiswa();
                        waktunamakelastutor=jadwal.getNamasiswa()+", ada Jadwal "+jadwal.getWaktu()+", dengan Bapak/Ibu "+jadwal.getNamatutor();

                        // A second one-shot read finds the student by phone to get the remaining
                        // sessions. It completes after the rest of this loop body has already run,
                        // so the visibility and button setup below use the status as it was first
                        // read.
                        drs.orderByChild("hp").equalTo(hpsiswa).limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                                    Siswadetil siswa = postSnapshot.getValue(Siswadetil.class);
                                    sisasesi=siswa.getSisasesi();
                                    // With sessions left, a schedule waiting for payment ("2")
                                    // moves to waiting for the tutor ("3"), and a "9" schedule
                                    // becomes active ("4"). With none left, every status except
                                    // "10" is pushed back to "2".
                                    if (sisasesi>0){
                                        if (jadwal.getStatus().equals("2")){
                                            drj.child(jadwal.getId()).child("status").setValue("3");
                                            isismssiswa=namasiswa+", jadwal  " + jadwal.getWaktu()+", Mohon tunggu Konfirmasi Tutor";
                                            isinotifsiswa=isismssiswa;
                                            isismstutor="Bapak Ibu "+namatutor+", Jadwal Baru " + namasiswa+", pada " + jadwal.getWaktu();
                                            isinotiftutor=isismstutor;
                                            isichatjadwal=isinotiftutor;
                                            isimonitor=isinotifsiswa;
                                            // Order matters: monitor stamps isimonitor, chatjadwal
                                            // posts isichatjadwal, and smstutor then starts the
                                            // tutor/student SMS and push chain using the fields
                                            // set just above.
                                            monitor();
                                            chatjadwal();
                                            smstutor();
                                        }
                                        if (jadwal.getStatus().equals("9")){
                                            drj.child(jadwal.getId()).child("status").setValue("4");
                                            isismssiswa=namasiswa+", jadwal  " + jadwal.getWaktu()+", Telah Aktif";
                                            isinotifsiswa=isismssiswa;
                                            isismstutor="Bapak Ibu "+namatutor+", Jadwal Aktif " + namasiswa+", pada " + jadwal.getWaktu();
                                            isinotiftutor=isismstutor;
                                            isichatjadwal=isinotiftutor;
                                            isimonitor=isinotifsiswa;
                                            monitor();
                                            chatjadwal();
                                            smstutor();
                                        }
                                    } else {
                                        // Status "10" is kept at zero sessions. Its label says the
                                        // tutor accepted the schedule while the student has 0
                                        // sessions.
                                        if (!jadwal.getStatus().equals("10")) drj.child(jadwal.getId()).child("status").setValue("2");
                                    }

                                    // lokasi is read when the card is tapped, so the listener
                                    // always uses the latest value stored here.
                                    lokasi=siswa.getLokasi();
                                    klokasi.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // An empty location opens the screen for adding one.
                                            // Otherwise the stored string is parsed as a URI and
                                            // handed to any app that can view it.
                                            if (lokasi.equals("")){
                                                Intent in = new Intent(Profiljadwalsiswa.this, Tambahlokasi.class);
                                                startActivity(in);
                                            } else {
                                                Uri gmmIntentUri = Uri.parse(lokasi);
                                                Intent intent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                                                startActivity(intent);
                                            }
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                            }
                        });


                        // An empty photo URL shows the default tutor drawable. Otherwise Glide
                        // loads a half-size thumbnail first, caches both original and resized
                        // images on disk, and falls back to the same drawable on error.
                        if (jadwal.getFototutor().equals("")) ifototutor.setImageResource(R.drawable.profilguru);
                        else Glide.with(getApplicationContext()).load(jadwal.getFototutor()).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.profilguru).into(ifototutor);

                        ifototutor.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(Profiljadwalsiswa.this, Profiltutorumum.class);
                                // The tutor profile screen is keyed by the tutor's phone number.
                                in.putExtra("hptutor",jadwal.getHptutor());
                                startActivity(in);
                            }
                        });

                        // Tutor card, skip row and chat are hidden while there is no student name
                        // or the status is "1" or "2".
                        if (jadwal.getNamasiswa().equals("") || jadwal.getStatus().equals("1") || jadwal.getStatus().equals("2")) {
                            ktutor.setVisibility(View.GONE);
                            kijin.setVisibility(View.GONE);
                            kchat.setVisibility(View.GONE);
                        } else {
                            ktutor.setVisibility(View.VISIBLE);
                            kijin.setVisibility(View.VISIBLE);
                            kchat.setVisibility(View.VISIBLE);
                        }

                        // These lines override the block above, so their order matters. For
                        // example, status "2" first hides all three and then shows only the tutor
                        // card. Status "10" shows the tutor card and the skip row but keeps chat
                        // hidden.
                        if (statusjalan.equals("3") || statusjalan.equals("2")) ktutor.setVisibility(View.VISIBLE);
                        if (statusjalan.equals("10")) {
                            ktutor.setVisibility(View.VISIBLE);
                            kijin.setVisibility(View.VISIBLE);
                            kchat.setVisibility(View.GONE);
                        }

                        tberhenti.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The first tap turns the button into a confirmation prompt and
                                // hides tijin so the two actions cannot be mixed. The second tap
                                // opens Berhentiles with the schedule id and remaining sessions as
                                // a string, then closes this screen.
                                if (statusberhenti.equals("1")){
                                    tberhenti.setText("Anda Yakin, Menghapus Jadwal ini ?");
                                    tijin.setVisibility(View.GONE);
                                    statusberhenti="2";
                                } else {
                                    Intent in = new Intent(Profiljadwalsiswa.this, Berhentiles.class);
                                    in.putExtra("idjadwal",jadwal.getId());
                                    in.putExtra("sisasesi",String.valueOf(sisasesi));
                                    startActivity(in);
                                    finish();
                                }
                            }
                        });

                        // A schedule already in "Siswa Ijin" ("7") turns tijin into a reactivation
                        // button.
                        if (jadwal.getStatus().equals("7")) {
                            tijin.setText("Aktikan Jadwal");
                            statusijin="2";
                        } else {
                            tijin.setText("Ijin Tdk Les");
                            statusijin="1";
                        }
                        ttanya.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Hides the keyboard, then posts the typed text prefixed with the
                                // user's name, for example "Budi : halo", to the schedule chat.
                                InputMethodManager inputManager = (InputMethodManager) Profiljadwalsiswa.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputManager.hideSoftInputFromWindow(etanya.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                isichatjadwal=nama+" : "+ etanya.getText().toString();
                                etanya.setText("");
                                chatjadwal();

                                //send notif to Tutor
                                idbasenotif=idbasetutor;
                                hpnotif=hptutor;
                                // The push goes to the tutor's token but is guarded by the user's
                                // own token being non-empty. It is sent even when the tutor's
                                // token is empty.
                                if (!idbase.equals("")) {
                                    // FCM
                                    JSONObject notification = new JSONObject();
                                    JSONObject notifcationBody = new JSONObject();
                                    try {
                                        notifcationBody.put("title",  namabimbel);
                                        notifcationBody.put("message", isichatjadwal);
                                        notification.put("to", idbasenotif);
                                        notification.put("data", notifcationBody);
                                    } catch (JSONException e) {
                                    }
                                    sendNotification(notification);
                                }
                                //notifikasi tutor
                                drno = FirebaseDatabase.getInstance().getReference(hppemilik).child("tutor").child(hpnotif).child("notif");
                                final String id6 = drno.push().getKey();
                                Pengumumandetil pengumuman = new Pengumumandetil(id6, "", isichatjadwal, "1");
                                drno.child(id6).setValue(pengumuman);

                                // Chat is hidden after one message until the screen is rebuilt,
                                // and the message is also logged to monitor.
                                kchat.setVisibility(View.GONE);
                                isimonitor=isichatjadwal;
                                monitor();
                            }
                        });

                        tijin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The button hides after one tap. Datajadwal then re-reads the
                                // schedule and rebuilds the views with the new status.
                                tijin.setVisibility(View.GONE);
                                if (statusijin.equals("1")){
                                    // Only a session whose jenis is "siswa" can request a skip.
                                    // Other users tapping in skip mode just hide the button.
                                    if (jenis.equals("siswa")){
                                        drj.child(id).child("status").setValue("7");
                                        isismssiswa=namasiswa+", Mohon ijin Tidak bisa Les pada  " + jadwal.getWaktu()+", Mohon Maaf dan Terima kasih";
                                        isinotifsiswa=isismssiswa;
                                        isismstutor="Bapak Ibu "+namatutor+", " + namasiswa+", Ijin Tidak bisa Les pada " + jadwal.getWaktu();
                                        isinotiftutor=isismstutor;
                                        isichatjadwal=isinotiftutor;
                                        isimonitor=isinotifsiswa;
                                        monitor();
                                        Datajadwal();
                                        chatjadwal();
                                        smstutor();
                                    }
                                } else {
                                    // Reactivation needs remaining sessions. With some left the
                                    // status returns to "4" and both sides get the same text. With
                                    // none the status becomes "9", and only chat and monitor are
                                    // notified, with no SMS.
                                    if (sisasesi>0) {
                                        drj.child(id).child("status").setValue("4");
                                        isismssiswa="Jadwal " + jadwal.getWaktu()+", Telah Aktif Kembali Terima kasih";
                                        isinotifsiswa=isismssiswa;
                                        isismstutor=isismssiswa;
                                        isinotiftutor=isismstutor;
                                        isichatjadwal=isinotifsiswa;
                                        isimonitor=isinotifsiswa;
                                        monitor();
                                        Datajadwal();
                                        chatjadwal();
                                        smstutor();
                                    } else {
                                        drj.child(id).child("status").setValue("9");
                                        isismssiswa="Jadwal " + jadwal.getWaktu()+", Tidak bisa diaktifkan karena Paket Siswa Habis";
                                        isichatjadwal=isismssiswa;
                                        isimonitor=isismssiswa;
                                        monitor();
                                        Datajadwal();
                                        chatjadwal();
                                    }
                                }
                            }
                        });
                    }
                    //chat dan Rincian hasil Pl
                    daftarchatjadwal();
                    hasilanalisa();
                } else finish();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Working fields for the notification chain. judulnotif, isinotif, idbasenotif, hpnotif, hpsms
     * and isisms are overwritten by each step, so one step's values do not survive into the next.
     */
    String idbasetutor="",idbasesiswa="",judulnotif="",isinotif="",idbasenotif="",hpsms="",isisms="",hpnotif="",isimonitor="",waktunamakelassiswa="",waktunamakelastutor="";
    private final String FCM_API = "https://fcm.googleapis.com/fcm/send";

    /**
     * Builds the SMS request from the tutor's phone and text, with today's date in yyyyMMdd as the
     * kode parameter. Uri.encode escapes the number and message. Any exception from building or
     * opening the URL is swallowed, so the chain always continues to notifikasitutor.
     */
    public void smstutor(){
        hpsms=hptutor;
        isisms=isismstutor;
        String tanggal = new SimpleDateFormat("yyyyMMdd").format(new Date());
        String urlsms="https://sms.example/api/apisms.php?kode="+tanggal+"&nomor="+Uri.encode(hpsms)+"&pesan="+Uri.encode(isisms);
        urlsms=urlsms.replaceAll(" ", "%20");

        try {
            URL url = new URL(urlsms);
            url.openStream();
        } catch (Exception e) {
        }
        notifikasitutor();
    }

    /**
     * Pushes and stores a notification for the tutor only when the phone has 8 to 15 characters
     * and the tutor token is non-empty. For example, "08123456789" (11 characters) passes and
     * "0812345" (7) fails. smssiswa runs in either case.
     */
    public void notifikasitutor(){
        idbasenotif=idbasetutor;
        judulnotif=namabimbel;
        isinotif=isinotiftutor;
        hpnotif=hptutor;
        if (hpnotif.length()>7 && hpnotif.length()<16 && !idbasenotif.equals("")){
            // FCM
            JSONObject notification = new JSONObject();
            JSONObject notifcationBody = new JSONObject();
            try {
                notifcationBody.put("title",  judulnotif);
                notifcationBody.put("message", isinotif);
                notification.put("to", idbasenotif);
                notification.put("data", notifcationBody);
            } catch (JSONException e) {
            }
            sendNotification(notification);

            //notifikasi tutor
            drno = FirebaseDatabase.getInstance().getReference(hppemilik).child("tutor").child(hpnotif).child("notif");
            final String id6 = drno.push().getKey();
            Pengumumandetil pengumuman = new Pengumumandetil(id6, "", isinotif, "1");
            drno.child(id6).setValue(pengumuman);
        }
        smssiswa();
    }

    /**
     * Same SMS request as smstutor but addressed to the student. It then always continues to
     * notifikasisiswa, the last step of the chain.
     */
    public void smssiswa(){
        hpsms=hpsiswa;
        isisms=isismssiswa;
        String tanggal = new SimpleDateFormat("yyyyMMdd").format(new Date());
        String urlsms="https://sms.example/api/apisms.php?kode="+tanggal+"&nomor="+Uri.encode(hpsms)+"&pesan="+Uri.encode(isisms);
        urlsms=urlsms.replaceAll(" ", "%20");

        try {
            URL url = new URL(urlsms);
            url.openStream();
        } catch (Exception e) {
        }
        notifikasisiswa();
    }

    public void notifikasisiswa(){
        idbasenotif=idbasesiswa;
        judulnotif=namabimbel;
        isinotif=isinotifsiswa;
        hpnotif=hpsiswa;
        // Uses the same phone-length window as notifikasitutor, but the token test checks the
        // user's own idbase rather than the student token stored in idbasenotif.
        if (hpnotif.length()>7 && hpnotif.length()<16 && !idbase.equals("")) {
            // FCM
            JSONObject notification = new JSONObject();
            JSONObject notifcationBody = new JSONObject();
            try {
                notifcationBody.put("title", judulnotif);
                notifcationBody.put("message", isinotif);
                notification.put("to", idbasenotif);
                notification.put("data", notifcationBody);
            } catch (JSONException e) {
            }
            sendNotification(notification);

            //notifikasi Siswa
            drno = FirebaseDatabase.getInstance().getReference(hppemilik).child("siswa").child(hpnotif).child("notif");
            final String id6 = drno.push().getKey();
            Pengumumandetil pengumuman = new Pengumumandetil(id6, "", isinotif, "1");
            drno.child(id6).setValue(pengumuman);
        }
    }

    /**
     * Appends isichatjadwal to this schedule's chat under a new push key, with an empty second
     * field and "1" as the last field. It then reloads the visible chat list.
     */
    public void chatjadwal(){
        final String id6=drj.child(id).child("chatjadwal").push().getKey();
        Pengumumandetil pengumuman=new Pengumumandetil(id6,"",isichatjadwal,"1");
        drj.child(id).child("chatjadwal").child(id6).setValue(pengumuman);
        daftarchatjadwal();

    }

    /**
     * Prefixes the current time, in the pattern "EEE, d MMM yyyy HH:mm", directly to isimonitor
     * with no separator, and writes the result under the owner's monitor node. The field keeps the
     * prefix, so callers reassign isimonitor before each call.
     */
    public void monitor(){
        //monitor
        String tanggal = new SimpleDateFormat("EEE, d MMM yyyy HH:mm").format(new Date());
        isimonitor=tanggal+isimonitor;

        DatabaseReference drm = FirebaseDatabase.getInstance().getReference(hppemilik).child("monitor");
        final String id7=drm.push().getKey();
        Pengumumandetil pengumumandetil = new Pengumumandetil(id7,"",isimonitor,"1");
        drm.child(id7).setValue(pengumumandetil);
    }

    /**
     * The second layout manager replaces the first. It uses a reversed layout stacked from the
     * end, so the list is anchored at the bottom of the view.
     */
    public void daftarchatjadwal(){
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        llm.setStackFromEnd(true);
        recyclerView.setLayoutManager(llm);

        // One-shot read of the last 20 chat entries ordered by their "id" child. Each load
        // rebuilds the list and installs a new adapter, instead of updating the existing one.
        drj.child(id).child("chatjadwal").orderByChild("id").limitToLast(20).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                list.clear();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Pengumumandetil pengumuman = postSnapshot.getValue(Pengumumandetil.class);
                    list.add(pengumuman);
                }
                adapter = new Rvpengumuman(Profiljadwalsiswa.this, list);
                recyclerView.setAdapter(adapter);
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    //FCM Push
    private void sendNotification(JSONObject notification) {
        // Volley sends the JSON body as a POST to the FCM endpoint through the shared request
        // queue. Both listeners are empty, so success and failure are both ignored.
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
                Map<String, String> params = new HashMap<>();
                // Each request carries the server key as the Authorization header and declares a
                // JSON body.
                params.put("Authorization", "key=YOUR_FCM_SERVER_KEY");
                params.put("Content-Type", "application/json");
                return params;
            }
        };
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(jsonObjectRequest);
    }

    //Hasilanalisa
    CardView khasil;
    TextView bnama,biq,beq,botakkanan,botakkiri,bbedaotak,bdominan,bketotak,btipebelajar,bcarabelajar,bkelebihan,bkelemahan;

    /**
     * Views are bound here rather than in onCreate, so this method must run before any of these
     * fields are used.
     */
    public void hasilanalisa(){
        khasil=(CardView) findViewById(R.id.khasil);
        bnama=(TextView) findViewById(R.id.bnama);
        biq=(TextView) findViewById(R.id.biq);
        beq=(TextView) findViewById(R.id.beq);
        botakkanan=(TextView) findViewById(R.id.botakkanan);
        botakkiri=(TextView) findViewById(R.id.botakkiri);
        bbedaotak=(TextView) findViewById(R.id.bbedaotak);
        bdominan=(TextView) findViewById(R.id.bdominan);
        bketotak=(TextView) findViewById(R.id.bketotak);
        btipebelajar=(TextView) findViewById(R.id.btipebelajar);
        bcarabelajar=(TextView) findViewById(R.id.bcarabelajar);
        bkelebihan=(TextView) findViewById(R.id.bkelebihan);
        bkelemahan=(TextView) findViewById(R.id.bkelemahan);

        DatabaseReference dr= FirebaseDatabase.getInstance().getReference(hppemilik).child("pl");
        // Reads every analysis record whose "hp" equals the student's phone. With several matches,
        // each one overwrites the views, so the last child returned is the one shown.
        dr.orderByChild("hp").equalTo(hpsiswa).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()){
                    khasil.setVisibility(View.VISIBLE);
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        Pldetil pl = postSnapshot.getValue(Pldetil.class);

                        bnama.setText(pl.getNama());
                        biq.setText(pl.getIq());
                        beq.setText(pl.getEq());
                        // The three brain values are shown with a percent sign added. For example,
                        // 60 is displayed as "60%".
                        botakkanan.setText(pl.getOtakkanan()+"%");
                        botakkiri.setText(pl.getOtakkiri()+"%");
                        bbedaotak.setText(pl.getBedaotak()+"%");
                        bdominan.setText(pl.getDominan());
                        bketotak.setText(pl.getKetotak());
                        btipebelajar.setText(pl.getGayabelajar());
                        bcarabelajar.setText(pl.getCarabelajar());
                        bkelebihan.setText(pl.getKelebihan());
                        bkelemahan.setText(pl.getKelemahan());
                    }
                } else {
                    // With no analysis record, the card is hidden entirely instead of showing
                    // empty fields.
                    khasil.setVisibility(View.GONE);
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

    }
}
