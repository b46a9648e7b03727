/*
 * Shows the current user's bimbel record in editable fields, saves edits back to the database, and
 * uploads a picked picture as the record's photo. onCreate reads the session, loads the record
 * once and wires two click handlers. Saving writes each field under bimbel/<hppemilik>. Tapping
 * the picture runs chooseImage, then onActivityResult, then uploadImage. onActivityResult must put
 * the bitmap into ifotobarang before uploadImage runs, because uploadImage reads its bytes back
 * from that ImageView.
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
import java.util.HashMap;
import java.util.UUID;

public class Profilbimbel extends AppCompatActivity {
    UserSessionManager session;
    public static final String Firebase_Server_URL = "https://app-database.example/";
    Firebase firebase;
    EditText enamabimbel,ehp,ealamat,epersengaji,erekening,enamarekening;
    Button tdaftar;
    ImageView ifotobimbel,ifotobarang;
    DatabaseReference drb;
    /**
     * Set only in onActivityResult from the picker's returned Uri, and uploadImage does nothing
     * while it is null.
     */
    private Uri filePath;

    FirebaseStorage storage;
    StorageReference storageReference;
    /**
     * Holds the Storage download URL once an upload succeeds, and that same string is then written
     * as the record's foto field.
     */
    String urlfoto = "";
    /**
     * Passed to the chooser and checked in onActivityResult, so only results from this picker
     * trigger an upload.
     */
    private final int PICK_IMAGE_REQUEST = 71;

    /**
     * Filled from the session in onCreate, and hppemilik is what ties this screen to its record:
     * it is the query value when loading and the child key for every write.
     */
    String hppemilik = "",namabimbel="",hp="",kunci="",nama="",email="",jenis="",kelas="",kecamatan="",alamat="",idbase="",foto="",status="",id="";
    /**
     * Snapshot of the edited field texts taken when the save button is pressed.
     */
    String  statusjalan = "", ketstatusjalan = "", namabimbeljalan = "", hpjalan = "", alamatjalan = "", persengajijalan = "", rekening = "", namarekening = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profilbimbel);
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
        drb = FirebaseDatabase.getInstance().getReference("bimbel");

        storage = FirebaseStorage.getInstance();
        storageReference = storage.getReference();

        enamabimbel = (EditText) findViewById(R.id.enamabimbel);
        ehp = (EditText) findViewById(R.id.ehp);
        ealamat = (EditText) findViewById(R.id.ealamat);
        epersengaji = (EditText) findViewById(R.id.epersengaji);
        erekening = (EditText) findViewById(R.id.erekening);
        enamarekening = (EditText) findViewById(R.id.enamarekening);
        ifotobimbel = (ImageView) findViewById(R.id.ifotobimbel);
        ifotobarang = (ImageView) findViewById(R.id.ifotobarang);
        tdaftar = (Button) findViewById(R.id.tdaftar);


        // Single read of the first bimbel child whose hppemilik equals the session value; if
        // nothing matches, the loop body never runs and the fields keep their layout defaults.
        drb.orderByChild("hppemilik").equalTo(hppemilik).limitToFirst(1).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (final DataSnapshot postSnapshot: dataSnapshot.getChildren()) {
                    Bimbeldetil bimbeldetil = postSnapshot.getValue(Bimbeldetil.class);
                    enamabimbel.setText(bimbeldetil.getNamabimbel());
                    ehp.setText(bimbeldetil.getHp());
                    ealamat.setText(bimbeldetil.getAlamat());
                    epersengaji.setText(bimbeldetil.getPersengaji());
                    erekening.setText(bimbeldetil.getRekening());
                    enamarekening.setText(bimbeldetil.getAnrekening());
                    // An empty foto string shows the launcher icon. Otherwise Glide loads the URL
                    // with a 40% thumbnail first and falls back to profilsiswa if loading fails.
                    if (bimbeldetil.getFoto().equals("")) {
                        ifotobimbel.setImageResource(R.drawable.ic_launcher);

                    } else {
                        Glide.with(getApplicationContext()).load(bimbeldetil.getFoto())
                                .thumbnail(0.4f)
                                .crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .error(R.drawable.profilsiswa)
                                .into(ifotobimbel);
                    }
                }
            }
            // A cancelled read is ignored, leaving the fields unfilled with no message.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });



        tdaftar.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                namabimbeljalan = enamabimbel.getText().toString();
                hpjalan = ehp.getText().toString();
                alamatjalan = ealamat.getText().toString();
                persengajijalan = epersengaji.getText().toString();
                rekening = erekening.getText().toString();
                namarekening = enamarekening.getText().toString();
                // Six independent setValue calls, one per field, each addressed as
                // bimbel/<hppemilik>/<field>; fields not listed here, such as foto, are left
                // untouched.
                drb.child(hppemilik).child("namabimbel").setValue(namabimbeljalan);
                drb.child(hppemilik).child("hp").setValue(hpjalan);
                drb.child(hppemilik).child("alamat").setValue(alamatjalan);
                drb.child(hppemilik).child("persengaji").setValue(persengajijalan);
                drb.child(hppemilik).child("rekening").setValue(rekening);
                drb.child(hppemilik).child("anrekening").setValue(namarekening);

                // Closes right after queuing the writes; the activity does not wait for them to
                // complete.
                finish();
            }

        });
        ifotobimbel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseImage();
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
        // Proceeds only when the request code matches, the user confirmed, and a Uri was returned;
        // a cancelled pick leaves filePath and the preview as they were.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            filePath = data.getData();
            try {
                // Decodes the full image and shows it in ifotobarang first, since uploadImage
                // takes its bytes from that view. An IOException is only printed, and then no
                // upload starts.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                ifotobarang.setImageBitmap(bitmap);
                uploadImage();
            } catch (IOException e) {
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

            // A random UUID name gives every upload a new object under bimbel/, so earlier uploads
            // are not replaced.
            String name = UUID.randomUUID().toString();
            final StorageReference ref = storageReference.child("bimbel/"+ name);
            // Get the data from an ImageView as bytes
            ifotobarang.setDrawingCacheEnabled(true);
            ifotobarang.buildDrawingCache();
            // The cast holds because onActivityResult just set this view's content with
            // setImageBitmap.
            Bitmap bitmap = ((BitmapDrawable) ifotobarang.getDrawable()).getBitmap();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Re-encodes as JPEG at quality 20 of 100 to keep the upload small.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 20, baos);
            byte[] data1 = baos.toByteArray();
            UploadTask uploadTask = ref.putBytes(data1);
            uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    progressDialog.dismiss();
                    Toast.makeText(Profilbimbel.this, "Uploaded", Toast.LENGTH_SHORT).show();
                    // The download URL is stored under the record's foto field, which both profile
                    // screens later load with Glide.
                    Uri downloadUrl = taskSnapshot.getMetadata().getDownloadUrl();
                    urlfoto = downloadUrl.toString();
                    drb.child(hppemilik).child("foto").setValue(urlfoto);

                }
            })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            progressDialog.dismiss();
                            Toast.makeText(Profilbimbel.this, "Failed "+e.getMessage(), Toast.LENGTH_SHORT).show();
                            // A failed upload closes the screen after showing the error message.
                            finish();

                        }
                    });

            uploadTask.addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                    // Percentage from byte counts; for example, 30000 of 120000 bytes gives 25.0,
                    // shown as "Uploaded 25%".
                    double progress = (100.0*taskSnapshot.getBytesTransferred()/taskSnapshot
                            .getTotalByteCount());
                    progressDialog.setMessage("Uploaded "+(int)progress+"%");
                }
            });
        }
    }

}
