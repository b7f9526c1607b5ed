/*
 * Minimal RecyclerView adapter base whose size comes from the itemCount field. The default
 * onCreateViewHolder returns null and binding does nothing, so subclasses must override both to
 * display rows.
 */
package tv.miroro.playsdk.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

	protected int itemCount = 0;
	protected Context context = null;
	protected LayoutInflater inflater;

	public BaseRecyclerAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public VH onCreateViewHolder(ViewGroup parent, int viewType) {
		return null;
	}

	@Override
	public void onBindViewHolder(VH holder, int position) {

	}

	@Override
	public int getItemCount() {
		return itemCount;
	}
}
