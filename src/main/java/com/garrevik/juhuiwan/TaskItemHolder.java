package com.garrevik.juhuiwan;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one daily-task row.
 */
class TaskItemHolder {
	TextView nameText;
	TextView coinText;
	ImageView statusIcon;
}
