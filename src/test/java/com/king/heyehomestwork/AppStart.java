/*
 * Starts the backend server on a local port, then launches the app's launcher activity as the
 * package manager resolves it. It prints every visible text of the first screen and draws that
 * screen into a PNG file. NATIVE graphics mode makes the Canvas render real pixels into the
 * Bitmap.
 */
package com.king.heyehomestwork;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stub.backend.BackendServer;

/**
 * The start (README): the backend stand-in on this machine, then the app as the launcher starts
 * it (BaseApplication, then the launcher activity); prints the first screen's texts and saves a
 * PNG of it. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		// Integer.getInteger returns null when the http.proxyPort system property is not set.
		BackendServer backend = BackendServer.start(Integer.getInteger("http.proxyPort"));
		try {
			Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			// The launcher activity is found by class name at runtime; asSubclass throws
			// ClassCastException if the class is not an Activity.
			Class<? extends Activity> first = Class.forName(launch.getComponent().getClassName())
					.asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(first, launch).setup().get();
			System.out.println("== " + RuntimeEnvironment.getApplication().getClass().getSimpleName()
					+ " started " + first.getSimpleName());
			View root = activity.getWindow().getDecorView();
			printTexts(root);
			// The decor view has its width and height once setup() has laid it out, and they give
			// the size of the picture.
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
					Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			// The start.dir property chooses the folder; it defaults to "target" relative to the
			// working directory.
			File png = new File(System.getProperty("start.dir", "target"), "start-screen.png");
			FileOutputStream out = new FileOutputStream(png);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("== screen saved to " + png.getAbsolutePath());
		} finally {
			// Stopping in finally releases the server's port even when launching or drawing
			// throws.
			backend.stop();
		}
	}

	private static void printTexts(View view) {
		// Walks the tree depth-first in child order. A view that is not VISIBLE is skipped with
		// all its children, and TextViews with empty text print nothing.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
