// Stand-in for the Umeng social SDK: the shake sensor's listener type.
package com.umeng.socialize.sensor;

public class UMSensor {
	public interface OnSensorListener {
		void onActionComplete(android.hardware.SensorEvent event);
	}
}
