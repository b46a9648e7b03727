/*
 * Shows one schedule record from the owner's Firebase tree to an admin and moves its status on
 * according to the student's remaining sessions. onCreate reads the "id" extra and the session
 * values, opens references under the hppemilik root, and calls Datajadwal, which reads the
 * matching jadwal entry once, fills the tutor and student cards, binds the buttons and calls
 * wasms, daftarchatjadwal and hasilanalisa. A nested read of the student record changes the
 * status, then runs monitor, chatjadwal and smstutor, which chains smstutor, notifikasitutor,
 * smssiswa and notifikasisiswa in that order. These methods share many fields: phones, names and
 * push tokens are set in Datajadwal and read later, so Datajadwal must run before them.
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
 * Most String fields start as "" so the equals and length checks below work before Datajadwal
 * fills them. Fields such as hpsms, isisms, hpnotif, idbasenotif and isinotif are scratch slots
 * that each send method overwrites before use.
 */
public class Profiljadwal extends AppCompatActivity {
/**
 * drj, drn, drt and drs point at the jadwal, nilai, tutor and siswa children of the owner root;
 * drno is reassigned in each notification method to the receiver's notif list.
 */
DatabaseReference drj,drn,drt,drno,drs;
    String hppemilik="", namabimbel="",hp="",kunci="",nama="",email="",jenis="",kelas="",kecamatan="",alamat="",idbase="",foto="",status="";
    String id="", statusjalan="",ketstatusjalan="";
    Button bwasesihabis,bwatutor,btelptutor,bwasiswa,btelpsiswa,bsmstutor,bsmssiswa,tbayar,thapusjadwal,thapusjadwaltutor;
    /**
     * Remaining sessions read from the student record; whether it is above zero decides which
     * status change Datajadwal applies.
     */
    Integer sisasesi=0;
    TextView bkondisitutor,balamattutor,bnamatutor,balamatsiswa,bmapeltutor,bnamasiswa,bkelassiswa,bstatus,bsesi;
    ImageView ifotosiswa,ifototutor;
    LinearLayout kwatutor,kwasiswa,kwasesihabis,kchat;
    CardView ktutor,ksiswa,kadmin;
    EditText etanya;
    FloatingActionButton ttanya;
    RecyclerView recyclerView ;
    RecyclerView.Adapter adapter;
    /**
     * Holds at most the 20 latest chat entries of this schedule; it is cleared and refilled on
     * every reload.
     */
    List<Pengumumandetil> list = new ArrayList<>();
    /**
     * Prebuilt WhatsApp links, set in wasms and read later by the click handlers.
     */
    String namatutor="",namasiswa="",whata="",whatab="",wasesihabis="";
    String hptutor="",hpsiswa="";
    private final String FCM_API = "https://fcm.googleapis.com/fcm/send";

