/*
 * One queued statistics row: its table id and its stored blob.
 */
package com.garrevik.juhuiwan.object;

public class StaLogEntity {
	public int id;
	public byte[] binary;
}
