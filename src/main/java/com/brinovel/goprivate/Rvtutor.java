/*
 * Binds Tutordetil entries to rvtutor rows showing phone, name, address joined with the phone, two
 * subjects, a status label, the balance as rupiah text, and the photo loaded by Glide. Tapping the
 * name or the address reads the phone number back from the row's bhp view and opens Profiltutor
 * with it as extra "hptutor". saldo, hargat and statustutor are fields shared by all binds and
 * overwritten on each one.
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

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class Rvtutor extends RecyclerView.Adapter<Rvtutor.ViewHolder>  {

    List<Tutordetil> list;

    /**
     * This formatter is created anew on every bind whose balance text is not empty, and the last
     * one stays in this field.
     */
    NumberFormat rps;

    Context context;

    String hptutor="";
    String saldo="";
    String hargat="";
    String statustutor="1";

    public Rvtutor(Context context, List<Tutordetil> TempList) {

        this.list = TempList;

        this.context = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvtutor, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        Tutordetil tutordetil = list.get(position);

        holder.bhp.setText(tutordetil.getHp());
        holder.bnama.setText(tutordetil.getNama());
        holder.balamat.setText(tutordetil.getAlamat()+", "+tutordetil.getHp());
        holder.bmapel.setText(tutordetil.getMapela()+", "+tutordetil.getMapelb());

        saldo = String.valueOf(tutordetil.getSaldo());
        statustutor = tutordetil.getStatus();
        // Statuses "1" and "3" set a label, while "2" sets an empty text. This keeps a recycled
        // holder from showing a label left over from another row.
        if(statustutor.equals("1"))holder.bstatus.setText("Belum Login");
        if(statustutor.equals("2"))holder.bstatus.setText("");
        if(statustutor.equals("3"))holder.bstatus.setText("Trusted");

        // Reset on every bind, so a row whose balance text is empty shows "Saldo Rp " rather than
        // the amount of the row bound before it.
        hargat = "";
        if(!saldo.equals("")) {
            // A non-empty balance must parse as a number. For example, 250000 formats as "250.000"
            // and is shown as "Saldo Rp 250.000".
            double Kredit = Double.parseDouble(saldo);
            rps = NumberFormat.getInstance(Locale.GERMANY);
            hargat = rps.format(Kredit);
        }

        holder.bsaldo.setText("Saldo Rp "+ hargat);

        holder.bnama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read from the view at tap time, so it is the phone of the row this holder
                // currently shows, even after recycling.
                hptutor = holder.bhp.getText().toString();

                Intent intent = new Intent(context, Profiltutor.class);
                intent.putExtra("hptutor", hptutor);
                context.startActivity(intent);

            }
        });
        // The address is a second tap target and starts the same profile screen as the name.
        holder.balamat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hptutor = holder.bhp.getText().toString();

                Intent intent = new Intent(context, Profiltutor.class);
                intent.putExtra("hptutor", hptutor);
                context.startActivity(intent);

            }
        });

        // Glide shows a half-size thumbnail first, then cross-fades to the full image. It caches
        // on disk and falls back to the profilguru drawable when the load fails.
        Glide.with(context)
                .load(tutordetil.getFoto())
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

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView bhp, bnama, balamat ,bmapel, bsaldo, bstatus;
        public CircleImageView ifototutor;

        public ViewHolder(View itemView) {

            super(itemView);

            bhp = (TextView) itemView.findViewById(R.id.bhp);
            bnama = (TextView) itemView.findViewById(R.id.bnama);
            balamat = (TextView) itemView.findViewById(R.id.balamat);
            bmapel = (TextView) itemView.findViewById(R.id.bmapel);
            bsaldo = (TextView) itemView.findViewById(R.id.bsaldo);
            ifototutor = (CircleImageView) itemView.findViewById(R.id.ifototutor);
            bstatus = (TextView) itemView.findViewById(R.id.bstatus);
        }
    }
}
