/*
 * Binds a list of monthly transaction summaries to rows of R.layout.rvrekaptransaksi. Each row
 * shows the period label with its incoming and outgoing amounts as rupiah text. The adapter keeps
 * the caller's list object itself, so changes to that list appear only after the caller notifies
 * the adapter.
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

public class Rvrekaptransaksi extends RecyclerView.Adapter<Rvrekaptransaksi.ViewHolder> {

    /**
     * Rows are read by position in onBindViewHolder; this is the same list object passed to the
     * constructor.
     */
    List<Rekaptransaksidetil> list;
    Context context;

    public Rvrekaptransaksi(Context context, List<Rekaptransaksidetil> TempList) {

        this.list = TempList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvrekaptransaksi, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final Rekaptransaksidetil rekaptransaksidetil = list.get(position);

        holder.btahunbulan.setText(rekaptransaksidetil.getTahunbulan());

        // German-locale grouping uses dots for thousands and a comma for decimals, so 1500000
        // becomes "1.500.000" and 1234.5 becomes "1.234,5". A value whose text does not parse as a
        // number throws NumberFormatException and stops the bind.
        String masuk = NumberFormat.getInstance(Locale.GERMANY).format(Double.parseDouble(String.valueOf(rekaptransaksidetil.getMasuk())));
        String keluar = NumberFormat.getInstance(Locale.GERMANY).format(Double.parseDouble(String.valueOf(rekaptransaksidetil.getKeluar())));

        holder.bkeluar.setText("Rp " + keluar);
        holder.bmasuk.setText("Rp " + masuk);

    }

    @Override
    public int getItemCount() {

        return list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView btahunbulan, bkeluar,bmasuk;

        public ViewHolder(View itemView) {

            super(itemView);

            btahunbulan = (TextView) itemView.findViewById(R.id.btahunbulan);

            bkeluar = (TextView) itemView.findViewById(R.id.bkeluar);

            bmasuk = (TextView) itemView.findViewById(R.id.bmasuk);


        }

    }

}
