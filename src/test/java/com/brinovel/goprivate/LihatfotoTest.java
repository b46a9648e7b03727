/*
 * Checks that tapping a tutor's profile photo opens it full-screen. The test uploads a real PNG to
 * Firebase Storage and stores its download address in the tutor's record, where the profile screen
 * reads it. It then starts the profile as a logged-in student and follows the next started screen
 * to inspect its intent extra and its image.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.google.firebase.storage.FirebaseStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class LihatfotoTest {
    @Before
    public void setUp() {
        Host.reset();
    }

    /** Tapping a tutor's photo opens Lihatfoto with it under "alamatfoto", and the image is shown. */
    @Test
    public void showsThePhotoItIsGiven() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // A one-slot array lets the success listener pass the download address out of the lambda.
        // The slot is only filled once Host.pump runs the listener, so the record write has to
        // come after the pump.
        String[] url = new String[1];
        FirebaseStorage.getInstance().getReference().child("profil/budi").putBytes(png.toByteArray())
                .addOnSuccessListener(s -> url[0] = s.getMetadata().getDownloadUrl().toString());
        Host.pump();
        DaftartutorumumTest.tutor("0844", "Budi", "Matematika", "Fisika");
        Host.put("0811/tutor/0844/foto", url[0]); // as Uploadprofil writes it
        Host.login("0811", "Bimbel A", "0833", "k", "Sari", "siswa", "5", "Jl. B", "1");
        Profiltutorumum profile = Host.start(Profiltutorumum.class,
                new Intent(Host.context(), Profiltutorumum.class).putExtra("hptutor", "0844"));

        Host.click(profile, R.id.ifototutor);
        Activity screen = Host.follow(profile);
        assertTrue(screen instanceof Lihatfoto);
        assertEquals(url[0], screen.getIntent().getStringExtra("alamatfoto"));
        // The image loads asynchronously, so the check polls until a drawable exists. For the
        // source picture, 48 * 2 / 3 = 32, which equals its height.
        ImageView image = screen.findViewById(R.id.ilihatfoto);
        // Glide fits the 48x32 picture to the view: the drawable keeps its 3:2 shape
        assertTrue(Host.pumpUntil(() -> image.getDrawable() != null
                && image.getDrawable().getIntrinsicWidth() * 2 / 3 == image.getDrawable().getIntrinsicHeight()));
    }
}
