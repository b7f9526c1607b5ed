// Stand-in for the Umeng common SDK: its log switch.
package com.umeng.common;

public class Log {
	public static boolean LOG = false;
}
