/*
 * Admin list of online-class tutors. Each Kelasonlinetutordetil becomes a row showing contact,
 * subject, monthly price and balance, with one button to pay out the balance and one to delete the
 * tutor. onBindViewHolder fills the row and attaches click handlers that read their input back
 * from the row's text views, not from the list item. A payout needs two taps on the same row,
 * tracked in the shared field ada, then sets the tutor's saldo to 0 in Firebase and writes the
 * same transaction record to two locations. Deleting removes the tutor's node under
 * kelasonline/tutor.
 */
package com.brinovel.goprivate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.firebase.client.Firebase;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Rvkelasonlinetutoradmin extends RecyclerView.Adapter<Rvkelasonlinetutoradmin.ViewHolder> {


    public static final String Firebase_Server_URL = "https://example-project.firebaseio.example/";


    Context context;
    List<Kelasonlinetutordetil> list;
    UserSessionManager session;
    Firebase firebase;
    DatabaseReference drkl, drtrans, drtransb;
    /**
     * hptutor, hppemilik, namatutor and saldoi are scratch values filled from the tapped row just
     * before the writes. ada holds the phone number of the row whose payout button was tapped
     * first, and "1" means no confirmation is pending.
     */
    String hptutor = "", hppemilik = "", namatutor = "", ada = "1";
    Integer saldoi=0;

    public Rvkelasonlinetutoradmin(Context context, List<Kelasonlinetutordetil> TempList) {
        this.list = TempList;
        this.context = context;
        session = new UserSessionManager(context);
        session.getUserDetails();
        // The legacy Firebase client needs the Android context set before a Firebase instance is
        // created.
        Firebase.setAndroidContext(context);
        firebase = new Firebase(Firebase_Server_URL);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvkelasonlinetutoradmin, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Kelasonlinetutordetil kelasonlinetutordetil = list.get(position);

        holder.bhp.setText(kelasonlinetutordetil.getHp());
        holder.bhppemilik.setText(kelasonlinetutordetil.getHppemilik());
        holder.bnama.setText(kelasonlinetutordetil.getNama());
        holder.bmapel.setText(kelasonlinetutordetil.getMapela());
        holder.bkelasmaks.setText("Maksimal Kelas " + kelasonlinetutordetil.getMaksmapela());
        // bsaldoi keeps the raw integer balance so the payout handler can parse it. The displayed
        // bsaldo carries "Rp" and dot separators that Integer.parseInt would reject.
        holder.bsaldoi.setText(String.valueOf(kelasonlinetutordetil.getSaldo()));

        // German grouping uses dots, so a price of 150000 is shown as "Rp 150.000 /bulan".
        NumberFormat formatter = NumberFormat.getInstance(Locale.GERMANY);
        String formattedNumber = formatter.format(Double.parseDouble(String.valueOf(kelasonlinetutordetil.getHarga())));
        holder.bharga.setText("Rp " + formattedNumber + " /bulan");

        String formattedsaldo = formatter.format(Double.parseDouble(String.valueOf(kelasonlinetutordetil.getSaldo())));
        holder.bsaldo.setText("Rp " + formattedsaldo);

        // Rows are recycled, so visibility is set in both branches. The payout button appears only
        // for a balance above 0.
        if(kelasonlinetutordetil.getSaldo()>0)
        {
            holder.tcair.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.tcair.setVisibility(View.GONE);
        }

        holder.tcair.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // first tap asks for confirmation, second tap withdraws the balance
                if (!ada.equals(holder.bhp.getText().toString())) {
                    ada = holder.bhp.getText().toString();
                    holder.tcair.setText("Yakin !");
                } else {
                    hptutor=holder.bhp.getText().toString();
                    hppemilik=holder.bhppemilik.getText().toString();
                    namatutor=holder.bnama.getText().toString();
                    saldoi=Integer.parseInt(holder.bsaldoi.getText().toString());

                    // Hiding the button at once keeps a further tap on this row from starting
                    // another payout.
                    holder.tcair.setVisibility(View.GONE);
                    // Only a non-empty phone number selects a tutor node whose saldo is reset to
                    // 0.
                    if (hptutor.length() > 0) {
                        drkl = FirebaseDatabase.getInstance().getReference("kelasonline").child("tutor");
                        drkl.child(hptutor).child("saldo").setValue(0);
                    }
                    drtrans = FirebaseDatabase.getInstance().getReference(hppemilik).child("tutor").child(hptutor).child("transaksi");
                    // The second copy of the record goes under a fixed top-level key, grouped by
                    // year and then month.
                    drtransb = FirebaseDatabase.getInstance().getReference("080000000000").child("transaksi");
                    // waktu is the readable timestamp. The day, month and year strings are stored
                    // in the record, and year and month also become path segments, as in
                    // transaksi/<yyyy>/<MM>/<id>.
                    String waktu = new SimpleDateFormat("EEE, d MMM yyyy HH:mm").format(new Date());
                    String sharini = new SimpleDateFormat("dd").format(new Date());
                    String sbulani = new SimpleDateFormat("MM").format(new Date());
                    String stahuni = new SimpleDateFormat("yyyy").format(new Date());
                    // One push key is generated and reused, so both copies of the transaction
                    // share the same id.
                    String id = drtrans.push().getKey();
                    // The record carries the tutor's name and phone and saldoi, the balance read
                    // from the row before the reset.
                    Transaksidetil info = new Transaksidetil(id, namatutor, hptutor, "Kelas Online", "0", "Pencarian Saldo Kelas Online", saldoi, 0, waktu, sharini, sbulani, stahuni, "1");
                    drtrans.child(id).setValue(info);
                    drtransb.child(stahuni).child(sbulani).child(id).setValue(info);
                    // Resetting ada means the next payout tap on any row asks for confirmation
                    // again.
                    ada = "1";
                }
            }


        });

        holder.thapus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                hptutor = holder.bhp.getText().toString();
                // The length check keeps a blank or very short phone text from selecting a node to
                // remove. Unlike the payout, this removal has no confirmation tap.
                if (hptutor.length() > 5) {
                    drkl = FirebaseDatabase.getInstance().getReference("kelasonline").child("tutor");
                    drkl.child(hptutor).removeValue();
                }
            }
        });

        // Glide shows a 10% size thumbnail first and caches on disk. It falls back to profilguru
        // when the photo cannot be loaded.
        Glide.with(context).load(kelasonlinetutordetil.getFoto())
                .thumbnail(0.1f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.profilguru)
                .into(holder.ifototutor);
    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    /**
     * Holds the row's views, found once by id, so binding does not look them up again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView bhp, bhppemilik, bnama, bmapel, bkelasmaks, bharga, bsaldoi, bsaldo;
        public CircleImageView ifototutor;
        public Button tcair, thapus;

        public ViewHolder(View v) {
            super(v);

            bhp = (TextView) v.findViewById(R.id.bhp);
            bhppemilik = (TextView) v.findViewById(R.id.bhppemilik);
            bnama = (TextView) v.findViewById(R.id.bnama);
            bmapel = (TextView) v.findViewById(R.id.bmapel);
            bkelasmaks = (TextView) v.findViewById(R.id.bkelasmaks);
            bharga = (TextView) v.findViewById(R.id.bharga);
            bsaldoi = (TextView) v.findViewById(R.id.bsaldoi);
            bsaldo = (TextView) v.findViewById(R.id.bsaldo);
            tcair = (Button) v.findViewById(R.id.tcair);
            thapus = (Button) v.findViewById(R.id.thapus);
            ifototutor = (CircleImageView) v.findViewById(R.id.ifototutor);
        }
    }
}
