// Stand-in for the push SDK's popup settings: holds nothing.
package cn.jpush.android.popup;

public final class PushConfig {
}
