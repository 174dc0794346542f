/*
 * Copies one file's bytes to a target path through a 1024-byte buffer, creating the target's
 * missing parent folders first.
 */
package app.calendar.format;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileCopier {

    // copies the file, creating the target's parent folders if needed
    public static void copyFile(File file, File dir) throws IOException {
        // Here dir is the target file itself; only its parent folder is created.
        if (!dir.getParentFile().exists()) dir.getParentFile().mkdirs();
        FileInputStream ins = new FileInputStream(file);
        try {
            // The output stream is opened inside the input's try, so the input is closed even if
            // opening the target fails.
            FileOutputStream outs = new FileOutputStream(dir);
            try {
                byte[] buffer = new byte[1024];
                int read;
                while((read = ins.read(buffer)) > 0) {
                    outs.write(buffer, 0, read);
                }
            } finally {
                outs.close();
            }
        } finally {
            ins.close();
        }
    }
}
