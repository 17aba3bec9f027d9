// Replacement doing the real work: tells the vendor ROM from Build.MANUFACTURER.
package com.github.commons.util;

import android.os.Build;

public class RomUtils {
    private static boolean isMaker(String... makers) {
        for (String m : makers) {
            if (m.equalsIgnoreCase(Build.MANUFACTURER)) return true;
        }
        return false;
    }

    public static boolean isEMUI() {
        return isMaker("huawei", "honor");
    }

    public static boolean isMIUI() {
        return isMaker("xiaomi");
    }

    public static boolean isVivoOS() {
        return isMaker("vivo");
    }
}
