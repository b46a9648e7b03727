/*
 * Binds Transaksidetil entries to rvtransaksitutor rows showing the date, the outgoing amount as
 * rupiah text, and the description. The incoming amount is not displayed.
 */
package com.brinovel.goprivate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class Rvtransaksitutor extends RecyclerView.Adapter<Rvtransaksitutor.ViewHolder>  {

    List<Transaksidetil> list;

    Context context;

    public Rvtransaksitutor(Context context, List<Transaksidetil> TempList) {

        this.list = TempList;

        this.context = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvtransaksitutor, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        Transaksidetil transaksidetil = list.get(position);

        holder.btanggal.setText(transaksidetil.getWaktu());
        // Only getKeluar is shown. It passes through its text form before parsing, so it must read
        // as a number or parseDouble throws.
        String sKredit = String.valueOf(transaksidetil.getKeluar());
        double Kredit = Double.parseDouble(sKredit);
        // Locale.GERMANY groups thousands with dots, so 75000 is shown as "Rp 75.000" and 1250.5
        // as "Rp 1.250,5".
        NumberFormat rp = NumberFormat.getInstance(Locale.GERMANY);
        String hargakredit= rp.format(Kredit);
        holder.bharga.setText("Rp " + hargakredit);


        holder.bket.setText(transaksidetil.getUraian());

    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView btanggal, bharga, bket;

        public ViewHolder(View itemView) {

            super(itemView);
            btanggal = (TextView) itemView.findViewById(R.id.btanggal);
            bharga = (TextView) itemView.findViewById(R.id.bharga);
            bket = (TextView) itemView.findViewById(R.id.bket);

        }
    }
}
