/*
 * Checks the notice list and the notice detail screen against the fake backend's notices. The list
 * is opened the way a push notification opens it, as a new task, and each detail is built from the
 * intent that a row's 查看 control starts, so the detail sees only what the list put in that intent.
 * The tests cover the listed titles, the count saved in preferences, a detail with and without an
 * image, and a list the backend does not answer.
 */
package com.king.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.king.AppTest;
import com.king.heyehomestwork.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class NoticeActivityTest extends AppTest {

	/** The notice list as the opened push notification starts it (MyReceiver). */
	private NoticeActivity openNotices() {
		// FLAG_ACTIVITY_NEW_TASK is the flag a start from outside an activity needs, matching the
		// notification path.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
		settle();
		return activity;
	}

	/**
	 * A wrong id makes findViewById return null and getText throw, so a missing view fails the
	 * test instead of comparing text.
	 */
	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Taps 查看 of the row; returns the intent it started. */
	private static Intent see(NoticeActivity activity, int row) {
		ListView list = activity.findViewById(R.id.lv_notice);
		// getView with no view to recycle builds a fresh row, so the click reaches that row's own
		// listener for the given position.
		list.getAdapter().getView(row, null, list).findViewById(R.id.tvSee).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	private NoticeDetialActivity openDetail(Intent started) {
		NoticeDetialActivity detail = Robolectric.buildActivity(NoticeDetialActivity.class, started).setup().get();
		settle();
		return detail;
	}

	/** The list from the backend, its count saved; 查看 opens the notice's detail with its image. */
	@Test
	public void listShowsNoticesAndDetailShowsTheTappedOne() {
		NoticeActivity activity = openNotices();
		ListView list = activity.findViewById(R.id.lv_notice);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("元旦期间接单安排", text(list.getAdapter().getView(0, null, list), R.id.tvTitle));
		assertEquals("积分充值优惠活动", text(list.getAdapter().getView(1, null, list), R.id.tvTitle));
		// The saved count equals the three listed notices; the default 0 makes a missing save
		// fail.
		assertEquals(3, activity.getSharedPreferences("news_number", 0).getInt("new_number", 0));

		Intent started = see(activity, 1);
		// Row 1 hands over message_id "2", and the detail below must show that notice's title,
		// text and time.
		assertEquals("2", started.getStringExtra("message_id"));
		NoticeDetialActivity detail = openDetail(started);
		View root = detail.getWindow().getDecorView();
		assertEquals("积分充值优惠活动", text(root, R.id.tv_title_notice_detail));
		assertEquals("即日起至月底，单笔充值满200元赠送10积分，满500元赠送50积分。",
				text(root, R.id.tv_content_notice_detail));
		assertEquals("2015-12-10 09:00", text(root, R.id.tv_time_notice_detail));
		ImageView image = detail.findViewById(R.id.iv_notice_image);
		assertEquals(View.VISIBLE, image.getVisibility());
		// A drawable proves the image was loaded, not merely made visible.
		assertNotNull(image.getDrawable());
	}

	/** A list the server does not answer shows no notices. */
	@Test
	public void unansweredListShowsNoNotices() {
		// Without the notices key the list request goes unanswered; the adapter must stay empty
		// instead of failing.
		backend.state().remove("notices");
		ListView list = openNotices().findViewById(R.id.lv_notice);
		assertEquals(0, list.getAdapter().getCount());
	}

	/** A notice without an image keeps the image view hidden. */
	@Test
	public void noticeWithoutImageKeepsImageHidden() {
		NoticeDetialActivity detail = openDetail(see(openNotices(), 0));
		assertEquals("元旦期间接单安排", text(detail.getWindow().getDecorView(), R.id.tv_title_notice_detail));
		ImageView image = detail.findViewById(R.id.iv_notice_image);
		// The first notice has no image, so the view stays INVISIBLE, not GONE, and holds no
		// drawable.
		assertEquals(View.INVISIBLE, image.getVisibility());
		assertNull(image.getDrawable());
	}
}
