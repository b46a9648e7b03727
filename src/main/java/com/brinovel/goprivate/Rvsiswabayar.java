/*
 * Lists students for payment, each row showing class with name, remaining sessions, and parent
 * with address, plus id and phone values. Tapping the name or the address line reads the phone
 * from the row's phone TextView and opens Bayarsiswa with it as the "hpsiswa" extra. The payment
 * screen therefore gets the number of the student that row currently shows.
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

public class Rvsiswabayar extends RecyclerView.Adapter<Rvsiswabayar.ViewHolder> {

    List<Siswadetil> list;
    Context context;
    /**
     * hpjalan is overwritten by each tap and read right after, so it keeps only the most recently
     * tapped number.
     */
    String id = "", hpjalan = "";

    public Rvsiswabayar(Context context, List<Siswadetil> TempList) {

        this.list = TempList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvsiswabayar, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final Siswadetil siswadetil = list.get(position);

        holder.bid.setText(siswadetil.getId());
        holder.bhp.setText(siswadetil.getHp());

        // Class and name are joined by one space; the address line is the parent name, a comma and
        // a space, then the address.
        holder.bnama.setText(siswadetil.getKelas() + " " + siswadetil.getNama());
        holder.bsesi.setText("Sisa Sesi " + siswadetil.getSisasesi());
        holder.balamat.setText(siswadetil.getNamaortu() + ", " + siswadetil.getAlamat());


        // Both handlers do the same thing. The bhp text is read at click time rather than captured
        // at bind time, which keeps it right after the holder is rebound.
        holder.bnama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hpjalan = holder.bhp.getText().toString();

                Intent intent = new Intent(context, Bayarsiswa.class);

                intent.putExtra("hpsiswa", hpjalan);
                context.startActivity(intent);

            }
        });

        holder.balamat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hpjalan = holder.bhp.getText().toString();

                Intent intent = new Intent(context, Bayarsiswa.class);

                intent.putExtra("hpsiswa", hpjalan);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {

        return list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView bid, bhp, bnama, bsesi, balamat;


        public ViewHolder(View itemView) {

            super(itemView);

            bid = (TextView) itemView.findViewById(R.id.bid);
            bhp = (TextView) itemView.findViewById(R.id.bhp);
            bnama = (TextView) itemView.findViewById(R.id.bnama);
            bsesi = (TextView) itemView.findViewById(R.id.bsesi);
            balamat = (TextView) itemView.findViewById(R.id.balamat);


        }

    }

}
