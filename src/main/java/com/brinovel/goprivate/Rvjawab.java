/*
 * Shows a read-only list of Jawabdetil entries, one row each with name, text and date, using the
 * rvtanya layout. It has no click handling and no database access. It only copies list values into
 * views.
 */
package com.brinovel.goprivate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class Rvjawab extends RecyclerView.Adapter<Rvjawab.ViewHolder>  {

    List<Jawabdetil> list;
    Context context;
    String id="";




    public Rvjawab(Context context, List<Jawabdetil> TempList) {

        this.list = TempList;

        this.context = context;


    }

    @Override
    public Rvjawab.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row uses the rvtanya layout, so that layout must contain the ids bnama, bisi and
        // btanggal that the ViewHolder looks up.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvtanya, parent, false);

        Rvjawab.ViewHolder viewHolder = new Rvjawab.ViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final Rvjawab.ViewHolder holder, int position) {

        final Jawabdetil jawabdetil =  list.get(position);


        // Each bind sets all three texts, so a recycled row keeps no text from its earlier entry.
        holder.bnama.setText(jawabdetil.getNama());

        holder.bisi.setText(jawabdetil.getIsi());

        holder.btanggal.setText(jawabdetil.getTanggal());


    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {



        public TextView bnama;

        public TextView bisi;

        public TextView btanggal;



        public ViewHolder(View itemView) {

            super(itemView);

            bnama = (TextView)itemView.findViewById(R.id.bnama);

            bisi = (TextView)itemView.findViewById(R.id.bisi);

            btanggal = (TextView)itemView.findViewById(R.id.btanggal);



        }
    }
}
