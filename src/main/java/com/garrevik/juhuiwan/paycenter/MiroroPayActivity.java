/*
 * Hosts the payment channel sheet for one order and turns its result into a callback. onCreate
 * reads the amount and order number from the launching intent and asks PayCenterManager to show
 * the channels, with this activity as the PaymentHandler. When the payment library reports back,
 * handlePaymentResult either reports failure at once or, on success, sends a signed notify request
 * to the server and reports success once the server answers with code 0. The activity finishes as
 * soon as a result arrives or the user touches it.
 */
package com.garrevik.juhuiwan.paycenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pingplusplus.android.PingppLog;
import com.pingplusplus.libone.PaymentHandler;
import com.garrevik.juhuiwan.app.DebugLog;
import com.garrevik.juhuiwan.app.database.modules.users.LoginInfo;
import com.garrevik.juhuiwan.app.network.ApiManager;
import com.garrevik.juhuiwan.app.network.modules.appdata.MiroroReturnModel;
import com.garrevik.juhuiwan.base.utils.AnalyticsUtils;
import com.garrevik.juhuiwan.usercenter.UserCenterManager;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MiroroPayActivity extends FragmentActivity implements PaymentHandler {

    /**
     * Both values are kept in fields because handlePaymentResult reuses the same amount and order
     * number for the notify request and its signature; amount is 0 if the extra is absent.
     */
    private int amount;
    private String orderNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        amount = intent.getIntExtra(PayCenterManager.PAY_EXTRA_AMOUNT, 0);
        orderNum = intent.getStringExtra(PayCenterManager.PAY_EXTRA_ORDER_NUM);
        PayCenterManager.getInstance().pay(MiroroPayActivity.this, amount, orderNum);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        DebugLog.i("touch chushouactivity");
        // Any touch that the activity's views do not consume finishes it, with no call to
        // notifyMiroro.
        finish();
        return super.onTouchEvent(event);
    }

    @Override
    public void handlePaymentResult(Intent data) {
        if (data != null) {
            // A code of 1 is the success path; any other code counts as failure and is reported
            // along with the library's result string.
            if (data.getExtras().getInt("code") == 1) {
                LoginInfo li = UserCenterManager.getInstance().getUserData().getLoginInfo();
                AnalyticsUtils.onEvent(this, "pay_success");
                // The notify call runs on the io scheduler and delivers on the main thread; the
                // signature covers the same token, id, amount and order number sent in the
                // request.
                ApiManager.getInstance().getPayApiService()
                        .notify(li.getAccess_token(), li.getJhw_id() , amount, orderNum, PayCenterManager.genSign(li.getAccess_token(), li.getJhw_id(), amount, orderNum))
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Response<JsonObject>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                PayCenterManager.getInstance().notifyMiroro(false);
                            }

                            @Override
                            public void onNext(Response<JsonObject> jsonObjectResponse) {
                                Gson gson = new Gson();
                                MiroroReturnModel csr = gson.fromJson(jsonObjectResponse.body(), MiroroReturnModel.class);
                                // Only a body code of 0 is passed on as success; a network or
                                // parse error goes through onError as failure instead.
                                if (csr.code == 0) {
                                    DebugLog.d("miroro pay successful");
                                    PayCenterManager.getInstance().notifyMiroro(true);
                                }
                            }
                        });
            } else {
                String result = data.getStringExtra("result");
                PingppLog.d("result:" + result);
                AnalyticsUtils.onEvent(this, "pay_fail", result);
                PayCenterManager.getInstance().notifyMiroro(false);
            }
        }
        // This runs right after the request is subscribed, without waiting for its answer. It also
        // runs when data is null, in which case no callback is made.
        finish();
    }
}
