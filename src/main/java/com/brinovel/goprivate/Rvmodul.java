/*
 * Lists downloadable modules, showing each Moduldetil's name and address. Tapping either the name
 * or the bd view reads the address back from the row. The address is then handed, as a URI, to
 * whichever app handles ACTION_VIEW, so the same action has two touch targets.
 */
package com.brinovel.goprivate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class Rvmodul extends RecyclerView.Adapter<Rvmodul.ViewHolder> {


    Context context;
    List<Moduldetil> list;
    /**
     * alamat is overwritten on each tap with the address of the row that was tapped.
     */
    String alamat="";

    public Rvmodul(Context context, List<Moduldetil> TempList) {
        this.list = TempList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvmodul, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Moduldetil moduldetil = list.get(position);

        // balamat keeps the address in the row, so the click handlers read it from the bound view
        // rather than from the list item.
        holder.balamat.setText(moduldetil.getAlamat());
        holder.bnama.setText(moduldetil.getNama());

        holder.bnama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alamat=holder.balamat.getText().toString();
                // Uri.parse does no validation, so the address text is passed on as it is.
                Uri download = Uri.parse(alamat);
                Intent intent = new Intent(Intent.ACTION_VIEW, download);
                context.startActivity(intent);
            }
        });
        // Same action as tapping the name, giving the row a second touch target.
        holder.bd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alamat=holder.balamat.getText().toString();
                Uri download = Uri.parse(alamat);
                Intent intent = new Intent(Intent.ACTION_VIEW, download);
                context.startActivity(intent);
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

        public TextView  balamat, bnama,bd;


        public ViewHolder(View v) {
            super(v);

            balamat = (TextView) v.findViewById(R.id.balamat);
            bnama = (TextView) v.findViewById(R.id.bnama);
            bd = (TextView) v.findViewById(R.id.bd);
        }
    }
}
