/*
 * Holds a ZeroMQ context with one I/O thread, made in the constructor, together with app id,
 * device id and start time strings. Each string getter logs the value it returns.
 */
package com.garrevik.juhuiwan.object;

import com.garrevik.utils.JLog;

import org.zeromq.ZMQ;

public class JeroMQEntity {
	
	private org.zeromq.ZMQ.Context ZeroContext;
	
	private String appId;
	
	private String deviceId;
	
	private String startTime;
	
	public JeroMQEntity(String sAppId, String sDeviceId, String sStartTime){
		// The argument 1 sets the number of I/O threads in the context.
		ZeroContext = ZMQ.context(1);
		appId = sAppId;
		deviceId = sDeviceId;
		startTime = sStartTime;
		
	}
	
	public org.zeromq.ZMQ.Context getZMQContext(){
		return ZeroContext;
	}
	
	public String getAppId() {
		JLog.d("=====================" + appId);
		return appId;
	}
	
	public String getDeviceId() {
		JLog.d("=====================" + deviceId);
		return deviceId;
	}
	
	public String getStartTime() {
		JLog.d("=====================" + startTime);
		return startTime;
	}

}
