/*
 * Lists Soalpaketdetil rows with their id, status, namapaket and kelas, and gives the name a
 * background that depends on the status. Tapping the name flips the package's status between "1"
 * and "2" under soal/paket/<id>/status in the Firebase Realtime Database. The same tap updates the
 * row's background and status text at once. The current status is read from the row's bstatus
 * TextView, which the handler also rewrites, so repeated taps keep alternating.
 */
package com.brinovel.goprivate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.firebase.client.Firebase;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.List;

public class Rvsoalpaketaktifkan extends RecyclerView.Adapter<Rvsoalpaketaktifkan.ViewHolder> {
    List<Soalpaketdetil> list;



    Context context;
    Firebase firebase;
    public static final String Firebase_Server_URL = "https://quizapp-db.example/";
    /**
     * Points at soal/paket, and the child key used is the package id shown in bid.
     */
    DatabaseReference drpaso;
    /**
     * Both fields are shared by all rows and are reset on every tap from the tapped row's
     * TextViews.
     */
    String id="";
    String status="";


    public Rvsoalpaketaktifkan(Context context, List<Soalpaketdetil> TempList) {

        this.list = TempList;
        this.context = context;
        // This call must run before the legacy Firebase object below is built.
        Firebase.setAndroidContext(context);

        firebase = new Firebase(Firebase_Server_URL);
        drpaso = FirebaseDatabase.getInstance().getReference("soal").child("paket");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvsoalpaketaktifkan, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Soalpaketdetil soalpaketdetil = list.get(position);
        holder.bid.setText(soalpaketdetil.getId());
        holder.bstatus.setText(soalpaketdetil.getStatus());
        holder.bnamapaket.setText(soalpaketdetil.getNamapaket());
        holder.bkelas.setText(String.valueOf(soalpaketdetil.getKelas()));

        // getStatus must be non-null. Statuses other than "1" get the backtext background, and
        // "1" rows get backtextnull.
        if(!soalpaketdetil.getStatus().equals("1")) {
            holder.bnamapaket.setBackgroundResource(R.drawable.backtext);
        } else {
            holder.bnamapaket.setBackgroundResource(R.drawable.backtextnull);
        }

        holder.bnamapaket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status is read back from bstatus and not from the model, so a second tap sees
                // the value written by the first.
                id =holder.bid.getText().toString();
                status =holder.bstatus.getText().toString();

                // Text "1" goes to "2" with backtext, and any other text, such as "2", "0" or
                // empty, goes to "1" with backtextnull. For example, a row bound with "2" writes
                // "1" on its first tap and "2" on the next. The view changes without waiting for
                // the write, and the list entry keeps its old status, so a later rebind shows that
                // old value.
                if(status.equals("1")){
                    drpaso.child(id).child("status").setValue("2");
                    holder.bnamapaket.setBackgroundResource(R.drawable.backtext);
                    holder.bstatus.setText("2");
                }
                else{
                    drpaso.child(id).child("status").setValue("1");
                    holder.bnamapaket.setBackgroundResource(R.drawable.backtextnull);
                    holder.bstatus.setText("1");
                }
            }
        });

    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView bnamapaket;
        public TextView bid;
        public TextView bstatus;
        public TextView bkelas;

        public ViewHolder(View itemView) {
            super(itemView);

            bid = (TextView) itemView.findViewById(R.id.bid);
            bnamapaket = (TextView) itemView.findViewById(R.id.bnamapaket);
            bstatus = (TextView) itemView.findViewById(R.id.bstatus);
            bkelas = (TextView) itemView.findViewById(R.id.bkelas);

        }
    }

}
