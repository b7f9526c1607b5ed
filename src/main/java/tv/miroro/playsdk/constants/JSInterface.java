/*
 * Bridges a WebView page to the SDK, and script in the page can call each @JavascriptInterface
 * method. Payments go to the pay callback in the host app's configuration, and token and login
 * queries go to the SDK. Profile and view-switch messages are parsed as JSON and forwarded to the
 * handler given at construction. The context is used for toasts and for the pay-success page.
 */
package tv.miroro.playsdk.constants;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import tv.miroro.playsdk.R;
import tv.miroro.playsdk.login.LoginManager;
import tv.miroro.playsdk.util.KasUtil;
import tv.miroro.playsdk.util.Logger;
import tv.miroro.playsdklib.MiroRoTVLib;
import tv.miroro.playsdklib.constants.CSGoodsInfo;
import tv.miroro.playsdklib.constants.CSPayCallback;
import tv.miroro.playsdklib.constants.OkHttpHandler;

public class JSInterface {
    private Context context;
    private OkHttpHandler handler;

    /**
     * The handler receives parsed JSON from updateUserInfo and switchView and is also handed to
     * the login check.
     */
    public JSInterface(Context context,OkHttpHandler h) {
        this.context = context;
        handler = h;
    }

    /*
    js调用支付模块
     */
    @JavascriptInterface
    public void pay(String orderNum, String amount) {
        CSGoodsInfo info = new CSGoodsInfo();
        info.mOrderNum = orderNum;
        // amount must be numeric text such as "9.90"; any other text makes Float.valueOf throw
        // before the payment starts.
        info.mAmount = Float.valueOf(amount);

        MiroRoTVLib.instance().mConfigParam.mConfigCallback.startPay(info, new CSPayCallback() {
            @Override
            public void paySuccess() {
                KasUtil.openPaySuccess(JSInterface.this.context);
            }

            @Override
            public void payCancel() {
                Toast.makeText(JSInterface.this.context,R.string.cstv_pay_cancel, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void payError(String err) {
                Toast.makeText(JSInterface.this.context,err, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @JavascriptInterface
    public String getToken() {
        return MiroRoTVLib.instance().getToken();
    }

    @JavascriptInterface
    public boolean isLogin() {
        Logger.debug("JSInterface","isLogin()");
        // Delegates to KasUtil.ensureLogin and passes the same handler along.
        return KasUtil.ensureLogin(context, handler);
    }

    @JavascriptInterface
    public void updateUserInfo(String jsonResult) {
        Logger.debug("JSInterface","js updateUserInfo: "+jsonResult);
        // Only the nickname field is read from the JSON, and only when stored user data exists.
        // With invalid JSON the nickname stays unchanged, and verifyState is still reset and
        // saved, but the second parse throws, so the handler is not called.
        LiveRoom lr = LoginManager.getInstance().getUserData();
        //解析JSON数据
        if (jsonResult!=null&&jsonResult.length()>0) {
            try {
                JSONObject obj = new JSONObject(jsonResult);
                if (lr != null && obj.has("nickname")) {
                    lr.nickname = obj.getString("nickname");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (lr!=null) {
            lr.verifyState = 0;
            LoginManager.getInstance().setUserData(lr);
            try {
                // A null or empty jsonResult forwards an empty object, so the handler is called
                // whenever user data exists and the text parses.
                JSONObject obj = (jsonResult != null && jsonResult.length() > 0) ? new JSONObject(jsonResult) : new JSONObject();
                handler.onSuccess(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void switchView(String type,String json) {
        // type must not be null. Only "innerH5" forwards anything, and json that fails to parse is
        // dropped silently.
        if (type.equals("innerH5")) {
            try {
                JSONObject obj = new JSONObject(json);
                handler.onSuccess(obj);
            } catch (Exception e) { }
        }
    }

}
