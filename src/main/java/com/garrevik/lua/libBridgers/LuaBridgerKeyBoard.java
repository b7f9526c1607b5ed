/*
 * Tracks the on-screen keyboard height by watching global layout changes of a window's decor view.
 * It passes each change in height to the Lua callback ids stored in callbackIds.
 * addListenerLayoutChange attaches the listener. notificationLuaCallBack sends the height as a
 * string through LuaBridgerManager.callLuaFunc. The static register and remove methods use the
 * instance field directly, so getInstance must have run before them.
 */
package com.garrevik.lua.libBridgers;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import java.util.ArrayList;

public class LuaBridgerKeyBoard {

	private static LuaBridgerKeyBoard instance = null;
	private int keyboardHeight = 0;
	public ArrayList callbackIds;
	
	private LuaBridgerKeyBoard() {
		callbackIds = new ArrayList();
	}
	
	public void addListenerLayoutChange(Window window) {
		final View rootView = window.getDecorView();
		ViewTreeObserver vto = rootView.getViewTreeObserver();
	    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
	        @Override
	        public void onGlobalLayout() {
	        	Rect r = new Rect();
	        	rootView.getWindowVisibleDisplayFrame(r);

	            int screenHeight = rootView.getRootView().getHeight();

	            // This is the part of the root height not covered by the visible frame. For
	            // example, a screen of 2000 with a frame from top 80 to bottom 1200 gives 2000 -
	            // 1120 = 880.
	            int keypadHeight = screenHeight - (r.bottom - r.top);

	            // small differences (status/navigation bars) are not counted as a keyboard
	            int newHeight = keypadHeight < screenHeight * 0.2 ? 0 : keypadHeight;
	            // Callbacks fire only when the filtered height changes. With a 2000 screen the
	            // cut-off is 400, so 880 is reported, while a 100 bar gap becomes 0.
	            if (newHeight != keyboardHeight) {
	            	keyboardHeight = newHeight;
	            	Log.d("Keyboard Size", "Size: " + keyboardHeight);
	            	notificationLuaCallBack(keyboardHeight);
	            }
	        }
	    });
	}
	
	public final void notificationLuaCallBack(int height)
	{
		ArrayList snapshot;
		// The ids are copied under the lock so the Lua calls run without holding it, and register
		// or remove can proceed meanwhile.
		synchronized (callbackIds) {
			snapshot = new ArrayList(callbackIds);
		}
		for (int index=0; index<snapshot.size(); ++index) {
			final int funcID = (Integer)snapshot.get(index);
			LuaBridgerManager.callLuaFunc(funcID, Integer.toString(height));
		}
	}
	
	public static synchronized LuaBridgerKeyBoard getInstance() {
		if (instance == null) {
			instance = new LuaBridgerKeyBoard();
		}
		return instance;
	}
	
	public static void registerLuaCallBack(int handle) {
		synchronized (instance.callbackIds) {
			instance.callbackIds.add(handle);
		}
	}

	public static void removeLuaCallBack(int handle) {
		synchronized (instance.callbackIds) {
			if (instance.callbackIds.contains(handle)) {
				instance.callbackIds.remove(Integer.valueOf(handle));
			}
		}
	}
}
