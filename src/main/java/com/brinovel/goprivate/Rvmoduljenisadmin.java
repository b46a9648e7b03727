/*
 * Lists module-type rows for an admin screen and opens the module input screen for the row the
 * user taps. Each Moduljenisdetil fills three text views: its id, its kelasi value and its kelas
 * text. Tapping either of the last two views reads the id back from the row's own id view and
 * starts Modulinput with it under the extra "idmoduljenis". The adapter keeps a reference to the
 * caller's list, so the caller must change that list and notify the adapter.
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

public class Rvmoduljenisadmin extends RecyclerView.Adapter<Rvmoduljenisadmin.ViewHolder> {
    /**
     * Holds the id of the most recently tapped row. Both click listeners overwrite it just before
     * they build the intent.
     */
    String id = "";
    List<Moduljenisdetil> list;
    Context context;

    public Rvmoduljenisadmin(Context context, List<Moduljenisdetil> TempList) {
        this.list = TempList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvmoduljenis, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Moduljenisdetil moduljenisdetil = list.get(position);
        holder.bid.setText(moduljenisdetil.getId());
        // kelasi goes through String.valueOf so that setText always receives text. An int passed
        // straight to setText would be read as a string resource id.
        holder.bkelas.setText(String.valueOf(moduljenisdetil.getKelasi()));
        holder.bjenis.setText(moduljenisdetil.getKelas());

        holder.bkelas.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // The id is read when the tap happens, not when the row is bound. A recycled
                // holder therefore sends the id of the row it shows at that moment.
                id=holder.bid.getText().toString();
                Intent i = new Intent(context, Modulinput.class);
                i.putExtra("idmoduljenis", id);
                context.startActivity(i);
            }
        });

        holder.bjenis.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // This is the same lookup and launch as the kelas listener, so a tap on either
                // view opens Modulinput for the same id.
                id=holder.bid.getText().toString();
                Intent i = new Intent(context, Modulinput.class);
                i.putExtra("idmoduljenis", id);
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView bid, bkelas, bjenis;

        public ViewHolder(View itemView) {
            super(itemView);
            bid = (TextView) itemView.findViewById(R.id.bid);
            bkelas = (TextView) itemView.findViewById(R.id.bkelas);
            bjenis = (TextView) itemView.findViewById(R.id.bjenis);
        }
    }
}
