/*
 * Tests the forgot-password screen reached from Loginhp's tlupa. lupa opens Loginhp with the
 * institution extras, follows the tap and checks the header. It then types a phone and sends,
 * after which the screen must be finishing. A known admin phone gets one SMS request carrying its
 * stored password, while an unknown phone only gets a toast and no request at all.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** P10: forgot password, from Loginhp's tlupa. */
@RunWith(RobolectricTestRunner.class)
public class LupapasswordTest {
    @Before
    public void setUp() {
        Host.reset();
        Host.put("bimbel/0811111", new Bimbeldetil("b1", "0811111", "Bimbel A&B", "0811111", "Kec", "Kab", "Jl. Mawar 1", "", "10", 0, "1", "0", "Kota", "", "", 0));
        Host.put("0811111/admin/0811111", new Admindetil("b1", "0811111", "Bimbel A&B", "Pemilik", "0811111", "333333", "Jl. Mawar 1", "", "", "", "", "0", 0));
    }

    private static Activity lupa(String hp) {
        Activity login = Host.start(Loginhp.class, new Intent(Host.context(), Loginhp.class)
                .putExtra("hppemilik", "0811111").putExtra("namabimbel", "Bimbel A&B").putExtra("alamatbimbel", "Jl. Mawar 1"));
        Host.click(login, R.id.tlupa);
        Activity a = Host.follow(login);
        assertTrue(Host.text(a).contains("Bimbel A&B\nJl. Mawar 1"));
        Host.type(a, R.id.ehplupa, hp);
        Host.click(a, R.id.tkirimsms);
        assertTrue(a.isFinishing());
        return a;
    }

    @Test
    public void aKnownPhoneIsSentItsPassword() {
        lupa("0811111");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("SMS Password telah dikirimkan"));
        // Unlike the message in LoginhpTest, this one has a single %20 before the institution
        // name, so the two bodies are not interchangeable.
        assertEquals(1, Host.requests("nomor=0811111&pesan=Password%20Login%20ke%20Aplikasi%20Bimbel%20A%26B%20adalah%20333333").size());
        assertTrue(Host.requests("http://sms").isEmpty());
    }

    @Test
    public void anUnknownPhoneIsNotFound() {
        lupa("0899999");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Akun Anda Tidak ditemukan"));
        // requests is read here as a whole collection, so the test fails on any request at all,
        // not only an SMS.
        assertEquals(0, Host.requests.size());
    }
}
