// Stand-in for the push SDK's script scope: exposes nothing to the page.
package cn.jpush.android.ui.web;

public final class JsScope {
}
