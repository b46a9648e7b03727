/*
 * Records a tutor's attendance for one scheduled session with a student, under a Realtime Database
 * tree whose root is the owner phone number (hppemilik) taken from the session. On creation it
 * reads the schedule id and student phone from the intent, loads the tutor and student records
 * with two one-shot queries, and opens an image picker; the chosen photo is compressed, uploaded
 * to Cloud Storage, and its download URL kept in urlfoto. The submit button only writes once both
 * queries have filled their fields, then saves the attendance record, adjusts balance and session
 * count, and fans out review, notification, SMS and monitor entries. When the student's remaining
 * sessions fall below one, the student's schedules are updated before the activity closes.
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
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.firebase.client.Firebase;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

public class Absentutor extends AppCompatActivity {

    /**
     * Database references set up in onCreate, except drno, which the click handler reassigns first
     * to the tutor's and then to the student's notif list.
     */
    DatabaseReference dra, drs, drj, drt, drul, drno, drsms, drnotif;
    Firebase firebase;
    public static final String Firebase_Server_URL = "https://tutoring-db.example/";

    /**
     * Request code that lets onActivityResult recognise the result of the picker started by
     * chooseImage.
     */
    private final int PICK_IMAGE_REQUEST = 71;
    FirebaseStorage storage;
    StorageReference storageReference;
    private Uri filePath;
    ImageView ifotobarang,ifotocek;
    Button tabsen;
    /**
     * Download URL of the uploaded photo; it stays empty until an upload succeeds, and the
     * attendance and review records receive whatever value it holds when the button is pressed.
     */
    String urlfoto="";

    /**
     * IDGrup is a push key created once in onCreate and used as the key of the attendance record.
     */
    String IDGrup="", tanggal="", hari="",bulan="",tahun="";

    EditText emapel,emateri;
    TextView bnamasiswa,bnamatutor;

    String hppemilik ="", namabimbel="", hp="", kunci="",nama="",email="", jenis="", kelas="",
            kecamatan="", alamat="",idbase="", foto="", status="";
    UserSessionManager session;

    String idjadwal="", hpsiswa="", namasiswa="", kelassiswa="",
            sisasebelum="", sisasesudah="", mapel="", materi="", keterangansesi="";
    /**
     * Student's remaining sessions after this one, computed locally as the stored count minus one;
     * the click handler uses it to choose between updatejadwal and finish.
     */
    Integer sisasesi=0;
    Integer hargasesi=0;
    /**
     * Set only by the two lookup callbacks; the click handler refuses to write until both are
     * true, because the records need the ids, names and price those callbacks fill in.
     */
    boolean datatutor=false, datasiswa=false;
    String isismstutor="", isismssiswa="",isinotifsiswa="",isinotiftutor="";
    private final String FCM_API = "https://fcm.googleapis.com/fcm/send";
    String idbasetutor="",idbasesiswa="",judulnotif="",isinotif="",idbasenotif="",hpsms="",isisms="",hpnotif="",isimonitor="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_absentutor);

        Bundle extras = getIntent().getExtras();
        idjadwal = extras.getString("idjadwal");
        hpsiswa = extras.getString("hpsiswa");

        // An id or phone shorter than three characters closes the activity.
        if (idjadwal.length() < 3 || hpsiswa.length() < 3) {
            finish();
        }

        SimpleDateFormat sdt = new SimpleDateFormat("EEE, d MMM yyyy HH:mm");
        tanggal = sdt.format(new Date());

        SimpleDateFormat sd = new SimpleDateFormat("dd");
        hari= sd.format(new Date());
        SimpleDateFormat sm = new SimpleDateFormat("MM");
        bulan= sm.format(new Date());
        SimpleDateFormat sy = new SimpleDateFormat("yyyy");
        tahun= sy.format(new Date());

        session = new UserSessionManager(getApplicationContext());
        // hppemilik becomes the root of every per-owner path below, and hp locates the tutor's own
        // nodes.
        HashMap<String, String> user = session.getUserDetails();
        hppemilik  = user.get("hppemilik");
        namabimbel = user.get("namabimbel");
        hp         = user.get("hp");
        kunci      = user.get("kunci");
        nama       = user.get("nama");
        email      = user.get("email");
        jenis      = user.get("jenis");
        kelas      = user.get("kelas");
        kecamatan  = user.get("kecamatan");
        alamat     = user.get("alamat");
        idbase      = user.get("idbase");
        foto       = user.get("foto");
        status     = user.get("status");

        Firebase.setAndroidContext(this);
        firebase = new Firebase("https://tutoring-db.example/");
        dra = FirebaseDatabase.getInstance().getReference(hppemilik).child("absen");
        drs = FirebaseDatabase.getInstance().getReference(hppemilik).child("siswa");
        drt = FirebaseDatabase.getInstance().getReference(hppemilik).child("tutor");
        drj = FirebaseDatabase.getInstance().getReference(hppemilik).child("jadwal");
        drul = FirebaseDatabase.getInstance().getReference(hppemilik).child("tutor").child(hp).child("ulasan");
        drsms = FirebaseDatabase.getInstance().getReference("notifikasi").child("sms");
        drnotif = FirebaseDatabase.getInstance().getReference("notifikasi").child("notif");
        // push() only generates a unique key on the client; nothing is written until setValue on
        // submit.
        IDGrup = dra.push().getKey();

        storage = FirebaseStorage.getInstance();
        storageReference = storage.getReference();

        emapel = (EditText) findViewById(R.id.emapel);
        emateri = (EditText) findViewById(R.id.emateri);
        tabsen = (Button) findViewById(R.id.tabsen);
        bnamasiswa = (TextView) findViewById(R.id.bnamasiswa);
        bnamatutor = (TextView) findViewById(R.id.bnamatutor);

        bnamatutor.setText(nama);

        ifotobarang=(ImageView) findViewById(R.id.ifotobarang);
        ifotocek=(ImageView) findViewById(R.id.ifotocek);

        // At most one tutor with this hp is read; if none matches or the read is cancelled,
        // datatutor stays false and submission stays blocked.
        Query query = drt.orderByChild("hp").equalTo(hp).limitToLast(1);
        query.addListenerForSingleValueEvent(new ValueEventListener(){
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot issue : snapshot.getChildren())
                {
                    Tutordetil tutordetil = issue.getValue(Tutordetil.class);
                    idbasetutor  = tutordetil.getIdbasea();
                    datatutor = true;
                }
            }

            @Override
            public void onCancelled(DatabaseError arg0) {
            }
        });

        Query query2 = drs.orderByChild("hp").equalTo(hpsiswa).limitToLast(1);
        query2.addListenerForSingleValueEvent(new ValueEventListener(){
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot issue : snapshot.getChildren())
                {
                    Siswadetil siswadetil = issue.getValue(Siswadetil.class);
                    namasiswa = siswadetil.getNama();
                    kelassiswa = siswadetil.getKelas();
                    // Example: a stored sisasesi of 5 gives sisasesi 4, sisasebelum "5",
                    // sisasesudah "4", and a keterangansesi ending "dari 5 menjadi 4".
                    sisasesi = siswadetil.getSisasesi() - 1;
                    sisasebelum = String.valueOf(siswadetil.getSisasesi());
                    sisasesudah = String.valueOf(sisasesi);
                    keterangansesi = "Absen Berhasil, Sisa sesi dikurangi 1 dari "+sisasebelum+" menjadi "+sisasesudah;
                    hargasesi = siswadetil.getHargasesi();
                    isismssiswa = keterangansesi + ", " + tanggal;
                    idbasesiswa = siswadetil.getIdbasea();
                    datasiswa = true;

                    bnamasiswa.setText(namasiswa);

                    // Built here because it needs namasiswa, so it only exists once the student
                    // record has loaded.
                    isinotiftutor = "Absen Berhasil, "+namasiswa+" pada "+tanggal;

                }
            }

            @Override
            public void onCancelled(DatabaseError arg0) {
            }
        });

        tabsen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mapel = emapel.getText().toString();
                materi = emateri.getText().toString();
                // Only mapel is required; materi may be empty.
                if(mapel.equals("") || mapel.isEmpty()){
                    Toast.makeText(Absentutor.this,"Mapel Tidak Boleh Kosong",Toast.LENGTH_LONG).show();

                } else if (!datatutor || !datasiswa) {
                    Toast.makeText(Absentutor.this,"Data belum dimuat, coba lagi",Toast.LENGTH_LONG).show();

                } else {
                    // Disabling the button keeps a second tap from writing another attendance
                    // record and applying the balance and session changes twice, since each tap
                    // creates new push keys.
                    tabsen.setEnabled(false);
                    Absendetil absendetil = new Absendetil(
                            IDGrup, idjadwal, tanggal, urlfoto, nama, hp, namasiswa, kelassiswa, hpsiswa, mapel, materi,
                            keterangansesi, "", nama, hargasesi,hari,bulan,tahun,"1","1","");
                    // No completion listener is attached to this or the following writes, so their
                    // failures are not reported on screen.
                    dra.child(IDGrup).setValue(absendetil);

                    // Passes the tutor's saldo reference with hargasesi and the student's sisasesi
                    // reference with -1 to Tambahnilai.
                    Tambahnilai.tambah(drt.child(hp).child("saldo"), hargasesi);
                    Tambahnilai.tambah(drs.child(hpsiswa).child("sisasesi"), -1);

                    // A review entry under the tutor's ulasan list, keyed by a fresh push id and
                    // built from the student's phone and name, tanggal and urlfoto.
                    String ulasanid = drul.push().getKey();
                    Ulasandetil ulasandetil = new Ulasandetil(ulasanid, hpsiswa, namasiswa, "", "1", tanggal, urlfoto);
                    drul.child(ulasanid).setValue(ulasandetil);

                    // Four fan-out entries follow, each under its own push key: a notification for
                    // the student's idbase, an SMS to the student's phone, a notification for the
                    // tutor's idbase, and an SMS to the tutor's phone carrying keterangansesi.
                    String idbasenotifsiswa = drnotif.push().getKey();
                    Notifikasidetil notifdetilsiswa = new Notifikasidetil(idbasenotifsiswa, idbasesiswa, "Absensi", isismssiswa, "1");
                    drnotif.child(idbasenotifsiswa).setValue(notifdetilsiswa);

                    String idsms = drsms.push().getKey();
                    Smsdetil smsdetil1 = new Smsdetil(idsms, hpsiswa, isismssiswa, "1");
                    drsms.child(idsms).setValue(smsdetil1);

                    String idnotif = drnotif.push().getKey();
                    Notifikasidetil notifdetiltutor = new Notifikasidetil(idnotif, idbasetutor, "Absensi", isinotiftutor, "1");
                    drnotif.child(idnotif).setValue(notifdetiltutor);

                    String idsms2 = drsms.push().getKey();
                    Smsdetil smsdetil2 = new Smsdetil(idsms2, hp, keterangansesi, "1");
                    drsms.child(idsms2).setValue(smsdetil2);

                    // Per-user notif lists under the owner tree receive the tutor text here and
                    // the student text below.
                    drno = FirebaseDatabase.getInstance().getReference(hppemilik).child("tutor").child(hp).child("notif");
                    String idnotiftutor = drno.push().getKey();
                    Pengumumandetil pengumuman = new Pengumumandetil(idnotiftutor, "", isinotiftutor, "1");
                    drno.child(idnotiftutor).setValue(pengumuman);

                    // onCreate already ended the activity for phones shorter than three
                    // characters; this write needs more than three.
                    if (hpsiswa.length() > 3) {
                        drno = FirebaseDatabase.getInstance().getReference(hppemilik).child("siswa").child(hpsiswa).child("notif");
                        String idnotifsiswa = drno.push().getKey();
                        Pengumumandetil pengumuman2 = new Pengumumandetil(idnotifsiswa, "", isismssiswa, "1");
                        drno.child(idnotifsiswa).setValue(pengumuman2);
                    }

                    // A copy of the student message goes to the owner's monitor list.
                    DatabaseReference drmon = FirebaseDatabase.getInstance().getReference(hppemilik).child("monitor");
                    String idpengumuman = drmon.push().getKey();
                    Pengumumandetil pengumuman3 = new Pengumumandetil(idpengumuman, "", isismssiswa, "1");
                    drmon.child(idpengumuman).setValue(pengumuman3);

                    // No sessions left: close the student's schedules before leaving
                    if(sisasesi < 1){
                        // updatejadwal calls finish itself once its query returns, so only one
                        // branch finishes here; for example a stored count of 1 gives sisasesi 0
                        // and takes this branch.
                        updatejadwal();
                    } else {
                        finish();
                    }
                }
            }});
        chooseImage();
    }
    /**
     * Sets status "2" on every schedule whose hpsiswa matches, then finishes; if the read is
     * cancelled the empty onCancelled leaves the activity open.
     */
    public void updatejadwal() {
        Query jadwalmurid = drj.orderByChild("hpsiswa").equalTo(hpsiswa);
        jadwalmurid.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override

            public void onDataChange(DataSnapshot snapshot) {

                for (DataSnapshot issue : snapshot.getChildren())
                {
                    Jadwaldetil jadwaldetil = issue.getValue(Jadwaldetil.class);
                    // The write targets the child named by the record's own id field, not
                    // issue.getKey().
                    drj.child(jadwaldetil.getId()).child("status").setValue("2");
                }
                finish();
            }

            @Override
            public void onCancelled(DatabaseError arg0) {
            }
        });
    }
    /**
     * Opens a chooser for any image content; its result arrives in onActivityResult under
     * PICK_IMAGE_REQUEST.
     */
    private void chooseImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result without a URI does nothing, so urlfoto keeps its current
        // value.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK
                && data != null && data.getData() != null )
        {
            filePath = data.getData();
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                // The bitmap must be set on ifotobarang before uploadImage, which reads the image
                // back from that view rather than from filePath.
                ifotobarang.setImageBitmap(bitmap);
                uploadImage();
            }
            catch (IOException e)
            {
                // A read failure is only logged and no upload starts.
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

            // A random UUID name under absen/ gives each upload its own object, so earlier photos
            // are not overwritten.
            String fileName = UUID.randomUUID().toString();
            StorageReference ref = storageReference.child("absen/"+ fileName);

            ifotobarang.setDrawingCacheEnabled(true);
            ifotobarang.buildDrawingCache();
            // The cast holds because setImageBitmap gives the view a BitmapDrawable.
            Bitmap bitmap = ((BitmapDrawable) ifotobarang.getDrawable()).getBitmap();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // JPEG quality 20 keeps the upload small at the cost of image detail.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 20, baos);
            byte[] data = baos.toByteArray();

            ref.putBytes(data)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            progressDialog.dismiss();
                            Toast.makeText(Absentutor.this, "Uploaded", Toast.LENGTH_SHORT).show();
                            Uri downloadUri = taskSnapshot.getMetadata().getDownloadUrl();
                            urlfoto = downloadUri.toString();
                            // The uploaded image is loaded back from its URL into ifotocek,
                            // showing the stored copy next to the local preview.
                            Glide.with(getApplicationContext()).load(urlfoto).thumbnail(0.1f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(ifotocek);

                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            progressDialog.dismiss();
                            Toast.makeText(Absentutor.this, "Failed "+e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    })
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            // Example: 512 of 2048 bytes transferred gives 25.0, shown as
                            // "Uploaded 25%".
                            double progress = (100.0*taskSnapshot.getBytesTransferred()/ taskSnapshot.getTotalByteCount());
                            progressDialog.setMessage("Uploaded "+(int)progress+"%");
                        }
                    });
        }
    }
    /**
     * Only delegates to the default behaviour, which closes the activity without writing anything.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
