/*
 * Lists the activity's allWords as rows showing the spy word and the normal word, each with a
 * delete icon. Clicking delete calls the static deleteWord with the row's position, removes the
 * same index from allWords and then redraws the list.
 */
package com.garrevik.juhuiwan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.juhuiwan.e.WordInfo;

/**
 * The own word pairs, each with a delete button.
 */
public class WordsAdapter extends BaseAdapter {
	private final SpyMyWordsActivity activity;

	WordsAdapter(SpyMyWordsActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.allWords.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.allWords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.spy_myword_item, parent, false);
		}
		WordInfo word = (WordInfo) getItem(position);
		((TextView) convertView.findViewById(R.id.myword_spy)).setText(word.spyWord);
		((TextView) convertView.findViewById(R.id.myword_normal)).setText(word.normalWord);
		ImageView delete = (ImageView) convertView.findViewById(R.id.myword_delete);
		// A new listener is set on every bind, so the click captures this binding's position and
		// not the one a recycled row was first built for. The same captured position is passed to
		// deleteWord and to remove.
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SpyMyWordsActivity.deleteWord(position);
				activity.allWords.remove(position);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
