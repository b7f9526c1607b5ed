/*
 * Shows a list of three rule topics. Tapping one saves its number, 1 to 3, as the rule type in
 * settings and opens the rule screen. Both the nav-bar back button and the system back key leave
 * through Navigator.goBack.
 */
package com.garrevik.juhuiwan;

import android.os.Bundle;
import android.view.View;

import com.garrevik.juhuiwan.d.Navigator;

public class GameHelpListActivity extends BaseActivity
        implements View.OnClickListener {
    
    @Override
    public void onBackPressed() {
        Navigator.goBack(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.nav_bar_back_button:
            Navigator.goBack(this);
            break;
        case R.id.type_list_one:
            // The topic travels through settings rather than the intent, so it is stored before
            // openRule runs.
            settings.setRuleType(1);
            Navigator.openRule(this);
            break;
        case R.id.type_list_two:
            settings.setRuleType(2);
            Navigator.openRule(this);
            break;
        case R.id.type_list_three:
            settings.setRuleType(3);
            Navigator.openRule(this);
            break;
        }
    }    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.fool_rule_list);
        
        findViewById(R.id.nav_bar_back_button)
                    .setOnClickListener(this);
        findViewById(R.id.type_list_one)
                    .setOnClickListener(this);
        findViewById(R.id.type_list_two)
                    .setOnClickListener(this);
        findViewById(R.id.type_list_three)
                    .setOnClickListener(this);
    }
}
