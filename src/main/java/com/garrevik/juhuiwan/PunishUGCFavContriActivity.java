/*
 * Shows the signed-in user's favorites and contributions in two tabs, each a paged list read from
 * CollectStore. Each onResume bumps loadGeneration, clears the accumulated rows and starts one
 * worker thread per list. Each worker checks its generation under the activity lock, then reads
 * one page through loadFavPage or loadContriPage. Those methods append to allFavs or allContris
 * and post a copy to the UI thread, which refills the list its adapter holds. The worker then
 * posts FIRST_TAB or SECOND_TAB so handleMessage can update the count text and the load-more
 * switch.
 */
package com.garrevik.juhuiwan;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.garrevik.juhuiwan.d.Navigator;
import com.garrevik.juhuiwan.object.UgcItem;
import com.garrevik.juhuiwan.util.AppUtils;
import com.garrevik.juhuiwan.util.Settings;
import com.garrevik.juhuiwan.util.Logger;
import com.garrevik.juhuiwan.view.PublishWordDialog;
import com.garrevik.juhuiwan.view.XListView;
import com.garrevik.juhuiwan.data.CollectStore;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * UGC页面：我的收藏、我的投稿
 */
public class PunishUGCFavContriActivity extends BaseActivity implements View.OnClickListener, TabHost.OnTabChangeListener{

    private static final int TAB_COUNT = 3;

    /**
     * Message codes: FavLoadThread sends FIRST_TAB and ContriLoadThread sends SECOND_TAB through
     * messageHandler, and handleMessage switches on them.
     */
    private final static int FIRST_TAB = 1;
    private final static int SECOND_TAB = 2;

    private final static int MAX_LINE_LENGTH = 12; // 换行的长度

    /**
     * Worker threads post their FIRST_TAB and SECOND_TAB messages here; onCreate assigns a new
     * handler again once the views exist.
     */
    Handler messageHandler = new ActivityHandler(this);

    // tab
    private TabHost tabHost;

    /**
     * Holds the indicator most recently inflated by createTabIndicator; each call overwrites it.
     */
    private View tabView;

    /**
     * tabTags, tabTitleIds and tabContentIds are parallel arrays indexed by tab position;
     * setupTabs loops over tabTags.length and indexes the other two, so all three need the same
     * length.
     */
    private final static String[] tabTags = {"UgcFav", "UgcContri"};
    private final static int[] tabTitleIds = {
        R.string.my_fav, R.string.my_contri
    };

    // 相应的tab的内容的id
    private final static int[] tabContentIds = {
        R.id.ugc_fav, R.id.ugc_contri
    };

    // 返回键
    private ImageView backButton;

    // 添加按钮
    private ImageView favAddButton;

    /**
     * Opens the total ranking through Navigator.showTotalRank.
     */
    private ImageView rankButton;

    // 收藏数
    private int favCount;

    /**
     * Read by FavScrollListener on the UI thread; the value is written by FavLoadThread from
     * CollectStore.countFavs on its worker thread.
     */
    public int getFavCount() {
        return favCount;
    }

    /**
     * Called from FavLoadThread after its page is loaded, outside the activity lock.
     */
    public void setFavCount(int favCount) {
        this.favCount = favCount;
    }

    // 我收藏的List
    XListView favListView;

    /**
     * Shows favTotal and maxFavPerDay through the ugc_fav_count format; handleMessage,
     * refreshFavList and updateFavCountText all write it.
     */
    private TextView favCountText;
    /**
     * Rebuilt by every setupLists call, always over the same favItems list object.
     */
    FavAdapter favAdapter;

    /** 投稿 */
    XListView contriListView;
    // 显示用户的投稿总数
    private TextView contriCountText;
    // 用户的投稿总数
    private int contriCount;

    /**
     * Read by ContriScrollListener to decide whether load-more stays on.
     */
    public int getContriCount() {
        return contriCount;
    }

