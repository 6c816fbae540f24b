/*
 * Drives a registration form. It fills province, city and district pickers from the local
 * ecs_region table by parent id, and lets the user toggle work-type skills in a grid. Each region
 * level is kept in a list shared with its RegionAdapter and shown in a RegionPopupWindow that is
 * created once. Selected skill ids collect in skillIds and are joined into selectedSkills. Clicks,
 * messages and async loading go through separate classes that are handed this activity, and the
 * click listener and handler are created by field initializers before onCreate runs.
 */
package com.king.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.king.adapter.ItemClickCallback;
import com.king.adapter.RegionAdapter;
import com.king.adapter.RegisterTypeAdapter;
import com.king.heyehomestwork.R;
import com.king.common.AppUtils;
import com.king.heyehomestwork.CityDatabase;
import com.king.common.HttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class RegisterNowActivity extends Activity implements ItemClickCallback {

	private RegionAdapter provinceAdapter, cityAdapter, districtAdapter;

	TextView provinceText, cityText, districtText;
	private TextView dealText, actionBarTitle, typeText;
	private RelativeLayout backLayout;
	ImageView agreementImage;

	EditText telEdit, userEdit, passwordEdit, codeEdit;

	private Button finishButton;

	Button sendCodeButton;

	int count;

	AlertDialog progressDialog;

	RegionPopupWindow provincePopup, cityPopup, districtPopup;

	boolean provincePopupShowing,popupShowing;

	List<Map> provinces, cities, districts;

	String lastRegion;

	String defaultProvinceId = "2";
	String defaultAmount = "500";
	String remark = "";

	List<String> skills = new ArrayList<String>();
	public List skillIds = new ArrayList();;
	RegisterTypeAdapter skillAdapter = null;
	private GridView typeGrid;
	String selectedSkills;
	
   

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_now);
		showCustomActionBar(R.layout.activity_my_set_actionbar);
		new LoadWorkTypesTask(this).execute();
		initViews();
		loadProvinces();
		adjustPopupWidth(provinceText);
		// cities and districts must exist before loadCities or loadDistricts, which clear and
		// refill them; the cities of default province "2" are loaded here so the city list has
		// rows before any province is picked.
		cities = new ArrayList();
		districts = new ArrayList();
		loadCities(defaultProvinceId);
	}

	final void showProgressDialog() {
		progressDialog = new AlertDialog.Builder(RegisterNowActivity.this)
				.create();
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		// The window content is replaced after show() because an AlertDialog builds its own layout
		// when it is first shown and would overwrite an earlier setContentView.
		Window window = progressDialog.getWindow();
		window.setContentView(R.layout.progressbar);
		TextView progressText = (TextView) window
				.findViewById(R.id.tv_progress);
		progressText.setText("注册中...");
	}

	@SuppressLint("NewApi")
	public void showCustomActionBar(int resource_id) {
		ActionBar mActionBar = getActionBar();
		if (mActionBar != null) {
			mActionBar.setDisplayShowHomeEnabled(false);
			mActionBar.setDisplayShowCustomEnabled(true);
			View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(resource_id, null);
			ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mActionBar.setCustomView(view, layoutParams);
		}
	}

	protected void initViews() {
		// A missing network only raises a warning; setup still continues.
		if (!HttpUtils.isNetworkAvailable(getApplicationContext())) {
			Toast.makeText(RegisterNowActivity.this, "网络故障，请先检查网络连接",
					Toast.LENGTH_SHORT).show();
		}
		provinceText = (TextView) findViewById(R.id.tv_registernow_province);
		cityText = (TextView) findViewById(R.id.tv_registernow_city);
		districtText = (TextView) findViewById(R.id.tv_registernow_district);
		actionBarTitle = (TextView) findViewById(R.id.tv_main_actionbar);
		dealText = (TextView) findViewById(R.id.tv_registernow_deal);
		typeText = (TextView) findViewById(R.id.tv_registernow_type);
		// 决定是否同意协议的图标
		agreementImage = (ImageView) findViewById(R.id.iv_user_agreement);
		// edittext
		telEdit = (EditText) findViewById(R.id.et_register_tel);
		userEdit = (EditText) findViewById(R.id.et_register_user);
		passwordEdit = (EditText) findViewById(R.id.et_register_password);
		codeEdit = (EditText) findViewById(R.id.et_register_code);
        //后退键
		backLayout = (RelativeLayout) findViewById(R.id.RelativeLayout_my_back);

		sendCodeButton = (Button) findViewById(R.id.bt_registernow_sendcode);
		finishButton = (Button) findViewById(R.id.bt_registernow_finish);
		// The city and district pickers start disabled, and nothing in this method enables them.
		cityText.setEnabled(false);
		districtText.setEnabled(false);

		finishButton.setSelected(true);

		backLayout.setOnClickListener(clickListener);
		provinceText.setOnClickListener(clickListener);
		cityText.setOnClickListener(clickListener);
		districtText.setOnClickListener(clickListener);
		sendCodeButton.setOnClickListener(clickListener);
		actionBarTitle.setText("注册");
		dealText.setOnClickListener(clickListener);
		agreementImage.setOnClickListener(clickListener);
		finishButton.setOnClickListener(clickListener);
		agreementImage.setSelected(true);

		typeGrid = (GridView) findViewById(R.id.gv_registernow_type);
		typeGrid.setColumnWidth(3);
		// The activity is handed to the adapter as its ItemClickCallback, next to the skills list
		// that backs the grid.
		skillAdapter = new RegisterTypeAdapter(skills,
				getApplicationContext(), this);
		typeGrid.setAdapter(skillAdapter);
		typeGrid.setOnItemClickListener(new TypeItemClickListener(this));
	}

	// 判断被规定的区域外，有键盘的情况下，输入框失去焦点，键盘消失
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();

			if (AppUtils.isOutsideEditText(v, event)) {
				AppUtils.hideKeyboard(v, getApplicationContext());
			}
			// Down events still take the normal Activity dispatch after the keyboard check.
			return super.dispatchTouchEvent(event);
		}
		// Other actions go straight to the window, and fall back to onTouchEvent when no view
		// consumes them.
		if (getWindow().superDispatchTouchEvent(event)) {
			return true;
		}
		return onTouchEvent(event);
	}

	/**
	 * Field initializers run during construction, before onCreate, so this listener already exists
	 * when initViews attaches it.
	 */
	private View.OnClickListener clickListener = new RegisterClickListener(this);

	Handler handler = new RegisterHandler(this);

	private List queryRegions(String parent) {
		// If the query throws, this empty list is returned; the database is closed in the finally
		// block whether or not the query succeeds.
		List results = new ArrayList();
		CityDatabase cityDatabase = new CityDatabase(getApplication());
		try {
			Cursor cursor = cityDatabase.query("select region_id,region_name"
					+ " from ecs_region where parent_id=?",
					new String[] { parent });
			results = AppUtils.cursorToList(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cityDatabase.close();
		}
		return results;
	}

	void showProvincePopup(View anchor) {

		// The popup is built once and reused, so later calls only toggle it.
		if (provincePopup == null) {
			provincePopup = new RegionPopupWindow(this, this);
			ListView listView = provincePopup.getListView();
			listView.setAdapter(provinceAdapter);
			listView.setOnItemClickListener(new ProvinceItemClickListener(this));
		}

		// This branch only dismisses and leaves provincePopupShowing set; unlike the city and
		// district pickers, the flag is not cleared here.
		if (provincePopupShowing) {
			provincePopup.dismiss();
		} else {
			provincePopupShowing = true;
			provincePopup.showAsDropDown(anchor);
		}

		// Each call installs a new dismiss listener in place of the previous one.
		provincePopup.setOnDismissListener(new ProvinceDismissListener(this));
	}

	private void adjustPopupWidth(TextView anchor) {
		anchor.getViewTreeObserver().addOnGlobalLayoutListener(
				new PopupWidthListener(this, anchor));
	}

	private void loadProvinces() {
		// Top-level provinces are the rows whose parent_id is "1".
		provinces = queryRegions("1");
		provinceAdapter = new RegionAdapter(this, provinces);
	}

	void showCityPopup(View anchor) {
		if (cityPopup == null) {
			cityPopup = new RegionPopupWindow(this, this);
			ListView listView = cityPopup.getListView();
			listView.setAdapter(cityAdapter);
			listView.setOnItemClickListener(new CityItemClickListener(this));
		}

		// popupShowing is shared with showDistrictPopup, so showing one popup makes the next call
		// to either method take the dismiss branch.
		if (popupShowing) {
			popupShowing = false;
			cityPopup.dismiss();
		} else {
			popupShowing = true;
			cityPopup.showAsDropDown(anchor);
		}

		cityPopup.setOnDismissListener(new CityDismissListener(this));
	}

	void loadCities(String parent) {
		// The list is cleared and refilled in place because cityAdapter holds this same list
		// object; assigning a new list would leave the adapter showing old rows.
		cities.clear();
		cities.addAll(queryRegions(parent));
		if (cityAdapter == null) {
			cityAdapter = new RegionAdapter(this, cities);
		} else {
			cityAdapter.notifyDataSetChanged();
		}
	}

	void showDistrictPopup(View anchor) {
		if (districtPopup == null) {
			districtPopup = new RegionPopupWindow(this, this);
			ListView listView = districtPopup.getListView();
			listView.setAdapter(districtAdapter);
			listView.setOnItemClickListener(new DistrictItemClickListener(this));
		}

		if (popupShowing) {
			popupShowing = false;
			districtPopup.dismiss();
		} else {
			popupShowing = true;
			districtPopup.showAsDropDown(anchor);
		}

		districtPopup.setOnDismissListener(new DistrictDismissListener(this));
	}

	void loadDistricts(String parent) {
		// Same in-place refresh as loadCities, applied to districtAdapter's list.
		districts.clear();
		districts.addAll(queryRegions(parent));
		if (districtAdapter == null) {
			districtAdapter = new RegionAdapter(this, districts);
		} else {
			districtAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(View view, View layout, int position, int id) {
		// Selection is read from the item's own background: if it matches btfinishbg's constant
		// state, the item counts as selected and this click deselects it.
		if (getResources().getDrawable(R.drawable.btfinishbg)
				.getConstantState() == view.getBackground()
				.getConstantState()) {

			view.setBackgroundResource(R.drawable.btnofinishbg);
			for (int j = 0; j < skillIds.size(); j++) {
				// Skill ids are grid positions offset by 14, so position 2 maps to id 16; the
				// stored autoboxed Integers compare by value.
				if (skillIds.get(j).equals(position + 14)) {
					skillIds.remove(j);
				}
			}
		} else {
			view.setBackgroundResource(R.drawable.btfinishbg);
			skillIds.add(position + 14);
		}
		Log.i("strings", String.valueOf(skillIds.size()));
		// The comma list is rebuilt from scratch on each click; for example, [14, 16, 17] becomes
		// "14,16,17", and an empty list gives an empty string.
		selectedSkills = "";
		for (int i = 0; i < skillIds.size() - 1; i++) {
			selectedSkills += skillIds.get(i) + ",";
		}
		if (skillIds.size() != 0) {
			selectedSkills += skillIds.get(skillIds.size() - 1);
		}
		Log.i("skills=====", selectedSkills);
		switch (id) {
		default:
			break;
		}

	}

}
