// Replacement doing the real work: a repeating timer calling onTick() on the main thread (Handler) or on a timer thread.
package com.github.commons.base.entity;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

public abstract class AbstractTimer {
    private final boolean callbackOnMainThread;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Timer timer;
    private Runnable tick;

    public AbstractTimer(boolean callbackOnMainThread) {
        this.callbackOnMainThread = callbackOnMainThread;
    }

    public abstract void onTick();

    /** Starts ticking after delay ms, then every period ms; a running timer is restarted. */
    public synchronized void start(long delay, final long period) {
        stop();
        if (callbackOnMainThread) {
            tick = new Runnable() {
                @Override
                public void run() {
                    onTick();
                    if (tick == this) handler.postDelayed(this, period);
                }
            };
            handler.postDelayed(tick, delay);
        } else {
            timer = new Timer(true);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    onTick();
                }
            }, delay, period);
        }
    }

    public synchronized void stop() {
        if (tick != null) {
            handler.removeCallbacks(tick);
            tick = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
