/*
 * Downloads, stages and confirms hot-update patch files and reports their state as a map. Files
 * live in the app's hot_update directory: download.part while downloading, pending.patch once
 * staged and current.patch after a confirmed start. The matching patch ids and the confirming
 * process id live in a private preferences file. apply fills pending, confirm promotes pending
 * when its id is the one now running, and status reads everything back. context must be set before
 * any of these calls.
 */
package app.hotupdate;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Process;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Hot-update state of the app: a patch downloaded by apply() is staged as pending until a startup
 * running it is confirmed. State lives in the app's private storage; confirmation is per process.
 */
public class UpdateManager {
    /** Set by the start before the plugin is registered. */
    public static Context context;
    /**
     * Reset at the start of every apply; setting it ends the copy loop at its next chunk.
     */
    public static final AtomicBoolean cancelled = new AtomicBoolean();
    /** The running download, disconnected by "cancel". */
    public static volatile HttpURLConnection connection;

    static SharedPreferences prefs() {
        // MODE_PRIVATE limits the preferences file to this app; every patch id and the confirmed
        // pid are stored here.
        return context.getSharedPreferences("hot_update", Context.MODE_PRIVATE);
    }

    public static File storageDir() {
        File dir = new File(context.getFilesDir(), "hot_update");
        // Creates the directory when it is missing and returns it either way.
        dir.mkdirs();
        return dir;
    }

    public static void fail(String code, String message) {
        // Always throws, so code after a fail call runs only when its check passed.
        throw new HotUpdateException(code, message);
    }

    /** The last argument is the caller's default-argument mask; no optional fields are sent. */
    public static void emitStatus(ProgressSink sink, String id, String state, long downloaded, int defaults) {
        // Each event is a fresh map holding only the id, the state and the byte count.
        Map<String, Object> event = new HashMap<>();
        event.put("patchId", id);
        event.put("state", state);
        event.put("downloaded", downloaded);
        sink.emit(event);
    }

    public static Map<String, Object> status() {
        SharedPreferences p = prefs();
        Map<String, Object> m = new HashMap<>();
        // Patches are applied only to release (not debuggable) builds.
        m.put("releaseMode", (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0);
        // A stored pendingPatchId is reported only while pending.patch exists; without the file it
        // reads as null.
        m.put("pendingPatchId", new File(storageDir(), "pending.patch").isFile() ? p.getString("pendingPatchId", null) : null);
        m.put("compiledPatchId", p.getString("compiledPatchId", null));
        m.put("resourcePatchId", p.getString("resourcePatchId", null));
        // Tied to the process id: after a restart the stored pid no longer matches, so this reads
        // false until confirm runs again in the new process.
        m.put("startupConfirmed", p.getInt("confirmedPid", -1) == Process.myPid());
        return m;
    }

    /** Records that this process started fine running the given patches. */
    public static Map<String, Object> confirm(String compiledPatchId, String resourcePatchId) {
        // All three values go into one editor and are committed together below.
        SharedPreferences.Editor e = prefs().edit().putInt("confirmedPid", Process.myPid())
                .putString("compiledPatchId", compiledPatchId).putString("resourcePatchId", resourcePatchId);
        // The pending patch is the running one now.
        if (!compiledPatchId.isEmpty() && compiledPatchId.equals(prefs().getString("pendingPatchId", null))) {
            File dir = storageDir();
            // The staged file is renamed to current.patch in the same directory.
            new File(dir, "pending.patch").renameTo(new File(dir, "current.patch"));
            e.remove("pendingPatchId");
        }
        // commit writes synchronously, so the new state is saved before status is built.
        e.commit();
        return status();
    }

    /** Downloads args "url" (optional "sha256") and stages it as pending patch args "patchId". */
    public static synchronized Map<String, Object> apply(Map args, ProgressSink events) throws Exception {
        Object url = args.get("url"), id = args.get("patchId"), sha = args.get("sha256");
        // A url that is missing or not a string, or a patchId that is missing, not a string or
        // empty, fails as invalid_args before any network work.
        if (!(url instanceof String) || !(id instanceof String) || ((String) id).isEmpty()) {
            fail("invalid_args", "url and patchId are required");
        }
        String patchId = (String) id;
        // Cleared here so a cancel left over from an earlier download does not stop this one.
        cancelled.set(false);
        File dir = storageDir(), part = new File(dir, "download.part");
        long downloaded = 0;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL((String) url).openConnection();
            // 15000 ms to connect and 30000 ms between reads; a timeout is an IOException and ends
            // as download_failed.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // Published before the response is awaited, so a cancel can disconnect even while the
            // connect or the first read is pending.
            connection = conn;
            int code = conn.getResponseCode();
            // Integer division keeps the status class: 200 to 299 give 2, while 304 gives 3 and
            // 404 gives 4, and those fail.
            if (code / 100 != 2) {
                fail("download_failed", "HTTP " + code);
            }
            long total = conn.getContentLengthLong();
            // Checked only when the length is known; e.g. 50 MB to download with 55 MB free leaves
            // 5 MB, below the 8388608-byte margin, so the download fails as no_space.
            if (total > 0 && dir.getUsableSpace() - total < 8388608L) {
                fail("no_space", "Insufficient storage");
            }
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // ResultHandler kind 0 is bound to the sink and the patch id, and gets the running
            // byte total after every chunk.
            ResultHandler progress = new ResultHandler(new o5.m_2(), events, patchId, 0);
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[16384];
                // read returns -1 only at the end of the stream; a zero-length read just goes
                // round again.
                for (int n; (n = in.read(buf)) >= 0; ) {
                    // The flag is checked before writing, so a chunk read after a cancel is
                    // neither written nor hashed.
                    if (cancelled.get()) {
                        break;
                    }
                    out.write(buf, 0, n);
                    digest.update(buf, 0, n);
                    downloaded += n;
                    progress.b(downloaded);
                }
            }
            // A cancel that ended the loop early becomes an IOException, so the catch below
            // reports it as cancelled.
            if (cancelled.get()) {
                throw new IOException("cancelled");
            }
            // The hash is formatted as 64 lowercase hex digits with leading zeros and compared
            // ignoring case, so an uppercase expected value also matches; with no sha256 the check
            // is skipped.
            if (sha != null && !String.format("%064x", new BigInteger(1, digest.digest())).equalsIgnoreCase(sha.toString())) {
                fail("checksum_mismatch", "The patch does not match its checksum");
            }
            // Staging is a rename; once it succeeds download.part no longer exists, so the delete
            // in finally matters only for failed downloads.
            if (!part.renameTo(new File(dir, "pending.patch"))) {
                fail("io_error", "Unable to stage the patch");
            }
        } catch (IOException e) {
            // A disconnect by "cancel" shows up here as a read failure.
            if (cancelled.get()) {
                // The flag decides, not the exception: any I/O failure that happens after a cancel
                // is reported as cancelled.
                fail("cancelled", "Download cancelled");
            }
            // String.valueOf turns a null exception message into the text "null".
            fail("download_failed", String.valueOf(e.getMessage()));
        } finally {
            // Runs on every exit, including fail calls thrown inside the try: the shared
            // connection is cleared, the socket disconnected and any partial file removed.
            connection = null;
            if (conn != null) {
                conn.disconnect();
            }
            part.delete();
        }
        // Reached only when the try succeeded, since every failure path has thrown, so a failed
        // download never changes pendingPatchId.
        prefs().edit().putString("pendingPatchId", patchId).commit();
        // The staged event carries the final byte count and goes out before the status map is
        // returned.
        emitStatus(events, patchId, "staged", downloaded, 16);
        return status();
    }
}
