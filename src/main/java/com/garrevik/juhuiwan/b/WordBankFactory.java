/*
 * Builds a WordBank for one punish spin: both full word lists plus one state and one action, each
 * drawn uniformly and on its own, so any of the 144 state-action pairs can come up.
 */
package com.garrevik.juhuiwan.b;

import android.content.Context;

import com.garrevik.juhuiwan.e.WordBank;

import java.util.Arrays;
import java.util.Random;

/**
 * The punish wheels' words (12 states, 12 actions) and a fresh random pair for each spin.
 */
public final class WordBankFactory {
	static final String[] STATES = { "闭上眼睛", "单脚站立", "捏着鼻子", "面带微笑", "双手抱头", "蹲着",
			"深情地", "用方言", "学猫叫着", "踮着脚尖", "背对大家", "边唱边" };
	static final String[] ACTIONS = { "说一句情话", "做十个俯卧撑", "模仿一种动物", "讲一个笑话", "跳一段舞",
			"夸左边的人", "喝一杯水", "唱一首儿歌", "做一个鬼脸", "绕场走一圈", "说出自己的糗事", "给大家鞠躬" };
	private static final Random random = new Random();

	private WordBankFactory() {
	}

	public static WordBank create(Context context) {
		WordBank bank = new WordBank();
		// Arrays.asList wraps the shared array without copying it, so the list has a fixed size
		// and any write goes through to STATES.
		bank.stateList = Arrays.asList(STATES);
		bank.actionList = Arrays.asList(ACTIONS);
		bank.wordState = STATES[random.nextInt(STATES.length)];
		bank.wordAction = ACTIONS[random.nextInt(ACTIONS.length)];
		return bank;
	}
}
