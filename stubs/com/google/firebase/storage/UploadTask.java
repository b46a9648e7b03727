// Stand-in for Firebase Storage's UploadTask: an in-process working replacement (see README).
package com.google.firebase.storage;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * An upload that writes its file when made. On the main looper it then reports progress (all bytes)
 * and success, or failure. Listeners added after that are called (posted) straight away.
 */
public class UploadTask {

    private final List<OnProgressListener<? super TaskSnapshot>> progressListeners = new ArrayList<>();
    private final List<OnSuccessListener<? super TaskSnapshot>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private TaskSnapshot result;
    private Exception error;
    private boolean done;

    UploadTask(String path, byte[] bytes) {
        try {
            File file = FirebaseStorage.fileFor(path);
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            result = new TaskSnapshot(bytes.length, new StorageMetadata(Uri.fromFile(file)));
        } catch (Exception e) {
            // Failures reach listeners as the raw exception, such as IllegalStateException when no
            // application is running, not as Firebase's StorageException.
            error = e;
        }
        post(this::finish);
    }

    public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        if (!done) successListeners.add(listener);
        else if (result != null) post(() -> listener.onSuccess(result));
        return this;
    }

    public UploadTask addOnFailureListener(OnFailureListener listener) {
        if (!done) failureListeners.add(listener);
        else if (error != null) post(() -> listener.onFailure(error));
        return this;
    }

    public UploadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
        if (!done) progressListeners.add(listener);
        else if (result != null) post(() -> listener.onProgress(result));
        return this;
    }

    private void finish() {
        done = true;
        if (result != null) {
            for (OnProgressListener<? super TaskSnapshot> l : progressListeners) l.onProgress(result);
            for (OnSuccessListener<? super TaskSnapshot> l : successListeners) l.onSuccess(result);
        } else {
            for (OnFailureListener l : failureListeners) l.onFailure(error);
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static class TaskSnapshot {

        private final long bytes;
        private final StorageMetadata metadata;

        TaskSnapshot(long bytes, StorageMetadata metadata) {
            this.bytes = bytes;
            this.metadata = metadata;
        }

        public long getBytesTransferred() {
            return bytes;
        }

        public long getTotalByteCount() {
            return bytes;
        }

        public StorageMetadata getMetadata() {
            return metadata;
        }
    }
}
