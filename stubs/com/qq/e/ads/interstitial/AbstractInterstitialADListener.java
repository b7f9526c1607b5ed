// Stand-in for the GDT (Tencent ads) SDK: interstitial ad callbacks.
package com.qq.e.ads.interstitial;

public abstract class AbstractInterstitialADListener {
    public abstract void onNoAD(int errorCode);

    public abstract void onADReceive();

    public void onADClicked() {
    }
}
