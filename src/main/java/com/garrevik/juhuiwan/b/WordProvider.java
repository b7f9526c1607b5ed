package com.garrevik.juhuiwan.b;

import android.app.Activity;

import java.util.Random;

/**
 * The fool game's words: one is drawn for each card.
 */
public final class WordProvider {
	static final String[] WORDS = { "愚人节", "气球", "西瓜", "长颈鹿", "自拍", "火锅", "过山车", "雪人",
			"魔术师", "电梯", "月饼", "钢琴", "望远镜", "熊猫", "烟花", "闹钟", "冲浪", "饺子", "机器人", "彩虹" };
	private static final Random random = new Random();

	private WordProvider() {
	}

	public static String pickWord(Activity activity) {
		return WORDS[random.nextInt(WORDS.length)];
	}
}
