/*
 * Shows one online-class question, with its text, optional photo and the asker's name taken from
 * intent extras, and lets the user answer it with text or a photo. Answers live under
 * kelasonline/tutor/{hptutor}/kelasonline/{id}/jawaban. daftarchat keeps one live listener on the
 * newest 30 answers and rebuilds the list on every change. Each posted answer also raises the
 * question's jumlahkomentar by one through a read followed by a write. Text answers then push a
 * notification to the asker's token over HTTP. Photo answers go through the image picker,
 * onActivityResult and uploadImage, which compresses the shown bitmap, stores it in Firebase
 * Storage and posts its download URL as an answer.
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
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Kelasonlinejawaban extends AppCompatActivity {
    EditText echat;
    TextView bartikel,tnamapenanya;
    FloatingActionButton tkirim, ttambahfoto;
    ImageView ifoto, ifotobarang, ilihatfoto;
    CardView klihatfoto;
    UserSessionManager session;

    FirebaseStorage storage;
    StorageReference storageReference;

    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    ProgressDialog progressDialog;
    Firebase firebase;
    UserFunctions userFunctions;
    public static final String Firebase_Server_URL = "https://project-db.example/";

    /**
     * Question data from the intent extras: id names the question node, idbasepenanya is the
     * asker's push token, and an empty fotoartikel or namapenanya hides the matching view.
     */
    String id = "", idpenanya = "", idbasepenanya = "", artikel="", fotoartikel="", idterakhir = "",namapenanya="";
    /**
     * Shared with the adapter; daftarchat's listener clears and refills it on every data change.
     */
    List<Diskusijawabandetil> list = new ArrayList<>();

    String hppemilik = "", namabimbel = "", hp = "", kunci = "", nama = "", email = "",
            jenis = "", kelas = "", kecamatan = "", alamat = "", idbase = "", foto = "", status = "";
    String hptutor="";
    /**
     * Request code sent by chooseImage and checked in onActivityResult to recognise the picker's
     * result.
     */
    private final int PICK_IMAGE_REQUEST = 71;
    /**
     * URI of the picked image, set in onActivityResult; uploadImage does nothing while it is null.
     */
    private Uri filePath;
    String urlfoto = "";

    /**
     * HTTP endpoint that sendNotification posts its JSON payload to.
     */
    private final String FCM_API = "https://fcm.googleapis.com/fcm/send";

    /**
     * Node that holds this tutor's online-class questions; every read and write below goes through
     * it.
     */
    DatabaseReference drt;
    /**
     * The one active answers query and its listener, kept so that the next daftarchat call and
     * onDestroy can detach it.
     */
    Query chatQuery;
    ValueEventListener chatListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kelasonlinejawaban);

        Bundle extras = getIntent().getExtras();
        id = extras.getString("id");
        hptutor = extras.getString("hptutor");
        fotoartikel = extras.getString("fotoartikel");
        artikel = extras.getString("artikel");
        idpenanya = extras.getString("idpenanya");
        idbasepenanya = extras.getString("idbasepenanya");
        namapenanya = extras.getString("namapenanya");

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

        echat = (EditText) findViewById(R.id.echat);
        tkirim = (FloatingActionButton) findViewById(R.id.tkirim);
        ttambahfoto = (FloatingActionButton) findViewById(R.id.ttambahfoto);
        ifoto = (ImageView) findViewById(R.id.ifoto);
        ifotobarang = (ImageView) findViewById(R.id.ifotobarang);
        bartikel = (TextView) findViewById(R.id.bartikelpendek);

        klihatfoto = (CardView) findViewById(R.id.klihatfoto);
        // The full-size photo overlay starts hidden; tapping the question photo shows it, and the
        // back button hides it again.
        klihatfoto.setVisibility(View.GONE);
        ilihatfoto = (ImageView) findViewById(R.id.ilihatfoto);

        tnamapenanya = (TextView) findViewById(R.id.tnamapenanya);
        tnamapenanya.setVisibility(View.GONE);

        bartikel.setText(artikel);

        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        drt = FirebaseDatabase.getInstance().getReference("kelasonline").child("tutor").child(hptutor).child("kelasonline");

        storage = FirebaseStorage.getInstance();
        storageReference = storage.getReference();

        // Without an article photo the thumbnail is hidden and gets no click handler, so the
        // overlay can never open.
        if (fotoartikel.equals("")) {
            ifoto.setVisibility(View.GONE);
        } else {
            ifoto = (ImageView) findViewById(R.id.ifoto);
            Glide.with(this).load(fotoartikel).thumbnail(0.1f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(ifoto);
            ifoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    klihatfoto.setVisibility(View.VISIBLE);
                    Glide.with(Kelasonlinejawaban.this).load(fotoartikel).thumbnail(0.1f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(ilihatfoto);
                }
            });
        }

        if (namapenanya.equals("")) {
            tnamapenanya.setVisibility(View.GONE);
        } else {
            tnamapenanya.setVisibility(View.VISIBLE);
            tnamapenanya.setText(namapenanya);
        }

        tkirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String isiartikel = echat.getText().toString();
                isiartikel = isiartikel.replaceAll("/&(?!#?[a-z0-9]+;)/", "");
                // Empty text posts nothing; a text answer carries an empty photo URL, while a
                // photo answer carries empty text.
                if (!isiartikel.equals("")) {
                    // The push key becomes both the answer's node name and its stored id, so the
                    // two always match.
                    String idn = drt.child(id).child("jawaban").push().getKey();
                    Diskusijawabandetil diskusijawabandetil = new Diskusijawabandetil(idn, isiartikel,
                            idpenanya, hp, id, idbase, nama, "", 0, foto);
                    drt.child(id).child("jawaban").child(idn).setValue(diskusijawabandetil);
                    echat.setText("");

                    // increase the comment counter of the question
                    Query query = drt.orderByChild("id").equalTo(id);
                    // The filter on "id" finds the question's own node, and its stored count plus
                    // one is written back; for example, 4 comments become 5.
                    query.addListenerForSingleValueEvent(new ValueEventListener() {
                        public void onDataChange(DataSnapshot snapshot) {
                            if (snapshot.exists()) {
                                Integer jumlahkomentar;
                                for (DataSnapshot dsn : snapshot.getChildren()) {
                                    Kelasonlinetanyadetil retrofi = dsn.getValue(Kelasonlinetanyadetil.class);
                                    jumlahkomentar = retrofi.getJumlahkomentar() + 1;
                                    drt.child(id).child("jumlahkomentar").setValue(jumlahkomentar);
                                }
                            }
                        }
                        public void onCancelled(DatabaseError error) {
                        }
                    });

                    // Re-runs the list setup, which swaps the live listener for a fresh one, then
                    // notifies the asker.
                    daftarchat();
                    notifikasi();
                }
            }

        });

        ttambahfoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseImage();
            }

        });

        daftarchat();
    }

    /**
     * Builds the answer list and attaches a listener on the last 30 answers; because push keys
     * sort by creation time, these are the most recent ones.
     */
    public void daftarchat() {
        list.clear();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        progressDialog = new ProgressDialog(this);

        // Replaces the layout manager set two lines earlier with a reversed, end-stacked one.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, true);
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Detaching the previous listener first keeps only one subscription alive, so repeated
        // calls do not stack duplicate refreshes.
        if (chatListener != null) chatQuery.removeEventListener(chatListener);
        chatQuery = drt.child(id).child("jawaban").limitToLast(30);
        chatListener = chatQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // When there are no answers yet, the list stays cleared and the adapter is not
                // replaced.
                if (snapshot.exists()) {
                    list.clear();
                    for (DataSnapshot dsn : snapshot.getChildren()) {
                        Diskusijawabandetil retrofi = dsn.getValue(Diskusijawabandetil.class);
                        list.add(retrofi);
                    }
                    // A new adapter is created on every update instead of notifying the old one.
                    adapter = new Rvdiskusijawaban(Kelasonlinejawaban.this, list);
                    recyclerView.setAdapter(adapter);
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Skipped when the asker has no push token. The payload is a data message whose "to" is the
     * token and whose "data" holds a title and message text naming the answerer.
     */
    public void notifikasi() {
        if (!idbasepenanya.equals("")) {
            JSONObject jsonfolderpush = new JSONObject();
            JSONObject jsoninfopush = new JSONObject();
            try {
                jsoninfopush.put("title", "Jawaban");
                jsoninfopush.put("message", "Pertayaan Kamu telah di jawab oleh " + nama);
                jsonfolderpush.put("to", idbasepenanya);
                jsonfolderpush.put("data", jsoninfopush);
            } catch (JSONException e) {
            }
            sendNotification(jsonfolderpush);
        }
    }

    /**
     * Posts the JSON body with the authorization and content-type headers, through the request
     * queue that MySingleton provides; both the response and any error are ignored.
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
                params.put("Authorization",
                        "key=YOUR_FCM_SERVER_KEY");
                params.put("Content-Type", "application/json");
                return params;
            }
        };
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Opens a picker for any image type; the result comes back through onActivityResult under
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

        // Cancelled picks, other request codes and results without a URI are all ignored.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            filePath = data.getData();
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                // The bitmap has to be placed in ifotobarang before uploadImage runs, because the
                // upload reads its bytes back from that view's drawable.
                ifotobarang.setImageBitmap(bitmap);
                uploadImage();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void uploadImage() {
        if (filePath != null) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Uploading...");
            progressDialog.show();

            UUID uuid = UUID.randomUUID();
            // A random UUID names the file, so uploads never collide in the kelasonline folder.
            StorageReference ref = storageReference.child("kelasonline/" + uuid.toString());

            ifotobarang.setDrawingCacheEnabled(true);
            ifotobarang.buildDrawingCache();
            Bitmap bitmap = ((BitmapDrawable) ifotobarang.getDrawable()).getBitmap();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // JPEG quality 20 out of 100, chosen here over image fidelity to keep the upload
            // small.
            int percentage = 20;
            bitmap.compress(Bitmap.CompressFormat.JPEG, percentage, baos);
            byte[] data = baos.toByteArray();

            ref.putBytes(data).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            progressDialog.dismiss();
                            Toast.makeText(Kelasonlinejawaban.this, "Uploaded", Toast.LENGTH_SHORT).show();
                            // The answer is written only after the upload succeeds, using the
                            // stored file's download URL; a failed upload posts nothing.
                            Uri downloadUrl = taskSnapshot.getMetadata().getDownloadUrl();
                            urlfoto = downloadUrl.toString();

                            String idn = drt.child(id).child("jawaban").push().getKey();
                            Diskusijawabandetil diskusijawabandetil = new Diskusijawabandetil(idn, "",
                                    idpenanya, hp, id, idbase, nama, urlfoto, 0, foto);
                            drt.child(id).child("jawaban").child(idn).setValue(diskusijawabandetil);

                            // Same counter step as for text answers, although no push notification
                            // is sent for photo answers.
                            Query query = drt.orderByChild("id").equalTo(id);
                            query.addListenerForSingleValueEvent(new ValueEventListener() {
                                public void onDataChange(DataSnapshot snapshot) {
                                    if (snapshot.exists()) {
                                        Integer jumlahkomentar;
                                        for (DataSnapshot dsn : snapshot.getChildren()) {
                                            Diskusitanyadetil retrofi = dsn.getValue(Diskusitanyadetil.class);
                                            jumlahkomentar = retrofi.getJumlahkomentar() + 1;
                                            drt.child(id).child("jumlahkomentar").setValue(jumlahkomentar);
                                        }
                                    }
                                }
                                public void onCancelled(DatabaseError error) {
                                }
                            });

                            daftarchat();
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            progressDialog.dismiss();
                            Toast.makeText(Kelasonlinejawaban.this, "Failed " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    })
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            // Percent of bytes sent so far; for example, 50000 of 200000 bytes
                            // gives 25.0, shown as "Uploaded 25%".
                            double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                            progressDialog.setMessage("Uploaded " + (int) progress + "%");
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the live answers listener so it no longer updates this activity after it is
        // gone.
        if (chatListener != null) chatQuery.removeEventListener(chatListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes the enlarged photo first and leaves the screen only when no photo is open.
        if (klihatfoto.isShown()) {
            klihatfoto.setVisibility(View.GONE);
        } else {
            finish();
        }
    }
}
