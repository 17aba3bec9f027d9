// Replacement doing the real work: logs through android.util.Log for the priorities enabled by the print level.
package com.github.commons.util;

import android.util.Log;

public class Logger {
    /** Bit (1 << (priority - 1)) enables a priority: 2 VERBOSE, 4 DEBUG, 8 INFO, 16 WARN, 32 ERROR; 62 = all; 0 = none. */
    private static volatile int printLevel;

    public static void setPrintLevel(int level) {
        printLevel = level;
    }

    public static void d(String tag, String msg) {
        if ((printLevel & (1 << (Log.DEBUG - 1))) != 0) Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if ((printLevel & (1 << (Log.ERROR - 1))) != 0) Log.e(tag, String.valueOf(msg));
    }
}
