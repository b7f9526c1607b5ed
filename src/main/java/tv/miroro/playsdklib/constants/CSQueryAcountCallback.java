package tv.miroro.playsdklib.constants;

/**
 * 账户
 */
public interface CSQueryAcountCallback {
	/**
	 * 账户余额
	 *
	 */
	public abstract void queryAcount(int amount);
}
