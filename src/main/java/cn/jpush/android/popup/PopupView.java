/*
 * Builds a popup as a LinearLayout view tree: a bordered container holding a header, a scrolling
 * content area and a row of two buttons. The content area shows headings, three detail lines, a
 * star row with a random count, body text and an image. The constructor loads icon bitmaps from
 * assets and picks a random star pattern before calling fillRating, which reads both. showUrl
 * later hides the header and replaces the scrolling content with a WebView for a given URL,
 * leaving only the confirm button visible. destroy() releases that WebView when one exists.
 */
package cn.jpush.android.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.cache.Logger;
import cn.jpush.android.ui.web.JsBridge;
import cn.jpush.android.ui.web.JsChromeClient;
import cn.jpush.android.ui.web.JsScope;

import java.io.IOException;
import java.util.Random;

public final class PopupView extends LinearLayout {

	private Context context;
	/**
	 * Handed to the JsBridge that showUrl creates.
	 */
	private PushConfig config;
	private int screenWidth;
	/**
	 * 13 decoded entries. Slots 0, 1, 3 and 6 are asset file names; slots 2, 4, 5, 7 and 8 are
	 * display texts. Slots 9 to 12 feed showUrl.
	 */
	private static final String[] strings;
	private float density = 0f;

	// strings are stored XOR-encoded with a five-step rolling key
	static {
		// One slot per decoded entry.
		String[] stringsArray = new String[13];
		int _index = 0;
		String _str = "";
		int _state = -1;
		decode: while (true) {
			char[] c = _str.toCharArray();
			int len = c.length;
			int idx = 0;
			boolean arg = len > 1;
			while (true) {
				if (!arg) {
					int _loop = idx;
					char[] _c1 = c;
					while (true) {
						char _c2 = _c1[idx];
						int x_key;
						switch (_loop % 5) {
							case 0:
								x_key = 100;
								break;
							case 1:
								x_key = 1;
								break;
							case 2:
								x_key = 72;
								break;
							case 3:
								x_key = 40;
								break;
							default:
								x_key = 82;
								break;
						}
						_c1[idx] = (char) (x_key ^ _c2);
						idx = _loop + 1;
						if (len != 0) {
							break;
						}
						_c1 = c;
						_loop = idx;
						idx = len;
					}
					arg = true;
					continue;
				}
				if (len <= idx) {
					String _result = new String(c).intern();
					// The first result, taken with _state -1, goes through the default branch into
					// slot 0. States 0 to 10 fill slots 1 to 11, and state 11 fills slot 12 and
					// publishes the table.
					switch (_state) {
						case 0:
							stringsArray[_index] = _result;
							_index = 2;
							_str = "";
							_state = 1;
							continue decode;
						case 1:
							stringsArray[_index] = _result;
							_index = 3;
							_str = "";
							_state = 2;
							continue decode;
						case 2:
							stringsArray[_index] = _result;
							_index = 4;
							_str = "";
							_state = 3;
							continue decode;
						case 3:
							stringsArray[_index] = _result;
							_index = 5;
							_str = "";
							_state = 4;
							continue decode;
						case 4:
							stringsArray[_index] = _result;
							_index = 6;
							_str = "";
							_state = 5;
							continue decode;
						case 5:
							stringsArray[_index] = _result;
							_index = 7;
							_str = "";
							_state = 6;
							continue decode;
						case 6:
							stringsArray[_index] = _result;
							_index = 8;
							_str = "";
							_state = 7;
							continue decode;
						case 7:
							stringsArray[_index] = _result;
							_index = 9;
							_str = "";
							_state = 8;
							continue decode;
						case 8:
							stringsArray[_index] = _result;
							_index = 10;
							_str = "";
							_state = 9;
							continue decode;
						case 9:
							stringsArray[_index] = _result;
							_index = 11;
							_str = "";
							_state = 10;
							continue decode;
						case 10:
							stringsArray[_index] = _result;
							_index = 12;
							_str = "";
							_state = 11;
							continue decode;
						case 11:
							stringsArray[_index] = _result;
							strings = stringsArray;
							jsBridge = null;
							break decode;
						default:
							stringsArray[_index] = _result;
							_index = 1;
							_str = "";
							_state = 0;
							continue decode;
					}
				}
				arg = false;
			}
		}
	}

