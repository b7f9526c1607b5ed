/*
 * Lazily created singleton that forwards app-level and game-level analytics calls unchanged to the
 * static UMGameAgent and MobclickAgent APIs. It keeps no state beyond its own instance. Each
 * method is a one-line delegate, so what happens on odd arguments is decided by the underlying
 * agent, not here.
 */
package com.garrevik.juhuiwan.base.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

public class AnalyticsManager {
  public static final String APP_ID = "YOUR_APP_ID";
  public static final String UPLOAD_ID = "juhuiwan_upload_id";
  public static final int UPLOAD_TOTAL = 15;
  // 上传版本
  public static final int JSTA_VER = 1;
  private static AnalyticsManager instance;

  private AnalyticsManager() {

  }

  /**
   * Synchronized so that concurrent first calls still create only one instance.
   */
  public synchronized static AnalyticsManager getInstance() {
    if (instance == null) {
      instance = new AnalyticsManager();
    }
    return instance;
  }

  public void init(final Context context) {
    // Only UMGameAgent is initialized here, while the onUEvent methods go through MobclickAgent.
    UMGameAgent.init(context);
  }
  /***************************************
   ** U-App
   ***************************************/
  public void onResume(final Context activity) {
    // Call onResume and onPause from matching lifecycle callbacks; both go to the game agent, not
    // to MobclickAgent.
    UMGameAgent.onResume(activity);
  }

  public void onPause(final Context activity) {
    UMGameAgent.onPause(activity);
  }

  public void onUEvent(final Context activity, String event_id) {
    MobclickAgent.onEvent(activity, event_id);
  }

  public void onUEvent(final Context activity, String event_id, String key) {
    // This form sends the extra string along with event_id as the event's label.
    MobclickAgent.onEvent(activity, event_id, key);
  }

  /***************************************
   ** U-Game
   ***************************************/
  //开始游戏,在游戏的开始时刻调用,统计游戏玩家的游戏过程将基本上以开始点和结束点作为视角。
  public void startLevel(final String level) {
    UMGameAgent.startLevel(level);
  }

  //游戏失败,在游戏玩家的游戏关卡失败时调用;或者当游戏进行过程中主动退出游戏时调用
  public void finishLevel(final String level) {
    UMGameAgent.finishLevel(level);
  }

  //设置玩家等级,可以在游戏登录时调用,也可以在玩家晋级时调用
  public void setPlayerLevel(int level) {
    UMGameAgent.setPlayerLevel(level);
  }

  //虚拟币充值
  public void pay(float money, float coin, int source) {
    // The values pass through unchanged, for example pay(6f, 60f, 1) sends money 6, coin 60 and
    // source 1.
    UMGameAgent.pay(money, coin, source);
  }

  //虚拟币消费
  public void buy(String item, int number, double priceInVirtualCurrency) {
    UMGameAgent.buy(item, number, priceInVirtualCurrency);
  }

  //道具使用
  public void use(String item, int number, double priceInVirtualCurrency) {
    UMGameAgent.use(item, number, priceInVirtualCurrency);
  }

  //虚拟币赠送
  public void bonus(float coin, int source) {
    UMGameAgent.bonus(coin, source);
  }

  /**
   * Overload that records a bonus as a named item with a count and a price, rather than as a plain
   * coin amount.
   */
  public void bonus(String item, int number, float priceInVirtualCurrency, int source) {
    UMGameAgent.bonus(item, number, priceInVirtualCurrency, source);
  }
}
