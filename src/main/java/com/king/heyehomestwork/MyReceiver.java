/*
 * Receives JPush broadcasts and branches on the intent action: registration IDs are ignored,
 * custom messages and received notifications are only printed, and an opened notification starts
 * NoticeActivity. Any other action is logged as unhandled.
 */
package com.king.heyehomestwork;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.king.activity.NoticeActivity;

public class MyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the custom-message branch reads from this bundle.
		Bundle bundle = intent.getExtras();
		Log.d("onReceive", "onReceive - " + intent.getAction());
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			// 不处理
		} else if(JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())){
			//接收到自定义消息
			System.out.println("收到了自定义消息。消息内容是：" + bundle.getString(JPushInterface.EXTRA_MESSAGE));
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			//接收到通知
			System.out.println("收到了通知");
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			//用户点击打开通知
			System.out.println("用户点击打开了通知");
			Intent noticeIntent = new Intent(context, NoticeActivity.class);  //自定义打开的界面
			// A receiver's context is not an activity, so starting an activity from it requires
			// the new-task flag.
			noticeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(noticeIntent);
			
		} else {
			Log.d("onReceiversss", "Unhandled intent - " + intent.getAction());
		}
	}
	
}