    String tanggal="",waktunamakelassiswa="",waktunamakelastutor="",isismstutor="",isismssiswa="";
    Integer tambahpositif=0,tambahnegatif=0;
    CardView khasil;
    /**
     * Two-step delete flag: "1" means the next tap only asks for confirmation, "2" means the next
     * tap deletes.
     */
    String idbasetutor="",isinotiftutor="",hapus="1";
    String idbasesiswa="";
    String judulnotif="",isinotif="",idbasenotif="",hpsms="",isisms="",isinotifsiswa="",hpnotif="";
    String isimonitor="";
    TextView bnama,biq,beq,botakkanan,botakkiri,bbedaotak,bdominan,bketotak,btipebelajar,bcarabelajar,bkelebihan,bkelemahan;
    String isichatjadwal="";
    /**
     * Root URL handed to the legacy Firebase client built in onCreate.
     */
    Firebase firebase ;public static final String Firebase_Server_URL = "https://YOUR-PROJECT-ID.firebaseio.com/";
    UserSessionManager session;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profiljadwal);



        // The starting intent must carry extras with an "id" string. An empty id calls finish(),
        // but finish() only schedules closing, so the setup below still runs.
        id=getIntent().getExtras().getString("id");
        if(id.equals("")){
            finish();
        }
        // Copies the signed-in user's details out of the session map; hppemilik becomes the root
        // of every database path used here.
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

        // The Android context must be set on the legacy client before it is constructed on the
        // next line.
        Firebase.setAndroidContext(this);
        firebase= new Firebase(Firebase_Server_URL);
        // All references hang off hppemilik, so each owner's jadwal, nilai, tutor and siswa data
        // is kept in its own subtree.
        drj =  FirebaseDatabase.getInstance().getReference(hppemilik).child("jadwal");
        drn =  FirebaseDatabase.getInstance().getReference(hppemilik).child("nilai");
        drt =  FirebaseDatabase.getInstance().getReference(hppemilik).child("tutor");
        drs =  FirebaseDatabase.getInstance().getReference(hppemilik).child("siswa");

       bstatus= (TextView)findViewById(R.id.bstatus);
       bnamatutor= (TextView)findViewById(R.id.bnamatutor);
       bmapeltutor= (TextView)findViewById(R.id.bmapeltutor);
       bkondisitutor= (TextView)findViewById(R.id.bkondisitutor);
       balamattutor= (TextView)findViewById(R.id.balamattutor);
       bnamasiswa= (TextView)findViewById(R.id.bnamasiswa);

       bkelassiswa= (TextView)findViewById(R.id.bkelassiswa);
       balamatsiswa= (TextView)findViewById(R.id.balamatsiswa);

        ktutor=(CardView)findViewById(R.id.ktutor);
        ksiswa=(CardView)findViewById(R.id.ksiswa);

        kwatutor=(LinearLayout)findViewById(R.id.kwatutor);
        kwasiswa=(LinearLayout)findViewById(R.id.kwasiswa);

        btelptutor=(Button)findViewById(R.id.btelptutor);
        bsmstutor=(Button)findViewById(R.id.bsmstutor);
        bwatutor=(Button)findViewById(R.id.bwatutor);

        btelpsiswa=(Button)findViewById(R.id.btelpsiswa);
        bsmssiswa=(Button)findViewById(R.id.bsmssiswa);
        bwasiswa=(Button)findViewById(R.id.bwasiswa);

        ifotosiswa=(ImageView)findViewById(R.id.ifotosiswa);
        ifototutor=(ImageView)findViewById(R.id.ifototutor);

        tbayar = (Button) findViewById(R.id.tbayar);

        kadmin=(CardView)findViewById(R.id.kadmin);

        etanya = (EditText)findViewById(R.id.etanya);
        ttanya = (FloatingActionButton)findViewById(R.id.ttanya);
        kchat=(LinearLayout)findViewById(R.id.kchat);

        bsesi= (TextView)findViewById(R.id.bsesi);
        thapusjadwal=(Button)findViewById(R.id.thapusjadwal);

        thapusjadwaltutor=(Button)findViewById(R.id.thapusjadwaltutor);
        kwasesihabis=(LinearLayout)findViewById(R.id.kwasesihabis);
        bwasesihabis=(Button)findViewById(R.id.bwasesihabis);


        // Only an "admin" keeps the screen and sees both contact rows and the admin card; any
        // other jenis calls finish(), and the rest of onCreate still runs.
        if(jenis.equals("admin")){
            kwasiswa.setVisibility(View.VISIBLE);
            kwatutor.setVisibility(View.VISIBLE);
            kadmin.setVisibility(View.VISIBLE);
        }else {
            finish();
        }


        // First tap relabels the button, hides tbayar and sets hapus to "2"; a second tap removes
        // jadwal/<id> and closes the screen.
        thapusjadwal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(hapus.equals("1")){
                    thapusjadwal.setText("Anda Yakin !");
                    tbayar.setVisibility(View.GONE);
                    hapus="2";
                } else {
                    // Ids of 15 characters or fewer are never deleted; the tap then does nothing
                    // and the screen stays open.
                    if (id.length() > 15) {
                        drj.child(id).removeValue();
                      finish();
                    }
                }
            }
        });

    // Starts the asynchronous load; the views stay empty until the read returns.
    Datajadwal();
    }

/**
 * Reads the jadwal children whose "id" field equals id, keeps only the last match and listens
 * once, so later database changes don't refresh the screen.
 */
