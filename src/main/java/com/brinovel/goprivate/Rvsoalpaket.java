/*
 * Shows each Soalpaketdetil as an rvsoalpaket row with its id, namapaket and kelas, plus a button
 * strip, ktombol, that tapping the name or the kelas shows or hides. The strip's two buttons open
 * different screens for the same package: tcepat starts Soalsiswajalandaftar and tlambat starts
 * Soalsiswa. Each button passes the row's id, read from the bid TextView at tap time, as the
 * "idpaketsoal" extra.
 */
package com.brinovel.goprivate;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class Rvsoalpaket extends RecyclerView.Adapter<Rvsoalpaket.ViewHolder> {
    List<Soalpaketdetil> list;

    /**
     * One field serves all rows and is overwritten by each button tap just before it goes into the
     * intent.
     */
    String id="";
    Context context;

    public Rvsoalpaket(Context context, List<Soalpaketdetil> TempList) {

        this.list = TempList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvsoalpaket, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Soalpaketdetil soalpaketdetil = list.get(position);
        holder.bid.setText(soalpaketdetil.getId());
        holder.bnamapaket.setText(soalpaketdetil.getNamapaket());
        // String.valueOf turns kelas into text, because an int passed straight to setText would be
        // read as a string resource id.
        holder.bkelas.setText(String.valueOf(soalpaketdetil.getKelas()));

        // isShown is true only when ktombol and all of its ancestors are visible, so a tap hides a
        // strip that is showing and shows it otherwise. This bind does not reset that visibility,
        // so a recycled holder keeps the strip state it last had.
        holder.bkelas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(holder.ktombol.isShown()){
                    holder.ktombol.setVisibility(View.GONE);
                }else{
                    holder.ktombol.setVisibility(View.VISIBLE);
                }
            }
        });

        // Runs the same toggle as the kelas text, so tapping either text expands or collapses the
        // row's buttons.
        holder.bnamapaket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(holder.ktombol.isShown()){
                    holder.ktombol.setVisibility(View.GONE);
                }else{
                    holder.ktombol.setVisibility(View.VISIBLE);
                }
            }
        });

        holder.tcepat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                id =holder.bid.getText().toString();

                // The context must be able to start an activity without extra flags, such as an
                // Activity, since no FLAG_ACTIVITY_NEW_TASK is added.
                Intent iin = new Intent(context, Soalsiswajalandaftar.class);
                iin.putExtra("idpaketsoal", id);
                context.startActivity(iin);

            }
        });

        holder.tlambat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                id =holder.bid.getText().toString();

                // Uses the same extra key as tcepat, so both target screens receive the package id
                // in the same way.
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

        public Button tcepat;
        public Button tlambat;
        public TextView bnamapaket;
        public TextView bid;
        public TextView bkelas;
        public LinearLayout ktombol;

        public ViewHolder(View itemView) {

            super(itemView);

            bid = (TextView) itemView.findViewById(R.id.bid);
            bnamapaket = (TextView) itemView.findViewById(R.id.bnamapaket);
            tcepat = (Button) itemView.findViewById(R.id.tcepat);
            tlambat = (Button) itemView.findViewById(R.id.tlambat);

            bkelas = (TextView) itemView.findViewById(R.id.bkelas);
            ktombol = (LinearLayout) itemView.findViewById(R.id.ktombol);

        }
    }

}
