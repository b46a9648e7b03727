/*
 * Lists subjects for data entry and opens Belajarmandiribabinput when a subject name is tapped.
 * onBindViewHolder fills bid, bmapel and bkelas from a Belajarmandirimapeldetil. The click handler
 * reads the id back from bid and sends it as the idmapel extra.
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

public class Rvbelajarmandirimapelinput extends RecyclerView.Adapter<Rvbelajarmandirimapelinput.ViewHolder> {

    Context context;
    List<Belajarmandirimapeldetil> list;

    /**
     * Holds the subject id of the row tapped last and is overwritten on each tap.
     */
    String id="";

    public Rvbelajarmandirimapelinput(Context context, List<Belajarmandirimapeldetil> TempList) {

        this.list = TempList;

        this.context = context;
    }

    @Override
    public Rvbelajarmandirimapelinput.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvbelajarmandirimapelinput, parent, false);

        Rvbelajarmandirimapelinput.ViewHolder viewHolder = new Rvbelajarmandirimapelinput.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(Rvbelajarmandirimapelinput.ViewHolder holder, int position) {

        Belajarmandirimapeldetil belajarmandirimapeldetil = list.get(position);

        // The id is stored in a view so the handler reads the value currently bound to this
        // holder.
        holder.bid.setText(belajarmandirimapeldetil.getId());
        holder.bmapel.setText(belajarmandirimapeldetil.getMapel());
        holder.bkelas.setText(belajarmandirimapeldetil.getJenjang());


        // Only the subject name has a listener, so the level and id views ignore taps.
        holder.bmapel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            id=holder.bid.getText().toString();
            // Belajarmandiribabinput receives the subject id as a String extra under the key
            // idmapel.
            Intent a = new Intent(context, Belajarmandiribabinput.class);
            a.putExtra("idmapel",id);
            context.startActivity(a);

            }
        });

    }

    @Override
    public int getItemCount() {

        // The row count follows the caller's list, so an empty list yields no rows.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        public TextView bid, bmapel, bkelas;

        public ViewHolder(View itemView) {

            super(itemView);
            bid = (TextView) itemView.findViewById(R.id.bid);
            bmapel = (TextView) itemView.findViewById(R.id.bmapel);
            bkelas = (TextView) itemView.findViewById(R.id.bkelas);


        }
    }

}
