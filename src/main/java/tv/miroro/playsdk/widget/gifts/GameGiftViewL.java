/*
 * Lets the user pick how many of one gift to send, from fixed presets or a typed number, shows
 * that count and its price in points next to the user's balance, and sends the gift through the
 * library. The constructor only inflates the layout; setup must run next, with the activity and
 * callback, to find views, wire listeners, build the items and load the balance. setGamePlayerInfo
 * has to be called before any selection or typing, because pricing and the currency symbol read
 * its gift. Selection state lives in selectedNum and giftNum, and giftNum is what gets sent.
 * Balance replies are gated by the shared ConfigManager timestamp.
 */
package tv.miroro.playsdk.widget.gifts;

import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

import tv.miroro.playsdk.ConfigManager;
import tv.miroro.playsdk.R;
import tv.miroro.playsdk.constants.GamePlayerInfo;
import tv.miroro.playsdk.login.LoginManager;
import tv.miroro.playsdk.player.VideoPlayer;
import tv.miroro.playsdk.util.KasUtil;
import tv.miroro.playsdk.util.Logger;
import tv.miroro.playsdk.util.PrefsManager;
import tv.miroro.playsdk.widget.HttpThumbnailView;
import tv.miroro.playsdklib.MiroRoTVLib;
import tv.miroro.playsdklib.constants.OkHttpHandler;

public class GameGiftViewL extends RelativeLayout {
    /**
     * Set from the mode passed to setup; LAYOUT_LANDSCAPE keeps the inflated XML arrangement and
     * the plain item dimensions, LAYOUT_DIALOG rewires layout rules and uses the _p dimensions.
     */
    private int layoutMode = LAYOUT_DIALOG;

    private static final int LAYOUT_LANDSCAPE = 0;

    private static final int LAYOUT_DIALOG = 1;

    private VideoPlayer player;

    private View defaultGiftView;

    /**
     * giftsLayout receives one item per preset count, customGiftsLayout receives the single
     * editable item built in addCustomItem.
     */
    private LinearLayout customGiftsLayout, giftsLayout;

    private InputMethodManager inputMethodManager;

    private TextView giftNumText, miroroBiText, rechargeText, myMiroroBiText;

    private HttpThumbnailView giftIcon;

    private Button presentButton;

    private GiftSelectListener giftSelectListener;

    private GamePlayerInfo gamePlayerInfo;

    private RelativeLayout titleLayout;

    private HorizontalScrollView giftsScroll;

    /**
     * Each entry becomes a preset item whose tag is this string, and GiftSelectListener reads the
     * count back from that tag; the first entry is selected by default.
     */
    private String[] giftNumOptions = {"10", "100", "1000", "10000"};

    /**
     * Filled lazily on the first GiftSelectListener click by searching the custom item, then
     * reused for matching and clearing.
     */
    private EditText customNumEdit;

