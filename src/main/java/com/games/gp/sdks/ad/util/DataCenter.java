/*
 * Holds the SDK's shared static state: a SharedPreferences file named ad_info_file for small int
 * and string values, a map of server overrides, and preset property files read from the app's
 * assets. GetStringFromConfig answers a key from serverControl first, then from the preset chosen
 * by forceConfigId, then from any preset that has the key, then def. The preferences are opened
 * through AdSDKApi's context when InitSp has not run. Presets load on the first lookup, and only
 * loadCha(true) reloads them.
 */
package com.games.gp.sdks.ad.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.games.gp.sdks.Logger;
import com.games.gp.sdks.ad.AdSDKApi;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

public class DataCenter {

    /**
     * 内部数据
     */
    public static boolean isPlaying = false;

    /**
     * Set once by InitSp or getAdSpf and then reused for every read and write.
     */
    private static SharedPreferences adSpf = null;

    /**
     * Picks the preset GetStringFromConfig reads first. A value of zero or below, or an index with
     * no loaded preset, falls back to preset 1.
     */
    public static int forceConfigId = -1;

    /**
     * 预置设置
     */
    private static HashMap<Integer, HashMap<String, String>> propertyMaps = new HashMap<Integer, HashMap<String, String>>();

    /**
     * A key present here wins over every preset, even when its value is an empty string, and def
     * is then not applied.
     */
    public static HashMap<String, String> serverControl = new HashMap<String, String>();

    public static int GetIntFromSp(String key, int def) {
        adSpf = getAdSpf();
        if (adSpf != null) {
            return adSpf.getInt(key, def);
        }
        return def;
    }

    public static String GetStringFromConfig(String key, String def) {
        String val = "";
        try {
            loadCha(false);
            if (serverControl != null && serverControl.containsKey(key)) {
                val = serverControl.get(key);
            } else {
                int index = 1;
                if (forceConfigId > 0 && propertyMaps.containsKey(forceConfigId)) {
                    index = forceConfigId;
                }
                // Checked again because preset 1 may itself be missing; the get below then returns
                // null and val stays empty.
                if (!propertyMaps.containsKey(index))
                    index = 1;

                HashMap<String, String> maps = propertyMaps.get(index);
                if (maps != null && maps.containsKey(key)) {
                    val = maps.get(key);
                }
                Logger.d(key + " 从 " + index + " 获取到值为：" + val);
                // An empty value counts as not found, so a key set to "" in the chosen preset is
                // searched for in the other presets. HashMap iteration order decides which preset
                // supplies it.
                if ("".equals(val)) {
                    Iterator<Integer> indexs = propertyMaps.keySet().iterator();
                    index = -1;
                    while (indexs.hasNext()) {
                        index = indexs.next();
                        maps = propertyMaps.get(index);
                        if (maps != null && maps.containsKey(key)) {
                            val = maps.get(key);
                            break;
                        }
                    }
                    Logger.d(key + " 从 " + index + " 从新获取到值为：" + val);
                }
                if ("".equals(val))
                    val = def;
                Logger.d(key + " 最终为 " + val);
            }
        } catch (Exception ex) {
            Logger.printStackTrace(ex);
            // Any exception during the lookup, including a failed preset load, yields def.
            val = def;
        }
        return val;
    }

    public static String GetStringFromSp(String key, String def) {
        adSpf = getAdSpf();
        if (adSpf != null) {
            return adSpf.getString(key, def);
        }
        return def;
    }

    public static void InitSp(Context context) {
        if (adSpf == null) {
            adSpf = context.getSharedPreferences("ad_info_file", Context.MODE_PRIVATE);
        }
    }

    public static void SetIntToSp(String key, int val) {
        adSpf = getAdSpf();
        if (adSpf != null) {
            SharedPreferences.Editor editor = adSpf.edit();
            editor.putInt(key, val);
            // commit writes synchronously, so the value is stored when the call returns.
            editor.commit();
        }
    }

    public static void SetStringToSp(String key, String val) {
        adSpf = getAdSpf();
        if (adSpf != null) {
            SharedPreferences.Editor editor = adSpf.edit();
            editor.putString(key, val);
            editor.commit();
        }
    }

    private static SharedPreferences getAdSpf() {
        if (adSpf == null) {
            adSpf = AdSDKApi.GetContext().getSharedPreferences("ad_info_file", Context.MODE_PRIVATE);
        }
        return adSpf;
    }

    public static void loadCha(boolean reload) {
        // After a reload clears the map, the size check below fails and every file is read again;
        // without reload a map that is already filled is kept.
        if (reload && propertyMaps != null)
            propertyMaps.clear();

        if (propertyMaps == null || propertyMaps.size() <= 0) {

            try {

                // Presets are indexed by number: 1 is cha.chg, 2 is cha2.chg and so on. If cha.chg
                // is missing or fails to load, loading ends with no presets and the next lookup
                // tries again.
                InputStream f = AdSDKApi.GetContext().getAssets().open("cha.chg");

                Properties protemp = new Properties();
                protemp.load(f);
                f.close();

                Enumeration enumeration = protemp.propertyNames();

                // An empty cha.chg returns with no presets at all, so the numbered files are not
                // read either.
                if (enumeration == null || !enumeration.hasMoreElements()) {
                    return;
                }

                HashMap<String, String> maps = new HashMap<String, String>();
                while (enumeration.hasMoreElements()) {
                    try {
                        String key = enumeration.nextElement().toString();
                        String value = protemp.getProperty(key, "");
                        maps.put(key.trim(), value.trim());
                        Logger.d("cha.chg:" + key + " = " + value);
                    } catch (Exception ex) {
                        Logger.printStackTrace(ex);
                    }
                }
                propertyMaps.put(1, maps);

                // Numbered files are read from cha2.chg upward until one is empty.
                // AssetManager.open throws for a missing file, which leaves the loop through the
                // outer catch and keeps the presets read so far.
                int index = 2;
                while (true) {
                    f = AdSDKApi.GetContext().getAssets().open("cha" + index + ".chg");
                    if (f == null)
                        break;
                    protemp = new Properties();
                    protemp.load(f);
                    f.close();

                    enumeration = protemp.propertyNames();
                    if (enumeration == null || !enumeration.hasMoreElements()) {
                        break;
                    }

                    maps = new HashMap<String, String>();
                    while (enumeration.hasMoreElements()) {
                        try {
                            String key = enumeration.nextElement().toString();
                            String value = protemp.getProperty(key, "");
                            maps.put(key.trim(), value.trim());
                            Logger.d("cha" + index + ".chg:" + key + " = " + value);
                        } catch (Exception ex) {
                            Logger.printStackTrace(ex);
                        }
                    }
                    propertyMaps.put(index, maps);

                    index++;

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
