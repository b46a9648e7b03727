/*
 * Lists each Soalpaketdetil with its id, namapaket and kelas from the rvsoalpaketumum layout.
 * Tapping the name opens Soalsiswa with the row's id as the "idpaketsoal" extra. That is the same
 * target and extra that Rvsoalpaket's tlambat button uses, but without the expandable button
 * strip.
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

public class Rvsoalpaketumum extends RecyclerView.Adapter<Rvsoalpaketumum.ViewHolder> {
    List<Soalpaketdetil> list;

    /**
     * Shared by all rows, this field is overwritten on each tap with the tapped row's id.
     */
    String id="";
    Context context;

    public Rvsoalpaketumum(Context context, List<Soalpaketdetil> TempList) {
        this.list = TempList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvsoalpaketumum, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Soalpaketdetil soalpaketdetil = list.get(position);
        holder.bid.setText(soalpaketdetil.getId());
        holder.bnamapaket.setText(soalpaketdetil.getNamapaket());
        // String.valueOf makes kelas into text, because an int given straight to setText would be
        // taken as a resource id.
        holder.bkelas.setText(String.valueOf(soalpaketdetil.getKelas()));
        holder.bnamapaket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is read from bid at tap time, so a reused holder opens the package it now
                // shows.
                id =holder.bid.getText().toString();

                Intent iin = new Intent(context, Soalsiswa.class);
                iin.putExtra("idpaketsoal", id);
                context.startActivity(iin);

            }
        });
    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView bnamapaket;
        public TextView bid;
        public TextView bkelas;

        public ViewHolder(View itemView) {

            super(itemView);

            bid = (TextView) itemView.findViewById(R.id.bid);
            bnamapaket = (TextView) itemView.findViewById(R.id.bnamapaket);

            bkelas = (TextView) itemView.findViewById(R.id.bkelas);

        }
    }

}
