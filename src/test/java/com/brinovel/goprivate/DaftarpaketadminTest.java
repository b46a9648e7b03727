/*
 * Covers the admin package screen end to end. A class picked from the spinner plus a price creates
 * one paketkelas entry, which appears as a list row. That row's delete button removes both the
 * entry and the row.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DaftarpaketadminTest {
    @Before
    public void setUp() {
        Host.reset();
    }

    @Test
    public void addsAndDeletesAClassPackage() {
        Host.login("0811", "Bimbel", "0811", "k", "Admin", "admin", "", "", "1");
        Daftarpaketadmin d = Host.start(Daftarpaketadmin.class);
        Spinner kelas = d.findViewById(R.id.skelas);
        kelas.setSelection(2);
        Host.type(d, R.id.eharga, "150000");
        Host.click(d, R.id.tkirim);
        assertEquals(1, Host.count("0811/paketkelas"));
        RecyclerView rv = d.findViewById(R.id.recyclerView);
        assertEquals(1, rv.getAdapter().getItemCount());
        View row = Host.row(d, R.id.recyclerView, 0);
        // With price 150000, the row reads the selected class followed by Rp 150.000, with a dot
        // grouping the thousands.
        assertTrue(Host.text(row).contains("Kelas " + kelas.getSelectedItem() + " Rp 150.000"));

        row.findViewById(R.id.thapus).performClick();
        // The removal reaches the database and the adapter only after queued work runs.
        Host.pump();
        assertEquals(0, Host.count("0811/paketkelas"));
        assertEquals(0, rv.getAdapter().getItemCount());
    }
}
