/*
 * Shows a list of real-time keyword suggestions for a search term and hands a picked keyword back
 * to the host search screen. search() resets paging and sends one request through MiroRoTVLib
 * using the inherited httpHandler. The overridden load hooks parse the reply with ListParser and
 * fill the shared results list, or empty the list on failure. The searching flag is shared by
 * search() and both outcome hooks, so a new search is accepted only after the previous one has
 * finished. Paging and pull-to-refresh are switched off, so the list only ever holds one set of
 * suggestions.
 */
package tv.miroro.playsdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;

import org.json.JSONObject;

import tv.miroro.playsdk.R;
import tv.miroro.playsdk.parser.ListParser;
import tv.miroro.playsdk.util.KasUtil;
import tv.miroro.playsdk.util.Logger;
import tv.miroro.playsdk.widget.PullToRefreshListView;
import tv.miroro.playsdklib.MiroRoTVLib;
import tv.miroro.playsdklib.constants.ParserRet;

public class RealTimeSearchFragment extends BaseListFragment implements AdapterView.OnItemClickListener {
    /**
     * Holds the term most recently passed to search(), even when the network check stops the
     * request from being sent.
     */
    public String keyword = "";
    /**
     * Null until the first successful load, which adopts the parser's list object directly; later
     * loads reuse and refill that same list.
     */
    private ArrayList<String> results;
    /**
     * Set by search() when it dispatches a request, and cleared by either outcome hook or by the
     * failed network check.
     */
    private boolean searching = false;

    public static RealTimeSearchFragment newInstance() {
        RealTimeSearchFragment fragment = new RealTimeSearchFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached for later casts: the load hooks cast it to Activity and onItemClick casts it to
        // Activity_Search, so the fragment must be hosted by that activity.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so layout params declared on the layout's root element are
        // not applied here.
        View view = inflater.inflate(R.layout.cstv_view_list, null);
        bindViews(view);
        return view;
    }

    @Override
    public void bindViews(View rootView) {
        Logger.debug("View_Search_RealTime", "init() <-----");
        super.bindViews(rootView);
        hasLoaded = false;
        this.rootView = rootView;
        listView = (PullToRefreshListView) rootView.findViewById(R.id.cstv_lv_list);
        adapter = new CommonListAdapter(context, "21");
        listView.setAdapter(adapter);
        listView.setEmptyView(rootView.findViewById(R.id.cstv_rl_empty));
        // Both pull-to-refresh and load-more are disabled, which matches the empty onLoadMore and
        // loadData bodies below.
        listView.setPullAndLoadEnabled(false, false);
        listView.setOnItemClickListener(this);
        Logger.debug("View_Search_RealTime", "init() ----->");
    }

    /**
     * A call made while searching is true is dropped. The flag is cleared when the request ends or
     * when none is sent, so requests never overlap.
     */
    public void search(String keyword) {
        if (!searching) {
            searching = true;
            if (results != null) {
                results.clear();
            }
            // Resetting to zero makes onLoadStart take its first-page branch for a non-refresh
            // load, which shows the empty container and the loading indicator.
            pageNum = 0;
            this.keyword = keyword;
            // With no network, nothing is sent and no outcome hook will run, so the flag is
            // cleared here to let the next call try again.
            if (KasUtil.isNetworkAvailable()) {
                MiroRoTVLib.instance().searchRealTime(httpHandler, keyword);
            } else {
                searching = false;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void release() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    @Override
    protected void onLoadStart() {
        // A refresh only rewinds the page counter. Otherwise, on the first page the empty-view
        // container is made visible with a loading indicator, and the failure hook hides it again.
        if (refreshing) {
            pageNum = 0;
        } else if (pageNum == 0) {
            rootView.findViewById(R.id.cstv_rl_empty).setVisibility(View.VISIBLE);
            showLoading();
        }
    }

    @Override
    protected void onLoadSuccess(JSONObject jsonResult) {
        // If the host activity is finishing, the whole reply is ignored and no view is touched.
        if (!((Activity) context).isFinishing()) {
            if (jsonResult != null) {
                ParserRet rt = ListParser.parseKeywords(jsonResult);
                // Success needs both rc 0 and non-null data. Any other rc is forwarded to the
                // failure hook together with the server message.
                if (rt.mRc == 0 && rt.mData != null) {
                    ArrayList<String> singleList = (ArrayList<String>) rt.mData;
                    // An empty keyword list is reported as failure code -2, and a null reply below
                    // as -1, so the list is emptied in both cases.
                    if (singleList == null || singleList.size() <= 0) {
                        onLoadFailure(-2, null);
                    } else {
                        if (results == null) {
                            results = singleList;
                        } else {
                            // While the flag is still set, this reply belongs to a fresh search
                            // and replaces the old entries instead of being appended. For example,
                            // ["a","b"] followed by a reply of ["c"] gives ["c"].
                            if (searching) {
                                results.clear();
                            }
                            results.addAll(singleList);
                        }
                        // The page counter becomes the keyword count, for example 3 for three
                        // suggestions, so a later non-refresh onLoadStart skips the first-page
                        // loading branch.
                        pageNum = results.size();
                        adapter.setData(results);
                        setItemCount(pageNum);
                    }
                } else {
                    onLoadFailure(rt.mRc, rt.mMessage);
                }
            } else {
                onLoadFailure(-1, null);
            }
            searching = false;
        }
    }

    @Override
    protected void onLoadFailure(int rc, String msg) {
        // Cleared before the finishing check, so the flag is reset even when the activity is
        // closing.
        searching = false;
        if (!((Activity) context).isFinishing()) {
            if (adapter != null) {
                // Setting the count to zero empties the visible list. The empty-view container is
                // hidden so no placeholder remains either.
                adapter.setCount(0);
                adapter.notifyDataSetChanged();
            }
            rootView.findViewById(R.id.cstv_rl_empty).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onLoadMore() {

    }

    @Override
    protected void loadData() {

    }

    /**
     * Positions 1 through results.size() map to results index position - 1; with three results,
     * position 3 selects results.get(2). The chosen keyword is passed to the host's search() and
     * becomes the new query.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // list positions are offset by one header row
        if (position <= results.size()) {
            ((Activity_Search) context).search(results.get(position - 1));
        }
    }

}
