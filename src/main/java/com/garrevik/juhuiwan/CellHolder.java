package com.garrevik.juhuiwan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one player cell of the spy board.
 */
class CellHolder {
	int index;
	ImageView photo;
	View cover;
	ImageView resultIcon;
	TextView indexText;
}
