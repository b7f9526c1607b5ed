/*
 * Gson-mapped wrapper around a "channels" JSON array of plain strings, read with getChannels and
 * replaced with setGames.
 */
package com.garrevik.juhuiwan.app.network.modules.appdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ChannelsModel {

	/**
	 * Starts as an empty list, so getChannels returns an empty list rather than null unless null
	 * is assigned.
	 */
	@Expose
	@SerializedName("channels")
	private List<String> channels = new ArrayList<String>();

	/**
	*@return The channels
	 */
	public List<String> getChannels() {
		return channels;
	}

	/**
	*@param channels
	The channels
	 */
	public void setGames(List<String> channels) {
		// Stores the given list itself without copying it.
		this.channels = channels;
	}
}