    /**
     * On every edit of the custom field, empty text counts as "0", giftNum takes the typed value
     * and the price is count times gift.point; for example typing "25" with a point value of 10
     * shows 250.
     */
    private final TextWatcher customNumWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String t = s.toString();
            if (KasUtil.isEmpty(s.toString())) {
                t = "0";
            }
            setSendGiftNum(t.toString());
            // The product is computed as a long here, while the preset path in GiftSelectListener
            // multiplies an int.
            setTvNumMiroRoBi(String.valueOf(KasUtil.toLong(t.toString()) * gamePlayerInfo.gift.point));
        }

        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Holds the preset tag, the typed custom count, or "-1" for custom mode with an empty field.
     */
    private String selectedNum;

    /**
     * The count passed to sendGameGift; it stays "0" until a selection or an edit sets it.
     */
    private String giftNum = "0";

    private GiftSendCallback sendCallback;

    public GameGiftViewL(Context context) {
        super(context);
        // Starting at an empty string rather than null keeps the equals check at the end of
        // GiftSelectListener from failing if it runs before any match.
        selectedNum = "";
        initView(context);
    }

    public GameGiftViewL(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedNum = "";
        initView(context);
    }

    public GameGiftViewL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        selectedNum = "";
        initView(context);
    }

    private void initView(Context context) {
        // Attaching the inflated children to this view is what lets findViews locate them later
        // with findViewById.
        LayoutInflater.from(context).inflate(R.layout.cstv_game_send_gift_view_l, this, true);
    }

    /**
     * The order matters: player must be set first since the input service and all dimensions come
     * from it, findViews must run before initListeners uses rechargeText and presentButton, and
     * initListeners creates giftSelectListener before the items are built and given it.
     */
    public void setup(int mode, VideoPlayer stvPlayer, GiftSendCallback cb) {
        player = stvPlayer;
        sendCallback = cb;
        inputMethodManager = (InputMethodManager)player.getSystemService(Context.INPUT_METHOD_SERVICE);

        this.layoutMode = mode;
        findViews();
        initListeners();

        addGiftItems();
        addCustomItem();

        refreshMiroroBi();
    }

    public void setOrientation(int orientation) {
        this.requestLayout();
    }

    /**
     * Loads the gift icon with a cache path and a fallback drawable, then clicks the first preset
     * so the selection, the custom field and the shown count and price all reset through
     * GiftSelectListener.
     */
    public void refreshGiftInfo() {
        if (gamePlayerInfo != null && gamePlayerInfo.gift != null) {
            giftIcon.loadImage(gamePlayerInfo.gift.icon, KasUtil.getThumbCachePath(gamePlayerInfo.gift.icon), R.drawable.cstv_default_gift);
        }

        if (defaultGiftView != null) {
            defaultGiftView.performClick();
        }
    }

    public void setGamePlayerInfo(GamePlayerInfo gamePlayerInfo) {
        this.gamePlayerInfo = gamePlayerInfo;
    }

    private void initListeners() {
        giftSelectListener = new GiftSelectListener();

        // The callback is told first, then the recharge screen is opened from the activity.
        rechargeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendCallback != null) {
                    sendCallback.onGiftSent();
                }
                KasUtil.openRecharge(player);
            }
        });

        presentButton.setOnClickListener(new SendGiftClickListener());
    }

    /**
     * Shows the cached point balance at once, then refreshes it from the server in the background;
     * with no cached value it shows 0 and makes no request.
     */
    public void refreshMiroroBi() {
        String pMoney = PrefsManager.getInstance().getPoint();
        if (pMoney != null) {
            setMiroroBiText(player.getString(R.string.cstv_str_miroro_mycount, KasUtil.toLong(pMoney)));
            //queryMyCoin背景刷新
            MiroRoTVLib.instance().queryMyCoin(new OkHttpHandler() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFailure(int statusCode, String desc) {

                }

                @Override
                public void onSuccess(JSONObject json) {
                    // The reply can arrive after the activity has started finishing, so nothing is
                    // touched then.
                    if (player == null || player.isFinishing()) {
                        return;
                    }
                    if (json != null) {
                        int stateCode = json.optInt("code", -1);
                        // Only a code of 0 counts as success; a missing code reads as -1 and is
                        // ignored.
                        if (stateCode != -1 && stateCode == 0) {
                            JSONObject jsonData = json.optJSONObject("data");
                            if (jsonData != null) {
                                Long curTime = jsonData.optLong("updatedTime", -1L);
                                // Only data newer than the last accepted update is used; with a
                                // stored timestamp of 1000 a reply stamped 900 is dropped, while
                                // one stamped 1200 is stored and moves the timestamp to 1200.
                                if (curTime != -1L && curTime > ConfigManager.getInstance().timestamp) {
                                    ConfigManager.getInstance().timestamp = curTime;
                                    // The whole data object is cached as the pocket JSON before
                                    // the point value is pulled out of its rank section.
                                    PrefsManager.getInstance().setPocketJson(jsonData.toString(), null);
                                    JSONObject jsonRank = jsonData.optJSONObject("rank");
                                    if (jsonRank != null) {
                                        String pointStr = jsonRank.optString("point", null);
                                        if (pointStr != null) {
                                            PrefsManager.getInstance().setPoint(pointStr, null);
                                            setMiroroBiText(player.getString(R.string.cstv_str_miroro_mycount, pointStr));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
        } else {
            setMiroroBiText(player.getString(R.string.cstv_str_miroro_mycount, "0"));
        }
    }


    /**
     * Uses the activity's focused view for the window token, and does nothing before setup or when
     * no view has focus.
     */
    private void hideKeyboard() {
        if (inputMethodManager != null && player.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(player.getCurrentFocus().getWindowToken(), 0);
        }
    }

    private void findViews() {
        giftsLayout = (LinearLayout)findViewById(R.id.cstv_ll_gifts);
        customGiftsLayout = (LinearLayout)findViewById(R.id.cstv_ll_gifts_custom);

        miroroBiText = (TextView)findViewById(R.id.cstv_tvNumMiroRoBi);
        giftNumText = (TextView)findViewById(R.id.cstv_tvNumGe);
        presentButton = (Button)findViewById(R.id.cstv_btn_present);
        rechargeText = (TextView)findViewById(R.id.cstv_dlg_send_gift_recharge);
        // When the cp_currency option unboxes to true the recharge link is hidden.
        boolean hideRecharge = KasUtil.unboxBoolean(MiroRoTVLib.instance().mConfigParam.getOption("cp_currency"));
        rechargeText.setVisibility(hideRecharge ? View.GONE : View.VISIBLE);

        myMiroroBiText = (TextView)findViewById(R.id.cstv_tvMyMiroRoBi);
        // setFlags replaces every paint flag with the underline flag, which is why anti-aliasing
        // is switched back on right after.
        rechargeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        rechargeText.getPaint().setAntiAlias(true);
        giftIcon = (HttpThumbnailView)findViewById(R.id.cstv_htvGameGiftIcon);

        adjustLayout();
    }

    /**
     * In dialog mode the title stretches to full width with a right margin, the recharge link is
     * pinned to the parent's right edge, and both the preset scroll and the custom layout are
     * placed below the title; the params are edited in place.
     */
    private void adjustLayout() {
        if (layoutMode == LAYOUT_LANDSCAPE) {
            return;
        }
        titleLayout = (RelativeLayout)findViewById(R.id.cstv_dlg_send_gift_title);
        giftsScroll = (HorizontalScrollView)findViewById(R.id.cstv_hsvGifts);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)titleLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.rightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.cstv_c_page_spac_v_10);

        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams)rechargeText.getLayoutParams();
        titleParams.addRule(RelativeLayout.RIGHT_OF, RelativeLayout.TRUE);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        RelativeLayout.LayoutParams giftsParams = (RelativeLayout.LayoutParams)giftsScroll.getLayoutParams();
        giftsParams.addRule(RelativeLayout.BELOW, R.id.cstv_dlg_send_gift_title);
        giftsParams.addRule(RelativeLayout.RIGHT_OF, RelativeLayout.TRUE);

        giftsParams.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.cstv_c_page_spac_v_10);

        RelativeLayout.LayoutParams customParams = (RelativeLayout.LayoutParams)customGiftsLayout.getLayoutParams();
        customParams.addRule(RelativeLayout.BELOW, R.id.cstv_dlg_send_gift_title);
    }


    private void addGiftItems() {
        // Height comes from the same dimension in both modes; only width and margin switch to the
        // _p values for the dialog layout.
        int margin = player.getResources().getDimensionPixelOffset(R.dimen.cstv_send_gift_item_margin);
        int width = player.getResources().getDimensionPixelOffset(R.dimen.cstv_send_gift_item_width);
        int height = player.getResources().getDimensionPixelOffset(R.dimen.cstv_send_gift_item_height);
        if (layoutMode == LAYOUT_DIALOG) {
            width = player.getResources().getDimensionPixelOffset(R.dimen.cstv_send_gift_item_width_p);
            margin = player.getResources().getDimensionPixelOffset(R.dimen.cstv_send_gift_item_margin_p);
        }
        for (int i = 0; i < giftNumOptions.length; i++) {
            String num = giftNumOptions[i];
            // Inflated without a parent, so the item's own params are built by hand below.
            View view = LayoutInflater.from(player).inflate(R.layout.cstv_game_gift_view_item, null, false);
            TextView tv = (TextView)view.findViewById(R.id.cstv_tv_game_gift_num);
            tv.setText(num);
            view.setClickable(true);
            view.setTag(num);
            // The text view keeps its item as a tag and forwards clicks to it, so a tap on the
            // number still reaches giftSelectListener with the item root, which is the view the
            // listener compares against.
            tv.setTag(view);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((View)view.getTag()).performClick();
                }
            });
            view.setOnClickListener(giftSelectListener);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)tv.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(width, height);
            // Only the first item starts selected and is kept as defaultGiftView; later items get
            // a left margin, so four presets give three gaps and no leading gap.
            if (i == 0) {
                if (defaultGiftView == null) {
                    defaultGiftView = view;
                }
                view.setSelected(true);
            } else {
                itemParams.leftMargin = margin;
            }
            view.setLayoutParams(itemParams);
            giftsLayout.addView(view);
        }
    }

    /**
     * The custom item always uses the _p custom width, and its click listener goes on the EditText
     * rather than the item root, which is why GiftSelectListener matches it through customNumEdit.
     */
    private void addCustomItem() {
        int margin = player.getResources().getDimensionPixelOffset(R.dimen.cstv_send_gift_item_margin);
        int height = player.getResources().getDimensionPixelOffset(R.dimen.cstv_send_gift_item_height);
        int width = player.getResources().getDimensionPixelOffset(R.dimen.cstv_send_gift_item_view_custom_width_p);

        View view = LayoutInflater.from(player).inflate(R.layout.cstv_game_gift_view_item_custom, null, false);
        EditText tv = (EditText)view.findViewById(R.id.cstv_tv_game_gift_num);
        // Stops the full-screen extract editor from covering the screen while the user types in
        // landscape.
        tv.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        tv.setHint(player.getString(R.string.cstv_str_send_gift_num_custom));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)tv.getLayoutParams();
        // The margin goes on the EditText inside the item, spacing it from the preset row.
        layoutParams.leftMargin = margin;
        tv.setLayoutParams(layoutParams);
        tv.addTextChangedListener(customNumWatcher);
        tv.setOnClickListener(giftSelectListener);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(width, height);
        view.setLayoutParams(itemParams);
        customGiftsLayout.addView(view);
    }

    private void setMiroroBiText(String text) {
        // The formatted count goes through Html.fromHtml, so the balance string resource may carry
        // markup.
        myMiroroBiText.setText(Html.fromHtml(KasUtil.formatCount(text)));
    }

    private void setSendGiftNum(String num) {
        giftNum = num;
        // Reads gamePlayerInfo.gift for the currency symbol, so it needs setGamePlayerInfo to have
        // run.
        giftNumText.setText(KasUtil.formatCount(num) + gamePlayerInfo.gift.currencySymbol);
    }

    private void setTvNumMiroRoBi(String text) {
        miroroBiText.setText(KasUtil.formatCount(text) + player.getString(R.string.cstv_chushoumoney));
    }

    /**
     * Called after a recharge click and after any send reply that arrives while the activity is
     * alive, success or failure.
     */
    public interface GiftSendCallback {
        void onGiftSent();
    }

    /**
     * Shared by every preset item and the custom field: each click clears all selection marks in
     * both rows, marks the clicked one, updates selectedNum, then refreshes the shown count and
     * price.
     */
    class GiftSelectListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            if (customGiftsLayout != null) {
                int count = customGiftsLayout.getChildCount();
                for (int i = 0; i < count; i++) {
                    customGiftsLayout.getChildAt(i).setSelected(false);
                    if (customNumEdit == null) { // 此处我们目的就是取得自定义礼物数量item view引用，所以仅只需要一次即可。
                        customNumEdit = (EditText)customGiftsLayout.getChildAt(i).findViewById(R.id.cstv_tv_game_gift_num);
                    }
                    // The click listener is set on the EditText itself, not its item root, so the
                    // match is against customNumEdit. "-1" is the marker for custom mode with an
                    // empty field, else the typed count is kept; the item root is what gets shown
                    // as selected.
                    if (customNumEdit == view) { // 数量自定义，综合量==0
                        selectedNum = KasUtil.isEmpty(customNumEdit.getText().toString()) ? "-1" : customNumEdit.getText().toString();
                        customGiftsLayout.getChildAt(i).setSelected(true);
                    }
                }
            }

            // A preset click hides the keyboard and empties the custom field; the setSendGiftNum
            // call at the end runs after that, so the preset count is what giftNum keeps.
            if (giftsLayout != null) {
                int num = giftsLayout.getChildCount();
                for (int i = 0; i < num; i++) {
                    giftsLayout.getChildAt(i).setSelected(false);
                    if (giftsLayout.getChildAt(i) == view) {
                        hideKeyboard();
                        //更换礼物后把自定义数量去掉
                        customNumEdit.setText("");
                        giftsLayout.getChildAt(i).setSelected(true);
                        selectedNum = (String)(giftsLayout.getChildAt(i).getTag());
                        // Price for a preset is its tag times gift.point, for example 100 with a
                        // point value of 5 gives 500.
                        setTvNumMiroRoBi(String.valueOf(KasUtil.toInt(selectedNum) * gamePlayerInfo.gift.point));
                    }
                }
            }
            // In custom mode with an empty field the count and price stay at zero until the user
            // types; after that customNumWatcher keeps them updated.
            if (selectedNum.equals("-1")) {
                setSendGiftNum("0");
                setTvNumMiroRoBi("0");
            } else {
                setSendGiftNum(selectedNum);
            }
        }
    }


    /**
     * Sends the gift only when ensureLogin reports the user is logged in, passing the line id, the
     * current giftNum and the gift id.
     */
    class SendGiftClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            if (KasUtil.ensureLogin(player, player.loginHandler)) {
                MiroRoTVLib.instance().sendGameGift(new OkHttpHandler() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(int statusCode, String desc) {
                        // The failure path still notifies the callback and shows the server's text
                        // when there is any.
                        if (player == null || player.isFinishing()) {
                            return;
                        }
                        if (sendCallback != null) {
                            sendCallback.onGiftSent();
                        }
                        if (desc != null && !desc.equals("")) {
                            Toast.makeText(player, desc, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onSuccess(JSONObject json) {
                        if (player == null || player.isFinishing()) {
                            return;
                        }
                        if (sendCallback != null) {
                            sendCallback.onGiftSent();
                        }
                        if (json != null) {
                            Logger.debug("GameGiftViewL", "sendGameGift " + json.toString());
                            int code = json.optInt("code", -1);
                            String desc = json.optString("message", "");
                            // Code 401 shows the server message or a login timeout fallback, then
                            // clears the stored user data and the library token.
                            if (code == 401) {
                                //账号异常
                                if (KasUtil.isEmpty(desc)) {
                                    desc = player.getString(R.string.cstv_str_login_timeout);
                                }
                                Toast.makeText(player, desc, Toast.LENGTH_SHORT).show();
                                LoginManager.getInstance().clearUserData();
                                MiroRoTVLib.instance().setToken(null);
                            } else if (code == 1027) {
                                // Code 1027 shows the server message as given.
                                Toast.makeText(player, desc, Toast.LENGTH_SHORT).show();
                            } else if (code == 0) {
                                JSONObject extJ = json.optJSONObject("data");
                                if (extJ != null) {
                                    Long curTime = extJ.optLong("updatedTime", -1L);
                                    // This is the same freshness check as in refreshMiroroBi, so
                                    // an out-of-order reply cannot roll the balance back.
                                    if (curTime > ConfigManager.getInstance().timestamp) {
                                        ConfigManager.getInstance().timestamp = curTime;
                                        String pointStr = extJ.optString("point", null);
                                        if (pointStr != null) {
                                            PrefsManager.getInstance().setPoint(pointStr, null);
                                            // The new balance is parsed with toInt here, while
                                            // refreshMiroroBi passes the point string straight to
                                            // the format.
                                            setMiroroBiText(player.getString(R.string.cstv_str_miroro_mycount, KasUtil.toInt(pointStr)));
                                        }
                                    }
                                    // The data's giftCount, when present, is passed on to the
                                    // player as a string.
                                    if (extJ.has("giftCount")) {
                                        String giftCount = extJ.optString("giftCount");
                                        player.updateGiftCount(giftCount);
                                    }
                                }
                                Toast.makeText(player, player.getString(R.string.cstv_str_send_gift_success), Toast.LENGTH_SHORT).show();
                            } else {
                                // Any other code shows the server message when the reply has one,
                                // else the generic send-failure string.
                                String defaultDesc = ConfigManager.appContext.getString(R.string.cstv_send_gift_fail);
                                if (json.has("message")) {
                                    defaultDesc = json.optString("message", "");
                                }
                                Toast.makeText(player, defaultDesc, Toast.LENGTH_SHORT).show();

                            }
                        }
                    }
                }, gamePlayerInfo.lineId, giftNum, gamePlayerInfo.gift.id);
            }
        }
    }
}
