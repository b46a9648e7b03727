/*
 * Tests the tutor's side of online classes. The tutor is set up by MenututorTest.tutor, and all
 * class data sits under KT. The first test checks the price floor and that a second join is
 * refused. The second lists enrolled students, posts to the class, answers the post and edits the
 * price through Kelasonlinetutoredit. The third seeds active enrolments dated to another month and
 * expects opening Kelasonline to end them and to pay the tutor and each student's centre.
 */
package com.brinovel.goprivate;

import static com.brinovel.goprivate.MenututorTest.O;
import static com.brinovel.goprivate.MenututorTest.S;
import static com.brinovel.goprivate.MenututorTest.T;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The tutor's online class: joining, posting, editing the price, answering a post. */
@RunWith(RobolectricTestRunner.class)
public class KelasonlineTutorTest {
    /**
     * Root of this tutor's online-class record. harga, saldo and the kelasonline posts are all
     * read as its children.
     */
    static final String KT = "kelasonline/tutor/" + T;

    @Before
    public void setUp() {
        Host.reset();
    }

    @Test
    public void joinsOnceAbove10000() {
        MenututorTest.tutor(0);
        Menututor home = Host.start(Menututor.class);
        Host.click(home, R.id.kkelasonline);
        Kelasonlineinputtutor join = (Kelasonlineinputtutor) Host.follow(home);
        // A price of exactly 10000 is refused, so the price must be strictly above it, and no
        // record is written.
        Host.type(join, R.id.eharga, "10000");
        Host.click(join, R.id.tpesan);
        assertEquals("Harga Harus Lebih dari Rp 10.000,-", ShadowToast.getTextOfLatestToast());
        assertNull(Host.get(KT, Kelasonlinetutordetil.class));

        Host.type(join, R.id.eharga, "25000");
        Host.click(join, R.id.tpesan);
        Kelasonlinetutordetil k = Host.get(KT, Kelasonlinetutordetil.class);
        assertEquals("25000|Bu Ani|" + O, k.getHarga() + "|" + k.getNama() + "|" + k.getHppemilik());
        // 25000 passes. The record carries the tutor's name and centre, and the screen finishes.
        assertTrue(join.isFinishing());

        // A new join screen for a tutor who is already registered is refused, and the stored price
        // stays 25000 instead of 40000.
        join = Host.start(Kelasonlineinputtutor.class);
        Host.type(join, R.id.eharga, "40000");
        Host.click(join, R.id.tpesan);
        assertEquals("Anda telah terdaftar", ShadowToast.getTextOfLatestToast());
        assertEquals(Integer.valueOf(25000), Host.get(KT + "/harga", Integer.class));
    }

    @Test
    public void postsATaskListsPostsAndStudentsEditsPriceAndAnswersAPost() {
        MenututorTest.tutor(0);
        Host.put(KT, new Kelasonlinetutordetil(MenututorTest.key(), "1", O, "Bu Ani", T, "Matematika", 12, "", "", "1", "0",
                0, 1, 0, 25000, "1 Des 2025 10:00"));
        String e = MenututorTest.key();
        Host.put("kelasonline/siswa/" + e, new Kelasonlinesiswadetil(e, O, T, "Bu Ani", "Matematika", "", 25000, "Budi", S,
                "8", "siswa", "", "", "1", 0, 0, 0, 0));
        Menututor home = Host.start(Menututor.class);
        Host.click(home, R.id.kkelasonlinecek);
        Kelasonline kelas = (Kelasonline) Host.follow(home);
        // Only the one seeded enrolment for this tutor shows in rsiswa.
        assertEquals(1, Host.rows(kelas, R.id.rsiswa).size());
        assertTrue(Host.rows(kelas, R.id.rsiswa).get(0).contains("Budi"));

        Host.click(kelas, R.id.ttanya);
        assertEquals("Kolom Pertanyaan Tidak Boleh Kosong", ShadowToast.getTextOfLatestToast());
        Host.type(kelas, R.id.etanya, "Kerjakan soal halaman 10");
        Host.click(kelas, R.id.ttanya);
        List<String> posts = Host.rows(kelas, R.id.recyclerView);
        assertEquals(1, posts.size());
        assertTrue(posts.get(0), posts.get(0).contains("Kerjakan soal halaman 10") && posts.get(0).contains("0 jawaban"));
        // A tutor's post leaves the enrolments alone. No jumlahtanya appears at the list root, and
        // there is still one enrolment.
        assertNull(Host.get("kelasonline/siswa/jumlahtanya", Integer.class));
        assertEquals(1, Host.count("kelasonline/siswa"));

        Host.row(kelas, R.id.recyclerView, 0).findViewById(R.id.bartikelpanjang).performClick();
        Kelasonlinejawaban answer = (Kelasonlinejawaban) Host.follow(kelas);
        Host.type(answer, R.id.echat, "Nomor 3 pakai rumus luas");
        Host.click(answer, R.id.tkirim);
        assertTrue(Host.rows(answer, R.id.recyclerView).get(0).contains("Nomor 3 pakai rumus luas"));
        Kelasonlinetanyadetil post = Host.first(KT + "/kelasonline", Kelasonlinetanyadetil.class);
        // Answering the post raises its jumlahkomentar to 1, read back from the first post under
        // KT.
        assertEquals(Integer.valueOf(1), post.getJumlahkomentar());

        Host.click(kelas, R.id.tedit);
        Kelasonlinetutoredit edit = (Kelasonlinetutoredit) Host.follow(kelas);
        // The edit screen opens filled with the current price.
        assertEquals("25000", ((TextView) edit.findViewById(R.id.eharga)).getText().toString());
        Host.type(edit, R.id.eharga, "30000");
        Host.click(edit, R.id.tpesan);
        assertEquals("Edit Berhasil", ShadowToast.getTextOfLatestToast());
        assertEquals(Integer.valueOf(30000), Host.get(KT + "/harga", Integer.class));
    }

