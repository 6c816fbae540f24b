/*
 * Hosts the app's three-tab main screen. onCreate copies the user details from the launching
 * intent into AppConstants, starts JPush, binds the tab views, loads the first fragment and
 * launches OrderCountTask, whose result later drives the order badge. The tab listeners,
 * OrderCountTask and ExitResetTask are separate classes that read and write this activity's
 * package-private fields, so those fields are shared state that they depend on by name. Fragments
 * are never kept: each tab click builds a new one and replaces the container's contents.
 */
package com.king.heyehomestwork;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.king.fragment.Hall;
import com.king.fragment.Homepage;
import com.king.fragment.My;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;

@SuppressLint("NewApi")
public class MainActivity extends FragmentActivity {
	
	private RelativeLayout homepageLayout;
	TextView homepageText;
	ImageView homepageIcon;
	
	private RelativeLayout hallLayout;
	TextView hallText;
	ImageView hallIcon;
	
	private RelativeLayout myLayout;
	TextView myText;
	ImageView myIcon;
	
	/**
	 * Parallel lists of the three tabs' containers, labels and icons, filled in the same order by
	 * initViews and scanned by selectTab.
	 */
	private List<RelativeLayout> layoutItems = null;
	private List<TextView> textItems = null;
	private List<ImageView> iconItems = null;
	
	// 订单数
	JSONArray orders;
	
	TextView actionBarTitle;
	TextView orderBadge;
	
	FragmentManager fragmentManager;
	FragmentTransaction fragmentTransaction;
	Homepage homepageFragment;
	Hall hallFragment;
	My myFragment;
	
	/**
	 * Set from the launching intent in initFragments; when true, Homepage is shown first and
	 * OrderCountTask keeps the badge hidden.
	 */
	Boolean openHomepage = false;
	
	/**
	 * Marks the given tab, label and icon as selected, then deselects every other list entry by
	 * id. Layouts are compared against the id argument, while labels and icons are compared
	 * against the ids of the views passed in. Needs initViews to have filled the lists first.
	 */
	final void selectTab(int id, View tab, TextView text, ImageView icon) {
		text.setSelected(true);
		icon.setSelected(true);
		tab.setSelected(true);
		
		for (RelativeLayout layout : layoutItems) {
			if (layout.getId() != id)
				layout.setSelected(false);
		}

		for (TextView item : textItems) {
			if (item.getId() != text.getId())
				item.setSelected(false);
		}
		
		for (ImageView item : iconItems) {
			if (item.getId() != icon.getId())
				item.setSelected(false);
		}
	}
	
	/**
	 * Static and shared with ExitResetTask, which resets it from the timer's thread.
	 */
	static Boolean exitPending = false;
	/**
	 * The first back press shows a toast and opens a 2-second window, and a second press inside it
	 * exits. Example: presses at 0 s and 1.5 s exit, while presses at 0 s and 2.5 s only show the
	 * toast twice.
	 */
	private void handleBackPress() {
		if (! exitPending) {
			Toast.makeText(this, "再按一次，退出合易家应用", Toast.LENGTH_SHORT).show();
			exitPending = true;
			
			// 2秒以后退出提示无效
			new Timer().schedule(
				new ExitResetTask(this),
				2000L
			);
		} else {
			finish();
			// This ends the whole process after the activity finishes, which also discards the
			// static state held in AppConstants.
			System.exit(0);
		}
	}
		
	/**
	 * 读取新闻栏目的更新提示
	 */
	private void loadNewsNumber() {
		// Reads a count stored elsewhere under news_number; when it was never written, the value
		// is 0.
		SharedPreferences sp = getSharedPreferences("news_number",MODE_PRIVATE);
		AppConstants.newNumber = sp.getInt("new_number", 0);
		Log.i("Constants.NEWS_NUMBER", AppConstants.newNumber + "");
	}

