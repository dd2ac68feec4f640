// Stand-in for Firebase Storage's progress callback (com.google.firebase:firebase-storage, not served).
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {
    void onProgress(ProgressT snapshot);
}
