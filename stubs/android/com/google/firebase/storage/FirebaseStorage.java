// Stand-in for Firebase Storage (com.google.firebase:firebase-storage, not served): objects are files under a
// folder on this machine (system property "firebase.storage.dir", else <app files>/firebase-storage, else
// <tmp>/firebase-storage); work runs on the main looper after the call returns. Only the members the app calls.
package com.google.firebase.storage;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {

    private static FirebaseStorage instance;

    private final Context context;
    private final File root;

    private FirebaseStorage(Context context, File root) {
        this.context = context;
        this.root = root;
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            Context context = null;
            try {
                context = FirebaseApp.getInstance().getApplicationContext();
            } catch (IllegalStateException notInitialized) {
                // no FirebaseApp: file:// sources only, kept under the temporary folder
            }
            String dir = System.getProperty("firebase.storage.dir");
            File root;
            if (dir != null) {
                root = new File(dir);
            } else if (context != null) {
                root = new File(context.getFilesDir(), "firebase-storage");
            } else {
                root = new File(System.getProperty("java.io.tmpdir"), "firebase-storage");
            }
            instance = new FirebaseStorage(context, root);
        }
        return instance;
    }

    /** The reference to the root of the storage. */
    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    Context getContext() {
        return context;
    }

    File fileOf(String path) {
        return new File(root, path);
    }
}
