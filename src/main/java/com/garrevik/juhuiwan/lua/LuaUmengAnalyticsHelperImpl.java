/*
 * Forwards analytics calls from Lua scripts to the app's AnalyticsManager. Custom events and level
 * start and finish are also logged to Crashlytics Answers. getConfigParam reads a value from the
 * Umeng online configuration, using the context returned by Cocos2dxActivity.getContext(). No
 * state is kept, so each call stands alone.
 */
package com.garrevik.juhuiwan.lua;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.LevelEndEvent;
import com.crashlytics.android.answers.LevelStartEvent;
import com.garrevik.juhuiwan.base.analytics.AnalyticsManager;
import com.garrevik.lua.helpers.LuaUmengAnalyticsHelper;
import com.umeng.onlineconfig.OnlineConfigAgent;

import org.cocos2dx.lib.Cocos2dxActivity;

public class LuaUmengAnalyticsHelperImpl implements LuaUmengAnalyticsHelper {


    @Override
    public void onEvent(String event_id) {

        AnalyticsManager.getInstance().onUEvent(Cocos2dxActivity.getContext(),event_id);


        // Every custom event is logged a second time to Answers under the same event id.
        Answers.getInstance().logCustom(new CustomEvent(event_id));

    }

    @Override
    public void onEvent(String event_id, String key) {
        AnalyticsManager.getInstance().onUEvent(Cocos2dxActivity.getContext(),event_id,key);

        // The key is attached under the fixed attribute name "custom key", so every keyed event
        // shares a single attribute name in Answers.
        Answers.getInstance().logCustom(new CustomEvent(event_id)
        .putCustomAttribute("custom key",key));
    }

    @Override
    public void startLevel(String level) {
        AnalyticsManager.getInstance().startLevel(level);

        //Crashlytics
        Answers.getInstance().logLevelStart(new LevelStartEvent()
        .putLevelName(level));
    }

    @Override
    public void finishLevel(String level) {

        AnalyticsManager.getInstance().finishLevel(level);


        //Crashlytics
        Answers.getInstance()
                .logLevelEnd(new LevelEndEvent()
                .putLevelName(level));

    }

    @Override
    public void setPlayerLevel(int level) {

        // Player level, payment, purchase, use and bonus calls go only to AnalyticsManager and are
        // not sent to Answers.
        AnalyticsManager.getInstance().setPlayerLevel(level);

    }

    @Override
    public void pay(float money, float coin, int source) {

        AnalyticsManager.getInstance().pay(money,coin,source);

    }

    @Override
    public void buy(String item, int number, float price) {

        AnalyticsManager.getInstance().buy(item,number,price);

    }

    @Override
    public void use(String item, int number, float price) {

        AnalyticsManager.getInstance().use(item,number,price);

    }

    @Override
    public void bonus(float coin, int trigger) {
        AnalyticsManager.getInstance().bonus(coin,trigger);

    }

    @Override
    public void bonus(String item, int num, float price, int trigger) {
        AnalyticsManager.getInstance().bonus(item,num,price,trigger);

    }

    @Override
    public String getConfigParam(String key) {

        // Returns whatever the Umeng agent holds for the key, with no default or conversion
        // applied here.
        return OnlineConfigAgent.getInstance().getConfigParams(Cocos2dxActivity.getContext(),key);
    }
}
