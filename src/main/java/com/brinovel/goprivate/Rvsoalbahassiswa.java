/*
 * Lists entries by id and opens Soalbahassiswa for the one tapped, passing the shown text as the
 * "namatutor" extra. The row's single TextView both displays the id and supplies the value sent on
 * click.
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

public class Rvsoalbahassiswa extends RecyclerView.Adapter<Rvsoalbahassiswa.ViewHolder> {

    List<Soalbahastutordetil> list;
    Context context;
    String namatutor="";

    public Rvsoalbahassiswa(Context context, List<Soalbahastutordetil> TempList) {

        this.list = TempList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvsoalbahassiswa, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final Soalbahastutordetil soalbahastutordetil = list.get(position);

        // The TextView shows the item's id, and that id is what the click handler sends as
        // "namatutor".
        holder.bnamatutor.setText(soalbahastutordetil.getId());


        holder.bnamatutor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Read at click time from the holder, so a recycled row sends the id it currently
                // shows. The shared field holds only the last tapped value.
                namatutor = holder.bnamatutor.getText().toString();


                Intent intent = new Intent(context, Soalbahassiswa.class);

                intent.putExtra("namatutor", namatutor);
                context.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {

        return list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView bnamatutor;

        public ViewHolder(View itemView) {

            super(itemView);

            bnamatutor = (TextView) itemView.findViewById(R.id.bnamatutor);


        }

    }

}
