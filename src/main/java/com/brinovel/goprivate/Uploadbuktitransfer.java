/*
 * Lets a signed-in user pick an image, upload it to Firebase Storage and file it as a transfer
 * proof under the hppemilik node. onCreate reads the session, opens the image picker at once and
 * looks up idpaket for the user's hp, while onActivityResult shows the chosen image and starts
 * uploadImage. The upload's download URL lands in urlfoto, which the upload button needs before it
 * writes a Buktitransferdetil under IDGrup. The button then sends an FCM message to each listed
 * admin, writes a monitor entry and finishes. Callbacks pass results through the fields urlfoto,
 * idpaket, idbasenotif and isinotif.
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Uploadbuktitransfer extends AppCompatActivity {

    /**
     * Request code that onActivityResult checks so it only handles the picker started by
     * chooseImage.
     */
    private final int PICK_IMAGE_REQUEST = 71;
    private Uri filePath;

    FirebaseStorage storage;
    StorageReference storageReference;
    ImageView ifotobarang;
    ImageView ifotocek;
    /**
     * Stays empty until an upload succeeds; the upload button refuses to save while it is empty.
     */
    String urlfoto="";

    DatabaseReference drbt,drs;
    DatabaseReference drad;
    /**
     * Set once in onCreate, so pressing the button again rewrites the same buktitransfer child
     * rather than adding a new one.
     */
    String IDGrup = "";
    String hppemilik = "";
    String namabimbel = "";
    String hp = "";
    String kunci = "";
    String nama = "";
    String email = "";
    String jenis = "";
    String kelas = "";
    String kecamatan = "";
    String alamat = "";
    String idbase = "";
    String foto = "";
    String status = "";
    String idpaket="";

    public static final String Firebase_Server_URL = "https://your-project-id.firebaseio.example/";
    Firebase firebase;
    UserSessionManager session;
    private final String FCM_API = "https://fcm.googleapis.com/fcm/send";
    Button tupload;
    EditText eket;

    String judulnotif = "",isinotif ="",idbasenotif="";
    String isimonitor="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploadbuktitransfer);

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
        // All three references start at the hppemilik value from the session, so reads and writes
        // stay under that node.
        drbt = FirebaseDatabase.getInstance().getReference(hppemilik).child("buktitransfer");
        drs = FirebaseDatabase.getInstance().getReference(hppemilik).child("siswa");
        drad = FirebaseDatabase.getInstance().getReference(hppemilik).child("admin");

        // push().getKey() only generates a unique key on the client; nothing is written until the
        // button handler calls setValue.
        IDGrup=drbt.push().getKey();

        storage = FirebaseStorage.getInstance();
        storageReference = storage.getReference();

        eket = (EditText) findViewById(R.id.eket);
        tupload = (Button) findViewById(R.id.tupload);
        ifotobarang = (ImageView) findViewById(R.id.ifotobarang);
        ifotocek = (ImageView) findViewById(R.id.ifotocek);


        // One-time query for the siswa entry whose hp equals the session hp; idpaket keeps its
        // last value and stays "" if nothing matches or the reply has not arrived before the
        // button is pressed.
        drs.orderByChild("hp").equalTo(hp).limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot items : snapshot.getChildren()) {
                    Siswadetil buktitransferdetil = items.getValue(Siswadetil.class);
                    idpaket = buktitransferdetil.getIdpaket();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        tupload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The upload sets urlfoto asynchronously, so this check blocks saving a record
                // with no image link.
                if (urlfoto.equals("")) {
                    Toast.makeText(Uploadbuktitransfer.this, "Foto belum selesai diupload", Toast.LENGTH_SHORT).show();
                    return;
                }

                // For example nama "Ani" and a typed "Mei" give "Ani, Mei"; isinotif below adds
                // nama again, giving "... atas nama Ani, Ani, Mei".
                String keterangan = nama + ", "+eket.getText().toString();

                Buktitransferdetil siswadetil = new Buktitransferdetil(
                        IDGrup,
                        idpaket,
                        hp,
                        keterangan,
                        urlfoto,
                        "1"
                );
                // setValue replaces whatever is stored at this key, so a repeat press overwrites
                // the earlier record.
                drbt.child(IDGrup).setValue(siswadetil);

                judulnotif = "Bukti Transfer";
                isinotif = "Segera ditindaklanjuti, Bukti Transfer atas nama " + nama + ", " + keterangan;
                isimonitor = isinotif;
                // notifkeadmin only starts a query, so monitor and its finish run before any
                // notification is sent; isinotif must be set first because the query callback
                // reads it later.
                notifkeadmin();
                monitor();
            }
        });

        // The picker opens on every onCreate, so recreating the activity opens it again.
        chooseImage();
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
        // If the picker is cancelled or returns no Uri, filePath keeps its old value and nothing
        // is uploaded.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            filePath = data.getData();

            try {
                // On IOException the trace is only printed and uploadImage is not called, so
                // urlfoto stays unchanged.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                ifotobarang.setImageBitmap(bitmap);
                uploadImage();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uploads the bitmap shown in ifotobarang, not the bytes at filePath; the BitmapDrawable cast
     * depends on onActivityResult having called setImageBitmap.
     */
    private void uploadImage() {
        if (filePath != null) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Uploading...");
            progressDialog.show();

            // A fresh random UUID per call means picking again uploads a new object, and urlfoto
            // then points to the newer one.
            String imageID = UUID.randomUUID().toString();
            final StorageReference ref = storageReference.child("buktitransfer/" + imageID);

            ifotobarang.setDrawingCacheEnabled(true);
            ifotobarang.buildDrawingCache();
            Bitmap bitmap = ((BitmapDrawable) ifotobarang.getDrawable()).getBitmap();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // JPEG quality 10 on the 0 to 100 scale, which makes the file much smaller than the
            // decoded original.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 10, baos);
            byte[] data = baos.toByteArray();

            ref.putBytes(data)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            progressDialog.dismiss();
                            Toast.makeText(Uploadbuktitransfer.this, "Uploaded", Toast.LENGTH_SHORT).show();

                            Uri downloadUrl = taskSnapshot.getMetadata().getDownloadUrl();

                            // This URL is what the button saves and what Glide loads into ifotocek
                            // as a check that the upload can be read back.
                            urlfoto = downloadUrl.toString();

                            Glide.with(getApplicationContext()).load(urlfoto)
                                    .thumbnail(0.1f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(ifotocek);

                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            progressDialog.dismiss();
                            Toast.makeText(Uploadbuktitransfer.this, "Failed " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    })
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            // For example 5000 of 20000 bytes gives 25.0, shown as "Uploaded 25%".
                            double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                            progressDialog.setMessage("Uploaded " + (int) progress + "%");
                        }
                    });

        }
    }

    public void notifkeadmin(){
        // Reads up to the first 50 admins ordered by id; for each one the loop overwrites
        // idbasenotif and calls notifikasiadmin synchronously, so each message carries that
        // admin's own value.
        drad.orderByChild("id").limitToFirst(50).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot items : snapshot.getChildren()) {
                    Admindetil admindetil = items.getValue(Admindetil.class);
                    idbasenotif = admindetil.getIdbasea();
                    notifikasiadmin();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    public void notifikasiadmin(){
        // Admins whose idbasea is empty are skipped.
        if (!idbasenotif.equals("")) {
            JSONObject jsonObject = new JSONObject();
            JSONObject dataObject = new JSONObject();
            try {
                // The sender's nama becomes the title and isinotif the message, sent as a data
                // payload addressed by "to".
                dataObject.put("title",nama);
                dataObject.put("message", isinotif);
                jsonObject.put("to", idbasenotif);
                jsonObject.put("data", dataObject);
            } catch (JSONException e) {
            }
            // A JSONException is ignored, so whatever was put before it is still sent.
            sendNotification(jsonObject);
        }
    }

    public void monitor(){
        String waktu = new SimpleDateFormat("EEE, d MMM yyyy HH:mm").format(new Date());

        DatabaseReference drm;
        drm = FirebaseDatabase.getInstance().getReference(hppemilik).child("monitor");
        // A new push key per call, so each submitted proof adds its own monitor entry.
        String id = drm.push().getKey();
        Pengumumandetil Pengumumandetil = new Pengumumandetil(
                id,
                "",
                isimonitor,
                "1");
        drm.child(id).setValue(Pengumumandetil);

        // Ends the activity right after the monitor write is started.
        finish();
    }

    /**
     * Posts the JSON to the FCM endpoint through the shared MySingleton queue; success and error
     * responses are both ignored.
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
                }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The request is authorised with this server key header and declared as JSON.
                params.put("Authorization", "key=YOUR_FCM_SERVER_KEY");
                params.put("Content-Type", "application/json");
                return params;
            }
        };
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(jsonObjectRequest);
    }

    @Override
    public void onBackPressed() {
        // finish is called before the default back handling, which would also finish this
        // activity.
        finish();
        super.onBackPressed();
    }

}
