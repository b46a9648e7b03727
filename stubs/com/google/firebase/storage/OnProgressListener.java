// Stand-in for Firebase Storage's OnProgressListener: an in-process working replacement (see README).
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {

    void onProgress(ProgressT snapshot);
}
