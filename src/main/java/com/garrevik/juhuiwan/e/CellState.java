package com.garrevik.juhuiwan.e;

/**
 * One player of a spy round. role: 0 normal, 1 spy, 2 blank.
 */
public class CellState {
	public int index;
	public boolean eliminated;
	public int role;
	public String word;
}
