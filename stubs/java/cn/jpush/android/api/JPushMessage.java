// Stand-in for the JPush push SDK (not served here): result of an alias/tag operation; the app only logs it.
package cn.jpush.android.api;

public class JPushMessage {
}
