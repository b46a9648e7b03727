/*
 * Exercises the discussion forum over one seeded question that is stored under a pushed key. It
 * covers listing and posting questions, with and without a photo, and then opening a question to
 * answer it. Assertions read both the rendered rows and the stored records. The answer case also
 * checks that the asker's device token appears in a recorded outgoing request.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The forum: questions listed and posted (optional photo), answers listed and posted. */
@RunWith(RobolectricTestRunner.class)
public class DiskusiTest {
    /**
     * Key of the seeded question; the answer test builds its jawaban path and its comment-count
     * path from it.
     */
    private String q1;

    @Before
    public void setUp() {
        Host.reset();
        Host.login("0800", "Bimbel Cerdas", "0811", "k", "Sari", "siswa", "6", "Jl. A", "1");
        // Another user's question, under a pushed key as Diskusi writes it.
        q1 = FirebaseDatabase.getInstance().getReference("diskusi").push().getKey();
        // The stored count of 2 is what the list must show as 2 jawaban, and what one new answer
        // must raise to 3.
        Host.put("diskusi/" + q1, new Diskusitanyadetil(q1, "0822", "01-12-2026 10:00", "Dodi", "Apa itu pecahan?", "", 2, "token-dodi", "1", ""));
    }

    @Test
    public void questionsAreListedAndPostedWithAPhoto() throws Exception {
        Activity diskusi = Host.start(Diskusi.class);
        List<String> rows = Host.rows(diskusi, R.id.recyclerView);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).contains("Apa itu pecahan?") && rows.get(0).contains("2 jawaban"));

        // An empty question is refused with a toast and writes nothing, so the count stays at the
        // one seeded record.
        Host.click(diskusi, R.id.tkirim);
        assertEquals("Kolom Pertanyaan Tidak Boleh Kosong", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Host.count("diskusi"));

        ((Diskusi) diskusi).onActivityResult(71, Activity.RESULT_OK, new Intent().setData(Host.picked().getData()));
        Host.pumpUntil(() -> "Uploaded".equals(ShadowToast.getTextOfLatestToast()));
        Host.type(diskusi, R.id.etanya, "Bagaimana membagi pecahan?");
        Host.click(diskusi, R.id.tkirim);

        List<Diskusitanyadetil> all = Host.children("diskusi", Diskusitanyadetil.class);
        assertEquals(2, all.size());
        // Pushed keys sort by creation time, so the new question follows the seeded one at index
        // 1.
        Diskusitanyadetil baru = all.get(1);
        assertEquals("Bagaimana membagi pecahan?", baru.getPertanyaan());
        assertEquals("Sari", baru.getNama());
        assertEquals("0811", baru.getIdpenanya());
        assertEquals(0, (int) baru.getJumlahkomentar());
        // The photo field begins with file:, the scheme of the URI that Host.picked returns.
        assertTrue(baru.getFoto().startsWith("file:"));
        assertTrue(Host.rows(diskusi, R.id.recyclerView).get(1).contains("Bagaimana membagi pecahan?"));
    }

    @Test
    public void aQuestionTakesAnAnswerAndCountsIt() {
        Activity diskusi = Host.start(Diskusi.class);
        // Row 0 is built and bound by the screen's own adapter, so its click opens the answer
        // screen as a real tap would.
        Host.row(diskusi, R.id.recyclerView, 0).findViewById(R.id.bartikelpanjang).performClick();
        Activity jawaban = Host.follow(diskusi);
        assertTrue(Host.text(jawaban).contains("Apa itu pecahan?"));
        Host.pumpUntil(() -> "Sari".equals(((Diskusijawaban) jawaban).nama)); // its session thread

        Host.click(jawaban, R.id.tkirim);
        // Sending with an empty box writes no answer.
        assertEquals(0, Host.count("diskusi/" + q1 + "/jawaban"));

        Host.type(jawaban, R.id.echat, "Bagian dari keseluruhan");
        Host.click(jawaban, R.id.tkirim);
        List<Diskusijawabandetil> answers = Host.children("diskusi/" + q1 + "/jawaban", Diskusijawabandetil.class);
        assertEquals(1, answers.size());
        assertEquals("Bagian dari keseluruhan", answers.get(0).getIsichat());
        assertEquals("Sari", answers.get(0).getNama());
        // The question's comment count goes from 2 to 3 after the one answer.
        assertEquals(3, (int) Host.get("diskusi/" + q1 + "/jumlahkomentar", Integer.class));
        assertTrue(Host.rows(jawaban, R.id.recyclerView).get(0).contains("Bagian dari keseluruhan"));
        // The notification request leaves on a background thread, so the test pumps until a
        // request holding the asker's token is recorded.
        assertTrue(Host.pumpUntil(() -> !Host.requests("token-dodi").isEmpty()));
    }
}
