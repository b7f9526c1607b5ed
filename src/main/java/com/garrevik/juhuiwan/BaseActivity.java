package com.garrevik.juhuiwan;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;
import android.widget.Toast;

import com.garrevik.juhuiwan.util.Settings;
import com.umeng.analytics.MobclickAgent;

/**
 * Base for the app's screens. Subclasses set layoutResId before calling super.onCreate, and the
 * one Toast is reused across calls.
 */
public class BaseActivity extends Activity {
	/** 复用的Toast */
	private Toast toast;
	/** 布局ID */
	protected int layoutResId = -1;
	/** 当前界面的Activity */
	protected Activity hostActivity;
	/** 缓存器 */
	protected Settings settings;
	/** 布局ID (the other name subclasses use for layoutResId) */
	protected int layoutId = -1;
	/** the same activity under the names the other subclasses use */
	protected Activity activity;
	protected Activity context;
	protected Activity activityContext;
	/** the same store as settings */
	protected Settings gameSettings;

	/**
	 * 获取当前Activity
	 * @return
	 */
	public final Activity getActivity() {
		return hostActivity;
	}
	
	/**
	 * 显示消息
	 * @param message
	 * @param duration
	 */
	private void displayToast(String message, int duration) {
		// The existing Toast is reused; later calls change its text and duration.
		if (toast != null) {
			toast.setText(message);
			toast.setDuration(duration);
			// Text toasts have no view on newer Android; such a toast counts as not showing.
			boolean isShow = (toast.getView() != null && toast.getView().getWindowVisibility() == View.VISIBLE ? true
					: false);
			
			if (!isShow) {
				toast.show();
			}
		} else {
			toast = Toast.makeText(hostActivity, message, duration);
			toast.show();
		}
	}
	
	/**
	 * 提示短消息
	 * @param resId
	 */
	public final void showToast(int resId) {
		displayToast(getResources().getString(resId), Toast.LENGTH_SHORT);
	}

	/**
	 * 提示短消息
	 * @param message
	 */
	protected final void showToast(String message) {
		displayToast(message, Toast.LENGTH_SHORT);
	}

	protected void showMessage(String message) {
		showToast(message);
	}

	protected final void showMessage(int resId) {
		showToast(resId);
	}

	protected final void showMessageRes(int resId) {
		showToast(resId);
	}

	protected final void showTip(int resId) {
		showToast(resId);
	}

	public Context getContext() {
		return this;
	}

	/**
	 * 关闭提示框
	 */
	protected final void cancelToast() {
		// Only valid after a toast has been shown, since the field stays null until then.
		toast.cancel();
	}
	
	/**
	 * 提示长消息
	 * @param resId
	 */
	protected final void showLongToast(int resId) {
		displayToast(getResources().getString(resId), Toast.LENGTH_LONG);
	}

	/**
	 * 返回键按钮事件
	 * @param view
	 */
	public void back(View view) {
		finish();
	}
	
	/**
	 * 子类可通过重载此方法接收Handler传递过来的信息
	 * @param msg
	 */
	public void handleMessage(Message msg) {
		
	}

	/**
	 * 创建页面时调用
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (hostActivity == null) {
			hostActivity = this;
		}
		activity = context = activityContext = hostActivity;
		settings = gameSettings = new Settings(hostActivity);
		// Only applied when a subclass assigned layoutResId before super.onCreate; at -1 no
		// content view is set here.
		if (layoutResId != -1) {
			setContentView(layoutResId);
		} else if (layoutId != -1) {
			setContentView(layoutId);
		}
	}

	/**
	 * 激活页面时调用
	 */
	protected void onResume() {
		super.onResume();
		// Paired with the onPause call below, so every resume is matched by a pause.
		MobclickAgent.onResume(this);
	}

	/**
	 * 暂停页面时调用
	 */
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Hands the messages sent to it on to the activity's handleMessage, on the main thread.
	 */
	public static class ActivityHandler extends Handler {
		private final WeakReference<BaseActivity> owner;

		public ActivityHandler(BaseActivity activity) {
			super(Looper.getMainLooper());
			owner = new WeakReference<BaseActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			BaseActivity activity = owner.get();
			if (activity != null) {
				activity.handleMessage(msg);
			}
		}
	}

	public static class ActivityMessageHandler extends ActivityHandler {
		public ActivityMessageHandler(BaseActivity activity) {
			super(activity);
		}
	}
}
