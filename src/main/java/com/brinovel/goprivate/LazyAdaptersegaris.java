/*
 * Binds a list of string maps to rows inflated from list_rowsegaris, recycling rows and reading
 * each map by the two key constants.
 */
package com.brinovel.goprivate;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One-line list of articles: each row shows the "title" and keeps the "id" in R.id.idiklan,
 * which the list's click handler reads back.
 */
public class LazyAdaptersegaris extends BaseAdapter {

    /** The map keys Artikeldaftar fills (its KEY_ID and KEY_TITLE). */
    static final String KEY_ID = "id";
    static final String KEY_TITLE = "title";

    private final ArrayList<HashMap<String, String>> data;
    private final LayoutInflater inflater;

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it reach the rows
     * only once the adapter is told the data changed.
     */
    public LazyAdaptersegaris(Activity activity, ArrayList<HashMap<String, String>> data) {
        this.data = data;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids shift when entries are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // Only a null convertView costs an inflate; a recycled row is reused as is, and both text
        // fields are set again on every call.
        if (row == null) {
            row = inflater.inflate(R.layout.list_rowsegaris, parent, false);
        }
        HashMap<String, String> item = data.get(position);
        ((TextView) row.findViewById(R.id.idiklan)).setText(item.get(KEY_ID));
        ((TextView) row.findViewById(R.id.title)).setText(item.get(KEY_TITLE));
        return row;
    }
}
