/*
 * Opens MySetOfferinglistDetial for a tapped offering row, passing the row position as type and
 * the matching entry of offeringNames as typestring.
 */
package com.king.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.king.activity.MySetOfferinglistDetial;

class OfferingItemClickListener implements AdapterView.OnItemClickListener {

	final MySetOfferingList offeringFragment;
	
	OfferingItemClickListener(MySetOfferingList listFragment) {
		offeringFragment = listFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent typeIntent = new Intent(offeringFragment.getActivity(),
				MySetOfferinglistDetial.class);

		// The position also indexes offeringNames, so that list must keep the same order as the
		// adapter's rows.
		typeIntent.putExtra("type", position);

		typeIntent.putExtra("typestring",
				offeringFragment.offeringNames.get(position));

		offeringFragment.startActivity(typeIntent);
	}

}
