// Stand-in for an outside save restorer: a save bundled in the assets under "saves/" is copied, once,
// into the app's data folder with the same relative paths; without one nothing happens.
package com.savegame;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SavesRestoring {
    private static final String SAVES = "saves";

    public static void DoSmth(Context context) {
        File done = new File(context.getFilesDir(), ".saves_restored");
        if (done.exists()) {
            return;
        }
        try {
            String[] saves = context.getAssets().list(SAVES);
            if (saves == null || saves.length == 0) {
                return;
            }
            File data = new File(context.getApplicationInfo().dataDir);
            for (String name : saves) {
                copy(context.getAssets(), SAVES + "/" + name, new File(data, name));
            }
            done.createNewFile();
            Log.i("SavesRestoring", "save restored into " + data);
        } catch (IOException e) {
            Log.e("SavesRestoring", "no save restored", e);
        }
    }

    private static void copy(AssetManager assets, String path, File target) throws IOException {
        String[] children = assets.list(path);
        if (children != null && children.length > 0) {
            for (String child : children) {
                copy(assets, path + "/" + child, new File(target, child));
            }
            return;
        }
        target.getParentFile().mkdirs();
        InputStream in = assets.open(path);
        OutputStream out = new FileOutputStream(target);
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        out.close();
        in.close();
    }
}
