/*
 * Persists one byte array per (scope, url) pair in the app's private files directory and reads it
 * back. The file name comes from a SHA-256 hash of the pair. AtomicFile handles the write, so a
 * reader sees either the old or the new contents. The method is static synchronized, so reads and
 * writes from different threads in this process run one at a time.
 */
package app.plugin;

import android.content.Context;
import android.os.*;
import android.util.AtomicFile;

import java.io.*;
import java.security.MessageDigest;

public class SecretStore {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Stores bytes for (scope, url) in the app's files; with null bytes returns the stored ones, or null. */
    public static synchronized byte[] readOrWrite(Context ctx, String scope, String url, byte[] bytes) throws Exception {
        String name = "secret_";
        // Scope and url are joined with a newline before hashing, giving a 32-byte digest; each
        // digest byte goes through ValueConverter(0).b and its result is appended to the prefix.
        for (byte b : MessageDigest.getInstance("SHA-256").digest((scope + "\n" + url).getBytes("UTF-8"))) {
            name += new app.hotupdate.ValueConverter(0).b(b);
        }
        AtomicFile file = new AtomicFile(new File(ctx.getFilesDir(), name));
        // A null bytes argument means read, and a missing file gives null rather than an
        // exception.
        if (bytes == null) {
            return file.getBaseFile().exists() ? file.readFully() : null;
        }
        FileOutputStream out = file.startWrite();
        out.write(bytes);
        file.finishWrite(out);
        return bytes;
    }
}
