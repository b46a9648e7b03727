// Stand-in for Firebase Storage's StorageReference: an in-process working replacement (see README).
package com.google.firebase.storage;

public class StorageReference {

    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    /** The child at a relative path, which may hold '/'. */
    public StorageReference child(String path) {
        String joined = (this.path + "/" + path).replaceAll("/+", "/").replaceAll("^/|/$", "");
        return new StorageReference(joined);
    }

    /** Stores the bytes at once; the task's listeners hear about it on the main looper. */
    public UploadTask putBytes(byte[] bytes) {
        return new UploadTask(path, bytes);
    }
}
