/*
 * Search screen with one text field and three fragments stacked in the same container, of which
 * showFragment keeps one visible. The home page shows for empty or all-digit input, the real-time
 * page while other text is typed, and the result tabs after a search is submitted. search() fills
 * in the field under suppressSearch so the text watcher does not switch pages, then shows the
 * results, saves the keyword to history and forwards it. onCreate must run initFragments before
 * initListeners, because the watcher and search use the fragment fields.
 */
package tv.miroro.playsdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import tv.miroro.playsdk.R;
import tv.miroro.playsdk.constants.TimedValue;
import tv.miroro.playsdk.search.SearchHistoryManager;
import tv.miroro.playsdk.util.KasUtil;
import tv.miroro.playsdk.widget.ClearEditText;

public class Activity_Search extends FragmentActivity {

    ClearEditText searchEdit;

    public SearchHomeFragment homeFragment;
    public RealTimeSearchFragment realtimeFragment;
    public SearchResultTabFragment tagFragment;

    private ImageView backIcon;
    private String type;
    /**
     * While true, afterTextChanged ignores edits, so the text set inside search() does not switch
     * to the real-time page.
     */
    private boolean suppressSearch = false;
    private TextWatcher textWatcher;

    public void initListeners() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL is included so an Enter key event submits as well as the keyboard's
                // search action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_NULL) {
                    search(searchEdit.getText().toString());
                    return true;
                }
                return false;
            }
        });
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!suppressSearch)
                    if (!s.toString().equals("") && !KasUtil.isAllDigits(s.toString())) {
                        showFragment("search_realtime_tag");
                        if (realtimeFragment != null) {
                            realtimeFragment.search(s.toString());
                        }
                    } else {
                        showFragment("search_homepage_tag");
                    }
            }
        };
        searchEdit.addTextChangedListener(textWatcher);
    }

    private void saveHistory(String keyword) {
        // Stores the keyword with an empty value and the current time as the history entry.
        TimedValue value = new TimedValue();
        value.key = keyword;
        value.value = "";
        value.searchTime = System.currentTimeMillis();
        SearchHistoryManager.updateTable(value);
    }

    @Override
    public void onBackPressed() {
        // From the real-time or result page, back returns to the home page and clears the field
        // instead of closing the screen.
        if (homeFragment != null && homeFragment.isHidden()) {
            showFragment("search_homepage_tag");
            searchEdit.setText("");
        } else {
            super.onBackPressed();
        }
    }

    public void search(String value) {
        suppressSearch = true;
        // An empty keyword only shows a toast. The flag is reset before returning so typing still
        // switches pages.
        if (TextUtils.isEmpty(value)) {
            Toast.makeText(this, R.string.cstv_alert_toast_search_null, Toast.LENGTH_SHORT).show();
            suppressSearch = false;
            return;
        }
        searchEdit.setText(value);
        searchEdit.setSelection(value.length());
        suppressSearch = false;
        KasUtil.hideKeyboard(this);
        showFragment("search_tag");
        saveHistory(value);
        if (tagFragment != null) {
            tagFragment.search(value);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cstv_activity_fragment_searchtitle);
        Intent intent = getIntent();
        type = intent.getStringExtra("type");

        getWindow().setBackgroundDrawable(null);
        initFragments();
        initViews();
        initListeners();
    }

    public void initViews() {
        searchEdit = (ClearEditText) findViewById(R.id.cstv_search_text);
        if (type != null && type.equals("1")) {
            searchEdit.setHint(R.string.cstv_search_room_title);
        } else if (type != null && type.equals("3")) {
            searchEdit.setHint(R.string.cstv_search_video_title);
        }
        searchEdit.setSearchCallback(new ClearEditText.SearchCallback() {
            @Override
            public void onClear() {
                search(searchEdit.getText().toString());
            }
        });
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setDrawable(ContextCompat.getDrawable(this, R.drawable.cstv_login_clear));

        backIcon = (ImageView) findViewById(R.id.cstv_back_icon);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity_Search.this.finish();
            }
        });
    }

    /**
     * Looks up all three fragments by tag. When the target is already visible it returns without
     * committing, so the others are not hidden and the home page is not refreshed. An unknown tag
     * commits an empty transaction.
     */
    protected void showFragment(String tag) {
        Fragment baseHomeFragment = getSupportFragmentManager().findFragmentByTag("search_homepage_tag");
        Fragment baseRealtimeFragment = getSupportFragmentManager().findFragmentByTag("search_realtime_tag");
        Fragment baseTagFragment = getSupportFragmentManager().findFragmentByTag("search_tag");

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (tag.equals("search_homepage_tag")) {
            if (baseHomeFragment == null) {
                transaction.add(R.id.cstv_fl_fragment, homeFragment, "search_homepage_tag");
            } else {
                if (!baseHomeFragment.isHidden())
                    return;
                transaction.show(baseHomeFragment);
            }
            if (baseRealtimeFragment != null)
                transaction.hide(baseRealtimeFragment);
            if (baseTagFragment != null)
                transaction.hide(baseTagFragment);
            // The home page's data is refreshed each time this branch commits, whether the page
            // was just added or shown again.
            homeFragment.refreshData();
        } else if (tag.equals("search_realtime_tag")) {
            if (baseRealtimeFragment == null) {
                transaction.add(R.id.cstv_fl_fragment, realtimeFragment, "search_realtime_tag");
            } else {
                if (!baseRealtimeFragment.isHidden())
                    return;
                transaction.show(baseRealtimeFragment);
            }
            if (baseHomeFragment != null)
                transaction.hide(baseHomeFragment);
            if (baseTagFragment != null)
                transaction.hide(baseTagFragment);
        } else if (tag.equals("search_tag")) {
            if (baseTagFragment == null) {
                transaction.add(R.id.cstv_fl_fragment, tagFragment, "search_tag");
            } else {
                if (!baseTagFragment.isHidden())
                    return;
                transaction.show(baseTagFragment);
            }
            if (baseHomeFragment != null)
                transaction.hide(baseHomeFragment);
            if (baseRealtimeFragment != null)
                transaction.hide(baseRealtimeFragment);
        }

        transaction.commitAllowingStateLoss();
    }


    protected void initFragments() {
        // When the home fragment was restored, the other two are taken from the fragment manager
        // as well, so no duplicate fragments are added.
        Fragment restoredHome = getSupportFragmentManager().findFragmentByTag("search_homepage_tag");
        if (restoredHome != null) {
            homeFragment = (SearchHomeFragment) restoredHome;
            realtimeFragment = (RealTimeSearchFragment) getSupportFragmentManager().findFragmentByTag("search_realtime_tag");
            tagFragment = (SearchResultTabFragment) getSupportFragmentManager().findFragmentByTag("search_tag");
            return;
        }
        homeFragment = SearchHomeFragment.newInstance();
        realtimeFragment = RealTimeSearchFragment.newInstance();
        tagFragment = SearchResultTabFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();

        transaction.add(R.id.cstv_fl_fragment, homeFragment, "search_homepage_tag");
        transaction.add(R.id.cstv_fl_fragment, realtimeFragment, "search_realtime_tag");
        transaction.add(R.id.cstv_fl_fragment, tagFragment, "search_tag");

        // The first screen shows only the home page, with the other two added but hidden.
        transaction.show(homeFragment);
        transaction.hide(realtimeFragment);
        transaction.hide(tagFragment);

        transaction.commitAllowingStateLoss();
    }

    public String getType() {
        return type;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
    }
}
