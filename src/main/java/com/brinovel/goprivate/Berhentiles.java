/*
 * Lets a tutor, a student or an admin stop or delete one lesson schedule whose id arrives in the
 * intent extras, then tells both people on it. onCreate loads the schedule record into shared
 * fields, shows the card that matches the session's role, and wires the buttons that clear or
 * remove the schedule in the database. Each button then starts a fixed chain: smstutor,
 * notifikasitutor, smssiswa, notifikasisiswa and finish. The tutor path runs hitungrating first.
 * Every step reads fields set earlier, so the schedule load should finish before a button is
 * pressed, or the phone numbers stay empty and those sends are skipped.
 */
package com.brinovel.goprivate;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Berhentiles extends AppCompatActivity {
    /**
     * Base URL handed to the legacy Firebase client in onCreate; database reads and writes in this
     * class go through FirebaseDatabase references instead.
     */
    public static final String Firebase_Server_URL = "https://sample-db.example/";
    Firebase firebase;
    UserSessionManager session;
    TextView bwaktututor,bwaktusiswa,bwaktuadmin;
    CardView ktutor,ksiswa,kadmin;
    EditText ealasantutor,ealasansiswa,ealasanadmin;
    Button tberhentitutor,tberhentisiswa,tberhentisiswadmin,tberhentiadmin;
    /**
     * New session count written back for the student, computed in the student-stop listener from
     * the stored count.
     */
    Integer sisasesii = 0;
    String alasan="";
    String tanggal="",idjadwal="",hpsiswa="",hptutor="",sisasesi="",hppemilik="",namabimbel="",hp="",kunci="",nama="",email="",jenis="",
            kelas="",kecamatan="",alamat="",idbase="",foto="",status="",namatutor="",namasiswa="",isismstutor="",isismssiswa="",isinotifsiswa="",isinotiftutor="";
    /**
     * Endpoint that sendNotification posts the push payload to.
     */
    private final String FCM_API = "https://fcm.googleapis.com/fcm/send";
    String idbasetutor="";
    String idbasesiswa="";
    String judulnotif="";
    /**
     * Scratch fields reused by the tutor steps and then the student steps; each step overwrites
     * them before reading, so the chain must keep this order.
     */
    String isinotif="";
    String idbasenotif="";
    String hpsms="";
    String isisms="";
    String hpnotif="";

    /**
     * References under the owner's node, taken from the session value hppemilik: students,
     * schedules, tutors, and the per-person notif list set just before each write.
     */
    DatabaseReference drs,drj,drt,drno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_berhentiles);

        Bundle bundle = getIntent().getExtras();
        idjadwal=bundle.getString("idjadwal");
        sisasesi=bundle.getString("sisasesi");
        // finish() only asks the activity to close; the rest of onCreate still runs with the empty
        // id.
        if(idjadwal.equals("")){this.finish();}

        Date dstart=new Date();
        SimpleDateFormat sdfasa = new SimpleDateFormat("EEE, d MMM yyyy HH:mm");
        tanggal=sdfasa.format(dstart);

        session = new UserSessionManager(getApplicationContext());
        HashMap<String, String> user = session.getUserDetails();
        hppemilik = user.get("hppemilik");
        namabimbel= user.get("namabimbel");
        hp = user.get("hp");
        kunci = user.get("kunci");
        nama = user.get("nama");
        email= user.get("email");
        jenis = user.get("jenis");
        kelas= user.get("kelas");
        kecamatan= user.get("kecamatan");
        alamat= user.get("alamat");
        idbase= user.get("idbase");
        foto = user.get("foto");
        status = user.get("status");

        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        // Every reference is rooted at the owner's phone key, so data from different owners stays
        // apart.
        drs = FirebaseDatabase.getInstance().getReference(hppemilik).child("siswa");
        drt = FirebaseDatabase.getInstance().getReference(hppemilik).child("tutor");
        drj = FirebaseDatabase.getInstance().getReference(hppemilik).child("jadwal");

        ktutor=(CardView)findViewById(R.id.ktutor);
        ksiswa=(CardView)findViewById(R.id.ksiswa);

        ealasantutor=(EditText)findViewById(R.id.ealasantutor);
        ealasansiswa=(EditText)findViewById(R.id.ealasansiswa);
        bwaktututor=(TextView)findViewById(R.id.bwaktututor);
        bwaktusiswa=(TextView)findViewById(R.id.bwaktusiswa);
        tberhentitutor=(Button)findViewById(R.id.tberhentitutor);
        tberhentisiswa=(Button)findViewById(R.id.tberhentisiswa);

        kadmin=(CardView)findViewById(R.id.kadmin);
        bwaktuadmin=(TextView)findViewById(R.id.bwaktuadmin);
        tberhentiadmin=(Button)findViewById(R.id.tberhentiadmin);
        tberhentisiswadmin=(Button)findViewById(R.id.tberhentisiswaadmin);

        // Only the card whose role matches the session's jenis is made visible; a role other than
        // these three shows none.
        if(jenis.equals("tutor")){ktutor.setVisibility(View.VISIBLE);}
        if(jenis.equals("siswa")){ksiswa.setVisibility(View.VISIBLE);}
        if(jenis.equals("admin")){kadmin.setVisibility(View.VISIBLE);}
        // Looks up the schedule whose child "id" equals idjadwal, keeping at most one match. If
        // nothing matches, the activity closes. The match fills the phone numbers, names and push
        // ids used by the whole send chain.
        drj.orderByChild("id").equalTo(idjadwal).limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if(snapshot.exists()==true) {
                    for (DataSnapshot datas : snapshot.getChildren()) {
                        Jadwaldetil jadwaldetil = datas.getValue(Jadwaldetil.class);
                        hptutor=jadwaldetil.getHptutor();
                        hpsiswa=jadwaldetil.getHpsiswa();
                        namatutor=jadwaldetil.getNamatutor();
                        namasiswa=jadwaldetil.getNamasiswa();
                        idbasesiswa=jadwaldetil.getIdbasesiswa();
                        idbasetutor=jadwaldetil.getIdbasetutor();
                        bwaktusiswa.setText(jadwaldetil.getWaktu()+" "+namatutor);
                        bwaktututor.setText(jadwaldetil.getWaktu()+" "+namasiswa);
                        bwaktuadmin.setText(jadwaldetil.getWaktu()+"\n"+namasiswa+"\n"+namatutor);
                    }
                }else {
                    finish();
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {}
        });

        tberhentisiswa.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
            // Builds one text and uses it for both text messages and both pushes. For example, a
            // student named Ani gives "Ani Berhenti Les Karena " followed by the typed reason.
            alasan=ealasansiswa.getText().toString();
            isismssiswa =namasiswa+" Berhenti Les Karena "+alasan;
            isismstutor =isismssiswa;
            isinotiftutor=isismssiswa;
            isinotifsiswa=isismssiswa;
            // Blanks the student fields on the schedule node and sets status to "1", but keeps the
            // node and its tutor data. These writes are started without waiting for them to
            // complete.
            drj.child(idjadwal).child("namasiswa").setValue("");
            drj.child(idjadwal).child("kelassiswa").setValue("");
            drj.child(idjadwal).child("mapelsiswa").setValue("");
            drj.child(idjadwal).child("hpsiswa").setValue("");
            drj.child(idjadwal).child("namaortusiswa").setValue("");
            drj.child(idjadwal).child("alamatsiswa").setValue("");
            drj.child(idjadwal).child("fotosiswa").setValue("");
            drj.child(idjadwal).child("idbasesiswa").setValue("");
            drj.child(idjadwal).child("kondisisiswa").setValue("");
            drj.child(idjadwal).child("petarumah").setValue("");
            drj.child(idjadwal).child("status").setValue("1");
            // Chat history is removed only when the id is longer than 10 characters: a
            // 12-character id loses it, a 5-character id keeps it.
            if(idjadwal.length()>10){drj.child(idjadwal).child("chatjadwal").removeValue();}
            // Finds the student by phone and lowers the remaining session count by one without
            // going below zero: 3 becomes 2, 0 stays 0. The new count is written under the child
            // keyed by hpsiswa.
            drs.orderByChild("hp").equalTo(hpsiswa).limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    for (DataSnapshot datas:snapshot.getChildren()) {
                        Siswadetil siswadetil=datas.getValue(Siswadetil.class);
                        if(siswadetil.getSisasesi()>0) {
                            sisasesii = siswadetil.getSisasesi() - 1;
                        }else {sisasesii = siswadetil.getSisasesi();}
                        drs.child(hpsiswa).child("sisasesi").setValue(sisasesii);
                    }
                }
                @Override
                public void onCancelled(DatabaseError databaseError) {}
            });
            // The chain starts right away, so it does not wait for the session-count callback
            // above.
            smstutor();
        }
        });
        tberhentiadmin.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
            // The admin reason is read from ealasansiswa.
            alasan=ealasansiswa.getText().toString();
            isismssiswa ="Jadwal dihapus oleh Admin Karena "+alasan;
            isismstutor =isismssiswa;
            isinotiftutor=isismssiswa;
            isinotifsiswa=isismssiswa;
            // Deletes the whole schedule node only when the id is longer than 10 characters. With
            // a shorter id nothing is removed, but the messages are still sent.
            if(idjadwal.length()>10){drj.child(idjadwal).removeValue();}
            smstutor();
        }
        });
        tberhentisiswadmin.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
            alasan=ealasansiswa.getText().toString();
            isismssiswa ="Jadwal dihentikan oleh Admin Karena "+alasan;
            isismstutor =isismssiswa;
            isinotiftutor=isismssiswa;
            isinotifsiswa=isismssiswa;
            // Same clearing as the student path, with an admin text and no session-count change.
            drj.child(idjadwal).child("namasiswa").setValue("");
            drj.child(idjadwal).child("kelassiswa").setValue("");
            drj.child(idjadwal).child("mapelsiswa").setValue("");
            drj.child(idjadwal).child("hpsiswa").setValue("");
            drj.child(idjadwal).child("namaortusiswa").setValue("");
            drj.child(idjadwal).child("alamatsiswa").setValue("");
            drj.child(idjadwal).child("fotosiswa").setValue("");
            drj.child(idjadwal).child("idbasesiswa").setValue("");
            drj.child(idjadwal).child("kondisisiswa").setValue("");
            drj.child(idjadwal).child("petarumah").setValue("");
            drj.child(idjadwal).child("status").setValue("1");
            if(idjadwal.length()>10){drj.child(idjadwal).child("chatjadwal").removeValue();}
            smstutor();
        }
        });
        tberhentitutor.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
            alasan=ealasantutor.getText().toString();
            isismssiswa =namatutor+" Berhenti Les Karena "+alasan;
            isismstutor =isismssiswa;
            isinotiftutor=isismssiswa;
            isinotifsiswa=isismssiswa;
            drj.child(idjadwal).child("namasiswa").setValue("");
            drj.child(idjadwal).child("kelassiswa").setValue("");
            drj.child(idjadwal).child("mapelsiswa").setValue("");
            drj.child(idjadwal).child("hpsiswa").setValue("");
            drj.child(idjadwal).child("namaortusiswa").setValue("");
            drj.child(idjadwal).child("alamatsiswa").setValue("");
            drj.child(idjadwal).child("fotosiswa").setValue("");
            drj.child(idjadwal).child("idbasesiswa").setValue("");
            drj.child(idjadwal).child("kondisisiswa").setValue("");
            drj.child(idjadwal).child("petarumah").setValue("");
            drj.child(idjadwal).child("status").setValue("1");
            if(idjadwal.length()>10){drj.child(idjadwal).child("chatjadwal").removeValue();}
            // Only the tutor path counts a negative rating, and hitungrating then continues the
            // chain.
            hitungrating();
        }
        });
    }

    /**
     * Reads the tutor record whose hp equals the logged-in user's hp, adds one to its negative
     * count, and rewrites the rating text and both counts under the node keyed by hptutor.
     * smstutor is called straight after the query is registered, not from inside the callback.
     */
    public void hitungrating(){
        drt.orderByChild("hp").equalTo(hp).limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(dataSnapshot.exists()) {
                    for (DataSnapshot datas:dataSnapshot.getChildren()) {
                        Tutordetil tutordetil =datas.getValue(Tutordetil.class);
                        Double positif = Double.parseDouble(String.valueOf(tutordetil.getPositif()));
                        // Adds one negative to the stored value, through string form into a
                        // Double.
                        Double negatif = Double.parseDouble(String.valueOf(tutordetil.getNegatif()+1));
                        Double total=(positif+negatif);
                        String ttotal="("+String.format("%.0f",total)+" Feedback)";
                        // Worked example: positif 8 and a stored negatif 1 give negatif 2 and
                        // total 10. The rating is (8-2)/10*100 = 60, so the text is "60% (10
                        // Feedback)".
                        Double rating=((positif-negatif)/total)*100;
                        String trating=String.format("%.0f",rating)+"% "+ttotal;

                        drt.child(hptutor).child("rating").setValue(trating);
                        // The Doubles are rounded through "%.0f" back to Integers, so the counts
                        // are stored as whole numbers.
                        drt.child(hptutor).child("positif").setValue(Integer.valueOf(String.format("%.0f",positif)));
                        drt.child(hptutor).child("negatif").setValue(Integer.valueOf(String.format("%.0f",negatif)));
                    }
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {}
        });
        smstutor();
    }

    public void smstutor(){
        // Sends the tutor's text by an HTTP GET that carries a yyyyMMdd date code, the phone
        // number and the message as query parameters. It is skipped when the schedule had no tutor
        // phone.
        hpsms =hptutor;
        isisms =isismstutor;
        if(!hpsms.equals("")) {
            String link = "https://sms.example/api/apisms.php?kode="
                    + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "&nomor=" + Uri.encode(hpsms) + "&pesan=" + Uri.encode(isisms);
            // Opening the stream is what issues the request; the response is never read, and any
            // exception is swallowed so the chain still moves on.
            try {new URL(link).openStream();} catch (Exception ex) {}
        }
        notifikasitutor();
    }

    /**
     * Sends a push to the tutor's push id when there is one, and stores an in-app notice under the
     * tutor's notif list whenever the tutor phone is set. Then it always moves on to the student's
     * text message.
     */
    public void notifikasitutor(){
        idbasenotif =idbasetutor;
        judulnotif =namabimbel;
        isinotif =isinotiftutor;
        hpnotif =hptutor;
        if(!hpnotif.equals("")) {
            if(!idbasenotif.equals("")) {
                // The payload puts the title and message under "data", addressed by "to" to the
                // stored push id.
                JSONObject notification = new JSONObject();
                JSONObject notifcationBody = new JSONObject();
                try {
                    notifcationBody.put("title", judulnotif);
                    notifcationBody.put("message",isinotif);
                    notification.put("to", idbasenotif);
                    notification.put("data", notifcationBody);
                } catch (JSONException e) {}
                sendNotification(notification);
            }
            drno= FirebaseDatabase.getInstance().getReference(hppemilik).child("tutor").child(hpnotif).child("notif");
            // push() makes a new unique key, which is used both as the node name and as the
            // notice's own id.
            String idnotif = drno.push().getKey();
            Pengumumandetil pengumumandetil = new Pengumumandetil(idnotif,"",isinotif,"1");
            drno.child(idnotif).setValue(pengumumandetil);
        }
        smssiswa();
    }

    public void smssiswa(){
        // Same GET as smstutor, but with the student's phone and text. The student phone is blank
        // after any button's clearing writes only in the database, not in this field, so the send
        // still goes out.
        hpsms =hpsiswa;
        isisms =isismssiswa;
        if(!hpsms.equals("")) {
            String link = "https://sms.example/api/apisms.php?kode="
                    + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "&nomor=" + Uri.encode(hpsms) + "&pesan=" + Uri.encode(isisms);
            try {new URL(link).openStream();} catch (Exception ex) {}
        }
        notifikasisiswa();
    }

    /**
     * Student version of notifikasitutor. It skips the push when the push id is null or empty, and
     * it ends the activity whether or not anything was sent.
     */
    public void notifikasisiswa(){
        idbasenotif =idbasesiswa;
        judulnotif =namabimbel;
        isinotif =isinotifsiswa;
        hpnotif =hpsiswa;
        if(!hpnotif.equals("")) {
            // The null check lets a schedule loaded without a student push id skip the push
            // without failing.
            if(idbasenotif != null && !idbasenotif.equals("")) {
                JSONObject notification = new JSONObject();
                JSONObject notifcationBody = new JSONObject();
                try {
                    notifcationBody.put("title", judulnotif);
                    notifcationBody.put("message", isinotif);
                    notification.put("to", idbasenotif);
                    notification.put("data", notifcationBody);
                } catch (JSONException e) {}
                sendNotification(notification);
            }
            // The notice is stored under the student's node keyed by phone, in the same form as
            // the tutor notice.
            drno= FirebaseDatabase.getInstance().getReference(hppemilik).child("siswa").child(hpnotif).child("notif");
            String idnotif = drno.push().getKey();
            Pengumumandetil pengumumandetil = new Pengumumandetil(idnotif,"",isinotif,"1");
            drno.child(idnotif).setValue(pengumumandetil);
        }
        // Last step of every chain; pending database and network requests are not awaited.
        finish();
    }

    /**
     * Builds a Volley JSON POST to the push endpoint. Both the success and the error callbacks do
     * nothing, so the outcome is never checked.
     */
    private void sendNotification(JSONObject notification) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(FCM_API, notification,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {}
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {}
                }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The server key and JSON content type go in the request headers, not in the body.
                params.put("Authorization", "key=YOUR_FCM_SERVER_KEY");
                params.put("Content-Type", "application/json");
                return params;  }
        };
        // The request is handed to the queue held by MySingleton, using the application context so
        // it does not depend on this activity.
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(jsonObjectRequest);
    }

}
