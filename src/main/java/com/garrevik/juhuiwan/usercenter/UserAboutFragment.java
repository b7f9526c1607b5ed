/*
 * Shows the about screen: a fixed version label, a homepage link, buttons that pass fixed group
 * and account strings to EnvUtils.copy, and a hidden markdown panel revealed by repeated taps on
 * the version label. The tap count lives in a field that is reset each time the view is created.
 * Analytics page tracking starts in onResume and ends in onPause.
 */
package com.garrevik.juhuiwan.usercenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.base.utils.EnvUtils;
import com.garrevik.juhuiwan.base.widgets.CommonTitleBar;
import com.umeng.analytics.MobclickAgent;

import us.feras.mdv.MarkdownView;

/**
 * 关于界面
 */
public class UserAboutFragment extends Fragment {
    @Bind(R.id.version_name_text) TextView mVersName;
    @Bind(R.id.easteregg) MarkdownView mEasterEggView;
    @Bind(R.id.title_wrap) CommonTitleBar mTitlebar;
    private int clickCount;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_about, container, false);
        ButterKnife.bind(this,root);
        // The version label is set from a literal string.
        mVersName.setText("3.4.1.0");
        mEasterEggView.setVisibility(View.GONE);
        // The tap counter restarts whenever the view is recreated, so taps made before recreation
        // do not count toward the reveal.
        clickCount=0;
        mTitlebar.setListener(new CommonTitleBar.TitlebarClickListener() {
            @Override
            public void onCloseBtnClicked() {
                // The title bar's close button finishes the whole hosting activity.
                getActivity().finish();
            }
        });
        return root;
    }
    @OnClick(R.id.homepage_url_text)
    void onHomePageClicked(View view) {
        // A VIEW intent carrying the homepage URL lets the system choose an app to open the link.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse("http://homepage.example");
        intent.setData(content_url);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.qq_groupid_text)
    void onQQGroupClicked(View view) {
        EnvUtils.copy("100000000", getActivity());
    }

    @OnClick(R.id.wechat_account_text)
    void onWechatClicked(View view) {
        EnvUtils.copy("example_account", getActivity());
    }
    // 连续点击版本号超过10次后显示彩蛋
    @OnClick(R.id.version_name_text) void onVersionClicked(View view){
        // Taps 1 to 11 raise the count from 0 to 11, and tap 12 sees 11 > 10 and reveals the
        // panel. The count then returns to 0, so another twelve taps are needed to run the reveal
        // again.
        if(clickCount>10){
            clickCount=0;
            Answers.getInstance().logCustom(new CustomEvent("about_egg_page"));
            mEasterEggView.setVisibility(View.VISIBLE);
            // The markdown is loaded from the app's bundled assets.
            mEasterEggView.loadMarkdownFile("file:///android_asset/staff.md");
            // The panel bounces in over 600 milliseconds.
            YoYo.with(Techniques.BounceIn).duration(600).playOn(mEasterEggView);
        }else{
            clickCount++;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This ends the analytics page that onResume started.
        MobclickAgent.onPageEnd("about_page");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("about_page");
    }
}
