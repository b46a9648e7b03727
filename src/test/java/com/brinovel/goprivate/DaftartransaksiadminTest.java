/*
 * Checks the admin transaction totals for today, a picked date, the month and the year, and the
 * monthly rekap stored under O. Rows are filed under transaksi by year, month and id: three fall
 * in the current month and two in March 2025.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.DatePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DaftartransaksiadminTest {
    static final String O = "0811111111";

    @Before
    public void setUp() {
        Host.reset();
        Host.login(O, "Bimbel Maju", O, "111111", "Pak Owner", "admin", "", "Jl C", "1");
    }

    /**
     * Stores one transaction under O/transaksi/year/month/id, with its date as day-month-year and
     * the out and in amounts as given.
     */
    private static void put(String id, String nama, int keluar, int masuk, String hari, String bulan, String tahun) {
        Host.put(O + "/transaksi/" + tahun + "/" + bulan + "/" + id, new Transaksidetil(id, nama, "083100001", "bayar", "8",
                "Uraian " + id, keluar, masuk, hari + "-" + bulan + "-" + tahun, hari, bulan, tahun, "1"));
    }

    private static String text(Activity a, int id) {
        return Host.text(a.findViewById(id)).trim();
    }

    private static int rows(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    @Test
    public void todayPickedDateMonthAndYear() {
        Date now = new Date();
        String d = new SimpleDateFormat("dd").format(now), m = new SimpleDateFormat("MM").format(now),
                y = new SimpleDateFormat("yyyy").format(now);
        // A second day in the current month that is never today: 02 when today is the 1st,
        // otherwise 01.
        String other = d.equals("01") ? "02" : "01";
        put("t1", "Andi", 0, 600000, d, m, y);
        put("t2", "Budi", 45000, 0, d, m, y);
        put("t3", "Citra", 0, 100000, other, m, y);
        put("t4", "Dodi", 0, 250000, "05", "03", "2025");
        put("t5", "Eko", 20000, 0, "06", "03", "2025");

        Menuadmin menu = Host.start(Menuadmin.class);
        menu.onNavigationItemSelected(((NavigationView) menu.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_transaksi));
        Activity a = Host.follow(menu);
        // Today holds t1 and t2 only, so 600000 in and 45000 out, each shown with a dot between
        // thousands.
        assertEquals("600.000", text(a, R.id.bmasuktotal));
        assertEquals("45.000", text(a, R.id.bkeluartotal));
        assertEquals(2, rows(a));

        Host.click(a, R.id.tbulan);
        // The month adds t3: 600000 + 100000 = 700000 in over three rows. The same sums are stored
        // as strings in the rekap keyed by year followed by month.
        assertEquals("700.000", text(a, R.id.bmasuktotal));
        assertEquals(3, rows(a));
        Rekaptransaksidetil rekap = Host.get(O + "/rekap/" + y + m, Rekaptransaksidetil.class);
        assertEquals("700000", rekap.getMasuk());
        assertEquals("45000", rekap.getKeluar());

        Host.click(a, R.id.ttanggal);
        ((DatePicker) a.findViewById(R.id.simpleDatePicker)).updateDate(2025, 2, 5);
        Host.click(a, R.id.tpilihtanggal);
        assertEquals("05-03-2025", text(a, R.id.ttanggal));
        assertEquals("250.000", text(a, R.id.bmasuktotal));
        assertEquals("0", text(a, R.id.bkeluartotal));
        String row = Host.text(Host.row(a, R.id.recyclerView, 0));
        assertTrue(row, row.contains("Uraian t4") && row.contains("Dodi"));

        Host.click(a, R.id.tbulan); // March 2025: its rekap too
        Host.click(a, R.id.ttahun);
        // The year totals must equal the two stored monthly figures, 700000 + 250000 in and 45000
        // + 20000 out, while the list holds two rows.
        assertEquals("950.000", text(a, R.id.bmasuktotal));
        assertEquals("65.000", text(a, R.id.bkeluartotal));
        assertEquals(2, rows(a));
    }
}
