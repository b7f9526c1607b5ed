/*
 * Runs a keyword search and shows the results as pages of a ViewPager, one page per result range.
 * search skips a keyword equal to the current one and sends the request. searchHandler drops the
 * old pages when the request starts. On success it parses panels into mDataList and range titles
 * into mTitleArray, and builds one fragment per title; the host Activity_Search's type decides
 * which ranges become titles. setupPager installs a fresh adapter over the same lists and shows
 * the tab strip only when there is more than one title. When there are no pages, showEmpty
 * replaces the pager with a message and an icon chosen from its text.
 */
package tv.miroro.playsdk.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;

import tv.miroro.playsdk.R;
import tv.miroro.playsdk.bus.EventBusHolder;
import tv.miroro.playsdk.constants.VideoInfo;
import tv.miroro.playsdk.constants.Feed;
import tv.miroro.playsdk.parser.ListParser;
import tv.miroro.playsdk.util.KasUtil;
import tv.miroro.playsdk.util.Logger;
import tv.miroro.playsdk.widget.MyLoadingImageView;
import tv.miroro.playsdk.widget.psts.PagerSlidingTabStrip;
import tv.miroro.playsdklib.MiroRoTVLib;
import tv.miroro.playsdklib.constants.OkHttpHandler;
import tv.miroro.playsdklib.constants.ParserRet;

/**
 * 搜索结果页
 * 搜索结果页面，ViewPager结构，其中按分类分为视频和直播
 */
public class SearchResultTabFragment extends Fragment implements ViewPager.OnPageChangeListener {

    private Context mContext;
    private View mRootView;
    RelativeLayout mEmptyLayout;
    RelativeLayout mEmptyTopLayout;
    MyLoadingImageView mLoadingView;
    ImageView mEmptyImage;
    TextView mEmptyText;
    private ViewPager mViewPager;
    private SearchPagerAdapter mPagerAdapter;
    private PagerSlidingTabStrip mTabStrip;
    /**
     * Updated only by onPageSelected.
     */
    private int mCurrentPosition = 0;
    private ArrayList<Feed> mDataList;
    /**
     * Shared by reference with SearchPagerAdapter, so clearing it in the handler also empties the
     * adapter's pages.
     */
    private ArrayList<BaseListFragment> mFragmentList;
    /**
     * Maps keys 0..n-1 to tab titles; the adapter reads titles by index through valueAt.
     */
    private SparseArray<VideoInfo> mTitleArray;
    /**
     * Last requested keyword; a repeat is ignored, and onFailure resets it to "" so the same word
     * can be sent again.
     */
    public String mKeyword = "";

