/*
 * Displays a list of skill entries, each row showing a name and its level, with no click handling.
 */
package com.brinovel.goprivate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class Rvskillcountnilai extends RecyclerView.Adapter<Rvskillcountnilai.ViewHolder> {

    List<Skillcountpenggunadetil> list;
    Context context;

    public Rvskillcountnilai(Context context, List<Skillcountpenggunadetil> TempList) {

        this.list = TempList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvskillcountnilai, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final Skillcountpenggunadetil skillcountpenggunadetil = list.get(position);

        // String.valueOf makes the level a CharSequence. If getLevel returns an int, passing it
        // straight to setText would be taken as a string resource id and fail at lookup.
        holder.blevel.setText(String.valueOf(skillcountpenggunadetil.getLevel()));
        holder.bnama.setText(skillcountpenggunadetil.getNama());

    }

    @Override
    public int getItemCount() {

        // The row count follows the list passed to the constructor, which is kept by reference, so
        // items added later show once the caller notifies the adapter.
        return list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView blevel,  bnama;

        public ViewHolder(View itemView) {

            super(itemView);

            blevel = (TextView) itemView.findViewById(R.id.blevel);

            bnama = (TextView) itemView.findViewById(R.id.bnama);

        }

    }

}