    @Test
    public void classesFromAnEarlierMonthEndOnTheirDayAndPayTheTutorAndEachStudentsCentre() {
        MenututorTest.tutor(0);
        Host.put(KT, new Kelasonlinetutordetil(MenututorTest.key(), "1", O, "Bu Ani", T, "Matematika", 12, "", "", "1", "0",
                0, 1, 0, 25000, "1 Des 2025 10:00"));
        // Gives a 1-based month that is never the current one. Calendar.MONTH counts from 0, so in
        // March (2) this is 3 % 12 + 1 = 4, and in December (11) it wraps to 1.
        int otherMonth = (java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1) % 12 + 1;
        // Both enrolments below have status 2, that month and the year 2025. One belongs to centre
        // O at 20000, the other to centre 0899 at 40000.
        String e = MenututorTest.key();
        Host.put("kelasonline/siswa/" + e, new Kelasonlinesiswadetil(e, O, T, "Bu Ani", "Matematika", "", 20000, "Budi", S,
                "8", "siswa", "", "", "2", 5, 1, otherMonth, 2025));
        String f = MenututorTest.key();
        Host.put("kelasonline/siswa/" + f, new Kelasonlinesiswadetil(f, "0899", T, "Bu Ani", "Matematika", "", 40000, "Sari",
                "0898", "8", "siswa", "", "", "2", 5, 1, otherMonth, 2025));
        // The assertions below add to a base saldo of 1000 for each centre, as these records put
        // it.
        for (String centre : new String[] {O, "0899"}) {
            Host.put("bimbel/" + centre, new Bimbeldetil("b", centre, "Bimbel", centre, "", "", "", "", "70", 0, "1", "0", "", "", "", 1000));
        }
        // Opening the tutor's class is what runs the expiry, so no click comes before the checks.
        Host.start(Kelasonline.class, new android.content.Intent(Host.context(), Kelasonline.class).putExtra("hptutor", T));
        // The expired enrolment drops from status 2 back to 1.
        assertEquals("1", Host.get("kelasonline/siswa/" + e + "/status", String.class));
        // The tutor receives 70% of each price: 14000 of 20000 plus 28000 of 40000.
        assertEquals(Integer.valueOf(14000 + 28000), Host.get(KT + "/saldo", Integer.class));
        // Each centre receives 15% of its own student's price on top of 1000: 3000 of 20000 for O,
        // and 6000 of 40000 for 0899.
        assertEquals(Integer.valueOf(1000 + 3000), Host.get("bimbel/" + O + "/saldo", Integer.class));
        assertEquals(Integer.valueOf(1000 + 6000), Host.get("bimbel/0899/saldo", Integer.class));
    }
}
