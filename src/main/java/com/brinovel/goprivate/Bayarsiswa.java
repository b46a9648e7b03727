/*
 * Runs a screen where the bimbel owner records a student's payment for extra sessions. onCreate
 * reads the session and intent data, then starts one-shot Firebase reads: the owner's salary
 * percentage, a prefill from the student's package order, the transfer proof and the student
 * record. The student read is the only place the pay button gets its listener. A valid tap writes
 * the transaction and session totals and messages the student. It then changes schedule statuses,
 * which may message tutors, and logs a monitor entry before closing. Message text and recipients
 * pass between these steps through shared fields.
 */
package com.brinovel.goprivate;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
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
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Bayarsiswa extends AppCompatActivity {
    /**
     * References are built in onCreate from the owner's phone number: drs points to students, drt
     * to transactions, drb to the global bimbel list and drj to schedules. drno is not set here;
     * each notification method reassigns it.
     */
    DatabaseReference drs;
    DatabaseReference drt;
    DatabaseReference drb;
    DatabaseReference drj;
    DatabaseReference drno;
    UserSessionManager session;
    public static final String Firebase_Server_URL = "https://example-db.firebaseio.example/";
    Firebase firebase;
    String IDGrup = "";
    String tanggal = "";
    String hari = "";
    String bulan = "";
    String tahun = "";
    String hppemilik="";
    String namabimbel="";
    String hp="";
    String kunci="";
    String nama="";
    String email="";
    String jenis="";
    String kelas="";
    String kecamatan="";
    String alamat="";
    String idbase="";
    String foto="";
    String status="";
    String namasiswa = "";
    String kelassiswa = "";
    /**
     * Starts as the student's remaining sessions read in siswa(), then has the new sessions added
     * on pay so the message can show the before and after counts.
     */
    Integer sisasesi = 0;
    String sisasebelum = "";
    String sisasesudah = "";
    String keterangansesi = "";
    String uraian = "";
    /**
     * These defaults stand until the form or the bimbel read replaces them; with prosengaji still
     * "0" the computed per-session share is 0.
     */
    String tambahsesi = "0";
    String harga = "0";
    String hargasesi = "0";
    String prosengaji = "0";
    /**
     * Message texts and recipients are handed from the pay handler and updatejadwal to the SMS and
     * notification methods through these fields rather than through parameters.
     */
    String isismstutor = "";
    String isismssiswa = "";
    String isinotifsiswa = "";
    String isinotiftutor = "";
    private final String FCM_API = "https://fcm.googleapis.com/fcm/send";
    String idbasetutor = "";
    String idbasesiswa = "";
    String judulnotif = "";
    String isinotif = "";
    String idbasenotif = "";
    /**
     * Shared staging fields for one outgoing SMS or notification; each send method overwrites
     * them, so sends must run one after another.
     */
    String hpsms = "";
    String isisms = "";
    String hpnotif = "";
    String isimonitor = "";
    String hptutor = "";
    DatabaseReference drpape;
    DatabaseReference drbt;
    String idpaket = "";
    String idbt = "";
    String hpsiswa;

    TextView bjudul;
    TextView bnamasiswa;
    TextView bsesi;
    TextView balamatsiswa;
    ImageView ifotosiswa;
    EditText euraian;
    EditText esesi;
    EditText eharga;
    Button tbayar;
    ImageView ibt;
    TextView bketbt;
    CardView kbt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bayarsiswa);
        Bundle b = getIntent().getExtras();
        // The student's phone number keys every student, package, proof and schedule lookup; idbt
        // selects one transfer proof record.
        hpsiswa = b.getString("hpsiswa");
        idpaket = b.getString("idpaket");

        idbt = b.getString("idbt");
        // The date strings are fixed once at creation, so the transaction's timestamp and its
        // year/month ledger path reflect when the screen opened, not when pay was tapped.
        tanggal = new SimpleDateFormat("EEE, d MMM yyyy HH:mm").format(new Date());
        hari = new SimpleDateFormat("dd").format(new Date());
        bulan = new SimpleDateFormat("MM").format(new Date());
        tahun = new SimpleDateFormat("yyyy").format(new Date());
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
        drs = FirebaseDatabase.getInstance().getReference(hppemilik).child("siswa");
        drt = FirebaseDatabase.getInstance().getReference(hppemilik).child("transaksi");
        drb = FirebaseDatabase.getInstance().getReference("bimbel");
        drj = FirebaseDatabase.getInstance().getReference(hppemilik).child("jadwal");
        drpape = FirebaseDatabase.getInstance().getReference(hppemilik).child("paketkelaspesan");
        drbt = FirebaseDatabase.getInstance().getReference(hppemilik).child("buktitransfer");
        // One push key is reserved up front and reused as the transaction id in both the monthly
        // ledger and the student's own transaction list.
        IDGrup = drt.push().getKey();





        bjudul = (TextView) findViewById(R.id.bjudul);
        bnamasiswa = (TextView) findViewById(R.id.bnamasiswa);
        bsesi = (TextView) findViewById(R.id.bsesi);
        balamatsiswa = (TextView) findViewById(R.id.balamatsiswa);
        ifotosiswa = (ImageView) findViewById(R.id.ifotosiswa);
        euraian = (EditText) findViewById(R.id.euraian);
        esesi = (EditText) findViewById(R.id.esesi);
        eharga = (EditText) findViewById(R.id.eharga);
        tbayar = (Button) findViewById(R.id.tbayar);
        ibt = (ImageView) findViewById(R.id.ibt);
        bketbt = (TextView) findViewById(R.id.bketbt);
        kbt = (CardView) findViewById(R.id.kbt);


        // Reads the salary percentage from the bimbel whose owner phone matches; with
        // limitToLast(1) at most one record is used, and it arrives asynchronously.
        drb.orderByChild("hppemilik").equalTo(hppemilik).limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot noteDataSnapshot : dataSnapshot.getChildren()) {
                    Bimbeldetil bimbeldetil = noteDataSnapshot.getValue(Bimbeldetil.class);
                    prosengaji = bimbeldetil.getPersengaji();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // Prefills the form from the student's package orders; when several match, each overwrites
        // the fields, so the last child returned wins.
        drpape.orderByChild("hp").equalTo(hpsiswa).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    for (DataSnapshot noteDataSnapshot : dataSnapshot.getChildren()) {
                        Paketkelaspesandetil bimbeldetil = noteDataSnapshot.getValue(Paketkelaspesandetil.class);
                        euraian.setText("Pembayaran untuk " + bimbeldetil.getJumlahsesi() + " sesi ");
                        esesi.setText(bimbeldetil.getJumlahsesi());
                        eharga.setText(bimbeldetil.getTotal());
                    }

                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        if (!ibt.equals("")){
            buktitransfer();
        }

        // siswa() runs last and wires the pay button once the student record loads.
        siswa();
    }

    /**
     * Loads the newest student record for hpsiswa, fills the header views and only then attaches
     * the pay listener; if no student matches, the button gets no listener and tapping does
     * nothing.
     */
    public void siswa(){
        drs.orderByChild("hp").equalTo(hpsiswa).limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot noteDataSnapshot : dataSnapshot.getChildren()) {
                    Siswadetil siswadetil = noteDataSnapshot.getValue(Siswadetil.class);
                    namasiswa = siswadetil.getNama()+" kls "+siswadetil.getKelas();
                    kelassiswa = siswadetil.getKelas();
                    sisasesi = siswadetil.getSisasesi();
                    sisasebelum = String.valueOf(siswadetil.getSisasesi());
                    Glide.with(getApplicationContext())
                            .load(siswadetil.getFoto())
                            .thumbnail(0.1f)
                            .crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(R.drawable.profilsiswa)
                            .into(ifotosiswa);
                    bjudul.setText("Bayar "+siswadetil.getNama());
                    bnamasiswa.setText(namasiswa);
                    bsesi.setText("Sisa Sesi saat ini "+sisasebelum);
                    balamatsiswa.setText(siswadetil.getNamaortu()+", "+siswadetil.getAlamat());

                    tbayar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            uraian = euraian.getText().toString();
                            tambahsesi = esesi.getText().toString();
                            harga = eharga.getText().toString();

                            // The emptiness checks come first so parseInt is only reached on
                            // non-empty text; zero sessions are rejected, while non-numeric
                            // sessions or price throw instead of showing the toast.
                            if (uraian.equals("") || uraian.isEmpty() || tambahsesi.equals("") || tambahsesi.isEmpty() || Integer.parseInt(tambahsesi) == 0 || harga.equals("") || harga.isEmpty()){
                                Toast.makeText(Bayarsiswa.this, "Uraian, Sesi, Harga Tidak Boleh Kosong", Toast.LENGTH_LONG).show();
                            }else{
                                // The price must be an integer string here because of
                                // Integer.valueOf; the same transaction object is stored at both
                                // paths so both copies match.
                                Transaksidetil transaksidetil = new Transaksidetil(IDGrup,nama,hpsiswa,"bayar",tambahsesi,uraian,0,Integer.valueOf(harga),tanggal,hari,bulan,tahun,"1");
                                drt.child(tahun).child(bulan).child(IDGrup).setValue(transaksidetil);
                                drs.child(hpsiswa).child("transaksi").child(IDGrup).setValue(transaksidetil);

                                sisasesi = sisasesi + Integer.parseInt(tambahsesi);
                                // Tutor's share per session: price per session times the salary percentage
                                hargasesi = String.valueOf(Math.round(Double.parseDouble(harga) / Double.parseDouble(tambahsesi)*(Double.parseDouble(prosengaji) / 100)));
                                // Example: price 400000 for 4 sessions at prosengaji 40 gives
                                // 400000 / 4 = 100000, times 0.40 = 40000, stored as the student's
                                // hargasesi.
                                int newhargasesi = Integer.parseInt(hargasesi);
                                Tambahnilai.tambah(drs.child(hpsiswa).child("sisasesi"), Integer.parseInt(tambahsesi));
                                drs.child(hpsiswa).child("hargasesi").setValue(newhargasesi);
                                // German grouping renders 400000 as "400.000" for the rupiah text.
                                String newharga = NumberFormat.getInstance(Locale.GERMANY).format(Double.parseDouble(String.valueOf(harga)));
                                isismssiswa = "Pembayaran Berhasil, sebesar Rp "+newharga+" untuk "+tambahsesi+" sesi, dari "+sisasebelum+" menjadi " + sisasesi+". Terima Kasih";
                                isinotifsiswa = isismssiswa;
                                idbasesiswa = siswadetil.getIdbasea();
                                // hpsiswa is replaced with the stored phone only after the
                                // database writes above, so those writes used the phone from the
                                // intent while the SMS and notification use the record's phone.
                                hpsiswa = siswadetil.getHp();
                                isimonitor = isismssiswa;
                                // Order matters: the student is messaged before schedules change,
                                // and monitor() comes last because it ends the activity.
                                smssiswa();
                                buktitransferupdate();

                                updatejadwal();
                                monitor();
                            }
                        }
                    });
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Scans every schedule for this student and moves status "2" to "3" and statuses "9" or "10"
     * to "4", messaging that schedule's tutor each time. Because each tutor send reads the shared
     * fields set just before it, the fields are filled and smstutor is called within the same
     * branch.
     */
    public void updatejadwal(){
        drj.orderByChild("hpsiswa").equalTo(hpsiswa).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot noteDataSnapshot : dataSnapshot.getChildren()) {
                    Jadwaldetil jadwaldetil = noteDataSnapshot.getValue(Jadwaldetil.class);
                    if (jadwaldetil.getStatus().equals("2")){
                        drj.child(jadwaldetil.getId()).child("status").setValue("3");
                        isismstutor = "Jadwal Baru "+jadwaldetil.getNamasiswa()+", pada "+jadwaldetil.getWaktu()+ " Mohon Konfirmasi.";
                        hptutor = jadwaldetil.getHptutor();
                        isinotiftutor = isismstutor;
                        idbasetutor = jadwaldetil.getIdbasetutor();
                        smstutor();
                    }

                    if (jadwaldetil.getStatus().equals("9") || jadwaldetil.getStatus().equals("10") ){
                        drj.child(jadwaldetil.getId()).child("status").setValue("4");
                        isismstutor = "Jadwal Aktif "+jadwaldetil.getNamasiswa()+", pada "+jadwaldetil.getWaktu();
                        hptutor = jadwaldetil.getHptutor();
                        isinotiftutor = isismstutor;
                        idbasetutor = jadwaldetil.getIdbasetutor();
                        smstutor();
                    }

                }

            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Shows the proof card only when a record with id idbt exists; with several matches, the last
     * one fills the image and caption.
     */
    public void buktitransfer(){
        drbt.orderByChild("id").equalTo(idbt).addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    kbt.setVisibility(View.VISIBLE);
                    for(DataSnapshot noteDataSnapshot : dataSnapshot.getChildren()){
                        Buktitransferdetil buktitransferdetil = noteDataSnapshot.getValue(Buktitransferdetil.class);
                        Glide.with(getApplicationContext())
                                .load(buktitransferdetil.getFoto())
                                .thumbnail(0.1f)
                                .crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .error(R.drawable.profilsiswa)
                                .into(ibt);
                        bketbt.setText(buktitransferdetil.getKeterangan());
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Marks every transfer proof for the student with status "2", not only the one shown on
     * screen.
     */
    public void buktitransferupdate(){
        drbt.orderByChild("hp").equalTo(hpsiswa).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot noteDataSnapshot : dataSnapshot.getChildren()) {
                    Buktitransferdetil buktitransferdetil = noteDataSnapshot.getValue(Buktitransferdetil.class);
                    drbt.child(buktitransferdetil.getId()).child("status").setValue("2");
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }


    /**
     * Sends the tutor SMS as an HTTP GET with today's yyyyMMdd as kode and URL-encoded number and
     * text; any failure is swallowed, and the tutor notification is sent regardless.
     */
    public void smstutor(){
        hpsms = hptutor;
        isisms = isismstutor;
        try {
            String sendsms = "https://sms-gateway.example/api/apisms.php?kode="+ new SimpleDateFormat("yyyyMMdd").format(new Date())+"&nomor="+encodeQueryValue(hpsms)+"&pesan="+encodeQueryValue(isisms);
            URL url = new URL(sendsms);
            url.openStream();
        } catch (Exception e) {
        }
        notifikasitutor();
    }

    /**
     * Copies the tutor fields into the shared notification fields, pushes an FCM message when a
     * device id is present, and always stores a notif record under the tutor's phone.
     */
    public void notifikasitutor(){
        idbasenotif = idbasetutor;
        judulnotif = namabimbel;
        isinotif = isinotiftutor;
        hpnotif = hptutor;
        if (!idbasenotif.equals("")){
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
        }

        drno = FirebaseDatabase.getInstance().getReference(hppemilik).child("tutor").child(hpnotif).child("notif");
        String id = drno.push().getKey();
        Pengumumandetil pengumumandetil = new Pengumumandetil(id,"",isinotif,"1");
        drno.child(id).setValue(pengumumandetil);
    }

    /**
     * Same SMS request as smstutor but for the student, followed by the student notification.
     */
    public void smssiswa(){
        hpsms = hpsiswa;
        isisms = isismssiswa;
        try {
            String sendsms = "https://sms-gateway.example/api/apisms.php?kode="+ new SimpleDateFormat("yyyyMMdd").format(new Date())+"&nomor="+encodeQueryValue(hpsms)+"&pesan="+encodeQueryValue(isisms);
            URL url = new URL(sendsms);
            url.openStream();
        } catch (Exception e) {
        }
        notifikasisiswa();
    }

    /**
     * Unlike the tutor path, a null device id is also skipped; the notif record under the
     * student's phone is still written either way.
     */
    public void notifikasisiswa(){
        idbasenotif = idbasesiswa;
        judulnotif = namabimbel;
        isinotif = isinotifsiswa;
        hpnotif = hpsiswa;
        if (idbasenotif != null && !idbasenotif.equals("")){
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
        }

        drno = FirebaseDatabase.getInstance().getReference(hppemilik).child("siswa").child(hpnotif).child("notif");
        String id = drno.push().getKey();
        Pengumumandetil pengumumandetil = new Pengumumandetil(id,"",isinotif,"1");
        drno.child(id).setValue(pengumumandetil);

    }

    /**
     * Prepends the current timestamp directly to the message with no separator, stores it under
     * monitor and closes the screen.
     */
    public void monitor(){
        isimonitor = new SimpleDateFormat("EEE, d MMM yyyy HH:mm").format(new Date())+isimonitor;

        DatabaseReference bimbel = FirebaseDatabase.getInstance().getReference(hppemilik).child("monitor");
        String id = bimbel.push().getKey();
        Pengumumandetil pengumumandetil = new Pengumumandetil(id,"",isimonitor,"1");
        bimbel.child(id).setValue(pengumumandetil);

        finish();
    }

    /**
     * URLEncoder turns spaces into "+", so they are swapped for "%20", making "Rp 1" become
     * "Rp%201"; a null value is encoded as the text "null".
     */
    private static String encodeQueryValue(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
    }

    /**
     * Posts the JSON to the FCM send endpoint with a server-key Authorization header through the
     * shared request queue; success and error responses are ignored.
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
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", "key=" + "YOUR_FCM_SERVER_KEY");
                params.put("Content-Type", "application/json");
                return params;
            }
        };

        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(jsonObjectRequest);
    }

}
