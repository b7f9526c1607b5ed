/*
 * Bridges the scripts to Ping++ payments. pingChannel enables a single channel for the payment
 * sheet. pingCharge builds a bill and opens the sheet in the held FragmentActivity. The script's
 * callback is answered once, either with the result Ping++ returns or with "invalid" when the bill
 * cannot be built.
 */
package com.garrevik.juhuiwan.lua;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.garrevik.lua.helpers.LuaPayHelper;
import com.garrevik.lua.libBridgers.LuaBridgerManager;
import com.pingplusplus.libone.PaymentHandler;
import com.pingplusplus.libone.PingppOne;

import org.json.JSONObject;

/**
 * Ping++ payments for the scripts: pingChannel picks the channel (0 Alipay, 1 WeChat, 2 UnionPay)
 * and answers its name; pingCharge pays the price (in fen) and answers Ping++'s result
 * ("success", "fail", "cancel", "invalid").
 */
public class LuaPayHelperImpl implements LuaPayHelper {

    private static final String[] PAY_CHANNELS = {"alipay", "wx", "upacp"};
    private static final String PAY_URL = "https://pay.example/api/v3/pays/charge";

    private final FragmentActivity mActivity;

    public LuaPayHelperImpl(FragmentActivity activity) {
        mActivity = activity;
    }

    @Override
    public void pingChannel(int pingChannelId, int callback) {
        // An id outside 0 to 2 gives "" and leaves the enabled channels unchanged; id 1 enables
        // and answers "wx".
        String channel = pingChannelId >= 0 && pingChannelId < PAY_CHANNELS.length ? PAY_CHANNELS[pingChannelId] : "";
        if (!channel.isEmpty()) {
            PingppOne.enableChannels(new String[]{channel});
        }
        LuaBridgerManager.callLuaFunc(callback, channel);
    }

    @Override
    public void pingCharge(String price, final int callback) {
        try {
            JSONObject bill = new JSONObject();
            // The current time in milliseconds serves as the order number.
            bill.put("order_no", String.valueOf(System.currentTimeMillis()));
            // A price that is not a whole number, such as "6.00", throws NumberFormatException and
            // answers "invalid"; "600" is sent as 600.
            bill.put("amount", Integer.parseInt(price));
            PingppOne.showPaymentChannels(mActivity.getSupportFragmentManager(), bill.toString(), PAY_URL,
                    new PaymentHandler() {
                        @Override
                        public void handlePaymentResult(Intent data) {
                            // A null result intent is reported as "fail".
                            LuaBridgerManager.callLuaFunc(callback, data == null ? "fail" : data.getStringExtra("result"));
                        }
                    });
        } catch (Exception e) {
            LuaBridgerManager.callLuaFunc(callback, "invalid");
        }
    }
}
