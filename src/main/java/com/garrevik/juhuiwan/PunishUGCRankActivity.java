/*
 * Shows user-contributed words in two tabs: a ranked list that grows a page at a time from cached
 * rank JSON, and a discovery list rebuilt whole from cached discovery JSON. onCreate either starts
 * a WordsLoadTask thread (when online) or parses the cached rank data at once, then wires both
 * XListViews, their adapters and the tab host. The lists are filled only in handleMessage:
 * MSG_CLEAR_RANK resets the rank paging, MSG_SHOW_RANK appends up to a page from fetchedRankWords,
 * and MSG_SHOW_DISCOVERY reparses the discovery JSON. Collect buttons in both lists report to this
 * activity's onClick, which uses the row position stored in the button's tag to find the word,
 * toggles it in CollectStore, adjusts its local like count and, when online, starts a sync thread.
 */
package com.garrevik.juhuiwan;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.garrevik.juhuiwan.d.Navigator;
import com.garrevik.juhuiwan.object.UgcItem;
import com.garrevik.juhuiwan.data.CollectStore;
import com.garrevik.juhuiwan.util.AppUtils;
import com.garrevik.juhuiwan.util.Constants;
import com.garrevik.juhuiwan.util.Logger;
import com.garrevik.juhuiwan.view.PublishWordDialog;
import com.garrevik.juhuiwan.view.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Activity for UGC of Punish.it, which supports "Rank & Discovery".
 * 
 */
