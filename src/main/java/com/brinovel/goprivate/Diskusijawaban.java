/*
 * Shows the answers to one discussion question and lets the user post new ones into the Firebase
 * Realtime Database under diskusi/<question id>/jawaban, either as text or as an uploaded photo.
 * onCreate reads the question from the launching Intent, fills in the poster's identity on a
 * background thread, and wires up the send and photo buttons. Both posting paths write an answer
 * record, add one to the question's jumlahkomentar counter and call daftarchat to reload the last
 * 30 answers. Text answers also send an FCM push to the asker through Volley. Photo answers pass
 * through chooseImage, onActivityResult and uploadImage, in that order.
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

public class Diskusijawaban extends AppCompatActivity {

    /**
     * Question context comes from the Intent extras: id is the question's key under diskusi, and
     * idbasepenanya is the FCM target used by notifikasi. An empty fotoartikel or namapenanya
     * hides the matching view.
     */
    String id="",idpenanya="",idbasepenanya="",artikel="",fotoartikel="",idterakhir="",namapenanya="";
    EditText echat;
    /**
     * Backing list for the adapter; daftarchat clears it and refills it on every reload.
     */
    List<Diskusijawabandetil> list = new ArrayList<>();
    /**
     * Points at the diskusi node; every database read and write in this activity goes through it.
     */
    DatabaseReference drt;
    public static final String Firebase_Server_URL = "https://discussion-db.example/";
    Firebase firebase;
    RecyclerView.Adapter adapter;
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    ImageView ifoto,ifotobarang;
    FloatingActionButton ttambahfoto;
    FloatingActionButton tkirim;
    TextView bartikel,tnamapenanya;
    FirebaseStorage storage;
    StorageReference storageReference;
    /**
     * Request code that chooseImage passes and onActivityResult matches, so only the picker's
     * result is handled.
     */
    private final int PICK_IMAGE_REQUEST = 71;
    /**
     * Identity of the current poster, written by the background thread in onCreate and copied into
     * every answer record.
     */
    String nama="",foto="",idbase="";
    /**
     * Download URL of the last uploaded photo, set in the upload success callback.
     */
    String urlfoto="";
    private final String FCM_API = "https://fcm.googleapis.com/fcm/send";
    /**
     * Full-size photo overlay: hidden at start, shown by tapping the question photo, and closed
     * first when back is pressed.
     */
    CardView klihatfoto;
    ImageView ilihatfoto;

    UserFunctions userFunctions;
    UserSessionManager session;
    /**
     * Uri of the picked image; uploadImage does nothing while it is null.
     */
    private Uri filePath;

    /**
     * Poster id stored as idpenjawab: the session's hp value when logged in, otherwise the device
     * manufacturer plus model with spaces removed.
     */
    String hp="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diskusijawaban);

        // The question header is built only from these extras; nothing is loaded from the database
        // for it.
        Bundle extras = getIntent().getExtras();
        id = extras.getString("id");
        fotoartikel = extras.getString("fotoartikel");
        artikel = extras.getString("artikel");
        idpenanya = extras.getString("idpenanya");
        idbasepenanya = extras.getString("idbasepenanya");
        namapenanya = extras.getString("namapenanya");

        userFunctions = new UserFunctions();

        // Fills the poster identity off the UI thread. Logged-in users take hp, nama, idbase and
        // foto from the session. Others get a device-based identity: manufacturer Acme and model X
        // 1 give hp AcmeX1 and nama Acme X 1, with empty idbase and foto. Any exception is
        // swallowed, which leaves the empty defaults in place.
        Thread background = new Thread(new Runnable() {
            public void run() {
                try {
                    if(userFunctions.isUserLoggedIn(getApplicationContext())){
                        session = new UserSessionManager(getApplicationContext());
                        HashMap<String, String> user = session.getUserDetails();
                        hp = user.get("hp");
                        nama = user.get("nama");
                        idbase = user.get("idbase");
                        foto = user.get("foto");
                    }else{
                        hp=android.os.Build.MANUFACTURER + android.os.Build.MODEL;
                        hp=hp.replaceAll(" ","");
                        nama=android.os.Build.MANUFACTURER
                                + " " + android.os.Build.MODEL;
                        idbase="";
                        foto="";
                    }
                } catch (Exception e) {}
            }
        });
        background.start();

        echat = (EditText) findViewById(R.id.echat);
        tkirim=(FloatingActionButton)findViewById(R.id.tkirim);
        ttambahfoto=(FloatingActionButton)findViewById(R.id.ttambahfoto);
        ifoto=(ImageView)findViewById(R.id.ifoto);
        ifotobarang=(ImageView)findViewById(R.id.ifotobarang);
        bartikel=(TextView)findViewById(R.id.bartikelpendek);
        klihatfoto=(CardView)findViewById(R.id.klihatfoto);
        klihatfoto.setVisibility(View.GONE);
        ilihatfoto=(ImageView)findViewById(R.id.ilihatfoto);
        tnamapenanya=(TextView)findViewById(R.id.tnamapenanya);
        tnamapenanya.setVisibility(View.GONE);

        bartikel.setText(artikel);

        // The legacy Firebase client needs the Android context set before its first instance is
        // built.
        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        // Answers live under diskusi/<id>/jawaban, and the question record at diskusi/<id> holds
        // the jumlahkomentar counter.
        drt= FirebaseDatabase.getInstance().getReference("diskusi");
        storage = FirebaseStorage.getInstance();
        storageReference = storage.getReference();

        // An empty photo URL hides the thumbnail. Otherwise Glide shows a 10% size thumbnail first
        // and caches both the source and the resized image on disk.
        if(fotoartikel.equals(""))
        {
            ifoto.setVisibility(View.GONE);
        }
        else
        {
            ifoto = (ImageView)findViewById(R.id.ifoto);
            Glide.with(this)
                    .load(fotoartikel)
                    .thumbnail(0.1f)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ifoto);

            // Tapping the thumbnail opens the overlay and loads the same URL into the large view;
            // the back button closes it again.
            ifoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    klihatfoto.setVisibility(View.VISIBLE);
                    Glide.with(Diskusijawaban.this)
                            .load(fotoartikel)
                            .thumbnail(0.1f)
                            .crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(ilihatfoto);
                }
            });
        }

        // The asker's name is shown only when it is non-empty.
        if(namapenanya.equals(""))
        {
            tnamapenanya.setVisibility(View.GONE);
        }
        else
        {
            tnamapenanya.setVisibility(View.VISIBLE);
            tnamapenanya.setText(namapenanya);
        }

        tkirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is posted when the result is empty. Text is not trimmed, so
                // whitespace-only input still counts as an answer.
                String isiform=echat.getText().toString().replaceAll("/&(?!#?[a-z0-9]+;)/", "");
                if(!isiform.equals(""))
                {
                    // push() creates a new time-ordered unique key on the device without a round
                    // trip, so the same key serves as the record's id field and as its path.
                    String idform=drt.child(id).child("jawaban").push().getKey();
                    // Argument order matters: hp fills idpenjawab, id fills idtanya, idbase fills
                    // idbasepenjawab, and the empty string fills foto because there is no attached
                    // image. jumlahjempol starts at 0 and the profile foto goes to fotopenjawab.
                    Diskusijawabandetil diskusijawabandetil=new Diskusijawabandetil(
                            idform,
                            isiform,
                            idpenanya,
                            hp,
                            id,
                            idbase,
                            nama,
                            "",
                            0,
                            foto
                    );
                    drt.child(id).child("jawaban").child(idform).setValue(diskusijawabandetil);
                    echat.setText("");

                    // Finds the question record whose id child equals id and writes its
                    // jumlahkomentar plus one back to diskusi/<id>; a stored 4 becomes 5. Read
                    // errors are ignored in onCancelled.
                    drt.orderByChild("id").equalTo(id).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {

                            if(dataSnapshot.exists())
                            {
                                for (DataSnapshot childdataSnapshot : dataSnapshot.getChildren())
                                {
                                    Diskusitanyadetil diskusitanyadetil=childdataSnapshot.getValue(Diskusitanyadetil.class);
                                    Integer setjumlah=diskusitanyadetil.getJumlahkomentar()+1;
                                    drt.child(id).child("jumlahkomentar").setValue(setjumlah);
                                }
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });

                    // The reload runs right after the local write, so the new answer falls inside
                    // the last-30 window; the push to the asker goes out afterwards.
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
     * Rebuilds the answer list from a single read of the last 30 children of jawaban, so older
     * answers are not shown. Each call replaces the layout manager and builds a new adapter over
     * the shared list. The adapter is replaced only when answers exist.
     */
    public void daftarchat(){
        list.clear();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        progressDialog = new ProgressDialog(this);

        // With reverseLayout true, position 0 is drawn at the bottom, and stackFromEnd anchors the
        // content to the end; this manager replaces the one set a few lines above.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        // limitToLast(30) keeps the 30 highest push keys, which are the most recent answers, and
        // returns them in ascending key order.
        drt.child(id).child("jawaban").limitToLast(30).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                if(dataSnapshot.exists()){
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        Diskusijawabandetil diskusijawabandetil = postSnapshot.getValue(Diskusijawabandetil.class);

                        list.add(diskusijawabandetil);
                    }

                    adapter = new Rvdiskusijawaban(Diskusijawaban.this, list);
                    recyclerView.setAdapter(adapter);

                }

            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }


    /**
     * Pushes to the asker only when idbasepenanya is non-empty. The payload has the shape {to:
     * idbasepenanya, data: {title, message}}, and the message names the answerer from nama.
     */
    public void notifikasi(){

        if(!idbasepenanya.equals(""))
        {
            JSONObject notificationData = new JSONObject();
            JSONObject notification = new JSONObject();
            try {

                notification.put("title", "Jawaban");
                notification.put("message", "Pertayaan Kamu telah di jawab oleh "+nama);

                notificationData.put("to", idbasepenanya);
                notificationData.put("data", notification);
            } catch (JSONException e) {}

            sendNotification(notificationData);
        }

    }
    /**
     * Sends the JSON body to the FCM send endpoint; Volley's JsonObjectRequest uses POST when a
     * body is given. Both success and error responses are ignored, so the user never sees whether
     * the push went through.
     */
    private void sendNotification(JSONObject notificationData) {
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(FCM_API, notificationData, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {}
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {}
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", "key=YOUR_FCM_SERVER_KEY");
                params.put("Content-Type", "application/json");
                return params;
            }
        };
        // Queued on the app-wide request queue from MySingleton, using the application context.
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(jsObjRequest);
    }
    /**
     * Opens a chooser over apps that can return any image type; the picked image comes back
     * through onActivityResult with PICK_IMAGE_REQUEST.
     */
    private void chooseImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on this request code, a successful result and a non-null Uri, so a cancelled
        // pick does nothing.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK
                && data != null && data.getData() != null)
        {
            filePath = data.getData();
            try {
                // The full bitmap is decoded and shown in ifotobarang before uploadImage runs,
                // because uploadImage reads the image back from that view's drawable. An
                // IOException is only logged, and nothing is uploaded.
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

    /**
     * Compresses the image shown in ifotobarang and uploads it to Firebase Storage, with a
     * progress dialog open until the upload succeeds or fails. On success it posts a photo answer,
     * adds one to the counter and reloads the list.
     */
    private void uploadImage() {

        if(filePath != null)
        {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Uploading...");
            progressDialog.show();


            // A random UUID names the object under diskusi/ in Storage, so each upload gets its
            // own object.
            String fileid= UUID.randomUUID().toString();
            StorageReference ref = storageReference.child("diskusi/"+fileid);
            ifotobarang.setDrawingCacheEnabled(true);
            ifotobarang.buildDrawingCache();
            Bitmap bitmap = ((BitmapDrawable) ifotobarang.getDrawable()).getBitmap();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // JPEG quality 20 gives up image detail to make the upload smaller.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 20, baos);

            byte[] b = baos.toByteArray();

            ref.putBytes(b)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                            progressDialog.dismiss();
                            Toast.makeText(Diskusijawaban.this, "Uploaded", Toast.LENGTH_SHORT).show();

                            // The download URL is read from the upload metadata and becomes the
                            // answer's foto field.
                            @SuppressWarnings("VisibleForTests") Uri downloadUrl = taskSnapshot.getMetadata().getDownloadUrl();
                            urlfoto=downloadUrl.toString();

                            // Same record as a text answer, but isichat is empty and the URL goes
                            // in foto; no push notification is sent for photo answers.
                            String idform = drt.child(id).child("jawaban").push().getKey();

                            Diskusijawabandetil diskusijawabandetil=new Diskusijawabandetil(
                                    idform,
                                    "",
                                    idpenanya,
                                    hp,
                                    id,
                                    idbase,
                                    nama,
                                    urlfoto,0,
                                    foto
                            );
                            drt.child(id).child("jawaban").child(idform).setValue(diskusijawabandetil);

                            // Same counter update as the text path: the stored jumlahkomentar plus
                            // one is written back to diskusi/<id>.
                            drt.orderByChild("id").equalTo(id).addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {

                                    if(dataSnapshot.exists())
                                    {
                                        for (DataSnapshot childdataSnapshot : dataSnapshot.getChildren())
                                        {
                                            Diskusitanyadetil diskusitanyadetil=childdataSnapshot.getValue(Diskusitanyadetil.class);
                                            Integer setjumlah=diskusitanyadetil.getJumlahkomentar()+1;
                                            drt.child(id).child("jumlahkomentar").setValue(setjumlah);
                                        }
                                    }
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {

                                }
                            });

                            daftarchat();
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // Closes the dialog and shows the exception message; no answer record
                            // is written.
                            progressDialog.dismiss();
                            Toast.makeText(Diskusijawaban.this, "Failed " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    })
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            // The percentage comes from the byte counts: 5000 of 20000 bytes gives
                            // 25.0, shown as 25%.
                            double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                            progressDialog.setMessage("Uploaded "+(int)progress+"%");
                        }
                    });
        }
    }

    /**
     * Back first closes the photo overlay if it is on screen, and finishes the activity only when
     * it is not.
     */
    @Override
    public void onBackPressed() {
        if(klihatfoto.isShown())
        {
            klihatfoto.setVisibility(View.GONE);
        }
        else
        {
            finish();
        }
    }
}
