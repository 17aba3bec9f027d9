// Stand-in for the Umeng analytics SDK (its jars fail verification here): nothing is collected.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public enum PageMode { AUTO }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onKillProcess(Context context) {
    }
}
