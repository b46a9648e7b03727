/*
 * Displays each Soalnilaisiswadetil as a read-only rvsoalsiswanilai row showing nilai, namapaket
 * and namasiswa. No listeners are attached and nothing is written back. The adapter keeps the list
 * reference it is given, so getItemCount follows that list's current size.
 */
package com.brinovel.goprivate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class Rvsoalsiswanilai extends RecyclerView.Adapter<Rvsoalsiswanilai.ViewHolder> {
    List<Soalnilaisiswadetil> list;

    Context context;
    public Rvsoalsiswanilai(Context context, List<Soalnilaisiswadetil> TempList) {

        this.list = TempList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvsoalsiswanilai, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Soalnilaisiswadetil soalnilaisiswadetil = list.get(position);
        // getNilai goes to setText as returned, so it is expected to be text, because an int would
        // be read as a resource id.
        holder.bnilai.setText(soalnilaisiswadetil.getNilai());
        holder.bnamapaket.setText(soalnilaisiswadetil.getNamapaket());
        holder.bnamasiswa.setText(soalnilaisiswadetil.getNamasiswa());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the three text views once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView bnilai;
        public TextView bnamapaket;
        public TextView bnamasiswa;

        public ViewHolder(View itemView) {
            super(itemView);
            bnilai = (TextView) itemView.findViewById(R.id.bnilai);
            bnamapaket = (TextView) itemView.findViewById(R.id.bnamapaket);
            bnamasiswa = (TextView) itemView.findViewById(R.id.bnamasiswa);
        }
    }

}
