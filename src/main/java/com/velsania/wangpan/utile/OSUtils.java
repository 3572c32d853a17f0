/*
 * Detects which ROM family the device runs and caches the result in static fields. check first
 * reads a system property through a getprop process, then tests the build display string, and
 * finally falls back to the upper-cased manufacturer name. isMiui and isFlyme are thin wrappers
 * over check.
 */
package com.velsania.wangpan.utile;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class OSUtils {

    public static final String ROM_MIUI = "MIUI";
    public static final String ROM_FLYME = "FLYME";
    private static final String KEY_VERSION_MIUI = "ro.miui.ui.version.name";

    /**
     * Cached detection result; once sName is set, later check calls compare against it and skip
     * the property lookup.
     */
    private static String sName;
    private static String sVersion;

    public static boolean isMiui() {
        return check(ROM_MIUI);
    }

    public static boolean isFlyme() {
        return check(ROM_FLYME);
    }

    public static boolean check(String rom) {
        if (sName != null) {
            return sName.equals(rom);
        }

        // The assignment inside the condition stores the property value in sVersion. A null or
        // empty result falls through to the Build.DISPLAY test, which upper-cases the display
        // string first, so a string containing flyme in any letter case still matches.
        if (!TextUtils.isEmpty(sVersion = getProp(KEY_VERSION_MIUI))) {
            sName = ROM_MIUI;
        } else {
            sVersion = Build.DISPLAY;
            if (sVersion.toUpperCase().contains(ROM_FLYME)) {
                sName = ROM_FLYME;
            } else {
                sVersion = Build.UNKNOWN;
                sName = Build.MANUFACTURER.toUpperCase();
            }
        }
        return sName.equals(rom);
    }

    public static String getProp(String name) {
        String line = null;
        BufferedReader input = null;
        try {
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + name);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            Log.e("dsfdgfgh", "Unable to read prop " + name, ex);
            return null;
        }finally {
            if (input!=null)
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return line;
    }

}
