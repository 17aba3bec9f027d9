// Stand-in for the Alipay billing SDK (not runnable here): no payment happens; payV2 answers "6001" (user cancelled)
// unless a test's own setNextResult call set the next answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static Map<String, String> nextResult;

    public PayTask(Activity activity) {
    }

    /** Test hook: the next payV2 call answers this map (keys resultStatus, memo, result), once. */
    public static synchronized void setNextResult(Map<String, String> result) {
        nextResult = result;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        synchronized (PayTask.class) {
            Map<String, String> result = nextResult;
            nextResult = null;
            if (result != null) return result;
        }
        Map<String, String> cancelled = new HashMap<>();
        cancelled.put("resultStatus", "6001");
        cancelled.put("memo", "用户取消");
        cancelled.put("result", "");
        return cancelled;
    }
}