public void Datajadwal(){


    drj.orderByChild("id").equalTo(id).limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            // No matching record closes the screen.
            if(dataSnapshot.exists()){
                for (DataSnapshot dds:dataSnapshot.getChildren()){
                    final Jadwaldetil jadwal =dds.getValue(Jadwaldetil.class);
                    // Turns the status code into a label. A code outside "1" to "10" leaves
                    // ketstatusjalan unchanged, which is "" on the first load. For example, status
                    // "4" with waktu W makes bstatus read "W - Aktif".
                    statusjalan=jadwal.getStatus();
                    if(statusjalan.equals("1")){
                        ketstatusjalan="Menunggu Siswa";
                    }
                    if(statusjalan.equals("2")){
                        ketstatusjalan="Menunggu Bayar";
                    }
                    if(statusjalan.equals("3")){
                        ketstatusjalan="Menunggu Tutor";
                    }
                    if(statusjalan.equals("4")){
                        ketstatusjalan="Aktif";
                    }
                    if(statusjalan.equals("5")){
                        ketstatusjalan="Tutor Batal";
                    }
                    if(statusjalan.equals("6")){
                        ketstatusjalan="Siswa Batal";
                    }
                    if(statusjalan.equals("7")){
                        ketstatusjalan="Siswa Ijin";
                    }
                    if(statusjalan.equals("8")){
                        ketstatusjalan="Tutor Ijin";
                    }
                    if(statusjalan.equals("9")){
                        ketstatusjalan="Paket Habis";
                    }
                    if(statusjalan.equals("10")){
                        ketstatusjalan="Siswa 0 Sesi - Tutor Terima Jadwal";
                    }
                    bstatus.setText(jadwal.getWaktu()+" - "+ketstatusjalan);
                    bnamatutor.setText(jadwal.getNamatutor());
                    bmapeltutor.setText(jadwal.getMapeltutor());
                    bkondisitutor.setText("Tipe "+jadwal.getTipebelajartutor());
                    balamattutor.setText(jadwal.getAlamattutor());
                    bnamasiswa.setText(jadwal.getNamasiswa());
                    bkelassiswa.setText("Kelas "+jadwal.getKelassiswa()+" Mapel "+jadwal.getMapelsiswa());
                    balamatsiswa.setText(jadwal.getNamaortusiswa()+", "+jadwal.getAlamatsiswa());

                    // These fields feed wasms, the chat handler, the notification chain and
                    // hasilanalisa, all of which run after this point.
                    hptutor=jadwal.getHptutor();
                    hpsiswa=jadwal.getHpsiswa();
                    namatutor=jadwal.getNamatutor();
                    namasiswa=jadwal.getNamasiswa();
                    idbasesiswa=jadwal.getIdbasesiswa();
                    idbasetutor=jadwal.getIdbasetutor();

                    // Ready-made message bodies that wasms appends to the WhatsApp links for tutor
                    // and student.
                    waktunamakelassiswa=jadwal.getNamatutor()+", ada Jadwal "+jadwal.getWaktu()+", Nama Siswa "+jadwal.getNamasiswa()+", kelas "+jadwal.getKelassiswa();
                    waktunamakelastutor=jadwal.getNamasiswa()+", ada Jadwal "+jadwal.getWaktu()+", dengan Bapak/Ibu "+jadwal.getNamatutor();

                                    // Looks up the student by phone in a nested single read. It
                                    // finishes after the code below has run, so wasms and the
                                    // others never see sisasesi from this read.
                                    drs.orderByChild("hp").equalTo(hpsiswa).limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot dataSnapshot) {
                                            for (DataSnapshot ds:dataSnapshot.getChildren()){
                                                Siswadetil f =ds.getValue(Siswadetil.class);
                                               sisasesi=f.getSisasesi();
                                               bsesi.setText("Sisa "+sisasesi+" Sesi");
                                                // With sessions left, status "2" becomes "3" and
                                                // status "9" becomes "4". Each change logs to
                                                // monitor, adds a chat line and starts the SMS and
                                                // push chain. For example, sisasesi 3 and status "9"
                                                // set status "4" and send the "Telah Aktif" texts.
                                                // Other statuses are left as they are.
                                                if(sisasesi>0) {
                                                    if (jadwal.getStatus().equals("2")) {
                                                        // Writes under the key jadwal.getId(), so it relies
                                                        // on each record's key matching its own id field.
                                                        drj.child(jadwal.getId()).child("status").setValue("3");
                                                        isismssiswa = namasiswa + ", jadwal  " + jadwal.getWaktu() + ", Mohon tunggu Konfirmasi Tutor";
                                                        isinotifsiswa = isismssiswa;
                                                        isismstutor = "Bapak Ibu " + namatutor + ", Jadwal Baru " + namasiswa + ", pada " + jadwal.getWaktu();
                                                        isinotiftutor = isismstutor;
                                                        isichatjadwal = isismstutor;
                                                        isimonitor = isismssiswa;
                                                        // monitor stamps isimonitor, chatjadwal stores
                                                        // isichatjadwal, and smstutor then sends to the
                                                        // tutor before it moves on to the student.
                                                        monitor();
                                                        chatjadwal();
                                                        smstutor();
                                                    }
                                                    if (jadwal.getStatus().equals("9")) {
                                                        drj.child(jadwal.getId()).child("status").setValue("4");
                                                        isismssiswa = namasiswa + ", jadwal  " + jadwal.getWaktu() + ", Telah Aktif";
                                                        isinotifsiswa = isismssiswa;
                                                        isismstutor = "Bapak Ibu " + namatutor + ", Jadwal Aktif " + namasiswa + ", pada " + jadwal.getWaktu();
                                                        isinotiftutor = isismstutor;
                                                        isichatjadwal = isismstutor;
                                                        isimonitor = isismssiswa;
                                                        monitor();
                                                        chatjadwal();
                                                        smstutor();
                                                    }
                                                }else{
                                                    // With zero or fewer sessions the session-over
                                                    // WhatsApp row is shown, and any status except "10"
                                                    // is reset to "2". For example, sisasesi 0 and
                                                    // status "4" write "2", while status "10" is kept.
                                                    kwasesihabis.setVisibility(View.VISIBLE);
                                                    if(!jadwal.getStatus().equals("10")){
                                                        drj.child(jadwal.getId()).child("status").setValue("2");
                                                    }
                                                }
                                            }
                                        }
                                        @Override
                                        public void onCancelled(DatabaseError databaseError) {
                                        }
                                    });

                    // An empty photo URL shows the default picture; Glide falls back to the same
                    // picture if loading fails.
                    if(jadwal.getFototutor().equals("")){
                        ifototutor.setImageResource(R.drawable.profilguru);
                    }else {
                        Glide.with(getApplicationContext()).load(jadwal.getFototutor()).thumbnail(0.1f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                                .error(R.drawable.profilguru)
                                .into(ifototutor);
                    }
                    if(jadwal.getFotosiswa().equals("")){
                        ifotosiswa.setImageResource(R.drawable.profilsiswa);
                    }else {
                        Glide.with(getApplicationContext()).load(jadwal.getFotosiswa()).thumbnail(0.1f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                                .error(R.drawable.profilsiswa)
                                .into(ifotosiswa);
                    }

                    // Tapping the tutor photo opens the tutor profile, passing the tutor's phone
                    // from this record.
                    ifototutor.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent inte = new Intent(Profiljadwal.this, Profiltutorumum.class);
                            inte.putExtra("hptutor", jadwal.getHptutor());
                            startActivity(inte);
                        }
                    });

                    //cek nama siswa
                    if(jadwal.getNamasiswa().equals("")){
                        // With no student name, the student card and the chat panel are hidden;
                        // the tutor card's visibility is left as it is.
                        ksiswa.setVisibility(View.GONE);
                        kchat.setVisibility(View.GONE);
                    }else{
                        ktutor.setVisibility(View.VISIBLE);
                        ksiswa.setVisibility(View.VISIBLE);
                       kchat.setVisibility(View.VISIBLE);
                    }
                    // Hides the keyboard, builds "nama : text", clears the field and stores the
                    // line as a chat entry. It then picks the receiver, sends a push, hides the
                    // chat panel and logs the same line to monitor.
                    ttanya.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(etanya.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                            isichatjadwal = nama+" : "+etanya.getText().toString();
                            etanya.setText("");
                            chatjadwal();
                           // A tutor or admin writes to the student; anyone else writes to the
                           // tutor.
                           if(jenis.equals("tutor") || jenis.equals("admin")){
                               idbasenotif=idbasesiswa;
                               hpnotif=hpsiswa;
                           } else{
                               idbasenotif=idbasetutor;
                               hpnotif=hptutor;
                           }
                            // The push goes out only when the sender's own idbase is non-empty;
                            // the chat entry and monitor log are written either way.
                            if(!idbase.equals("")) {
                                JSONObject json = new JSONObject();
                                JSONObject jsonData = new JSONObject();
                                try {
                                    jsonData.put("title",namabimbel);
                                    jsonData.put("message",isichatjadwal);
                                    json.put("to", idbasenotif);
                                    json.put("data", jsonData);
                                } catch (JSONException e) {

                                }
                                sendNotification(json);
                            }
                         kchat.setVisibility(View.GONE);
                            isimonitor = isichatjadwal;
                            monitor();
                        }
                    });
                    // Deletes in one tap with no confirmation step, for ids longer than 10
                    // characters; shorter ids leave the record and the screen as they are.
                    thapusjadwaltutor.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                           if(id.length()>10){
                                 drj.child(id).removeValue();
                            finish();
                           }
                        }
                    });

                    // Opens the payment screen for this record's student, with idpaket and idbt
                    // passed as empty strings.
                    tbayar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent inte = new Intent(Profiljadwal.this, Bayarsiswa.class);

                                String idpaket="",idbt="";
                                inte.putExtra("hpsiswa",jadwal.getHpsiswa());
                                inte.putExtra("idpaket",idpaket);
                                inte.putExtra("idbt",idbt);
                            startActivity(inte);
                        }
                    });


                    // These calls read the phone, name and token fields set above, so they must
                    // stay after those assignments.
                    wasms();
                    daftarchatjadwal();
                    hasilanalisa();
                }
            }else{
finish();
            }
        }
        @Override
        public void onCancelled(DatabaseError databaseError) {
        }
    });


}
    /**
     * Copies the tutor's phone and text into the shared SMS fields and sends them as a GET
     * request. The kode parameter is today's date in yyyyMMdd form, and the number and text are
     * URL-encoded as UTF-8.
     */
    public void smstutor(){
        hpsms=hptutor;
        isisms=isismstutor;
        String url ="";
        String sekarang=new SimpleDateFormat("yyyyMMdd").format(new Date());
        try {
            url="https://sms.example/api/apisms.php?kode="+sekarang+"&nomor="+URLEncoder.encode(String.valueOf(hpsms),"UTF-8")+"&pesan="+URLEncoder.encode(String.valueOf(isisms),"UTF-8");
            url=url.replaceAll(" ","%20");
            URL ur = new URL(url);
            // Opening the stream is what sends the request; the reply is never read. Any exception
            // is ignored, so the tutor push step still follows.
            ur.openStream();
        }catch (Exception e){
        }
        notifikasitutor();
    }

    /**
     * Sends the tutor push and stores a copy of the message under tutor/<phone>/notif, only when
     * the phone has 8 to 15 characters and the tutor token is non-empty. For example, a
     * 12-character phone passes, while "" skips both steps. smssiswa runs in every case.
     */
    public void notifikasitutor(){
        idbasenotif=idbasetutor;
        judulnotif=namabimbel;
        isinotif=isinotiftutor;
        hpnotif=hptutor;
        if(hpnotif.length()>7 && hpnotif.length()<16 && !idbasenotif.equals("")) {
            JSONObject json = new JSONObject();
            JSONObject jsonData = new JSONObject();
            try {
                jsonData.put("title", judulnotif);
                jsonData.put("message", isinotif);
                json.put("to", idbasenotif);
                json.put("data", jsonData);
            } catch (JSONException e) {

            }
            sendNotification(json);
            drno =  FirebaseDatabase.getInstance().getReference(hppemilik).child("tutor").child(hpnotif).child("notif");
            // The new push key is used both as the child key and as the stored entry's id.
            final String id = drno.push().getKey();
            Pengumumandetil su = new Pengumumandetil(id,"",isinotif,"1");
            drno.child(id).setValue(su);
        }
        smssiswa();
    }
    /**
     * Same steps as smstutor, but with the student's phone and text, followed by notifikasisiswa.
     */
    public void smssiswa(){
        hpsms=hpsiswa;
        isisms=isismssiswa;
        String url ="";
        String sekarang=new SimpleDateFormat("yyyyMMdd").format(new Date());
        try {
            url="https://sms.example/api/apisms.php?kode="+sekarang+"&nomor="+URLEncoder.encode(String.valueOf(hpsms),"UTF-8")+"&pesan="+URLEncoder.encode(String.valueOf(isisms),"UTF-8");
            url=url.replaceAll(" ","%20");
            URL ur = new URL(url);
            ur.openStream();
        }catch (Exception e){
        }
        notifikasisiswa();
    }

    public void notifikasisiswa(){
        idbasenotif=idbasesiswa;
        judulnotif=namabimbel;
        isinotif=isinotifsiswa;
        hpnotif=hpsiswa;
        // Sends only when the student phone has 8 to 15 characters and the signed-in user's idbase
        // is non-empty; it addresses the push to idbasesiswa. The chain ends here.
        if(hpnotif.length()>7 && hpnotif.length()<16 && !idbase.equals("")) {
            JSONObject json = new JSONObject();
            JSONObject jsonData = new JSONObject();
            try {
                jsonData.put("title", judulnotif);
                jsonData.put("message", isinotif);
                json.put("to", idbasenotif);
                json.put("data", jsonData);
            } catch (JSONException e) {

            }
            sendNotification(json);
            //data notif
            drno =  FirebaseDatabase.getInstance().getReference(hppemilik).child("siswa").child(hpnotif).child("notif");
            // The stored entry goes under siswa/<phone>/notif with the push key as its id.
            final String id = drno.push().getKey();
            Pengumumandetil su = new Pengumumandetil(id,"",isinotif,"1");
            drno.child(id).setValue(su);
        }

    }
    /**
     * The local id holds the new push key and hides the field, so this.id is needed to reach the
     * schedule key. The chat list is reloaded after the write.
     */
    public void chatjadwal(){
        String id = drj.child(this.id).child("chatjadwal").push().getKey();
        Pengumumandetil su = new Pengumumandetil(id,"",isichatjadwal,"1");
        drj.child(this.id).child("chatjadwal").child(id).setValue(su);
        daftarchatjadwal();
    }

    /**
     * Puts the current time, in the form "EEE, d MMM yyyy HH:mm", directly in front of isimonitor
     * with no separator. It writes the result back to the field, so a second call without
     * resetting it would add a second stamp. Entries go to the owner's monitor list under fresh
     * push keys.
     */
    public void monitor() {
        String sekarang=new SimpleDateFormat("EEE, d MMM yyyy HH:mm").format(new Date());
        isimonitor=sekarang+isimonitor;
        DatabaseReference drn =  FirebaseDatabase.getInstance().getReference(hppemilik).child("monitor");
        final String id = drn.push().getKey();
        Pengumumandetil su = new Pengumumandetil(id,"",isimonitor,"1");
        drn.child(id).setValue(su);
        }


    /**
     * Each call looks up the RecyclerView again, gives it a new layout manager and reads the last
     * 20 chat entries once, ordered by their id field.
     */
    public void daftarchatjadwal(){
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);

        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // This reversed vertical manager, stacking from the end, replaces the one set just above.
        LinearLayoutManager leli=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,true);
        leli.setStackFromEnd(true);
        recyclerView.setLayoutManager(leli);
     drj.child(id).child("chatjadwal").orderByChild("id").limitToLast(20).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Clearing first keeps repeated reloads, such as one after each chatjadwal
                    // call, from duplicating entries.
                    list.clear();

                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        Pengumumandetil g = snapshot.getValue(Pengumumandetil.class);

                        list.add(g);
                    }
                // A new adapter is built on every load instead of updating the old one.
                adapter = new Rvpengumuman(Profiljadwal.this, list);

                    recyclerView.setAdapter(adapter);

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
    }

    /**
     * Posts the JSON as an FCM data message through the shared Volley queue; success and error
     * replies are both ignored.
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
                params.put("Authorization", "key=YOUR_FCM_SERVER_KEY");
                params.put("Content-Type", "application/json");
                return params;
            }
        };
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(jsonObjectRequest);
    }


/**
 * Builds the call, SMS and WhatsApp actions for tutor and student. A WhatsApp number is made by
 * swapping the first character for "62", so "0812" becomes "62812". hptutor must be non-empty
 * here, because substring(1) on "" throws.
 */
