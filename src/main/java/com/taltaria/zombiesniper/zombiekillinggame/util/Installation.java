/*
 * Gives the install a random UUID string, made on the first call to id and kept in the file
 * INSTALLATION in the app's files directory. Later calls in the same process return the cached
 * sID, and a new process reads the file back. id is synchronized, so concurrent first calls in one
 * process cannot both write the file.
 */
package com.taltaria.zombiesniper.zombiekillinggame.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The id of this app install: made once, kept in the app's files and read back on every later call.
 */
public class Installation {
    private static final String INSTALLATION = "INSTALLATION";
    private static String sID = null;

    public synchronized static String id(Context context) {
        if (sID == null) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            try {
                if (!installation.exists()) {
                    writeInstallationFile(installation);
                }
                sID = readInstallationFile(installation);
            } catch (IOException e) {
                // An I/O failure reaches the caller unchecked, and sID stays null, so the next
                // call tries again.
                throw new RuntimeException(e);
            }
        }
        return sID;
    }

    private static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        // Reads the whole file at once; a UUID string is 36 characters, so the file is 36 bytes.
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes);
    }

    private static void writeInstallationFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        // Written in the platform default charset, as read back above; UUID text is ASCII, so it
        // reads back unchanged.
        out.write(java.util.UUID.randomUUID().toString().getBytes());
        out.close();
    }
}
