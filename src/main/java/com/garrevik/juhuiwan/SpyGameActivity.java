/*
 * Runs one round of a hidden-word party game on a grid of player cells. Most players get a normal
 * word, randomly drawn spies get a different word, and one optional blank player gets an empty
 * word. A card is then passed around so each player in turn sees their own word, with an optional
 * photo. After that, players long-press a cell to vote that player out, until checkGameOver ends
 * the round and showResult fills the result panel. The phases share state through fields: cells,
 * spyIndices and blankCellIndex come from initGame, photoIndex moves through the passing phase,
 * and canSelect and pendingCell drive voting. Timer and camera work return through handler
 * messages 0, 1 and 2, which handleMessage dispatches.
 */
package com.garrevik.juhuiwan;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.garrevik.juhuiwan.a.Rotate3dAnimation;
import com.garrevik.juhuiwan.b.GameData;
import com.garrevik.juhuiwan.util.AppConfig;
import com.garrevik.juhuiwan.util.AppUtils;
import com.garrevik.juhuiwan.d.GameStats;
import com.garrevik.juhuiwan.d.Navigator;
import com.garrevik.juhuiwan.e.CellState;
import com.garrevik.juhuiwan.e.WordInfo;
import com.garrevik.juhuiwan.sfview.CameraPreview;
import com.garrevik.juhuiwan.view.CancelDialog;
import com.garrevik.juhuiwan.view.ResultDialog2;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMSsoHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Touch events drive the long-press vote and the two cover modes. Clicks drive card flipping,
 * photos, the cover toggles and the result buttons.
 */
