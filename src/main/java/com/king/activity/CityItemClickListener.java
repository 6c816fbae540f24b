/*
 * Applies a city pick: the tapped row's region map supplies the shown name and id, the district
 * field is cleared and enabled, districts load for the new id, and the popup closes.
 */
package com.king.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class CityItemClickListener implements AdapterView.OnItemClickListener {
	final RegisterNowActivity activity;

	CityItemClickListener(RegisterNowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map region = activity.cities.get(position);
		activity.cityText.setText(region.get("region_name").toString());
		activity.districtText.setText("");
		activity.districtText.setEnabled(true);
		activity.lastRegion = region.get("region_id").toString();
		activity.loadDistricts(activity.lastRegion);
		activity.cityPopup.dismiss();
	}
}
