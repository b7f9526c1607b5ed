// Stand-in for the Ping++ SDK: there is no payment channel on this host, so every payment answers "cancelled" (code 0, result "cancel").
package com.pingplusplus.libone;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;

public class PingppOne {
    public static String CONTENT_TYPE = "application/x-www-form-urlencoded";
    private static String[] channels = new String[0];

    public static void enableChannels(String[] enabled) {
        channels = enabled;
    }

    public static void showPaymentChannels(FragmentManager fragmentManager, String bill, String chargeUrl, final PaymentHandler handler) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent result = new Intent();
                result.putExtra("code", 0);
                result.putExtra("result", "cancel");
                handler.handlePaymentResult(result);
            }
        });
    }
}