    public static SearchResultTabFragment newInstance() {
        SearchResultTabFragment fragment = new SearchResultTabFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // Registered here and unregistered in onDestroy.
        EventBusHolder.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.cstv_view_search_tab, null);
        initViews(mRootView);
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHolder.unregister(this);
    }


    private void initViews(View view) {
        mEmptyText = (TextView) view.findViewById(R.id.cstv_tv_empty);
        mEmptyLayout = (RelativeLayout) view.findViewById(R.id.cstv_rl_empty);
        mEmptyTopLayout = (RelativeLayout) view.findViewById(R.id.cstv_rl_empty_top);
        mEmptyImage = (ImageView) view.findViewById(R.id.cstv_iv_empty);
        mLoadingView = (MyLoadingImageView) view.findViewById(R.id.cstv_iv_loading);
        mTabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.cstv_tabs);
        mViewPager = (ViewPager) view.findViewById(R.id.cstv_viewpager);
        // Created only when null, so a rebuilt view keeps lists that the handler and adapter
        // already hold.
        if (mFragmentList == null) {
            mFragmentList = new ArrayList();
        }
        if (mTitleArray == null) {
            mTitleArray = new SparseArray();
        }
        if (mDataList == null) {
            mDataList = new ArrayList();
        }
        // Keeps up to four pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(4);
    }

    private void setupPager(int count) {
        mEmptyLayout.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);
        // A new adapter each time, over the same two lists; its fields start null, so its setters
        // clear nothing here.
        mPagerAdapter = new SearchPagerAdapter(getChildFragmentManager(), mFragmentList, mTitleArray);
        mViewPager.setAdapter(mPagerAdapter);
        // count is the title count: with one title, or none in the fallback case, the strip stays
        // hidden.
        if (count > 1) {
            mTabStrip.setViewPager(mViewPager);
            mTabStrip.setOnPageChangeListener(this);
            mTabStrip.setVisibility(View.VISIBLE);
            mTabStrip.setSelectItem(0);
        } else {
            mTabStrip.setVisibility(View.GONE);
        }
        if (mFragmentList != null && mFragmentList.size() > 0) {
            mViewPager.setCurrentItem(0);
        }
    }

    /**
     * 进行搜索
     *
     * @param keyword
     */
    public void search(String keyword) {
        if (KasUtil.isNetworkAvailable()) {
            // TextUtils.equals handles nulls; a keyword equal to mKeyword sends no new request.
            if (!TextUtils.equals(mKeyword, keyword)) {
                mKeyword = keyword;
                MiroRoTVLib.instance().getSearchResult(searchHandler, keyword);
            }
        } else {
            // Offline, only the message changes; mKeyword keeps its old value.
            showEmpty(getString(R.string.cstv_s_no_available_network));
        }
    }

    private OkHttpHandler searchHandler = new OkHttpHandler() {
        @Override
        public void onStart() {
            if (!((Activity) mContext).isFinishing()) {
                // Old pages are cleared and the adapter notified before the pager is hidden and
                // the loading state shown.
                if (mFragmentList != null && mPagerAdapter != null) {
                    mFragmentList.clear();
                    mPagerAdapter.notifyDataSetChanged();
                }
                mViewPager.setVisibility(View.GONE);
                mTabStrip.setVisibility(View.GONE);
                showLoading();
            }
        }

        @Override
        public void onSuccess(JSONObject response) {
            if (!((Activity) mContext).isFinishing()) {
                if (response != null) {
                    ParserRet ret = ListParser.parsePanels(response);
                    if (mDataList == null) {
                        mDataList = new ArrayList<Feed>();
                    }
                    mDataList.clear();
                    // mDataList is replaced by the parser's list, which may be null; the checks
                    // below handle that case.
                    mDataList = (ArrayList<Feed>) ret.mData;
                    // Needs rc 0, a non-empty panel list and a range array in mData2; anything
                    // else shows the no-data message.
                    if (ret.mRc == 0 && mDataList != null && mDataList.size() > 0 && ret.mData2 != null) {
                        if (mFragmentList == null) {
                            mFragmentList = new ArrayList<BaseListFragment>();
                        }
                        mFragmentList.clear();
                        if (mTitleArray == null) {
                            mTitleArray = new SparseArray<VideoInfo>();
                        }
                        mTitleArray.clear();
                        //区分视频和直播
                        boolean isVideos;
                        int index = 0;
                        // For type "1", every range with a positive type is kept except the one
                        // titled cstv_video, renumbered from 0 in order; e.g. ranges A, video, B
                        // become keys 0 and 1.
                        if (((Activity_Search) getActivity()).getType().equals("1")) {

                            SparseArray<VideoInfo> rangeList = (SparseArray<VideoInfo>) ret.mData2;
                            // rangeList.get(i) looks up by key i, not by index.
                            for (int i = 0; i < rangeList.size(); i++) {
                                VideoInfo item = rangeList.get(i);
                                if (KasUtil.toInt(item.type) > 0 && !item.name.equals(getString(R.string.cstv_video))) {
                                    mTitleArray.append(index, item);
                                    index++;
                                }
                            }
                            isVideos = false;
                        } else {
                            //处理直播模块的直播/视频分类
                            SparseArray<VideoInfo> rangeList = (SparseArray<VideoInfo>) ret.mData2;
                            for (int i = 0; i < rangeList.size(); i++) {

                                VideoInfo item = rangeList.get(i);
                                if (KasUtil.toInt(item.type) > 0 && item.name.equals(getString(R.string.cstv_video))) {
                                    mTitleArray.append(0, item);
                                }
                            }

                            isVideos = true;
                        }
                        //处理标签类型
                        index = mTitleArray.size();
                        Logger.setEnabled(true);
                        for (int i = 0; i < index; i++) {
                            VideoInfo item = mTitleArray.get(i);
                            // A negative type gets a list page over all panels; any other type
                            // gets a RoomListFragment built from the range's targetKey, type and
                            // totalCount.
                            if (KasUtil.toInt(item.type) < 0) {
                                SearchResultListFragment fragment = SearchResultListFragment.newInstance(mDataList);
                                mFragmentList.add(fragment);
                            } else {
                                RoomListFragment fragment = RoomListFragment.newInstance(item.targetKey, item.type, item.totalCount);
                                mFragmentList.add(fragment);
                            }
                        }

                        // Fallback for the type "1" path when no titles were kept: if the first
                        // panel's first video is named cstv_relative_live, one list page shows all
                        // panels, and setupPager(0) hides the tabs.
                        if (index == 0 && mDataList != null && mDataList.size() > 0 && !isVideos) {
                            String title = "";
                            if (mDataList.get(0).videos != null && mDataList.get(0).videos.size() > 0) {
                                title = mDataList.get(0).videos.get(0).name;
                            }
                            if (getString(R.string.cstv_relative_live).equals(title)) {
                                SearchResultListFragment fragment = SearchResultListFragment.newInstance(mDataList);
                                mFragmentList.add(fragment);
                            }
                        }
                        // Having titles is not enough; at least one page must have been built, or
                        // the no-data message shows.
                        if (mFragmentList.size() > 0) {
                            setupPager(index);
                        } else {
                            showEmpty(getString(R.string.cstv_str_nodata));
                        }
                    } else {
                        showEmpty(getString(R.string.cstv_str_nodata));
                    }
                } else {
                    showEmpty(getString(R.string.cstv_str_nodata));
                }
            }
        }

        @Override
        public void onFailure(int errCode, String errString) {
            // Cleared before the finishing check, so retrying the same keyword always goes
            // through.
            mKeyword = "";
            if (!((Activity) mContext).isFinishing()) {
                showEmpty(getString(R.string.cstv_str_nodata));
            }
        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Records the selection and moves the pager to it.
        mCurrentPosition = position;
        mViewPager.setCurrentItem(mCurrentPosition);
        Logger.debug("View_Search", "the position is " + position);
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The empty layout doubles as the loading screen: the spinner shows while the image and text
     * are hidden.
     */
    public void showLoading() {
        mEmptyLayout.setVisibility(View.VISIBLE);

        if (mLoadingView != null) {
            mEmptyImage.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);
            mEmptyText.setText(getString(R.string.cstv_str_dialog_loading_content));
            mEmptyText.setVisibility(View.GONE);
        }
    }

    protected void showEmpty(String text) {
        mViewPager.setVisibility(View.GONE);
        mTabStrip.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.VISIBLE);
        updateEmptyState(text);


    }

    /**
     * A null text falls back to cstv_str_nodata. The icon comes from comparing the text with
     * string resources: no network gives the no-wifi icon, the no-data family gives the no-video
     * icon, login messages give the no-login icon, and anything else gives the unknown icon. The
     * text is also stored as the image's tag.
     */
    public void updateEmptyState(String text) {
        // Without a loading view nothing changes, not even the text.
        if (mLoadingView == null) {
            return;
        }

        if (text == null) {
            text = mContext.getString(R.string.cstv_str_nodata);
        }
        if (text != null) {
            mEmptyText.setText(text);
            if (text.equals(mContext.getString(R.string.cstv_s_no_available_network))) {
                mEmptyImage.setImageResource(R.drawable.cstv_no_wifi_busy_icon);
            } else if (text.equals(mContext.getString(R.string.cstv_str_nodata)) ||
                    text.equals(mContext.getString(R.string.cstv_str_nohistory)) ||
                    text.equals(mContext.getString(R.string.cstv_str_nolive)) ||
                    text.equals(mContext.getString(R.string.cstv_str_nosubscribe)) ||
                    text.equals(mContext.getString(R.string.cstv_str_nosearch))) {
                mEmptyImage.setClickable(true);
                mEmptyImage.setImageResource(R.drawable.cstv_no_video_icon);
            } else if (text.equals(mContext.getString(R.string.cstv_str_inbox_login_notify)) ||
                    text.equals(mContext.getString(R.string.cstv_push_login)) ||
                    text.equals(mContext.getString(R.string.cstv_str_login_timeout))) {
                mEmptyImage.setImageResource(R.drawable.cstv_no_login_icon);
                mEmptyImage.setClickable(true);
            } else {
                mEmptyImage.setImageResource(R.drawable.cstv_unknow_icon);
                mEmptyImage.setClickable(true);
            }
            mEmptyImage.setTag(text);
        }

        mEmptyText.setVisibility(View.VISIBLE);
        mEmptyImage.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
    }

    class SearchPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The outer fragment's own lists, held by reference rather than copied.
         */
        private ArrayList<BaseListFragment> fragments;
        private SparseArray<VideoInfo> titles;

        public SearchPagerAdapter(FragmentManager fm, ArrayList<BaseListFragment> fragments, SparseArray<VideoInfo> titles) {
            super(fm);
            setFragments(fragments);
            setTitles(titles);
        }


        /**
         * Clears any list it held before, which, being shared, would also empty the outer list;
         * only the constructor calls it here, when the field is still null.
         */
        public void setFragments(ArrayList<BaseListFragment> fragments) {
            if (this.fragments != null) {
                this.fragments.clear();
            }
            this.fragments = fragments;
        }

        public void setTitles(SparseArray<VideoInfo> titles) {
            if (this.titles != null) {
                this.titles.clear();
            }
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads by index; a position past the titles gives "", as in the fallback with one
            // page and no titles.
            if (titles != null && titles.size() > position) {
                return titles.valueAt(position).name;
            } else {
                return "";
            }
        }

        @Override
        public int getCount() {
            // The page count follows the fragments, not the titles.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
