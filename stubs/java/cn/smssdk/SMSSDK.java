// Stand-in for the Mob SMS sign-in SDK (not served here): no SMS is sent; asking for a code reports completion to the
// registered handlers on the main thread, unless a test's own setNextError call asked for one failure.
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 1;
    public static final int RESULT_COMPLETE = 1;
    public static final int RESULT_ERROR = 0;
    private static final List<EventHandler> handlers = new ArrayList<>();
    private static Throwable nextError;

    public static synchronized void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static synchronized void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    /** Test hook: the next code request fails with this error (e.g. new Throwable("{\"status\":468}")). */
    public static synchronized void setNextError(Throwable error) {
        nextError = error;
    }

    public static void getVerificationCode(String country, String phone) {
        getVerificationCode(null, country, phone);
    }

    public static synchronized void getVerificationCode(String tempCode, String country, String phone) {
        final Throwable error = nextError;
        nextError = null;
        final List<EventHandler> targets = new ArrayList<>(handlers);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (EventHandler h : targets) {
                h.afterEvent(EVENT_GET_VERIFICATION_CODE, error == null ? RESULT_COMPLETE : RESULT_ERROR, error);
            }
        });
    }
}
