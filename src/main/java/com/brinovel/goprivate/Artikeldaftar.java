/*
 * Shows a searchable list of articles fetched as XML from a server. onCreate loads the list once
 * with an empty search, and the button reloads it with the typed text. Tapping a row opens
 * Artikelweb with that row's id, and any failure while loading sends the user to Koneksigagal and
 * closes this screen.
 */
package com.brinovel.goprivate;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Artikeldaftar extends AppCompatActivity {

    // All static variables
    static final String KEY_SONG = "song"; // parent node
    static final String KEY_ID = "id";
    static final String KEY_TITLE = "title";
    static final String KEY_ARTIST = "artist";
    static final String KEY_DURATION = "duration";

    ListView list;
    LazyAdaptersegaris adapter;

    EditText ecari;
    Button tcari;
    String cari="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artikeldaftar);

        // Network access runs on the main thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // permitAll lifts the StrictMode check that would otherwise throw on the blocking fetch in
        // Daftarvideo.
        StrictMode.setThreadPolicy(policy);

        ecari=(EditText) findViewById(R.id.ecari);
        tcari=(Button) findViewById(R.id.tcari);

        tcari.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0) {
                // Kept in a field because Daftarvideo builds its URL from cari; an empty value is
                // sent as an empty search.
                cari = ecari.getText().toString();
                Daftarvideo();
            }
        });

        Daftarvideo();
    }

    /**
     * Each call fetches, parses and builds a new list and adapter, replacing the old ones, and
     * blocks the UI thread until the server answers.
     */
    public void Daftarvideo(){
        try {
            // URL-encoding keeps spaces and symbols in the search text valid, so "ab c" is sent as
            // "ab+c".
            String ambilplaylist="http://articles.example/artikeldaftar.php?cari="+URLEncoder.encode(cari, "UTF-8");
            ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();
            XMLParser parser = new XMLParser();
            String xml = parser.getXmlFromUrl(ambilplaylist); // getting XML from URL
            Document doc = parser.getDomElement(xml); // getting DOM element
            // Collects every "song" element in the document; if none are found the list is shown
            // empty.
            NodeList nl = doc.getElementsByTagName(KEY_SONG);
            // looping through all song nodes <song>
            for (int i = 0; i < nl.getLength(); i++) {
                // creating new HashMap
                HashMap<String, String> map = new HashMap<String, String>();
                Element e = (Element) nl.item(i);
                // adding each child node to HashMap key => value
                map.put(KEY_ID, parser.getValue(e, KEY_ID));
                map.put(KEY_TITLE, parser.getValue(e, KEY_TITLE));
                map.put(KEY_ARTIST, parser.getValue(e, KEY_ARTIST));
                map.put(KEY_DURATION, parser.getValue(e, KEY_DURATION));

                // adding HashList to ArrayList
                songsList.add(map);
            }
            list = (ListView)findViewById(R.id.list);

            // Getting adapter by passing xml data ArrayList
            adapter=new LazyAdaptersegaris(this, songsList);
            list.setAdapter(adapter);

            // Click event for single list row
            list.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The article id is read from the row's idiklan text view rather than from
                    // songsList, so it depends on the adapter putting the id there.
                    TextView tid = (TextView) view.findViewById(R.id.idiklan);
                    String sid = tid.getText().toString();

                    Intent i = new Intent(Artikeldaftar.this, Artikelweb.class);
                    i.putExtra("idartikel",  sid);
                    startActivity(i);

                }
            });

        } catch (Exception e) {
            // Any exception, from the network, the parse or a null document, leads here.
            Intent inten = new Intent(Artikeldaftar.this, Koneksigagal.class);
            startActivity(inten);
            finish();
        }
    }
}
