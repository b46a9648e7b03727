/*
 * Shows one attendance record's complaint and lets a student file it or an admin reject or accept
 * it, all under the Firebase Realtime Database node named by the owner number stored in the
 * session. onCreate loads the record by idabsen, fills the views, starts two lookups for the
 * tutor's and student's push ids, and wires the three buttons inside that callback so they can use
 * the loaded record. Each button writes statuskomplain and alasankomplain, sets isinotif and
 * starts a fixed chain: smssiswa, smstutor, notifikasitutor, notifikasisiswa, then monitor, which
 * finishes the activity. The chain reads shared fields (hpsiswa, hptutor, idbasetutor,
 * idbasesiswa, isinotif) filled in earlier.
 */
package com.brinovel.goprivate;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Komplainsiswa extends AppCompatActivity {

    /**
     * Endpoint that sendNotification posts push messages to.
     */
    private final String FCM_API = "https://fcm.googleapis.com/fcm/send";
    /**
     * Used only to build the legacy Firebase client in onCreate.
     */
    public static final String Firebase_Server_URL = "https://project-one.firebaseio.example/";
    TextView bmapel, bmateri, bpilih, bwaktu, bnamatutor, bnamasiswa;
    ImageView ifotoabsen;
    EditText ekomplain, ealasan;
    Button tkomplain, ttolak, tterima;
    Firebase firebase;
    DatabaseReference dra, drs, drt, drno, drmo;
    LinearLayout ksiswa, kadmin;
    /**
     * Session values copied in onCreate, plus complaint state; hpsiswa, hptutor and alasanasli
     * come from the loaded record and are read later by the buttons and the message chain.
     */
    String hppemilik = "", namabimbel = "", hp = "", kunci = "", nama = "", email = "",
            jenis = "", kelas = "", kecamatan = "", alamat = "", idbase = "", foto = "", status = "",
            idabsen = "", komplain = "", hpsiswa = "", hptutor = "", alasan = "", alasanasli = "";
    /**
     * Session price from the loaded record; accepting a complaint passes its negation to
     * Tambahnilai.tambah.
     */
    Integer hargasesi = 0;
    UserSessionManager session;
    /**
     * idbasetutor and idbasesiswa stay empty until their lookups return, and the notifikasi
     * methods send no push while they are empty; isinotif carries one message through the whole
     * chain.
     */
    String idbasenotif = "", judulnotif = "", isinotif = "", hpnotif = "",
            idbasesiswa = "", idbasetutor = "", isinotiftutor = "", isinotifsiswa = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_komplainsiswa);
        // The launching intent must carry extras with idabsen, otherwise getExtras returns null
        // and this line throws.
        idabsen = getIntent().getExtras().getString("idabsen");
        session = new UserSessionManager(getApplicationContext());
        // A key missing from the session map yields null, and a null jenis would make the equals
        // calls below throw.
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

        ifotoabsen = findViewById(R.id.ifotoabsen);
        bnamatutor = findViewById(R.id.bnamatutor);
        bnamasiswa = findViewById(R.id.bnamasiswa);
        bmapel = findViewById(R.id.bmapel);
        bmateri = findViewById(R.id.bmateri);
        bpilih = findViewById(R.id.bpilih);
        bwaktu = findViewById(R.id.bwaktu);

        ekomplain = findViewById(R.id.ekomplain);
        tkomplain = findViewById(R.id.tkomplain);

        ksiswa = findViewById(R.id.ksiswa);
        kadmin = findViewById(R.id.kadmin);
        ealasan = findViewById(R.id.ealasan);
        ttolak = findViewById(R.id.ttolak);
        tterima = findViewById(R.id.tterima);

        // Only "siswa" reveals the complaint form and only "admin" reveals the decision panel; any
        // other jenis leaves both as the layout defines them.
        if (jenis.equals("siswa")) {
            ksiswa.setVisibility(View.VISIBLE);
        }
        if (jenis.equals("admin")) {
            kadmin.setVisibility(View.VISIBLE);
        }

        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        // All three references sit under the hppemilik node; later writes address children by
        // idabsen, hptutor and hpsiswa used directly as keys.
        dra = FirebaseDatabase.getInstance().getReference(hppemilik).child("absen");
        drs = FirebaseDatabase.getInstance().getReference(hppemilik).child("siswa");
        drt = FirebaseDatabase.getInstance().getReference(hppemilik).child("tutor");
        // Matches the absen child whose id field equals idabsen, at most one; because the writes
        // use idabsen as the child key, a record's key must equal its id field.
        Query quer = dra.orderByChild("id").equalTo(idabsen).limitToLast(1);
        quer.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    for (DataSnapshot pesanSnapshot : dataSnapshot.getChildren()) {
                        final Absendetil absenda = pesanSnapshot.getValue(Absendetil.class);
                        hptutor = absenda.getHptutor();
                        hpsiswa = absenda.getHpsiswa();
                        // Keeps the student's complaint text so an admin decision is appended to
                        // it rather than replacing it.
                        alasanasli = absenda.getAlasankomplain();
                        hargasesi = absenda.getHargasesi();

                        bnamatutor.setText(absenda.getNamatutor());
                        bnamasiswa.setText(absenda.getNamasiswa());
                        bmapel.setText(absenda.getMapel());
                        bmateri.setText(absenda.getMateri());
                        bpilih.setText("Dengan ini Saya mengajukan Komplain kepada " + absenda.getNamatutor() + " untuk les yang telah dilakukan pada  " + absenda.getWaktu());
                        bwaktu.setText(absenda.getWaktu());
                        // Submission writes "2" and either admin decision writes "3", so once
                        // decided the screen closes for everyone, and once submitted it closes for
                        // all but an admin, who then acts on the "2" state.
                        if (absenda.getStatuskomplain().equals("3") || (absenda.getStatuskomplain().equals("2") && !jenis.equals("admin"))) {
                            Toast.makeText(Komplainsiswa.this, "Komplain Sudah di Proses", Toast.LENGTH_LONG).show();
                            finish();
                        }

                        // An empty foto uses the bundled drawable; otherwise Glide shows a 40%
                        // thumbnail first, caches on disk and falls back to the same drawable on
                        // error.
                        if (absenda.getFoto().equals("")){
                            ifotoabsen.setImageResource(R.drawable.profilguru);
                        }else {
                            Glide.with(getApplicationContext()).load(absenda.getFoto())
                                    .thumbnail(0.4f)
                                    .crossFade()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .error(R.drawable.profilguru)
                                    .into(ifotoabsen);
                        }

                        // Tutor's notification id
                        Query quer = drt.orderByChild("hp").equalTo(hptutor).limitToLast(1);
                        // Runs asynchronously, so a button pressed before this returns finds
                        // idbasetutor empty and skips the tutor push, while the tutor's database
                        // notification is still written.
                        quer.addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                if (dataSnapshot.exists()) {
                                    for (DataSnapshot pesanSnapshot : dataSnapshot.getChildren()) {
                                        final Tutordetil tutord = pesanSnapshot.getValue(Tutordetil.class);
                                        idbasetutor = tutord.getIdbasea();
                                    }
                                }
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {
                            }
                        });

                        // Student's notification id
                        Query queo = drs.orderByChild("hp").equalTo(hpsiswa).limitToLast(1);
                        // Same pattern for the student: idbasesiswa is only set once this lookup
                        // returns.
                        queo.addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                if (dataSnapshot.exists()) {
                                    for (DataSnapshot pesanSnapshot : dataSnapshot.getChildren()) {
                                        final Siswadetil siswad = pesanSnapshot.getValue(Siswadetil.class);
                                        idbasesiswa = siswad.getIdbasea();
                                    }
                                }
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {
                            }
                        });

                        // Listeners are attached inside the record callback so they can read
                        // absenda; until the record loads, the buttons have no listener and taps
                        // do nothing.
                        tkomplain.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                komplain = ekomplain.getText().toString();
                                // An empty complaint only shows a toast; nothing is written and
                                // the chain does not start.
                                if (komplain.equals("")) {
                                    Toast.makeText(Komplainsiswa.this, "Mohon Berikan Keluhan Anda", Toast.LENGTH_LONG).show();
                                } else {
                                    ksiswa.setVisibility(View.GONE);
                                    // Status and reason go out as two separate setValue calls on
                                    // the record keyed by idabsen.
                                    dra.child(idabsen).child("statuskomplain").setValue("2");
                                    dra.child(idabsen).child("alasankomplain").setValue(komplain);
                                    Toast.makeText(Komplainsiswa.this, "Komplain telah dikirimkan, Mohon tunggu persetujuan", Toast.LENGTH_LONG).show();
                                    // Built from the record's waktu, namasiswa and namatutor, and
                                    // reused for both SMS messages, both push messages, both
                                    // stored notifications and the monitor entry.
                                    isinotif = "Komplain Jadwal " + absenda.getWaktu() + " diajukan Siswa " + absenda.getNamasiswa() + " Tutor " + absenda.getNamatutor();
                                    smssiswa();
                                }
                            }
                        });

                        ttolak.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alasan = ealasan.getText().toString();
                                if (alasan.equals("")) {
                                    Toast.makeText(Komplainsiswa.this, "Mohon Berikan Alasan Penolakan Komplain", Toast.LENGTH_LONG).show();
                                } else {
                                    kadmin.setVisibility(View.GONE);
                                    // For example, alasanasli "Tutor late" and input "no proof"
                                    // give "Tutor late KOMPLAIN DITOLAK karena no proof".
                                    alasan = alasanasli + " KOMPLAIN DITOLAK karena " + alasan;
                                    // Reject and accept both write "3", so the decision can only
                                    // be told apart by the text stored in alasankomplain.
                                    dra.child(idabsen).child("statuskomplain").setValue("3");
                                    dra.child(idabsen).child("alasankomplain").setValue(alasan);
                                    Toast.makeText(Komplainsiswa.this, "Penolakan Komplain telah dikirimkan", Toast.LENGTH_LONG).show();
                                    isinotif = "Komplain Jadwal " + absenda.getWaktu() + " Siswa " + absenda.getNamasiswa() + " Tutor " + absenda.getNamatutor() + " DITOLAK";
                                    smssiswa();
                                }
                            }
                        });

                        tterima.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alasan = ealasan.getText().toString();
                                if (alasan.equals("")) {
                                    Toast.makeText(Komplainsiswa.this, "Mohon Berikan Alasan PENERIMAAN Komplain", Toast.LENGTH_LONG).show();
                                } else {
                                    kadmin.setVisibility(View.GONE);
                                    // Same composition as rejection, with " KOMPLAIN DITERIMA
                                    // karena " between the original text and the admin's reason.
                                    alasan = alasanasli + " KOMPLAIN DITERIMA karena " + alasan;
                                    dra.child(idabsen).child("statuskomplain").setValue("3");
                                    dra.child(idabsen).child("alasankomplain").setValue(alasan);
                                    Toast.makeText(Komplainsiswa.this, "Penerimaan Komplain telah di proses", Toast.LENGTH_LONG).show();
                                    // Only on acceptance: the tutor's saldo reference gets the
                                    // negated price (hargasesi 50000 passes -50000) and the
                                    // student's sisasesi reference gets 1.
                                    Tambahnilai.tambah(drt.child(hptutor).child("saldo"), -hargasesi);
                                    Tambahnilai.tambah(drs.child(hpsiswa).child("sisasesi"), 1);
                                    isinotif = "Komplain Jadwal " + absenda.getWaktu() + " Siswa " + absenda.getNamasiswa() + " Tutor " + absenda.getNamatutor() + " DITERIMA";
                                    smssiswa();
                                }
                            }
                        });

                    }
                } else {
                    finish();
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    /**
     * Builds a GET URL from an eight-digit yyyyMMdd code, the student's number and isinotif, opens
     * it without reading the response, ignores any exception, and then always moves on to
     * smstutor.
     */
    public void smssiswa() {
        String url = "https://sms-gateway.example/api/apisms.php?kode=" + new SimpleDateFormat("yyyyMMdd").format(new Date())
                + "&nomor=" + hpsiswa + "&pesan=" + isinotif;
        // Only spaces are encoded, so "Komplain Jadwal" becomes "Komplain%20Jadwal" while every
        // other character is passed as is.
        url = url.replaceAll(" ", "%20");
        try {
            URL gethasil = new URL(url);
            InputStream iso = gethasil.openStream();
        } catch (Exception ex) {
        }
        smstutor();
    }

    /**
     * Same request as smssiswa but addressed to hptutor; it continues to notifikasitutor whether
     * or not the request succeeded.
     */
    public void smstutor() {
        String url = "https://sms-gateway.example/api/apisms.php?kode=" + new SimpleDateFormat("yyyyMMdd").format(new Date())
                + "&nomor=" + hptutor + "&pesan=" + isinotif;
        url = url.replaceAll(" ", "%20");
        try {
            URL gethasil = new URL(url);
            InputStream iso = gethasil.openStream();
        } catch (Exception ex) {
        }
        notifikasitutor();
    }

    /**
     * Last step of the chain: records the message in the shared monitor list and closes the
     * screen.
     */
    public void monitor() {

        String hariini = new SimpleDateFormat("EEE, d MMM yyyy HH:mm").format(new Date());
        // The formatted time is joined to the message with no separator, so the monitor text reads
        // as the timestamp immediately followed by the message.
        isinotif = hariini + isinotif;
        drmo = FirebaseDatabase.getInstance().getReference(hppemilik).child("monitor");
        // push().getKey() generates a fresh key locally, so the setValue below adds a new entry
        // instead of overwriting an existing one.
        String id = drmo.push().getKey();
        Pengumumandetil pengd = new Pengumumandetil(id, "", isinotif, "1");
        drmo.child(id).setValue(pengd);
        finish();
    }

    /**
     * Sends a push only when the tutor's push id was found, but always stores the notification
     * under tutor/hptutor/notif with judulnotif as its title before moving on to notifikasisiswa.
     */
    public void notifikasitutor() {
        if (!idbasetutor.equals("")) {
            JSONObject notification = new JSONObject();
            JSONObject notifcationBody = new JSONObject();
            try {
                notifcationBody.put("title", "Komplain");
                notifcationBody.put("message", isinotif);
                notification.put("to", idbasetutor);
                notification.put("data", notifcationBody);
            } catch (JSONException e) {
            }
            sendNotification(notification);
        }
        drno = FirebaseDatabase.getInstance().getReference(hppemilik).child("tutor").child(hptutor).child("notif");
        String id = drno.push().getKey();
        Pengumumandetil bgd = new Pengumumandetil(id, judulnotif, isinotif, "1");
        drno.child(id).setValue(bgd);
        notifikasisiswa();
    }

    /**
     * Mirrors notifikasitutor for the student, storing under siswa/hpsiswa/notif, then hands off
     * to monitor.
     */
    public void notifikasisiswa() {
        if (!idbasesiswa.equals("")) {
            JSONObject notification = new JSONObject();
            JSONObject notifcationBody = new JSONObject();
            try {
                notifcationBody.put("title", "Komplain");
                notifcationBody.put("message", isinotif);
                notification.put("to", idbasesiswa);
                notification.put("data", notifcationBody);
            } catch (JSONException e) {
            }
            sendNotification(notification);
        }

        drno = FirebaseDatabase.getInstance().getReference(hppemilik).child("siswa").child(hpsiswa).child("notif");
        String id = drno.push().getKey();
        Pengumumandetil bgd = new Pengumumandetil(id, judulnotif, isinotif, "1");
        drno.child(id).setValue(bgd);
        monitor();
    }

    /**
     * Posts the JSON through the request queue from MySingleton; both listeners ignore the
     * outcome, so no step of the chain waits on or reacts to the push result.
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
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", "key=YOUR_FCM_SERVER_KEY");
                params.put("Content-Type", "application/json");
                return params;
            }
        };
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(jsonObjectRequest);
    }
}
