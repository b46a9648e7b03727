/*
 * Binds a list of Tanyadetil questions to rvtanya rows, showing id, base id, name, text and date.
 * A waiting or answered marker is chosen by the status code. Tapping the question text reads id,
 * name, text and base id back from the row's views and starts Daftarjawab with them as extras
 * "idtanya", "nama", "isi" and "idbasetanya". The holder keeps the layout's original text for the
 * answered marker, so that text can be restored after a recycled row showed another one.
 */
package com.brinovel.goprivate;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class Rvtanya extends RecyclerView.Adapter<Rvtanya.ViewHolder>  {

    List<Tanyadetil> list;

    Context context;

    /**
     * These fields hold the values of the last tapped row and are refilled on each click just
     * before the launch.
     */
    String id="", nama="", isi="", idbasetanya="";

    public Rvtanya(Context context, List<Tanyadetil> TempList) {

        this.list = TempList;

        this.context = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvtanya, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        Tanyadetil tanyadetil = list.get(position);

        holder.bid.setText(tanyadetil.getId());
        holder.bnama.setText(tanyadetil.getNama());
        holder.bisi.setText(tanyadetil.getIsi());
        holder.btanggal.setText(tanyadetil.getTanggal());
        holder.bidbase.setText(tanyadetil.getIdbase());

        // Status "1" shows the waiting marker and hides the answered one. Statuses "2" and "3" do
        // the reverse and differ only in the text put on bsudah.
        if(tanyadetil.getStatus().equals("1")) {
            holder.bmenunggu.setVisibility(View.VISIBLE);
            holder.bsudah.setVisibility(View.GONE);
        }
        if(tanyadetil.getStatus().equals("2")) {
            holder.bmenunggu.setVisibility(View.GONE);
            holder.bsudah.setVisibility(View.VISIBLE);
            // Restores the layout text captured in the holder. A holder reused from a status "3"
            // row would otherwise still show "Dari Admin".
            holder.bsudah.setText(holder.bsudahteks);
        }
        if(tanyadetil.getStatus().equals("3")) {
            holder.bmenunggu.setVisibility(View.GONE);
            holder.bsudah.setVisibility(View.VISIBLE);
            holder.bsudah.setText("Dari Admin");
        }

        holder.bisi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values come from the views rather than from tanyadetil, so they reflect
                // whichever row the holder shows at the moment of the tap.
                id = holder.bid.getText().toString();
                nama = holder.bnama.getText().toString();
                isi = holder.bisi.getText().toString();
                idbasetanya = holder.bidbase.getText().toString();
                Intent intent = new Intent(context, Daftarjawab.class);
                intent.putExtra("idtanya", id);
                intent.putExtra("nama", nama);
                intent.putExtra("isi", isi);
                intent.putExtra("idbasetanya", idbasetanya);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView bid;
        public TextView bidbase;
        public TextView bnama;
        public TextView bisi;
        public TextView btanggal;
        public TextView bmenunggu;
        public TextView bsudah;
        CharSequence bsudahteks;

        public ViewHolder(View itemView) {

            super(itemView);
            bid = (TextView) itemView.findViewById(R.id.bid);
            bidbase = (TextView) itemView.findViewById(R.id.bidbase);
            bnama = (TextView) itemView.findViewById(R.id.bnama);
            bisi = (TextView) itemView.findViewById(R.id.bisi);
            btanggal = (TextView) itemView.findViewById(R.id.btanggal);
            bmenunggu = (TextView) itemView.findViewById(R.id.bmenunggu);
            bsudah = (TextView) itemView.findViewById(R.id.bsudah);
            // Captured right after inflation, before any bind changes it, so this is the text
            // defined in the layout.
            bsudahteks = bsudah.getText();

        }
    }
}
