/*
 * Shows Biayapusatdetil entries as rows with a month and year, an amount in rupiah and a status
 * word. Each bind formats one entry's fields into the row's three text views. There are no
 * listeners or writes back.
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

public class Rvbiayapusat extends RecyclerView.Adapter<Rvbiayapusat.ViewHolder> {

    Context context;
    List<Biayapusatdetil> list;

    /**
     * Shared by all binds, but both branches below assign it before use, so no value from another
     * row carries over.
     */
    String ket="";


    public Rvbiayapusat(Context context, List<Biayapusatdetil> TempList) {

        this.list = TempList;

        this.context = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvbiayapusat, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        Biayapusatdetil biayapusatdetil=list.get(position);

        // The month and year are shown as given, for example "Bulan 3 Tahun " followed by the
        // year.
        holder.btanggal.setText("Bulan "+biayapusatdetil.getBulan()+" Tahun "+biayapusatdetil.getTahun());


        // German locale formats thousands with dots
        String hargapaketdisplay=NumberFormat.getInstance(Locale.GERMANY).format(Double.parseDouble(String.valueOf(biayapusatdetil.getJumlah())));
        // A jumlah of 1500000 is shown as "Rp 1.500.000". String.valueOf lets a number or a
        // numeric string both parse, while a non-numeric value throws NumberFormatException.
        holder.bharga.setText("Rp "+hargapaketdisplay);

        // Only the exact string "1" maps to Menunggak; any other status shows Lunas, and a null
        // status throws here.
        if(biayapusatdetil.getStatus().equals("1"))
        {
            ket="Menunggak";
        }
        else
        {
            ket="Lunas";
        }

        holder.bket.setText(ket);

    }

    @Override
    public int getItemCount() {

        return list.size();

    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView btanggal;
        public TextView bharga;
        public TextView bket;

        public ViewHolder(View itemView) {

            super(itemView);

            // The views are found once per holder, so binding only sets text.
            btanggal = (TextView) itemView.findViewById(R.id.btanggal);
            bharga = (TextView) itemView.findViewById(R.id.bharga);
            bket = (TextView) itemView.findViewById(R.id.bket);

        }

    }
}
