// Stand-in for Firebase Storage's upload (com.google.firebase:firebase-storage, not served): copies the source
// into the storage folder in chunks on the main looper, reporting progress, then completes as a Task from
// com.google.android.gms.tasks. Only the members the app calls.
package com.google.firebase.storage;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class UploadTask extends Task<UploadTask.TaskSnapshot> {

    private static final int CHUNK = 256 * 1024;

    /** The state of the upload when it is reported. */
    public class TaskSnapshot {
        private final long bytesTransferred;

        TaskSnapshot(long bytesTransferred) {
            this.bytesTransferred = bytesTransferred;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        /** Size of the source, or -1 while it is not known. */
        public long getTotalByteCount() {
            return totalByteCount;
        }

        public StorageReference getStorage() {
            return reference;
        }
    }

    private final StorageReference reference;
    private final Uri source;
    private final TaskCompletionSource<TaskSnapshot> completion = new TaskCompletionSource<>();
    private final List<OnProgressListener<? super TaskSnapshot>> progressListeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private long totalByteCount = -1;
    private long transferred;
    private InputStream in;
    private OutputStream out;
    private File partial;

    UploadTask(StorageReference reference, Uri source) {
        this.reference = reference;
        this.source = source;
    }

    void start() {
        main.post(this::open);
    }

    private void open() {
        try {
            if (source == null) {
                throw new IOException("no file to upload");
            }
            Context context = reference.getStorage().getContext();
            if ("file".equals(source.getScheme())) {
                File file = new File(source.getPath());
                totalByteCount = file.length();
                in = new FileInputStream(file);
            } else if (context != null) {
                try (AssetFileDescriptor fd = context.getContentResolver().openAssetFileDescriptor(source, "r")) {
                    if (fd != null && fd.getLength() >= 0) {
                        totalByteCount = fd.getLength();
                    }
                } catch (IOException | RuntimeException sizeUnknown) {
                    // the size stays unknown (-1)
                }
                in = context.getContentResolver().openInputStream(source);
                if (in == null) {
                    throw new IOException("cannot open " + source);
                }
            } else {
                throw new IOException("cannot open " + source + " without an application context");
            }
            File target = reference.file();
            File dir = target.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            partial = new File(dir, target.getName() + ".part");
            out = new FileOutputStream(partial);
            main.post(this::copyChunk);
        } catch (IOException | RuntimeException e) {
            fail(e);
        }
    }

    private void copyChunk() {
        try {
            byte[] buffer = new byte[CHUNK];
            int n = in.read(buffer);
            if (n < 0) {
                finish();
                return;
            }
            out.write(buffer, 0, n);
            transferred += n;
            TaskSnapshot snapshot = new TaskSnapshot(transferred);
            for (OnProgressListener<? super TaskSnapshot> listener : new ArrayList<>(progressListeners)) {
                listener.onProgress(snapshot);
            }
            main.post(this::copyChunk);
        } catch (IOException | RuntimeException e) {
            fail(e);
        }
    }

    private void finish() throws IOException {
        closeStreams();
        totalByteCount = transferred;
        File target = reference.file();
        if (target.exists() && !target.delete()) {
            throw new IOException("cannot replace " + target);
        }
        if (!partial.renameTo(target)) {
            throw new IOException("cannot write " + target);
        }
        completion.setResult(new TaskSnapshot(transferred));
    }

    private void fail(Exception e) {
        closeStreams();
        if (partial != null) {
            partial.delete();
        }
        completion.setException(e instanceof StorageException ? e : StorageException.of(e));
    }

    private void closeStreams() {
        try {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        } catch (IOException ignored) {
            // the copy already ended
        }
        in = null;
        out = null;
    }

    /** Calls listener on the main thread after each chunk is stored. */
    public UploadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
        progressListeners.add(listener);
        return this;
    }

    @Override
    public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        completion.getTask().addOnSuccessListener(listener);
        return this;
    }

    @Override
    public UploadTask addOnSuccessListener(Activity activity, OnSuccessListener<? super TaskSnapshot> listener) {
        completion.getTask().addOnSuccessListener(activity, listener);
        return this;
    }

    @Override
    public UploadTask addOnSuccessListener(Executor executor, OnSuccessListener<? super TaskSnapshot> listener) {
        completion.getTask().addOnSuccessListener(executor, listener);
        return this;
    }

    @Override
    public UploadTask addOnFailureListener(OnFailureListener listener) {
        completion.getTask().addOnFailureListener(listener);
        return this;
    }

    @Override
    public UploadTask addOnFailureListener(Activity activity, OnFailureListener listener) {
        completion.getTask().addOnFailureListener(activity, listener);
        return this;
    }

    @Override
    public UploadTask addOnFailureListener(Executor executor, OnFailureListener listener) {
        completion.getTask().addOnFailureListener(executor, listener);
        return this;
    }

    @Override
    public UploadTask addOnCompleteListener(OnCompleteListener<TaskSnapshot> listener) {
        completion.getTask().addOnCompleteListener(task -> listener.onComplete(this));
        return this;
    }

    @Override
    public UploadTask addOnCompleteListener(Activity activity, OnCompleteListener<TaskSnapshot> listener) {
        completion.getTask().addOnCompleteListener(activity, task -> listener.onComplete(this));
        return this;
    }

    @Override
    public UploadTask addOnCompleteListener(Executor executor, OnCompleteListener<TaskSnapshot> listener) {
        completion.getTask().addOnCompleteListener(executor, task -> listener.onComplete(this));
        return this;
    }

    @Override
    public Exception getException() {
        return completion.getTask().getException();
    }

    @Override
    public TaskSnapshot getResult() {
        return completion.getTask().getResult();
    }

    @Override
    public <X extends Throwable> TaskSnapshot getResult(Class<X> exceptionType) throws X {
        return completion.getTask().getResult(exceptionType);
    }

    @Override
    public boolean isCanceled() {
        return completion.getTask().isCanceled();
    }

    @Override
    public boolean isComplete() {
        return completion.getTask().isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return completion.getTask().isSuccessful();
    }
}
