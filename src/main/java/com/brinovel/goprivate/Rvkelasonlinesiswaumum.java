/*
 * Binds online-class entries into rows showing the tutor's phone, name, subject, photo, and either
 * the price or an active label, and opens Kelasonline for the tapped tutor. The row's button reads
 * the tutor phone back from its text view and passes it as the "hptutor" extra.
 */
package com.brinovel.goprivate;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class Rvkelasonlinesiswaumum extends RecyclerView.Adapter<Rvkelasonlinesiswaumum.ViewHolder> {


    List<Kelasonlinesiswadetil> list;
    Context context;
    /**
     * Phone of the last tapped row; only the click handler sets it.
     */
    String hptutor="";


    /**
     * Keeps the caller's list by reference, so later changes to it appear once the adapter is
     * notified.
     */
    public Rvkelasonlinesiswaumum(Context context, List<Kelasonlinesiswadetil> TempList) {

        this.list = TempList;
        this.context = context;


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvkelasonlinesiswaumum, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {



        Kelasonlinesiswadetil kelasonlinesiswadetil = list.get(position);

        holder.bhp.setText(kelasonlinesiswadetil.getHptutor());
        holder.bnama.setText(kelasonlinesiswadetil.getNamatutor());
        holder.bmapel.setText(kelasonlinesiswadetil.getMapeltutor());

        // Status "1" shows the monthly price, so 75000 becomes "Rp 75.000 /bulan"; any other
        // status shows "Aktif". getStatus must not return null here, or equals throws.
        if(kelasonlinesiswadetil.getStatus().equals("1")){
            String konvers = NumberFormat.getInstance(Locale.GERMANY).format(Double.parseDouble(String.valueOf(kelasonlinesiswadetil.getHargatutor())));
            holder.bharga.setText("Rp "+konvers+" /bulan");
        }else{
            holder.bharga.setText("Aktif");
        }




        // The listener is set on every bind, so a reused holder opens the tutor of its current
        // row.
        holder.tpilih.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taken from the bound text view rather than the list, so it matches the row the
                // user sees.
                hptutor = holder.bhp.getText().toString();

                Intent intend = new Intent(context, Kelasonline.class);
                intend.putExtra("hptutor",hptutor);
                context.startActivity(intend);

            }
        });

        // Loads a half-size thumbnail first and falls back to profilguru if the photo fails to
        // load.
        Glide.with(context)
                .load(kelasonlinesiswadetil.getFototutor())
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.profilguru)
                .into(holder.ifototutor);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView bhp;
        public TextView bnama;
        public TextView bmapel;
        public TextView bharga;
        public Button tpilih;

        public CircleImageView ifototutor;

        public ViewHolder(View itemView) {
            super(itemView);

            bhp = (TextView) itemView.findViewById(R.id.bhp);
            bnama = (TextView) itemView.findViewById(R.id.bnama);
            bmapel = (TextView) itemView.findViewById(R.id.bmapel);
            bharga = (TextView) itemView.findViewById(R.id.bharga);
            tpilih = (Button) itemView.findViewById(R.id.tpilih);

            ifototutor = (CircleImageView) itemView.findViewById(R.id.ifototutor);



        }
    }

}
