// Stand-in for Firebase Storage's FirebaseStorage: an in-process working replacement (see README).
package com.google.firebase.storage;

import android.content.Context;

import java.io.File;

/** Keeps uploaded files under the app's files dir, in "storage/<path>". */
public class FirebaseStorage {

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }

    /** The app gives no Context, so the running application is asked for (it is set under Robolectric too). */
    static File fileFor(String path) throws ReflectiveOperationException {
        Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        if (app == null) throw new IllegalStateException("No running application to store files in");
        // Files stay on this device and go with the app's data, unlike Firebase's cloud bucket.
        return new File(new File(app.getFilesDir(), "storage"), path);
    }
}
