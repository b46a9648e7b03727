/*
 * Shows a read-only price list of class packages. Each row displays the package's kelas and its
 * price with German digit grouping, and rows have no click handling.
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

public class Rvpaketumum extends RecyclerView.Adapter<Rvpaketumum.ViewHolder> {

    List<Paketkelasdetil> list;
    Context context;

    public Rvpaketumum(Context context, List<Paketkelasdetil> TempList) {

        this.list = TempList;

        this.context = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvpaketumum, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Paketkelasdetil paketkelasdetil = list.get(position);

        // The price is parsed from its text form. Text that is not a number throws a
        // NumberFormatException while the row is being bound.
        double price = Double.parseDouble(String.valueOf(paketkelasdetil.getHarga()));
        String formattedPrice = NumberFormat.getInstance(Locale.GERMANY).format(price);
        // For example, harga 75000 shows as " Rp 75.000". The leading space is part of the
        // displayed text.
        holder.bnamapaket.setText(" Rp "+formattedPrice);
        // The kelas view and the price view are filled on every bind, so a recycled row never
        // keeps the values of its previous row.
        holder.bkelas.setText(paketkelasdetil.getKelas());

    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView bnamapaket, bkelas;

        public ViewHolder(View itemView) {

            super(itemView);

            bnamapaket = (TextView) itemView.findViewById(R.id.bnamapaket);
            bkelas = (TextView) itemView.findViewById(R.id.bkelas);

        }
    }
}
