/*
 * Plain holder for an account balance: an integer amount and its unit description.
 */
package tv.miroro.playsdklib.constants;

public class CPAccountBalance {
    public String mUnitDesc;
    public int mAmount;
}
