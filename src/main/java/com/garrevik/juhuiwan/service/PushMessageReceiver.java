/*
 * Forwards three kinds of push-service broadcast to MainActivity by starting it with a fresh
 * intent that carries selected extras. onReceive compares the incoming action with three action
 * strings. A payload message is passed on as "message". A method-call result is passed on as
 * method, errcode and content. A notification click is passed on as its title and content. An
 * action matching none of the three starts nothing.
 */
package com.garrevik.juhuiwan.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garrevik.juhuiwan.MainActivity;

public class PushMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		String logText = ">>> Receive intent: \r\n" + intent;

		// Each branch adds FLAG_ACTIVITY_NEW_TASK before startActivity, because a receiver's
		// Context is not an Activity and the platform refuses to start an activity from it without
		// that flag.
		if (intent.getAction().equals(
				"com.baidu.android.pushservice.action.MESSAGE")) {
			String message = intent.getExtras().getString("message_string");
			logText = "onMessage: " + message;

			String extra = intent.getStringExtra("extra_extra_custom_content");
			logText = "EXTRA_EXTRA = " + extra;

			Intent messageIntent = new Intent(
					"com.baiud.pushdemo.action.MESSAGE");
			messageIntent.putExtra("message", message);
			messageIntent.setClass(context, MainActivity.class);
			messageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(messageIntent);

		} else if (intent.getAction().equals(
				"com.baidu.android.pushservice.action.RECEIVE")) {
			String method = intent.getStringExtra("method");
			// The result code is read from the int extra "error_msg" and falls back to 0 when the
			// extra is absent.
			int errcode = intent.getIntExtra("error_msg", 0);
			// Content starts as an empty array so that new String(content) below never receives
			// null; the bytes are decoded with the platform default charset.
			byte[] content = "".getBytes();
			if (intent.getByteArrayExtra("content") != null)
				content = intent.getByteArrayExtra("content");

			logText = "onMessage: method : " + method;
			logText = "onMessage: result : " + errcode;
			String toastText = "onMessage: content : " + new String(content);

			Intent responseIntent = new Intent("bccsclient.action.RESPONSE");
			responseIntent.putExtra("method", method);
			responseIntent.putExtra("errcode", errcode);
			responseIntent.putExtra("content", new String(content));
			responseIntent.setClass(context, MainActivity.class);
			responseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(responseIntent);
		} else if (intent
				.getAction()
				.equals("com.baidu.android.pushservice.action.notification.CLICK")) {

			logText = "intent=" + intent.toUri(0);

			String extra = intent.getStringExtra("extra_extra_custom_content");
			logText = "EXTRA_EXTRA = " + extra;

			// Unlike the two intents above, this one sets no action and targets MainActivity only
			// by class.
			Intent notificationIntent = new Intent();
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			notificationIntent.setClass(context, MainActivity.class);
			notificationIntent.putExtra("notification_title",
					intent.getStringExtra("notification_title"));
			notificationIntent.putExtra("notification_content",
					intent.getStringExtra("notification_content"));
			context.startActivity(notificationIntent);
		}
	}

}
