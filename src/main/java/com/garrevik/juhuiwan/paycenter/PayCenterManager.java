/*
 * Coordinates a payment between the caller, the payment library and MiroroPayActivity. ready2Pay
 * stores the caller's callback and launches the activity, which calls back into pay to show the
 * channel sheet. The activity later reports the outcome through notifyMiroro, which forwards it to
 * that stored callback. genSign builds the digest the activity sends with its server notify
 * request. The single shared instance holds only one callback, so a second ready2Pay replaces the
 * first.
 */
package com.garrevik.juhuiwan.paycenter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.pingplusplus.android.PingppLog;
import com.pingplusplus.libone.PaymentHandler;
import com.pingplusplus.libone.PingppOne;
import com.garrevik.juhuiwan.app.DebugLog;
import com.garrevik.juhuiwan.base.utils.EnvUtils;

import org.json.JSONObject;

import tv.miroro.playsdklib.constants.CSPayCallback;

public class PayCenterManager {

    public static final String PAY_EXTRA_AMOUNT = "pay_extra_amount";
    public static final String PAY_EXTRA_ORDER_NUM = "pay_extra_order_num";

    private static final String PAY_CHANNEL_ALIPAY = "alipay";
    private static final String PAY_CHANNEL_WECHAT = "wx";
    private static final String PAY_CHANNEL_UPACP = "upacp";

    private static final String PAY_URL = "https://pay.example/api/v3/pays/charge";

    private static PayCenterManager instance;
    private CSPayCallback csCallback;

    private PayCenterManager() {
    }

    public static synchronized PayCenterManager getInstance() {
        if (PayCenterManager.instance == null) {
            PayCenterManager.instance = new PayCenterManager();
        }

        return PayCenterManager.instance;
    }

    public void ready2Pay(Context context, int amount, String orderNum, CSPayCallback callback) {
        csCallback = callback;
        Intent intent = new Intent(context, MiroroPayActivity.class);
        // NEW_TASK lets the activity start from a context that is not itself an activity, such as
        // the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(PAY_EXTRA_AMOUNT, amount);
        intent.putExtra(PAY_EXTRA_ORDER_NUM, orderNum);
        context.startActivity(intent);
    }


    /**
     * fa must implement PaymentHandler because it is cast to one below. Any exception, including a
     * failed cast, is only printed, and no callback follows.
     */
    public void pay(FragmentActivity fa, int amount, String orderNum) {
        try {
            PingppOne.enableChannels(new String[]{PAY_CHANNEL_ALIPAY,
                    PAY_CHANNEL_WECHAT});
            PingppOne.CONTENT_TYPE = "application/json";
            PingppLog.DEBUG = DebugLog.isDebuggable();
            JSONObject bill = new JSONObject();
            bill.put("order_no", orderNum);
            // The bill amount is scaled by 100, so an amount of 5 is sent as 500, while genSign
            // signs the unscaled value.
            bill.put("amount", amount*100);
            PingppOne.showPaymentChannels(
                    fa.getSupportFragmentManager(), bill.toString(), PAY_URL, (PaymentHandler) fa
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * ready2Pay must have run first, since csCallback is null otherwise; a null Boolean would fail
     * on unboxing.
     */
    public void notifyMiroro(Boolean success) {
        if (success) {
            csCallback.paySuccess();
        } else {
            csCallback.payCancel();
        }
    }


    public static String genSign(String accessToken, String clientId, int amount, String orderNum) {
        // The fields are joined as labelled pairs with no separators and a fixed secret suffix,
        // then hashed with MD5 by EnvUtils.
        String sign = "accessToken="+accessToken+"clientId="+clientId+"amount="+amount+"orderNum="+orderNum+"secret="+"YOUR_SIGN_SECRET";
        return EnvUtils.MD5String(sign);
    }
}
