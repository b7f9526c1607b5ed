package tv.miroro.playsdk.constants;

import android.text.TextUtils;

import tv.miroro.playsdk.MiroRoTVSDK;
import tv.miroro.playsdk.util.KasUtil;
import tv.miroro.playsdklib.MiroRoTVLib;

public class CurrencyInfo {
	// 价格
	public int minValue = -1;
	public int value = -1;
	public String displayPrice = null;
	public String originalPrice = null;
	public String priceText = "";
	public String currencyCode = "";
	public String currencySymbol = "币";

	public void updateCurrency() {
		Object valueOption = MiroRoTVLib.instance().mConfigParam.getOption("cp_currency");
		boolean cpCurrency = KasUtil.unboxBoolean(valueOption);
		if (cpCurrency || TextUtils.isEmpty(MiroRoTVSDK.instance().mCpCurrencyUnit)) {
			if (cpCurrency) {
				int len = String.valueOf(value).length();
				if (priceText.length() >= len) {
					currencySymbol = priceText.substring(len);
				}
			}
		} else {
			currencySymbol = MiroRoTVSDK.instance().mCpCurrencyUnit;
		}
	}

}
