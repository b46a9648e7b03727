/*
 * Lets a signed-in user post a question to the Firebase Realtime Database under the owner's node,
 * shows a question list, and alerts the admins. onCreate loads the session values that every other
 * method reads, then lists either the user's own questions or, for admins, up to 100 of all
 * questions. Tapping the button writes the question and an automatic reply, reloads the list, and
 * logs a monitor entry that also finishes the screen. It then pushes an FCM data message to each
 * admin. The shared fields tanya and idbasenotif carry data from the click handler and the admin
 * query into notifikasiadmin.
 */
package com.brinovel.goprivate;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.firebase.client.Firebase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Daftartanya extends AppCompatActivity {
    RecyclerView recyclerView;
    /**
     * drta and drad point at the tanya and admin children of the hppemilik node; drja is set per
     * posted question to that question's own jawab child.
     */
    DatabaseReference drta,drad,drja;
    RecyclerView.Adapter adapter;
    String hp="",kunci="",nama="",email="",jenis="",kelas="",kecamatan="",alamat="",idbase="",foto="",status="";
    UserSessionManager session;
    FloatingActionButton ttanya;
    String idtanya="",idjawab="",tanya="",tanggal="";
    EditText etanya;
    String hppemilik="";
    Firebase firebase;
    String namabimbel="";
    public static final String Firebase_Server_URL = "https://sample-db.example/";
    /**
     * Both loaders clear this list before refilling it, so a reload replaces the rows instead of
     * appending duplicates.
     */
    List<Tanyadetil> list = new ArrayList<>();

    private final String FCM_API = "https://fcm.googleapis.com/fcm/send";
    String judulnotif = "";
    String isinotif = "";
    /**
     * Overwritten once per admin in notifkeadmin just before notifikasiadmin reads it, so each
     * call targets the admin from the latest loop step.
     */
    String idbasenotif = "";
    String isimonitor = "";
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daftartanya);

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
        drta = FirebaseDatabase.getInstance().getReference(hppemilik).child("tanya");
        drad = FirebaseDatabase.getInstance().getReference(hppemilik).child("admin");
        // The key is made once per screen; since monitor() finishes the activity after a post,
        // each opening of the screen posts at most one question under it.
        idtanya = drta.push().getKey();

        etanya = (EditText)findViewById(R.id.etanya);
        ttanya = (FloatingActionButton) findViewById(R.id.ttanya);
        ttanya.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                tanya = etanya.getText().toString();

                // A blank field only shows a toast; nothing is written or sent.
                if(tanya.equals("") || tanya.isEmpty()){
                    Toast.makeText(Daftartanya.this,"Kolom Pertanyaan Tidak Boleh Kosong",Toast.LENGTH_LONG).show();
                }else{
                    SimpleDateFormat sdfd = new SimpleDateFormat("dd-MM-yyyy HH:mm");
                    Date date = new Date();
                    tanggal=sdfd.format(date);
                    // Every new question starts with status "1"; the admin list is ordered by this
                    // field.
                    Tanyadetil tanyadetil = new Tanyadetil(idtanya,hp,nama,tanya,"1",tanggal,idbase);
                    // The question must be written before the reply, because setValue on this node
                    // replaces it whole, including any jawab child already there.
                    drta.child(idtanya).setValue(tanyadetil);

                    drja = FirebaseDatabase.getInstance().getReference(hppemilik).child("tanya").child(idtanya).child("jawab");
                    idjawab = drja.push().getKey();
                    // The reply is stored as if from "Admin" with the same timestamp, so each new
                    // question shows an answer at once.
                    Jawabdetil jawabdetil = new Jawabdetil(idjawab,idtanya,"Admin","Mohon ditunggu, Administrasi Aktif pada Hari Kerja pukul 09.30 s.d. 19.30, Terima Kasih",tanggal);
                    drja.child(idjawab).setValue(jawabdetil);
                    etanya.setText("");
                    // Calls run in this order: reload the list, log to monitor (which requests
                    // finish), then notify admins; finish() does not stop this method, so
                    // notifkeadmin still runs.
                    daftartanya();
                    monitor();
                    notifkeadmin();
                }
            }
        });

        // Admins see questions from every user, while others see only entries whose hp matches
        // their own.
        if(jenis.equals("admin")) {
            daftartanyaadmin();
        }else{
            daftartanya();
        }
    }


    public void daftartanya(){
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // With reverseLayout true, item 0 is drawn at the bottom and later items above it.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,true);
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        // A one-time read: questions whose hp child equals the session hp, returned in key order,
        // so the push keys keep them in posting order.
        drta.orderByChild("hp").equalTo(hp).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                list.clear();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Tanyadetil tanyadetil = postSnapshot.getValue(Tanyadetil.class);
                    list.add(tanyadetil);
                }

                adapter = new Rvtanya(Daftartanya.this, list);
                recyclerView.setAdapter(adapter);
            }

            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    public void daftartanyaadmin(){
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,true);
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        // A one-time read of at most 100 questions, taken from the lowest status values upward in
        // the database's ordering.
        drta.orderByChild("status").limitToFirst(100).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                list.clear();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Tanyadetil tanyadetil = postSnapshot.getValue(Tanyadetil.class);
                    list.add(tanyadetil);
                }

                adapter = new Rvtanya(Daftartanya.this, list);
                recyclerView.setAdapter(adapter);
            }

            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    public void notifkeadmin(){
        // Reads up to 50 admins ordered by id and sends one notification per admin, using each
        // admin's token from getIdbasea.
        drad.orderByChild("id").limitToFirst(50).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Admindetil admindetil = postSnapshot.getValue(Admindetil.class);

                    idbasenotif =admindetil.getIdbasea();

                    notifikasiadmin();
                }
            }

            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    public void notifikasiadmin(){
        isinotif = tanya;

        // Admins with an empty token are skipped, so no request is built for them.
        if(!idbasenotif.equals("")) {
            JSONObject notificationHead = new JSONObject();
            JSONObject notificationBody = new JSONObject();
            try {
                // The payload sends title and message under "data" rather than "notification", so
                // the receiving app's own code must display them.
                notificationBody.put("title", nama);
                notificationBody.put("message", isinotif);
                notificationHead.put("to", idbasenotif);
                notificationHead.put("data", notificationBody);
            } catch (JSONException e) {
            }
            sendNotification(notificationHead);
        }
    }

    public void monitor(){
        // The entry reads as abbreviated weekday, day, abbreviated month, year and time, followed
        // by the poster's name and the question, joined by commas.
        SimpleDateFormat sdfd = new SimpleDateFormat("EEE, d MMM yyyy HH:mm");
        Date date = new Date();
        isimonitor=sdfd.format(date)+", "+nama+", "+tanya;

        DatabaseReference drmon = FirebaseDatabase.getInstance().getReference(hppemilik).child("monitor");
        String key = drmon.push().getKey();
        Pengumumandetil pengumumandetil = new Pengumumandetil(key,"",isimonitor,"1");
        drmon.child(key).setValue(pengumumandetil);
        // This ends the screen after one post, which is why idtanya never needs to be made again.
        finish();
    }

    private void sendNotification(JSONObject notification) {
        // Passing a body makes Volley send a POST to the FCM endpoint; the success and error
        // callbacks ignore the result.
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
                // The FCM server requires this Authorization header on every send, together with a
                // JSON content type.
                params.put("Authorization", "key=YOUR_FCM_SERVER_KEY");
                params.put("Content-Type", "application/json");
                return params;
            }
        };
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(jsonObjectRequest);
    }
}
