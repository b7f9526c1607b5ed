/*
 * The host app implements this to supply the current user and account balance, open its purchase
 * screen with a pay callback, and receive gift-sending results.
 */
package tv.miroro.playsdklib.constants;

import android.content.Context;

public interface CSConfigCallback {

    /**
     * 获取当前用户信息
     */
    public CSAppUserInfo getUserInfo(Context ctx);


    /**
     * 用户打开购买界面
     */
    public void startPay(CSGoodsInfo goodInfo, CSPayCallback payCallback);

    /**
     * 获取账户余额
     *
     */
    public CPAccountBalance queryAccountBalance();


    /**
     * 返回礼物赠送结果信息
     */
    public void notifyGiftResult(int giftId, String giftName, int resultCode);
}
