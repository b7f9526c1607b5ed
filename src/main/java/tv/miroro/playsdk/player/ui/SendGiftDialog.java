/*
 * Shows a dialog where the viewer picks how many of one gift to send, sees the price and their
 * balance, and then sends the gift. The constructor builds everything in a fixed order: it looks
 * up the views, creates the listeners, adds four preset count tiles and one custom-count input,
 * and shows the balance from the stored value before refreshing it from the server. A tap on a
 * tile or on the input goes through one shared selection listener, and typing in the input goes
 * through a text watcher; both keep selectedCount and the totals up to date. setGiftInfo must be
 * called before show, because show, the selection listener and the watcher all read giftInfo.gift.
 * The present button sends selectedCount with the video and gift ids, and the dialog closes when a
 * response arrives unless the player activity is finishing.
 */
package tv.miroro.playsdk.player.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

import tv.miroro.playsdk.MiroRoTVSDK;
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

public class SendGiftDialog extends Dialog {

    private static String TAG = "Dialog_SendGift";
    private LinearLayout giftsContainer;
    private LinearLayout customGiftContainer;
    private GiftSelectListener giftItemClickListener;
    private TextView miroRoBiText;
    private TextView geCountText;
    private Button presentButton;
    private View defaultGiftItem;
    private TextView myCoinText;
    /**
     * Count string sent to the server. It starts as "0" and is changed only through
     * setSelectedCount, so the "-1" empty-input marker is turned into "0" before it reaches this
     * field.
     */
    private String selectedCount;
    private HttpThumbnailView giftIcon;
    private String currencyUnit;
    private EditText customNumInput;
    private InputMethodManager inputMethodManager;
    private VideoPlayer player;
    private GamePlayerInfo giftInfo;

    private ImageView rechargeButton;
    /**
     * Last choice made through the selection listener: a preset tile's tag, the custom input's
     * text, or "-1" when the custom input was clicked while empty.
     */
    private String selectedGiftNum;

    /**
     * 固定的个数
     */
    private String[] presetNums = new String[] { "10", "100", "1000", "10000" };

    /**
     * The VideoPlayer is both the dialog's context and the activity used for strings, resources
     * and finishing checks. bindListeners must run before addPresetGifts and addCustomGiftInput,
     * because both hand giftItemClickListener to their views and it is null until bindListeners
     * creates it.
     */
    public SendGiftDialog(VideoPlayer context) {
        super(context);
        this.selectedCount = "0";
        this.selectedGiftNum = "";

        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.player = context;
        this.inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        setContentView(R.layout.cstv_dlg_send_gift);
        findViews();
        bindListeners();
        addPresetGifts();
        addCustomGiftInput();
        loadMyCoin();
    }

    /**
     * Must be set before show or any count change: the selection listener and numWatcher read
     * gift.point and currencySymbol, and sending reads videoId and gift.id.
     */
    public void setGiftInfo(GamePlayerInfo giftInfo) {
        this.giftInfo = giftInfo;
    }

