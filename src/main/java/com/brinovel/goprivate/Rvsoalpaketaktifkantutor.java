/*
 * Lists Soalpaketdetil rows with their id, status, namapaket and kelas, as the status-toggle list
 * does, but tapping the name writes no status. It opens a WhatsApp send link instead, addressed to
 * the phone number the session stores as "hppemilik", with a prefilled message that ends in the
 * encoded package name. The number is read once in the constructor, so this adapter does not see a
 * session change made after it was created.
 */
package com.brinovel.goprivate;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class Rvsoalpaketaktifkantutor extends RecyclerView.Adapter<Rvsoalpaketaktifkantutor.ViewHolder> {
    List<Soalpaketdetil> list;
    Context context;
    /**
     * Must be non-null and non-empty by the time a row is tapped, since substring(1) drops its
     * first character. For example, "0811" becomes "62811".
     */
    String hppemilik = "";
    UserSessionManager session;
    String namapaket = "";

    public Rvsoalpaketaktifkantutor(Context context, List<Soalpaketdetil> TempList) {

        this.list = TempList;
        this.context = context;
        session = new UserSessionManager(context);

        // The user details are read only here, and the value is kept for all later taps.
        HashMap<String, String> user = session.getUserDetails();
        hppemilik = user.get("hppemilik");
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

        // A status other than "1" gets backtext. A status of "1" gets back the layout's own
        // background that the holder saved, which restores a holder recycled from a row with
        // another status. getStatus must be non-null.
        if (!soalpaketdetil.getStatus().equals("1")) {
            holder.bnamapaket.setBackgroundResource(R.drawable.backtext);
        } else {
            holder.bnamapaket.setBackgroundDrawable(holder.bnamapaketBackground);
        }

        holder.bnamapaket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                namapaket = holder.bnamapaket.getText().toString();
                // Local number with leading 0 becomes international format with country code 62
                String nomeronline = "62" + hppemilik.substring(1);
                String toNumber = nomeronline;
                // Uri.encode escapes the package name, including spaces and ampersands, so the
                // name stays inside the text parameter. The message ends with a comma and an
                // encoded space.
                String url = "https://api.whatsapp.com/send?phone=" + toNumber + "&text=Mohon%20Aktifkan%20Paket%20Soal%20" + Uri.encode(namapaket) + ",%20";

                // ACTION_VIEW with an https URL lets the system pick a handler, such as the
                // WhatsApp app or a browser.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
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
        /**
         * Captured in the constructor before any bind changes the background, so it is the
         * layout's original drawable.
         */
        private Drawable bnamapaketBackground;

        public ViewHolder(View itemView) {
            super(itemView);
            bid = (TextView) itemView.findViewById(R.id.bid);
            bnamapaket = (TextView) itemView.findViewById(R.id.bnamapaket);
            bnamapaketBackground = bnamapaket.getBackground();
            bstatus = (TextView) itemView.findViewById(R.id.bstatus);
            bkelas = (TextView) itemView.findViewById(R.id.bkelas);
        }
    }

}
