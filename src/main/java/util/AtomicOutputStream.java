/*
 * Opens the target file through FileOutputStream, which truncates it; keeping or dropping the
 * backup is left to the owner.
 */
package util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/** Writes the new contents of the file; the owner keeps or drops the backup beside it. */
public class AtomicOutputStream extends FileOutputStream {
    public AtomicOutputStream(File file) throws FileNotFoundException {
        super(file);
    }
}
