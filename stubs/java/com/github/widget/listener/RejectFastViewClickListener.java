// Replacement doing the real work: accepts a click only when minInterval ms have passed since the last accepted one.
package com.github.widget.listener;

import android.os.SystemClock;
import android.view.View;

public class RejectFastViewClickListener implements View.OnClickListener {
    private final int minInterval;
    private final RejectableViewClickCallback callback;
    private long lastAccepted;
    private boolean accepted;

    public RejectFastViewClickListener(int minInterval, RejectableViewClickCallback callback) {
        this.minInterval = minInterval;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (!accepted || now - lastAccepted >= minInterval) {
            accepted = true;
            lastAccepted = now;
            callback.onAccept(v);
        } else {
            callback.onReject(v);
        }
    }
}
