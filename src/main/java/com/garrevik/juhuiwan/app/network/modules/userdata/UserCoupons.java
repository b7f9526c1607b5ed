/*
 * Gson-mapped wrapper for the "coupons" JSON array, with each entry deserialized as a
 * GameGiftInfo.
 */
package com.garrevik.juhuiwan.app.network.modules.userdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.garrevik.juhuiwan.app.database.modules.games.GameGiftInfo;

import java.util.ArrayList;
import java.util.List;

public class UserCoupons {
	/**
	 * Defaults to an empty list; setCoupons keeps the caller's list rather than copying it.
	 */
	@Expose
	@SerializedName("coupons")
	private List<GameGiftInfo> coupons = new ArrayList<GameGiftInfo>();

	public List<GameGiftInfo> getCoupons() {
		return coupons;
	}

	public void setCoupons(List<GameGiftInfo> coupons) {
		this.coupons = coupons;
	}
}