	private WebView webView;
	private LinearLayout buttonRow;
	private Button confirmButton, cancelButton;
	private LinearLayout container, header, contentLayout, imageRow,
			ratingBar;
	private ScrollView scrollView;
	private TextView titleView, heading, body, subHeading, detailThree,
			detailOne, detailTwo;
	/**
	 * Star bitmaps for fillRating; each stays null if its asset cannot be opened.
	 */
	private Bitmap emptyIcon = null, filledIcon = null;
	ImageView logo;
	ImageView image;
	/**
	 * Index into patterns, chosen once per view in the constructor.
	 */
	private int layoutIndex = 0;
	/**
	 * Each pair decides whether the last two stars are empty (0) or filled (1).
	 */
	int[][] patterns = { new int[] { 0, 0 }, new int[] { 1, 1 }, new int[] { 0, 1 } };
	/**
	 * Static, so each showUrl call on any instance replaces the previous bridge.
	 */
	public static JsBridge jsBridge;

	Bitmap placeholder;
	Bitmap placeholderAlt;

	public PopupView(Context context, PushConfig config) {
		super(context, null);

		Logger.verbose();

		this.context = context;
		this.config = config;

		// Read once here; the button width is derived from screenWidth and the image size from
		// density.
		screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
		density = this.context.getResources().getDisplayMetrics().density;

		// A failed asset open is swallowed, leaving the icon null. These loads must run before
		// fillRating at the end of the constructor.
		try {
			emptyIcon = BitmapFactory.decodeStream(this.context.getAssets()
					.open(strings[3]));
			filledIcon = BitmapFactory.decodeStream(this.context.getAssets()
					.open(strings[0]));
		} catch (IOException e) {
		}

		// Yields 0, 1 or 2, one of the three patterns.
		layoutIndex = new Random().nextInt(patterns.length);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		setLayoutParams(layoutParams);
		setOrientation(LinearLayout.VERTICAL);
		setPadding(5, 5, 5, 5);

		// add container view
		container = new LinearLayout(this.context);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setGravity(Gravity.CENTER);
		container.setPadding(1, 1, 1, 1);
		// The one-pixel padding on a grey background draws a thin border around the content.
		container.setBackgroundColor(Color.rgb(0x75, 0x75, 0x75));
		this.addView(container, layoutParams);

		// add header view
		LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 75);
		// Fixed 75-pixel height, holding the 72-by-72 logo and the title side by side.
		header = new LinearLayout(this.context);
		header.setBackgroundColor(Color.rgb(0x00, 0xa0, 0xc8));
		header.setPadding(5, 5, 5, 5);
		header.setOrientation(LinearLayout.HORIZONTAL);
		header.setGravity(Gravity.CENTER);
		container.addView(header, headerParams);
		// add logo image
		LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(72,
				72);
		logo = new ImageView(this.context);
		logo.setScaleType(ImageView.ScaleType.FIT_XY);
		// A missing logo asset leaves the ImageView without a bitmap.
		try {
			Bitmap image = BitmapFactory.decodeStream(this.context.getAssets()
					.open(strings[1]));
			if (image != null) {
				logo.setImageBitmap(image);
			}
		} catch (IOException e) {
		}
		header.addView(logo, logoParams);
		// add title text
		headerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		titleView = new TextView(this.context);
		titleView.setMaxEms(10);
		titleView.setMaxLines(1);
		titleView.setSingleLine(true);
		titleView.setTextColor(Color.BLACK);
		titleView.setPadding(15, 0, 0, 0);
		titleView.setTextSize(20);
		header.addView(titleView, headerParams);

