/*
 * Fills each row of a tutor list from a Tutordetil: phone, name, address, two subjects, district,
 * a status label and a photo loaded by Glide. RecyclerView calls onCreateViewHolder to inflate a
 * row and cache its views in ViewHolder, then calls onBindViewHolder for each position to copy
 * values in and attach click handlers. Tapping the name, address or photo opens Profiltutorumum,
 * passing that row's phone number under the "hptutor" extra. The fields hptutor and statustutor
 * are scratch values that every bind or click overwrites.
 */
package com.brinovel.goprivate;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class Rvtutorumum extends RecyclerView.Adapter<Rvtutorumum.ViewHolder> {

    //Define a variable to store all the tutors list
    List<Tutordetil> list;
    Context context;
    String hptutor = "";
    String statustutor = "1";

    //Constructor of this class
    public Rvtutorumum(Context context, List<Tutordetil> TempList) {
        // Keeps the caller's list reference rather than a copy, so getItemCount and
        // onBindViewHolder read the list as it is when they run.
        this.list = TempList;
        this.context = context;
    }

    //This method will inflate the custom layout and return as viewHolder
    @Override
    public Rvtutorumum.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; with true, inflate would
        // return the parent instead of the row.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvtutorumum, parent, false);

        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    //This method will bind the data to the textviews and imageview
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Tutordetil tutordetil = list.get(position);
        holder.bhp.setText(tutordetil.getHp());
        holder.bnama.setText(tutordetil.getNama());
        holder.balamat.setText(tutordetil.getAlamat());
        // Joins both subjects with a comma, so "A" and "B" show as "A, B"; a null subject appears
        // as the text "null".
        holder.bmapel.setText(tutordetil.getMapela()+", "+tutordetil.getMapelb());
        holder.bkecamatan.setText(tutordetil.getKecamatan());
        // The status must be non-null because equals is called on it. Only "1", "2" and "3" set
        // the label; any other value leaves whatever text the recycled row showed before.
        statustutor =tutordetil.getStatus();

        if (statustutor.equals("1")) {
            holder.bstatus.setText("Tidak Aktif");
        }

        if (statustutor.equals("2")) {

            holder.bstatus.setText("");
        }

        if (statustutor.equals("3")) {

            holder.bstatus.setText("Trusted");
        }

        holder.bnama.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The phone is read from the row's bhp text at click time, not captured from
                // tutordetil, so it always matches what the row currently shows.
                hptutor = holder.bhp.getText().toString();
                Intent intent = new Intent(context, Profiltutorumum.class);
                intent.putExtra("hptutor", hptutor);
                context.startActivity(intent);
            }
        });

        holder.balamat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hptutor = holder.bhp.getText().toString();
                Intent intent = new Intent(context, Profiltutorumum.class);
                intent.putExtra("hptutor", hptutor);
                context.startActivity(intent);
            }
        });

        holder.ifototutor.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hptutor = holder.bhp.getText().toString();
                Intent intent = new Intent(context, Profiltutorumum.class);
                intent.putExtra("hptutor", hptutor);
                context.startActivity(intent);
            }
        });

        // thumbnail(0.5f) shows a half-size load first, and profilguru is shown if the photo
        // cannot be loaded.
        Glide.with(context).load(tutordetil.getFoto())
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.profilguru)
                .into(holder.ifototutor);
    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    /**
     * Looks up each child view once when the row is inflated, so binding only has to set values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView bhp, bnama, balamat, bkecamatan, bmapel, bstatus;
        public CircleImageView ifototutor;

        public ViewHolder(View itemView) {

            super(itemView);
            bhp = (TextView) itemView.findViewById(R.id.bhp);
            bnama = (TextView) itemView.findViewById(R.id.bnama);
            balamat = (TextView) itemView.findViewById(R.id.balamat);
            bmapel = (TextView) itemView.findViewById(R.id.bmapel);
            bkecamatan = (TextView) itemView.findViewById(R.id.bkecamatan);
            ifototutor = (CircleImageView) itemView.findViewById(R.id.ifototutor);
            bstatus = (TextView) itemView.findViewById(R.id.bstatus);
        }
    }
}
