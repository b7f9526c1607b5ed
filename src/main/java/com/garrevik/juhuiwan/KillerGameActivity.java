/*
 * Runs a pass-the-phone killer game on one device. Roles are dealt through DiceRoller, each player
 * in turn takes a photo and sees their role, and then an avatar grid inside a sliding drawer
 * drives rounds of killing, police checks and voting until one side runs out. Clicks and touches
 * update the shared gamePhase and send message codes to handler, and handleMessage carries out the
 * photo, reveal and death steps. playerStates maps each player index to its identity and revealed
 * flag, while killerLeft, policeLeft and civilianLeft count survivors for checkWinner. Photos live
 * in SoftReference caches keyed by player index, and the shared AppConfig.photoTaken flag decides
 * whether the camera is used or stored photos are loaded.
 */
package com.garrevik.juhuiwan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.juhuiwan.helper.DiceRoller;
import com.garrevik.juhuiwan.d.Navigator;
import com.garrevik.juhuiwan.helper.SoundPlayer;
import com.garrevik.juhuiwan.object.PlayerState;
import com.garrevik.juhuiwan.sfview.CameraPreview;
import com.garrevik.juhuiwan.util.AppConfig;
import com.garrevik.juhuiwan.util.AppUtils;
import com.garrevik.juhuiwan.util.Logger;
import com.garrevik.juhuiwan.view.ConfirmDialog;
import com.garrevik.juhuiwan.view.MultiDirectionSlidingDrawer;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.sso.UMSsoHandler;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the click listener for every button here, dispatching on view id, and as the touch
 * listener for the hold-to-reveal identity button and for each avatar image in the grid.
 */
