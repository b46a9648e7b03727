/*
 * Shows announcements read-only. Each Pengumumandetil fills a single text view with its isi
 * content, and rows carry no id and no click handling.
 */
package com.brinovel.goprivate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class Rvpengumuman extends RecyclerView.Adapter<Rvpengumuman.ViewHolder> {

    List<Pengumumandetil> list;
    Context context;

    public Rvpengumuman(Context context, List<Pengumumandetil> TempList) {

        this.list = TempList;

        this.context = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvpengumuman, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Pengumumandetil Pengumuman = list.get(position);

        // Only the content is shown here. The type and id that the admin variant also displays are
        // left out.
        holder.bisi.setText(Pengumuman.getIsi());
    }

    @Override
    public int getItemCount() {

        // The row count follows the caller's list. Changes appear only after the caller notifies
        // the adapter.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView bisi;

        public ViewHolder(View itemView) {

            super(itemView);

            bisi = (TextView) itemView.findViewById(R.id.bisi);


        }
    }
}