    private void bindListeners() {
        giftItemClickListener = new GiftSelectListener();
        rechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KasUtil.openRecharge(player);
            }
        });
        presentButton.setOnClickListener(new PresentClickListener());
    }

    /**
     * Loads the gift icon only when a gift is set. After the window is up, it clicks the first
     * preset tile so the count and total start at that tile's value, for example "10" times the
     * gift's point.
     */
    @Override
    public void show() {
        if (this.giftInfo != null && this.giftInfo.gift != null) {
            this.giftIcon.loadImage(this.giftInfo.gift.icon, KasUtil.getThumbCachePath(this.giftInfo.gift.icon),
                    R.drawable.cstv_default_gift);
        }

        super.show();
        if (defaultGiftItem != null) {
            // 默认显示第一个选中
            defaultGiftItem.performClick();
        }
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before super.dismiss, because hideKeyboard needs the dialog's
        // focused view to get a window token.
        hideKeyboard();
        if (customNumInput != null) {
            // 清空输入
            customNumInput.setText("");
        }

        super.dismiss();
    }

    /**
     * 加载当前余额情况
     */
    public void loadMyCoin() {
        // The SDK-wide unit name is used when it is non-empty, otherwise the built-in string.
        // setMyCoinText and setTotalText both read currencyUnit, so it must be set before either
        // is called.
        String pointName = MiroRoTVSDK.instance().mCpCurrencyUnit;
        if (!TextUtils.isEmpty(pointName)) {
            currencyUnit = pointName;
        } else {
            currencyUnit = player.getString(R.string.cstv_chushoumoney);
        }

        // The stored balance is shown at once, and the server is queried only when a stored value
        // exists; otherwise 0 is shown and no query is made.
        String point = PrefsManager.getInstance().getPoint();
        if (point != null) {
            setMyCoinText(player.getString(R.string.cstv_game_str_miroro_mycount, KasUtil.toInt(point)));
            MiroRoTVLib.instance().queryMyCoin(new OkHttpHandler() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(JSONObject result) {
                    // Responses that arrive after the activity starts finishing are ignored, so no
                    // views of a closing screen are touched.
                    if (player == null || player.isFinishing()) {
                        return;
                    }
                    if (result != null) {
                        int code = result.optInt("code", -1);
                        if (code == -1) return;
                        if (code == 0) {
                            JSONObject data = result.optJSONObject("data");
                            if (data != null) {
                                Long updatedTime = data.optLong("updatedTime", -1);
                                // A missing updatedTime gives -1 and skips the update. Otherwise
                                // the wallet is applied only when it is newer than the shared
                                // ConfigManager timestamp, which the send path also advances.
                                // Example: stored 500, response 400 means nothing is applied.
                                if (updatedTime != -1) {
                                    if (updatedTime > ConfigManager.getInstance().timestamp) {
                                        ConfigManager.getInstance().timestamp = updatedTime;
                                        //保存钱包数据到本地
                                        PrefsManager.getInstance().setPocketJson(data.toString(), null);
                                        //保存余额到本地
                                        JSONObject rank = data.optJSONObject("rank");
                                        if (rank != null) {
                                            String point = rank.optString("point", null);
                                            if (point != null) {
                                                PrefsManager.getInstance().setPoint(point, null);
                                                setMyCoinText(player.getString(R.string.cstv_game_str_miroro_mycount, point));
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                }

                @Override
                public void onFailure(int statusCode, String msg) {

                }
            });

        } else {
            // 没有找到钱包端的赋值
            setMyCoinText(player.getString(R.string.cstv_game_str_miroro_mycount, "0"));
        }
    }

    /**
     * 关闭键盘
     */
    private void hideKeyboard() {
        // getCurrentFocus is null when no view in the dialog has focus, and then there is no
        // window token to pass.
        if (inputMethodManager != null && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    private void findViews() {
        giftsContainer = (LinearLayout) findViewById(R.id.cstv_ll_gifts);
        customGiftContainer = (LinearLayout) findViewById(R.id.cstv_ll_gifts_custom);
        miroRoBiText = (TextView) findViewById(R.id.cstv_tvNumMiroRoBi);
        geCountText = (TextView) findViewById(R.id.cstv_tvNumGe);
        presentButton = (Button) findViewById(R.id.cstv_btn_present);
        rechargeButton = (ImageView) findViewById(R.id.cstv_dlg_send_gift_recharge);
        // The recharge button is hidden when the config option "cp_currency" is true and shown
        // otherwise.
        boolean isChargeEnabled = !KasUtil.unboxBoolean(MiroRoTVLib.instance().mConfigParam.getOption("cp_currency"));
        rechargeButton.setVisibility(isChargeEnabled ? View.VISIBLE : View.GONE);
        myCoinText = (TextView) findViewById(R.id.cstv_tvMyMiroRoBi);
        giftIcon = (HttpThumbnailView) findViewById(R.id.cstv_htvGameGiftIcon);
    }

    /**
     * 添加固定的选项
     */
    private void addPresetGifts() {
        // Tile sizes come from dimension resources, and every tile after the first gets a left
        // margin of the item spacing.
        int dividerPixels = player.getResources()
                .getDimensionPixelOffset(R.dimen.cstv_send_gift_item_margin);
        int widthPixels = player.getResources().getDimensionPixelOffset(
                R.dimen.cstv_send_gift_item_width);
        int heightPixels = player.getResources().getDimensionPixelOffset(
                R.dimen.cstv_send_gift_item_height);
        for (int i = 0; i < presetNums.length; i++) {
            String num = presetNums[i];
            View itemView = LayoutInflater.from(player).inflate(R.layout.cstv_game_gift_item, null, false);
            TextView itemText = (TextView) itemView.findViewById(R.id.cstv_tv_game_gift_num);
            itemText.setText(num);
            itemView.setClickable(true);
            // The tile's tag holds its count string, which the selection listener reads back as
            // selectedGiftNum.
            itemView.setTag(num + "");
            // Clicks on the text are forwarded to its tile through this tag, so the selection
            // listener always receives the tile, which it matches against giftsContainer's
            // children.
            itemText.setTag(itemView);
            itemText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((View)v.getTag()).performClick();
                }
            });
            itemView.setOnClickListener(this.giftItemClickListener);
            // getLayoutParams returns the parent's params type, so this cast requires the text's
            // parent in cstv_game_gift_item to be a RelativeLayout.
            android.widget.RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) itemText
                    .getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            itemText.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams itemlayoutParams = new LinearLayout.LayoutParams(widthPixels, heightPixels);

            // The first tile starts selected and becomes defaultGiftItem, which show clicks. The
            // null check keeps the first tile ever assigned.
            if (i == 0) {
                if (null == defaultGiftItem) {
                    defaultGiftItem = itemView;
                }
                itemView.setSelected(true);
            } else {
                itemlayoutParams.leftMargin = dividerPixels;
            }

            itemView.setLayoutParams(itemlayoutParams);
            giftsContainer.addView(itemView);
        }

    }

    /**
     * 添加自定义送礼物个数的输入框
     */
    private void addCustomGiftInput() {
        int dividerPixels = player.getResources()
                .getDimensionPixelOffset(R.dimen.cstv_send_gift_item_margin);
        int heightPixels = player.getResources().getDimensionPixelOffset(
                R.dimen.cstv_send_gift_item_custom_height);
        int widthPixels = player.getResources().getDimensionPixelOffset(
                R.dimen.cstv_send_gift_item_custom_width);

        // The EditText shares its id with the preset tiles' text, and the selection listener uses
        // that id to find it inside customGiftContainer. Typing goes to numWatcher and clicks go
        // to the shared selection listener.
        View itemView = LayoutInflater.from(player).inflate(R.layout.cstv_game_gift_item_custom, null, false);
        EditText itemText = (EditText) itemView.findViewById(R.id.cstv_tv_game_gift_num);
        itemText.setHint(player.getString(R.string.cstv_str_send_gift_num_custom));
        android.widget.RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) itemText
                .getLayoutParams();
        // The margin goes on the input inside its item, not on the item's own LinearLayout params.
        layoutParams.leftMargin = dividerPixels;
        itemText.setLayoutParams(layoutParams);
        itemText.addTextChangedListener(numWatcher);
        itemText.setOnClickListener(this.giftItemClickListener);

        itemView.setLayoutParams(new LinearLayout.LayoutParams(widthPixels, heightPixels));
        customGiftContainer.addView(itemView);
    }

    /**
     * Clears the selection in both containers and then marks the clicked view. For the custom
     * input, selectedGiftNum becomes its text, or "-1" if it is empty. For a preset tile, it hides
     * the keyboard, clears the input and takes the tile's tag, and the total is the tag times the
     * gift point, so tile "100" with point 5 shows 500.
     */
    private class GiftSelectListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {

            Logger.info("click test", "click");
            if (null != customGiftContainer) {
                int count = customGiftContainer.getChildCount();
                for (int i = 0; i < count; i++) {
                    customGiftContainer.getChildAt(i).setSelected(false);
                    // The input is looked up on the first click and cached; later clicks and
                    // dismiss reuse it.
                    if (customNumInput == null) {
                        customNumInput = (EditText) customGiftContainer.getChildAt(i).findViewById(
                                R.id.cstv_tv_game_gift_num);
                    }
                    // When the input is clicked, its container child (the item) gets the selected
                    // state, not the EditText itself.
                    if (customNumInput == v) {
                        selectedGiftNum = KasUtil.isEmpty(customNumInput.getText().toString()) ? "-1" : customNumInput.getText().toString();
                        customGiftContainer.getChildAt(i).setSelected(true);
                    }
                }
            }

            if (null != giftsContainer) {
                int count = giftsContainer.getChildCount();
                for (int i = 0; i < count; i++) {
                    giftsContainer.getChildAt(i).setSelected(false);
                    if (giftsContainer.getChildAt(i) == v) {
                        hideKeyboard();
                        // Clearing the input can fire numWatcher, which resets the count and total
                        // to 0. The tile's values are written after this line, so they win.
                        customNumInput.setText("");
                        giftsContainer.getChildAt(i).setSelected(true);
                        selectedGiftNum = (String) giftsContainer.getChildAt(i).getTag();
                        setTotalText(String.valueOf(KasUtil.toLong(selectedGiftNum)
                                * giftInfo.gift.point));
                    }
                }
            }

            // "-1" comes only from clicking an empty custom input. It shows as count 0 and total
            // 0, so the marker never reaches selectedCount.
            if (selectedGiftNum.equals("-1")) {
                setSelectedCount("0");
                setTotalText("0");
            } else {
                setSelectedCount(selectedGiftNum);
            }
        }
    }

    /**
     * Sends only when ensureLogin returns true. Code 1027 shows the server message. Code 401 shows
     * the message or a login-timeout text, then clears the stored user data and token. Code 0
     * applies a newer balance, updates the player's gift count and reports success. Any other code
     * shows the server message, or a generic failure text when there is none.
     */
    private class PresentClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (KasUtil.ensureLogin(player, null)) {
                MiroRoTVLib.instance().sendGameGift(new OkHttpHandler() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(JSONObject result) {
                        if (player == null || player.isFinishing()) {
                            return;
                        }
                        // A null result shows no message, but the dialog is still dismissed below.
                        if (result != null) {
                            Logger.debug(TAG, "sendGameGift " + result.toString());
                            int code = result.optInt("code", -1);
                            String message = result.optString("message", "");

                            if (code == 1027) {
                                Toast.makeText(player, message, Toast.LENGTH_SHORT).show();
                            } else if (code == 401) {
                                if (KasUtil.isEmpty(message)) {
                                    message = player.getString(R.string.cstv_str_login_timeout);
                                }
                                Toast.makeText(player, message, Toast.LENGTH_SHORT).show();
                                LoginManager.getInstance().clearUserData();
                                MiroRoTVLib.instance().setToken(null);
                            } else if (code == 0) {

                                JSONObject data = result.optJSONObject("data");
                                if (data != null) {
                                    Long timestamp = data.optLong("updatedTime", -1);
                                    // Uses the same freshness rule as loadMyCoin, but here the
                                    // point is read directly from data, not from a rank object.
                                    if (timestamp > ConfigManager.getInstance().timestamp) {
                                        ConfigManager.getInstance().timestamp = timestamp;
                                        String point = data.optString("point", null);
                                        if (point != null) {
                                            PrefsManager.getInstance().setPoint(point, null);
                                            // 显示个数
                                            setMyCoinText(player.getString(R.string.cstv_game_str_miroro_mycount, KasUtil.toInt(point)));
                                        }
                                    }
                                    // The gift count is applied whether or not the timestamp was
                                    // newer.
                                    if (data.has("giftCount")) {
                                        String count = data.optString("giftCount");
                                        player.setGiftCount(count);
                                    }
                                }
                                Toast.makeText(
                                        player,
                                        player.getString(R.string.cstv_str_send_gift_success),
                                        Toast.LENGTH_SHORT)
                                        .show();
                            } else {
                                String stringResponse = ConfigManager.appContext
                                        .getString(R.string.cstv_send_gift_fail);
                                // The generic failure text is replaced whenever a "message" key
                                // exists, even if its value is empty.
                                if (result.has("message")) {
                                    stringResponse = result.optString("message", "");
                                }

                                Toast.makeText(player, stringResponse, Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }
                        dismiss();
                    }

                    @Override
                    public void onFailure(int statusCode, String msg) {
                        if (player == null || player.isFinishing()) {
                            return;
                        }
                        dismiss();
                        if (msg != null && !msg.equals("")) {
                            Toast.makeText(player, msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                }, giftInfo.videoId, selectedCount, giftInfo.gift.id);
            }
        }
    }

    /**
     * Runs on each change to the custom input's text. Empty text counts as "0", and the total is
     * the count times the gift point, so "25" with point 4 shows 100. dismiss clearing the input
     * also runs this code, and it reads giftInfo.
     */
    private final TextWatcher numWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (KasUtil.isEmpty(s.toString())) {
                s = "0";
            }
            setSelectedCount(s.toString());
            setTotalText(String.valueOf(KasUtil.toLong(s.toString()) * giftInfo.gift.point));
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Replaces every occurrence of the built-in currency name with currencyUnit, then passes the
     * text through KasUtil.formatCount and renders it as HTML.
     */
    private void setMyCoinText(String text) {
        text = text.replace(player.getString(R.string.cstv_chushoumoney), currencyUnit);

        myCoinText.setText(Html.fromHtml(KasUtil.formatCount(text)));
    }

    /**
     * The count label ends with the gift's currencySymbol, while the total label in setTotalText
     * ends with currencyUnit.
     */
    private void setSelectedCount(String selectedCount) {
        this.selectedCount = selectedCount;
        geCountText.setText(KasUtil.formatCount(selectedCount) + giftInfo.gift.currencySymbol);
    }

    private void setTotalText(String totalText) {
        miroRoBiText.setText(KasUtil.formatCount(totalText) + currencyUnit);
    }

}
