/*
 * Fragment for the wallet page. It caches its inflated view, binds the go button to
 * PayClickListener, and on every onCreateView starts an IntegralTask that receives this fragment.
 */
package com.king.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.king.heyehomestwork.R;

import java.util.Timer;

/**
 * Fragment - 钱包
 * 
 */
@SuppressLint("NewApi")
public class MySetWallet extends Fragment {

	private View rootView;
	private Button goButton;
	
	TextView walletText;

	private void initViews() {
		walletText = (TextView) rootView.findViewById(R.id.tv_fragment_myset_wallet);
		goButton = (Button) rootView.findViewById(R.id.bt_fragment_myset_wallet_go);
		goButton.setOnClickListener(new PayClickListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = View.inflate(getActivity(),
					R.layout.fragment_my_set_wallet, null);
			new Timer().cancel();
		}
		// 缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，
		// 要不然会发生这个rootview已经有parent的错误
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		// initViews runs before IntegralTask starts, so walletText and the go button's listener
		// are set before the task is created.
		initViews();
		
		//更新当前积分
		new IntegralTask(this).execute();

		return rootView;
	}

}
