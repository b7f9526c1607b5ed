package tv.miroro.playsdklib.constants;

/**
 * Outcome of a recharge. Exactly which method fires is up to the payment implementation.
 */
public interface CSPayCallback {
    /**
     * 充值成功
     */
    public abstract void paySuccess();

    /**
     * 充值失败
     * @param message 失败描述
     */
    public abstract void payError(String message);

    /**
     * 取消充值
     */
    public abstract void payCancel();
}
