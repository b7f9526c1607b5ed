// Stand-in for the GDT (Tencent ads) SDK: an interstitial that reports no ad when loaded.
package com.qq.e.ads.interstitial;

import android.app.Activity;

public class InterstitialAD {
    private AbstractInterstitialADListener listener;

    public InterstitialAD(Activity activity, String appId, String posId) {
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        if (listener != null) {
            listener.onNoAD(501);
        }
    }

    public void show() {
    }
}