public class PunishUGCRankActivity extends BaseActivity implements
        View.OnClickListener, TabHost.OnTabChangeListener {

    /** Text length in each line. */
    private int wordPreviewLength = 12;

    /** UI Resource */
    private LayoutInflater inflater;

    /** Handler receiving the MSG_* messages. */
    BaseActivity.ActivityHandler messageHandler;

    /** Add my word UI button. */
    private ImageView addWordButton;
    
    /** Discovery Section Elements. */
    private XListView discoveryListView;
    private DiscoveryAdapter discoveryAdapter;
    
    /** Discovery refresh button and Rank Section Elements. */
    private ImageView discoveryRefreshButton;    
    /**
     * Renders rankWords, which holds only the words already paged in, not every fetched word.
     */
    private RankAdapter rankAdapter;
    private XListView rankListView;

    /** Tab host */
    private TabHost tabHost;
    /**
     * Indicator views inflated in setupTabs; their child text and background views are recolored
     * on each tab switch.
     */
    private View rankTabView;
    private View discoveryTabView;

    /**
     * Assigned only in setupTabs, so setupTabs must run before showRankTab or showDiscoveryTab is
     * called.
     */
    private TextView rankTabName;
    private ImageView rankTabBg;
    private TextView discoveryTabName;
    private ImageView discoveryTabBg;

    /** 
     * Tag for tabs 
     */
    private String rankTabTag 		= "ugc_rank_contribution";
    /**
     * onTabChanged compares tab ids against these two tags, so they must match the tags given to
     * newTabSpec.
     */
    private String discoveryTabTag 	= "ugc_discovery_contribution";
    
    /** Number of words in each page. */
    private int pageSize = 10;
    
    /**
     * MSG_SHOW_RANK and MSG_SHOW_UPDATE_TOAST have package access, so other classes in this
     * package can post them; the remaining codes are private.
     */
    static final int MSG_SHOW_RANK = 1;
    private static final int MSG_SHOW_DISCOVERY = 2;
    
    /**
     * Re-enables pull-to-load on the rank list, which MSG_SHOW_RANK turns off when it runs out of
     * words.
     */
    private static final int MSG_ENABLE_RANK_MORE = 3;
    static final int MSG_SHOW_UPDATE_TOAST = 4;
    /**
     * Empties rankWords and rewinds rankFetchIndex to 0, so the next MSG_SHOW_RANK pages from the
     * first fetched entry.
     */
    private static final int MSG_CLEAR_RANK = 5;
    
    /** One day in seconds. */
    private final int cacheDuration = 24 * 60 * 60;
    
    /**
     * Cached child views of one discovery row, stored as the row view's tag so a recycled row
     * skips the findViewById calls.
     */
    static class DiscoveryViewHolder {
        public TextView word;
        public ImageView collectButton;
        public TextView likeCountView;
    }
    
    /**
     * The rank words on screen, in the order they were taken from fetchedRankWords; a list
     * position here is the number stored in a rank collect button's tag.
     */
    private List<UgcItem> rankWords;
    /**
     * Every entry parsed from the cached rank JSON; cleared and refilled on each parseRankWords
     * call.
     */
    private List<UgcItem> fetchedRankWords;
    /**
     * Cleared and refilled from the cached discovery JSON on each MSG_SHOW_DISCOVERY, with no
     * paging.
     */
    private List<UgcItem> discoveryWords;

    /** Index in fetchedRankWords of the next entry to consider for rankWords. */
    private int rankFetchIndex = 0;

    /**
     * Constructor
     */
    public PunishUGCRankActivity() {
        // The lists exist from construction, so both adapters can read them before any data has
        // loaded.
        rankWords = new ArrayList<UgcItem>();
        fetchedRankWords = new ArrayList<UgcItem>();
        discoveryWords = new ArrayList<UgcItem>();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Assigned before super.onCreate runs; the views looked up below come from
        // R.layout.punish_rank.
        layoutResId = R.layout.punish_rank;
        super.onCreate(savedInstanceState);
        
        // loadAllData, which may run a few lines below, posts to this handler, so it has to exist
        // first.
        messageHandler = new ActivityHandler(this);

        /** UI layer preparation */
        String data = settings.getRankWordsJson();
        // Three outcomes: an empty cache while offline only shows a toast and leaves both lists
        // empty; any online start runs WordsLoadTask with the cached string, even when it is
        // empty; an offline start with cached data parses it right away.
        if ("".equals(data) && !AppUtils.isNetworkAvailable(activity)) {
            showToast(R.string.ugc_rank_connect_need);
        } else {
            if (AppUtils.isNetworkAvailable(activity)) {
                new Thread(new WordsLoadTask(this, data)).start(); 
            } else {
                // Parses fetchedRankWords now and posts the messages that fill both lists when
                // they are handled.
                loadAllData();
            }
        }
                
        /** Layout inflater for tabs and list items. */
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        /** Add MY WORDS button */
        addWordButton = (ImageView) findViewById(R.id.add_my_word);
        addWordButton.setOnClickListener(this);        
        
        /** Set Listener. */
        ((ImageView) findViewById(R.id.btn_back)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.my_words)).setOnClickListener(this);        
        
        /** Get UI Elements. */
        rankListView = (XListView) findViewById(R.id.rank_list_view);
        rankAdapter = new RankAdapter();
        rankListView.setAdapter(rankAdapter);
        // Pull-to-load starts enabled; it is turned off below for an offline start with no cache,
        // and later by MSG_SHOW_RANK when the fetched words are used up.
        rankListView.setPullLoadEnable(true);
        rankListView.setPullRefreshEnable(true);
        /** If not connect, Don't show LoadMore button. */
        if (!AppUtils.isNetworkAvailable(activity)
                && "".equals(settings.getRankWordsJson())) {
            rankListView.setPullLoadEnable(false);
        }
        // Pull actions on the rank list go to RankLoadMoreListener, which is given this activity.
        rankListView.setXListViewListener(new RankLoadMoreListener(this));
        

        discoveryRefreshButton = (ImageView)findViewById(R.id.discovery_refresh);
        discoveryRefreshButton.setOnClickListener(this);
        
        /** Get UI Elements. */
        discoveryListView = (XListView) findViewById(R.id.discovery_list_view);
        discoveryAdapter = new DiscoveryAdapter();
        discoveryListView.setAdapter(discoveryAdapter);

        // The discovery list neither pages nor refreshes by pulling; only the discovery_refresh
        // button changes what it shows.
        discoveryListView.setPullLoadEnable(false);
        discoveryListView.setPullRefreshEnable(false);
        discoveryListView.setXListViewListener(new DiscoveryLoadMoreListener(this));        


        /** Get UI Elements. */
        tabHost = (TabHost) findViewById(R.id.rank_tab_host);
        /** Required before adding tabs to a TabHost found by id. */
        tabHost.setup();

        // Adds tab 0 (rank) and tab 1 (discovery) and assigns the indicator fields that
        // showRankTab uses two lines down.
        setupTabs();
        /** Set default tab. */
        tabHost.setOnTabChangedListener(this);
        // The tab listener is attached only after the tabs are added, so the initial selection
        // does not reach onTabChanged; showRankTab styles the indicators directly instead.
        tabHost.setCurrentTab(0);
        showRankTab();        
    }

    /**
     * Parses the cached rank words and posts the messages that fill both lists.
     */
    protected void loadAllData() {
        /** Parse data. */
        parseRankWords();

        // The clear is posted before the show, so the first rank page starts again from fetched
        // entry 0 instead of adding to words already on screen.
        messageHandler.sendEmptyMessage(MSG_CLEAR_RANK);
        messageHandler.sendEmptyMessage(MSG_SHOW_RANK);
        messageHandler.sendEmptyMessage(MSG_SHOW_DISCOVERY);
    }    

    /**
     * Parses the cached rank JSON into fetchedRankWords.
     */
    protected void parseRankWords() {
        /** Clear all old words. */
        fetchedRankWords.clear();
        
        // An empty string means nothing is cached, and fetchedRankWords then stays empty.
        String data = settings.getRankWordsJson();
        if (!"".equals(data)) {
            try {
                // A JSONException is reported, and the words parsed before the bad entry stay in
                // fetchedRankWords while the rest are dropped.
                JSONObject jsonObject = new JSONObject(new JSONTokener(data));
                // The payload is nested: the top-level "returnCode" value is itself a JSON string,
                // which is parsed again to reach "wordsList".
                jsonObject = new JSONObject(new JSONTokener(jsonObject
                        .getString("returnCode")));
                JSONArray jsonArray = jsonObject
                        .getJSONArray("wordsList");

                /** Add to list */
                int len = jsonArray.length();
                // Each entry must carry all nine keys; a missing key, or a non-numeric value for
                // an int field, makes getInt or getString throw and stops the loop.
                for (int i = 0; i < len; i++) {
                    UgcItem ugcItem = new UgcItem();
                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);

                    /** id */
                    ugcItem.id = jsonObject2.getInt("id");
                    /** word */
                    ugcItem.word = jsonObject2.getString("word");
                    /** user_id */
                    ugcItem.userId = jsonObject2.getInt("user_id");
                    /** cate_id */
                    ugcItem.cateId = jsonObject2.getInt("cate_id");
                    /** like_times */
                    ugcItem.likeTime = jsonObject2.getInt("like_times");
                    /** state */
                    ugcItem.state = jsonObject2.getInt("state");
                    /** is_deleted */
                    ugcItem.isDeleted = jsonObject2.getInt("is_deleted");
                    /** createdAt */
                    ugcItem.createdAt = jsonObject2.getString("createdAt");                            
                    /** updatedAt */
                    ugcItem.updatedAt = jsonObject2.getString("updatedAt");                            

                    /** Add to list. */
                    fetchedRankWords.add(ugcItem);
                }                
            } catch (JSONException e) {
                // Reports the failure with the name of the calling method; the method then returns
                // normally.
                AppUtils.reportError(activity, AppUtils.getCallerName(), e);
            }
        }        
    }

    /**
     * Make rank active.
     */
    private void showRankTab() {
        // The active tab is shown by white text with a visible background image, the inactive one
        // by black text with an invisible image; showDiscoveryTab sets the mirror image of this.
        rankTabName.setTextColor(getResources().getColor(R.color.white));
        rankTabBg.setVisibility(View.VISIBLE);
        discoveryTabName.setTextColor(getResources().getColor(R.color.black));
        discoveryTabBg.setVisibility(View.INVISIBLE);        
    }
    
    /**
     * Make discovery active.
     */
    private void showDiscoveryTab() {        
        rankTabName.setTextColor(getResources().getColor(R.color.black));
        rankTabBg.setVisibility(View.INVISIBLE);
        discoveryTabName.setTextColor(getResources().getColor(R.color.white));
        discoveryTabBg.setVisibility(View.VISIBLE);
    }
    
    /** 
     * Setup tabs required in this UI component. 
     *
     */
    private void setupTabs() {
        /** Tab 0: rank */
        rankTabView = inflater.inflate(R.layout.tab_item_title, 
                null);
        // Both indicators inflate the same tab_item_title layout, so the same ids are looked up
        // separately inside each inflated copy.
        rankTabName = (TextView) rankTabView.findViewById(R.id.ugc_rank_tab_name);
        rankTabName.setText(getContext().getString(R.string.ugc_rank_contribution));
        rankTabBg = (ImageView)rankTabView.findViewById(R.id.ugc_tab_word_bg);
        TabHost.TabSpec rankSpec = tabHost.newTabSpec(rankTabTag).setIndicator(rankTabView)
                .setContent(R.id.tab_rank);
        tabHost.addTab(rankSpec);
        // Index 0 is the indicator just added, because tab widget children follow the order of
        // addTab calls.
        tabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.ugc_rank_tab_bg);
        
        /** Tab 1: discovery */
        discoveryTabView = inflater.inflate(R.layout.tab_item_title, 
                null);
        discoveryTabName = (TextView) discoveryTabView.findViewById(R.id.ugc_rank_tab_name);
        discoveryTabName.setText(getContext().getString(R.string.ugc_discovery_contribution));
        discoveryTabBg = (ImageView)discoveryTabView.findViewById(R.id.ugc_tab_word_bg);
        TabHost.TabSpec discoverySpec = tabHost.newTabSpec(discoveryTabTag).setIndicator(discoveryTabView)
                .setContent(R.id.tab_discovery);
        tabHost.addTab(discoverySpec);
        // Index 1 is the discovery indicator, the second tab added.
        tabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.ugc_rank_tab_bg);
        
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onTabChanged(String tabId) {
        // tabId is one of the tags passed to newTabSpec; any other id is ignored.
        if (tabId.equals(rankTabTag)) {
            showRankTab();
            MobclickAgent.onEvent(activity, "ugc_punish_tab_rank");
        } else if (tabId.equals(discoveryTabTag)) {
            showDiscoveryTab();
            MobclickAgent.onEvent(activity, "ugc_punish_tab_discovery");
        }    
    }  

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v) {
        // Header buttons and every row's collect button all arrive here, told apart by view id.
        switch (v.getId()) {
        case R.id.btn_back:
            // Finishes, flags settings for a refresh and navigates back, the same three steps as
            // onBackPressed.
            finish();
            settings.setNeedRefresh(true);
            Navigator.goBack(activity);
            break;
        case R.id.add_my_word:
            // The dialog opens only when AppUtils allows another upload; otherwise a limit toast
            // is shown.
            if (AppUtils.canUploadWord(activity)) {
                new PublishWordDialog(activity).show();
            } else {
                showToast(getResources().getString(R.string.ugc_upload_limit));
            }
            break;
        case R.id.discovery_refresh:
            refreshDiscovery();
            break;
        case R.id.my_words:
            MobclickAgent.onEvent(activity, "ugc_punish_mywords_enter");
            Navigator.openMyWords(activity);
            break;
        // The tag holds the row position set in DiscoveryAdapter.getView, used directly as an
        // index into discoveryWords.
        case R.id.discovery_collect:  
        {
            MobclickAgent.onEvent(activity, "ugc_punish_discovery_collect");
            
            int i = (Integer)v.getTag();
            UgcItem hit = discoveryWords.get(i);
            // The user's own words cannot be collected; returning here leaves the store, the count
            // and the list unchanged.
            if (hit.userId == Constants.userId) {
                showToast(getResources().getString(R.string.ugc_my_words_not));
                return;
            }
            /** Toggle */
            boolean willDelete = CollectStore.isCollected(activity, hit.id);
            // Already collected means un-collect: the like count drops by one, and the entry is
            // marked unsynced (0) and deleted (1) rather than removed from the store.
            if (willDelete) {
                discoveryWords.get(i).likeTime--;
                CollectStore.setSyncState(activity, hit.id, 0);
                CollectStore.setDeleteState(activity, hit.id, 1); 
            } else {
                // canCollectMore returns true once the limit is reached, after showing its own
                // toast, so nothing is changed or synced here.
                if (canCollectMore()) return;
                
                // The count is adjusted locally first, so the row shows the new number right after
                // notifyDataSetChanged, before any sync finishes.
                discoveryWords.get(i).likeTime++;
                // Stores the word in CollectStore, then marks it unsynced with sync state 0.
                CollectStore.addWord(activity, hit.id,
                        hit.word,
                        0,
                        true
                        ); 
                CollectStore.setSyncState(activity, hit.id, 0);
            }
            // Rebinds the rows so the button image, which getView takes from CollectStore, and the
            // like count both update.
            discoveryAdapter.notifyDataSetChanged();
            
            // The sync thread starts only when online; offline, the change stays in CollectStore
            // marked unsynced.
            if (AppUtils.isNetworkAvailable(activity)) {
                Thread discoveryLikeSyncTask = new Thread(
                        new DiscoveryLikeSyncTask(this, willDelete, hit)); 
                discoveryLikeSyncTask.start();
            }                 
            break;
        }
        // Mirrors the discovery case, but indexes rankWords, refreshes rankAdapter and starts a
        // RankLikeSyncTask.
        case R.id.rank_collect: 
        {
            MobclickAgent.onEvent(activity, "ugc_punish_rank_collect");
            
            int i = (Integer)v.getTag();
            UgcItem hit = rankWords.get(i);
            /**
             * Can not collect myself!
             */
            if (hit.userId == Constants.userId) {
                showToast(getResources().getString(R.string.ugc_my_words_not));
                return;
            } 
            /** Toggle */
            boolean willDelete = CollectStore.isCollected(activity, hit.id);
            if (willDelete) {
                rankWords.get(i).likeTime--;
                CollectStore.setSyncState(activity, hit.id, 0);
                CollectStore.setDeleteState(activity, hit.id, 1); 
            } else {
                // At the collect limit this returns before any change, and canCollectMore has
                // already shown the toast.
                if (canCollectMore()) return;
                
                rankWords.get(i).likeTime++;
                CollectStore.addWord(activity, hit.id,
                        hit.word,
                        0,
                        true
                        ); 
                CollectStore.setSyncState(activity, hit.id, 0);
            }
            rankAdapter.notifyDataSetChanged();
            
            // Only started when online; the willDelete flag tells the task which way the toggle
            // went.
            if (AppUtils.isNetworkAvailable(activity)) {
                Thread rankLikeSyncTask = new Thread(new RankLikeSyncTask(
                        this, willDelete, hit)); 
                rankLikeSyncTask.start();
            }            
            break;
        }
        default:
            // Any click id not handled above is only logged.
            Logger.log("Undefined tag found!");
            break;
        }
    }    

    /**
     * Moves to the previous discovery page and reloads it when online.
     */
    private void refreshDiscovery() {
        MobclickAgent.onEvent(activity, "ugc_punish_discovery_refresh");
        
        // The saved discovery page number only moves downward here, by one per press.
        int discoveryPageIndex = settings.getDiscoveryPage();
        
        // At page 1 or below there is no earlier page: the refresh indicator stops and a toast is
        // shown, with the page left as it is.
        if (discoveryPageIndex <= 1) {
            /** Over. */
            discoveryListView.stopRefresh();                
            
            /** Show toast. */
            showToast(getContext().getString(R.string.ugc_disvovery_over));
        } else {
            /** Decrease. */
            discoveryPageIndex--;
            // The decremented page is saved in settings before DiscoveryRefreshTask starts;
            // offline, the page is still decremented but nothing reloads.
            settings.setDiscoveryPage(discoveryPageIndex);
            
            if (AppUtils.isNetworkAvailable(activity)) {
                Thread discoveryRefreshTask = new Thread(new DiscoveryRefreshTask(
                        this)); 
                discoveryRefreshTask.start();
            }
        }        
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onBackPressed() {
        finish();
        settings.setNeedRefresh(true);
        Navigator.goBack(activity);
    }
    

    /**
     * Shows a toast and returns true when the collect limit is reached.
     * 
     * @return true if no more words can be collected
     */
    private boolean canCollectMore() {
        // The limit is the sum of both settings: with 20 and a bonus of 5, a count of 25 or more
        // blocks collecting and shows the toast.
        int curCnt = CollectStore.getCollectedCount(activity);
        if (curCnt >= (settings.getCollectLimit() + settings.getBonusCollectLimit())) {
            showToast(getResources().getString(R.string.ugc_collect_over));
            return true;
        } 
        return false;
    }
    
    /** 
     * Handles the messages posted to messageHandler.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case MSG_SHOW_RANK: 
        {      
            // shownCount is read before the loop, so the loop stops once pageSize words have been
            // added on top of what was already shown.
            int shownCount = rankWords.size();
            int fetchedCount = fetchedRankWords.size();
            if(fetchedRankWords != null) {
                /** 
                 * Copy word from source(fetchedRankWords).
                 *  1) Not to be deleted
                 */
                boolean needStop = false;
                // Adds up to pageSize words of fetchedRankWords, starting at rankFetchIndex.
                // Entries with likeTime of zero or less are skipped, so fewer than pageSize words
                // are added only when fetchedRankWords runs out.
                for (int i = rankFetchIndex; i < fetchedCount
                        && rankWords.size() < shownCount + pageSize; i++) {                            
                    UgcItem hit = fetchedRankWords.get(i);
                    // The index moves past skipped entries too, so the next page resumes after the
                    // last entry examined. Example: with 10 shown and the index at 12, entries 13
                    // and 15 having zero likes, words 12, 14 and 16 to 23 are added, making 20,
                    // and the index ends at 24.
                    rankFetchIndex = i + 1;
                    /** 1) Not to be deleted */
                    if (hit.likeTime > 0) {
                        rankWords.add(hit); 
                        needStop = true;
                    }                        
                }                        
                
                // Pull-to-load is turned off once every fetched entry is consumed, or when no word
                // was added. Example: 25 fetched and index 20, entries 20..24 bring the index to
                // 25, which equals fetchedCount.
                if (rankFetchIndex >= fetchedCount || !needStop) {
                    rankListView.setPullLoadEnable(false);
                }
            }            
            
            /** 
             * A partial page means there are no more words.
             */
            if (rankWords.size() % 10 != 0) {
                // With 23 shown words the remainder is 3 and pull-load is disabled; with 20 it
                // stays as set above. The divisor is the literal 10, which equals pageSize's
                // initial value.
                rankListView.setPullLoadEnable(false);
            }
                        
            rankAdapter.notifyDataSetChanged();
            // Stops both rank indicators after every page, whether the page came from a refresh or
            // a load-more.
            finishRankLoad();      

            break;
        }
        // The whole discovery list is replaced from the cached JSON each time; entries shown
        // before are dropped first.
        case MSG_SHOW_DISCOVERY:
        {
            /** Clear all old words. */
            discoveryWords.clear();
            
            /** Parse  */
            String data = settings.getDiscoveryWordsJson();
            // A null or empty string leaves the list cleared, so the discovery tab shows no rows.
            if (data != null 
                    && !"".equals(data)) {
                try {
                    JSONObject jsonObject = new JSONObject(new JSONTokener(data));
                    // Same nested layout as the rank data: "returnCode" holds a JSON string that
                    // wraps "wordsList".
                    jsonObject = new JSONObject(new JSONTokener(jsonObject
                            .getString("returnCode")));
                    JSONArray jsonArray = jsonObject
                            .getJSONArray("wordsList");
                    
                    /** Add to list */
                    int len = jsonArray.length();
                    for (int i = 0; i < len; i++) {
                        UgcItem ugcItem = new UgcItem();
                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                        
                        /** id */
                        ugcItem.id = jsonObject2.getInt("id");
                        /** word */
                        ugcItem.word = jsonObject2.getString("word");
                        /** user_id */
                        ugcItem.userId = jsonObject2.getInt("user_id");
                        /** cate_id */
                        ugcItem.cateId = jsonObject2.getInt("cate_id");
                        /** like_times */
                        ugcItem.likeTime = jsonObject2.getInt("like_times");
                        /** state */
                        ugcItem.state = jsonObject2.getInt("state");
                        /** is_deleted */
                        ugcItem.isDeleted = jsonObject2.getInt("is_deleted");
                        /** createdAt */
                        ugcItem.createdAt = jsonObject2.getString("createdAt");                            
                        /** updatedAt */
                        ugcItem.updatedAt = jsonObject2.getString("updatedAt");                            
                        
                        /** Add to list. */
                        discoveryWords.add(ugcItem);
                    }                
                } catch (JSONException e) {
                    // Words parsed before the failing entry stay in discoveryWords and are still
                    // shown.
                    AppUtils.reportError(activity, AppUtils.getCallerName(), e);
                }
            }
            
            // The list is redrawn even after a parse failure, showing any words added before it.
            discoveryAdapter.notifyDataSetChanged();
            finishDiscoveryLoad();
            
            break;
        }
        case MSG_ENABLE_RANK_MORE: 
        {
            // Posted by code outside this handler; turns pull-to-load back on after MSG_SHOW_RANK
            // disabled it.
            rankListView.setPullLoadEnable(true);
            break;
        }
        case MSG_SHOW_UPDATE_TOAST: 
        {
            /** Skip the toast when the activity is finishing. */
            if (!activity.isFinishing()) {
                showToast(R.string.ugc_update_data);
            }
            break;
        }
        case MSG_CLEAR_RANK: 
        {
            // Only the shown words and the paging index are reset; fetchedRankWords is left as it
            // is.
            rankWords.clear();
            rankFetchIndex = 0;
            break;
        }
        default:
            break;
        }
    }
    
    /**
     * Stops the loading indicators of the rank list.
     */
    final void finishRankLoad() {
        /** Reset. */
        rankListView.stopRefresh();
        // Stops both the refresh and the load-more indicators, because a rank page can arrive from
        // either pull action.
        rankListView.stopLoadMore();
    }    

    /**
     * Stops the loading indicator of the discovery list.
     */
    private void finishDiscoveryLoad() {
        /** Reset. */
        discoveryListView.stopRefresh();
    }

    /**
     * Cached child views of one rank row, kept in the row view's tag.
     */
    static class RankViewHolder {
        public TextView wordView;        
        public ImageView collectButton;
        public TextView likeCountView;
        public TextView orderView;
        public ImageView topThreeBadge;
    }    
    
    /**
     * Word adapter
     */
    private class RankAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count is the shown words only, so rows appear as MSG_SHOW_RANK pages them in.
            return rankWords.size();
        }

        @Override
        public Object getItem(int position) {
            return rankWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RankViewHolder holder;
            // New rows are inflated without a parent and get a holder; recycled rows reuse the
            // holder kept in their tag.
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.ugc_rank_item, null);
                
                holder = new RankViewHolder();                
                holder.topThreeBadge = (ImageView)convertView.findViewById(R.id.rank_top_three);
                holder.orderView = (TextView)convertView.findViewById(R.id.rank_order);
                holder.wordView = (TextView) convertView.findViewById(R.id.rank_word);
                holder.collectButton = (ImageView)convertView.findViewById(R.id.rank_collect);
                holder.likeCountView = (TextView)convertView.findViewById(R.id.rank_like_times);                
                
                convertView.setTag(holder);
            } else {
                holder = (RankViewHolder) convertView.getTag();
            }

            // Words longer than wordPreviewLength get one line break: with 12 and a formatted word
            // of 20 characters, it shows 12, a newline, then 8. A 30-character word is still split
            // only once, into 12 and 18; words of 12 or fewer are unchanged.
            String originWord = AppUtils.formatWord(rankWords.get(position).word);
            int wordLength = originWord.length();
            /** If it's too long to contain in one line. */
            if (wordLength > wordPreviewLength) {
                /**
                 * Break the line after wordPreviewLength characters. 
                 */
                originWord = originWord.substring(0, wordPreviewLength)
                        + "\n"
                        + originWord.substring(wordPreviewLength, wordLength);
            }
            holder.wordView.setText(originWord);

            /** Set order. */
            holder.orderView.setText(String.valueOf(position + 1));
            /** Set background */
            if (position == 0) {
                holder.topThreeBadge.setBackgroundResource(R.drawable.ugc_list_no1);
                holder.orderView.setTextColor(getResources().getColor(R.color.white));
            } else if (position == 1) {
                holder.topThreeBadge.setBackgroundResource(R.drawable.ugc_list_no2);
                holder.orderView.setTextColor(getResources().getColor(R.color.white));
            } else if (position == 2) {
                holder.topThreeBadge.setBackgroundResource(R.drawable.ugc_list_no3);
                holder.orderView.setTextColor(getResources().getColor(R.color.white));
            } else {
                holder.topThreeBadge.setBackgroundResource(R.drawable.ugc_list_blank);
                holder.orderView.setTextColor(getResources().getColor(R.color.ugc_text_color));
            }
            // The badge view is made visible for every row, including rows with the blank image.
            holder.topThreeBadge.setVisibility(View.VISIBLE);

            /** Set collect button. */ 
            if (CollectStore.isCollected(activity, 
                    rankWords.get(position).id)) {
                /** Liked. */
                holder.collectButton.setBackgroundResource(R.drawable.ugc_liked_btn);
            } else if (rankWords.get(position).userId == Constants.userId) {
                /**
                 * Can not collect myself!
                 */
                holder.collectButton.setBackgroundResource(R.drawable.ugc_liked_btn);
            } else {
                // Only uncollected words from other users get this image; collected words and the
                // user's own words both show the liked image.
                holder.collectButton.setBackgroundResource(R.drawable.ugc_like_btn);
            }            
            // The position is set again on each bind because rows are recycled; onClick reads it
            // back as the index into rankWords.
            holder.collectButton.setTag(position);
            holder.collectButton.setOnClickListener(PunishUGCRankActivity.this);
        
            /** Set like times. */
            holder.likeCountView.setText(String.format(
                    getResources().getString(R.string.ugc_collected_num), 
                    rankWords.get(position).likeTime));
            
            /** Set background color. */
            if (position % 2 == 1) {
                // Odd positions use ugc_oushu and even positions ugc_jishu, giving alternating row
                // colors.
                convertView.setBackgroundResource(R.color.ugc_oushu);
            } else {
                convertView.setBackgroundResource(R.color.ugc_jishu);
            }            
            
            return convertView;
        }
    }

    
    /**
     * Discovery adapter.
     */
    private class DiscoveryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count is the size of discoveryWords, so it changes only after
            // MSG_SHOW_DISCOVERY rebuilds the list.
            return discoveryWords.size();
        }

        @Override
        public Object getItem(int position) {
            return discoveryWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DiscoveryViewHolder holder;
            // New rows are inflated without a parent and get a holder; recycled rows reuse the
            // holder kept in their tag.
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.ugc_discovery_item, null);
                
                holder = new DiscoveryViewHolder();                
                holder.word = (TextView) convertView.findViewById(R.id.discovery_word);
                holder.collectButton = (ImageView)convertView.findViewById(R.id.discovery_collect);
                holder.likeCountView = (TextView)convertView.findViewById(R.id.discovery_like_times);                
                
                convertView.setTag(holder);
            } else {
                holder = (DiscoveryViewHolder) convertView.getTag();
            }            

            // Same one-break split as the rank rows: text beyond wordPreviewLength characters goes
            // on a second line.
            String originWord = AppUtils.formatWord(discoveryWords.get(position).word);
            int wordLength = originWord.length();
            /** If it's too long to contain in one line. */
            if (wordLength > wordPreviewLength) {
                /**
                 * Break the line after wordPreviewLength characters. 
                 */
                originWord = originWord.substring(0, wordPreviewLength)
                        + "\n"
                        + originWord.substring(wordPreviewLength, wordLength);
            }
            holder.word.setText(originWord);

            /** Set collect button. */ 
            if (CollectStore.isCollected(activity, 
                    discoveryWords.get(position).id)) {
                /** Liked. */
                holder.collectButton.setBackgroundResource(R.drawable.ugc_liked_btn);
            } else if (discoveryWords.get(position).userId == Constants.userId) {
                /**
                 * Can not collect myself!
                 */
                holder.collectButton.setBackgroundResource(R.drawable.ugc_liked_btn);
            } else {
                holder.collectButton.setBackgroundResource(R.drawable.ugc_like_btn);
            }            
            // onClick reads this position back as the index into discoveryWords, so it is reset on
            // every bind.
            holder.collectButton.setTag(position);
            holder.collectButton.setOnClickListener(PunishUGCRankActivity.this);
        
            /** Set like times. */
            holder.likeCountView.setText(String.format(
                    getResources().getString(R.string.ugc_collected_num), 
                    discoveryWords.get(position).likeTime));
            
            /** Set background color. */
            if (position % 2 == 1) {
                // Same alternation as the rank rows: odd positions ugc_oushu, even positions
                // ugc_jishu.
                convertView.setBackgroundResource(R.color.ugc_oushu);
            } else {
                convertView.setBackgroundResource(R.color.ugc_jishu);
            }            
                        
            return convertView;
        }
    }
}
