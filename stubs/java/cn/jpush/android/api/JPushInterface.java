// Stand-in for the JPush push SDK (not served here): no push service runs; alias requests are only recorded.
package cn.jpush.android.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class JPushInterface {
    /** Alias requests in call order: "set:<sequence>:<alias>" or "delete:<sequence>". */
    public static final List<String> aliasRequests = new ArrayList<>();

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    /** Recording no-op: no result reaches the receiver. */
    public static void setAlias(Context context, int sequence, String alias) {
        aliasRequests.add("set:" + sequence + ":" + alias);
    }

    /** Recording no-op: no result reaches the receiver. */
    public static void deleteAlias(Context context, int sequence) {
        aliasRequests.add("delete:" + sequence);
    }
}