public void wasms(){

    String hpwatutor="62"+hptutor.substring(1);
    // The handlers capture these final copies, so they use the values present when wasms ran.
    final String hpaa=hptutor;
    final String pesan="Bapak/Ibu "+namatutor+",  ";
    // The text starts with "Bapak/Ibu%20" followed by waktunamakelassiswa. Only spaces are escaped
    // below; commas and slashes in the text stay as they are.
    whata="https://api.whatsapp.com/send?phone="+hpwatutor+"&text=Bapak/Ibu%20"+waktunamakelassiswa;
    whata=whata.replaceAll(" ","%20");

bsmstutor.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse("sms:"+hpaa);
        sendIntent.putExtra("sms_body", pesan);
        sendIntent.setData(uri);
        startActivity(sendIntent);
    }
});
    btelptutor.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            Intent callIntent = new Intent(Intent.ACTION_VIEW);
            callIntent.setData(Uri.parse("tel:"+hpaa));
            startActivity(callIntent);
        }
    });
    bwatutor.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.setData(Uri.parse(whata));
            startActivity(sendIntent);
        }
    });

    // An empty student phone gives an empty phone parameter instead of calling substring on "".
    String hpwasiswa;
    if(hpsiswa.equals("")){
        hpwasiswa="";
    }else{
        hpwasiswa="62"+hpsiswa.substring(1);
    }
    final String hpab=hpsiswa;
    final String pesanb="Ananda "+namasiswa+",  ";
    whatab="https://api.whatsapp.com/send?phone="+hpwasiswa+"&text=Ananda%20"+waktunamakelastutor;
    whatab=whatab.replaceAll(" ","%20");

    bsmssiswa.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse("sms:"+hpab);
            sendIntent.putExtra("sms_body", pesanb);
            sendIntent.setData(uri);
            startActivity(sendIntent);
        }
    });
    btelpsiswa.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            Intent callIntent = new Intent(Intent.ACTION_VIEW);
            callIntent.setData(Uri.parse("tel:"+hpab));
            startActivity(callIntent);
        }
    });
    bwasiswa.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.setData(Uri.parse(whatab));
            startActivity(sendIntent);
        }
    });
 // A fixed session-over message to the student; its spaces become %20 on the next line.
 wasesihabis="https://api.whatsapp.com/send?phone="+hpwasiswa+"&text=Sekedar menginformasikan bahwa Sesi Les udah Habis, Les sementara akan dihentikan, apabila masih ingin melanjutkan Les Mohon menambah Paket Sesinya. Terima kasih.";
    wasesihabis=wasesihabis.replaceAll(" ","%20");
    bwasesihabis.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.setData(Uri.parse(wasesihabis));
            startActivity(sendIntent);
        }
    });

}
    /**
     * Binds the analysis views and reads every pl entry whose hp equals hpsiswa. Any match shows
     * the result card and no match hides it.
     */
    public void hasilanalisa(){

        khasil=(CardView)findViewById(R.id.khasil);
        bnama=(TextView)findViewById(R.id.bnama);
        biq=(TextView)findViewById(R.id.biq);
        beq=(TextView)findViewById(R.id.beq);
        botakkanan=(TextView)findViewById(R.id.botakkanan);
        botakkiri=(TextView)findViewById(R.id.botakkiri);
        bbedaotak=(TextView)findViewById(R.id.bbedaotak);
        bdominan=(TextView)findViewById(R.id.bdominan);
        bketotak=(TextView)findViewById(R.id.bketotak);

        btipebelajar=(TextView)findViewById(R.id.btipebelajar);
        bcarabelajar=(TextView)findViewById(R.id.bcarabelajar);
        bkelebihan=(TextView)findViewById(R.id.bkelebihan);
        bkelemahan=(TextView)findViewById(R.id.bkelemahan);

        DatabaseReference drk2 = FirebaseDatabase.getInstance().getReference(hppemilik).child("pl");
        drk2.orderByChild("hp").equalTo(hpsiswa).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(dataSnapshot.exists()) {
                    khasil.setVisibility(View.VISIBLE);
                    // Every match is written into the same views, so with several matches the last
                    // child's values are the ones shown.
                    for (DataSnapshot ds : dataSnapshot.getChildren()) {
                        final Pldetil f = ds.getValue(Pldetil.class);

                        bnama.setText(f.getNama());
                        biq.setText(f.getIq());
                        beq.setText(f.getEq());
                        // Each of these three values gets a "%" appended as it is displayed; the
                        // value itself is not changed.
                        botakkanan.setText(f.getOtakkanan() + "%");
                        botakkiri.setText(f.getOtakkiri() + "%");
                        bbedaotak.setText(f.getBedaotak() + "%");
                        bdominan.setText(f.getDominan());
                        bketotak.setText(f.getKetotak());

                        btipebelajar.setText(f.getGayabelajar());
                        bcarabelajar.setText(f.getCarabelajar());

                        bkelebihan.setText(f.getKelebihan());
                        bkelemahan.setText(f.getKelemahan());
                    }
                }else{
                    khasil.setVisibility(View.GONE);
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });


    }

}
