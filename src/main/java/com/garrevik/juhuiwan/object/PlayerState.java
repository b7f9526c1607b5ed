package com.garrevik.juhuiwan.object;

/** One killer-game player: index, whether the role is shown, identity 0 civilian/1 killer/2 police. */
public class PlayerState {
	public int index;
	public boolean revealed;
	public int identity;
}
