/*
 * Lists each Soalpaketdetil by id and namapaket using the rvsoalpaket layout. Tapping the name
 * opens Soalinput with the row's id as the "idpaketsoal" extra. This holder does not look up the
 * layout's other views, so they stay as the layout defines them.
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

public class Rvsoalpaketadmin extends RecyclerView.Adapter<Rvsoalpaketadmin.ViewHolder> {
    List<Soalpaketdetil> list;

    /**
     * Shared across rows, this field holds the id of the last tapped row.
     */
    String id="";
    Context context;

    public Rvsoalpaketadmin(Context context, List<Soalpaketdetil> TempList) {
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
        holder.bnamapaket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is taken from the bid TextView, so it matches the row shown now even
                // after the holder is reused.
                id =holder.bid.getText().toString();

                Intent iin = new Intent(context, Soalinput.class);
                iin.putExtra("idpaketsoal", id);
                context.startActivity(iin);

            }
        });
    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    /**
     * Binds only bid and bnamapaket out of the shared rvsoalpaket layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView bnamapaket;
        public TextView bid;

        public ViewHolder(View itemView) {
            super(itemView);
            bid = (TextView) itemView.findViewById(R.id.bid);
            bnamapaket = (TextView) itemView.findViewById(R.id.bnamapaket);
        }
    }

}
