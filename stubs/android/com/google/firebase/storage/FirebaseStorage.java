// Stand-in for Firebase Storage (com.google.firebase:firebase-storage, not served): objects are files under a
// folder on this machine (system property "firebase.storage.dir", else <app files>/firebase-storage, else
// <tmp>/firebase-storage); work runs on the main looper after the call returns. Objects shipped with it (stubs/storage,
// on the class path under firebase-storage/: the seed's balance files) are put in the folder when it has none of that
// name. Only the members the app calls.
package com.google.firebase.storage;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Stream;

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
            addShipped(root);
            instance = new FirebaseStorage(context, root);
        }
        return instance;
    }

    /** Copies the objects shipped under firebase-storage/ on the class path that the folder has not. */
    private static void addShipped(File root) {
        URL shipped = FirebaseStorage.class.getResource("/firebase-storage");
        if (shipped == null) {
            return;
        }
        try {
            Path from = Paths.get(shipped.toURI());
            List<Path> objects;
            try (Stream<Path> walk = Files.walk(from)) {
                objects = walk.filter(Files::isRegularFile).toList();
            }
            for (Path object : objects) {
                Path to = root.toPath().resolve(from.relativize(object).toString());
                if (!Files.exists(to)) {
                    Files.createDirectories(to.getParent());
                    Files.copy(object, to);
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("cannot put the shipped objects in " + root, e);
        }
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
