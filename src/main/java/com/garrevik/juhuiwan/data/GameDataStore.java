/*
 * Parses the online_games string array, splitting each row on the pipe character, and turns the
 * rows into three results: titles keyed by list position, one shared icon per position, and
 * download items. Each loader re-reads the array, so position i in every result refers to row i of
 * the same resource.
 */
package com.garrevik.juhuiwan.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.object.GameItem;
import com.garrevik.juhuiwan.util.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * The partner games (res/values arrays: "title|package|file|size"), downloaded from the older
 * server's /games/ folder.
 */
public class GameDataStore {
	private static String[][] games(Context context) {
		String[] rows = context.getResources().getStringArray(R.array.online_games);
		String[][] games = new String[rows.length][];
		// The pipe is escaped because split takes a regex. A row with fewer than four fields makes
		// loadItems fail with an index error.
		for (int i = 0; i < rows.length; i++)
			games[i] = rows[i].split("\\|");
		return games;
	}

	public static SparseArray<String> loadTitles(Context context) {
		SparseArray<String> titles = new SparseArray<String>();
		String[][] games = games(context);
		for (int i = 0; i < games.length; i++)
			titles.put(i, games[i][0]);
		return titles;
	}

	public static SparseArray<Bitmap> loadIcons(Context context) {
		SparseArray<Bitmap> icons = new SparseArray<Bitmap>();
		// One decoded bitmap is shared by every position, not one per game.
		Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.online_game_icon);
		for (int i = 0; i < games(context).length; i++)
			icons.put(i, icon);
		return icons;
	}

	public static List<GameItem> loadItems(Context context) {
		List<GameItem> items = new ArrayList<GameItem>();
		for (String[] game : games(context)) {
			GameItem item = new GameItem();
			item.packageName = game[1];
			item.fileName = game[2];
			// For example, file a.apk gives serverUrl() followed by /games/a.apk.
			item.url = Constants.serverUrl() + "/games/" + game[2];
			// The size field must be plain decimal digits; anything else throws
			// NumberFormatException and no list is returned.
			item.size = Long.parseLong(game[3]);
			items.add(item);
		}
		return items;
	}
}
