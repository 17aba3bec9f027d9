// Stand-in for the JPush push SDK (not served here): a notification as handed to the receiver (tests fill the fields).
package cn.jpush.android.api;

public class NotificationMessage {
    public String msgId;
    public String notificationTitle;
    public String notificationContent;
    /** JSON object text. */
    public String notificationExtras;
}
