/*
 * Shows a bottom-aligned gift panel. A pager switches between a currency gift bar (page 0) and a
 * pocket gift bar (page 1). The panel also shows the coin balance and a recharge link, and sends
 * the selected gift through MiroRoTVLib when the present button is clicked. Each bar reports its
 * selection through a listener, which stores the selected object, index, icon view, container and
 * scroll view in fields here. The present handler reads the set that matches the current page.
 * initView wires everything once, and setRoomInfo supplies the roomInfo that both send requests
 * read. Server responses are applied only when their updatedTime is newer than the timestamp
 * shared through ConfigManager.
 */
package tv.miroro.playsdk.widget.gifts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONObject;

import tv.miroro.playsdk.MiroRoTVSDK;
import tv.miroro.playsdk.R;
import tv.miroro.playsdk.ConfigManager;
import tv.miroro.playsdk.constants.CurrencyInfo;
import tv.miroro.playsdk.constants.Message2;
import tv.miroro.playsdk.constants.Playlist;
import tv.miroro.playsdk.login.LoginManager;
import tv.miroro.playsdk.parser.GiftParser;
import tv.miroro.playsdk.player.VideoPlayer;
import tv.miroro.playsdk.util.KasUtil;
import tv.miroro.playsdk.util.Logger;
import tv.miroro.playsdk.util.PrefsManager;
import tv.miroro.playsdk.widget.KasViewPager;
import tv.miroro.playsdk.widget.menu.KasBaseMenuView;
import tv.miroro.playsdklib.MiroRoTVLib;
import tv.miroro.playsdklib.constants.CPAccountBalance;
import tv.miroro.playsdklib.constants.CSPayCallback;
import tv.miroro.playsdklib.constants.OkHttpHandler;

public class NormalGiftViewP extends KasBaseMenuView {
    /**
     * Forwarded to both bars by setPortrait; the pocket bar uses it to choose the item margin
     * dimension.
     */
    private boolean portrait = true;
    public View contentPanel;
    private KasViewPager pager;

    private RelativeLayout daojuTab;
    private RelativeLayout giftTab;
    private View daojuTabLine;
    private View giftTabLine;
    private Button presentButton;

    /**
     * Called with the selected item's icon view and its icon string just before a send request is
     * issued, whatever the request's outcome.
     */
    public interface GiftSendListener {
        void onGiftSend(View view, String id);
    }

    private GiftSendListener giftSendListener;

    /**
     * Pager pages in tab order: index 0 is giftBar and index 1 is pocketGiftBar. GiftPagerAdapter
     * casts every entry to RelativeLayout.
     */
    public ArrayList<Object> pages;
    private GiftPagerAdapter pagerAdapter = null;

    private TextView miroroBiView;
    private TextView rechargeView;

    // 底部礼物盒
    GiftBarView giftBar;

    // 便捷礼物盒
    PocketGiftBarView pocketGiftBar;

    /**
     * Unit label passed into the R.string.cstv_str_cp_coin format for the balance text.
     * refreshCoinBalance may replace it with the account balance unit or with
     * MiroRoTVSDK.mCpCurrencyUnit.
     */
    private String currencyUnit = "触手币"; // 默认为触手币

    // 屏幕宽度
    private int screenWidth;

    //请求参数
    public Playlist roomInfo;

    // 底部选中礼物的view和相邻的ll和scrollView
    private View giftSelectedView;
    private View pocketSelectedView;

    LinearLayout giftContainer;
    LinearLayout pocketContainer;
    private HorizontalScrollView pocketScroll;
    private HorizontalScrollView giftScroll;

    /**
     * Until the gift bar reports a selection, index 0 is used for the scroll-into-view step.
     */
    private int giftSelectedIndex = 0;
    /**
     * At -1, container.getChildAt(-1) returns null, so the present handler skips scrolling until
     * the pocket bar reports a selection.
     */
    private int pocketSelectedIndex = -1;
    // 优先使用cp提供的货币和充值和打赏接口
    private boolean useCpCurrency;
    /**
     * True only when useCpCurrency is on and MiroRoTVSDK has an mCSCPPayCallback. It chooses
     * between KasUtil.openRecharge and that callback's startPay.
     */
    private boolean payEnabled;

