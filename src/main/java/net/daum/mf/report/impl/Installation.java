/*
 * Gives the app a per-installation identifier: on the first request, a random UUID is written to a
 * private file. That file's text is then read back and cached in a static field for the rest of
 * the process. A failed read or write leaves the result null.
 */
package net.daum.mf.report.impl;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class Installation {
    /**
     * Cached identifier. It stays null after any exception, so the next call to id tries the file
     * again.
     */
    private static String sID = null;
    private static final String INSTALLATION = "MOBILE_REPORT_LIBRARY_INSTALLATION";

    /**
     * Synchronized on the class, so two threads in one process cannot both find the file missing
     * and write different UUIDs.
     */
    public synchronized static String id(Context context) {
        if (sID == null) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            try {
                if (!installation.exists()) {
                    writeInstallationFile(installation);
                }
                // Reads back even right after writing, so the cached value matches the file's
                // contents.
                sID = readInstallationFile(installation);
            } catch (Exception e) {
                // ignore exception. just keep sID null
            }
        }
        return sID;
    }

    private static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        byte[] bytes = new byte[(int) f.length()];
        try {
            f.readFully(bytes);
        } finally {
            f.close();
        }
        return new String(bytes);
    }

    private static void writeInstallationFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        try {
            String id = UUID.randomUUID().toString();
            out.write(id.getBytes());
        } finally {
            out.close();
        }
    }
}
