// Replacement doing the real work: wraps an android.app.Dialog showing the given layout (protected view), with chained setters.
package com.github.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

public class BaseDialog<T extends BaseDialog<T>> {
    protected final View view;
    private final Activity activity;
    private final Dialog dialog;

    public BaseDialog(Activity activity, int layoutId) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = LayoutInflater.from(activity).inflate(layoutId, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public Context getContext() {
        return dialog.getContext();
    }

    /** Window width and height in px (or a LayoutParams constant). */
    public T setSize(int width, int height) {
        Window window = dialog.getWindow();
        if (window != null) window.setLayout(width, height);
        return self();
    }

    public T setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return self();
    }

    public T setAnimation(int style) {
        Window window = dialog.getWindow();
        if (window != null) window.setWindowAnimations(style);
        return self();
    }

    public T setGravity(int gravity) {
        Window window = dialog.getWindow();
        if (window != null) window.setGravity(gravity);
        return self();
    }

    /** Not shown once the activity is finishing. */
    public T show() {
        if (!activity.isFinishing()) dialog.show();
        return self();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