public class KillerGameActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * 杀手阶段--游戏开始
     */
    private static final int STATE_START = 1;
    /**
     * 杀手阶段--杀人
     */
    private static final int STATE_KILL = 2;
    /**
     * 杀手阶段--警察查验
     */
    private static final int STATE_CHECK = 3;
    /**
     * 杀手阶段--投票
     */
    private static final int STATE_VOTE = 4;
    /**
     * Set once the police check is confirmed; no case of updateTipText or of the avatar touch
     * handling matches it, so the tip text stays as it was and avatar presses are ignored.
     */
    private static final int STATE_KILL_RESULT = 5;
    /**
     * Set after a vote result or from the eve_vote guide button; like STATE_KILL_RESULT it has no
     * tip text and blocks avatar presses until another phase is chosen.
     */
    private static final int STATE_WIN = 6;

    /**
     * Message codes handled in handleMessage; MSG_REFRESH_PREVIEW alone is not private, so other
     * classes in the package can post it.
     */
    private static final int MSG_PHOTO_DONE = 2;
    private static final int MSG_SHOW_GRID = 3;
    private static final int MSG_ROLE_SHOWN = 4;
    private static final int MSG_VOTE_SELECTED = 5;
    private static final int MSG_KILL_RESULT = 6;
    static final int MSG_REFRESH_PREVIEW = 7;
    private static final int MSG_FINISH = 8;
    private static final int LIMIT_FIVE = 5;

    /**
     * Static, so the value is shared by all instances in the process; onCreate reloads it from
     * settings and endGame writes it back. When false, a kill or vote that does not end the game
     * moves straight on to the next phase instead of reopening the drawer.
     */
    private static boolean tutorialEnabled = true;

    private ViewGroup cameraContainer;
    private ViewGroup photoContainer;
    private ViewGroup rootView;
    private ViewGroup roleContainer;
    // identity related
    private RelativeLayout roleLayout;
    private ImageView photoAvatar;
    private TextView roleText;
    private TextView transferButton;
    private ImageView finishButton;
    private GridView avatarGrid;
    private AvatarAdapter avatarAdapter;
    private int rowCount;
    private MultiDirectionSlidingDrawer drawer;
    private ImageView roleLayoutStart;
    private TextView deadStatusFirst;
    private TextView deadNumText;
    /**
     * Avatar chosen by a held press in the kill or vote phase; MSG_ROLE_SHOWN, MSG_KILL_RESULT,
     * processDeath and checkWinner all read its position.
     */
    private AvatarHolder currentHolder;
    /**
     * Avatar the police tapped during the check phase; its role icon is shown in colour until
     * check_finish puts the photo back.
     */
    private AvatarHolder selectedHolder;
    private ImageView identityButton;
    private ImageView checkFinishButton;

    private ImageView existedAvatar;
    /**
     * Holds one of the STATE_ constants; it starts at STATE_START, which no touch or tip case
     * handles.
     */
    private int gamePhase = 1;
    // game logic related
    private int killerLeft;
    private int civilianLeft;
    private int policeLeft;

    private ProgressBar voteProgress;
    private ImageView backButton;
    private TextView phraseTip;

    private LinearLayout winShowLayout;
    private LinearLayout winBgLayout;
    private LayoutInflater inflater;

    private Timer pressTimer;
    private TimerTask pressTask;
    private ImageView spiderTips;
    /**
     * Allows one police check per round: MSG_VOTE_SELECTED sets it and MSG_ROLE_SHOWN clears it,
     * and an avatar tap in the check phase sends a message only while it is false.
     */
    private Boolean identityRevealed = false;
    private ImageView woodImage;
    private TextView playerIndexText;
    /**
     * Counts deaths announced through the to_kill_result button and MSG_KILL_RESULT; compared with
     * killerLeft to choose which death-status string is shown.
     */
    private int deadCount = 0;

    ActivityHandler handler;

    /**
     * Full-size photos keyed by player index, held softly so the garbage collector may drop them
     * under memory pressure; a missing entry is reloaded through AppUtils.
     */
    private SparseArray<SoftReference<Bitmap>> photoCache;
    /**
     * Grid-sized avatars keyed by player index, filled by loadAvatar and read first by
     * loadWinAvatar.
     */
    private SparseArray<SoftReference<Bitmap>> avatarCache;

    /**
     * Size in dp of winner avatars; loadWinAvatar multiplies it by AppConfig.density, e.g. 160 at
     * density 2 asks for 320 pixels.
     */
    private int avatarSizeDp = 160;
    private float avatarScale = 0.6f;
    private int avatarSize = 70;

    /**
     * Inner padding of the photo and camera containers in pixels. It is evaluated when the
     * instance is built, so it uses the density AppConfig holds at that moment, before onResume
     * refreshes it; at density 2 it is 15.
     */
    private float containerSize = (float)(7.5 * AppConfig.density);

    /**
     * resizeContainers overwrites it with the pixel edge length of the square camera and photo
     * containers; 300 is only the value before the first onResume.
     */
    private float paddingDp = 300;
    /**
     * Set by checkWinner when a side wins; onBackPressed then navigates with Navigator.goTokiller
     * instead of asking to quit.
     */
    private boolean gameOver = false;

    private ImageView restartButton;
    private ImageView tokillerButton;
    private ImageView shareButton;
    private ImageView secRestartButton;
    private ImageView secTokillerButton;
    private ImageView secShareButton;
    // potential phone does not have camera
    private boolean supportsCamera;
    private ImageView punishButton;

    /**
     * Cleared while a captured photo is being processed and set again by MSG_PHOTO_DONE, so the
     * take-photo button cannot start a second capture in between.
     */
    private boolean canTakePhoto = false;
    /**
     * Index of the next player to be shown; MSG_PHOTO_DONE shows the player at this index and then
     * increments it, so between reveals it is one past the last player shown.
     */
    private int currentIndex = 0;
    /**
     * 0 when every killer died and 1 when the killers won, as set in endGame; shareResult reads
     * it.
     */
    private int winSide;

    /**
     * Keyed by player index 0 to playerCount - 1; identity is 0, 1 or 2, which roleName maps to
     * the pop, killer and police strings.
     */
    private SparseArray<PlayerState> playerStates;

    /**
     * Indexes that get identity 1 in initPlayers; endGame saves them and both win screens show
     * them sorted.
     */
    private List<Integer> winnerIndexes;

    private CameraPreview cameraPreview;

    private TextView takePhotoText;
    /**
     * True only while the identity button is held down; AvatarAdapter then shows every player's
     * role label.
     */
    private boolean showAllRoles = false;
    private ImageView tempFooter;
    private ImageView handleView;
    private TextView checkResultText;
    private ImageView secPunishButton;
    /**
     * Indexes that get identity 2 unless they are also in winnerIndexes; endGame saves them and
     * showPoliceTips lists them.
     */
    private List<Integer> policeIndexes;
    int playerCount;
    private RelativeLayout externalKillerView;
    private View guideView;
    /**
     * Width of photoAvatar at capture time, used as the decode width of the taken picture.
     */
    private int photoWidth = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before the base onCreate runs; every findViewById below comes after that call.
        layoutId = R.layout.killer_game;
        super.onCreate(savedInstanceState);
        gameOver = false;
        takePhotoText = (TextView)findViewById(R.id.take_photo_text);
        takePhotoText.setOnClickListener(this);
        cameraContainer = (ViewGroup)findViewById(R.id.killer_camera_container);
        photoContainer = (ViewGroup)findViewById(R.id.photo_container);
        rootView = (ViewGroup)findViewById(R.id.root);
        roleContainer = (ViewGroup)findViewById(R.id.show_role);
        roleLayout = (RelativeLayout)findViewById(R.id.role_layout);
        photoAvatar = (ImageView)findViewById(R.id.photo_avatar);

        roleText = (TextView)findViewById(R.id.role_text);
        transferButton = (TextView)findViewById(R.id.transfer_btn);
        transferButton.setOnClickListener(this);
        finishButton = (ImageView)findViewById(R.id.finish_btn);
        finishButton.setOnClickListener(this);
        avatarGrid = (GridView)findViewById(R.id.avatar_grid);
        drawer = (MultiDirectionSlidingDrawer)findViewById(R.id.drawer);
        drawer.setOnDrawerCloseListener(new DrawerCloseListener());
        drawer.setOnDrawerScrollListener(new DrawerStateListener());
        drawer.setOnDrawerOpenListener(new DrawerOpenListener());

        roleLayoutStart = (ImageView)findViewById(R.id.killer_start);
        roleLayoutStart.setOnClickListener(this);
        identityButton = (ImageView)findViewById(R.id.killer_show_identity);
        identityButton.setOnTouchListener(this);

        checkFinishButton = (ImageView)findViewById(R.id.check_finish);
        checkFinishButton.setOnClickListener(this);

        voteProgress = (ProgressBar)findViewById(R.id.vote_progress);
        existedAvatar = (ImageView)findViewById(R.id.existed_avatar);

        backButton = (ImageView)findViewById(R.id.killer_game_back);
        backButton.setOnClickListener(this);
        winBgLayout = (LinearLayout)findViewById(R.id.win_show_bg);
        winShowLayout = (LinearLayout)findViewById(R.id.killer_win_show);
        phraseTip = (TextView)findViewById(R.id.phrase_tip);
        spiderTips = (ImageView)findViewById(R.id.spider_tips);
        spiderTips.setOnClickListener(this);

        woodImage = (ImageView)findViewById(R.id.killer_wood);
        playerIndexText = (TextView)findViewById(R.id.player_index);
        tempFooter = (ImageView)findViewById(R.id.temp_footer);
        handleView = (ImageView)findViewById(R.id.handle);

        // Without camera support the shared photoTaken flag is reset, so later screens show the
        // default picture instead of loading photos; with a camera and no photos yet, device info
        // is stored first.
        supportsCamera = settings.checkCameraSupport();
        if (!supportsCamera) {
            AppConfig.photoTaken = false;
        } else if (!AppConfig.photoTaken) {
            settings.setDeviceInfo(AppUtils.getDeviceInfo());
        }

        // Created before initPlayers and before any click can send to it; every message code in
        // this class goes through it.
        handler = new ActivityHandler(this);
        inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        photoCache = new SparseArray<SoftReference<Bitmap>>();
        avatarCache = new SparseArray<SoftReference<Bitmap>>();

        tutorialEnabled = settings.isTutorialEnabled();
        adjustDrawerLayout();
        // Deals roles and fills playerStates before onResume reads them in refreshRoleHeader.
        initPlayers();
        takePhotoText.setVisibility(View.VISIBLE);
    }

    /**
     * Measures the footer with no size limits and uses its natural height less 30 dp as the
     * drawer's bottom margin, so the drawer stops above most of the footer. At density 3 a
     * 150-pixel footer gives 150 - 90 = 60 pixels.
     */
    private void adjustDrawerLayout() {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tempFooter.measure(widthSpec, heightSpec);
        handleView.measure(widthSpec, heightSpec);
        int adjustHeight = tempFooter.getMeasuredHeight();
        int height = (int)((int)(adjustHeight) - 30 * AppConfig.density);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        params.setMargins(0, 0, 0, height);
        drawer.setLayoutParams(params);
    }

    /**
     * Makes the camera and photo containers squares whose edge is avatarScale times the shorter
     * screen side, e.g. a 1080 x 1920 phone at 0.6 gives 648 pixels; tablets use 0.5. Runs on each
     * onResume so the size follows the current display metrics.
     */
    @SuppressWarnings("deprecation")
    private void resizeContainers() {
        RelativeLayout.LayoutParams cameraParams = (RelativeLayout.LayoutParams)cameraContainer.getLayoutParams();
        RelativeLayout.LayoutParams photoParams = (RelativeLayout.LayoutParams)photoContainer.getLayoutParams();
        float width = AppUtils.getDisplayMetrics(context).widthPixels;
        float height = AppUtils.getDisplayMetrics(context).heightPixels;

        if (AppUtils.isTablet()) {
            avatarScale = 0.5f;
        }

        paddingDp = (height > width ? width : height) * avatarScale;

        cameraParams.height = (int)paddingDp;
        cameraParams.width = (int)paddingDp;
        cameraContainer.setLayoutParams(cameraParams);
        int min = (int)containerSize;
        // Same padding on all four sides, so the preview or photo sits inside a frame of
        // containerSize pixels.
        cameraContainer.setPadding(min, min, min, min);

        photoParams.height = (int)paddingDp;
        photoParams.width = (int)paddingDp;
        photoContainer.setLayoutParams(photoParams);
        photoContainer.setPadding(min, min, min, min);
    }

    /**
     * Reads the player count, makes sure DiceRoller holds roles for it, gives each index an
     * identity and sizes the grid. For 8 players with a role count of 2 the result is 2 killers, 2
     * police and 4 civilians.
     */
    private void initPlayers() {

        playerCount = settings.getPlayerCount();

        // Roles are regenerated only when there is no DiceRoller instance or the player count
        // differs from getPlayerCount(). The second call receives the shuffle seed read after
        // createRoles has returned.
        if (DiceRoller.instance == null || playerCount != DiceRoller.getPlayerCount()) {
            DiceRoller.createRoles(playerCount, 15, settings.getRoleCount(playerCount));
            DiceRoller.createRolesWithSeed(playerCount, 15, settings.getRoleCount(playerCount), DiceRoller
                    .getShuffleSeed());
        }

        // The first group feeds winnerIndexes (identity 1) and the second policeIndexes (identity
        // 2); each must hold at least getRoleCount entries or the list builders throw
        // ArrayIndexOutOfBoundsException.
        int[][] groups = DiceRoller.split(DiceRoller.instance.roles);

        playerStates = new SparseArray<PlayerState>();

        winnerIndexes = buildWinnerList(groups[0]);
        policeIndexes = buildPoliceList(groups[1]);

        Logger.info("assa" + winnerIndexes.toString());
        Logger.info("assa" + policeIndexes.toString());

        for (int i = 0; i < playerCount; i++) {

            PlayerState state = new PlayerState();
            state.index = i;
            state.revealed = false;
            state.identity = 0;

            // winnerIndexes is tested first, so an index present in both lists ends up with
            // identity 1; indexes in neither keep identity 0.
            if (winnerIndexes.contains(i)) {

                state.identity = 1;
            } else if (policeIndexes.contains(i)) {
                state.identity = 2;
            }

            playerStates.put(i, state);
        }

        // Row count is the ceiling of players over columns: 10 players in 4 columns gives 2 full
        // rows plus a remainder of 2, so 3 rows. AvatarAdapter divides the grid height by it.
        int columnCount = gridColumnCount(playerCount);
        rowCount = (playerCount / columnCount);
        if (playerCount % columnCount > 0) {
            rowCount++;
        }

        avatarGrid.setNumColumns(columnCount);

        // Killers and police both start at the configured role count and civilians take the rest;
        // checkWinner decrements these as players die.
        killerLeft = settings.getRoleCount(playerCount);
        policeLeft = settings.getRoleCount(playerCount);
        civilianLeft = playerCount - killerLeft - policeLeft;
    }

    /**
     * Picks 2 columns for 4 or 8 players, 3 for 3, 5, 6, 7 or 9, and 4 for any other count, e.g.
     * 12 players give 3 rows of 4.
     */
    private int gridColumnCount(int playerCount) {
        int columnCount = 4;
        if (playerCount == 4 || playerCount == 8) {
            columnCount = 2;
        } else if (playerCount == 3 || playerCount == 5 || playerCount == 6 || playerCount == 7 || playerCount == 9) {
            columnCount = 3;
        }
        return columnCount;
    }

    /**
     * Copies the first getRoleCount entries of the array in array order; the array must be at
     * least that long.
     */
    private List<Integer> buildPoliceList(int[] roleArray) {
        int count = settings.getRoleCount(playerCount);

        List<Integer> roles = new ArrayList<Integer>();

        for (int i = 0; i < count; i++) {
            roles.add(roleArray[i]);
        }
        return roles;
    }

    /**
     * Same copy as buildPoliceList, used for the indexes that receive identity 1.
     */
    private List<Integer> buildWinnerList(int[] roleArray) {
        int count = settings.getRoleCount(playerCount);

        List<Integer> winnerRoles = new ArrayList<Integer>();
        for (int i = 0; i < count; i++) {
            winnerRoles.add(roleArray[i]);
        }
        return winnerRoles;
    }

    /**
     * Refreshes the shared density value, re-enables photo capture and, while photos are still to
     * be taken, starts the camera preview before sizing the containers that hold it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppConfig.density = getResources().getDisplayMetrics().density;
        canTakePhoto = true;

        if (supportsCamera) {
            if (!AppConfig.photoTaken) {
                Logger.info("手机的density值为：" + AppConfig.density);
                startCameraPreview();
            }
        }

        resizeContainers();
        refreshRoleHeader();
    }

    private void refreshRoleHeader() {

        // Only the first player's prompt is written here; later prompts are set by the transfer
        // button.
        if (currentIndex == 0) {
            takePhotoText.setText(String.format(getResources().getString(R.string.killer_take_ticket),
                    playerStates.get(currentIndex).index + 1));
        }
        // Without a live preview the existedAvatar image stands in for the camera: the current
        // player's stored photo once photos exist, otherwise the default picture.
        if (cameraPreview == null) {
            if (AppConfig.photoTaken) {
                existedAvatar.setImageBitmap(loadPhotoBitmap());
            } else {
                existedAvatar.setImageResource(R.drawable.default_killer_03);
            }
            existedAvatar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the current player's photo, caching it under currentIndex; when none can be loaded
     * it decodes the default picture, which is not cached.
     */
    private Bitmap loadPhotoBitmap() {
        Bitmap bitmap = loadPhotoOrDefault();

        if (bitmap != null) {
            photoCache.put(currentIndex, new SoftReference<Bitmap>(bitmap));
        } else {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_killer_03);
        }
        return bitmap;
    }

    private Bitmap loadPhotoOrDefault() {
        Bitmap preview = getCachedBitmap(currentIndex, photoCache);

        if (preview == null) {
            // Requested at paddingDp times density, e.g. a 648-pixel container at density 2 asks
            // for 1296.
            preview = AppUtils.loadPhotoBitmap(context, currentIndex, (int)(paddingDp * AppConfig.density));
        }
        return preview;
    }

    /**
     * Adds a preview only when none exists and AppUtils.getCameraId reports a camera (zero or
     * more). The view starts fully transparent through a zero-length fill-after animation and is
     * faded in by layoutCameraPreview once sized.
     */
    private void startCameraPreview() {

        if (cameraPreview != null) {
            return;
        }

        if (AppUtils.getCameraId() >= 0) {
            cameraPreview = new CameraPreview(context);
            AlphaAnimation hideAnimation = new AlphaAnimation(0.0f, 0.0f);
            hideAnimation.setDuration(0);
            hideAnimation.setFillAfter(true);
            cameraPreview.startAnimation(hideAnimation);
            cameraContainer.addView(cameraPreview);
            // post queues CameraReadyTask on the preview's message queue, after the view has been
            // added to cameraContainer above.
            cameraPreview.post(new CameraReadyTask(this));
        }
    }

    /**
     * update camera preview size by parent container size.
     */
    private void layoutCameraPreview() {
        // Falls back to the screen size while CameraPreview has not recorded a preview size, that
        // is while its static fields are still 0.
        int previewHeight = CameraPreview.previewHeight == 0 ? getResources().getDisplayMetrics().heightPixels
                : CameraPreview.previewHeight;
        int previewWidth = CameraPreview.previewWidth == 0 ? getResources().getDisplayMetrics().widthPixels
                : CameraPreview.previewWidth;

        // determine camera preview size by ratio
        int containerWidth = cameraContainer.getWidth();
        // Scales the preview height to the container width, keeping the preview ratio. Example:
        // previewWidth 640 and previewHeight 480 in a 648-pixel container give h = 480 * 648 / 640
        // = 486.
        int h = (previewHeight * containerWidth) / previewWidth;

        // With containerSize 22.5 (density 3) and the numbers above, height becomes 625 and width
        // 463, so the view is 625 wide and 463 tall and is pushed down by (625 - 463) / 2 = 81
        // pixels to centre it vertically.
        int height = (int)(containerWidth - containerSize);
        int width = (int)(h - containerSize);
        int topMargin = (height - width) / 2;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(height, width);
        params.setMargins(0, topMargin, 0, 0);
        // Ensures the layout params below always have a preview to apply to.
        if (cameraPreview == null) {
            cameraPreview = new CameraPreview(context);
        }
        cameraPreview.setLayoutParams(params);

        // reposition camera preview
        int openedCameraId = AppUtils.getCameraRotation(context, AppUtils.getCameraId(), cameraPreview.getCamera());
        cameraPreview.setDisplayOrientation(openedCameraId);
        // Replaces the zero-alpha animation set in startCameraPreview, revealing the sized preview
        // over 100 ms.
        AlphaAnimation showAnimation = new AlphaAnimation(0.0f, 1.0f);
        showAnimation.setDuration(100);
        showAnimation.setFillAfter(true);
        cameraPreview.startAnimation(showAnimation);
    }

    /**
     * Handles every button of the activity and of the inflated guide views by id; an id not listed
     * is only logged.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 点击头像拍照
            case R.id.take_photo_text:
                // Take-photo and transfer alternate: this press disables itself and enables
                // transfer, and transfer does the reverse, so the capture and handover steps
                // follow one another.
                takePhotoText.setEnabled(false);
                transferButton.setEnabled(true);
                // With a live preview and photos still to take, the picture is captured and its
                // callback sends MSG_PHOTO_DONE; with no preview the reveal step is triggered at
                // once. While canTakePhoto is false the press only toggles the buttons.
                if (canTakePhoto) {
                    if (cameraPreview != null) {
                        if (!AppConfig.photoTaken) {
                            takePicture(false);
                        }
                    } else {
                        handler.sendEmptyMessage(MSG_PHOTO_DONE);
                    }
                }
                break;
            // 照片拍完转换角色操作
            case R.id.transfer_btn:
                takePhotoText.setEnabled(true);
                transferButton.setEnabled(false);
                // Hides the previous player's role card and brings back the camera area for the
                // next player.
                photoContainer.setVisibility(View.GONE);
                roleLayout.setVisibility(View.INVISIBLE);
                transferButton.setVisibility(View.INVISIBLE);
                cameraContainer.setVisibility(View.VISIBLE);
                if (cameraPreview != null) {
                    if (!AppConfig.photoTaken) {
                    }
                }
                if (cameraPreview == null) {
                    takePhotoText.setVisibility(View.VISIBLE);
                    if (!AppConfig.photoTaken) {
                        existedAvatar.setImageResource(R.drawable.default_killer_03);
                    } else {
                        existedAvatar.setImageBitmap(loadPhotoBitmap());
                    }
                } else {
                    takePhotoText.setVisibility(View.VISIBLE);
                }
                // currentIndex was already incremented after the last reveal, so this names the
                // next player: after player 0 is revealed currentIndex is 1 and the prompt shows
                // 2.
                takePhotoText.setText(String.format(getResources().getString(R.string.killer_take_ticket),
                        playerStates.get(currentIndex).index + 1));
                // Frees the full-size photo of the player just shown, at currentIndex - 1, now
                // that their role card is hidden; the SoftReference itself stays in photoCache.
                if ((currentIndex - 1) < photoCache.size()) {
                    if (photoCache.get(currentIndex - 1) != null) {
                        Bitmap temp = photoCache.get(currentIndex - 1).get();
                        if (temp != null && !temp.isRecycled()) {
                            temp.recycle();
                        }
                    }
                }
                break;
            // 身份分配完毕
            case R.id.finish_btn:
                // Role dealing is over: the photo and role views are removed and MSG_FINISH leads
                // on to MSG_SHOW_GRID, which builds the avatar grid.
                hideGameViews();
                handler.sendEmptyMessage(MSG_FINISH);
                break;
            case R.id.killer_game_back:
                showQuitDialog();
                break;
            case R.id.spider_tips:
                drawer.close();
                break;
            // Confirms the kill guide: the drawer closes and startKillPhase adds a fresh guide,
            // which clearGuideView then removes straight away; tutorialEnabled is set back to
            // true.
            case R.id.killer_ensure:
                drawer.close();
                startKillPhase();
                clearGuideView();
                tutorialEnabled = true;
                break;
            // Moves to the vote phase after the kill result, switching the tip text to the vote
            // hint.
            case R.id.to_vote:
                clearGuideView();
                drawer.close();
                gamePhase = STATE_VOTE;
                updateTipText();
                tutorialEnabled = true;
                break;
            // Sets STATE_WIN, which blocks avatar presses, and shows the kill guide so the next
            // kill starts from its confirm button.
            case R.id.eve_vote:// 新手指南中直接进入夜晚
                MobclickAgent.onEvent(context, "killer_eve_btn");
                gamePhase = STATE_WIN;
                clearGuideView();
                showGuide(R.layout.killer_kill_guide, R.id.killer_ensure, -1);
                tutorialEnabled = true;
                break;
            // Replaces the vote-result guide with the kill guide for the next round; the phase
            // itself is not changed here.
            case R.id.next_points:
                clearGuide();
                showGuide(R.layout.killer_kill_guide, R.id.killer_ensure, -1);
                break;

            // 检查身份
            case R.id.check_img:
                // Ends the check guide and enters STATE_CHECK, where one tap on a living avatar
                // reveals that player's role.
                startCheckPhase();
                break;
            // Replaces the check-result guide with the first kill-result guide, naming the killed
            // player (currentHolder) by number and role.
            case R.id.to_kill_result:
                clearGuideView();
                showGuide(R.layout.killer_kill_result_guide_first, R.id.to_vote, R.id.eve_vote);
                deadStatusFirst = (TextView)guideView.findViewById(R.id.dead_status_first);
                deadStatusFirst.getPaint().setFakeBoldText(true);
                String roleFirst = roleName(playerStates.get(currentHolder.position).identity);
                deadStatusFirst.setText(String.format(getResources().getString(R.string.player_dead),
                        currentHolder.position + 1));

                // The count includes this death. While it stays at or below killerLeft the
                // killer_person_status string is used, otherwise killer_person_no_status; with
                // killerLeft 2, the first two deaths use the first string and the third switches.
                deadCount++;

                if (deadCount > killerLeft) {
                    deadStatusFirst.setText(String.format(getResources().getString(R.string.killer_person_no_status),
                            currentHolder.position + 1, roleFirst));
                } else {
                    deadStatusFirst.setText(String.format(getResources().getString(R.string.killer_person_status),
                            currentHolder.position + 1, roleFirst));
                }
                break;
            // Police check done: the phase becomes STATE_KILL_RESULT, the checked avatar gets its
            // photo back with its label hidden, and the drawer opens on the check-result guide,
            // whose text wrapText splits after five characters.
            case R.id.check_finish:
                gamePhase = STATE_KILL_RESULT;
                restoreSelectedLabel();
                checkFinishButton.setVisibility(View.INVISIBLE);

                drawer.open();
                if (selectedHolder != null) {
                    selectedHolder.identityText.setVisibility(View.INVISIBLE);
                }
                showGuide(R.layout.killer_check_result_guide, R.id.to_kill_result, -1);
                checkResultText = (TextView)guideView.findViewById(R.id.killer_check_result_txt);
                String checkResultString = wrapText(getResources().getString(R.string.all_please_open_eyes));
                checkResultText.setText(checkResultString);
                break;
            // 启动杀人阶段
            case R.id.killer_start:
                // Starts play from the role screen: the drawer is locked and opened, tutorial mode
                // is turned off so later rounds advance without reopening the drawer, and the kill
                // phase begins.
                drawer.lock();
                tutorialEnabled = false;
                drawer.open();
                startKillPhase();
                break;

            // 游戏结束之后与结果相关的操作
            case R.id.killer_punish:
                // Both punish buttons record an analytics event, set punish mode 4 and open the
                // punish screen.
                MobclickAgent.onEvent(context, "punish_enter_from_killer");
                settings.setPunishMode(4);
                Navigator.goPunish(context);
                break;
            case R.id.btn_tokiller:
                Navigator.goTokiller(context);
                break;
            // Both restart buttons recycle all cached bitmaps before navigating; the other
            // end-of-game buttons leave the caches untouched.
            case R.id.btn_restart:
                recycleAllBitmaps();
                Navigator.goRestart(context);
                break;
            case R.id.btn_share:
                shareResult();
                break;
            case R.id.sec_killer_punish:
                MobclickAgent.onEvent(context, "punish_enter_from_killer");
                settings.setPunishMode(4);
                Navigator.goPunish(context);
                break;
            case R.id.sec_btn_tokiller:
                Navigator.goTokiller(context);
                break;
            case R.id.sec_btn_restart:
                recycleAllBitmaps();
                Navigator.goRestart(context);
                break;
            case R.id.sec_btn_share:
                shareResult();
                break;
            default:
                Logger.error("Undefined tag found!");
                break;
        }
    }

    /**
     * Tears down the role-dealing screen: drawer contents are cleared, the camera and role
     * containers are removed from the root and the finish button is disabled so it fires once.
     */
    private void hideGameViews() {
        drawer.clear();
        rootView.removeView(cameraContainer);
        rootView.removeView(roleContainer);
        finishButton.setEnabled(false);
        // Once a preview was used, photoTaken is set, so later games load the stored photos
        // instead of capturing new ones.
        if (cameraPreview != null && !AppConfig.photoTaken) {
            AppConfig.photoTaken = true;
        }
        photoContainer.setVisibility(View.GONE);
        roleLayout.setVisibility(View.GONE);
        finishButton.setVisibility(View.GONE);
        existedAvatar.setVisibility(View.GONE);
    }

    /**
     * winSide 1 passes 8 to Navigator.goShare; any other value passes 7.
     */
    private void shareResult() {
        int stringId = 7;
        switch (winSide) {
            case 1:
                stringId = 8;
                break;
            default:
                break;
        }
        Navigator.goShare(context, stringId, "", false);
    }

    /**
     * Enters STATE_KILL with its tip, hides the start button and adds the kill guide.
     */
    private void startKillPhase() {
        gamePhase = 2;
        updateTipText();
        roleLayoutStart.setVisibility(View.INVISIBLE);
        showGuide(R.layout.killer_kill_guide, R.id.killer_ensure, -1);
    }

    /**
     * Called at the start of MSG_ROLE_SHOWN, before gamePhase changes, so the tip refreshed here
     * is still the kill tip; the guide and the check_finish button are hidden.
     */
    private void cancelCheckPhase() {
        updateTipText();
        clearGuideView();
        checkFinishButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Closes the drawer, shows the check_finish button and switches the tip to the check hint;
     * tutorialEnabled is set so the next results reopen the drawer.
     */
    private void startCheckPhase() {
        drawer.close();
        checkFinishButton.setVisibility(View.VISIBLE);
        clearGuideView();
        gamePhase = 3;
        updateTipText();
        tutorialEnabled = true;
    }

    private void clearGuide() {
        clearGuideView();
    }

    /**
     * Recycles every cached photo and avatar, then asks the runtime for a collection.
     */
    private void recycleAllBitmaps() {
        recycleCache(photoCache);
        recycleCache(avatarCache);
        System.gc();
    }

    /**
     * Looks up keys 0 through size() - 1 and recycles each bitmap still held and not yet recycled;
     * empty slots and cleared references are skipped.
     */
    private void recycleCache(SparseArray<SoftReference<Bitmap>> cache) {
        for (int i = 0; i < cache.size(); i++) {
            if (cache.get(i) != null) {
                Bitmap temp = cache.get(i).get();
                if (temp != null && !temp.isRecycled()) {
                    temp.recycle();
                }
            }
        }
    }

    /**
     * Shows the restart confirmation, whose answer RestartCancelListener handles; nothing is shown
     * when the activity is already finishing.
     */
    private void showQuitDialog() {
        ConfirmDialog dialog = new ConfirmDialog(context, R.drawable.fool_cancel, R.drawable.fool_yes);
        dialog.setTip(getResources().getString(R.string.spy_tip_restart));
        dialog.setOnCancelListener(new RestartCancelListener(this));
        if (!context.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Only the kill, check and vote phases change the tip; the kill phase also makes it visible,
     * and every other phase keeps the last text.
     */
    private void updateTipText() {
        switch (gamePhase) {
            case STATE_KILL:// killer=2
                phraseTip.setVisibility(View.VISIBLE);
                phraseTip.setText(getResources().getString(R.string.killer_kill_tip));
                break;
            case STATE_CHECK:// killer=3
                phraseTip.setText(getResources().getString(R.string.killer_check_tip));
                break;
            case STATE_VOTE:// killer = 4
                phraseTip.setText(getResources().getString(R.string.killer_vote_tip));
                break;
            default:
                break;
        }
    }

    /**
     * Puts the checked player's photo back in place of the colour role icon and makes the label
     * visible.
     */
    private void restoreSelectedLabel() {
        if (selectedHolder != null) {
            selectedHolder.identityText.setVisibility(View.VISIBLE);
            loadAvatar(selectedHolder.avatarView, selectedHolder.position);
        }
    }

    /**
     * Returns null when the index has no entry or the collector has cleared the reference.
     */
    private Bitmap getCachedBitmap(int position, SparseArray<SoftReference<Bitmap>> cache) {
        SoftReference<Bitmap> ref = cache.get(position);
        Bitmap temp = null;
        if (ref != null) {
            temp = ref.get();
        }
        return temp;
    }

    /**
     * Shows the role card for the player at currentIndex and does nothing once every player has
     * been shown. The last player gets the finish button in place of the transfer button.
     */
    private void showNextPlayer() {
        if (currentIndex < playerStates.size()) {
            cameraContainer.setVisibility(View.GONE);
            if (cameraPreview != null) {
                if (!AppConfig.photoTaken) {
                }
            }
            takePhotoText.setVisibility(View.INVISIBLE);

            photoContainer.setVisibility(View.VISIBLE);
            roleLayout.setVisibility(View.VISIBLE);
            transferButton.setVisibility(View.VISIBLE);

            playerIndexText.setText(String.format(getResources().getString(R.string.win_num),
                    playerStates.get(currentIndex).index + 1));

            // Without a preview and without stored photos the default picture is used; otherwise
            // the photo comes from the cache or storage.
            if ((cameraPreview == null) && (!AppConfig.photoTaken)) {
                photoAvatar.setImageResource(R.drawable.default_killer_03);
            } else {
                photoAvatar.setImageBitmap(loadPhotoBitmap());
            }

            if ((playerStates != null) && (playerStates.size() != 0)) {
                String roleString = roleName(playerStates.get(currentIndex).identity);
                roleText.setText(roleString);
            }
            if (currentIndex == playerCount - 1) {
                Logger.info("kidshandle");
                transferButton.setVisibility(View.INVISIBLE);
                finishButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * existed true stores the picture under index 0, false under the current player. Each path
     * that does not reach the camera sends MSG_PHOTO_DONE itself, so the game still moves on to
     * the role reveal.
     */
    public void takePicture(boolean existed) {
        PictureTakenCallback callback = null;
        if (callback == null) {
            callback = new PictureTakenCallback(context);
        }
        if (existed) {
            ((PictureTakenCallback)callback).setPictureIndex(0);
        } else {
            ((PictureTakenCallback)callback).setPictureIndex(currentIndex);
        }
        Camera camera = cameraPreview.getCamera();
        if (camera != null) {
            try {
                // Only the JPEG callback is passed; the shutter and raw callbacks are null.
                camera.takePicture(null, null, callback);
            } catch (Exception ex) {
                handler.sendEmptyMessage(MSG_PHOTO_DONE);
                showToast(R.string.spy_take_photo_exception);
                AppUtils.logError(context, AppUtils.getLogTag(), ex);
            }
        } else {
            handler.sendEmptyMessage(MSG_PHOTO_DONE);
        }
    }

    /**
     * Receives the captured image and files it under the player index set before capture.
     */
    class PictureTakenCallback implements Camera.PictureCallback {
        int pictureIndex;
        final Context context;

        public PictureTakenCallback(Context context) {
            this.context = context;
        }

        @Override
        public void onPictureTaken(byte[] photoData, Camera camera) {
            if (photoData != null) {
                try {
                    // Blocks further captures until MSG_PHOTO_DONE sets the flag again.
                    canTakePhoto = false;
                    photoWidth = photoAvatar.getWidth();
                    Bitmap bitmap = AppUtils.decodePhoto(KillerGameActivity.this.context, photoData, photoWidth);
                    photoCache.put(pictureIndex, new SoftReference<Bitmap>(bitmap));
                    // The bitmap is written out on a separate thread while the same bitmap is
                    // cached for immediate display.
                    new Thread(new SavePhotoTask(this, bitmap)).start();
                    // Restarts the preview, which the camera stops after taking a picture, so the
                    // next player sees a live image.
                    camera.startPreview();
                } catch (Exception ex) {
                    AppUtils.logError(KillerGameActivity.this.context, AppUtils.getLogTag(), ex);
                } catch (OutOfMemoryError e) {
                    AppUtils.logError(KillerGameActivity.this.context, AppUtils.getLogTag(), e);
                    System.gc();
                } finally {
                    // Sent after success, an exception or an OutOfMemoryError alike, so the role
                    // reveal happens even without a photo; a null image only logs a warning and
                    // sends nothing.
                    handler.sendEmptyMessage(MSG_PHOTO_DONE);
                }
            } else {
                Logger.warn("take picture fail!");
            }
        }

        public void setPictureIndex(int pictureIndex) {
            this.pictureIndex = pictureIndex;
        }
    }

    /**
     * Carries out each step that the click, touch and camera code queues by message code; unknown
     * codes are ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            // Builds the avatar grid after role dealing; the adapter sizes its rows from rowCount,
            // set in initPlayers.
            case MSG_SHOW_GRID:
                takePhotoText.setVisibility(View.GONE);
                avatarGrid.setVisibility(View.VISIBLE);
                drawer.setVisibility(View.VISIBLE);
                avatarAdapter = new AvatarAdapter(R.layout.killer_layout_avatar);
                avatarGrid.setAdapter(avatarAdapter);
                drawer.close();
                spiderTips.setVisibility(View.VISIBLE);
                break;
            // Order matters: the player at currentIndex is shown first and only then is the index
            // advanced, so the next take-photo press addresses the next player.
            case MSG_PHOTO_DONE:
                canTakePhoto = true;
                showNextPlayer();
                currentIndex++;
                break; // 角色显示完毕
            // A kill takes effect: the chosen player is marked revealed and greyed, processDeath
            // updates the counts, and the avatar is set selected so touches and the adapter treat
            // it as dead. The phase becomes STATE_CHECK unless, outside tutorial mode, a game
            // still running jumps to STATE_VOTE.
            case MSG_ROLE_SHOWN:
                cancelCheckPhase();
                gamePhase = STATE_CHECK;
                identityRevealed = false;
                currentHolder.killerNumBg.setImageResource(R.drawable.killer_number_grey);
                int currentPosition = currentHolder.position;
                PlayerState deadState = playerStates.get(currentPosition);
                deadState.revealed = true;
                setRoleIcon(deadState.identity, true);

                currentHolder.identityText.setVisibility(View.VISIBLE);
                currentHolder.identityText.setBackgroundResource(R.drawable.profile_label_bg);
                // This local shadows the gameOver field; checkWinner has already set the field
                // when a side won.
                boolean gameOver = processDeath();
                currentHolder.avatarView.setSelected(true);
                // In tutorial mode, or when the game has ended, the drawer opens and its open
                // listener adds the guide for the phase in force.
                if (!tutorialEnabled) {
                    if (!gameOver) {
                        gamePhase = STATE_VOTE;
                        clearGuide();
                    } else {
                        drawer.open();
                    }
                } else {
                    drawer.open();
                }
                updateTipText();
                break;
            // Police check: reveals the tapped player's role label and colour icon, and
            // identityRevealed stops further checks until the next kill.
            case MSG_VOTE_SELECTED:
                // 查询身份的状态改变
                identityRevealed = true;
                selectedHolder.identityText.setVisibility(View.VISIBLE);
                selectedHolder.identityText.setBackgroundResource(R.drawable.profile_label_bg);
                int selHolderIdentity = playerStates.get(selectedHolder.position).identity;

                setRoleIcon(selHolderIdentity, false);

                voteProgress.setVisibility(View.GONE);
                break;
            // Vote result: the voted player is announced in a guide, revealed, greyed and set
            // selected, and processDeath settles the counts. Outside tutorial mode a game still
            // running returns straight to STATE_KILL; otherwise the phase stays STATE_WIN and the
            // drawer opens.
            case MSG_KILL_RESULT:
                gamePhase = STATE_WIN;
                showGuide(R.layout.killer_kill_result_guide_second, R.id.next_points, -1);
                deadNumText = (TextView)guideView.findViewById(R.id.dead_num);
                String role = roleName(playerStates.get(currentHolder.position).identity);
                int votedPosition = currentHolder.position;
                PlayerState votedState = playerStates.get(votedPosition);

                // Counted before processDeath runs, so killerLeft here still includes this player
                // if they were a killer.
                deadCount++;

                if (deadCount > killerLeft) {
                    deadNumText.setText(String.format(getResources().getString(R.string.killer_person_no_status),
                            currentHolder.position + 1, role));
                } else {
                    deadNumText.setText(String.format(getResources().getString(R.string.killer_person_status),
                            currentHolder.position + 1, role));
                }

                votedState.revealed = true;
                setRoleIcon(votedState.identity, true);
                currentHolder.identityText.setVisibility(View.VISIBLE);
                currentHolder.identityText.setBackgroundResource(R.drawable.profile_label_bg);
                currentHolder.killerNumBg.setImageResource(R.drawable.killer_number_grey);

                boolean gameOverByVote = processDeath();
                currentHolder.avatarView.setSelected(true);
                if (!tutorialEnabled) {
                    if (!gameOverByVote) {
                        gamePhase = STATE_KILL;
                        updateTipText();
                    } else {
                        drawer.open();
                    }
                } else {
                    drawer.open();
                }
                voteProgress.setVisibility(View.GONE);
                break;
            case MSG_REFRESH_PREVIEW:
                layoutCameraPreview();
                break;
            // Repeats hideGameViews and then asks for the grid, so the grid is built only after
            // the role views are gone.
            case MSG_FINISH:
                hideGameViews();
                handler.sendEmptyMessage(MSG_SHOW_GRID);
                break;
            default:
                break;
        }
    }

    /**
     * Settles a death for currentHolder: checkWinner updates the survivor counts and may end the
     * game, and only when play continues does a sound play, the killer sound for identity 1 and
     * the civilian sound otherwise. A player not yet revealed changes nothing and gives false.
     */
    private boolean processDeath() {
        PlayerState state = playerStates.get(currentHolder.position);
        boolean gameOver = false;
        if (state.revealed) {
            boolean isKiller = false;
            switch (state.identity) {
                case 0:
                    isKiller = false;
                    break;
                case 1:
                    isKiller = true;
                    break;
                case 2:
                    isKiller = false;
                    break;
            }
            gameOver = checkWinner();
            if (!gameOver) {
                if (isKiller) {
                    SoundPlayer.playKillerSound(context);
                } else {
                    SoundPlayer.playCivilianSound(context);
                }
            }
        }
        return gameOver;
    }

    /**
     * isCurrent true greys the icon of currentHolder, a dead player; false sets the colour icon on
     * selectedHolder, a checked player. Identities other than 0, 1 or 2 leave the image unchanged.
     */
    private void setRoleIcon(int identity, boolean isCurrent) {

        switch (identity) {
            case 0:
                if (isCurrent) {

                    currentHolder.avatarView.setImageResource(R.drawable.civilian_profile_grey);
                } else {
                    selectedHolder.avatarView.setImageResource(R.drawable.civilian_profile_color);
                }
                break;
            case 1:
                if (isCurrent) {

                    currentHolder.avatarView.setImageResource(R.drawable.killer_grey);
                } else {
                    selectedHolder.avatarView.setImageResource(R.drawable.killer_profile_color);
                }
                break;
            case 2:
                if (isCurrent) {

                    currentHolder.avatarView.setImageResource(R.drawable.policeman_profile_grey);
                } else {
                    selectedHolder.avatarView.setImageResource(R.drawable.policeman_profile_color);
                }
                break;
        }
    }

    /**
     * playerType is 0 when every killer is dead and 1 when the civilians or police ran out, as
     * passed by checkWinner. The drawer is removed, the result and both index lists are saved, the
     * matching win screen is built, analytics events are sent and the tutorial flag is stored.
     */
    private void endGame(int playerType) {
        rootView.removeView(drawer);
        settings.saveWinner(playerType);
        // Lists are stored as comma-separated indexes, e.g. [1, 4] becomes 1,4.
        settings.saveWinners(TextUtils.join(",", winnerIndexes));
        settings.savePolice(TextUtils.join(",", policeIndexes));
        clearGuideView();

        spiderTips.setVisibility(View.GONE);

        switch (playerType) {
            case 0:
                winSide = 0;
                showPopWin();
                MobclickAgent.onEvent(context, "killer_winner", "popu");
                break;
            case 1:
                winSide = 1;
                showKillerWin();
                MobclickAgent.onEvent(context, "killer_winner", "killer");
                break;
            default:
                break;
        }
        MobclickAgent.onEvent(context, "killer_has_tutorial", tutorialEnabled ? "1" : "0");
        MobclickAgent.onEvent(context, "killer_game_over");
        settings.setTutorialEnabled(tutorialEnabled);
    }

    /**
     * Builds the killer-win screen: the end-of-game buttons are wired, then one item per entry of
     * winnerIndexes is added with a flag colour, the player's photo or the default picture, and
     * their number.
     */
    private void showKillerWin() {
        findViewById(R.id.killer_win).setVisibility(View.VISIBLE);
        secTokillerButton = (ImageView)findViewById(R.id.sec_btn_tokiller);
        secShareButton = (ImageView)findViewById(R.id.sec_btn_share);
        secRestartButton = (ImageView)findViewById(R.id.sec_btn_restart);
        secTokillerButton.setOnClickListener(this);
        secShareButton.setOnClickListener(this);
        secRestartButton.setOnClickListener(this);
        secPunishButton = (ImageView)findViewById(R.id.sec_killer_punish);
        secPunishButton.bringToFront();
        secPunishButton.setOnClickListener(this);

        View winnerViews[];
        ImageView backGround;
        ImageView avatarPhoto;

        TextView winNumber;

        int[] colorFlagList = new int[] {
                R.drawable.killer_win_redflag,
                R.drawable.killer_win_yellowflag,
                R.drawable.killer_win_blueflag,
                R.drawable.killer_win_greenflag
        };

        // Sorted in place; endGame has already saved the list before this runs.
        Collections.sort(winnerIndexes);
        winnerViews = new View[winnerIndexes.size()];

        for (int i = 0; i < winnerIndexes.size(); i++) {
            winnerViews[i] = inflater.inflate(R.layout.killer_win_item, null);
            backGround = (ImageView)winnerViews[i].findViewById(R.id.killer_win_bg);
            avatarPhoto = (ImageView)winnerViews[i].findViewById(R.id.killer_avatar_photo);
            winNumber = (TextView)winnerViews[i].findViewById(R.id.killer_win_num);

            winnerViews[i].setPadding(0, 0, 8, 0);

            winShowLayout.addView(winnerViews[i], i);

            // The i-th winner in ascending index order takes the i-th flag of colorFlagList.
            backGround.setImageResource(colorFlagList[i]);

            if ((cameraPreview == null) && (!AppConfig.photoTaken)) {
                avatarPhoto.setImageResource(R.drawable.default_killer_03);
            } else {
                Bitmap winnerAvatar = loadWinAvatar(winnerIndexes.get(i));
                if (winnerAvatar != null) {
                    avatarPhoto.setImageBitmap(winnerAvatar);
                }
            }

            winNumber.setText(String.format(getResources().getString(R.string.win_num),
                    winnerIndexes.get(i) + 1));
        }

        showPoliceTips();
    }

    /**
     * policeTips is ordered two, three, four, one, so a single officer uses entry 3 and n officers
     * from 2 to 4 use entry n - 2. Numbers are shown as index + 1 in ascending order; any other
     * count leaves the text as it is.
     */
    private void showPoliceTips() {
        int[] policeTips = {
                R.string.two_police_tips, R.string.three_police_tips,
                R.string.four_police_tips, R.string.one_police_tip
        };

        Collections.sort(policeIndexes);
        TextView policeTipText = (TextView)findViewById(R.id.police_tips);

        switch (policeIndexes.size()) {
            case 1:
                policeTipText.setText(String.format(getResources().getString(policeTips[3]),
                        policeIndexes.get(0) + 1));
                break;
            case 2:
                policeTipText.setText(String.format(getResources().getString(policeTips[0]),
                        policeIndexes.get(0) + 1, policeIndexes.get(1) + 1));
                break;
            case 3:
                policeTipText.setText(String.format(getResources().getString(policeTips[1]),
                        policeIndexes.get(0) + 1, policeIndexes.get(1) + 1, policeIndexes.get(2) + 1));
                break;
            case 4:
                policeTipText.setText(String.format(getResources().getString(policeTips[2]),
                        policeIndexes.get(0) + 1, policeIndexes.get(1) + 1, policeIndexes.get(2) + 1,
                        policeIndexes.get(3) + 1));
                break;
        }
    }

    /**
     * Shows the default picture while no photo exists and no preview is live. Otherwise, on a
     * device with camera support, the cached avatar or a freshly loaded one is shown and cached;
     * without camera support the view keeps its current image.
     */
    public void loadAvatar(ImageView imageView, int position) {

        if ((cameraPreview == null) && (!AppConfig.photoTaken)) {
            imageView.setImageResource(R.drawable.default_killer_03);

        } else {
            if (!supportsCamera) {
                return;
            }

            // Before layout the view width is 0, so 70 dp is used instead, e.g. 210 pixels at
            // density 3.
            int width = imageView.getWidth() == 0 ? (int)(avatarSize * AppConfig.density) : imageView.getWidth();

            Bitmap avatar = getCachedBitmap(position, avatarCache);
            if (avatar == null) {
                avatar = AppUtils.loadPhotoBitmap(context, position, width);
            }
            if (avatar != null) {
                imageView.setImageBitmap(avatar);

                avatarCache.put(position, new SoftReference<Bitmap>(avatar));
            }
        }
    }

    /**
     * Builds the win screen used when every killer is dead: a rotating glow, the end-of-game
     * buttons and one avatar cell per entry of winnerIndexes in ascending order, reusing the
     * grid's avatar layout with its number badge hidden.
     */
    private void showPopWin() {

        findViewById(R.id.killer_over).setVisibility(View.VISIBLE);
        Animation circleShinning;
        circleShinning = AnimationUtils.loadAnimation(context, R.anim.rotate_infinite);
        findViewById(R.id.killer_show_shinning).startAnimation(circleShinning);

        tokillerButton = (ImageView)findViewById(R.id.btn_tokiller);
        shareButton = (ImageView)findViewById(R.id.btn_share);
        restartButton = (ImageView)findViewById(R.id.btn_restart);
        punishButton = (ImageView)findViewById(R.id.killer_punish);
        punishButton.bringToFront();
        punishButton.setOnClickListener(this);

        tokillerButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        restartButton.setOnClickListener(this);
        View[] winnerViews;
        ImageView backGround;
        ImageView avatarPhoto;

        Collections.sort(winnerIndexes);
        winnerViews = new View[winnerIndexes.size()];

        for (int i = 0; i < winnerIndexes.size(); i++) {
            winnerViews[i] = inflater.inflate(R.layout.killer_layout_avatar, null);

            backGround = (ImageView)winnerViews[i].findViewById(R.id.avatar_bg);
            backGround.setImageResource(R.drawable.killer_people_bg);
            avatarPhoto = (ImageView)winnerViews[i].findViewById(R.id.avatar_photo);

            ImageView identityBg = (ImageView)winnerViews[i].findViewById(R.id.killer_num_bg);
            identityBg.setVisibility(View.INVISIBLE);

            winBgLayout.addView(winnerViews[i], i);

            if ((cameraPreview == null) && (!AppConfig.photoTaken)) {
                avatarPhoto.setImageResource(R.drawable.default_killer_03);

            } else {
                Bitmap winnerAvatar = loadWinAvatar(winnerIndexes.get(i));
                if (winnerAvatar != null) {
                    avatarPhoto.setImageBitmap(winnerAvatar);
                }
            }
        }
    }

    /**
     * Prefers the grid avatar already cached for the player, which may be smaller than the 160 dp
     * request; only when none is cached is the photo loaded at that size, and that load is not
     * cached.
     */
    private Bitmap loadWinAvatar(int position) {
        Bitmap avatar;
        int winsize = (int)(avatarSizeDp * AppConfig.density);
        avatar = getCachedBitmap(position, avatarCache);

        if (avatar == null) {
            avatar = AppUtils.loadPhotoBitmap(context, position, winsize);
        }
        return avatar;
    }

    /**
     * Always returns true so the view receives the rest of each gesture, including the ACTION_UP
     * that cancels a pending press.
     */
    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        // Holding the identity button shows every role in the grid; releasing it or a cancelled
        // gesture hides them again.
        if (v.getId() == R.id.killer_show_identity) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    identityButton.setImageResource(R.drawable.check_btn_down);
                    showAllRoles = true;
                    avatarAdapter.notifyDataSetChanged();
                    break;
                case MotionEvent.ACTION_UP:
                    identityButton.setImageResource(R.drawable.check_btn);
                    showAllRoles = false;
                    avatarAdapter.notifyDataSetChanged();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    identityButton.setImageResource(R.drawable.check_btn);
                    showAllRoles = false;
                    avatarAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        } else {
            // Avatar touches act only on living players, whose avatar is not selected, and depend
            // on the phase: kill and vote start a 500 ms hold timer with the progress bubble, and
            // check reveals a role at once.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The touched image sits inside the cell whose tag is its AvatarHolder, set in
                    // AvatarAdapter.getView.
                    View avatarTrees = (View)v.getParent();
                    AvatarHolder holder = (AvatarHolder)avatarTrees.getTag();
                    if (gamePhase == STATE_KILL && (!holder.avatarView.isSelected())) {
                        currentHolder = holder;

                        showPressBubble(v, avatarTrees);
                        pressTimer = new Timer();
                        pressTask = new PressTimerTask(this);
                        // The task runs only if the finger stays down 500 ms; ACTION_UP or
                        // ACTION_CANCEL cancels the timer first.
                        pressTimer.schedule(pressTask, 500);

                    } else if (gamePhase == STATE_CHECK && (!holder.avatarView.isSelected())) {
                        selectedHolder = holder;
                        if (!identityRevealed) {
                            handler.sendEmptyMessage(MSG_VOTE_SELECTED);
                        }

                    } else if (gamePhase == STATE_VOTE && (!holder.avatarView.isSelected())) {
                        currentHolder = holder;

                        showPressBubble(v, avatarTrees);
                        pressTimer = new Timer();
                        pressTask = new PressVoteTimerTask(this);
                        pressTimer.schedule(pressTask, 500);
                    }
                    break;
                // Releasing before the timer fires aborts the kill or vote and hides the bubble.
                case MotionEvent.ACTION_UP:
                    if (pressTimer != null) {
                        pressTimer.cancel();
                    }
                    if (voteProgress.getVisibility() == View.VISIBLE) {
                        voteProgress.setVisibility(View.GONE);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (pressTimer != null) {
                        pressTimer.cancel();
                    }
                    if (voteProgress.getVisibility() == View.VISIBLE) {
                        voteProgress.setVisibility(View.GONE);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                default:
                    Logger.info("event.getAction()" + motionEvent.getAction());
                    break;
            }
        }
        return true;
    }

    /**
     * Places voteProgress horizontally at the centre of the touched cell and vertically half its
     * own height above the touched view's top on screen. Example: cell left 200 and width 240 give
     * a left margin of 320; a view top of 900 with a 60-pixel bar gives a top margin of 870.
     */
    private void showPressBubble(View touchView, View clickedView) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)voteProgress.getLayoutParams();
        int[] location = new int[2];
        touchView.getLocationOnScreen(location);
        params.setMargins(clickedView.getLeft() + clickedView.getWidth() / 2,
                (int)(location[1] - 0.5 * voteProgress.getHeight()), 0, 0);
        voteProgress.setLayoutParams(params);
        voteProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Removes currentHolder's side from the survivor count when revealed, then decides the game:
     * no killers left calls endGame(0), no civilians or no police left calls endGame(1), and the
     * killer test runs first. Example: with 2 killers, 2 police and 4 civilians, the second police
     * death leaves policeLeft 0 and ends the game for the killers.
     */
    private boolean checkWinner() {
        PlayerState state = playerStates.get(currentHolder.position);
        boolean gameOver = false;

        if (state.revealed) {

            switch (state.identity) {
                case 0:
                    civilianLeft--;
                    break;
                case 1:
                    killerLeft--;
                    break;
                case 2:
                    policeLeft--;
                    break;
            }
        }
        if (killerLeft == 0) {
            SoundPlayer.playKillerSound(context);
            endGame(0);
            this.gameOver = true;
            gameOver = true;

        } else if (civilianLeft == 0 || policeLeft == 0) {
            SoundPlayer.playLoseSound(context);
            endGame(1);
            this.gameOver = true;
            gameOver = true;
        }
        return gameOver;
    }

    /**
     * Unknown identities give an empty string.
     */
    private String roleName(int identity) {
        String roleName = "";
        switch (identity) {
            case 0:
                roleName = getResources().getString(R.string.pop);
                break;
            case 1:
                roleName = getResources().getString(R.string.killer);
                break;
            case 2:
                roleName = getResources().getString(R.string.police);
                break;
        }
        return roleName;
    }

    /**
     * After the game ends, back navigates with Navigator.goTokiller; before that it goes through
     * the quit dialog.
     */
    @Override
    public void onBackPressed() {
        if (gameOver) {
            Navigator.goTokiller(context);
        } else {
            showQuitDialog();
        }
    }

    /**
     * Closing the drawer raises it above its siblings, fades the identity button in, hides the
     * wood image, disables the kill guide's confirm button and clears the guide in the kill, check
     * and vote phases.
     */
    private class DrawerCloseListener implements MultiDirectionSlidingDrawer.OnDrawerCloseListener {
        @Override
        public void onClosed() {
            drawer.bringToFront();
            fadeIdentityButton(true);
            woodImage.setVisibility(View.GONE);
            setGuideButtonEnabled(false, R.id.killer_ensure);

            if (gamePhase == STATE_KILL) {
                clearGuideView();
            }

            if (gamePhase == STATE_CHECK) {
                clearGuideView();
            }

            if (gamePhase == STATE_VOTE) {
                clearGuideView();
            }
        }
    }

    /**
     * Opening mirrors closing: the identity button fades out, the wood image shows, the confirm
     * button is enabled and the guide for the current kill, check or vote phase is added; other
     * phases add none.
     */
    private class DrawerOpenListener implements MultiDirectionSlidingDrawer.OnDrawerOpenListener {

        @Override
        public void onOpened() {
            fadeIdentityButton(false);
            woodImage.setVisibility(View.VISIBLE);
            setGuideButtonEnabled(true, R.id.killer_ensure);

            if (gamePhase == STATE_KILL) {
                showGuide(R.layout.killer_kill_guide, R.id.killer_ensure, -1);
            }

            if (gamePhase == STATE_CHECK) {
                showGuide(R.layout.killer_check_guide, R.id.check_img, -1);
            }

            if (gamePhase == STATE_VOTE) {
                showGuide(R.layout.killer_kill_result_guide_first, R.id.to_vote, R.id.eve_vote);
            }
        }
    }

    /**
     * Only the end of a scroll acts, bringing the drawer to the front of its siblings.
     */
    private class DrawerStateListener implements MultiDirectionSlidingDrawer.OnDrawerScrollListener {
        @Override
        public void onScrollStart() {
        }

        @Override
        public void onScrollEnd() {
            drawer.bringToFront();
        }
    }

    /**
     * fadeIn true animates from transparent to opaque and false the reverse, over 250 ms;
     * fill-after keeps the final alpha.
     */
    private void fadeIdentityButton(boolean fadeIn) {
        AlphaAnimation fadeAnimation;
        if (fadeIn) {
            fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
        } else {
            fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        }
        fadeAnimation.setDuration(250);
        fadeAnimation.setFillAfter(true);
        identityButton.startAnimation(fadeAnimation);
    }

    // breaks the text into two lines after the fifth character
    private String wrapText(String text) {
        int textLength = text.length();
        // Example: a seven-character text becomes its first five characters, a line break and the
        // last two; texts of five characters or fewer come back unchanged.
        if (textLength > 5) {
            text = text.substring(0, 5) + "\n" + text.substring(5, textLength);
        }
        return text;
    }

    /**
     * Inflates the layout into external_killer_view and wires up to two of its buttons to onClick,
     * with -1 marking an unused slot. guideView then refers to the newest guide, and several
     * guides can stack until clearGuideView runs.
     */
    private void showGuide(int localId, int firstBtnId, int secondBtnId) {
        externalKillerView = (RelativeLayout)findViewById(R.id.external_killer_view);
        LayoutInflater inflate =
                (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        guideView = inflate.inflate(localId, null);
        externalKillerView.addView(guideView);

        if (firstBtnId != -1) {
            guideView.findViewById(firstBtnId).setOnClickListener(this);
        }
        if (secondBtnId != -1) {
            guideView.findViewById(secondBtnId).setOnClickListener(this);
        }
    }

    /**
     * Removes every child of the guide's parent, not only guideView, so stacked guides go
     * together; guideView still points at the detached view, so a second call finds no parent and
     * does nothing.
     */
    private void clearGuideView() {
        if (guideView != null) {
            ViewGroup viewGroup = (ViewGroup)guideView.getParent();
            if (viewGroup != null) {
                viewGroup.removeAllViews();
            }

        }
    }

    /**
     * Enables or disables a button inside the newest guide; no guide or no such button is ignored.
     */
    private void setGuideButtonEnabled(boolean flag, int id) {
        if (guideView != null) {
            View button = guideView.findViewById(id);
            if (button != null) {
                button.setEnabled(flag);
            }
        }
    }

    /**
     * Adapter for the avatar grid with one cell per player; it holds no data list of its own and
     * reads roles from playerStates.
     */
    class AvatarAdapter extends ArrayAdapter<String> {
        private int layoutRes;

        public AvatarAdapter(int layoutRes) {
            super(KillerGameActivity.this.context, layoutRes);
            this.layoutRes = layoutRes;
        }

        @Override
        public int getCount() {
            return KillerGameActivity.this.playerCount;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells keep their holder and listeners; new cells get a holder, one row's
            // height and the activity as touch listener.
            RelativeLayout view = (RelativeLayout)convertView;

            if (view == null) {
                view = (RelativeLayout)inflater.inflate(layoutRes, null);

                AvatarHolder holder = new AvatarHolder();
                holder.avatarView = (ImageView)view.findViewById(R.id.avatar_photo);
                holder.numText = (TextView)view.findViewById(R.id.avatar_no);
                holder.identityText = (TextView)view.findViewById(R.id.avatar_identity);
                holder.killerNumBg = (ImageView)view.findViewById(R.id.killer_num_bg);

                view.setTag(holder);

                // Each row takes an equal share of the screen height less 200 dp. Example: 1920
                // pixels at density 3 with 3 rows gives (1920 - 600) / 3 = 440 pixels.
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
                        (int)(getResources().getDisplayMetrics().heightPixels - 200 * AppConfig.density)
                                / rowCount);

                view.setLayoutParams(params);
                holder.avatarView.setLongClickable(true);
                holder.avatarView.setOnTouchListener(KillerGameActivity.this);
            }
            AvatarHolder data = (AvatarHolder)view.getTag();

            // Updated on every bind so a recycled cell reports the player it now shows.
            data.position = position;
            data.numText.setText(String.valueOf(position + 1));
            data.identityText.setText(roleName(playerStates.get(position).identity));

            if (showAllRoles) {
                data.identityText.setVisibility(View.VISIBLE);
                data.identityText.setBackgroundResource(R.drawable.profile_label_bg);
            } else {
                data.identityText.setVisibility(View.INVISIBLE);
            }

            // Selected avatars, the dead players, keep their grey role icon and always show their
            // label; the others get their photo reloaded.
            if (!data.avatarView.isSelected()) {
                loadAvatar(data.avatarView, position);
            }
            if (data.avatarView.isSelected()) {
                data.identityText.setVisibility(View.VISIBLE);
            }
            return view;
        }
    }

    /**
     * Per-cell view references plus the player index the cell currently shows.
     */
    class AvatarHolder {
        public int position;
        public ImageView avatarView;
        public ImageView killerNumBg;
        public TextView numText;
        public TextView identityText;
    }

    /**
     * Forwards results to the social-share SSO handler registered for this request code, if there
     * is one, so a login started while sharing can complete.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Navigator navigator = Navigator.getInstance();
        UMSsoHandler ssoHandler = navigator.getShareController(context).getConfig().getSsoHandler(
                requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
