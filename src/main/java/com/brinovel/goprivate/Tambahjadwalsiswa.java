/*
 * Shows one schedule slot from the owner's jadwal node, chosen by the "id" extra, and lets a
 * logged-in student book it. onCreate reads the session and binds the views, and Datajadwal then
 * loads the slot, fills the tutor card and wires the booking button. After that, daftarulasan
 * loads the tutor's reviews and databayar writes the price sentence. Booking writes the student's
 * details into the slot, reads the student record to set status "3" or "2", logs to monitor, then
 * runs an SMS and notification chain. The methods pass data to each other through shared String
 * fields, so the order of calls matters.
 */
package com.brinovel.goprivate;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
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

//menambah jadwal, dari data siswa
public class Tambahjadwalsiswa extends AppCompatActivity {

    /**
     * Legacy client built in onCreate only after Firebase.setAndroidContext has run; no other
     * method uses it.
     */
    Firebase firebase;
    public static final String Firebase_Server_URL =
            "https://app-db.example/";
    /**
     * The jadwal, paketkelas and siswa references are all rooted at the owner's hppemilik node and
     * are set once in onCreate.
     */
    DatabaseReference drj;
    DatabaseReference drp;
    DatabaseReference drs;
    /**
     * Reassigned by each notification method to the recipient's notif node, so it holds whichever
     * node was used last.
     */
    DatabaseReference drno;

    /**
     * Session values copied in onCreate; status "2" is the only value that allows booking, and hp,
     * nama, kelas and idbase are written into the slot.
     */
    String hppemilik = "";
    String namabimbel = "";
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
    String id = "";
    /**
     * Raw status code of the loaded slot and its display label; an unmatched code leaves the label
     * as it was, initially "".
     */
    String statusjalan = "";
    String ketstatusjalan = "";
    String namatutor = "";
    String waktu = "";
    /**
     * Message texts filled in the booking callback before the send chain reads them.
     */
    String isismstutor = "";
    String isismssiswa = "";
    String isinotifsiswa = "";
    String isinotiftutor = "";
    String hptutor = "";
    String hpsiswa = "";

    UserSessionManager session;

    TextView bjudul;
    TextView bstatus;
    TextView bnamatutor;
    TextView bmapeltutor;
    TextView bkondisitutor;
    TextView bkecamatan;
    TextView bpilih;
    TextView bulasan;
    EditText emapel;
    CardView ktutor;
    Button tpesan;
    ImageView ifototutor;
    RecyclerView rulasan;
    RecyclerView.Adapter adapterulasan;
    /**
     * Cleared and refilled each time reviews load, so a reload does not duplicate entries.
     */
    List<Ulasandetil> listulasan = new ArrayList<>();
    DatabaseReference drul;

