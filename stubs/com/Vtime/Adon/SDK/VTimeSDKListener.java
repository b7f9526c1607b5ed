// Stand-in for the VTime ad SDK: the ad view's callback.
package com.Vtime.Adon.SDK;

public interface VTimeSDKListener {
	void onAdFailed();
}
