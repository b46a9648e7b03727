/*
 * Runs an online-class screen between one tutor, identified by the "hptutor" intent extra, and the
 * signed-in user from UserSessionManager. Students post questions and tutors post tasks, each with
 * an optional photo, to a shared list in the realtime database, and the tutor is sent an FCM push
 * through Volley. The screen keeps a live list of enrolled students, closes any active enrolment
 * that is used up or has reached its renewal day, and splits the class price between the tutor and
 * the tutoring centre. onCreate loads the session and database paths, then starts the persistent
 * question and student listeners that onDestroy removes. A single read of the tutor record
 * (datatutor) fills the header and stores the tutor's device token that notifikasi needs.
 */
package com.brinovel.goprivate;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.firebase.client.Firebase;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Query;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Kelasonline extends AppCompatActivity {

    /**
     * Request code for the image picker; onActivityResult only handles results that carry this
     * value.
     */
    private final int PICK_IMAGE_REQUEST = 71;
    DatabaseReference drklt,drkl,drt, drb, drtrans;
    UserSessionManager session;
    EditText etanya;
    FloatingActionButton ttanya;
    RecyclerView.Adapter adapter,adaptersiswa;
    RecyclerView recyclerView,rsiswa;
    ImageView ifotoupload;
    CircleImageView inotif;
    FirebaseStorage storage;
    StorageReference storageReference;
    FloatingActionButton ttambahfoto;
    Firebase firebase;
    private Uri filePath;
    ImageView ifotobarang;

    String urlfoto="";
    /**
     * Today's day, month and year as plain integers (month 1 to 12), set once in onCreate and
     * compared against each enrolment in daftarsiswa.
     */
    Integer hari=0;
    Integer bulan=0;
    Integer tahun=0;
    /**
     * Questions left for this user: 100 for a tutor, otherwise the count from the student's active
     * enrolment, and 0 when there is none.
     */
    Integer jumlahtanya=0;
    /**
     * Key of the student's enrolment record under kelasonline/siswa; set only when that enrolment
     * is active and has questions left, so it stays empty for tutors.
     */
    String idsiswa="";

    TextView bnamatutor, bonline, bharga, baktif;
    ImageView ifototutor;
    LinearLayout ktanya, kketerangan;

    UserFunctions userFunctions;

    RelativeLayout ksiswa;
    Button tsiswa,tbatal,tedit;
    /**
     * Key of any enrolment of this student with this tutor, whatever its status; the cancel button
     * removes that record.
     */
    String idkelasonlinesiswa = "";

    TextView bsaldotutor;

    public static final String Firebase_Server_URL = "https://app-database.example/";

    /**
     * Profile values copied from the session in onCreate; jenis decides whether the tutor or
     * student layout is shown, and hp is the key used in student queries and in the price shown.
     */
    String hppemilik = "", namabimbel="",hp = "",kunci="",nama = "",email="",
            jenis="", kelas="",kecamatan="",alamat="",idbase="",foto="",status="",hptutor="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kelasonline);

        // Precondition: the launching intent must carry the "hptutor" extra; it is the key for
        // every tutor path built below.
        hptutor =   getIntent().getExtras().getString("hptutor");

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

        // This device's messaging token, later written as "idbasea" on the student's enrolments or
        // on the tutor record so that others can notify this device; a null token becomes "" and
        // those writes are skipped.
        idbasejalan = FirebaseInstanceId.getInstance().getToken();
        if(idbasejalan == null){
            idbasejalan = "";
        }

        String formatTanggal = "dd";
        SimpleDateFormat sdf = new SimpleDateFormat(formatTanggal);
        Date date = new Date();
        hari = Integer.parseInt(sdf.format(date));

        String formatBulan = "MM";
        SimpleDateFormat sdf2 = new SimpleDateFormat(formatBulan);
        bulan = Integer.parseInt(sdf2.format(date));

        String formatTahun = "yyyy";
        SimpleDateFormat sdf3 = new SimpleDateFormat(formatTahun);
        tahun = Integer.parseInt(sdf3.format(date));

        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        // drklt holds the question posts under kelasonline/tutor/{hptutor}/kelasonline, drkl the
        // student enrolments, drt the tutor records, and drb the tutoring-centre records.
        drklt = FirebaseDatabase.getInstance().getReference("kelasonline").child("tutor").child(hptutor).child("kelasonline");
        drkl = FirebaseDatabase.getInstance().getReference("kelasonline").child("siswa");
        drt = FirebaseDatabase.getInstance().getReference("kelasonline").child("tutor");
        drb = FirebaseDatabase.getInstance().getReference("bimbel");

        inotif = (CircleImageView)findViewById(R.id.inotif);
        inotif.setImageResource(R.drawable.kirimnotif);

        etanya = (EditText)findViewById(R.id.etanya);
        ttanya = (FloatingActionButton) findViewById(R.id.ttanya);
        ttambahfoto = (FloatingActionButton) findViewById(R.id.ttambahfoto);

        storage = FirebaseStorage.getInstance();
        storageReference = storage.getReference();

        ifotobarang = (ImageView)findViewById(R.id.ifotobarang);
        ifotoupload = (ImageView)findViewById(R.id.ifotoupload);

        ktanya = (LinearLayout)findViewById(R.id.ktanya);
        kketerangan = (LinearLayout)findViewById(R.id.kketerangan);

        ifototutor = (ImageView)findViewById(R.id.ifototutor);
        bnamatutor = (TextView)findViewById(R.id.bnamatutor);
        bonline = (TextView)findViewById(R.id.bonline);
        bharga = (TextView)findViewById(R.id.bharga);
        baktif = (TextView)findViewById(R.id.baktif);
        tbatal = (Button)findViewById(R.id.tbatal);
        ksiswa = (RelativeLayout)findViewById(R.id.ksiswa);
        tsiswa = (Button)findViewById(R.id.tsiswa);
        tedit = (Button)findViewById(R.id.tedit);

        bsaldotutor = (TextView)findViewById(R.id.bsaldotutor);

        tsiswa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the student list panel, which only the tutor layout can reach because
                // students have this button hidden.
                if(ksiswa.isShown()){
                    ksiswa.setVisibility(View.GONE);
                }else{
                    ksiswa.setVisibility(View.VISIBLE);
                }

            }
        });

        tedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the edit screen and finishes this one, so returning from the editor does
                // not land on a stale copy of this screen.
                Intent k = new Intent(Kelasonline.this,Kelasonlinetutoredit.class);
                startActivity(k);
                finish();
            }
        });

        ttanya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tanya = etanya.getText().toString();
                if(tanya.equals("")||tanya.isEmpty()){
                    Toast.makeText(Kelasonline.this,"Kolom Pertanyaan Tidak Boleh Kosong",Toast.LENGTH_LONG).show();
                }else{

                    String formatTanggal = "dd-MM-yyyy HH:mm";
                    SimpleDateFormat sdf = new SimpleDateFormat(formatTanggal);
                    Date date = new Date();
                    // The timestamp is kept in the tanggal field, which the payout methods also
                    // record on their transactions.
                    tanggal = sdf.format(date);

                    // push() produces a new key and the post is stored under it; status "1"
                    // matches the filter in daftartanya, so the new post shows up through the live
                    // listener.
                    idtanya = drklt.push().getKey();
                    Kelasonlinetanyadetil k = new Kelasonlinetanyadetil(idtanya,hp,hptutor,hp,tanggal,nama,tanya,urlfoto,0,idbase,"1",foto);
                    drklt.child(idtanya).setValue(k);
                    etanya.setText("");

                    // Hides the preview of the uploaded photo; urlfoto itself is not reset here.
                    ifotoupload.setVisibility(View.GONE);

                    // Each post uses one question. Example: a student with 3 left posts, the count
                    // becomes 2, it is written back and the hint reads "sisa 2 kali"; at 0 the ask
                    // box is hidden and the info panel is shown.
                    jumlahtanya = jumlahtanya - 1;
                    // a tutor has no enrolment: an empty idsiswa would write kelasonline/siswa/jumlahtanya
                    if(idsiswa.length() > 0){
                        drkl.child(idsiswa).child("jumlahtanya").setValue(jumlahtanya);
                    }
                    etanya.setHint("Pertanyaan Kamu (sisa "+jumlahtanya+" kali)");

                    if(jumlahtanya < 1){
                        ktanya.setVisibility(View.GONE);
                        kketerangan.setVisibility(View.VISIBLE);
                    }

                    // Reattaches the question listener and rereads the tutor record, then sends
                    // the push with whatever tutor token the earlier read stored.
                    daftartanya();
                    notifikasi();
                }
            }
        });

        ttambahfoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseImage();
            }
        });

        inotif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The notify button hides after one press, so the user can only send one manual
                // push per visit.
                inotif.setVisibility(View.GONE);
                notifikasi();
            }
        });

        // Tutors can post at any time with a 100-post allowance and see their class balance.
        // Students lose the student-list and edit buttons and get their ask box from the enrolment
        // query below.
        if(jenis.equals("tutor")){
            ktanya.setVisibility(View.VISIBLE);
            kketerangan.setVisibility(View.GONE);
            bsaldotutor.setVisibility(View.VISIBLE);
            jumlahtanya = 100;
            etanya.setHint("Tugas / Soal");
        }else{
            tsiswa.setVisibility(View.GONE);
            tedit.setVisibility(View.GONE);

            // Single read of every enrolment of this student, across all tutors.
            Query query = drkl.orderByChild("hpsiswa").equalTo(hp);
            query.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(final DataSnapshot ds) {

                    if(ds.exists()){

                        for (DataSnapshot postSnapshot : ds.getChildren()) {
                            Kelasonlinesiswadetil data = postSnapshot.getValue(Kelasonlinesiswadetil.class);

                            // Refreshes the device token on every enrolment of this student, not
                            // only the one with this tutor.
                            if(idbasejalan.length() > 0){
                                drkl.child(data.getId()).child("idbasea").setValue(idbasejalan);
                            }

                            // The ask box opens only for an enrolment with this tutor whose status
                            // is "2" and whose count is above 0; such a match also sets idsiswa
                            // and the active-until label.
                            if(data.getHptutor().equals(hptutor)){
                                if(data.getStatus().equals("2")){
                                    if(data.getJumlahtanya() > 0){
                                        ktanya.setVisibility(View.VISIBLE);
                                        kketerangan.setVisibility(View.GONE);
                                        inotif.setVisibility(View.VISIBLE);
                                        jumlahtanya = data.getJumlahtanya();
                                        idsiswa = data.getId();
                                        // Shows the enrolment's day with the following month,
                                        // rolling the year over after December. Example: hari 5,
                                        // bulan 3 shows 5-4 of the same year; bulan 12 shows month
                                        // 1 of tahun + 1.
                                        baktif.setText("Aktif sampai "+data.getHari()+"-"+(data.getBulan()%12+1)+"-"+(data.getTahun()+data.getBulan()/12));
                                        baktif.setVisibility(View.VISIBLE);
                                        etanya.setHint("Pertanyaan Kamu (sisa "+jumlahtanya+" kali)");
                                    }
                                }
                            }

                            if(data.getHptutor().equals(hptutor)){
                                idkelasonlinesiswa = data.getId();
                            }

                            // The cancel handler is set again on each loop pass, so the last
                            // assignment wins, and it reads idkelasonlinesiswa only at click time.
                            tbatal.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The length check keeps the initial empty key from ever
                                    // triggering removeValue; after removal the screen closes.
                                    if(idkelasonlinesiswa.length() > 15){
                                        drkl.child(idkelasonlinesiswa).removeValue();
                                        finish();
                                    }
                                }
                            });
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        }

        // Both lists load for every role; for a student, the student list just stays inside its
        // hidden panel.
        daftartanya();
        daftarsiswa();
    }

    private void chooseImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The result comes back in onActivityResult under PICK_IMAGE_REQUEST.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK
                && data != null && data.getData() != null )
        {
            // The picked image is decoded into ifotobarang first, because uploadImage reads its
            // bitmap from that view rather than from the file; if decoding throws an IOException,
            // nothing is uploaded.
            filePath = data.getData();
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                ifotobarang.setImageBitmap(bitmap);
                uploadImage();

            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    private void uploadImage() {

        if(filePath != null)
        {

            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Uploading...");
            progressDialog.show();

            // A random UUID names the object under kelasonline/, so repeated uploads never
            // overwrite each other.
            String foto = UUID.randomUUID().toString();
            StorageReference ref = storageReference.child("kelasonline/"+foto);

            ifotobarang.setDrawingCacheEnabled(true);
            ifotobarang.buildDrawingCache();
            Bitmap bitmap = ((BitmapDrawable) ifotobarang.getDrawable()).getBitmap();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The bitmap is re-encoded as JPEG at quality 10, which keeps uploads small at the
            // cost of image detail.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 10, baos);
            final byte[] data = baos.toByteArray();

            ref.putBytes(data)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            progressDialog.dismiss();
                            Toast.makeText(Kelasonline.this, "Gambar Ter-upload", Toast.LENGTH_SHORT).show();

                            Uri downloadUrl = taskSnapshot.getMetadata().getDownloadUrl();
                            // The download URL is kept in urlfoto and goes out with the next
                            // question post; the thumbnail preview confirms the upload to the
                            // user.
                            urlfoto = downloadUrl.toString();
                            Glide.with(getApplicationContext()).load(urlfoto).thumbnail(0.1f).crossFade()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(ifotoupload);

                            ifotoupload.setVisibility(View.VISIBLE);

                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            progressDialog.dismiss();
                            Toast.makeText(Kelasonline.this, "Failed "+e.getMessage(), Toast.LENGTH_SHORT).show();
                            // A failed upload closes the whole screen after the error toast.
                            finish();
                        }
                    })
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            // Percentage of bytes sent so far. Example: 30000 of 120000 bytes
                            // shows "Uploaded 25%".
                            double progress = (100.0*taskSnapshot.getBytesTransferred()/taskSnapshot
                                    .getTotalByteCount());
                            progressDialog.setMessage("Uploaded "+(int)progress+"%");
                        }
                    });
        }

    }

    /**
     * State for the question being posted; tanggal stays empty until the first post in this
     * session.
     */
    String idtanya="",idjawab="", tanya = "", tanggal = "";

    List<Kelasonlinetanyadetil> list = new ArrayList<>();
    Query querytanya;
    ValueEventListener listenertanya;

    /**
     * Safe to call repeatedly: any earlier listener is removed before a new one is attached, so
     * posting questions does not stack listeners that would each rebuild the list.
     */
    public void daftartanya(){

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // This layout manager replaces the one set above. With reverseLayout and stackFromEnd both
        // true, the last post in the query order appears at the top of the list.
        LinearLayoutManager llm  = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        llm.setStackFromEnd(true);
        recyclerView.setLayoutManager(llm);

        if(querytanya != null && listenertanya != null){
            querytanya.removeEventListener(listenertanya);
        }
        // Only posts with status "1", and only the last 25 in status order.
        querytanya = drklt.orderByChild("status").equalTo("1").limitToLast(25);
        listenertanya = querytanya.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot ds) {

                // Each change delivers the full query result, so the list is cleared and a new
                // adapter is built every time rather than appending.
                list.clear();

                for (DataSnapshot postSnapshot : ds.getChildren()) {
                    Kelasonlinetanyadetil data = postSnapshot.getValue(Kelasonlinetanyadetil.class);


                    list.add(data);
                }

                adapter = new Rvkelasonlinetanya(Kelasonline.this, list);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        // Rereading the tutor record here also refreshes idbasetutor before a later notifikasi.
        datatutor();
    }

    public void datatutor(){
        // Single read of the tutor record whose hp matches; writes below address the tutor by
        // drt.child(hptutor), so they assume the record key equals that hp.
        Query query = drt.orderByChild("hp").equalTo(hptutor);

        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot ds) {

                for (DataSnapshot postSnapshot : ds.getChildren()) {
                    Kelasonlinetutordetil data = postSnapshot.getValue(Kelasonlinetutordetil.class);

                    if(idbasejalan.length() > 0){
                        if(jenis.equals("tutor")){
                            // Only a tutor viewing their own class writes their device token onto
                            // the tutor record.
                            drt.child(hptutor).child("idbasea").setValue(idbasejalan);
                        }
                    }

                    bnamatutor.setText(data.getNama());
                    bonline.setText("Terakhir Login "+data.getWaktuol());

                    NumberFormat formatter = NumberFormat.getInstance(Locale.GERMANY);
                    // shown price adds the last three digits of the user's phone number
                    int kode = Integer.parseInt( hp.substring(hp.length() - 3));
                    // Locale.GERMANY groups thousands with dots, so 50123 shows as "Rp 50.123".
                    String harga = formatter.format(Double.parseDouble(String.valueOf((data.getHarga() + kode))));

                    String saldokelasonline = formatter.format(Double.parseDouble(String.valueOf(data.getSaldo())));
                    bsaldotutor.setText("Saldo Kelas Online Rp "+saldokelasonline);

                    bharga.setText("Rp "+harga);

                    // A price below 1 opens the ask box for everyone, enrolled or not.
                    if(data.getHarga() < 1){
                        ktanya.setVisibility(View.VISIBLE);
                        kketerangan.setVisibility(View.GONE);
                    }

                    // An empty photo URL uses the default tutor image; Glide also falls back to it
                    // if loading fails.
                    if(data.getFoto().equals("")){
                        ifototutor.setImageResource(R.drawable.profilguru);
                    }else{
                        Glide.with(getApplicationContext()).load(data.getFoto()).thumbnail(0.4f).crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .error(R.drawable.profilguru)
                                .into(ifototutor);
                    }

                    // Stored so notifikasi can address the tutor's device; it stays empty until
                    // this read completes.
                    idbasetutor = data.getIdbasea();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    List<Kelasonlinesiswadetil> listsiswa = new ArrayList<>();
    Query querysiswa;
    ValueEventListener listenersiswa;

    /**
     * Keeps a live list of this tutor's enrolments and, on each update, closes any active
     * enrolment that is used up or due.
     */
    public void daftarsiswa(){

        rsiswa = (RecyclerView) findViewById(R.id.rsiswa);
        rsiswa.setHasFixedSize(true);

        rsiswa.setLayoutManager(new LinearLayoutManager(this));

        // Unlike daftartanya, this listener is only removed in onDestroy, so a second call would
        // leave two listeners attached.
        querysiswa = drkl.orderByChild("hptutor").equalTo(hptutor);
        listenersiswa = querysiswa.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot ds) {

                // An empty result keeps the previously shown list untouched.
                if(ds.exists()){
                    listsiswa.clear();

                    for (DataSnapshot postSnapshot : ds.getChildren()) {
                        Kelasonlinesiswadetil data = postSnapshot.getValue(Kelasonlinesiswadetil.class);

                        // An active enrolment (status "2") with more than 30 questions left is
                        // closed and paid out.
                        if(data.getJumlahtanya() > 30 && data.getStatus().equals("2")){
                            tutupkelas(data.getId(), String.valueOf(data.getHargatutor()), data.getHppemilik());
                        }

                        // An active enrolment also closes once the month differs from the current
                        // one and its day has been reached. Example: an enrolment on day 10 of
                        // month 3 is closed on day 10 or later of any other month.
                        if(!data.getBulan().equals(bulan)){
                            if (data.getHari() <= hari){
                                if(data.getStatus().equals("2")){
                                    tutupkelas(data.getId(), String.valueOf(data.getHargatutor()), data.getHppemilik());
                                }
                            }
                        }

                        listsiswa.add(data);
                    }

                    adaptersiswa = new Rvkelasonlinesiswa(Kelasonline.this, listsiswa);
                    rsiswa.setAdapter(adaptersiswa);
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Flips the enrolment status from "2" to "1" in a transaction and pays out only on commit. The
     * live student listener fires again after the writes, and if several devices run it, the abort
     * on any other value means each class period is paid once.
     */
    private void tutupkelas(final String idkelas, final String harga, final String pemilik){
        drkl.child(idkelas).child("status").runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData md) {
                if(!"2".equals(md.getValue(String.class))){
                    return Transaction.abort();
                }
                md.setValue("1");
                return Transaction.success(md);
            }

            @Override
            public void onComplete(DatabaseError de, boolean committed, DataSnapshot ds) {
                if(committed){
                    // Zeroing the count after closing keeps the next listener pass from reaching
                    // the count-above-30 check with this enrolment's old value.
                    drkl.child(idkelas).child("jumlahtanya").setValue(0);
                    bagihasiltutor(harga, pemilik);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both persistent listeners must go, or their callbacks would keep rebuilding lists and
        // closing enrolments after this screen is gone.
        if(querysiswa != null && listenersiswa != null){
            querysiswa.removeEventListener(listenersiswa);
        }
        if(querytanya != null && listenertanya != null){
            querytanya.removeEventListener(listenertanya);
        }
    }

    /**
     * Credits the tutor with 70% of the class price and records a transaction, then chains to the
     * tutoring-centre share of the same price.
     */
    public void bagihasiltutor(final String hargatutor, final String hppemiliksiswa){
        Query query = drt.orderByChild("hp").equalTo(hptutor);
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot ds) {

                for (DataSnapshot postSnapshot : ds.getChildren()) {
                    Kelasonlinetutordetil data = postSnapshot.getValue(Kelasonlinetutordetil.class);

                    // tutor receives 70% of the class price
                    Integer target = (int)Math.round(Double.parseDouble(hargatutor) * 0.7);

                    Tambahnilai.tambah(drt.child(data.getHp()).child("saldo"), target);

                    String ketsaldo = "Kelas Online Penambahan Saldo sebesar Rp "+target;

                    // These local strings shadow the integer fields and stay zero-padded, for
                    // example "03" for March.
                    String formatTanggal = "dd";
                    SimpleDateFormat sdf = new SimpleDateFormat(formatTanggal);
                    Date date = new Date();
                    String hari = sdf.format(date);

                    String formatBulan = "MM";
                    SimpleDateFormat sdf2 = new SimpleDateFormat(formatBulan);
                    String bulan = sdf2.format(date);

                    String formatTahun = "yyyy";
                    SimpleDateFormat sdf3 = new SimpleDateFormat(formatTahun);
                    String tahun = sdf3.format(date);

                    // The tutor's transactions live under the root node named by the tutor's owner
                    // phone, at {hppemilik}/tutor/{tutor hp}/transaksi.
                    drtrans = FirebaseDatabase.getInstance().getReference(data.getHppemilik()).child("tutor").child(data.getHp()).child("transaksi");
                    String idsaldo = drtrans.child("transaksi").push().getKey();
                    Transaksidetil tr = new Transaksidetil(idsaldo, nama, hptutor, "Kelas Online", "0", ketsaldo, 0,Integer.parseInt(String.valueOf(target)), tanggal,hari,bulan,tahun,"1");
                    drtrans.child(idsaldo).setValue(tr);

                    // Called once for each tutor record the query returns, so the centre share
                    // runs inside the same loop.
                    bagihasilbimbel(hargatutor, hppemiliksiswa);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    public void bagihasilbimbel(final String hargatutor, final String hppemiliksiswa){
        // An empty owner phone means there is no tutoring centre to credit, so the centre share is
        // skipped.
        if(hppemiliksiswa.length() > 0){
            Query query = drb.orderByChild("hppemilik").equalTo(hppemiliksiswa);
            query.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(final DataSnapshot ds) {

                    for (DataSnapshot postSnapshot : ds.getChildren()) {
                        Bimbeldetil data = postSnapshot.getValue(Bimbeldetil.class);

                        // tutoring centre receives 15% of the class price
                        Integer target = (int)Math.round(Double.parseDouble(hargatutor) * 0.15);

                        Tambahnilai.tambah(drb.child(hppemiliksiswa).child("saldo"), target);

                        String ketsaldo = "Kelas Online Penambahan Saldo sebesar Rp "+target;

                        String formatTanggal = "dd";
                        SimpleDateFormat sdf = new SimpleDateFormat(formatTanggal);
                        Date date = new Date();
                        String hari = sdf.format(date);

                        String formatBulan = "MM";
                        SimpleDateFormat sdf2 = new SimpleDateFormat(formatBulan);
                        String bulan = sdf2.format(date);

                        String formatTahun = "yyyy";
                        SimpleDateFormat sdf3 = new SimpleDateFormat(formatTahun);
                        String tahun = sdf3.format(date);

                        drtrans = FirebaseDatabase.getInstance().getReference(data.getHppemilik()).child("transaksi");
                        String idsaldo = drtrans.child("transaksi").push().getKey();
                        Transaksidetil tr = new Transaksidetil(idsaldo, nama, hptutor, "Kelas Online", "0", ketsaldo, 0,Integer.parseInt(String.valueOf(target)), tanggal,hari,bulan,tahun,"1");
                        // The centre's transactions are grouped by zero-padded year and month
                        // strings under {hppemilik}/transaksi.
                        drtrans.child(tahun).child(bulan).child(idsaldo).setValue(tr);
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        }
    }

    /**
     * idbasetutor is the tutor's device token from datatutor; idbasejalan is this device's token
     * from onCreate.
     */
    String idbasetutor = "",idbasejalan="";

    public void notifikasi(){

        // Without a known tutor token, no push is sent and the failure toast is shown instead.
        if(idbasetutor.length() > 0){
            JSONObject notif = new JSONObject();
            JSONObject notifikasi = new JSONObject();
            try {
                notifikasi.put("title", nama);
                notifikasi.put("message", "Pertanyaan Baru di Kelas Online");
                // The payload carries a top-level "to" device token and a "data" object with title
                // and message for the receiving app.
                notif.put("to", idbasetutor);
                notif.put("data", notifikasi);
            }catch(JSONException e){
            }

            sendNotification(notif);

            // The success toast shows as soon as the request is queued; the outcome of the send is
            // not checked.
            Toast.makeText(this,"Notifikasi ke Tutor telah dikirim",Toast.LENGTH_LONG).show();
        }else{
            Toast.makeText(this,"Notifikasi ke Tutor GAGAL dikirim",Toast.LENGTH_LONG).show();
        }
    }

    private static final String FCM_API = "https://fcm.googleapis.com/fcm/send";

    private void sendNotification(JSONObject body){
        // Both the response and the error callbacks are empty, so neither a delivered push nor a
        // failed one changes anything on screen.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(FCM_API, body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }){
            @Override
            public Map<String,String> getHeaders() throws AuthFailureError {
                Map<String,String> params = new HashMap<String, String>();
                String SERVER_KEY = "key=YOUR_FCM_SERVER_KEY";
                // The FCM send endpoint authenticates with an Authorization header in the form
                // "key=<server key>", and the body is sent as JSON.
                params.put("Authorization",SERVER_KEY);
                params.put("Content-Type","application/json");
                return params;
            }
        };

        // Requests go through the app-wide Volley queue from MySingleton, created with the
        // application context so the queue does not hold on to this activity.
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(jsonObjectRequest);
    }

}
