package com.garrevik.juhuiwan.e;

import java.util.List;

/**
 * The punish wheels: all states and actions, and the pair drawn for this spin.
 */
public class WordBank {
	public List stateList;
	public List actionList;
	public String wordState;
	public String wordAction;
}
