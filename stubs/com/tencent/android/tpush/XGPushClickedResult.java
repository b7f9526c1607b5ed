// Stand-in for Tencent XG push: the result of a push click (its custom JSON content).
package com.tencent.android.tpush;

public class XGPushClickedResult {
	private String customContent;

	public String getCustomContent() {
		return customContent;
	}
}
