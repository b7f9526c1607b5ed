// Stand-in for material-dialogs' commons module (not served): list adapter of icon-and-text rows.
package com.afollestad.materialdialogs.simplelist;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class MaterialSimpleListAdapter extends ArrayAdapter<MaterialSimpleListItem> {

    public MaterialSimpleListAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each row is a single TextView with the icon as its left compound drawable and a fixed 16
        // dp padding, while the library inflates its own row layout.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
        MaterialSimpleListItem item = getItem(position);
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setCompoundDrawablePadding(pad);
        view.setText(item.getContent());
        view.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
        if (item.getBackgroundColor() != 0) {
            view.setBackgroundColor(item.getBackgroundColor());
        }
        return view;
    }
}
