/*
 * Applies a province pick: it shows the name, clears city and district, records the region id,
 * loads that province's cities and closes the province popup.
 */
package com.king.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
	final RegisterNowActivity activity;

	ProvinceItemClickListener(RegisterNowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map region = activity.provinces.get(position);
		activity.provinceText.setText(region.get("region_name").toString());
		// 换了省份，市和区要重新选择
		activity.cityText.setText("");
		activity.districtText.setText("");
		activity.cityText.setEnabled(true);
		// District stays disabled until a city is picked, because CityItemClickListener is what
		// enables it.
		activity.districtText.setEnabled(false);
		activity.lastRegion = region.get("region_id").toString();
		activity.loadCities(activity.lastRegion);
		activity.provincePopup.dismiss();
	}
}
