/*
 * Runs the open question forum. onCreate takes the poster's identity from the session or, for
 * visitors, from the device maker and model, wires the send and add-photo buttons, then loads the
 * list. Picking a photo goes through chooseImage; onActivityResult shows it, and uploadImage sends
 * a compressed JPEG to Firebase Storage, leaving its download address in urlfoto. Sending pushes a
 * new key under "diskusi", stores a Diskusitanyadetil with the identity, text and urlfoto, clears
 * the form and reloads the list. urlfoto is the only state shared between the upload path and the
 * send path.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * The open forum under the root "diskusi": lists the latest questions, newest on top, and posts a
 * new question with an optional photo. Admins get the list that can delete.
 */
public class Diskusi extends AppCompatActivity {

    EditText etanya;
    List<Diskusitanyadetil> list = new ArrayList<>();
    DatabaseReference drt;
    public static final String Firebase_Server_URL = "https://discussion-db.example/";
    Firebase firebase;
    RecyclerView.Adapter adapter;
    RecyclerView recyclerView;
    ImageView ifotobarang;
    FloatingActionButton ttambahfoto;
    FloatingActionButton tkirim;
    FirebaseStorage storage;
    StorageReference storageReference;
    /**
     * onActivityResult checks this request code so that it reacts only to the picker started by
     * chooseImage.
     */
    private final int PICK_IMAGE_REQUEST = 71;
    /**
     * These identity fields are filled once in onCreate and copied into every question sent from
     * this screen.
     */
    String hp = "", nama = "", foto = "", idbase = "", jenis = "";
    /**
     * urlfoto carries the uploaded photo's address from uploadImage to the next send, and is reset
     * to empty after each send.
     */
    String urlfoto = "", tanya = "", tanggal = "";

