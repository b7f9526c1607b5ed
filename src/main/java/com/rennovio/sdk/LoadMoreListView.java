/*
 * A ListView that asks a listener for the next page when the user scrolls to the end, and shows a
 * spinner in a footer while the listener reports it is loading. The list registers itself as its
 * own scroll listener and forwards every event to the listener stored by setOnScrollListener.
 * After a request fires, the loading flag blocks further requests until finishLoading is called,
 * and hasMore = false stops requests until finishLoading(true).
 */
package com.rennovio.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    private RelativeLayout footer;
    private ProgressBar progressBar;

    public LoadMoreListView(Context context) {
		super(context);
		init(context);
	}
    
    public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
 
    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
    
    private void hideProgress() {
    	progressBar.setVisibility(View.GONE);
    }
 
	private void init(Context context) {
    	
    	footer = new RelativeLayout(context);
    	footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
    	
        progressBar = new ProgressBar(context);
        // 32 dp spinner with 3 dp padding; at density 2.0 that is 64 px and 6 px.
        int size = Math.round(32.0f * context.getResources().getDisplayMetrics().density);
        int padding = Math.round(3.0f * context.getResources().getDisplayMetrics().density);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar.setPadding(padding, padding, padding, padding);
        progressBar.setLayoutParams(lp);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.GONE);
        
        footer.addView(progressBar);
        
        // Calls super directly because this class overrides setOnScrollListener to store only the
        // caller's listener.
        super.setOnScrollListener(this);
    }
     
    private OnLoadMoreListener loadMoreListener;
 
    public static interface OnLoadMoreListener {
    	/**
    	 * @return true:正在处理, false:不处理
    	 */
    	public boolean onLoadMore();
    }
 
    public final void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
    	this.loadMoreListener = loadMoreListener;
    }
    
    /**
     * 你可以调用这个方法来通知加载完毕
     * @param hasMore 是否还有更多数据可以加载
     */
    public final void finishLoading(boolean hasMore) {
    	// Also hides the spinner, whatever the value of hasMore.
    	loading = false;
    	this.hasMore = hasMore;
    	hideProgress();
    }
     
    private boolean loading = false;
    private boolean hasMore = true;
    
    @Override
    public void setAdapter(ListAdapter adapter) {
    	// The footer is added only once, however often setAdapter runs, and it cannot be selected.
    	// It is added before super.setAdapter so the list wraps the adapter and includes it.
    	if (getFooterViewsCount() == 0) {
    		addFooterView(footer, null, false);
    	}
    	super.setAdapter(adapter);
    }
 
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    	if (scrollListener != null) {
    		scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
    	if (loadMoreListener != null) {
    		// When every row fits on screen (the footer counts in totalItemCount), no scrolling is
    		// possible, so the spinner is hidden and no load is triggered.
    		if (visibleItemCount == totalItemCount) {
    			hideProgress();
    			return;
    		}
            
            // The end is reached when the last visible row is the last row: with first 10, visible
            // 8 and total 18, 10 + 8 >= 18.
            boolean loadMore = totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount);
            
            // Requiring a non-idle scroll state keeps onScroll calls caused by layout alone from
            // triggering a load.
            if(hasMore && !loading && loadMore && scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            	// Set before calling the listener so a nested onScroll cannot fire a second
            	// request. The flag stays set even when the listener returns false, until
            	// finishLoading is called.
            	loading = true;
            	Log.i(LoadMoreListView.class.getSimpleName(), "onLoadMore");
            	boolean taken = loadMoreListener != null ? loadMoreListener.onLoadMore() : false;
            
            	if(taken) {
                	progressBar.setVisibility(View.VISIBLE);
                } 
            }
    	}
     }
 
    private AbsListView.OnScrollListener scrollListener;
    /**
     * Starts at 0, which equals SCROLL_STATE_IDLE, so no load fires before the first real scroll.
     */
    private int scrollState;
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    	this.scrollState = scrollState;
    	if (scrollListener != null) {
    		scrollListener.onScrollStateChanged(view, scrollState);
		}
    }
    
    /**
     * 你可以调用这个方法来添加滚动监听器
     * 内部滚动监听器会和你的监听器一起调用
     * 将等你的方法调用完后它才开始检测用户是否滚动到了底部
     */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
    	// Only replaces the forwarded listener; the internal listener set in init stays
    	// registered.
    	this.scrollListener = l;
    }
}
