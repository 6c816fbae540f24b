// Stand-in for the push SDK's message activity: a plain Activity that shows nothing.
package cn.jpush.android.ui;

import android.app.Activity;

public class PushActivity extends Activity {
}
