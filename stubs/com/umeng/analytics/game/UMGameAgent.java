// Stand-in for the Umeng game analytics SDK: calls are accepted and dropped.
package com.umeng.analytics.game;

import android.content.Context;

/**
 * Every method body is empty, so nothing is recorded, unlike Umeng's game agent, which reports
 * these events.
 */
public class UMGameAgent {
    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void startLevel(String level) {
    }

    public static void finishLevel(String level) {
    }

    public static void setPlayerLevel(int level) {
    }

    public static void pay(double money, double coin, int source) {
    }

    public static void buy(String item, int number, double price) {
    }

    public static void use(String item, int number, double price) {
    }

    public static void bonus(double coin, int source) {
    }

    public static void bonus(String item, int number, double price, int source) {
    }
}
