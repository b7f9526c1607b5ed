/*
 * Wraps a KasViewPager that each constructor creates and adds as its only child, passing
 * setCurrentItem and getAdapter through to it. setCurrentItem also calls notifyPageSelected with
 * the same index after the inner pager has moved.
 */
package tv.miroro.playsdk.widget.photoview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import tv.miroro.playsdk.widget.KasViewPager;

public class PhotoViewPager extends RelativeLayout implements ViewPager.OnPageChangeListener {

    private boolean flag = false;
    private KasViewPager viewPager;

    /**
     * Each constructor builds the inner pager from the given context and adds it with default
     * layout params.
     */
    public PhotoViewPager(Context context) {
        super(context);
        viewPager = new KasViewPager(context);
        addView(viewPager);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new KasViewPager(context);
        addView(viewPager);
    }

    public PhotoViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        viewPager = new KasViewPager(context);
        addView(viewPager);
    }



    /**
     * The index reaches notifyPageSelected exactly as passed, not clamped to the adapter's range.
     */
    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
        notifyPageSelected(item);
    }

    public PagerAdapter getAdapter(){
        return viewPager.getAdapter();
    }




    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {



    }

    @Override
    public void onPageSelected(int position) {
    }

    public void notifyPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
