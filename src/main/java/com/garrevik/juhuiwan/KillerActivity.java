/*
 * Lets the player choose the number of players for the killer game with a seek bar whose progress
 * is offset by the stored minimum, and shows how that total splits into pop, killer and police
 * counts. loadSettings reads the bounds and the last count from gameSettings, and each progress
 * change recomputes the split through updateCounts. Start adds up the three shown counts, saves
 * the total if it differs from the stored one, and opens the game.
 */
package com.garrevik.juhuiwan;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garrevik.juhuiwan.listener.DeleteCallback;
import com.garrevik.juhuiwan.d.Navigator;
import com.garrevik.juhuiwan.util.AppConfig;
import com.umeng.analytics.MobclickAgent;

/**
 * 杀人游戏设置页面
 */
public class KillerActivity extends BaseActivity implements View.OnClickListener, DeleteCallback {
	
	DeleteCallback deleteCallback;
	private SeekBar seekBar;
	private int minPlayers;
	private int maxPlayers;
	private TextView totalPlayersText;
	private TextView popNumText;
	private TextView killerNumText;
	private TextView policeNumText;
	private ImageView startButton;
	private ImageView settingBackButton;
	private ImageView settingHelpButton;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		activity = this;
		setContentView(R.layout.killer_home);
		
		seekBar = (SeekBar)this.findViewById(R.id.seekbar_people);
		seekBar.setOnSeekBarChangeListener(new SeekBarListener());
		
		popNumText = (TextView)findViewById(R.id.pop_num);
		killerNumText = (TextView)findViewById(R.id.killer_num);
		policeNumText = (TextView)findViewById(R.id.police_num);
		
		startButton = (ImageView)findViewById(R.id.killer_start);
		startButton.setOnClickListener(this);
		
		totalPlayersText = (TextView)findViewById(R.id.people_num_total);
		
		settingBackButton = (ImageView)findViewById(R.id.killer_setting_back);
		settingBackButton.setOnClickListener(this);
		settingHelpButton = (ImageView)findViewById(R.id.killer_setting_help);
		settingHelpButton.setOnClickListener(this);
		
		loadSettings();
	}
	
	private void loadSettings() {
		minPlayers = gameSettings.getMinPlayers();
		maxPlayers = gameSettings.getMaxPlayers();
		int oldPlayerNums = gameSettings.getPlayerCount();
		
		// Progress is the player count minus minPlayers, so with a minimum of 6 and a stored count
		// of 8 the bar starts at 2; its maximum is maxPlayers minus minPlayers.
		seekBar.setProgress(oldPlayerNums-minPlayers);
		seekBar.setMax(maxPlayers-minPlayers);
		
		updateCounts(oldPlayerNums);
	}
	
	private class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

		private int step = 1;
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// With step 1, the integer division leaves progress unchanged, so progress 4 with
			// minPlayers 6 gives 10 players.
			int currentTotal = Math.round(progress/step)+minPlayers;
			
			updateCounts(currentTotal);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) { }

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// 处理滑动终点
			int currentProgress = seekBar.getProgress();
			// Rounds progress to the nearest multiple of step; with step 1 the value comes back
			// unchanged.
			currentProgress = (currentProgress+step/2)/step;
			currentProgress = currentProgress*step;
			KillerActivity.this.seekBar.setProgress(currentProgress);
		}
		
	}
	
	private void updateCounts(int total) {
		// Killers and police both take getRoleCount(total), and the rest are pop. If it returned 2
		// for 10 players, the split would be 6 pop, 2 killers and 2 police.
		int killerNums = gameSettings.getRoleCount(total);
		int policeNums = gameSettings.getRoleCount(total);
		int popNums = total-killerNums-policeNums;
		
		popNumText.setText(String.valueOf(popNums));
		killerNumText.setText(String.valueOf(killerNums));
		policeNumText.setText(String.valueOf(policeNums));
		totalPlayersText.setText(String.format(getResources().getString(R.string.killer_player_num), total));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.killer_start:
			// 设置游戏人数
			int popNums = Integer.parseInt(popNumText.getText().toString());
			int killerNums = Integer.parseInt(killerNumText.getText().toString());
			int policeNums = Integer.parseInt(policeNumText.getText().toString());
			
			int newNums = popNums+killerNums+policeNums;
			int oldNums = gameSettings.getPlayerCount(); 
			if (newNums != oldNums) {
				gameSettings.setPlayerCount(newNums);
				
				// A changed count also clears useDefaultPlayers; an unchanged count leaves that
				// flag as it was.
				AppConfig.useDefaultPlayers = false;
			}
			
			MobclickAgent.onEvent(activity, "killer_playernum", String.valueOf(newNums));
			
			MobclickAgent.onEvent(activity, "killer_start");
			Navigator.startKillerGame(activity);
			
			break;
		case R.id.killer_setting_back:
			finish();
			break;
		case R.id.killer_setting_help:
			Navigator.openKillerHelp(activity);
			break;
		}
	}


	@Override
	public void onDeleted(View v) {
		
	}

	@Override
	public void onBackPressed() {
		finish();
	}

}
