// Stand-in for the Mob SMS sign-in SDK (not served here): handler told about SMS events by SMSSDK.
package cn.smssdk;

public class EventHandler {
    /** data: a Throwable on failure (message = JSON {"status":code}), else null. */
    public void afterEvent(int event, int result, Object data) {
    }
}
