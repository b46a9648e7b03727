/*
 * Shows a tutor's attendance records from a list of Absendetil in rvabsentutor rows. Each row
 * shows the time, student, subject, material, either who took attendance or the complaint reason,
 * a photo, and the session fee marked as collected or not yet collected. It only displays data and
 * handles no clicks.
 */
package com.brinovel.goprivate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class Rvabsentutor extends RecyclerView.Adapter<Rvabsentutor.ViewHolder> {
    List<Absendetil> list;
    Context          context;

    public Rvabsentutor(Context context1, List<Absendetil> TempList) {
        this.list = TempList;
        this.context = context1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvabsentutor, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    String id                   = "";
    /**
     * Shared by all binds. Every call to onBindViewHolder overwrites ketbayar before using it, so
     * no earlier row's value leaks into the next one.
     */
    String ketbayar             = "";
    String ketstatusjalan       = "";
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        Absendetil absendetil = list.get(position);

        holder.bwaktu.setText(absendetil.getWaktu());
        holder.bnamasiswa.setText(absendetil.getNamasiswa());
        holder.bmapel.setText(absendetil.getMapel());
        holder.bmateri.setText(absendetil.getMateri());
        // "1" shows who took attendance. Any other value shows the student's complaint reason
        // instead.
        if (absendetil.getStatuskomplain().equals("1")){
            holder.bpengabsen.setText("Diabsen oleh : "+absendetil.getPengabsen());
        }else{
            holder.bpengabsen.setText("LES DI KOMPLAIN SISWA : "+absendetil.getAlasankomplain());
        }

        // A one-tenth-size copy is shown first, and a failed load falls back to the default
        // profile drawable.
        Glide.with(context)
                .load(absendetil.getFoto())
                .thumbnail(0.1f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.profilguru)
                .into(holder.ifotoabsen);

        // The fee goes through String.valueOf and then Double.parseDouble, so any numeric type
        // from getHargasesi works. A value that doesn't parse as a number throws
        // NumberFormatException here.
        String startfix = String.valueOf(absendetil.getHargasesi());
        double vstfix = Double.parseDouble(startfix);

        // The German format uses dots for thousands and a comma for decimals, so 150000 becomes
        // "150.000" and 150000.5 becomes "150.000,5".
        NumberFormat formatter = NumberFormat.getInstance(Locale.GERMANY);
        String stfix = formatter.format(vstfix);

        // An empty transaction code means the honor hasn't been collected yet, and any code means
        // it has. For example, a fee of 75000 with no code gives "Rp 75.000 (Belum diambil)".
        if(absendetil.getKodetransaksihonor().equals("")){
            ketbayar = " (Belum diambil)";
        }else{
            ketbayar = " (Sudah diambil)";
        }

        holder.bpendapatan.setText("Rp "+ stfix+ketbayar);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView bwaktu,bnamasiswa,bpendapatan,bmapel,bmateri,bpengabsen;
        public ImageView ifotoabsen;

        public ViewHolder(View itemView) {
            super(itemView);
            bwaktu         = (TextView) itemView.findViewById(R.id.bwaktu);
            bnamasiswa     = (TextView) itemView.findViewById(R.id.bnamasiswa);
            bpendapatan     = (TextView) itemView.findViewById(R.id.bpendapatan);
            bmapel         = (TextView) itemView.findViewById(R.id.bmapel);
            bmateri        = (TextView) itemView.findViewById(R.id.bmateri);
            bpengabsen     = (TextView) itemView.findViewById(R.id.bpengabsen);
            ifotoabsen     = (ImageView) itemView.findViewById(R.id.ifotoabsen);
        }
    }
}
