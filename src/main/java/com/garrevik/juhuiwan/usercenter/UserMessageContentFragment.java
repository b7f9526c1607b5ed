/*
 * Shows one message on a plain screen. onCreateView inflates the layout and binds the views. It
 * then reads a title and a Markdown body from the arguments Bundle and renders them. The title
 * bar's close button pops the back stack. onResume and onPause mark the start and end of an
 * analytics page named "message_detail_page".
 */
package com.garrevik.juhuiwan.usercenter;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.base.widgets.CommonTitleBar;
import com.umeng.analytics.MobclickAgent;

import us.feras.mdv.MarkdownView;

public class UserMessageContentFragment extends Fragment {

    /**
     * Key strings for the arguments Bundle. Whoever creates this fragment must put the title and
     * Markdown text under these keys before it is shown.
     */
    public static String title = "title";
    public static String content = "content";

    @Bind(R.id.message_content_title)
    TextView messageTitle;

    @Bind(R.id.message_content_content)
    MarkdownView messageContent;

    @Bind(R.id.title_wrap)
    CommonTitleBar mTitlebar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_message_content, container, false);
        ButterKnife.bind(this, rootView);

        Bundle data = getArguments();

        // The background is set to white before loading, so the rendered Markdown shows on white.
        messageContent.setBackgroundColor(Color.WHITE);
        // The body is loaded as Markdown text rather than as a URL. It is read from the arguments
        // under the content key.
        messageContent.loadMarkdown(data.getString(content));

        messageTitle.setText(data.getString(title));

        mTitlebar.setListener(new CommonTitleBar.TitlebarClickListener() {
            @Override
            public void onCloseBtnClicked() {
                // Closing pops this fragment off the fragment manager's back stack. The activity
                // is not finished.
                getFragmentManager().popBackStack();
            }
        });

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPageEnd here pairs with onPageStart in onResume. Each visible period is reported under
        // the same page name.
        MobclickAgent.onPageEnd("message_detail_page");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("message_detail_page");
    }
}