	/**
	 * Replaces the action bar's contents with the inflated layout, stretched to full width and
	 * height; nothing happens when the window has no action bar.
	 */
	public void setActionBarLayout(int layoutId) {
		ActionBar actionBar = getActionBar();
		if (null != actionBar) {
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayShowCustomEnabled(true);
			
			LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(layoutId, null);

			ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT
			);
			
			actionBar.setCustomView(view, layout);
		}
	}
	
	/**
	 * Looks up each tab's views plus the title and badge, then fills the three lists in the same
	 * tab order. The badge starts hidden until OrderCountTask has a count.
	 */
	protected void initViews() {
		layoutItems = new ArrayList<RelativeLayout>();
		textItems = new ArrayList<TextView>();
		iconItems = new ArrayList<ImageView>();
		
		homepageLayout = (RelativeLayout) findViewById(R.id.rl_homepage);
		hallLayout = (RelativeLayout) findViewById(R.id.rl_hall);
		myLayout = (RelativeLayout) findViewById(R.id.rl_my);
		
		homepageText = (TextView) findViewById(R.id.tv_homepage);
		hallText = (TextView) findViewById(R.id.tv_hall);
		myText = (TextView) findViewById(R.id.tv_my);
		
		homepageIcon = (ImageView) findViewById(R.id.iv_homepage);
		hallIcon = (ImageView) findViewById(R.id.iv_hall);
		myIcon = (ImageView) findViewById(R.id.iv_my);

		actionBarTitle = (TextView) findViewById(R.id.tv_main_actionbar);
		actionBarTitle.setText("抢单");
		
		orderBadge = (TextView) findViewById(R.id.tv_main_indentnumber);
		// 初始化时隐藏
		orderBadge.setVisibility(View.INVISIBLE);
		
		layoutItems.add(homepageLayout);
		layoutItems.add(hallLayout);
		layoutItems.add(myLayout);
		
		textItems.add(homepageText);
		textItems.add(hallText);
		textItems.add(myText);
		
		iconItems.add(homepageIcon);
		iconItems.add(hallIcon);
		iconItems.add(myIcon);
	}
	
	protected void initFragments() {
		// The MainAddFragment extra picks the starting tab; when it is absent, the field's current
		// value, false, is used.
		openHomepage = getIntent().getBooleanExtra("MainAddFragment", openHomepage);
		// Here, as in the listeners below, the rl_hall tab is paired with Homepage and the
		// rl_homepage tab with Hall.
		if (openHomepage) {
			orderBadge.setVisibility(View.INVISIBLE);
			// 选中任务标签并加载首页
			hallLayout.setSelected(true);
			hallIcon.setSelected(true);
			hallText.setSelected(true);
			fragmentManager = getFragmentManager();
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.frament, new Homepage());
			fragmentTransaction.commit();
		} else {
			// 选中抢单标签并加载大厅
			homepageLayout.setSelected(true);
			homepageIcon.setSelected(true);
			homepageText.setSelected(true);
			fragmentManager = getFragmentManager();
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.frament, new Hall());
			fragmentTransaction.commit();
		}
		
		// Each listener swaps in the fragment its class name refers to, not the one its layout id
		// suggests.
		homepageLayout.setOnClickListener(new HallTabClickListener(this));
		hallLayout.setOnClickListener(new HomepageTabClickListener(this));
		myLayout.setOnClickListener(new MyTabClickListener(this));
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Both layouts are set before initViews looks up views by id.
		setActionBarLayout(R.layout.activity_main_actionbar);
		
		// 保存启动时传来的用户信息
		Intent intent = getIntent();
		// These static fields outlive the activity and are read elsewhere, for example userId by
		// OrderCountTask; a missing extra leaves its field null.
		AppConstants.userId = intent.getStringExtra("userId");
		AppConstants.telphone = intent.getStringExtra("telphone");
		AppConstants.userSkills = intent.getStringExtra("userSkills");
		AppConstants.userAddress = intent.getStringExtra("useraddress");
		// 初始化 JPush
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		
		// The order matters: initFragments uses the views that initViews found, and selectTab
		// needs the lists that initViews built.
		initViews();
		initFragments();
		loadNewsNumber();
		
		// 加载订单数量
		new OrderCountTask(this).execute();
	}
	
	@Override
	//捕捉返回事件按钮 
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only back is acted on; every key returns false, and super.onKeyDown is never called.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			handleBackPress();
		}
		return false; //默认返回 false
	}
}
