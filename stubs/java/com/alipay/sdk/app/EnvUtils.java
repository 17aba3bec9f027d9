// Stand-in for the Alipay billing SDK (not runnable here): the chosen environment is only recorded.
package com.alipay.sdk.app;

public class EnvUtils {
    public enum EnvEnum { SANDBOX, ONLINE }

    private static volatile EnvEnum env = EnvEnum.ONLINE;

    public static void setEnv(EnvEnum value) {
        env = value;
    }

    public static EnvEnum getEnv() {
        return env;
    }
}
