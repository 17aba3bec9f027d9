// Stand-in for the Mob SDK core (not served here): init and the privacy grant are only recorded.
package com.mob;

import android.content.Context;

public class MobSDK {
    public static volatile String appKey;
    public static volatile boolean initialized;
    public static volatile boolean policyGranted;

    public static void init(Context context, String key, String secret) {
        appKey = key;
        initialized = true;
    }

    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        policyGranted = granted;
    }
}
