/*
 * Lists question packages with class and package name; tapping the name opens Soalbahastutorpilih
 * for that package. Each row keeps the package id in its own TextView and reads it back on click,
 * then passes it as the "idpaketsoal" extra.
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

public class Rvsoalbahaspaket extends RecyclerView.Adapter<Rvsoalbahaspaket.ViewHolder> {

    List<Soalpaketdetil> list;
    Context context;
    String id="";

    public Rvsoalbahaspaket(Context context, List<Soalpaketdetil> TempList) {

        this.list = TempList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvsoalbahaspaket, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final Soalpaketdetil soalpaketdetil = list.get(position);

        holder.bid.setText(soalpaketdetil.getId());
        // String.valueOf turns the class into text before setText, since a bare int there would be
        // looked up as a resource id.
        holder.bkelas.setText(String.valueOf(soalpaketdetil.getKelas()));
        holder.bnamapaket.setText(soalpaketdetil.getNamapaket());


        holder.bnamapaket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Read from the row at click time, so a reused holder sends the id of the package
                // it now shows. The shared field keeps only the last tapped id.
                id = holder.bid.getText().toString();


                Intent intent = new Intent(context, Soalbahastutorpilih.class);

                intent.putExtra("idpaketsoal", id);
                context.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {

        return list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView bid, bkelas, bnamapaket;

        public ViewHolder(View itemView) {

            super(itemView);

            bid = (TextView) itemView.findViewById(R.id.bid);
            bkelas = (TextView) itemView.findViewById(R.id.bkelas);
            bnamapaket = (TextView) itemView.findViewById(R.id.bnamapaket);


        }

    }

}
