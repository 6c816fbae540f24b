package com.king.heyehomestwork;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.king.activity.NoticeActivity;

public class MyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d("onReceive", "onReceive - " + intent.getAction());
		// Each branch compares the action from the push library; only a tapped notification opens
		// a screen.
		if (cn.jpush.android.api.d.b.equals(intent.getAction())) {
			// 不处理
		} else if(cn.jpush.android.api.d.f.equals(intent.getAction())){
			//接收到自定义消息
			System.out.println("收到了自定义消息。消息内容是：" + bundle.getString(cn.jpush.android.api.d.u));
		} else if (cn.jpush.android.api.d.g.equals(intent.getAction())) {
			//接收到通知
			System.out.println("收到了通知");
		} else if (cn.jpush.android.api.d.h_2.equals(intent.getAction())) {
			//用户点击打开通知
			System.out.println("用户点击打开了通知");
			Intent i = new Intent(context, NoticeActivity.class);  //自定义打开的界面
			// A receiver's context is not an activity, so a new task is required to start one.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
			
		} else {
			Log.d("onReceiversss", "Unhandled intent - " + intent.getAction());
		}
	}
	
}
