/*
 * Price entry for a gift or item; updateCurrency derives its currencySymbol from configuration.
 */
package tv.miroro.playsdk.constants;

import android.text.TextUtils;

import tv.miroro.playsdk.MiroRoTVSDK;
import tv.miroro.playsdk.util.KasUtil;
import tv.miroro.playsdklib.MiroRoTVLib;

public class CurrencyInfo {
	// 价格
	public int id = -1;
	public int point = -1;
	public String icon = null;
	public String desc = null;
	public String name = "";
	public String currencyCode = "";
	public String currencySymbol = "币";

	/**
	 * When the cp_currency option is true, the symbol becomes what follows the digits of point at
	 * the start of name; for example, point 100 and name "100 gold" give " gold", and point -1
	 * counts two characters. Otherwise an SDK-wide unit replaces the symbol if one is set, and the
	 * symbol is left as it is if not.
	 */
	public void updateCurrency() {
		Object valueOption = MiroRoTVLib.instance().mConfigParam.getOption("cp_currency");
		boolean cpCurrency = KasUtil.unboxBoolean(valueOption);
		if (cpCurrency || TextUtils.isEmpty(MiroRoTVSDK.instance().mCpCurrencyUnit)) {
			if (cpCurrency) {
				int len = String.valueOf(point).length();
				if (name.length() >= len) {
					currencySymbol = name.substring(len);
				}
			}
		} else {
			currencySymbol = MiroRoTVSDK.instance().mCpCurrencyUnit;
		}
	}

}
