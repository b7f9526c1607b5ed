/*
 * Single-method payment contract: startPay receives a CSPayCallback that reports success, error or
 * cancel.
 */
package tv.miroro.playsdklib.constants;

/**
 * 支付接口回调
 *
 */
public interface CSCPPayCallback {

    public abstract void startPay(CSPayCallback callback);

}
