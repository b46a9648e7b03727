/*
 * Lets a tutor step through the questions of a package and publish the one on screen to students.
 * onCreate reads "idsoal" and "idpaket" from the intent, opens the "soal/paket" and "soal/bahas"
 * nodes and calls soalmuncul. soalmuncul shows the chosen question and keeps the next number in
 * nomorsoal, and each tap on flanjut calls soalnomor to show the question with that number. Every
 * question shown is written over this tutor's single entry under "soal/bahas", the node the
 * student screens read. The ffoto button instead lets the tutor pick a gallery image, which is
 * uploaded to Firebase Storage and published in that entry with an empty key.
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
import android.view.View;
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

public class Soalbahastutor extends AppCompatActivity {
    Firebase firebase;
    DatabaseReference drpaso;
    DatabaseReference drsoba;
    public static final String Firebase_Server_URL = "https://tutor-app.example/";

    String hp="";
    String nama="";
    String status="";
    String idpaket ="";
    String idsoal ="";
    UserSessionManager session;
    ImageView gsoal;
    FloatingActionButton flanjut;
    String hari="";
    TextView bkunci;
    //Untuk Akses File Gambar Sistem
    private Uri filePath;

    //FirebaseStorage
    FirebaseStorage storage;
    StorageReference storageReference;

    ImageView ifotobarang;
    FloatingActionButton ffoto;
    /**
     * Number of the question flanjut asks for next; it is set to the shown question's number plus
     * one and stays unchanged when a lookup finds nothing.
     */
    Integer nomorsoal=0;
    /**
     * Request code that ties the chooser result in onActivityResult back to chooseImage.
     */
    private final int PICK_IMAGE_REQUEST = 71;
    /**
     * Download address of the last uploaded image; it stays empty until an upload succeeds.
     */
    String urlfoto="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soalbahastutor);
        Bundle extras = getIntent().getExtras();

        // Both extras are required: idsoal picks the first question and idpaket picks the package
        // node that every lookup reads.
        idsoal = extras.getString("idsoal");
        idpaket = extras.getString("idpaket");
        session = new UserSessionManager(getApplicationContext());
        HashMap<String, String> user = session.getUserDetails();
        hp = user.get("hp");
        nama = user.get("nama");
        status = user.get("status");
        // Spaces become underscores because the name is the child key of this tutor's entry under
        // "soal/bahas"; for example, "a b" becomes "a_b". The session must hold a name, since
        // replaceAll on null throws.
        nama = nama.replaceAll(" ","_");

        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        drpaso = FirebaseDatabase.getInstance().getReference("soal").child("paket");
        drsoba = FirebaseDatabase.getInstance().getReference("soal").child("bahas");
        //Inisialisasi FirebaseStorage
        storage = FirebaseStorage.getInstance();
        storageReference = storage.getReference();
        ifotobarang =(ImageView)findViewById(R .id.ifotobarang);
        // Day of the month as two digits, stored with each published entry; Soalbahassiswapilih
        // keeps only entries whose day matches its own.
        hari= new SimpleDateFormat("dd").format(new Date());
        gsoal =(ImageView) findViewById(R.id.gsoal);
        flanjut = (FloatingActionButton)findViewById(R.id.flanjut);
        bkunci = (TextView)findViewById(R.id.bkunci);
        ffoto  = (FloatingActionButton)findViewById(R.id.ffoto);
        flanjut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                soalnomor();
            }
        });
        ffoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseImage();
            }
        });
        soalmuncul();

    }
    public void soalmuncul(){
        // One-time read of the package's questions, filtered by id. A matching question is
        // displayed and published at once, so students see it as soon as this screen opens.
        drpaso.child(idpaket).child("soal").orderByChild("id").equalTo(idsoal).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot data : dataSnapshot.getChildren()) {
                    Soaldetil p = data.getValue(Soaldetil.class);
                    Glide.with(getApplicationContext())
                            .load(p.getAlamatsoal())
                            .thumbnail(0.5f)
                            .crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(R.drawable.profilguru)
                            .into(gsoal);
                    // The question number must parse as a whole number or parseInt throws; for
                    // example, number "3" sets nomorsoal to 4.
                    nomorsoal= Integer.parseInt(p.getNo())+1;
                    bkunci.setText("Nomor "+p.getNo()+", Kunci "+ p.getKunci());
                    Soalbahastutordetil paket1 = new Soalbahastutordetil(nama, p.getAlamatsoal(), p.getKunci(),hari);
                    // setValue replaces the whole entry, so only the latest question for each
                    // tutor is kept.
                    drsoba.child(nama).setValue(paket1);
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
    public void soalnomor(){
        // The number is passed as a string because equalTo matches by type and the numbers are
        // stored as text; after question "3" a tap asks for "4". If no question has that number,
        // the loop does not run, nomorsoal stays 4 and later taps repeat the same lookup.
        drpaso.child(idpaket).child("soal").orderByChild("no").equalTo(String.valueOf(nomorsoal)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot data : dataSnapshot.getChildren()) {
                    Soaldetil p = data.getValue(Soaldetil.class);
                    Glide.with(getApplicationContext())
                            .load(p.getAlamatsoal())
                            .thumbnail(0.5f)
                            .crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(R.drawable.profilguru)
                            .into(gsoal);
                    nomorsoal= Integer.parseInt(p.getNo())+1;
                    bkunci.setText("Nomor "+p.getNo()+", Kunci "+ p.getKunci());
                    Soalbahastutordetil paket1 = new Soalbahastutordetil(nama, p.getAlamatsoal(), p.getKunci(),hari);
                    drsoba.child(nama).setValue(paket1);
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Opens the system chooser for any image type; the result comes back in onActivityResult under
     * PICK_IMAGE_REQUEST.
     */
    private void chooseImage() {
        //memilih gambar dari galeri Foto
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests, a cancelled pick or a result without data are ignored.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK
                && data != null && data.getData() != null)
        {
            filePath = data.getData();
            try {
                // The decoded bitmap is put in ifotobarang first because uploadImage reads the
                // image back from that view, not from filePath.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                ifotobarang.setImageBitmap(bitmap);

                uploadImage();
            }
            catch (IOException e)
            {
                // If the image cannot be read, the upload is skipped and the screen stays as it
                // was.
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
            // A random name makes each upload create a new file under "bahas/" instead of
            // replacing the previous one.
            String nf = UUID.randomUUID().toString();
            StorageReference ref = storageReference.child("bahas/"+ nf);
            ifotobarang.setDrawingCacheEnabled(true);
            ifotobarang.buildDrawingCache();
            // setImageBitmap wraps the bitmap in a BitmapDrawable, so this cast matches what
            // onActivityResult put in the view.
            Bitmap bitmap = ((BitmapDrawable) ifotobarang.getDrawable()).getBitmap();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // JPEG quality 10 out of 100 keeps the upload small at the cost of detail.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 10, baos);
            byte[] data = baos.toByteArray();
            ref.putBytes(data)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            progressDialog.dismiss();
                            Toast.makeText(Soalbahastutor.this, "Gambar Ter-upload", Toast.LENGTH_SHORT).show();
                            // The download address is taken from the upload's metadata; it is both
                            // shown to the tutor and stored as the entry's image address.
                            Uri downloadUrl = taskSnapshot.getMetadata().getDownloadUrl();
                            urlfoto = downloadUrl.toString();//URL Foto Firebase
                            Glide.with(getApplicationContext())
                                    .load(urlfoto)
                                    .thumbnail(0.5f)
                                    .crossFade()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(gsoal);

                            // The key is left empty because a picked image has no answer; the
                            // entry overwrites whatever question was published before. nomorsoal
                            // is untouched, so flanjut continues after the last package question
                            // shown.
                            Soalbahastutordetil paket1 = new Soalbahastutordetil(nama, urlfoto, "",hari);
                            drsoba.child(nama).setValue(paket1);
                            bkunci.setText("Gambar Anda sendiri");
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            progressDialog.dismiss();
                            Toast.makeText(Soalbahastutor.this, "Failed "+e.getMessage(), Toast.LENGTH_SHORT).show();
                            // A failed upload closes the screen after the message is shown.
                            finish();
                            //jika update image gagal
                        }
                    })
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            // Percentage of bytes sent: 25,000 of 100,000 bytes gives 25.0, which
                            // shows as "Uploaded 25%" because the cast drops the fraction.
                            double progress = (100.0*taskSnapshot.getBytesTransferred()/taskSnapshot.getTotalByteCount());
                            progressDialog.setMessage("Uploaded "+(int)progress+"%");
                        }
                    });
        }
    }




    @Override
    public void onBackPressed() {
        finish();

    }
}
