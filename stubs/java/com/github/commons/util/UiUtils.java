// Replacement doing the real work: dp/px conversion and screen sizes from the display metrics; activity of a context.
package com.github.commons.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class UiUtils {
    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        return (int) (dp2pxF(dp) + 0.5f);
    }

    public static float dp2pxF(float dp) {
        return dp * metrics().density;
    }

    public static float px2dpF(float px) {
        return px / metrics().density;
    }

    public static int getDisplayScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getDisplayScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** The Activity the context is or wraps, or null. */
    public static Activity getActivityByContext(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
