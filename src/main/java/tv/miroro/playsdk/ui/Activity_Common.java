/*
 * Title-bar screen that hosts a RoomListFragment. onCreate reads the "roomid" and "type" extras
 * before setContentView and initViews, and initViews uses them for the title, the search launch
 * and the fragment. Type "1" titles the page as a room list and type "3" as a video list. The
 * search icon appears only when the library config's "search" option unboxes to true.
 */
package tv.miroro.playsdk.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import tv.miroro.playsdk.R;
import tv.miroro.playsdk.util.KasUtil;
import tv.miroro.playsdk.util.Logger;
import tv.miroro.playsdklib.MiroRoTVLib;

/**
 * 列表页
 *
 */
public class Activity_Common extends FragmentActivity {

    private TextView titleView;
    private ImageView backIcon;
    private ImageView searchIcon;
    private String roomId;
    protected Context context = null;

    private String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        Logger.info("Activity_Common", "onCreate <-----");
        super.onCreate(savedInstanceState);
        // Clears the fullscreen flag so the status bar shows above the title bar.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        context = this;
        Intent intent = getIntent();
        roomId = intent.getStringExtra("roomid");
        type = intent.getStringExtra("type");

        setContentView(R.layout.cstv_activity_fragment_withtittle);
        initViews();

        Logger.info("Activity_Common", "onCreate ----->");
    }

    @Override
    protected void onResume() {
        Logger.debug("Activity_Common", "onResume <----");
        super.onResume();
        Logger.debug("Activity_Common", "onResume ---->");
    }

    @Override
    protected void onPause() {
        Logger.debug("Activity_Common", "onPause <----");
        super.onPause();
        Logger.debug("Activity_Common", "onPause ---->");
    }

    @Override
    protected void onDestroy() {
        Logger.debug("Activity_Common", "onDestroy()<---");
        super.onDestroy();
        Logger.debug("Activity_Common", "onDestroy()--->");
    }

    protected void initViews() {

        titleView = (TextView) findViewById(R.id.cstv_tittle_name);
        String title = null;
        if (type != null) {
            if (type.equals("1")) {
                title = getString(R.string.cstv_cs_str_roomlist);
            } else if (type.equals("3")) {
                title = getString(R.string.cstv_cs_str_videolist);
            }
        }

        // Any type other than "1" or "3", or a null type, leaves title null, so the title text is
        // blank.
        titleView.setText(title);

        backIcon = (ImageView) findViewById(R.id.cstv_back_icon);
        backIcon.setVisibility(View.VISIBLE);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving through the back icon reports RESULT_CANCELED to the caller.
                Activity_Common.this.setResult(RESULT_CANCELED);
                Activity_Common.this.finish();
            }
        });


        searchIcon = (ImageView) findViewById(R.id.cstv_search_icon);
        searchIcon.setVisibility(View.VISIBLE);
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KasUtil.startSearchActivity(context, type);
            }
        });
        Object obj = MiroRoTVLib.instance().mConfigParam.getOption("search");
        boolean isOpenSearch = KasUtil.unboxBoolean(obj);
        // This overrides the VISIBLE set above, so the config option alone decides whether the
        // icon shows.
        searchIcon.setVisibility(isOpenSearch ? View.VISIBLE : View.GONE);


        // After a recreation the fragment manager restores the existing fragment, so a new one is
        // added only when the container is empty.
        if (getSupportFragmentManager().findFragmentById(R.id.cstv_fl_fragment) == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            transaction.add(R.id.cstv_fl_fragment, RoomListFragment.newInstance(roomId, type));

            transaction.commitAllowingStateLoss();
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("Activity_Common", "onActivityResult");
    }


}
