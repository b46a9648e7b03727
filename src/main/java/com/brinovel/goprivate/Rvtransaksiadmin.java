/*
 * Binds Transaksidetil entries to rvtransaksiadmin rows. Each row shows date, name, description,
 * and both the incoming and outgoing amounts formatted as rupiah text. Rows have no click
 * handling.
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

public class Rvtransaksiadmin extends RecyclerView.Adapter<Rvtransaksiadmin.ViewHolder>  {

    List<Transaksidetil> list;

    Context context;

    public Rvtransaksiadmin(Context context, List<Transaksidetil> TempList) {

        this.list = TempList;

        this.context = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvtransaksiadmin, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        Transaksidetil transaksidetil = list.get(position);

        holder.btanggal.setText(transaksidetil.getWaktu());
        holder.bnama.setText(transaksidetil.getNama());
        holder.bket.setText(transaksidetil.getUraian());

        // The amount is turned into text and parsed back as a double, so the getter's value must
        // read as a number. Otherwise parseDouble throws NumberFormatException.
        String sMasuk = String.valueOf(transaksidetil.getMasuk());
        double AhMasuk = Double.parseDouble(sMasuk);

        String sKeluar = String.valueOf(transaksidetil.getKeluar());
        double AhKeluar = Double.parseDouble(sKeluar);

        // German formatting groups thousands with dots and uses a comma for decimals, with at most
        // three fraction digits by default. For example, 150000 becomes "150.000" and 1234.5
        // becomes "1.234,5".
        NumberFormat rp = NumberFormat.getInstance(Locale.GERMANY);
        String hargamasuk= rp.format(AhMasuk);
        String hargakeluar= rp.format(AhKeluar);

        // Both amounts always get the "Rp " prefix, so a zero amount shows as "Rp 0".
        holder.bkeluar.setText("Rp " + hargakeluar);
        holder.bmasuk.setText("Rp " + hargamasuk);

    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView btanggal, bket, bnama, bkeluar, bmasuk;

        public ViewHolder(View itemView) {

            super(itemView);
            btanggal = (TextView) itemView.findViewById(R.id.btanggal);
            bket = (TextView) itemView.findViewById(R.id.bket);
            bnama = (TextView) itemView.findViewById(R.id.bnama);
            bkeluar = (TextView) itemView.findViewById(R.id.bkeluar);
            bmasuk = (TextView) itemView.findViewById(R.id.bmasuk);

        }
    }
}
