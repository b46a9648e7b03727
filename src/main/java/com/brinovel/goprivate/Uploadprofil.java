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
import android.widget.ImageView;
import android.widget.Toast;

import com.firebase.client.Firebase;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

/**
 * Changes the signed-in user's photo: the picked image is uploaded, its URL is written to
 * hppemilik/jenis/hp/foto and into the session, then the screen closes.
 */
public class Uploadprofil extends AppCompatActivity {
    UserSessionManager session;
    public static final String Firebase_Server_URL = "https://app-database.example/";
    Firebase firebase;
    Button tpilih, tupload;
    ImageView ifotobarang;
    DatabaseReference drp;
    private Uri filePath;

    FirebaseStorage storage;
    StorageReference storageReference;
    String urlfoto = "";
    private final int PICK_IMAGE_REQUEST = 71;

    String hppemilik = "",namabimbel="",hp="",kunci="",nama="",email="",jenis="",kelas="",kecamatan="",alamat="",idbase="",foto="",status="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploadprofil);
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
        drp = FirebaseDatabase.getInstance().getReference(hppemilik).child(jenis);

        storage = FirebaseStorage.getInstance();
        storageReference = storage.getReference();

        ifotobarang = (ImageView) findViewById(R.id.ifotobarang);
        tpilih = (Button) findViewById(R.id.tpilih);
        tupload = (Button) findViewById(R.id.tupload);

        tpilih.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseImage();
            }
        });

        tupload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filePath == null) {
                    Toast.makeText(Uploadprofil.this, "Pilih Foto terlebih dahulu", Toast.LENGTH_LONG).show();
                } else {
                    uploadImage();
                }
            }
        });
    }

    private void chooseImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            filePath = data.getData();
            try {
                // The upload reads its bytes back from this view's drawable.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                ifotobarang.setImageBitmap(bitmap);
            } catch (IOException e) {
                filePath = null;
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

            String name = UUID.randomUUID().toString();
            final StorageReference ref = storageReference.child("profil/"+ name);
            ifotobarang.setDrawingCacheEnabled(true);
            ifotobarang.buildDrawingCache();
            Bitmap bitmap = ((BitmapDrawable) ifotobarang.getDrawable()).getBitmap();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 20, baos);
            byte[] data1 = baos.toByteArray();
            UploadTask uploadTask = ref.putBytes(data1);
            uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    progressDialog.dismiss();
                    Toast.makeText(Uploadprofil.this, "Uploaded", Toast.LENGTH_SHORT).show();
                    Uri downloadUrl = taskSnapshot.getMetadata().getDownloadUrl();
                    urlfoto = downloadUrl.toString();
                    drp.child(hp).child("foto").setValue(urlfoto);
                    session.createUserLoginSession(hppemilik,namabimbel,hp,kunci,nama,email,jenis,kelas,kecamatan,alamat,idbase,urlfoto,status);
                    finish();
                }
            })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            progressDialog.dismiss();
                            Toast.makeText(Uploadprofil.this, "Failed "+e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });

            uploadTask.addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                    double progress = (100.0*taskSnapshot.getBytesTransferred()/taskSnapshot
                            .getTotalByteCount());
                    progressDialog.setMessage("Uploaded "+(int)progress+"%");
                }
            });
        }
    }
}
