/*
 * Lists the chapters of a subject, one row per Belajarmandiribabdetil, and opens
 * Belajarmandirimateri when a chapter title is tapped. onBindViewHolder writes the subject id and
 * chapter id into bidmapel and bidbab, next to the title and level. The click handler reads those
 * two views back into the idmapel and idbab fields and passes them on as extras with the same
 * names.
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

public class Rvbelajarmandiribab extends RecyclerView.Adapter<Rvbelajarmandiribab.ViewHolder> {

    Context context;
    List<Belajarmandiribabdetil> list;

    /**
     * These hold the ids of the row tapped last and are overwritten on each title tap.
     */
    String idmapel="";
    String idbab="";

    public Rvbelajarmandiribab(Context context, List<Belajarmandiribabdetil> TempList) {

        this.list = TempList;

        this.context = context;
    }

    @Override
    public Rvbelajarmandiribab.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvbelajarmandiribab, parent, false);

        Rvbelajarmandiribab.ViewHolder viewHolder = new Rvbelajarmandiribab.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(Rvbelajarmandiribab.ViewHolder holder, int position) {

        Belajarmandiribabdetil belajarmandiribabdetil = list.get(position);

        holder.bidmapel.setText(belajarmandiribabdetil.getIdmapel());
        // bidbab receives the item's own id, which the handler then sends as idbab.
        holder.bidbab.setText(belajarmandiribabdetil.getId());
        holder.bbab.setText(belajarmandiribabdetil.getBab());
        holder.bkelas.setText(belajarmandiribabdetil.getJenjang());


        // Only the title view has a listener, so tapping the level or the id views does nothing.
        holder.bbab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            idmapel=holder.bidmapel.getText().toString();
            idbab=holder.bidbab.getText().toString();
            // Belajarmandirimateri receives both ids as String extras under the keys idmapel and
            // idbab.
            Intent a = new Intent(context, Belajarmandirimateri.class);
            a.putExtra("idmapel",idmapel);
            a.putExtra("idbab",idbab);
            context.startActivity(a);

            }
        });

    }

    @Override
    public int getItemCount() {

        // The row count is the size of the caller's list at the time of the call.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        public TextView bidmapel, bidbab, bbab,bkelas;

        public ViewHolder(View itemView) {

            super(itemView);
            bidmapel = (TextView) itemView.findViewById(R.id.bidmapel);
            bidbab = (TextView) itemView.findViewById(R.id.bidbab);
            bbab = (TextView) itemView.findViewById(R.id.bbab);
            bkelas = (TextView) itemView.findViewById(R.id.bkelas);


        }
    }

}
