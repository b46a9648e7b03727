// Stand-in for Firebase Storage's StorageMetadata: an in-process working replacement (see README).
package com.google.firebase.storage;

import android.net.Uri;

public class StorageMetadata {

    private final Uri downloadUrl;

    StorageMetadata(Uri downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /** A file: Uri of the stored bytes. */
    public Uri getDownloadUrl() {
        return downloadUrl;
    }
}
