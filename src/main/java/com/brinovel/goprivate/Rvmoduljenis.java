/*
 * Lists module categories and opens Moduldaftar for the one tapped. Each row shows a
 * Moduljenisdetil's getKelas text in bjenis and its getKelasi value in bkelas, and keeps its id in
 * bid. Tapping either text view reads that id back and passes it as the idmoduljenis extra.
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

public class Rvmoduljenis extends RecyclerView.Adapter<Rvmoduljenis.ViewHolder> {


    Context context;
    List<Moduljenisdetil> list;
    /**
     * id is overwritten on each tap with the id of the row that was tapped.
     */
    String id="";

    public Rvmoduljenis(Context context, List<Moduljenisdetil> TempList) {
        this.list = TempList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvmoduljenis, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Moduljenisdetil moduljenisdetil = list.get(position);

        // bid keeps the id in the row, so the handlers read it back from the bound view rather
        // than from the list item.
        holder.bid.setText(moduljenisdetil.getId());
        holder.bjenis.setText(moduljenisdetil.getKelas());
        holder.bkelas.setText(String.valueOf(moduljenisdetil.getKelasi()));


        holder.bjenis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id travels to Moduldaftar under the key "idmoduljenis", so any change to the
                // key must be made on both sides.
                id = holder.bid.getText().toString();
                Intent i = new Intent(context, Moduldaftar.class);
                i.putExtra("idmoduljenis", id);
                context.startActivity(i);
            }
        });
        // Same navigation as tapping bjenis, giving the row a second touch target.
        holder.bkelas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                id = holder.bid.getText().toString();
                Intent i = new Intent(context, Moduldaftar.class);
                i.putExtra("idmoduljenis", id);
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row's three text views, found once by id.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView bid, bkelas, bjenis;


        public ViewHolder(View v) {
            super(v);

            bid = (TextView) v.findViewById(R.id.bid);
            bkelas = (TextView) v.findViewById(R.id.bkelas);
            bjenis = (TextView) v.findViewById(R.id.bjenis);
        }
    }
}
