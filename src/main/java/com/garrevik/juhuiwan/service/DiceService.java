package com.garrevik.juhuiwan.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/** The dice table's bound service; its binder is what the table keeps a reference to. */
public class DiceService extends Service {
	public class DiceServiceBinder extends Binder {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new DiceServiceBinder();
	}
}