    /**
     * Set by ContriLoadThread from CollectStore.countContris after its page is loaded.
     */
    public void setContriCount(int contriCount) {
        this.contriCount = contriCount;
    }

    /**
     * Recreated on each setupLists call over contriItems; loadContriPage's UI runnable and
     * ContriRefreshTask notify it.
     */
    ContriAdapter contriAdapter;

    /**
     * Every favorite row read since the last setupLists; only changed while holding the activity
     * monitor (synchronized loadFavPage and the synchronized block in setupLists).
     */
    List<UgcItem> allFavs = new ArrayList<UgcItem>();
    /**
     * The page most recently returned by queryFavs.
     */
    private List<UgcItem> pageFavs = new ArrayList<UgcItem>();
    /**
     * Number of favorite rows accumulated so far, which is also the offset for the next page;
     * FavRefreshTask reads it.
     */
    private int favOffset = 0;

    /**
     * Passed as len to the load threads; the scroll listeners compare the stored counts against
     * it.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * 用户每天可以收藏的最大个数
     */
    int maxFavPerDay = 0;

    /**
     * Accumulated contribution rows, guarded by the same monitor as allFavs.
     */
    List<UgcItem> allContris = new ArrayList<UgcItem>();
    /**
     * The page most recently returned by queryContris.
     */
    private List<UgcItem> pageContris = new ArrayList<UgcItem>();
    /**
     * Rows of contributions loaded so far; set by loadContriPage and by ContriRefreshTask from the
     * adapter count.
     */
    private int contriOffset = 0;

    // 每次setupLists加一，旧的加载线程据此放弃追加
    private int loadGeneration = 0;

    // 用户请求到的所有的收藏的话语
    private List<UgcItem> favItems = new ArrayList<UgcItem>();
    // 用户请求到的所有的投稿的话语
    private List<UgcItem> contriItems = new ArrayList<UgcItem>();
    // 用户收藏的总数
    int favTotal = 0;

    /**
     * Total contributions from CollectStore.countContris, written in loadContriPage and shown by
     * handleMessage, refreshContriList and every ContriAdapter row render.
     */
    int contriTotal = 0;

    // tab title的文字控件
    private List<TextView> tabTitleViews = new ArrayList<TextView>();
    // tab title的背景
    private List<ImageView> tabBadgeViews = new ArrayList<ImageView>();

    // //////////////////////////////////////////////////////////////////////////
    // / 数据
    // //////////////////////////////////////////////////////////////////////////
    List<UgcItem> favSnapshot = new ArrayList<UgcItem>();

    // ////////////////////////////////////////////////////////////////////////
    // ////// 线程
    // ////////////////////////////////////////////////////////////////////////
    /**
     * 加载更多的收藏后刷新list
     */
    class FavRefreshTask extends AsyncTask<Void, Integer, List<UgcItem>> {

        /**
         * Nonzero makes onFavPageLoaded call refreshFavList; zero leaves the UI to the runnable
         * that loadFavPage posts.
         */
        private int refreshUi = 0;

        public FavRefreshTask(int refreshUi) {
            this.refreshUi = refreshUi;
        }

        /**
         * Runs on the AsyncTask worker thread and delegates to loadFavPage.
         */
        @Override
        protected List<UgcItem> doInBackground(Void... params) {
            return loadFavPage(params);
        }

        /**
         * Runs on the UI thread, so onFavPageLoaded may touch views.
         */
        @Override
        protected void onPostExecute(List<UgcItem> result) {
            onFavPageLoaded(result);
        }

