// Stand-in for the push SDK's instrumented list activity base: a plain ListActivity.
package cn.jpush.android.api;

import android.app.ListActivity;

public class InstrumentedListActivity extends ListActivity {
}
