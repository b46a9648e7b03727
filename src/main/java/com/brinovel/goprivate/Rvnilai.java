/*
 * Shows score records read-only: each Nilaidetil fills the six text views of the rvnilai layout,
 * and rows have no click handling. The bmapel view shows the subject and the material joined
 * together, and the bmateri view shows the getPerilaku value.
 */
package com.brinovel.goprivate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class Rvnilai extends RecyclerView.Adapter<Rvnilai.ViewHolder> {
    List<Nilaidetil> list;
    Context context;

    public Rvnilai(Context context, List<Nilaidetil> TempList) {

        this.list = TempList;

        this.context = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvnilai, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The position runs from 0 to getItemCount() - 1, so it always indexes into the current
        // list.
        Nilaidetil Pnilai = list.get(position);

        holder.bnilai.setText(Pnilai.getNilai());
        holder.bwaktu.setText(Pnilai.getWaktu());
        holder.bnamatutor.setText(Pnilai.getNamatutor());
        holder.bnamasiswa.setText(Pnilai.getNamasiswa());
        // Joins the two values with a comma. For example, mapel "X" and materi "Y" show as "X, Y".
        // A null part appears as the word "null" because of string concatenation.
        holder.bmapel.setText(Pnilai.getMapel()+", "+Pnilai.getMateri());
        // The bmateri view takes the getPerilaku value, not getMateri, because the material is
        // already shown inside bmapel.
        holder.bmateri.setText(Pnilai.getPerilaku());
    }

    @Override
    public int getItemCount() {

        // The row count follows the list's current size. Rows appear or disappear only after the
        // caller changes the list and notifies the adapter.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView bnilai, bwaktu, bnamatutor, bnamasiswa, bmapel, bmateri;

        public ViewHolder(View itemView) {

            super(itemView);

            bnilai = (TextView) itemView.findViewById(R.id.bnilai);
            bwaktu = (TextView) itemView.findViewById(R.id.bwaktu);
            bnamatutor = (TextView) itemView.findViewById(R.id.bnamatutor);
            bnamasiswa = (TextView) itemView.findViewById(R.id.bnamasiswa);
            bmapel = (TextView) itemView.findViewById(R.id.bmapel);
            bmateri = (TextView) itemView.findViewById(R.id.bmateri);

        }
    }
}