        /**
         * Waits one second, then loads the page starting at the current favOffset. It returns
         * favItems, the adapter's own list, whose contents the posted runnable replaces later on
         * the UI thread. If the sleep is interrupted, no page is read and favItems comes back
         * unchanged.
         */
        protected List<UgcItem> loadFavPage(Void... params) {
            try {
                Thread.sleep(1000);
                PunishUGCFavContriActivity.this.loadFavPage(favOffset);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return favItems;
        }

        /**
         * Runs on the UI thread after the background load.
         */
        protected void onFavPageLoaded(List<UgcItem> result) {
            if (refreshUi != 0) {
                refreshFavList();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * 加载更多的投稿后刷新list
     */
    class ContriRefreshTask extends AsyncTask<Void, Integer, List<UgcItem>> {

        /**
         * Zero routes the result to finishContriLoad (stopRefresh); any other value routes it to
         * refreshContriList (count text plus stopLoadMore).
         */
        private int firstPage;

        public ContriRefreshTask(int firstPage) {
            this.firstPage = firstPage;
        }

        @Override
        protected List<UgcItem> doInBackground(Void... params) {
            return loadContriPage(params);
        }

        @Override
        protected void onPostExecute(List<UgcItem> result) {
            onContriPageLoaded(result);
        }

        /**
         * Any exception thrown in the block is caught and printed, so a failed read leaves
         * contriItems as it was and still returns it.
         */
        protected List<UgcItem> loadContriPage(Void... params) {
            try {
                CollectStore.countFavs(context);
                Thread.sleep(1000);
                // The next page starts after the rows the adapter already holds: with 10 rows
                // shown, the query offset is 10.
                contriOffset = contriAdapter.getCount();
                PunishUGCFavContriActivity.this.loadContriPage(contriOffset);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return contriItems;
        }

        /**
         * Runs on the UI thread.
         */
        protected void onContriPageLoaded(List<UgcItem> result) {
            if (firstPage == 0) {
                finishContriLoad();
            } else {
                refreshContriList();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * 加载收藏的话语
     */
    class FavLoadThread extends Thread {

        /**
         * Row position the favorite query starts from; setupLists passes 0, since it has just
         * reset favOffset.
         */
        private int offset = 0;

        /**
         * Field initializers run inside the constructor, so this captures loadGeneration as
         * setupLists left it after incrementing. A thread from an earlier resume then sees a
         * mismatch and drops its page.
         */
        private final int generation = loadGeneration;

        public FavLoadThread(int offset, int len) {
            this.offset = offset;
        }

        @Override
        public void run() {
            // The daily limit is read only when logged in; otherwise maxFavPerDay keeps its
            // previous value, initially 0.
            if (AppUtils.isLoggedIn(context)) {
                loadFavLimit();
            }
            Logger.log("每天可以收藏的个数：" + maxFavPerDay);
            // Same monitor as the synchronized loadFavPage and the reset block in setupLists. The
            // generation check and the append therefore cannot interleave with a reset.
            synchronized (PunishUGCFavContriActivity.this) {
                if (generation != loadGeneration) {
                    // A stale thread also skips setFavCount and the FIRST_TAB message.
                    return;
                }
                loadFavPage(offset);
            }
            setFavCount(CollectStore.countFavs(context));
            // Sent after loadFavLimit, so handleMessage formats the maxFavPerDay just computed.
            messageHandler.sendEmptyMessage(FIRST_TAB);
        }
    }

    /**
     * 加载投稿的话语
     */
    class ContriLoadThread extends Thread {

        /**
         * Start row of the contribution query; 0 when started from setupLists.
         */
        private int offset = 0;

        /**
         * Captured at construction, like FavLoadThread.generation, to detect a newer setupLists
         * call.
         */
        private final int generation = loadGeneration;

        public ContriLoadThread(int offset, int len) {
            this.offset = offset;
        }

        @Override
        public void run() {
            // Lock and generation check as in FavLoadThread, but there is no login check or limit
            // read.
            synchronized (PunishUGCFavContriActivity.this) {
                if (generation != loadGeneration) {
                    return;
                }
                loadContriPage(offset);
            }
            setContriCount(CollectStore.countContris(context));
            // Makes handleMessage notify contriAdapter and refresh the contribution count and
            // load-more state.
            messageHandler.sendEmptyMessage(SECOND_TAB);
        }
    }

    /**
     * 收藏的话语的显示的adapter
     */
    class FavAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        /**
         * The favItems list object itself. It is refilled in place, so notifyDataSetChanged is
         * enough and no new adapter is needed per page.
         */
        List<UgcItem> items;

        public FavAdapter(Context context, List<UgcItem> items) {
            inflater = LayoutInflater.from(context);
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id; rows carry no stable id here.
            return position;
        }

        /**
         * Recycles row views through a ViewHolder stored in the view tag, so findViewById runs
         * only when a row is first inflated.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;

            if (view == null) {
                view = inflater.inflate(R.layout.ugc_my_fav_list, null);
                holder = new ViewHolder();
                holder.favIndexText = (TextView) view.findViewById(R.id.my_fav_index);
                holder.favContentText = (TextView) view.findViewById(R.id.my_fav_content);
                holder.favDeleteButton = (ImageView) view.findViewById(R.id.del_fav);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Odd rows get ugc_oushu and even rows ugc_jishu. It is set on every call because a
            // recycled view keeps the background of the row it last showed.
            if (position % 2 == 1) {
                view.setBackgroundResource(R.color.ugc_oushu);
            } else {
                view.setBackgroundResource(R.color.ugc_jishu);
            }

            // Shown index is 1-based: position 0 displays "1".
            holder.favIndexText.setText(String.valueOf(position + 1));
            String contentStr = items.get(position).content;
            contentStr = wrapText(contentStr);
            holder.favContentText.setText(contentStr);
            // A new listener is attached on each render so a recycled view does not keep the
            // position of the row it showed before.
            holder.favDeleteButton.setOnClickListener(new EarnMoreClickListener(this, position));
            return view;
        }
    }

    /**
     * 投稿的adapter
     */
    class ContriAdapter extends BaseAdapter {

        /**
         * The contriItems list object, refilled in place by loadContriPage's UI runnable.
         */
        List<UgcItem> items;

        private LayoutInflater inflater;

        public ContriAdapter(Context context, List<UgcItem> items) {
            inflater = LayoutInflater.from(context);
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;

            if (view == null) {
                view = inflater.inflate(R.layout.ugc_my_contri_list, null);
                holder = new ViewHolder();
                holder.contriContentText = (TextView) view.findViewById(R.id.my_contri_content);
                holder.contriCollectCountText = (TextView) view.findViewById(R.id.collect_count);
                holder.contriDeleteButton = (ImageView) view.findViewById(R.id.del_contri);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Rebound per render with this row's position, for the same recycling reason as in
            // FavAdapter.
            holder.contriDeleteButton.setOnClickListener(new MessagesClickListener(this, position));

            if (position % 2 == 1) {
                view.setBackgroundResource(R.color.ugc_oushu);
            } else {
                view.setBackgroundResource(R.color.ugc_jishu);
            }

            String contentStr = items.get(position).content;
            contentStr = wrapText(contentStr);

            if (holder != null) {
                holder.contriContentText.setText(contentStr);
                // Formats the item's collectCount into the ugc_collected_num string.
                holder.contriCollectCountText.setText(String.format(getResources().getString(R.string.ugc_collected_num), items.get(position).collectCount));
            }

            // Rewritten on every row render from contriTotal, the same value that SECOND_TAB and
            // refreshContriList write.
            contriCountText.setText(String.format(getResources().getString(R.string.ugc_cotri_word), contriTotal));
            // Any render of a contribution row therefore also refreshes the total text.
            return view;
        }
    }

    /**
     * 每个ListView Item对应的ViewHolder
     */
    static class ViewHolder {
        /*
         * for tab title
         */
        private TextView tabNameText;
        /**
         * Tab badge image; createTabIndicator stores it in tabBadgeViews and selectTab or
         * deselectTab toggles its visibility.
         */
        private ImageView tabBgImage;

        /*
         * for item
         */
        // 收藏的话语的序号
        public TextView favIndexText;

        // 收藏的话语的内容
        public TextView favContentText;

        // 删除收藏话语的按钮，是一个视图，不是一个按钮
        public ImageView favDeleteButton;

        // 投稿的话语的内容
        public TextView contriContentText;

        // 多少人收藏了的数量
        public TextView contriCollectCountText;

        // 删除投稿的按钮
        public ImageView contriDeleteButton;

    }

    // ////////////////////////////////////////////////////////////////////////////
    // ////////////////////////// 方法重写
    // ////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before calling super.onCreate; the findViewById calls that follow depend on the
        // views of this layout.
        layoutId = R.layout.ugc_my_fav_contri;
        super.onCreate(savedInstanceState);

        // Shared with the worker threads, adapters and CollectStore calls.
        context = this;

        // 返回键
        backButton = (ImageView) findViewById(R.id.punish_back);
        backButton.setOnClickListener(this);
        // 添加按钮
        favAddButton = (ImageView) findViewById(R.id.fav_add);
        favAddButton.setOnClickListener(this);
        // 排行榜按钮
        rankButton = (ImageView) findViewById(R.id.ugc_total_rank);
        rankButton.setOnClickListener(this);

        // 显示收藏数的控件
        favCountText = (TextView) findViewById(R.id.fav_count);

        // Both lists live in the tab contents; setupLists gives them adapters and listeners on
        // each resume.
        favListView = (XListView) findViewById(R.id.fav_list_view);
        contriListView = (XListView) findViewById(R.id.contri_list_view);
        contriCountText = (TextView) findViewById(R.id.contri_count);

        // tab
        setupTabs();

        // Replaces the handler created by the field initializer.
        messageHandler = new ActivityHandler(this);
    }

    /**
     * Coming back from another screen reloads both lists from offset 0.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 每次返回都重新加载收藏和投稿
        refreshData();
        setupLists();
    }

    /**
     * 加载收藏和投稿，并初始化两个列表
     */
    final void setupLists() {
        // each resume reads both lists again from their start
        synchronized (this) {
            // Incrementing the generation invalidates threads from earlier calls that have not yet
            // appended, and clearing the lists makes the new pages start empty. favItems is not
            // cleared here; the first posted runnable replaces its contents.
            loadGeneration++;
            allFavs.clear();
            allContris.clear();
            favOffset = contriOffset = 0;
        }
        // 加载收藏的话语
        new FavLoadThread(favOffset, PAGE_SIZE).start();
        // 加载投稿的话语
        new ContriLoadThread(contriOffset, PAGE_SIZE).start();

        // The threads above start before the adapters are assigned. Their UI runnables only run
        // after this method returns on the UI thread, so favAdapter and contriAdapter are set by
        // then.
        favAdapter = new FavAdapter(context, favItems);
        favListView.setAdapter(favAdapter);
        // Pull-to-refresh stays off; handleMessage and the scroll listener switch load-more on and
        // off.
        favListView.setPullRefreshEnable(false);
        favListView.setOnScrollListener(new FavScrollListener());
        favListView.setXListViewListener(new PhoneBindClickListener(this));

        contriAdapter = new ContriAdapter(context, contriItems);
        contriListView.setAdapter(contriAdapter);
        contriListView.setPullRefreshEnable(false);
        contriListView.setOnScrollListener(new ContriScrollListener());
        contriListView.setXListViewListener(new EarnTipClickListener(this));
    }

    /**
     * The day's limit is the base plus the extra from Settings: a base of 5 with 3 extra gives 8,
     * shown as the second value of ugc_fav_count.
     */
    private void loadFavLimit() {
        Settings guidePrefs = new Settings(context);
        int defValue = guidePrefs.getFavLimit();
        // 当天限制的收藏数是基础收藏数加上补充收藏数
        maxFavPerDay = defValue + guidePrefs.getExtraFavLimit();
    }

    /**
     * Runs MemberCenterClickListener on a new thread only when the user is logged in.
     */
    private void refreshData() {
        if (AppUtils.isLoggedIn(context)) {
            new Thread(new MemberCenterClickListener(this)).start();
        }
    }

    /**
     * TabHost.setup() must run before addTab when the TabHost is found by id. Each tab then gets
     * an indicator from createTabIndicator and a content view id, and its widget child gets the
     * ugc_rank_tab_bg background.
     */
    private void setupTabs() {
        // tab
        tabHost = (TabHost) findViewById(R.id.ugc_tab);
        tabHost.setup();
        for (int i = 0; i < tabTags.length; i++) {
            TabHost.TabSpec ts = tabHost.newTabSpec(tabTags[i]);
            ts.setIndicator(createTabIndicator(i));
            ts.setContent(tabContentIds[i]);
            tabHost.addTab(ts);

            final int idx = i;
            TabWidget wt = tabHost.getTabWidget();
            // The child at idx is the indicator view just added by addTab.
            View view = wt.getChildAt(idx);
            view.setBackgroundResource(R.drawable.ugc_rank_tab_bg);
        }
        tabHost.setOnTabChangedListener(this);
        // The first added tab is already current, so this call may not fire onTabChanged; the
        // colors are applied directly below.
        tabHost.setCurrentTab(0);
        selectTab(0);
        deselectTab(1);
    }

    // 返回tab的view
    private View createTabIndicator(int i) {
        // Adds the title and badge views in tab order, so index i in tabTitleViews and
        // tabBadgeViews matches tab i. selectTab and deselectTab rely on that.
        ViewHolder holder = new ViewHolder();
        tabView = getLayoutInflater().inflate(R.layout.tab_item_title, null);
        // tab的title
        holder.tabNameText = (TextView) tabView.findViewById(R.id.ugc_rank_tab_name);
        // 重合的背景
        holder.tabBgImage = (ImageView) tabView.findViewById(R.id.ugc_tab_word_bg);
        holder.tabNameText.setText(tabTitleIds[i]);

        tabTitleViews.add(holder.tabNameText);
        tabBadgeViews.add(holder.tabBgImage);
        return tabView;
    }

    /**
     * Ignores tabId and works from the current index; with two tabs the other one is that index
     * plus or minus one, e.g. index 1 selects 1 and deselects 0.
     */
    @Override
    public void onTabChanged(String tabId) {
        int selTabIdx = tabHost.getCurrentTab();
        if (selTabIdx == 0) {
            selectTab(selTabIdx);
            deselectTab(++selTabIdx);
            // 统计：我的收藏
            MobclickAgent.onEvent(context, "ugc_punish_tab_my_fav");
        } else if (selTabIdx == 1) {
            selectTab(selTabIdx);
            deselectTab(--selTabIdx);
            // 统计：我的投稿
            MobclickAgent.onEvent(context, "ugc_punish_tab_my_contri");
        }
    }

    /**
     * Black title; INVISIBLE hides the badge but keeps its layout space.
     */
    private void deselectTab(int number) {
        tabTitleViews.get(number).setTextColor(getResources().getColor(R.color.black));
        tabBadgeViews.get(number).setVisibility(View.INVISIBLE);
    }

    /**
     * White title and a visible badge mark the current tab.
     */
    private void selectTab(int number) {
        tabTitleViews.get(number).setTextColor(getResources().getColor(R.color.white));
        tabBadgeViews.get(number).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.punish_back:
                finish();
                // Finishes first, then sets the return flag and navigates back, the same sequence
                // as onBackPressed.
                gameSettings.setReturnFlag(true);
                Navigator.goBack(context);
                break;
            case R.id.fav_add:
                // The publish dialog opens only when AppUtils.canUpload allows it; otherwise the
                // ugc_upload_limit message is shown.
                if (AppUtils.canUpload(context)) {
                    PublishWordDialog mPublishWordDialog = new PublishWordDialog(context);
                    mPublishWordDialog.show();
                    // The dismiss listener is attached after show(); the dialog object holds it
                    // for the later dismissal.
                    mPublishWordDialog.setOnDismissListener(new UnbindClickListener(this));
                } else {
                    showMessage(getResources().getString(R.string.ugc_upload_limit));
                }
                break;
            case R.id.ugc_total_rank:
                Navigator.showTotalRank(context);
                break;
        }
    }

    @Override
    protected void showMessage(String msg) {
        // Only delegates to BaseActivity.
        super.showMessage(msg);
    }

    /**
     * 刷新收藏的数量
     */
    final void updateFavCountText(int count) {
        // Fills ugc_fav_count with the given count and maxFavPerDay, e.g. 3 and 8.
        favCountText.setText(String.format(getResources().getString(R.string.ugc_fav_count), count, maxFavPerDay));
    }

    /**
     * 刷新投稿的数量
     */
    final void updateContriCountText(int count) {
        // Fills ugc_cotri_word with the given count.
        contriCountText.setText(String.format(getResources().getString(R.string.ugc_cotri_word), count));
    }

    /**
     * 对于超过一定长度的语句，从指定位置开始换行
     */
    private String wrapText(String str) {
        // Breaks at most once: a 30-character string becomes the first 12 characters, a newline,
        // then the remaining 18. The tail is not split again. A string of 12 or fewer characters
        // is returned unchanged.
        String returnStr;
        int len = str.length();
        if (len <= MAX_LINE_LENGTH) {
            returnStr = str;
        } else {
            returnStr = str.substring(0, MAX_LINE_LENGTH) + "\n" + str.substring(MAX_LINE_LENGTH, len);
        }
        return returnStr;
    }

    /**
     * Does not call super; it repeats the back button's finish, flag and navigation sequence.
     */
    @Override
    public void onBackPressed() {
        finish();
        gameSettings.setReturnFlag(true);
        Navigator.goBack(context);
    }

    /**
     * Runs on the UI thread from FavRefreshTask; shows favTotal, not the favCount read by the
     * scroll listener.
     */
    public void refreshFavList() {
        favAdapter.notifyDataSetChanged();
        Logger.log("每天可以收藏的个数：" + maxFavPerDay);
        favCountText.setText(String.format(getResources().getString(R.string.ugc_fav_count), favTotal, maxFavPerDay));
        favListView.stopLoadMore();
    }

    /**
     * Passes true to CollectStore.query; queryContris passes false for contributions.
     */
    private List<UgcItem> queryFavs(int offset) {
        List<UgcItem> list = new ArrayList<UgcItem>();
        list = CollectStore.query(context, true, offset);
        return list;
    }

    /**
     * 从数据库中加载一页收藏的数据
     *
     * @param offset 偏移量
     */
    // 多线程，不要操作与UI相关的内容
    public synchronized void loadFavPage(int offset) {
        // Runs on a worker thread. The page is appended to allFavs; favItems, the list object the
        // FavAdapter holds, is refilled from it on the UI thread and the adapter notified there at
        // once. For example, after two pages of 10 rows, favItems holds 20 rows and favOffset
        // becomes 20.
        pageFavs = queryFavs(offset);
        // Recomputed for each page from countAllFavs, a different count from the countFavs used
        // for favCount.
        favTotal = CollectStore.countAllFavs(context);
        allFavs.addAll(pageFavs);

        // The copy is taken while holding the lock, so the runnable later reads this snapshot
        // rather than allFavs, which a later reset or page may change.
        final List<UgcItem> rows = new ArrayList<UgcItem>(allFavs);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                favItems.clear();
                favItems.addAll(rows);
                favAdapter.notifyDataSetChanged();
            }
        });

        // Set on the worker thread right after posting, before the runnable has run.
        favOffset = rows.size();

    }

    /**
     * Runs on the UI thread with the codes the worker threads post.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 收藏
            case FIRST_TAB:
                Logger.log("每天可以收藏的个数：" + maxFavPerDay);
                favCountText.setText(String.format(getResources().getString(R.string.ugc_fav_count), favTotal, maxFavPerDay));
                // Load-more is turned on only when at least one favorite exists.
                if (favTotal != 0) {
                    favListView.setPullLoadEnable(true);
                } else {
                    favListView.setPullLoadEnable(false);
                }
                break;
            // 投稿
            case SECOND_TAB:
                // Guards the case where a SECOND_TAB message arrives with no adapter assigned.
                if (contriAdapter != null) {
                    contriAdapter.notifyDataSetChanged();
                }
                contriCountText.setText(String.format(getResources().getString(R.string.ugc_cotri_word), contriTotal));
                // Load-more is turned on only when there are contributions.
                if (contriTotal != 0) {
                    contriListView.setPullLoadEnable(true);
                } else {
                    contriListView.setPullLoadEnable(false);
                }
                break;
            case 3:
                showMessageRes(R.string.punish_ugc_contribution_award);
                break;
        }
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////给投稿加载下一页////////////////////////////////////////////
    // //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private class ContriScrollListener implements XListView.OnXScrollListener {
        /**
         * Returns early when there are at least PAGE_SIZE contributions and the list's total item
         * count differs from that count plus 2; otherwise it turns load-more off. With 4
         * contributions it is always switched off. With 25, a total of 12 keeps it, while a total
         * of 27 switches it off.
         */
        @Override
        public void onScroll(AbsListView absListView, int first, int count, int total) {
            if (getContriCount() >= PAGE_SIZE && total != getContriCount() + 2) {
                return;
            }
            contriListView.setPullLoadEnable(false);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onXScrolling(View view) {

        }
    }

    /**
     * Shows contriTotal, the value loadContriPage last read, and ends the load-more state.
     */
    public void refreshContriList() {
        contriAdapter.notifyDataSetChanged();
        contriCountText.setText(String.format(getResources().getString(R.string.ugc_cotri_word), contriTotal));
        contriListView.stopLoadMore();
    }

    /**
     * Notifies the adapter and calls stopRefresh instead of stopLoadMore.
     */
    public void finishContriLoad() {
        contriAdapter.notifyDataSetChanged();
        contriListView.stopRefresh();
    };

    /**
     * Passes false to CollectStore.query; queryFavs passes true.
     */
    private List<UgcItem> queryContris(int offset) {
        List<UgcItem> list = new ArrayList<UgcItem>();
        list = CollectStore.query(context, false, offset);
        return list;
    }

    @Override
    protected void onDestroy() {
        // Only delegates to the superclass.
        super.onDestroy();
    }

    /**
     * 从数据库中加载一页投稿的数据
     *
     * @param offset 偏移量
     */
    public synchronized void loadContriPage(int offset) {
        // Same pattern as loadFavPage. The page is appended to allContris, contriItems (the list
        // ContriAdapter holds) is refilled in place on the UI thread, and contriOffset becomes the
        // number of rows loaded so far.
        pageContris.clear();
        // The list cleared above is replaced here by the new query result.
        pageContris = queryContris(offset);
        // Recounted for every page, so the text shows the latest total even while paging.
        contriTotal = CollectStore.countContris(context);
        allContris.addAll(pageContris);
        // Snapshot taken under the lock for the same reason as in loadFavPage.
        final List<UgcItem> rows = new ArrayList<UgcItem>(allContris);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                contriItems.clear();
                contriItems.addAll(rows);
                contriAdapter.notifyDataSetChanged();
            }
        });
        // The next page's offset: after pages of 10 and 7 rows it becomes 17.
        contriOffset = rows.size();
    }

    // ///////////////////////////////////////////////////////////////////////////////////////
    // //////////////////////////////////给收藏加载下一页/////////////////////////////////////
    // ///////////////////////////////////////////////////////////////////////////////////////
    private class FavScrollListener implements XListView.OnXScrollListener {
        /**
         * Same rule as ContriScrollListener, using the favorite count from getFavCount.
         */
        @Override
        public void onScroll(AbsListView absListView, int first, int count, int total) {
            if (getFavCount() >= PAGE_SIZE && total != getFavCount() + 2) {
                return;
            }
            favListView.setPullLoadEnable(false);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onXScrolling(View view) {

        }
    }
}
