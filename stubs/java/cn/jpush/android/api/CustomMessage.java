// Stand-in for the JPush push SDK (not served here): a custom (in-app) message as handed to the receiver (tests fill the fields).
package cn.jpush.android.api;

public class CustomMessage {
    public String messageId;
    public String title;
    public String message;
    /** JSON object text. */
    public String extra;
}