    /**
     * giftBar and pocketGiftBar exist only after initView, which every constructor runs.
     */
    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
        giftBar.setPortrait(portrait);
        pocketGiftBar.setPortrait(portrait);
    }


    public NormalGiftViewP(Context context) {
        this(context, null);
    }

    public NormalGiftViewP(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalGiftViewP(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Replaces the context used for toasts, strings and login checks. It is also the context that
     * the response callbacks cast to VideoPlayer.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void setOnGiftSendListener(GiftSendListener l) {
        giftSendListener = l;
    }

    /**
     * Selects page 0 and swaps tab styling, with the active tab text in #FF5959 and the other in
     * #2482b6. It also runs from onEmpty when the pocket bar has no items.
     */
    public void showGiftTab() {
        if (pager != null) {
            pager.setCurrentItem(0);
        }

        daojuTabLine.setVisibility(View.GONE);
        giftTabLine.setVisibility(View.VISIBLE);
        giftTabText.setTextColor(Color.parseColor("#FF5959"));
        daojuTabText.setTextColor(Color.parseColor("#2482b6"));
    }

    public void showPocketTab() {
        if (pager != null) {
            pager.setCurrentItem(1);
        }

        daojuTabLine.setVisibility(View.VISIBLE);
        giftTabLine.setVisibility(View.GONE);
        giftTabText.setTextColor(Color.parseColor("#2482b6"));
        daojuTabText.setTextColor(Color.parseColor("#FF5959"));
    }

    private TextView giftTabText;
    private TextView daojuTabText;

    /**
     * The config flags are re-read on every call, but contentView is inflated only if null, and
     * the views are wired only while the inherited interactive flag is false. After that the flag
     * is set true.
     */
    public void initView(Context context) {
        // The cp_currency option decides whether balance and results also go through
        // mConfigParam.mConfigCallback.
        useCpCurrency = KasUtil.unboxBoolean(MiroRoTVLib.instance().mConfigParam.getOption("cp_currency"));
        payEnabled = MiroRoTVSDK.instance().mCSCPPayCallback != null;
        // Without useCpCurrency the pay callback is ignored, so recharge always opens
        // KasUtil.openRecharge.
        if (!useCpCurrency) {
            // 不使用cp货币
            payEnabled = false;
        }

        this.context = context;
        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.cstv_noraml_send_gift_view_p, null, false);
        }
        if (!interactive) {
            interactive = true;

            // Screen width in pixels, used by the present handler to detect a selected item lying
            // off screen.
            screenWidth = KasUtil.getScreenSize(getContext()).x;

            contentPanel = contentView.findViewById(R.id.cstv_content);
            pager = (KasViewPager) contentView.findViewById(R.id.cstv_gift_kasvp);
            pager.setNoFocus(true);

            daojuTab = (RelativeLayout) contentView.findViewById(R.id.cstv_tab_daoji_all);
            giftTab = (RelativeLayout) contentView.findViewById(R.id.cstv_tab_gift_all);
            daojuTabText = (TextView) contentView.findViewById(R.id.cstv_tv_daoju);
            daojuTab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPocketTab();
                }
            });
            giftTabText = (TextView) contentView.findViewById(R.id.cstv_tv_gift);
            giftTab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showGiftTab();
                }
            });

            // The order of adds must match the indices used by showGiftTab (0), showPocketTab (1)
            // and the present handler's getCurrentItem checks.
            pages = new ArrayList<Object>();

            pocketGiftBar = new PocketGiftBarView(context);
            giftBar = new GiftBarView(context);

            pages.add(giftBar);
            pages.add(pocketGiftBar);

            pagerAdapter = new NormalGiftViewP.GiftPagerAdapter();

            pager.setAdapter(pagerAdapter);

            daojuTabLine = contentView.findViewById(R.id.cstv_tab_daoju_line);
            giftTabLine = contentView.findViewById(R.id.cstv_tab_gift_line);

            miroroBiView = (TextView) contentView.findViewById(R.id.cstv_tvMyMiroRoBi);

            rechargeView = (TextView) contentView.findViewById(R.id.cstv_recharge);
            rechargeView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            rechargeView.getPaint().setAntiAlias(true);
            // Copied once here, so later changes to MiroRoTVSDK.showTip do not affect the recharge
            // toasts.
            final boolean showTip = MiroRoTVSDK.instance().showTip;
            rechargeView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!payEnabled) {
                                // 使用系统货币的时候
                                KasUtil.openRecharge(NormalGiftViewP.this.context);
                            } else {
                                MiroRoTVSDK.instance().mCSCPPayCallback.startPay(new CSPayCallback() {
                                    @Override
                                    public void paySuccess() {
                                        // 通知支付成功
                                        if (showTip) {
                                            Toast.makeText(NormalGiftViewP.this.context, R.string.cstv_recharge_success, Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void payCancel() {
                                        if (showTip) {
                                            Toast.makeText(NormalGiftViewP.this.context, R.string.cstv_recharge_cancel, Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void payError(String s) {
                                        if (showTip) {
                                            Toast.makeText(NormalGiftViewP.this.context, s, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                        }
                    }
            );
            // The link is hidden only when useCpCurrency is on without a pay callback. For
            // example, useCpCurrency true and payEnabled false gives GONE, while useCpCurrency
            // false gives VISIBLE.
            rechargeView.setVisibility(useCpCurrency && !payEnabled ? GONE : VISIBLE);
            // The divider follows the same condition as the recharge link, so both are shown or
            // both are hidden.
            contentView.findViewById(R.id.cstv_diliver).setVisibility(!useCpCurrency || payEnabled ? VISIBLE:GONE);


            presentButton = (Button) contentView.findViewById(R.id.cstv_btn_present);
            presentButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 送出礼物
                    OkHttpHandler handler = null;
                    // The player's loginHandler is handed to ensureLogin only when the context is
                    // a VideoPlayer; otherwise null is passed.
                    if (NormalGiftViewP.this.context instanceof VideoPlayer) {
                        handler = ((VideoPlayer) NormalGiftViewP.this.context).loginHandler;
                    }

                    // When ensureLogin returns false, nothing is scrolled, reported or sent.
                    if (!KasUtil.ensureLogin(NormalGiftViewP.this.context, handler)) {
                        return;
                    }

                    // 如目标view位于屏幕外，则横向滚动到该view
                    View selectedView = null;
                    LinearLayout container = null;
                    HorizontalScrollView scrollView = null;
                    int index = 0;
                    Object selectedGift = null;
                    // Page 1 takes the pocket selection and page 0 the gift selection. On any
                    // other state every local stays null, so no listener call or request follows.
                    if (pager != null && pager.getCurrentItem() == 1) {
                        container = pocketContainer;
                        scrollView = pocketScroll;
                        index = pocketSelectedIndex;
                        selectedGift = pocketSelected;
                        selectedView = pocketSelectedView;
                    } else if (pager != null && pager.getCurrentItem() == 0) {
                        container = giftContainer;
                        scrollView = giftScroll;
                        index = giftSelectedIndex;
                        selectedGift = giftSelected;
                        selectedView = giftSelectedView;
                    }

                    // getChildAt returns null for an out-of-range index, which skips this step for
                    // pocketSelectedIndex -1 or a stale index.
                    if (container != null && container.getChildAt(index) != null) {
                        int[] location = new int[2];
                        container.getChildAt(index).getLocationOnScreen(location);
                        // Scrolls only when the child's left edge on screen is negative or past
                        // screenWidth.
                        if (location[0] < 0 || location[0] > screenWidth) {
                            // The offset assumes equally wide children, and the integer division
                            // is done first. For example, a container 1000 px wide with 5 children
                            // and index 3 gives 1000/5*3 = 600, so scrollTo(600, 0).
                            scrollView.scrollTo((container.getMeasuredWidth() / container.getChildCount() * index), 0);
                        }

                    }

                    // The listener is told before the request is sent, whatever its outcome. It
                    // gets the icon of a pocket gift or of a currency gift.
                    if (giftSendListener != null) {
                        if (selectedGift instanceof Message2) {
                            giftSendListener.onGiftSend(selectedView, ((Message2) selectedGift).icon);
                        } else if (selectedGift instanceof CurrencyInfo) {
                            giftSendListener.onGiftSend(selectedView, ((CurrencyInfo) selectedGift).icon);
                        }
                    }

                    // A Message2 selection goes to sendPocketGift and a CurrencyInfo selection
                    // goes to sendGift.
                    if (selectedGift instanceof Message2) {
                        // Only pocket gifts of type "1" are sent; any other type shows the
                        // cstv_str_getnewversion toast instead.
                        if (((Message2) selectedGift).type.equals("1")) {
                            MiroRoTVLib.instance().sendPocketGift(new OkHttpHandler() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(JSONObject result) {
                                    // All response handling is skipped while the VideoPlayer is
                                    // finishing.
                                    if (!((VideoPlayer) NormalGiftViewP.this.context).isFinishing()) {
                                        Logger.debug("NormalGiftViewP", "sendPocketGift " + result.toString());

                                        if (result != null) {
                                            // A missing code gives -1, which matches none of the
                                            // branches, so nothing happens.
                                            int rc = result.optInt("code", -1);
                                            String msg = result.optString("message", "");

                                            // Code 401 shows the server message, or the
                                            // login-timeout string when it is empty, then clears
                                            // the stored user data and the token.
                                            if (rc == 401) {
                                                msg = KasUtil.isEmpty(msg) ? NormalGiftViewP.this.context.getString(R.string.cstv_str_login_timeout) : msg;
                                                Toast.makeText(NormalGiftViewP.this.context, msg, Toast.LENGTH_SHORT).show();
                                                LoginManager.getInstance().clearUserData();
                                                MiroRoTVLib.instance().setToken(null);
                                            } else if (rc == 0) {
                                                JSONObject dataObj = result.optJSONObject("data");

                                                if (dataObj != null) {
                                                    // The shared ConfigManager timestamp makes an older
                                                    // or repeated response a no-op. A missing
                                                    // updatedTime becomes -1.
                                                    Long timeup = dataObj.optLong("updatedTime", -1);
                                                    if (timeup > ConfigManager.getInstance().timestamp) {
                                                        ConfigManager.getInstance().timestamp = timeup;
                                                        ArrayList<Message2> dlst = GiftParser.parsePocketGifts(dataObj);
                                                        // The pocket bar is rebuilt keeping the selected
                                                        // position, and the JSON is saved so
                                                        // refreshCoinBalance can rebuild it later from
                                                        // PrefsManager.
                                                        updatePocketGifts(dlst, true);
                                                        PrefsManager.getInstance().setPocketJson(dataObj.toString(), null);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(int errorCode, String content) {
                                    if (!((VideoPlayer) NormalGiftViewP.this.context).isFinishing()) {
                                        if (content != null && !content.equals("")) {
                                            Toast.makeText(NormalGiftViewP.this.context, content, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }, ((Message2) selectedGift).type, ((Message2) selectedGift).primaryKey, roomInfo.info.roomId);
                        } else {
                            Toast.makeText(NormalGiftViewP.this.context, R.string.cstv_str_getnewversion,Toast.LENGTH_SHORT).show();
                        }
                    } else if (selectedGift instanceof CurrencyInfo) {
                        // Currency gifts are sent with the room id and the CurrencyInfo id turned
                        // into a string.
                        MiroRoTVLib.instance().sendGift(new OkHttpHandler() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(JSONObject result) {
                                if (!((VideoPlayer) NormalGiftViewP.this.context).isFinishing()) {
                                    if (result != null) {
                                        int rc = result.optInt("code", -1);
                                        String msg = result.optString("message", "");
                                        Logger.debug("NormalGiftViewP", "rc=" + rc + " msg=" + msg);
                                        // For code 1027 the server message is shown, and with
                                        // useCpCurrency it is also reported to notifyGiftResult
                                        // with an amount of 0.
                                        if (rc == 1027) {
                                            if (useCpCurrency) {
                                                // 通知CP方法
                                                MiroRoTVLib.instance().mConfigParam.mConfigCallback.notifyGiftResult(result.optInt("code"), result.optString("message"), 0);
                                            }
                                            Toast.makeText(NormalGiftViewP.this.context, msg, Toast.LENGTH_SHORT).show();
                                        } else if (rc == 401) {
                                            // The 401 branch matches the pocket gift one, plus a
                                            // notifyGiftResult report with amount 0 when
                                            // useCpCurrency is on.
                                            if (useCpCurrency) {
                                                // 通知CP方法
                                                MiroRoTVLib.instance().mConfigParam.mConfigCallback.notifyGiftResult(result.optInt("code"), result.optString("message"), 0);
                                            }
                                            msg = KasUtil.isEmpty(msg) ? NormalGiftViewP.this.context.getString(R.string.cstv_str_login_timeout) : msg;
                                            Toast.makeText(NormalGiftViewP.this.context, msg, Toast.LENGTH_SHORT).show();
                                            LoginManager.getInstance().clearUserData();
                                            MiroRoTVLib.instance().setToken(null);
                                        } else if (rc == 0) {
                                            JSONObject dataObj = result.optJSONObject("data");
                                            if (dataObj != null) {
                                                Long timeup = dataObj.optLong("updatedTime", -1);
                                                // The same newer-than-timestamp rule as pocket
                                                // gifts, so only the newest balance is stored and
                                                // shown.
                                                if (timeup > ConfigManager.getInstance().timestamp) {
                                                    ConfigManager.getInstance().timestamp = timeup;
                                                    // Here the new balance sits directly under data as
                                                    // point. It is saved, shown through KasUtil.toInt,
                                                    // and with useCpCurrency reported as
                                                    // Integer.valueOf(point).
                                                    String point = dataObj.optString("point", null);
                                                    if (point != null) {
                                                        if (useCpCurrency) {
                                                            // 打赏成功
                                                            MiroRoTVLib.instance().mConfigParam.mConfigCallback.notifyGiftResult(result.optInt("code"), result.optString("message"), Integer.valueOf(point));
                                                        }
                                                        PrefsManager.getInstance().setPoint(point, null);
                                                        setMiroroBiText(NormalGiftViewP.this.context.getString(R.string.cstv_str_cp_coin, currencyUnit, KasUtil.toInt(point)));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(int errorCode, String content) {
                                if (!((VideoPlayer) NormalGiftViewP.this.context).isFinishing()) {
                                    Logger.error("NormalGiftViewP", "send fail code=" + errorCode + " result=" + content);
                                    if (content != null && !content.equals("")) {
                                        Toast.makeText(NormalGiftViewP.this.context, content, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }, roomInfo.info.roomId, ((CurrencyInfo) selectedGift).id + "");
                    }
                }
            });

            // Page 0 and its tab styling start active.
            showGiftTab();
            // Full width and aligned to this layout's bottom edge.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            addView(contentView, params);
        }
    }

    /**
     * 设置触手币数量
     *
     * @param text
     */
    public void setMiroroBiText(String text) {
        // The text is parsed as HTML, so format strings can carry markup. Calls made before
        // initView finds miroroBiView do nothing.
        if (null != miroroBiView) {
            miroroBiView.setText(Html.fromHtml(text));
        }
    }

    /**
     * Rebuilds the pocket bar from the cached JSON first, then shows the balance. With
     * useCpCurrency the balance comes synchronously from queryAccountBalance. Otherwise the cached
     * point is shown at once, and queryMyCoin refreshes gifts and point when the server data is
     * newer.
     */
    public void refreshCoinBalance() {
        String point = PrefsManager.getInstance().getPoint();
        String json = PrefsManager.getInstance().getPocketJson();
        JSONObject pock = null;

        // A missing or unparsable cached JSON leaves pock null.
        if (!TextUtils.isEmpty(json)) {
            try {
                pock = new JSONObject(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A null list makes the pocket bar report onEmpty, which hides the pocket tab and switches
        // to page 0.
        ArrayList<Message2> dlst = pock == null ? null : GiftParser.parsePocketGifts(pock);
        updatePocketGifts(dlst, false);

        // Without a cached point, neither the balance text nor the coin query is updated.
        if (point != null) {
            if (useCpCurrency) {
                CPAccountBalance balance = MiroRoTVLib.instance().mConfigParam.mConfigCallback.queryAccountBalance();
                // The unit from the account balance also becomes currencyUnit for later balance
                // texts written after a sent gift.
                currencyUnit = balance.mUnitDesc;
                setMiroroBiText(context.getString(R.string.cstv_str_cp_coin, balance.mUnitDesc, balance.mAmount));
            } else {
                // An empty SDK unit keeps the current currencyUnit, whose default is set in its
                // declaration.
                if (!TextUtils.isEmpty(MiroRoTVSDK.instance().mCpCurrencyUnit)) {
                    currencyUnit = MiroRoTVSDK.instance().mCpCurrencyUnit;
                }
                setMiroroBiText(context.getString(R.string.cstv_str_cp_coin, currencyUnit, KasUtil.toInt(point)));
                MiroRoTVLib.instance().queryMyCoin(new OkHttpHandler() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(JSONObject result) {
                        if (!((VideoPlayer) context).isFinishing()) {
                            if (result != null) {
                                int rc = result.optInt("code", -1);
                                if (rc != -1) {
                                    if (rc == 0) {
                                        JSONObject dataObj = result.optJSONObject("data");

                                        // Here -1 is excluded explicitly, and a missing data
                                        // object also stays at -1.
                                        Long timeup = -1l;
                                        if (dataObj != null) {
                                            timeup = dataObj.optLong("updatedTime", -1);
                                        }

                                        if (timeup != -1 && timeup > ConfigManager.getInstance().timestamp) {
                                            ConfigManager.getInstance().timestamp = timeup;

                                            // The JSON is saved even when the parsed list is
                                            // empty. The bar itself is rebuilt only for a
                                            // non-empty list, and the selection is not kept.
                                            ArrayList<Message2> dlst = GiftParser.parsePocketGifts(dataObj);
                                            PrefsManager.getInstance().setPocketJson(dataObj.toString(), null);

                                            if (dlst != null && dlst.size() > 0) {
                                                updatePocketGifts(dlst, false);
                                            }

                                            // In this response the balance is nested under
                                            // data.rank.point and is shown as the raw string, not
                                            // through KasUtil.toInt.
                                            JSONObject pt = dataObj.optJSONObject("rank");

                                            if (null != pt) {
                                                String point = pt.optString("point", null);
                                                if (point != null) {
                                                    PrefsManager.getInstance().setPoint(point, null);
                                                    setMiroroBiText(context.getString(R.string.cstv_str_cp_coin, currencyUnit, point));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Failures are ignored, leaving the cached balance on screen.
                    @Override
                    public void onFailure(int code, String message) {

                    }
                });
            }
        }
    }

    @Override
    public void show() {
        super.show();

        // 刷新触手币数量
        refreshCoinBalance();
    }

    @Override
    public void hide() {
        super.hide();
    }

    /**
     * 更新便捷礼物盒
     *
     * @param dlst
     */
    public void updatePocketGifts(ArrayList<Message2> dlst, boolean updateSelected) {
        // The listener is set before setGifts, so this call's callbacks reach it.
        pocketGiftBar.setViewListener(new PocketGiftBarView.PocketGiftBarListener() {
            @Override
            public void onEmpty() {
                // With no pocket gifts the pocket tab is hidden and page 0 is forced, so the
                // present handler cannot act on an empty page.
                daojuTab.setVisibility(GONE);
                showGiftTab();
            }

            @Override
            public void onDataReady() {
                daojuTab.setVisibility(VISIBLE);
            }

            @Override
            public void onGiftSelected(Object selectedGift, int index, View icon, LinearLayout container, HorizontalScrollView scrollView) {
                // Stores the pocket selection the present handler reads when page 1 is current.
                pocketSelected = selectedGift;
                pocketSelectedIndex = index;
                pocketSelectedView = icon;
                pocketContainer = container;
                pocketScroll = scrollView;
            }
        });
        // 更新便捷礼物盒
        pocketGiftBar.setGifts(dlst, updateSelected);
    }

    /**
     * 更新房间信息，主要是普通礼物
     *
     * @param info
     */
    public void setRoomInfo(Playlist info) {
        // A null info is ignored and the previous roomInfo and gift bar data stay.
        if (info != null) {
            this.roomInfo = info;
            giftBar.setGiftData(info);
            giftBar.setViewListener(new GiftBarView.GiftSelectListener() {
                @Override
                public void onGiftSelected(Object selectedGift, int index, View icon, LinearLayout container, HorizontalScrollView scrollView) {
                    // Stores the gift selection the present handler reads when page 0 is current.
                    giftSelected = selectedGift;
                    giftSelectedIndex = index;
                    giftSelectedView = icon;
                    giftContainer = container;
                    giftScroll = scrollView;
                }
            });
        }
    }

    /**
     * The runtime type of these objects, Message2 or CurrencyInfo, decides which request the
     * present button makes.
     */
    private Object giftSelected = null;
    private Object pocketSelected = null;

    /**
     * Serves the prebuilt views in pages instead of creating them. instantiateItem returns the
     * view itself, so isViewFromObject compares by identity.
     */
    private class GiftPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages == null ? 0 : pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            if (pages != null) {
                // Only detaches the view. The same instance stays in pages and is added again when
                // the page comes back.
                container.removeView((RelativeLayout) pages.get(position));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RelativeLayout view = null;
            if (pages != null) {
                view = (RelativeLayout) pages.get(position);
                container.addView(view, 0);
            }

            return view;
        }
    }

}