public class SpyGameActivity extends BaseActivity implements
        View.OnClickListener, View.OnTouchListener {

    /**
     * Created lazily on the first takePhoto call and then reused. Its player index is set again
     * before every shot.
     */
    private PhotoSaveCallback pictureCallback;

    /**
     * Per-player state keyed by zero-based index 0..cellCount-1 and filled once by initGame.
     * Eliminated flags are set in handleMessage case 0 and read by checkGameOver and
     * findNextUnrevealed.
     */
    SparseArray<CellState> cells;
    /**
     * Null until onResume adds a live preview to the card, or until bottom-cover mode takes the
     * preview inside ResultDialog2. takePhoto reads its camera.
     */
    private CameraPreview cameraPreview;

    /**
     * Copied from settings in onCreate. When false, no preview is created and result cells show a
     * numbered label instead of a photo.
     */
    boolean hasCamera;
    int[] coverIds = {R.drawable.ic_topic_punish_0, R.drawable.ic_topic_opinion_1, R.drawable.ic_topic_opinion_2,
            R.drawable.ic_topic_opinion_3, R.drawable.ic_topic_opinion_4, R.drawable.ic_topic_opinion_5, R.drawable.ic_topic_opinion_6,
            R.drawable.ic_topic_opinion_7, R.drawable.ic_topic_opinion_8, R.drawable.ic_topic_opinion_9, R.drawable.ic_topic_opinion_10,
            R.drawable.ic_topic_opinion_11, R.drawable.ic_topic_opinion_12, R.drawable.ic_topic_opinion_13, R.drawable.ic_topic_opinion_14,
            R.drawable.ic_topic_opinion_15};

    /*
     * Process Variables
     */

    int photoIndex = 0;
    /**
     * Dialog opened for reshooting one player's photo in bottom-cover mode. Its preview replaces
     * cameraPreview.
     */
    ResultDialog2 resultDialog;

    /**
     * Player picked for a reshoot in bottom-cover mode. takePhoto(true) saves the new photo under
     * this index.
     */
    private int touchedIndex = 0;
    /**
     * Zero-based index of the player with the empty word, or -1 when the blank option is off. No
     * cell has index -1, so every comparison against it then finds no blank.
     */
    int blankCellIndex = -1;
    /* End of the process Variables */

    private boolean topCoverOn = false;
    /**
     * bottomCoverOn and topCoverOn are two exclusive cover modes. Each click handler switches the
     * other mode off before toggling its own, and onTouch clears the active mode after one cell is
     * touched.
     */
    private boolean bottomCoverOn = false;

    /**
     * Gates the card flip on cell_front. handleMessage cases 1 and 2 set it once a word is on the
     * card, and clearFlipReady turns it off.
     */
    boolean flipReady = false;
    /**
     * Once true, back press no longer offers the exit dialog: it unlocks buttons or goes home.
     */
    private boolean resultShown = false;
    private boolean buttonsLocked = false;
    /**
     * Set only by showEndState, so no cell can be long-pressed to vote before the passing phase is
     * over.
     */
    private boolean canSelect = false;

    private ToggleButton wordToggle;
    /**
     * True when the current word pair is already saved. It presets the word toggle in showResult.
     */
    private boolean favorite = false;
    /**
     * Outcome of the last save from the word toggle, used to pick the success or failure toast.
     */
    private boolean wordAdded = false;

    /*
     * Process Flow Variables
     */
    int currentIndex;
    /**
     * Zero-based player indices holding the spy word, kept as boxed Integers in a raw list; the
     * casts in showResult depend on that. currentIndex above is the random starting player, never
     * the blank one. It feeds the voting prompt and is where findNextUnrevealed begins its scan.
     */
    List spyIndices;
    /**
     * 0 when the players won, 1 when a spy was still in play at the end, 2 when only the blank
     * was. btn_three maps it to a punishment index.
     */
    private int resultType;

    /**
     * Number of players. Every per-player loop runs 0..cellCount-1 and indexes the grid's children
     * directly.
     */
    int cellCount;
    /**
     * Grid rows, rounded up: cellCount divided by the column count, plus one for a partial row.
     */
    int rowCount;

    WordInfo wordInfo;
    /**
     * spyWord and normalWord are copied from wordInfo by initGame. The cells, the card text and
     * the result panel all read these copies.
     */
    String spyWord;
    String normalWord;

    /*
     * Other Objects
     */
    ActivityHandler handler;

    /**
     * Created in initGame but attached to gridView only by handleMessage case 1.
     */
    CellAdapter adapter;

    /* Subviews */
    ViewGroup boardLayout;
    ImageView btnOne;
    ImageView btnTwo;
    ImageView btnThree;
    ImageView btnFour;
    LayoutInflater inflater;

    RelativeLayout cardBack;
    ImageView cardFront;
    ImageView cardIcon;
    GridView gridView;
    /**
     * Cell under the current long press. handleMessage case 0 reads it when the 500 ms timer
     * fires.
     */
    private CellHolder pendingCell;
    /**
     * A new Timer is made for each long press. It is cancelled either by an early release in
     * dismissHint or when message 0 arrives.
     */
    private Timer hintTimer;
    private TimerTask hintTask;
    /**
     * Marks, per player, that their word card has been passed on; set in handleMessage case 2.
     */
    SparseBooleanArray revealed;
    TextView centerText, statusText;
    /**
     * Visible only while a long press is pending. dismissHint uses this visibility to tell an
     * early release from a finished press.
     */
    ProgressBar hintProgress;
    ImageView topToggle;
    ImageView bottomToggle;

    ImageView doneIcon;
    /**
     * Word shown to the blank player by updateCellText.
     */
    private final String emptyText = "";

    /**
     * Replaces a photo with the anonymous avatar background and hides the second view. Used
     * wherever no player photo can be shown.
     */
    private static void resetCell(View img, View bg) {
        img.setBackgroundResource(R.drawable.bg_round_anon_avatar);
        bg.setVisibility(View.GONE);
    }

    private void setStatusText(String statusTip) {
        statusText.setText(statusTip);
    }

    /**
     * Ends the round with state 0, 1 or 2 (see resultType), stores the outcome through settings,
     * and fills the result panel for that state. Player numbers shown to people are one-based, so
     * each stored index gets 1 added and the list is sorted: spies [3, 0] are shown as "1,4".
     */
    private void showResult(int state) {
        // Set before the UI work, so a later flip click no longer sends the audience analytics
        // event.
        AppConfig.gameEnded = true;
        resultType = state;
        settings.setResultType(state);
        // Stored as a zero-based comma string: indices [2, 5] become "2,5".
        settings.setSpyIndices(TextUtils.join(",", spyIndices));
        settings.setBlankIndex(blankCellIndex);
        settings.setNormalWord(normalWord);
        settings.setSpyWord(spyWord);
        settings.saveResult();
        // Round over: save the result and show it

        String resultText = "胜利的是" + state;
        wordToggle = (ToggleButton) this
                .findViewById(com.garrevik.juhuiwan.R.id.tb_add_to_word);
        // 检查此词汇对是否被收藏，如果被收藏则toggle为on
        String spyWordKey = AppUtils.getWordKey(hostActivity, spyWord);

        String spyWordLocal = spyWordKey;
        String normalWordKey = AppUtils.getWordKey(hostActivity,
                normalWord);

        String normalWordLocal = normalWordKey;
        // Looks up both word keys. When the pair is already saved the toggle starts checked;
        // otherwise it keeps the state the layout gave it.
        favorite = GameData.isWordSaved(hostActivity,
                spyWordLocal, normalWordLocal);
        if (favorite) {
            wordToggle.setChecked(true);
        }

        this.findViewById(R.id.rl_card_result).setVisibility(View.VISIBLE);
        // The result overlay takes touches, and onTouch returns true for it on ACTION_DOWN, so
        // presses don't reach the grid below.
        this.findViewById(R.id.rl_card_result).setOnTouchListener(this);
        Animation animation4 = AnimationUtils.loadAnimation(hostActivity, R.anim.anim_fade_out);
        this.findViewById(R.id.tv_game_result).startAnimation(animation4);

        /** 为按钮添加事件监听 **/
        btnOne.setOnClickListener(this);
        btnTwo.setOnClickListener(this);
        btnThree.setOnClickListener(this);

        // Clicks on the toggle save or remove the pair in onClick.
        wordToggle.setOnClickListener(this);

        LinearLayout llAnswer = (LinearLayout) this.findViewById(R.id.ll_game_spy);

        LayoutInflater inflater = this.getLayoutInflater();
        llAnswer.setWeightSum(1.0f);

        ImageView ivAnswer = (ImageView) this.findViewById(R.id.iv_game_result);

        View punishReason = this.findViewById(R.id.ll_punish_reason);
        // Each state picks its own result icon. It then fills either the text list of spies or a
        // row of player cells in llAnswer.
        switch (state) {
            case 0:
                // 惩罚间谍
                punishReason.setVisibility(View.INVISIBLE);
                // 替换结果图标为胜利图标
                ivAnswer.setImageResource(R.drawable.ic_game_result_win);
                // 填写玩家列表文字
                TextView tvPlayerList = (TextView) this.findViewById(R.id.tv_spy_list);
                List spyIdx = new ArrayList();
                for (Object obj : spyIndices) {
                    Integer i = (Integer) obj;
                    spyIdx.add(i + 1);
                }
                Collections.sort(spyIdx);
                tvPlayerList.setText(TextUtils.join(",", spyIdx));

                // The blank's number is shown one-based only when the option is on. Otherwise its
                // row is hidden, since blankCellIndex is -1 then.
                if (settings.isBlankEnabled()) {
                    TextView tvBlankCellIndex = (TextView) this
                            .findViewById(R.id.tv_blank_index);
                    tvBlankCellIndex.setText(String.valueOf(blankCellIndex + 1));
                } else {
                    View view = this.findViewById(R.id.cell_blank);
                    view.setVisibility(View.INVISIBLE);
                }
                break;

            // A spy survived. One inflated cell per spy, in ascending player order, shows that
            // player's photo or a numbered label, and the plain number row is hidden.
            case 1:
                ivAnswer.setImageResource(R.drawable.ic_game_result_lose_spy);

                List spyIdx2 = new ArrayList();

                for (Object obj : spyIndices) {
                    Integer i = (Integer) obj;
                    spyIdx2.add(i + 1);
                }

                Collections.sort(spyIdx2);
                Bitmap[] mysteryPlayerList = new Bitmap[spyIdx2.size() + 1];

                for (int i = 0; i < spyIdx2.size(); i++) {
                    View[] views = new View[spyIdx2.size()];
                    views[i] = inflater.inflate(R.layout.layout_cell_1,
                            null);
                    llAnswer.addView(views[i], i);

                    ImageView image = (ImageView) views[i].findViewById(com.garrevik.juhuiwan.R.id.iv_card_front);
                    TextView typeInfo = (TextView) views[i].findViewById(com.garrevik.juhuiwan.R.id.tv_card_info);
                    ImageView avatar = (ImageView) views[i].findViewById(com.garrevik.juhuiwan.R.id.iv_avatar);
                    TextView index = (TextView) views[i].findViewById(R.id.index_card_icon);

                    // Photo edge is 50 times AppConfig.scale, for example 100 px at scale 2.
                    int size = (int) (50 * AppConfig.scale);
                    // the photo must belong to the player whose number is shown
                    mysteryPlayerList[i] = AppUtils.loadPhoto(hostActivity,
                            (Integer) spyIdx2.get(i) - 1, size);
                    // A photo is shown only when camera play is on and the device reports a
                    // camera. With a camera but no stored photo, the inflated cell is left as the
                    // layout made it.
                    if (hasCamera) {
                        if (AppUtils.getCameraId() >= 0) {
                            if (mysteryPlayerList[i] != null) {
                                image.setImageBitmap(AppUtils
                                        .toRoundBitmap(mysteryPlayerList[i]));
                                index.setText(String.valueOf(spyIdx2.get(i)));
                            }
                        } else {
                            resetCell(image, avatar);
                            typeInfo.setText(String.format(getResources()
                                    .getString(R.string.label_player), spyIdx2
                                    .get(i)));
                        }
                    } else {
                        resetCell(image, avatar);
                        typeInfo.setText(String.format(
                                getResources().getString(R.string.label_player),
                                spyIdx2.get(i)));
                    }

                }
                // Hidden because the spies are shown as cells rather than a number list.
                this.findViewById(R.id.spy_result_number_row).setVisibility(View.INVISIBLE);
                if (settings.isBlankEnabled()) {
                    TextView tvBlankCellIndex = (TextView) this
                            .findViewById(R.id.tv_blank_index);
                    tvBlankCellIndex.setText(String.valueOf(blankCellIndex + 1));
                } else {
                    View view = this.findViewById(R.id.cell_blank);
                    view.setVisibility(View.INVISIBLE);
                }
                break;

            case 2:
                // 惩罚白板
                View cellBlank = inflater.inflate(R.layout.layout_cell_1, null);
                ImageView spyImage = (ImageView) cellBlank
                        .findViewById(com.garrevik.juhuiwan.R.id.iv_card_front);
                TextView spyTypeInfo = (TextView) cellBlank
                        .findViewById(com.garrevik.juhuiwan.R.id.tv_card_info);
                ImageView spyAvatar = (ImageView) cellBlank
                        .findViewById(com.garrevik.juhuiwan.R.id.iv_avatar);
                TextView spyIndex = (TextView) cellBlank
                        .findViewById(R.id.index_card_icon);
                // Only the blank player gets a cell here. blankCellIndex is zero-based, so the
                // labels add 1 while loadPhoto gets the raw index.
                llAnswer.addView(cellBlank);

                if (hasCamera) {
                    if (AppUtils.getCameraId() >= 0) {
                        int size = (int) (50 * AppConfig.scale);
                        Bitmap blankPhotoBitmap = AppUtils.loadPhoto(hostActivity, blankCellIndex, size);
                        if (blankPhotoBitmap != null) {
                            spyImage.setImageBitmap(AppUtils.toRoundBitmap(blankPhotoBitmap));
                            spyIndex.setText(String.valueOf(blankCellIndex + 1));
                        }
                    } else {
                        resetCell(spyImage, spyAvatar);
                        spyTypeInfo.setText(String.format(getResources()
                                .getString(R.string.label_player),
                                blankCellIndex + 1));
                    }
                } else {
                    resetCell(spyImage, spyAvatar);
                    spyTypeInfo.setText(String.format(
                            getResources().getString(R.string.label_player),
                            blankCellIndex + 1));
                }

                // 修改结果图标
                ivAnswer.setImageResource(R.drawable.ic_game_result_lose_white_board_1);

                // 填写惩罚列表

                TextView tvPlayerList2 = (TextView) this
                        .findViewById(R.id.tv_spy_list);

                List idx = new ArrayList();
                for (Object obj : spyIndices) {
                    Integer i = (Integer) obj;
                    idx.add(i + 1);
                }

                Collections.sort(idx);

                tvPlayerList2.setText(TextUtils.join(",", idx));
                // 隐藏白板数字

                View cellBlankIndex = this.findViewById(R.id.cell_blank);
                cellBlankIndex.setVisibility(View.INVISIBLE);

                break;
        }

        TextView tvGameWord = (TextView) this.findViewById(R.id.tv_word_spy);
        TextView tvGameWord2 = (TextView) this
                .findViewById(R.id.tv_word_not_spy);

        // Both words are shown for every outcome.
        tvGameWord.setText(spyWord);
        tvGameWord2.setText(normalWord);

        // Tells onBackPressed that the round is over.
        resultShown = true;
    }

    /**
     * Switches from the passing phase to voting. It enables long-press selection, drops the camera
     * preview and card front, and pops in the cover-mode toggles. It then shows the starting
     * player's prompt and cover.
     */
    private void showEndState() {
        canSelect = true;
        boardLayout.setBackgroundColor(0);
        findViewById(R.id.cardback).setBackgroundResource(R.drawable.bg_round_rect_96);
        // Marks photos as done for the session, so onResume adds no new preview and showCardBack
        // shows stored photos.
        AppConfig.photosTaken = true;
        if (cameraPreview != null) {
            cameraPreview.setVisibility(View.GONE);
        }
        cardFront.setVisibility(View.GONE);

        topToggle.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(hostActivity,
                R.anim.anim_bottom_button_pop);
        topToggle.startAnimation(animation);

        // The reshoot toggle starts hidden and is popped in only when a camera exists, because its
        // mode opens a camera dialog.
        bottomToggle.setVisibility(View.INVISIBLE);

        doneIcon.setVisibility(View.VISIBLE);

        if (hasCamera && AppUtils.getCameraId() >= 0) {
            Animation animation2 = AnimationUtils.loadAnimation(hostActivity,
                    R.anim.anim_bottom_button_pop);

            bottomToggle.startAnimation(animation2);
            bottomToggle.setVisibility(View.VISIBLE);
        }
        // The prompt names the starting player one-based: currentIndex 2 shows player 3.
        setStatusText(String.format(
                getResources().getString(R.string.label_select),
                currentIndex + 1));

        // Finds the starting player's child through currentCellIndex, which mirrors the child
        // order on old API levels.
        View coverView = ((CellHolder) gridView
                .getChildAt(currentCellIndex()).getTag()).cover;
        if (coverView != null) {
            coverView.setVisibility(View.VISIBLE);
            Animation newCoverAnimation = AnimationUtils.loadAnimation(
                    hostActivity, R.anim.anim_fade_in_fast);
            coverView.startAnimation(newCoverAnimation);
        }
    }

    /**
     * 更新文字
     */
    private void updateCellText(int index) {
        // Picks the word for a player by role: the spy word, empty text for the blank, or the
        // normal word. It puts the word on the card at 45 sp, then shrinks it until it fits.
        final float MAX_SIZE = 45;
        String word = emptyText;
        if (spyIndices.contains(index)) {
            word = spyWord;
        } else {
            if (index == blankCellIndex) {
                word = emptyText;
            } else {
                word = normalWord;
            }
        }

        centerText.setText(word);
        centerText.setTextSize(MAX_SIZE);
        ImageView cardBg = (ImageView) this
                .findViewById(R.id.cardback_content);

        TextPaint tp = centerText.getPaint();
        float size = MAX_SIZE;
        // shrink the text until it fits on the card
        while (size > 0.5f && tp.measureText(centerText.getText().toString()) > (cardBg
                .getWidth() - 20)) {
            // Steps of 0.5 down from 45 stop at 0.5 at the latest, so the loop runs at most 89
            // times. The width limit is the card background's width less 20 px.
            size -= 0.5f;
            centerText.setTextSize(size);
        }

    }

    /**
     * Hides the cover on the starting player's cell and stops its fade-in animation.
     */
    private void hideCurrentCover() {
        CellHolder vh = (CellHolder) gridView.getChildAt(currentCellIndex())
                .getTag();
        View coverView = vh.cover;
        if (coverView != null) {
            coverView.setVisibility(View.INVISIBLE);
            coverView.clearAnimation();
        }
    }

    /**
     * 根据Build.VERSION.SDK_INT返回currentIndex对应的子视图位置
     */
    private int currentCellIndex() {
        // On API level 10 or lower the child position is mirrored. With 6 cells, currentIndex 1
        // maps to child 4, while newer levels use child 1.
        return Build.VERSION.SDK_INT <= 10 ? (cellCount - 1 - currentIndex)
                : currentIndex;
    }

    /**
     * Scans forward from currentIndex for the first player not yet eliminated, wrapping with
     * modulo. Example with 5 players and currentIndex 3: if players 3 and 4 are out, result
     * reaches 5 and 5 % 5 gives 0. If every player is out, result climbs to 2 * cellCount, is
     * reset to currentIndex, and that index is returned.
     */
    private int findNextUnrevealed() {
        int result = currentIndex;
        while (cells.get(result % cellCount).eliminated) {
            result++;
            if (result >= 2 * cellCount) {
                result = currentIndex;
                break;
            }
        }

        result = result % cellCount;
        return result;
    }

    /**
     * Sets up a fresh round from settings. It picks a word pair from the chosen or custom
     * category, draws spies, the optional blank and the starting player, builds one CellState per
     * player and sizes the grid. The draws must run in this order, since randomBlankIndex avoids
     * spyIndices and randomOtherIndex avoids blankCellIndex.
     */
    final void initGame() {
        cellCount = settings.getPlayerCount();
        cells = new SparseArray<>();
        revealed = new SparseBooleanArray(cellCount);
        int category = settings.getCategory();
        try {
            // The custom category has its own JSON object, while other categories come from the
            // category list at the selected position. Both carry the cateId used to draw a word
            // pair.
            int cateId = (category == GameData.CUSTOM_CATEGORY ? GameData.getCustomCategory(hostActivity)
                    : GameData.getCategories(hostActivity).get(category)).getInt("cateId");
            wordInfo = GameData.getWordPair(hostActivity, cateId);
        } catch (JSONException e) {
            AppUtils.logError(hostActivity, AppUtils.getLogTag(), e);
        }
        normalWord = wordInfo.normalWord;
        spyWord = wordInfo.spyWord;
        spyIndices = randomSpyIndices();
        boolean blankEnabled = settings.isBlankEnabled();
        if (blankEnabled) {
            blankCellIndex = randomBlankIndex();
        }
        currentIndex = randomOtherIndex();
        for (int i = 0; i < cellCount; i++) {
            // role: 0 normal, 1 spy, 2 blank
            CellState cell = new CellState();
            cell.index = i;
            cell.eliminated = false;
            cell.role = 0;
            cell.word = normalWord;
            // Spies are checked first, and the blank index was drawn outside spyIndices, so each
            // cell gets exactly one role.
            if (spyIndices.contains(i)) {
                cell.role = 1;
                cell.word = spyWord;
            } else if (i == blankCellIndex) {
                cell.role = 2;
                cell.word = "";
            }
            cells.put(i, cell);
            revealed.put(i, false);
        }
        int columns;
        // Columns by player count: 4 and 8 use 2; 3, 5, 6, 7 and 9 use 3; any other count uses 4.
        if (cellCount == 4 || cellCount == 8) {
            columns = 2;
        } else if (cellCount == 3 || cellCount == 5 || cellCount == 6 || cellCount == 7 || cellCount == 9) {
            columns = 3;
        } else {
            columns = 4;
        }
        // Rows round up: 10 players in 4 columns give 10 / 4 = 2, plus one for the remainder of 2,
        // so 3 rows.
        rowCount = cellCount / columns;
        if (cellCount % columns > 0) {
            rowCount++;
        }
        gridView.setNumColumns(columns);
        adapter = new CellAdapter(this);
        // Analytics events record the category, the player count and whether the blank is on.
        MobclickAgent.onEvent(this, "spy_cate", String.valueOf(category));
        MobclickAgent.onEvent(this, "spy_playernum", String.valueOf(cellCount));
        MobclickAgent.onEvent(this, "spy_blank_switch", String.valueOf(blankEnabled));
    }

    /**
     * Decides after each vote whether the round ends. If it does, the method records the stat and
     * shows the result, then returns true. Only players not yet eliminated are counted.
     */
    private boolean checkGameOver() {
        int maxAllowedCells = settings.getEndCount(cellCount);
        int blanksFound = 0;
        int spiesFound = 0;
        int unrevealedCount = 0;
        for (int i = 0; i < cellCount; i++) {
            CellState cs = cells.get(i);
            if (!cs.eliminated) {
                unrevealedCount++;
                switch (cs.role) {
                    case 1:
                        spiesFound++;
                        break;
                    case 2:
                        blanksFound++;
                        break;
                }
            }
        }
        boolean result = true;
        // No spy and no blank left means the players win, however many players remain.
        if (spiesFound == 0 && blanksFound == 0) {
            // Player win
            GameStats.recordWin(hostActivity);
            showResult(0);
        } else if (unrevealedCount <= maxAllowedCells) {
            // Otherwise the round ends once the remaining players are down to the end count for
            // this player number. A remaining spy gives state 1; otherwise the remaining blank
            // gives state 2. Example: if getEndCount returns 3 and four players remain, one of
            // them a spy, play goes on. One more vote against a normal player leaves 3 and shows
            // state 1.
            if (spiesFound > 0) {
                GameStats.recordLose(hostActivity);
                showResult(1);
            } else if (blanksFound > 0) {
                GameStats.recordLose(hostActivity);
                showResult(2);
            }
        } else {
            // Game goes on
            result = false;
        }

        return result;
    }

    final List randomSpyIndices() {
        ArrayList result = new ArrayList();
        // Spy count comes from settings for this player number.
        int count = settings.getSpyCount(cellCount);
        for (int i = 0; i < count; i++) {
            int index;
            // Rejection sampling gives distinct zero-based indices in [0, cellCount). contains(index)
            // autoboxes index, so the comparison is by value. getSpyCount must return at most
            // cellCount, otherwise no free index remains and this loop never ends.
            do {
                index = (int) (Math.random() * cellCount);
            } while (result.contains(index));
            result.add(index);
        }

        return result;
    }

    final void hideCardFront() {
        cardFront.setVisibility(View.INVISIBLE);
    }

    /**
     * Draws a blank index uniformly among players not in spyIndices. At least one non-spy must
     * exist, or the loop never ends.
     */
    final int randomBlankIndex() {
        int index;
        do {
            index = (int) (Math.random() * cellCount);
        } while (spyIndices.contains(index));

        return index;
    }

    /**
     * Shows the card back with its icon. With camera play on and photos already taken, the passing
     * player's photo (photoIndex) goes on the cover, which becomes clickable. Before any photos,
     * the status asks for one if the device has a camera.
     */
    final void showCardBack() {
        cardBack.setVisibility(View.VISIBLE);
        cardIcon.setVisibility(View.VISIBLE);
        if (hasCamera) {
            if (AppConfig.photosTaken) {
                ImageView ivCover = (ImageView) ((ViewGroup) this.findViewById(R.id.cardpop))
                        .findViewById(R.id.iv_topic_cover);
                ivCover.setVisibility(View.VISIBLE);
                ivCover.setOnClickListener(this);
                // Decoded at 70 times AppConfig.density, for example 140 px when density is 2.
                Bitmap photo = AppUtils.loadPhoto(hostActivity, photoIndex, (int) (70 * AppConfig.density));
                if (photo != null) {
                    ivCover.setImageBitmap(photo);
                }
            } else if (AppUtils.getCameraId() >= 0) {
                setStatusText(getString(R.string.spy_take_photo_hint));
            }
        }
    }

    /**
     * Draws the starting player among all players except the blank. With the blank off,
     * blankCellIndex is -1, so the first draw always passes.
     */
    final int randomOtherIndex() {
        ArrayList excluded = new ArrayList();
        excluded.add(blankCellIndex);
        int index;
        do {
            index = (int) (Math.random() * cellCount);
        } while (excluded.contains(index));

        return index;
    }

    /**
     * Shows every cell's cover and marks the toggle selected. It walks children 0..cellCount-1
     * with getChildAt, so all cells must be present as grid children; getChildAt returns null past
     * the last child.
     */
    private void showTopCovers() {
        for (int i = 0; i < cellCount; i++) {
            CellHolder vh = (CellHolder) gridView.getChildAt(i).getTag();
            vh.cover.setVisibility(View.VISIBLE);
        }

        topToggle.setSelected(true);
    }

    /**
     * Hides all covers, clears the toggle and cancels any toast left by the mode's hint.
     */
    private void hideTopCovers() {
        for (int i = 0; i < cellCount; i++) {
            CellHolder vh = (CellHolder) gridView.getChildAt(i).getTag();
            vh.cover.setVisibility(View.GONE);
        }

        topToggle.setSelected(false);
        cancelToast();
    }

    /**
     * Same covers as showTopCovers, but it selects the reshoot toggle. Both modes share each
     * cell's single cover view.
     */
    private void showBottomCovers() {
        for (int i = 0; i < cellCount; i++) {
            CellHolder vh = (CellHolder) gridView.getChildAt(i).getTag();
            vh.cover.setVisibility(View.VISIBLE);
        }

        bottomToggle.setSelected(true);
    }

    /**
     * Same as hideTopCovers, but for the reshoot toggle.
     */
    private void hideBottomCovers() {
        for (int i = 0; i < cellCount; i++) {
            CellHolder vh = (CellHolder) gridView.getChildAt(i).getTag();
            vh.cover.setVisibility(View.GONE);
        }

        bottomToggle.setSelected(false);
        cancelToast();
    }

    /**
     * Runs on finger up or cancel. The progress bar is still visible only when the 500 ms press
     * has not completed, because message 0 hides it. In that case the timer is cancelled and the
     * failure toast is shown.
     */
    private void dismissHint() {
        if (hintProgress.getVisibility() == View.VISIBLE) {
            hintProgress.setVisibility(View.GONE);
            hintTimer.cancel();
            showToast(getResources().getString(R.string.toast_turn_fail));
        }
    }

    /**
     * Turns flipping off until handleMessage sets flipReady again.
     */
    final void clearFlipReady() {
        flipReady = false;
    }

    /**
     * Asks before leaving a round in progress; cancelling the dialog goes home through
     * CancelListener. The dialog is not shown if the activity is already finishing.
     */
    private void showCancelDialog() {
        CancelDialog exitDialog = new CancelDialog(hostActivity,
                R.drawable.ic_notice, R.drawable.bg_round_rect_wrong);
        exitDialog.setCancelText(getResources().getString(R.string.close_game));
        exitDialog.setOnCancelListener(new CancelListener(this));
        if (!hostActivity.isFinishing()) {
            exitDialog.show();
        }
    }

    /**
     * Unlocks all four result buttons and clears buttonsLocked.
     */
    private void enableButtons() {
        buttonsLocked = false;
        btnOne.setEnabled(true);
        btnTwo.setEnabled(true);
        btnThree.setEnabled(true);
        btnFour.setEnabled(true);

    }

    /**
     * Dispatches the three handler messages. 0 ends a long-press vote, 1 starts the passing phase
     * with the first player's word, and 2 advances the passing phase after a photo or a skipped
     * photo.
     */
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Long press finished: eliminate the pending cell
                hintTimer.cancel();
                hintProgress.setVisibility(View.GONE);
                // The starting player's cover is hidden once any vote lands.
                hideCurrentCover();
                StringBuffer logContent = new StringBuffer();
                int idx = pendingCell.index;
                CellState state = cells.get(idx);
                int icon = R.drawable.ic_swipe_card_result_normal;
                boolean found;
                // Marking the cell eliminated and selecting its photo both block a second vote,
                // because onTouch ignores cells whose photo is selected.
                state.eliminated = true;
                pendingCell.photo.setSelected(true);
                logContent.append(idx + 1);
                // A normal player falls through into default, so only a spy or the blank counts as
                // found. Each result string is appended after the one-based player number.
                switch (state.role) {
                    case 1:
                        logContent.append(getResources().getString(R.string.result_found_spy));
                        icon = R.drawable.ic_swipe_card_result_spy;
                        found = true;
                        break;
                    case 2:
                        logContent.append(getResources().getString(R.string.result_found_blank));
                        icon = R.drawable.ic_swipe_card_result_blank;
                        found = true;
                        break;
                    case 0:
                        logContent.append(getResources().getString(R.string.result_all_same));
                    default:
                        found = false;
                        break;
                }
                pendingCell.resultIcon
                        .setImageDrawable(getResources().getDrawable(icon));

                // checkGameOver runs after the flag is set, so the eliminated player no longer
                // counts as remaining.
                if (!checkGameOver()) {
                    // game still on
                    if (found) {
                        GameStats.recordWin(hostActivity);
                    } else {
                        GameStats.recordMiss(hostActivity);
                    }
                    // findNextUnrevealed starts from currentIndex. Its result, made one-based,
                    // goes into the status text.
                    int nextIdx = findNextUnrevealed();
                    logContent.append(String.format(
                            getResources().getString(R.string.result_next), (nextIdx + 1)));
                } else {
                    // Over(Win/Lose)
                    logContent.append(getResources().getString(R.string.result_over));
                }

                setStatusText(logContent.toString());

                break;
            // Shows the first-tap prompt for player photoIndex + 1 and puts that player's word on
            // the card. It also attaches the adapter so the grid draws its cells.
            case 1:
                setStatusText(String.format(
                        getResources().getString(R.string.label_first_tap),
                        photoIndex + 1));

                updateCellText(photoIndex);
                gridView.setAdapter(adapter);
                flipReady = true;
                break;
            case 2:
                // Each message 2 marks the current player as passed and moves on to the next.
                // Example with 5 players: photoIndex 4 becomes 5, which is not below cellCount, so
                // showEndState starts voting. When photoIndex is not below the grid's child count,
                // the passing phase ends at once.
                if (photoIndex < gridView.getChildCount()) {
                    revealed.put(photoIndex, true);
                    photoIndex++;
                    if (photoIndex < cellCount) {
                        setStatusText(String
                                .format(getResources().getString(
                                        R.string.label_next_tap), photoIndex + 1));

                        updateCellText(photoIndex);
                    } else {
                        showEndState();
                    }
                } else {
                    showEndState();
                }

                // The adapter is refreshed so the cells reflect revealed, and flipping is allowed
                // again.
                adapter.notifyDataSetChanged();
                flipReady = true;
                break;
        }
    }

    /**
     * Takes a photo for a player: process true means a reshoot for touchedIndex, false means the
     * passing player photoIndex. cameraPreview must already be set. If it has no camera or
     * takePicture throws, message 2 is sent so the passing phase still advances.
     */
    public final void takePhoto(boolean process) {
        if (pictureCallback == null) {
            pictureCallback = new PhotoSaveCallback(this, hostActivity);
        }
        if (process) {
            pictureCallback.setPlayerIndex(touchedIndex);
        } else {
            pictureCallback.setPlayerIndex(photoIndex);
        }
        Camera camera = cameraPreview.getCamera();
        if (camera != null) {
            try {
                camera.takePicture(null, null, pictureCallback);
            } catch (Exception e) {
                handler.sendEmptyMessage(2);
                showToast(R.string.toast_camera_take_photo_failed);
            }
        } else {
            handler.sendEmptyMessage(2);
        }

    }

    /**
     * Slides the bottom panel in with the pop animation.
     */
    public final void animateInPanel() {
        RelativeLayout bottomBtnPop = (RelativeLayout) this
                .findViewById(R.id.rl_bottom_panel);
        bottomBtnPop.startAnimation(AnimationUtils.loadAnimation(hostActivity,
                R.anim.anim_bottom_button_pop));
    }

    /**
     * Sets up the social service, then forwards the activity result to its single sign-on handler
     * when one exists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Navigator.initSocial();
        UMSsoHandler ssoHandler = Navigator.getSocialService().getConfig().getSinaSsoHandler();
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Before the result, back asks to confirm the exit. After it, a locked button set is unlocked
     * first; otherwise back goes home.
     */
    @Override
    public void onBackPressed() {
        if (resultShown) {
            if (buttonsLocked) {
                // Reset button enable state
                enableButtons();
                buttonsLocked = false;
            } else {
                Navigator.backToHome(hostActivity);
            }
        } else {
            // Back pressed before result shown, show exit dialog
            showCancelDialog();
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // Camera button during the passing phase. With a preview, the photo is taken and its
            // callback carries things on; without one, message 2 advances right away and a stored
            // photo cover is hidden. Either way the card returns to its enabled front face for the
            // next player.
            case R.id.img_camera:
                if (cameraPreview != null) {
                    takePhoto(false);
                } else {
                    handler.sendEmptyMessage(2);
                    if (AppConfig.photosTaken) {
                        ViewGroup grandpa = (ViewGroup) this.findViewById(R.id.cardpop);
                        ImageView ivCover = (ImageView) grandpa.findViewById(R.id.iv_topic_cover);
                        ivCover.setVisibility(View.GONE);
                    }

                }
                cardBack.setVisibility(View.INVISIBLE);
                cardFront.setVisibility(View.VISIBLE);
                cardIcon.setVisibility(View.INVISIBLE);

                cardFront.setEnabled(true);
                break;
            case R.id.btn_one:
                // 再来一局
                int category = settings.getCategory();
                int customWordCount = GameData.getCustomWordCount(hostActivity);
                // A custom category with no words resets the category to 0 and goes home instead
                // of restarting.
                if (category == GameData.CUSTOM_CATEGORY && customWordCount == 0) {
                    settings.setCategory(0);
                    Navigator.backToHome(hostActivity);
                } else {
                    Navigator.restartSpyGame(hostActivity);
                }

                break;
            case R.id.btn_two:
                MobclickAgent.onEvent(hostActivity, "punish_enter_from_spy");
                Navigator.openPunish(hostActivity);
                break;
            case R.id.btn_three:
                int resultIndex;
                // Maps resultType to the punishment page's index: win 2, spy left 1, blank left 3,
                // anything else 1.
                switch (resultType) {
                    case 0:
                        resultIndex = 2;
                        break;
                    case 1:
                        resultIndex = 1;
                        break;
                    case 2:
                        resultIndex = 3;
                        break;
                    default:
                        resultIndex = 1;
                }
                Navigator.openPunishByResult(hostActivity, resultIndex,
                        "");

                break;
            case R.id.back_to_game_list:
                Navigator.backToHome(hostActivity);
                break;
            case R.id.btn_retry:
                enableButtons();
                break;
            case R.id.btn_cancel:
                showCancelDialog();
                break;

            case R.id.tb_add_to_word:
                MobclickAgent.onEvent(hostActivity, "add_to_my_word");
                // Checked means save: a toast reports success or failure and a stat with the word
                // id is sent. Unchecked removes the pair by its id.
                if (wordToggle.isChecked()) {
                    wordAdded = GameData.saveWord(hostActivity,
                            wordInfo.id, spyWord, normalWord);
                    if (wordAdded) {
                        ((BaseActivity) hostActivity).showToast(R.string.toast_word_add);
                    } else {
                        ((BaseActivity) hostActivity).showToast(R.string.toast_word_add_failed);
                    }

                    Navigator.sendStat(hostActivity,
                            "wordId=" + wordInfo.id);

                } else {
                    GameData.removeWord(
                            hostActivity,
                            wordInfo.id);
                }
                break;
            case R.id.cell_front:
                // The flip runs in two 250 ms halves. The front turns from 0 to 90 degrees about
                // its centre; the back, delayed 250 ms, turns from -90 to 0. The back therefore
                // appears edge-on just as the front disappears, and FlipStartListener and
                // FlipEndListener receive the animation events.
                if (flipReady) {
                    Rotate3dAnimation rotation = new Rotate3dAnimation(0, 90,
                            cardFront.getWidth() * 0.5f,
                            cardFront.getHeight() * 0.5f, 10.0f);
                    rotation.setDuration(250);
                    rotation.setInterpolator(new LinearInterpolator());
                    rotation.setAnimationListener(new FlipStartListener(this));
                    cardFront.startAnimation(rotation);

                    Rotate3dAnimation reverseRotation = new Rotate3dAnimation(
                            -90, 0, cardBack.getWidth() * 0.5f,
                            cardBack.getHeight() * 0.5f, -10.0f);
                    reverseRotation.setDuration(250);
                    reverseRotation.setInterpolator(new LinearInterpolator());
                    reverseRotation.setStartOffset(250);
                    reverseRotation.setAnimationListener(new FlipEndListener(
                            this));

                    cardBack.startAnimation(reverseRotation);

                    // Card views after the round has ended are not counted.
                    if (!AppConfig.gameEnded) {
                        MobclickAgent.onEvent(hostActivity, "spy_audiences");
                    }
                }
                break;
            case R.id.show_all_same_topic:
                // Show all covers
                hideCurrentCover();

                // Bottom mode is switched off first so the two cover modes are never on together.
                // Top mode then toggles, showing a hint toast when it turns on.
                if (bottomCoverOn) {
                    hideBottomCovers();
                    bottomCoverOn = false;
                }
                if (topCoverOn) {
                    hideTopCovers();
                    topCoverOn = false;
                } else {
                    showLongToast(R.string.toast_top_cover_show);
                    showTopCovers();
                    topCoverOn = true;
                }
                break;
            case R.id.show_alternative:
                // Reshoot mode mirrors the top toggle with the two modes' roles swapped.
                MobclickAgent.onEvent(hostActivity, "spy_rephoto");
                hideCurrentCover();

                if (topCoverOn) {
                    hideTopCovers();
                    topCoverOn = false;
                }
                if (bottomCoverOn) {
                    hideBottomCovers();
                    bottomCoverOn = false;
                } else {
                    showLongToast(R.string.toast_reshoot_cover);
                    showBottomCovers();
                    bottomCoverOn = true;
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before calling super.onCreate, so the base activity has this layout id when it
        // starts.
        layoutResId = R.layout.activity_swipe_card;

        super.onCreate(savedInstanceState);
        resultShown = false;
        buttonsLocked = false;

        // With camera play off, stale photo state is cleared. With it on and no photos yet, a new
        // session id is made for this set of photos.
        hasCamera = settings.isCameraEnabled();
        if (!hasCamera) {
            AppConfig.photosTaken = false;
        } else if (!AppConfig.photosTaken) {
            settings.setSessionId(AppUtils.newSessionId());
        }

        Context context = hostActivity;
        View view = findViewById(R.id.swipe_card_panel);
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // The top gap scales with screen height from 115 px at 960 px: a 1920 px tall screen gives
        // 230 px. It is applied only when the panel sits in a LinearLayout.
        int minGap = 115 * dm.heightPixels / 960;

        if (view.getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view
                    .getLayoutParams();
            params.setMargins(params.leftMargin, params.topMargin,
                    params.rightMargin, params.bottomMargin);
            view.setLayoutParams(params);
        } else {
            if (view.getParent() instanceof LinearLayout) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
                        .getLayoutParams();
                params.setMargins(params.leftMargin, minGap, params.rightMargin,
                        params.bottomMargin);
                view.setLayoutParams(params);
            }
        }

        // Created before PreloadTask starts on its own thread.
        handler = new ActivityHandler(this);

        Thread preloadThread = new Thread(new PreloadTask(this));
        preloadThread.start();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // A preview is added only when camera play is on, photos are not yet taken, none exists
        // yet, and the device reports a camera.
        if (hasCamera && !AppConfig.photosTaken && (cameraPreview == null)) {
            if (AppUtils.getCameraId() >= 0) {
                cameraPreview = new CameraPreview(hostActivity);
                int width = (int) (AppConfig.density * 80);
                int height = (int) (AppConfig.density * 133);
                // The top margin is half of width minus height, which is negative. At density 2 it
                // is (160 - 266) / 2 = -53 px, pulling the preview up.
                int margin = (width - height) / 2;
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        width, height);
                lp.setMargins(0, margin, 0, 0);
                cameraPreview.setLayoutParams(lp);
                ViewGroup grandpa = (ViewGroup) this.findViewById(R.id.cardpop);
                grandpa.addView(cameraPreview);
            }
        }

    }

    /**
     * Drives the cell touch modes on ACTION_DOWN and cancels a pending vote on ACTION_UP or
     * ACTION_CANCEL. It returns false except for the result overlay, so other touches still reach
     * the views.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (v.getId() == R.id.rl_card_result) {
                    return true;
                }
                // Touches arrive on a child of a grid cell, and the cell carries its CellHolder as
                // its tag.
                View cell = (View) v.getParent();
                CellHolder holder = (CellHolder) cell.getTag();
                // Top mode shows the touched player's word on the card back, which starts to fade
                // after 1.5 s; the mode ends after this one touch. This branch and the bottom-mode
                // branch fall through into ACTION_MOVE, whose break ends the switch.
                if (topCoverOn) {
                    topCoverOn = false;
                    // Touch to dismiss the top covers and show the corresponding
                    // big image and topic
                    updateCellText(holder.index);
                    cardBack.setVisibility(View.VISIBLE);

                    // 1.5 seconds later, the back card fades away
                    Animation fade = AnimationUtils.loadAnimation(hostActivity,
                            android.R.anim.fade_out);
                    fade.setFillAfter(true);
                    fade.setStartOffset(1500);
                    cardBack.startAnimation(fade);

                    // Hide top covers regardless
                    hideTopCovers();
                } else {
                    if (bottomCoverOn) {
                        bottomCoverOn = false;
                        // Bottom mode slides the panel out and opens a dialog with its own camera
                        // preview. That preview and touchedIndex are kept, so takePhoto(true)
                        // saves the new photo for this player.
                        int selectedIndex = holder.index;
                        RelativeLayout bottomBtnPop = (RelativeLayout) this
                                .findViewById(R.id.rl_bottom_panel);
                        bottomBtnPop.startAnimation(AnimationUtils
                                .loadAnimation(hostActivity,
                                        R.anim.anim_bottom_button_pop_out));
                        resultDialog = new ResultDialog2(hostActivity);
                        resultDialog.show();
                        touchedIndex = selectedIndex;
                        cameraPreview = (CameraPreview) resultDialog
                                .findViewById(R.id.cp_card);
                        hideBottomCovers();
                    } else {
                        // Voting is allowed only on a cell not yet voted out and only after
                        // showEndState. The progress bar is placed over the cell and a 500 ms
                        // timer starts; releasing earlier reaches dismissHint.
                        if (!holder.photo.isSelected() && canSelect) {
                            pendingCell = holder;
                            RelativeLayout.LayoutParams hintParams = (RelativeLayout.LayoutParams) hintProgress
                                    .getLayoutParams();
                            int[] loc = new int[2];
                            v.getLocationOnScreen(loc);
                            int leftPos = cell.getLeft();
                            // The bar's top sits 1.5 bar heights above the touched view: at screen
                            // y 600 with a 40 px bar, its top margin is 540. Its left edge is at
                            // the cell's horizontal centre.
                            int topPos = (int) (loc[1] - 1.5 * hintProgress
                                    .getHeight());
                            hintParams.setMargins(leftPos + cell.getWidth() / 2,
                                    topPos, 0, 0);
                            hintProgress.setLayoutParams(hintParams);
                            hintProgress.setVisibility(View.VISIBLE);

                            // long press: the cell is eliminated after 500 ms
                            hintTimer = new Timer();
                            hintTask = new HintTimerTask(this);
                            hintTimer.schedule(hintTask, 500);
                        }

                        break;
                    }


                }
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                dismissHint();
                break;
            case MotionEvent.ACTION_CANCEL:
                dismissHint();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * A vote press held for 500 ms: the pressed player is voted out (message 0).
     */
    static class HintTimerTask extends TimerTask {
        private final SpyGameActivity activity;

        HintTimerTask(SpyGameActivity activity) {
            this.activity = activity;
        }

        /**
         * run executes on the Timer's own background thread, so it touches no views and only sends
         * message 0. handleMessage then carries out the elimination.
         */
        @Override
        public void run() {
            activity.handler.sendEmptyMessage(0);
        }
    }

    /**
     * Confirming "end the game" leaves the round.
     */
    static class CancelListener implements DialogInterface.OnCancelListener {
        private final SpyGameActivity activity;

        CancelListener(SpyGameActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // Cancelling the exit dialog returns to the home screen through the host activity.
            Navigator.backToHome(activity.hostActivity);
        }
    }
}
