// Stand-in for the VTime ad SDK's listener: told whether an ad came.
package com.Vtime.Adon.SDK;

public interface VTimeSDKListener {
	void onReceiveAd();

	void onFailedToReceiveAd(String reason);
}
