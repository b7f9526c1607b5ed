/*
 * Shows one rule page chosen by the rule type held in settings. Types 1, 2 and 3 each set their
 * own title and body strings on the two text views. The nav-bar back button and the system back
 * key both leave through Navigator.closeRule.
 */
package com.garrevik.juhuiwan;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garrevik.juhuiwan.d.Navigator;

public class GameHelpRuleActivity extends BaseActivity
        implements View.OnClickListener {
    TextView titleText;
    TextView contentText;
    
    @Override
    public void onBackPressed() {
        Navigator.closeRule(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.nav_bar_back_button:
            Navigator.closeRule(this);
            break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The layout must be set before the findViewById calls below, or they would find no views.
        setContentView(R.layout.fool_rule_detail);
        
        findViewById(R.id.nav_bar_back_button)
                    .setOnClickListener(this);
        
        titleText = (TextView) findViewById(R.id.rule_title);
        contentText = (TextView) findViewById(R.id.rule_text);
        
        String desc = "";
        String title = "";
        // A rule type other than 1, 2 or 3 matches no case, so both views keep what the layout
        // gives them; the empty defaults above are never set on the views.
        switch (settings.getRuleType()) {
        case 1:
            title = getResources().getString(
                    R.string.rule_title);
            desc = getResources().getString(
                    R.string.rule_detail);
            titleText.setText(title);
            contentText.setText(desc);
            break;
        case 2:
            title = getResources().getString(
                    R.string.rule_title_ex);
            desc = getResources().getString(
                    R.string.rule_detail_ex);
            titleText.setText(title);
            contentText.setText(desc);
            break;
        case 3:
            title = getResources().getString(
                    R.string.rule_upgrade_title);
            desc = getResources().getString(
                    R.string.rule_upgrade_desc);
            titleText.setText(title);
            contentText.setText(desc);
            break;
        }
    }
}
