/*
 * Shows one offering list page in a WebView by POSTing a type code to app_html.php. The caller
 * passes an int type and a typestring title as intent extras; onCreate reads them before initViews
 * and loadPage, which sets the title and back listener and issues the request.
 */
package com.king.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.heyehomestwork.R;

import org.apache.http.util.EncodingUtils;

@SuppressLint("NewApi")
public class MySetOfferinglistDetial extends Activity {
	private WebView webView;
	private int type;
	private RelativeLayout backLayout;
	private String typeString;
	private String requestBody;
	private String pageUrl = "http://www.appserver.example/app_html.php";
	private TextView titleView;

	public void initViews() {
		webView = (WebView) findViewById(R.id.webv_mysetofferinglist_detial);
		backLayout = (RelativeLayout) findViewById(R.id.RelativeLayout_my_back);
		titleView = (TextView) findViewById(R.id.tv_main_actionbar);
	}

	public void setActionBarLayout(int layoutId) {
		ActionBar actionBar = getActionBar();
		if (null != actionBar) {
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayShowCustomEnabled(true);
			LayoutInflater inflator = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflator.inflate(layoutId, null);

			ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			actionBar.setCustomView(v, layout);
		}
	}

	public void loadPage() {
		titleView.setText(typeString);
		backLayout.setOnClickListener(new OfferingDetailBackListener(this));
		// The server code is the extra plus 14: type 2 posts "type=16", and a missing extra
		// (default 0) posts "type=14".
		requestBody = "type=" + (type + 14);
		// postUrl sends these bytes as the body of a POST, and the response is rendered in the
		// WebView.
		webView.postUrl(pageUrl,
				EncodingUtils.getBytes(requestBody, "base64"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_set_offeringlist_detial);
		// Must run before initViews: the title and back views are found in this action bar layout.
		setActionBarLayout(R.layout.activity_my_set_actionbar);
		type = getIntent().getIntExtra("type", 0);
		typeString = getIntent().getStringExtra("typestring");
		initViews();
		loadPage();
	}
}
