// Stand-in for Firebase Storage's object reference (com.google.firebase:firebase-storage, not served): a path
// under the storage folder on this machine; download URLs are file:// URIs. Only the members the app calls.
package com.google.firebase.storage;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;

public class StorageReference {

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    /** The reference at pathString below this one ("a//b/" is "a/b"). */
    public StorageReference child(String pathString) {
        StringBuilder joined = new StringBuilder(path);
        for (String part : pathString.split("/")) {
            if (part.isEmpty()) {
                continue;
            }
            if (part.equals(".") || part.equals("..")) {
                throw new IllegalArgumentException("invalid path segment: " + part);
            }
            if (joined.length() > 0) {
                joined.append('/');
            }
            joined.append(part);
        }
        return new StorageReference(storage, joined.toString());
    }

    /** The path from the root, without a leading "/". */
    public String getPath() {
        return "/" + path;
    }

    public FirebaseStorage getStorage() {
        return storage;
    }

    File file() {
        return storage.fileOf(path);
    }

    /** Copies the content at uri (file:// or content://) to this reference. */
    public UploadTask putFile(Uri uri) {
        UploadTask task = new UploadTask(this, uri);
        task.start();
        return task;
    }

    /** A URL that loads the stored object (a file:// URI); fails with ERROR_OBJECT_NOT_FOUND if there is none. */
    public Task<Uri> getDownloadUrl() {
        final TaskCompletionSource<Uri> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            File file = file();
            if (file.isFile()) {
                source.setResult(Uri.fromFile(file));
            } else {
                source.setException(StorageException.notFound(getPath()));
            }
        });
        return source.getTask();
    }

    /** Deletes the stored object; fails with ERROR_OBJECT_NOT_FOUND if there is none. */
    public Task<Void> delete() {
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            File file = file();
            if (!file.isFile()) {
                source.setException(StorageException.notFound(getPath()));
            } else if (!file.delete()) {
                source.setException(StorageException.of(new java.io.IOException("cannot delete " + file)));
            } else {
                source.setResult(null);
            }
        });
        return source.getTask();
    }

    @Override
    public String toString() {
        return "local-storage:" + getPath();
    }
}