    //fcm
    private final String FCM_API = "https://fcm.googleapis.com/fcm/send";
    /**
     * Hand-off fields: smstutor, smssiswa and the notifikasi methods copy their recipient's
     * number, token and text into hpsms, isisms, idbasenotif, judulnotif, isinotif and hpnotif
     * before building requests, so each field holds the values of the last send.
     */
    String idbasetutor = "";
    String idbasesiswa = "";
    String judulnotif = "";
    String isinotif = "";
    String idbasenotif = "";
    String hpsms = "";
    String isisms = "";
    String hpnotif = "";
    String isimonitor = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tambahjadwalsiswa);

        // getExtras() must be non-null and contain "id". The value is matched against each entry's
        // "id" child, but booking writes use it as the child key, so the two must be equal.
        id = this.getIntent().getExtras().getString("id");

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

        // Must run before the Firebase client is constructed on the next line.
        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);

        drj = FirebaseDatabase.getInstance().getReference(hppemilik).child("jadwal");
        drs = FirebaseDatabase.getInstance().getReference(hppemilik).child("siswa");
        drp = FirebaseDatabase.getInstance().getReference(hppemilik).child("paketkelas");

        bjudul = (TextView) findViewById(R.id.bjudul);
        bstatus = (TextView) findViewById(R.id.bstatus);
        bnamatutor = (TextView) findViewById(R.id.bnamatutor);
        bmapeltutor = (TextView) findViewById(R.id.bmapeltutor);
        bkondisitutor = (TextView) findViewById(R.id.bkondisitutor);
        bpilih = (TextView) findViewById(R.id.bpilih);
        bkecamatan = (TextView) findViewById(R.id.bkecamatan);
        ktutor = (CardView) findViewById(R.id.ktutor);
        ifototutor = (ImageView) findViewById(R.id.ifototutor);
        tpesan = (Button) findViewById(R.id.tpesan);
        emapel = (EditText) findViewById(R.id.emapel);
        bulasan = (TextView) findViewById(R.id.bulasan);


        // Starts the chain: Datajadwal, then daftarulasan, then databayar.
        Datajadwal();

    }

    /**
     * Reads the slot once (no live updates), fills the views and copies tutor details into fields
     * for the later steps.
     */
    public void Datajadwal() {
        // limitToLast(1) returns at most one child, so the loop body runs at most once; if nothing
        // matches, no button listener is set.
        drj.orderByChild("id").equalTo(id).limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    final Jadwaldetil jadwaldetil = snapshot.getValue(Jadwaldetil.class);

                    statusjalan = jadwaldetil.getStatus();

                    // Maps codes "1" to "8" to labels; for example "3" shows "Aktif", while "9"
                    // keeps the previous label.
                    if (statusjalan.equals("1")) {
                        ketstatusjalan = "Menunggu Siswa";
                    }
                    if (statusjalan.equals("2")) {
                        ketstatusjalan = "Menunggu Bayar";
                    }
                    if (statusjalan.equals("3")) {
                        ketstatusjalan = "Aktif";
                    }
                    if (statusjalan.equals("4")) {
                        ketstatusjalan = "Tutor Batal";
                    }
                    if (statusjalan.equals("5")) {
                        ketstatusjalan = "Siswa Batal";
                    }
                    if (statusjalan.equals("6")) {
                        ketstatusjalan = "Siswa Ijin";
                    }
                    if (statusjalan.equals("7")) {
                        ketstatusjalan = "Tutor Ijin";
                    }
                    if (statusjalan.equals("8")) {
                        ketstatusjalan = "Paket Habis";
                    }

                    bjudul.setText(jadwaldetil.getWaktu());
                    bstatus.setText(ketstatusjalan);
                    bnamatutor.setText(jadwaldetil.getNamatutor());
                    bmapeltutor.setText(jadwaldetil.getMapeltutor());
                    // The "Tipe " prefix is always set, and the whole view is hidden when the
                    // tutor's type is empty.
                    bkondisitutor.setText("Tipe " + jadwaldetil.getTipebelajartutor());
                    if (jadwaldetil.getTipebelajartutor().equals("")) {
                        bkondisitutor.setVisibility(View.GONE);
                    }
                    bkecamatan.setText(jadwaldetil.getAlamattutor() + " Kec. " + jadwaldetil.getKecamatantutor());

                    // An empty photo URL hides the image. Otherwise Glide first shows a preview at
                    // 10% size, caches both source and result on disk, and falls back to
                    // profilguru on error.
                    if (jadwaldetil.getFototutor().equals("")) {

                        ifototutor.setVisibility(View.GONE);

                    } else {
                        Glide.with(getApplicationContext())
                                .load(jadwaldetil.getFototutor())
                                .thumbnail(0.1f)
                                .crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .error(R.drawable.profilguru)
                                .into(ifototutor);
                    }

                    //post fcm
                    namatutor = jadwaldetil.getNamatutor();
                    // databayar reads namatutor and waktu for its sentence, and the send chain
                    // reads hptutor and the two idbase values.
                    waktu = jadwaldetil.getWaktu();
                    hptutor = jadwaldetil.getHptutor();
                    hpsiswa = hp;
                    idbasetutor = jadwaldetil.getIdbasetutor();
                    idbasesiswa = idbase;

                    // Registered inside the loop so the listener captures this jadwaldetil for the
                    // message texts.
                    tpesan.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            // Any session status other than "2" only shows the toast and writes
                            // nothing.
                            if (status.equals("2")) {
                                if (emapel.getText().toString().equals("")) {
                                    Toast.makeText(Tambahjadwalsiswa.this, "Mohon isi Mata Pelajaran yang diinginkan", Toast.LENGTH_LONG).show();
                                } else {

                                    //simpan data siswa ke jadwal
                                    SimpleDateFormat sdftgl = new SimpleDateFormat("EEE, d MMM yyyy HH:mm");
                                    Date tgl = new Date();
                                    // Booking time in the default locale as day name, day, short
                                    // month, year and hours:minutes.
                                    String benar_tgl = sdftgl.format(tgl);

                                    // Each setValue is a separate write, so readers may see the
                                    // student fields arrive one at a time.
                                    drj.child(id).child("namasiswa").setValue(nama);
                                    drj.child(id).child("kelassiswa").setValue(kelas);
                                    drj.child(id).child("mapelsiswa").setValue(emapel.getText().toString());
                                    drj.child(id).child("hpsiswa").setValue(hp);
                                    drj.child(id).child("alamatsiswa").setValue(alamat);
                                    drj.child(id).child("fotosiswa").setValue(foto);
                                    drj.child(id).child("namasiswa").setValue(nama);
                                    drj.child(id).child("tanggalpesan").setValue(benar_tgl);
                                    drj.child(id).child("idbasesiswa").setValue(idbase);

                                    // Reads the student record by phone number; each matching
                                    // record runs the branch below, so two records with the same
                                    // hp would run it twice.
                                    drs.orderByChild("hp").equalTo(hp).addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot dataSnapshot) {

                                            for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                                final Siswadetil siswadetil = snapshot.getValue(Siswadetil.class);

                                                drj.child(id).child("namaortusiswa").setValue(siswadetil.getNamaortu());

                                                // Remaining sessions decide the status: for example,
                                                // sisasesi 4 sets "3" and notifies tutor and
                                                // student, while sisasesi 0 sets "2" and only asks
                                                // the student to pay.
                                                if (siswadetil.getSisasesi() > 0) {
                                                    drj.child(id).child("status").setValue("3");
                                                    isismstutor = "Jadwal Baru " + jadwaldetil.getWaktu() + ", Mohon di Proses.";
                                                    isismssiswa = "Jadwal Baru " + jadwaldetil.getWaktu() + ", Mohon tunggu Konfirmasi Tutor.";
                                                    isinotifsiswa = isismssiswa;
                                                    isinotiftutor = isismstutor;
                                                    isimonitor = isismstutor;
                                                    // monitor ends with finish(), which only schedules
                                                    // the activity to close, so smstutor still runs
                                                    // after it.
                                                    monitor();
                                                    // smstutor calls notifikasitutor, which calls
                                                    // smssiswa, which calls notifikasisiswa, so both
                                                    // parties get an SMS and a stored notification.
                                                    smstutor();

                                                } else {
                                                    drj.child(id).child("status").setValue("2");
                                                    isismssiswa = "Jadwal Baru " + jadwaldetil.getWaktu() + ", Mohon Lakukan Pembayaran Administrasi untuk melanjutkan Les.";
                                                    isinotifsiswa = isismssiswa;
                                                    isimonitor = isinotifsiswa;
                                                    monitor();
                                                    // Goes straight to the student half of the chain;
                                                    // the tutor is not contacted.
                                                    smssiswa();
                                                }

                                            }

                                        }

                                        @Override
                                        public void onCancelled(DatabaseError databaseError) {

                                        }
                                    });

                                }

                            } else {
                                Toast.makeText(Tambahjadwalsiswa.this, "AKUN BELUM VALID, Masukkan Password yang telah di SMS-kan ke HP Anda, atau Silahkan kirim pertanyaan ke Admin", Toast.LENGTH_LONG).show();
                            }
                        }
                    });

                }

                // ulasan baru dimuat setelah hptutor diketahui
                daftarulasan();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


    }

    /**
     * Loads the tutor's reviews once into the list and then calls databayar without waiting for
     * the reviews to arrive.
     */
    public void daftarulasan() {


        // Path is owner, then tutor, then the tutor's phone, then ulasan; it depends on hptutor
        // being set by Datajadwal first.
        drul = FirebaseDatabase.getInstance().getReference(hppemilik).child("tutor").child(hptutor).child("ulasan");

        rulasan = (RecyclerView) findViewById(R.id.rulasan);
        rulasan.setHasFixedSize(true);
        rulasan.setLayoutManager(new LinearLayoutManager(this));
        // setLayoutManager replaces the manager set two lines earlier, so only this reversed
        // vertical manager takes effect.
        LinearLayoutManager ll = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        ll.setStackFromEnd(true);
        rulasan.setLayoutManager(ll);

        drul.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot ds) {

                // Reviews with empty text are skipped; if every review is empty, the list stays
                // empty and the "Belum ada Ulasan" text is not shown.
                if (ds.exists()) {
                    listulasan.clear();
                    for (DataSnapshot snapshot : ds.getChildren()) {
                        final Ulasandetil ulasandetil = snapshot.getValue(Ulasandetil.class);

                        if (ulasandetil.getIsi().equals("")) {

                        } else {
                            listulasan.add(ulasandetil);
                        }

                    }

                    // A new adapter is built on each load instead of notifying the old one.
                    adapterulasan = new Rvulasan(Tambahjadwalsiswa.this, listulasan);
                    rulasan.setAdapter(adapterulasan);
                } else {
                    bulasan.setText("Belum ada Ulasan");
                }

            }

            @Override
            public void onCancelled(DatabaseError arg0) {

            }
        });

        databayar();


    }

    /**
     * Finds class packages whose kelas equals the student's class; each match overwrites bpilih,
     * so the last match sets the text.
     */
    public void databayar() {

        //Paket Kelas
        drp.orderByChild("kelas").equalTo(kelas).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    final Paketkelasdetil paketkelasdetil = snapshot.getValue(Paketkelasdetil.class);

                    // The price goes through String into a double; with German grouping, for
                    // example, 150000 is shown as "150.000".
                    String stringku = String.valueOf(paketkelasdetil.getHarga());
                    double parsedku = Double.parseDouble(stringku);
                    String formatted_Text = NumberFormat.getInstance(Locale.GERMANY).format(parsedku);


                    // Uses namatutor and waktu copied in Datajadwal, which always finishes its
                    // loop before this runs.
                    bpilih.setText("Dengan ini saya memilih " + namatutor + " untuk membantu belajar " + nama + ", pada " + waktu + " selama 75 menit, dengan Biaya Les sebesar Rp " + formatted_Text + " per sesinya");

                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


    }

    /**
     * Sends the tutor SMS as a GET request whose kode parameter is today's date in yyyyMMdd form,
     * then moves on to the tutor notification.
     */
    public void smstutor() {

        hpsms = hptutor;
        isisms = isismstutor;

        SimpleDateFormat sdferr = new SimpleDateFormat("yyyyMMdd");
        Date tglerr = new Date();
        String benar_tglerr = sdferr.format(tglerr);

        String s = "https://sms.example/api/apisms.php?kode=" + encodeParam(benar_tglerr) + "&nomor=" + encodeParam(hpsms) + "&pesan=" + encodeParam(isisms);
        String a = s.replaceAll(" ", "%20"); // yang bagian space di ganti dengan %20
        try {
            // openStream sends the request without reading the response; all exceptions are
            // swallowed, so a failed SMS does not stop the chain.
            URL x = new URL(a);
            x.openStream();
        } catch (Exception e) {

        }

        notifikasitutor();


    }

    /**
     * Sends an FCM push only when the tutor has a token, always stores a notif record under the
     * tutor's node, then moves on to the student.
     */
    public void notifikasitutor() {

        //fcm
        idbasenotif = idbasetutor;
        judulnotif = namabimbel;
        isinotif = isinotiftutor;
        hpnotif = hptutor;

        if (!idbasenotif.equals("")) {
            JSONObject obj = new JSONObject();
            JSONObject objData = new JSONObject();
            try {
                objData.put("title", judulnotif);
                objData.put("message", isinotif);
                // The message is addressed to the device token under "to"; title and text go in
                // "data", so the app on the device handles how it is shown.
                obj.put("to", idbasenotif);
                obj.put("data", objData);
            } catch (JSONException e) {

            }
            sendNotification(obj);
        }

        drno = FirebaseDatabase.getInstance().getReference(hppemilik).child("tutor").child(hpnotif).child("notif");
        // push() gives a unique key ordered by time, used both as the child path and inside the
        // stored record.
        String getnoid = drno.push().getKey();
        Pengumumandetil pengumumandetil = new Pengumumandetil(getnoid, "", isinotif, "1");

        drno.child(getnoid).setValue(pengumumandetil);

        // Starts the student half of the chain.
        smssiswa();


    }

    /**
     * Works like smstutor, but with the student's number and text, then continues to
     * notifikasisiswa.
     */
    public void smssiswa() {


        hpsms = hpsiswa;
        isisms = isismssiswa;

        SimpleDateFormat sdferr = new SimpleDateFormat("yyyyMMdd");
        Date tglerr = new Date();
        String benar_tglerr = sdferr.format(tglerr);

        String s = "https://sms.example/api/apisms.php?kode=" + encodeParam(benar_tglerr) + "&nomor=" + encodeParam(hpsms) + "&pesan=" + encodeParam(isisms);
        String a = s.replaceAll(" ", "%20"); // yang bagian space di ganti dengan %20
        try {
            URL x = new URL(a);
            x.openStream();
        } catch (Exception e) {

        }

        // Last SMS step; notifikasisiswa ends the chain.
        notifikasisiswa();


    }

    /**
     * End of the chain: the push is sent only when the session idbase, the same value as
     * idbasesiswa, is non-empty, and a record is always stored under the student's node.
     */
    public void notifikasisiswa() {

        //fcm
        idbasenotif = idbasesiswa;
        judulnotif = namabimbel;
        isinotif = isinotifsiswa;
        hpnotif = hpsiswa;

        if (!idbase.equals("")) {
            JSONObject obj = new JSONObject();
            JSONObject objData = new JSONObject();
            try {
                objData.put("title", judulnotif);
                objData.put("message", isinotif);
                obj.put("to", idbasenotif);
                obj.put("data", objData);
            } catch (JSONException e) {

            }
            sendNotification(obj);
        }

        // hpnotif here is hpsiswa, which is the session phone set in Datajadwal.
        drno = FirebaseDatabase.getInstance().getReference(hppemilik).child("siswa").child(hpnotif).child("notif");
        String getnoid = drno.push().getKey();
        Pengumumandetil pengumumandetil = new Pengumumandetil(getnoid, "", isinotif, "1");
        drno.child(getnoid).setValue(pengumumandetil);


    }

    /**
     * Appends a time-stamped entry to the owner's monitor log, then closes the activity.
     */
    public void monitor() {

        SimpleDateFormat sdfgambar = new SimpleDateFormat("EEE, d MMM yyyy HH:mm");
        Date tglgambar = new Date();
        String getid = sdfgambar.format(tglgambar);

        // The timestamp goes directly in front of the message with no separator; each booking
        // branch sets isimonitor fresh before calling, so the prefix is added once.
        isimonitor = getid + isimonitor;

        DatabaseReference dr = FirebaseDatabase.getInstance().getReference(hppemilik).child("monitor");
        String getnoid = dr.push().getKey();
        Pengumumandetil pengumumandetil = new Pengumumandetil(getnoid, "", isimonitor, "1");

        dr.child(getnoid).setValue(pengumumandetil);

        finish();

    }

    /**
     * String.valueOf turns null into "null" before encoding, and URLEncoder's "+" for a space
     * becomes "%20"; for example "Jadwal Baru" becomes "Jadwal%20Baru". UTF-8 is always supported,
     * so the exception branch is not expected to run.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * POSTs the JSON body to the FCM send endpoint through the shared queue from MySingleton;
     * success and error callbacks are empty, so results are not checked.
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
                // Headers sent with every notification request: a server-key Authorization and a
                // JSON content type.
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", "key=YOUR_FCM_SERVER_KEY");
                params.put("Content-Type", "application/json");
                return params;
            }
        };

        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(jsonObjectRequest);
    }

}
