/*
 * Shows question entries read-only. Each Tanyadetil fills five text views with its id, name,
 * content, date and idbase. The adapter attaches no click listeners, and it declares id, nama, isi
 * and idbasetanya fields that are never assigned anywhere in this adapter.
 */
package com.brinovel.goprivate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class Rvpisakomentar extends RecyclerView.Adapter<Rvpisakomentar.ViewHolder> {
    String id = "";
    String nama = "";
    String isi = "";
    String idbasetanya = "";

    List<Tanyadetil> list;
    Context context;

    public Rvpisakomentar(Context context, List<Tanyadetil> TempList) {

        this.list = TempList;

        this.context = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvpisakomentar, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Tanyadetil Ptanya = list.get(position);
        // The id and idbase are placed in the row's own views alongside the visible text, so they
        // stay paired with the row that shows them.
        holder.bid.setText(Ptanya.getId());
        holder.bnama.setText(Ptanya.getNama());
        holder.bisi.setText(Ptanya.getIsi());
        holder.btanggal.setText(Ptanya.getTanggal());
        holder.bidbase.setText(Ptanya.getIdbase());

    }

    @Override
    public int getItemCount() {

        // The count comes from the caller's list. Changes appear only after the caller notifies
        // the adapter.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView bid, bnama, bisi, btanggal, bidbase;

        public ViewHolder(View itemView) {

            super(itemView);

            bid = (TextView) itemView.findViewById(R.id.bid);
            // The views are looked up once per holder, here, so that binding a row only sets text
            // and does no searching.
            bidbase = (TextView) itemView.findViewById(R.id.bidbase);
            bnama = (TextView) itemView.findViewById(R.id.bnama);
            bisi = (TextView) itemView.findViewById(R.id.bisi);
            btanggal = (TextView) itemView.findViewById(R.id.btanggal);

        }
    }
}