    UserFunctions userFunctions;
    UserSessionManager session;
    private Uri filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diskusi);

        // A visitor who is not logged in posts under the device's name, as in Diskusijawaban.
        userFunctions = new UserFunctions();
        if (userFunctions.isUserLoggedIn(getApplicationContext())) {
            session = new UserSessionManager(getApplicationContext());
            HashMap<String, String> user = session.getUserDetails();
            hp = user.get("hp");
            nama = user.get("nama");
            idbase = user.get("idbase");
            foto = user.get("foto");
            jenis = user.get("jenis");
        } else {
            // The visitor id is the maker plus the model with every space removed. For example,
            // maker "Maker" and model "Phone 5" give "MakerPhone5", while the display name keeps
            // the spaces: "Maker Phone 5".
            hp = android.os.Build.MANUFACTURER + android.os.Build.MODEL;
            hp = hp.replaceAll(" ", "");
            nama = android.os.Build.MANUFACTURER
                    + " " + android.os.Build.MODEL;
            idbase = "";
            foto = "";
            // Because jenis stays empty, a visitor always gets the general list in daftartanya.
            jenis = "";
        }

        etanya = (EditText) findViewById(R.id.etanya);
        tkirim = (FloatingActionButton) findViewById(R.id.tkirim);
        ttambahfoto = (FloatingActionButton) findViewById(R.id.ttambahfoto);
        ifotobarang = (ImageView) findViewById(R.id.ifotobarang);

        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        drt = FirebaseDatabase.getInstance().getReference("diskusi");
        storage = FirebaseStorage.getInstance();
        storageReference = storage.getReference();

        tkirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tanya = etanya.getText().toString();
                // Only an empty box is rejected; text made only of spaces passes and is stored as
                // it is.
                if (tanya.equals("") || tanya.isEmpty()) {
                    Toast.makeText(Diskusi.this, "Kolom Pertanyaan Tidak Boleh Kosong", Toast.LENGTH_LONG).show();
                } else {
                    // The stamp is text in day-month-year hour:minute order taken from the device
                    // clock, so sorting it as a string does not put questions in time order.
                    tanggal = new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date());
                    // push() creates a new unique key locally, with no server round trip. The same
                    // key names the child and is stored inside the record, so the record carries
                    // its own path.
                    String idtanya = drt.push().getKey();
                    Diskusitanyadetil diskusitanyadetil = new Diskusitanyadetil(
                            idtanya,
                            hp,
                            tanggal,
                            nama,
                            tanya,
                            urlfoto,
                            0,
                            idbase,
                            "1",
                            foto
                    );
                    drt.child(idtanya).setValue(diskusitanyadetil);
                    etanya.setText("");
                    // Clearing urlfoto stops the same photo from being attached to the next
                    // question.
                    urlfoto = "";
                    ifotobarang.setVisibility(View.GONE);

                    daftartanya();
                }
            }
        });

        ttambahfoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseImage();
            }
        });

        daftartanya();
    }

    public void daftartanya() {
        // Each call looks up the view and sets a new layout manager and a new adapter, so
        // daftartanya can be called again after a send to redraw the whole list.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        // Reversed layout: the last (newest) question is drawn on top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        // With no order given, limitToLast(50) takes the last fifty children by key. The
        // single-value listener reads them once, so other users' new questions appear only on the
        // next call.
        drt.limitToLast(50).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                list.clear();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Diskusitanyadetil diskusitanyadetil = postSnapshot.getValue(Diskusitanyadetil.class);
                    list.add(diskusitanyadetil);
                }
                if (jenis.equals("admin")) {
                    adapter = new Rvdiskusitanya(Diskusi.this, list);
                } else {
                    adapter = new Rvdiskusitanyaumum(Diskusi.this, list);
                }
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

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
        // Acts only on the picker request from chooseImage that came back OK with a content Uri; a
        // cancelled pick changes nothing.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK
                && data != null && data.getData() != null) {
            filePath = data.getData();
            try {
                // The full-size bitmap is decoded to show the preview; uploadImage then reads it
                // back from the ImageView.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                ifotobarang.setImageBitmap(bitmap);
                ifotobarang.setVisibility(View.VISIBLE);
                uploadImage();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void uploadImage() {

        // Does nothing if no image has been picked yet.
        if (filePath != null) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Uploading...");
            progressDialog.show();

            // A random UUID names the object under "diskusi/" in Storage, so separate uploads do
            // not share a name.
            String fileid = UUID.randomUUID().toString();
            StorageReference ref = storageReference.child("diskusi/" + fileid);
            ifotobarang.setDrawingCacheEnabled(true);
            ifotobarang.buildDrawingCache();
            // The bitmap comes from the ImageView's drawable, so uploadImage must run after
            // setImageBitmap, as onActivityResult does. The cast relies on that drawable being a
            // BitmapDrawable.
            Bitmap bitmap = ((BitmapDrawable) ifotobarang.getDrawable()).getBitmap();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // JPEG quality 20 out of 100 gives up detail for a small upload. The original file at
            // filePath is not sent.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 20, baos);

            byte[] b = baos.toByteArray();

            ref.putBytes(b)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            progressDialog.dismiss();
                            Toast.makeText(Diskusi.this, "Uploaded", Toast.LENGTH_SHORT).show();

                            // The photo goes with the next question sent.
                            Uri downloadUrl = taskSnapshot.getMetadata().getDownloadUrl();
                            urlfoto = downloadUrl.toString();
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            progressDialog.dismiss();
                            Toast.makeText(Diskusi.this, "Failed " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            // On failure the preview is hidden and urlfoto keeps its earlier
                            // value, so this photo is not attached to the next question.
                            ifotobarang.setVisibility(View.GONE);
                        }
                    })
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            // This is the percentage sent. For example, 30000 of 120000 bytes
                            // gives 100.0 * 30000 / 120000 = 25.0, shown as "Uploaded 25%". The
                            // 100.0 makes the division floating-point.
                            double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                            progressDialog.setMessage("Uploaded " + (int) progress + "%");
                        }
                    });
        }
    }
}
