/*
 * Starts PayActivity without extras when the wallet fragment's pay control is clicked, using the
 * fragment's activity as context.
 */
package com.king.fragment;

import android.content.Intent;
import android.view.View;

import com.king.activity.PayActivity;

class PayClickListener implements View.OnClickListener {
	final MySetWallet walletFragment;
	
	PayClickListener(MySetWallet wallet){
		walletFragment = wallet;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(walletFragment.getActivity(), PayActivity.class);
		walletFragment.startActivity(intent);
	}
	
}
