/*
 * Supplies the four home pages by position: the game list, the web-game page, an empty
 * placeholder, and the user center. Page indices match MainActivity's tab clicks for 0, 1 and 3;
 * the live tab opens a separate screen, so page 2 is reached only by paging.
 */
package com.garrevik.juhuiwan.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garrevik.juhuiwan.gamecenter.GameFragment;
import com.garrevik.juhuiwan.gamecenter.WebGameFragment;
import com.garrevik.juhuiwan.usercenter.UserFragment;

public class MainViewPagerAdapter extends FragmentPagerAdapter {

    public MainViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        // FragmentPagerAdapter calls getItem only when its FragmentManager holds no fragment for
        // that position, so each call builds a fresh instance. Empty argument bundles mean
        // getArguments is never null.
        Fragment fragment = null;
        if (position == 0) {//游戏
            fragment = new GameFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
        } else if (position == 1) {//h5游戏
            fragment = new WebGameFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
        } else if (position == 2) {//直播
            fragment = new Fragment();
        } else {//我的tab
            fragment = new UserFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // The count must stay in step with the branches above and with the tab indices in
        // MainActivity.
        return 4;
    }
}
