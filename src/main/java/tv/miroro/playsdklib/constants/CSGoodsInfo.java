/*
 * Plain holder for a purchase request: a float amount and an order number.
 */
package tv.miroro.playsdklib.constants;

public class CSGoodsInfo {
    public float mAmount;
    public String mOrderNum;
}
