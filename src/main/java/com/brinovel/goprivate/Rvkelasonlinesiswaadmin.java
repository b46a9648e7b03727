/*
 * Binds a list of student online-class entries and lets the admin activate each one from its row.
 * The constructor copies the signed-in user's session values and fixes the date strings once.
 * onBindViewHolder fills each row and stores raw row data in text views; the row's button reads
 * those views back into shared fields, writes the activation and a payment transaction to Firebase
 * Realtime Database, then calls notifikasisiswa. notifikasisiswa and sendNotification depend on
 * the fields that click just set, so they must run after it. The push message goes through Volley
 * to the FCM HTTP endpoint, and an in-app notification record is always written.
 */
package com.brinovel.goprivate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.firebase.client.Firebase;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Rvkelasonlinesiswaadmin extends RecyclerView.Adapter<Rvkelasonlinesiswaadmin.ViewHolder> {
    /**
     * Base address for the legacy Firebase client built in the constructor.
     */
    public static final String Firebase_Server_URL = "https://app-database.example/";
    List<Kelasonlinesiswadetil> list;
    Context context;
    Firebase firebase;


    /**
     * Row values captured by the last click. notifikasisiswa reads these same fields, so all rows
     * share them and they hold only the most recent tap.
     */
    String id="";
    String hpsiswa="";
    String harga="";
    String hppemilikjalan="";
    String idbasejalan="";

    /**
     * FCM HTTP send endpoint that sendNotification posts to.
     */
    private final String FCM_API = "https://fcm.googleapis.com/fcm/send";
    DatabaseReference drkl;
    DatabaseReference drno;
    UserSessionManager session;
    /**
     * Copied from the session once in the constructor. hppemilik chooses the transaction ledger
     * and nama is written into each transaction.
     */
    String hppemilik="";
    String namabimbel="";
    String hp="";
    String kunci="";
    String nama="";
    String email="";
    String jenis="";
    String kelas="";
    String kecamatan="";
    String alamat="";
    String idbase="";
    String foto="";
    String status="";

    /**
     * Set once at construction, so every activation made while this adapter lives records the same
     * timestamp and date parts. hari, bulan and tahun are zero-padded strings such as "07".
     */
    String tanggal="";
    String hari="";
    String bulan="";
    String tahun="";

    /**
     * The list is kept by reference, so the caller's later changes show once it notifies the
     * adapter.
     */
    public Rvkelasonlinesiswaadmin(Context context, List<Kelasonlinesiswadetil> TempList) {

        this.list = TempList;
        this.context = context;
        session = new UserSessionManager(context);

        HashMap<String, String> iduser = session.getUserDetails();
        hppemilik = iduser.get("hppemilik");
        namabimbel = iduser.get("namabimbel");
        hp = iduser.get("hp");
        kunci = iduser.get("kunci");
        nama = iduser.get("nama");
        email = iduser.get("email");
        jenis = iduser.get("jenis");
        kelas = iduser.get("kelas");
        kecamatan = iduser.get("kecamatan");
        alamat = iduser.get("alamat");
        idbase = iduser.get("idbase");
        foto = iduser.get("foto");
        status = iduser.get("status");


        // The legacy Firebase client needs an Android context set before an instance is created.
        Firebase.setAndroidContext(context);
        firebase = new Firebase(Firebase_Server_URL);

        // Uses the device's default locale, so the day and month names in tanggal follow the
        // phone's language.
        SimpleDateFormat formattanggal = new SimpleDateFormat("EEE, d MMM yyyy HH:mm");
        tanggal = formattanggal.format(new Date());
        SimpleDateFormat formathari = new SimpleDateFormat("dd");
        hari = formathari.format(new Date());
        SimpleDateFormat formatbulan = new SimpleDateFormat("MM");
        bulan = formatbulan.format(new Date());
        SimpleDateFormat formattahun = new SimpleDateFormat("yyyy");
        tahun = formattahun.format(new Date());



    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvkelasonlinesiswaadmin, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {



        Kelasonlinesiswadetil kelasonlinesiswadetil = list.get(position);

        holder.bid.setText(kelasonlinesiswadetil.getId());
        holder.bhpsiswa.setText(kelasonlinesiswadetil.getHpsiswa());
        holder.bnamasiswa.setText(kelasonlinesiswadetil.getNamasiswa());
        // bhargai keeps the unformatted price so the click handler can parse it back as an int;
        // bharga below holds only the display text.
        holder.bhargai.setText(String.valueOf(kelasonlinesiswadetil.getHargatutor()));
        holder.bhppemilik.setText(kelasonlinesiswadetil.getHppemilik());
        holder.bidbase.setText(kelasonlinesiswadetil.getIdbasea());
        // German grouping uses dots for thousands, so a price of 150000 shows as "Rp 150.000
        // /bulan". A price that is not numeric text makes parseDouble throw.
        String konvers = NumberFormat.getInstance(Locale.GERMANY).format(Double.parseDouble(String.valueOf(kelasonlinesiswadetil.getHargatutor())));
        holder.bharga.setText("Rp "+konvers+" /bulan");


        // The click below hides the button, so it is shown again here for holders reused for
        // another row.
        holder.tpilih.setVisibility(View.VISIBLE);
        holder.tpilih.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Activate the student's online class and record the payment
                holder.tpilih.setVisibility(View.GONE);

                // Reads back what onBindViewHolder put into the views, so the values belong to the
                // row that was tapped.
                id = holder.bid.getText().toString();
                harga = holder.bhargai.getText().toString();
                hpsiswa = holder.bhpsiswa.getText().toString();
                hppemilikjalan = holder.bhppemilik.getText().toString();
                idbasejalan = holder.bidbase.getText().toString();

                drkl = FirebaseDatabase.getInstance().getReference("kelasonline").child("siswa");

                // Each setValue is a separate write under kelasonline/siswa/<id>. The date parts
                // go in as ints, so "07" becomes 7, and jumlahtanya starts at 30.
                drkl.child(id).child("status").setValue("2");
                drkl.child(id).child("hari").setValue(Integer.parseInt(hari));
                drkl.child(id).child("bulan").setValue(Integer.parseInt(bulan));
                drkl.child(id).child("tahun").setValue(Integer.parseInt(tahun));
                drkl.child(id).child("jumlahtanya").setValue(30);

                // Path rooted at the row's owner phone, where the student's own copy of the
                // transaction goes.
                DatabaseReference deletedb = FirebaseDatabase.getInstance().getReference(hppemilikjalan).child("siswa");

                // Ledger rooted at the signed-in user's hppemilik, not at the row's owner.
                DatabaseReference transaksi = FirebaseDatabase.getInstance().getReference(hppemilik).child("transaksi");
                // One push key is made here and reused for both writes, so the ledger entry and
                // the student's copy share an id.
                String idt = transaksi.push().getKey();
                // Integer.parseInt(harga) throws if the stored price is not plain integer text.
                // That stops the click before any transaction is written, but the status writes
                // above have already been sent.
                Transaksidetil keluartransaksi = new Transaksidetil(idt,nama,hpsiswa,
                        "bayar","0","Kelas Online Aktif",0,Integer.parseInt(harga),tanggal,hari,bulan,tahun,"1");
                // Filed by year, then month: transaksi/<tahun>/<bulan>/<idt>.
                transaksi.child(tahun).child(bulan).child(idt).setValue(keluartransaksi);


                deletedb.child(hpsiswa).child("transaksi").child(idt).setValue(keluartransaksi);
                // Called last because it reads hpsiswa, hppemilikjalan and idbasejalan, which are
                // set at the top of this handler.
                notifikasisiswa();
            }
        });

        // Loads a thumbnail at 10% size first, caches the original and resized images on disk, and
        // falls back to profilguru on failure.
        Glide.with(context)
                .load(kelasonlinesiswadetil.getFotosiswa())
                .thumbnail(0.1f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.profilguru)
                .into(holder.ifotosiswa);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void notifikasisiswa(){
        // idbasejalan holds the device token from the row. An empty one skips only the push, not
        // the record written below.
        if(!idbasejalan.equals("")){
            JSONObject notification = new JSONObject();
            JSONObject notifcationBody = new JSONObject();
            try {
                notifcationBody.put("title", "Pembayaran Berhasil");
                // tanggal is appended directly after the text, with no separator.
                notifcationBody.put("message", "Kelas Online Anda telah Aktif" + tanggal);

                notification.put("to", idbasejalan);
                // Under "data", the payload reaches the app's messaging handler instead of showing
                // as a system notification.
                notification.put("data", notifcationBody);
            } catch (JSONException e) {
            }
            sendNotification(notification);
        }


        // Student's notification list under the row owner's phone. It follows the same path as the
        // transaction copy.
        drno = FirebaseDatabase.getInstance().getReference(hppemilikjalan).child("siswa").child(hpsiswa).child("notif");
        // This local id hides the field id, which still holds the tapped row's key.
        String id = drno.push().getKey();
        Pengumumandetil notif = new Pengumumandetil(id,"","Kelas Online telah Aktif"+tanggal,"1");
        drno.child(id).setValue(notif);
    }

    /**
     * Queues a POST of the given JSON to the FCM endpoint on the shared Volley queue from
     * MySingleton. The call returns at once and the result arrives later on the listeners.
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
        MySingleton.getInstance(context).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Looks up each row view once. bid, bhargai, bhppemilik and bidbase carry row data that the
     * click handler reads back.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView bid;
        public TextView bhpsiswa;
        public TextView bnamasiswa;
        public TextView bharga;
        public TextView bhargai;
        public TextView bhppemilik;
        public TextView bidbase;
        public Button tpilih;
        public ImageView ifotosiswa;




        public ViewHolder(View itemView) {
            super(itemView);

            bid = (TextView) itemView.findViewById(R.id.bid);
            bhpsiswa = (TextView) itemView.findViewById(R.id.bhpsiswa);
            bnamasiswa = (TextView) itemView.findViewById(R.id.bnamasiswa);
            bharga = (TextView) itemView.findViewById(R.id.bharga);
            bhargai = (TextView) itemView.findViewById(R.id.bhargai);
            bhppemilik = (TextView) itemView.findViewById(R.id.bhppemilik);
            bidbase = (TextView) itemView.findViewById(R.id.bidbase);
            tpilih = (Button) itemView.findViewById(R.id.tpilih);

            ifotosiswa = (ImageView) itemView.findViewById(R.id.ifotosiswa);



        }
    }

}
