package com.garrevik.juhuiwan.util;
public class Logger { public static void log(String s) { System.out.println(s); } public static void debug(String s) { log(s);} }
