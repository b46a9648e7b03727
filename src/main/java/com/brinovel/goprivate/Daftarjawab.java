/*
 * Shows one question's answer thread and lets the signed-in user post a reply, storing everything
 * under the database node named by hppemilik. onCreate reads the question from the launching
 * intent and the user from UserSessionManager, builds references to the tanya, jawab and admin
 * nodes, and sets the question status to "4" on opening. Posting a reply writes a Jawabdetil, sets
 * the status according to role, sends FCM data messages through Volley, appends a monitor entry
 * and reloads the list. The click handler sets jawab, idbasenotif and isinotif, which the helper
 * methods then read, so these fields must be set before each helper runs.
 */
package com.brinovel.goprivate;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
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

public class Daftarjawab extends AppCompatActivity {

    /**
     * Session values copied in onCreate: hppemilik roots every database path, hp identifies this
     * user's admin record, and jenis chooses the admin or non-admin branch when a reply is posted.
     */
    String hppemilik = "", namabimbel = "", hp = "", kunci = "", nama = "", email = "", jenis = "", kelas = "", kecamatan = "", alamat = "", idbase = "", foto = "", status = "";

    UserSessionManager session;
    DatabaseReference drja, drad;
    DatabaseReference drta;
    FloatingActionButton tjawab;
    EditText ejawab;
    RecyclerView.Adapter adapter;
    RecyclerView recyclerView;
    /**
     * Backing list for the Rvjawab adapter, cleared and refilled on each load.
     */
    List<Jawabdetil> list = new ArrayList<>();
    public static final String Firebase_Server_URL = "https://project-id.firebaseio.example/";
    Firebase firebase;
    /**
     * Question data from the intent, plus the reply being posted. The click handler sets jawab
     * before notifikasiadmin, notifikasipenanya and monitor read it.
     */
    String idtanya = "", idjawab = "", jawab = "", tanggal = "", namapenanya = "", pertanyaan = "", idbasetanya = "";
    private final String FCM_API = "https://fcm.googleapis.com/fcm/send";
    /**
     * judulnotif is never reassigned here, so admin notifications go out with an empty title.
     * idbasenotif is overwritten for each admin row just before each send.
     */
    String judulnotif = "", isinotif = "", idbasenotif = "",isimonitor="";
    TextView bnamapenanya, bpertanyaan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daftarjawab);
        // getExtras returns null when the intent carries no extras, so the caller must supply
        // idtanya, nama, isi and idbasetanya.
        Bundle Id = getIntent().getExtras();
        idtanya = Id.getString("idtanya");
        namapenanya = Id.getString("nama");
        pertanyaan = Id.getString("isi");
        idbasetanya = Id.getString("idbasetanya");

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

        // All three references sit under hppemilik. drja points only at the jawab children of this
        // one question.
        drta = FirebaseDatabase.getInstance().getReference(hppemilik).child("tanya");
        drja = FirebaseDatabase.getInstance().getReference(hppemilik).child("tanya").child(idtanya).child("jawab");
        drad = FirebaseDatabase.getInstance().getReference(hppemilik).child("admin");

        // Opening the screen sets the status to "4". A later post overwrites it with "2" or "1".
        drta.child(idtanya).child("status").setValue("4");

        ejawab = (EditText) findViewById(R.id.ejawab);
        tjawab = (FloatingActionButton) findViewById(R.id.tjawab);

        bnamapenanya = (TextView) findViewById(R.id.bnamapenanya);
        bpertanyaan = (TextView) findViewById(R.id.bpertanyaan);
        bnamapenanya.setText(namapenanya);
        bpertanyaan.setText(pertanyaan);

        tjawab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jawab = ejawab.getText().toString();
                // Empty input only shows a toast and nothing is written. Text made only of spaces
                // still passes this check.
                if (jawab.equals("") || jawab.isEmpty()) {
                    Toast.makeText(Daftarjawab.this, "Kolom Jawab Tidak Boleh Kosong", Toast.LENGTH_LONG).show();
                } else {
                    SimpleDateFormat mdformat = new SimpleDateFormat("dd-MM-yyyy HH:mm");
                    String strDate = mdformat.format(new Date());
                    tanggal = strDate;
                    // push() creates a unique key on the client, so the id is known before the
                    // write and is also stored inside the Jawabdetil.
                    idjawab = drja.push().getKey();
                    Jawabdetil jawabdetil = new Jawabdetil(idjawab, idtanya, nama, jawab, tanggal);
                    drja.child(idjawab).setValue(jawabdetil);

                    ejawab.setText("");

                    // Admins set status "2", raise their own layanan counter and notify the asker.
                    // Any other role sets "1" and notifies every admin.
                    if (jenis.equals("admin")) {
                        drta.child(idtanya).child("status").setValue("2");
                        pelayananadmin();
                        notifikasipenanya();
                    } else {
                        drta.child(idtanya).child("status").setValue("1");
                        notifkeadmin();

                    }
                    // monitor() rebuilds isimonitor itself, so this value is overwritten at once.
                    isimonitor=jawab;
                    monitor();
                    // The list has no live listener, so a fresh single read is needed to show the
                    // new reply.
                    daftarjawab();

                }
            }
        });

        daftarjawab();
    }

    /**
     * Sets up the RecyclerView and loads up to the last 50 answers ordered by their id child. It
     * is called from onCreate and again after each post.
     */
    public void daftarjawab() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This reversed manager with stackFromEnd replaces the plain one set on the line above.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Runs as a single read. Each load builds a new Rvjawab over the refilled list, and an
        // error in onCancelled leaves the current list as it was.
        drja.orderByChild("id").limitToLast(50).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                list.clear();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Jawabdetil c = postSnapshot.getValue(Jawabdetil.class);
                    list.add(c);
                }
                adapter = new Rvjawab(Daftarjawab.this, list);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
    /**
     * Reads up to the first 50 admin records by id and sends one notification per admin. Each
     * admin's token is copied into idbasenotif before notifikasiadmin, which reads that field, is
     * called.
     */
    public void notifkeadmin(){
        drad.orderByChild("id").limitToFirst(50).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Admindetil c = postSnapshot.getValue(Admindetil.class);
                    idbasenotif = c.getIdbasea();
                    notifikasiadmin();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

    }
    /**
     * Builds an FCM payload in the form {to: token, data: {title, message}} with the reply as
     * message. Nothing is sent when the token is empty.
     */
    public void notifikasiadmin() {
        isinotif = jawab;
        if (!idbasenotif.equals("")) {
            JSONObject notification = new JSONObject();
            JSONObject notifcationBody = new JSONObject();
            try {
                notifcationBody.put("title", judulnotif);
                notifcationBody.put("message", isinotif);
                notification.put("to", idbasenotif);
                notification.put("data", notifcationBody);
            } catch (JSONException e) {
            }
            sendNotification(notification);
        }
    }
    /**
     * Appends an entry under the monitor node. Its text is the current day, date and time in the
     * default locale, then the poster's name and the reply, joined by ", ". The entry is built
     * from a fresh push key, an empty string, that text and "1".
     */
    public void monitor() {
        SimpleDateFormat dmyhm = new SimpleDateFormat("EEE, d MMM yyyy HH:mm");
        String dmyhastring = dmyhm.format(new Date());
        isimonitor = dmyhastring+", "+nama+", "+jawab;
        DatabaseReference drm = FirebaseDatabase.getInstance().getReference(hppemilik).child("monitor");
        String idnotif = drm.push().getKey();
        Pengumumandetil pengumumandetil = new Pengumumandetil(idnotif, "", isimonitor, "1");
        drm.child(idnotif).setValue(pengumumandetil);
    }
    /**
     * Notifies the asker at the idbasetanya token taken from the intent, using namabimbel as the
     * title.
     */
    public void notifikasipenanya() {
        isinotif = jawab;
        if (!idbasetanya.equals("")) {
            JSONObject notification = new JSONObject();
            JSONObject notifcationBody = new JSONObject();
            try {
                notifcationBody.put("title", namabimbel);
                notifcationBody.put("message", isinotif);
                notification.put("to", idbasetanya);
                notification.put("data", notifcationBody);
            } catch (JSONException e) {
            }
            sendNotification(notification);
        }
    }
    /**
     * Raises the layanan count of each admin whose hp equals the user's hp, so a stored 4 becomes
     * 5. The write targets drad.child(hp), which relies on admin records being keyed by their hp.
     */
    public void pelayananadmin(){
        drad.orderByChild("hp").equalTo(hp).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Admindetil admindetil = postSnapshot.getValue(Admindetil.class);
                    Integer layanan = admindetil.getLayanan()+1;
                    drad.child(hp).child("layanan").setValue(layanan);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

    }
    /**
     * Posts the payload to the FCM send endpoint through the shared Volley queue in MySingleton.
     * Both callbacks are empty, so neither a result nor an error reaches the UI.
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
                params.put("Authorization", "key=YOUR_FCM_SERVER_KEY");
                params.put("Content-Type", "application/json");
                return params;
            }
        };

        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(jsonObjectRequest);
    }
}