		// content
		LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		scrollView = new ScrollView(this.context);
		// Weight 1 gives the scroll view the height left between the header and the button row.
		scrollParams.weight = 1;
		container.addView(scrollView, scrollParams);
		// content
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		contentLayout = new LinearLayout(this.context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(contentLayout, contentParams);

		LinearLayout.LayoutParams subHeadingParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The one-pixel top margin lets the grey container show through as a divider. The same
		// params are reused for subHeading further down.
		subHeadingParams.setMargins(0, 1, 0, 0);
		heading = new TextView(this.context);

		heading.setPadding(20, 5, 0, 5);
		heading.setBackgroundColor(Color.rgb(0xe5, 0xe5, 0xe5));
		heading.setText(strings[7]);
		heading.setTextColor(Color.BLACK);
		heading.setTextSize(15);
		contentLayout.addView(heading, subHeadingParams);

		// stats row

		LinearLayout.LayoutParams statsParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		statsParams.setMargins(0, 1, 0, 0);
		LinearLayout statsLayout = new LinearLayout(this.context);
		statsLayout.setBackgroundColor(Color.rgb(0xf7, 0xf8, 0xf9));

		statsLayout.setGravity(Gravity.CENTER);
		contentLayout.addView(statsLayout, statsParams);

		LinearLayout.LayoutParams detailParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams detailsParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout detailsLayout = new LinearLayout(this.context);
		// Weight 1 makes the details column take the width left beside the rating bar.
		detailsParams.weight = 1;
		detailsLayout.setOrientation(LinearLayout.VERTICAL);
		statsLayout.addView(detailsLayout, detailsParams);

		detailOne = new TextView(this.context);
		detailOne.setPadding(20, 10, 5, 5);
		detailOne.setTextColor(Color.BLACK);
		detailOne.setTextSize(12);

		detailsLayout.addView(detailOne, detailParams);
		detailTwo = new TextView(this.context);
		detailTwo.setPadding(20, 5, 5, 5);
		detailTwo.setTextColor(Color.BLACK);
		detailTwo.setTextSize(12);

		detailsLayout.addView(detailTwo, detailParams);
		detailThree = new TextView(this.context);
		detailThree.setPadding(20, 5, 5, 10);
		detailThree.setTextColor(Color.BLACK);
		detailThree.setTextSize(12);
		detailsLayout.addView(detailThree, detailParams);
		// rating bar view
		LinearLayout.LayoutParams ratingParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		detailsParams.weight = 1;
		// ratingParams carries no weight, so the rating bar keeps its wrapped width; its right
		// padding of 100 pixels pushes it away from the edge.
		ratingBar = new LinearLayout(this.context);
		ratingBar.setOrientation(LinearLayout.VERTICAL);
		ratingBar.setGravity(Gravity.CENTER);
		ratingBar.setPadding(0, 0, 100, 0);
		statsLayout.addView(ratingBar, ratingParams);
		// Depends on emptyIcon, filledIcon and layoutIndex, which are all set earlier in the
		// constructor.
		fillRating(ratingBar);

		// add sub heading

		subHeading = new TextView(this.context);
		subHeading.setBackgroundColor(Color.rgb(0xe5, 0xe5, 0xe5));
		subHeading.setTextSize(15);

		subHeading.setPadding(20, 5, 5, 5);
		subHeading.setTextColor(Color.BLACK);
		subHeading.setText(strings[5]);
		contentLayout.addView(subHeading, subHeadingParams);

		// add body text

		LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		bodyParams.setMargins(0, 1, 0, 0);
		body = new TextView(this.context);
		body.setBackgroundColor(Color.rgb(0xf7, 0xf8, 0xf9));
		body.setTextSize(12);
		body.setPadding(20, 20, 20, 20);
		body.setTextColor(Color.BLACK);
		contentLayout.addView(body, bodyParams);
		// add image row
		LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		imageRow = new LinearLayout(this.context);
		imageRow.setOrientation(LinearLayout.VERTICAL);
		imageRow.setGravity(Gravity.CENTER);
		imageRow.setPadding(0, 20, 0, 0);
		contentLayout.addView(imageRow, imageLayoutParams);
		// add image

		LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
				(int) (220 * density), (int) (300 * density));
		// The size is scaled by density; at density 2.0 the image is 440 by 600 pixels.
		image = new ImageView(this.context);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		try {
			Bitmap im = BitmapFactory.decodeStream(this.context.getAssets()
					.open(strings[6]));
			if (im != null) {
				image.setImageBitmap(im);
			}
		} catch (IOException e) {
		}
		imageRow.addView(image, imageParams);

