// Replacement doing the real work: short toasts with AppHolder's application, shown on the main thread.
package com.github.commons.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.github.commons.base.AppHolder;

public class ToastUtils {
    /** Shown at once on the main thread; from another thread posted to it. */
    public static void showShort(final CharSequence text) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppHolder.getInstance().getApplication(), text, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) show.run();
        else new Handler(Looper.getMainLooper()).post(show);
    }

    public static void showShort(int resId) {
        showShort(AppHolder.getInstance().getApplication().getText(resId));
    }
}
