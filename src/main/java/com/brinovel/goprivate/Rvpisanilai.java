/*
 * Shows quiz results read-only. Each Pisasiswadetil fills three text views with its score, a
 * sentence giving correct answers out of questions, and the student's name.
 */
package com.brinovel.goprivate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class Rvpisanilai extends RecyclerView.Adapter<Rvpisanilai.ViewHolder> {
    List<Pisasiswadetil> list;
    Context context;

    public Rvpisanilai(Context context, List<Pisasiswadetil> TempList) {
        this.list = TempList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvpisanilai, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Pisasiswadetil Ppisa = list.get(position);
        // The score goes through String.valueOf so that setText receives text. An int given
        // directly to setText would be taken as a resource id.
        holder.bnilai.setText(String.valueOf(Ppisa.getSkor()));
        // For example, benar 7 and nomor 10 show as "Benar 7 dari 10 soal". A null value appears
        // as "null" because of string concatenation.
        holder.bnamapaket.setText("Benar "+Ppisa.getBenar()+" dari "+Ppisa.getNomor()+" soal");
        holder.bnamasiswa.setText(Ppisa.getNama());

    }

    @Override
    public int getItemCount() {

        // The row count equals the list size, so an empty list shows no rows.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView bnilai, bnamapaket, bnamasiswa;

        public ViewHolder(View itemView) {
            super(itemView);
            bnilai = (TextView) itemView.findViewById(R.id.bnilai);
            bnamapaket = (TextView) itemView.findViewById(R.id.bnamapaket);
            bnamasiswa = (TextView) itemView.findViewById(R.id.bnamasiswa);
        }
    }
}
