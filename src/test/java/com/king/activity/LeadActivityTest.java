/*
 * Robolectric tests of the first-launch guide. They check the page count, which dot is selected
 * and when skip is visible, and that skip saves the first-run flag and opens login. They also
 * check that a launch with the flag already cleared goes straight to login and finishes the guide.
 */
package com.king.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.king.AppTest;
import com.king.heyehomestwork.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LeadActivityTest extends AppTest {

	/**
	 * Returns the drawable resource id the dot's ImageView was last set from, so a test can tell a
	 * selected dot from a default one.
	 */
	private static int dotOf(LeadActivity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Three pages, the dot follows the page, skip on the last page marks the first run done and opens login. */
	@Test
	public void firstLaunchShowsThePagesThenOpensLogin() {
		// setup() runs create, start and resume, so the first page and its dot are in place before
		// the checks.
		LeadActivity activity = Robolectric.buildActivity(LeadActivity.class).setup().get();
		ViewPager pager = activity.findViewById(R.id.viewpager);
		View skip = activity.findViewById(R.id.tv_skip);
		assertEquals(3, pager.getAdapter().getCount());
		// At start the first dot is selected and skip is hidden.
		assertEquals(R.drawable.adware_style_selected, dotOf(activity, R.id.icon1));
		assertEquals(View.INVISIBLE, skip.getVisibility());

		pager.setCurrentItem(1);
		assertEquals(R.drawable.adware_style_default, dotOf(activity, R.id.icon1));
		assertEquals(R.drawable.adware_style_selected, dotOf(activity, R.id.icon2));
		assertEquals(View.INVISIBLE, skip.getVisibility());
		// The last page is index 2, and only this page shows skip.
		pager.setCurrentItem(2);
		assertEquals(R.drawable.adware_style_selected, dotOf(activity, R.id.icon3));
		assertEquals(View.VISIBLE, skip.getVisibility());
		// Going back from the last page hides skip again.
		pager.setCurrentItem(1);
		assertEquals(View.INVISIBLE, skip.getVisibility());

		pager.setCurrentItem(2);
		skip.performClick();
		// Clicking skip writes isFirstRun = false to the "lead_config" preferences.
		assertFalse(activity.getSharedPreferences("lead_config", 0).getBoolean("isFirstRun", true));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// The guide also finishes, so back from login does not return to it.
		assertTrue(activity.isFinishing());
	}

	/** A later launch goes straight to login. */
	@Test
	public void laterLaunchGoesStraightToLogin() {
		// commit() writes the flag synchronously, so it is already in place when the activity is
		// created.
		RuntimeEnvironment.getApplication().getSharedPreferences("lead_config", 0).edit()
				.putBoolean("isFirstRun", false).commit();
		// Here the redirect happens during setup, without any click.
		LeadActivity activity = Robolectric.buildActivity(LeadActivity.class).setup().get();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