		// add button layout
		LinearLayout.LayoutParams buttonRowParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonRow = new LinearLayout(this.context);
		buttonRow.setBackgroundColor(Color.rgb(0x00, 0xa0, 0xc8));
		buttonRow.setPadding(5, 5, 5, 5);
		buttonRow.setOrientation(LinearLayout.HORIZONTAL);
		buttonRow.setGravity(Gravity.CENTER);
		container.addView(buttonRow, buttonRowParams);
		// add buttons
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				screenWidth / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Each button is half the screen wide; on a 1080-pixel screen, both are 540 pixels.
		cancelButton = new Button(this.context);
		cancelButton.setText(strings[4]);
		buttonRow.addView(cancelButton, buttonParams);
		confirmButton = new Button(this.context);
		confirmButton.setText(strings[2]);
		buttonRow.addView(confirmButton, buttonParams);
	}

	/**
	 * Adds a horizontal row of star images to the given layout, followed by a text with a random
	 * number.
	 */
	private void fillRating(LinearLayout layout) {
		Random r = new Random();
		LinearLayout.LayoutParams paramsLL = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout sub = new LinearLayout(context);
		sub.setOrientation(LinearLayout.HORIZONTAL);
		sub.setGravity(Gravity.CENTER);
		layout.addView(sub, paramsLL);
		// Three leading empty stars are added, or none if emptyIcon failed to load.
		for (int i = 0; emptyIcon != null && i < 3; i++) {
			ImageView imageView = new ImageView(context);
			imageView.setImageBitmap(emptyIcon);
			sub.addView(imageView, paramsLL);
		}
		// The chosen pair sets the last two stars; for example, pattern {0, 1} adds an empty star,
		// then a filled one.
		int[] ints = patterns[layoutIndex];
		if (ints.length == 2) {
			ImageView imageView = new ImageView(context);
			imageView.setImageBitmap(ints[0] == 0 ? emptyIcon : filledIcon);
			sub.addView(imageView, paramsLL);
			imageView = new ImageView(context);
			imageView.setImageBitmap(ints[1] == 0 ? emptyIcon : filledIcon);
			sub.addView(imageView, paramsLL);
		} else {
			for (int i = 0; i < 2; i++) {
				ImageView imageView = new ImageView(context);
				imageView.setImageBitmap(filledIcon);
				sub.addView(imageView, paramsLL);
			}
		}
		TextView textView = new TextView(context);
		textView.setPadding(10, 5, 5, 5);
		textView.setTextSize(15);
		// nextInt(2000) returns 0 to 1999, so the number shown ranges from 200 to 2199; a draw of
		// 57 gives "257" followed by strings[8].
		textView.setText(String.valueOf(200 + r.nextInt(2000)) + strings[8]);
		layout.addView(textView, paramsLL);
	}

	/**
	 * webView exists only after showUrl has run, hence the null check.
	 */
	public final void destroy() {
		if (webView != null) {
			webView.destroy();
		}
	}

	/**
	 * confirmButton is created in the constructor, so the listener attaches to that button even
	 * after showUrl has replaced the content.
	 */
	public final void setConfirmListener(View.OnClickListener listener) {
		if (confirmButton != null) {
			confirmButton.setOnClickListener(listener);
		}
	}

	/**
	 * Tells lint not to flag platform calls newer than the minimum API level, such as
	 * removeJavascriptInterface below.
	 */
	@SuppressLint("NewApi")
	public final void showUrl(String url, boolean noCookie,
			boolean rewriteString) {

		// The built string is discarded; only the verbose log call follows.
		new StringBuilder(strings[9]).append(url).toString();
		Logger.verbose();

		if (contentLayout != null) {
			// The header and the whole form built by the constructor are removed, so the WebView
			// takes over the scrolling area.
			header.setVisibility(GONE);
			contentLayout.removeAllViews();

			LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			webParams.weight = 1;

			webView = new WebView(context);
			// Together with LOAD_NO_CACHE below, this makes the page load from the network on each
			// call.
			webView.clearCache(true);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setDefaultTextEncodingName(strings[11]);
			webView.getSettings().setSupportZoom(true);

			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			// A new bridge is created on each call and stored in the static field, replacing one
			// from an earlier call or another instance.
			jsBridge = new JsBridge(context,
					config);
			// Removes the interface registered under the name in strings[10] from this WebView.
			webView.removeJavascriptInterface(strings[10]);

			WebChromeClient chromeClient = new JsChromeClient(
					strings[12],
					JsScope.class);
			webView.setWebChromeClient(chromeClient);

			webView.loadUrl(url);
			webView.requestFocus();
			contentLayout.addView(webView, webParams);

			// After a page is shown, only the confirm button remains, so setConfirmListener's
			// handler is the user's only way out of the popup.
			cancelButton.setVisibility(View.GONE);
			confirmButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected final void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Created per instance with this view passed in, as a field initializer that runs before the
	 * constructor body.
	 */
	Handler handler = new PopupHandler(this);

}
