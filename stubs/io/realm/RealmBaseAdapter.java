// Stand-in for Realm 0.88's io.realm.RealmBaseAdapter: a BaseAdapter over RealmResults, refreshed after commits.
package io.realm;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

public abstract class RealmBaseAdapter<T extends RealmObject> extends BaseAdapter {
    protected LayoutInflater inflater;
    protected RealmResults<T> realmResults;
    protected Context context;

    public RealmBaseAdapter(Context context, RealmResults<T> realmResults, boolean automaticUpdate) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        this.context = context;
        this.realmResults = realmResults;
        this.inflater = LayoutInflater.from(context);
        if (automaticUpdate && realmResults != null) {
            realmResults.addChangeListener(new RealmChangeListener() {
                @Override
                public void onChange() {
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getCount() {
        return realmResults == null ? 0 : realmResults.size();
    }

    @Override
    public T getItem(int i) {
        return realmResults == null ? null : realmResults.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
}
