/*
 * Applies a district pick: it shows the tapped row's region_name, stores its region_id as
 * lastRegion, which is the deepest region chosen so far, and closes the district popup.
 */
package com.king.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class DistrictItemClickListener implements AdapterView.OnItemClickListener {
	final RegisterNowActivity activity;

	DistrictItemClickListener(RegisterNowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map region = activity.districts.get(position);
		activity.districtText.setText(region.get("region_name").toString());
		activity.lastRegion = region.get("region_id").toString();
		activity.districtPopup.dismiss();
	}
}
