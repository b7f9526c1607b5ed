/*
 * Shows a horizontally scrolling row of gift items, one per entry of a Playlist's gifts list, and
 * tracks which item is selected. setGiftData inflates and appends one item view per entry and
 * selects the first new one, while a click on any item moves the selection through the shared
 * click listener. After either path, and also when a listener is set, the current selected tag,
 * index, icon view, container and scroll view are pushed to the GiftSelectListener. The
 * orientation flag has to be set before setGiftData, because it is read only while items are
 * built.
 */
package tv.miroro.playsdk.widget.gifts;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tv.miroro.playsdk.R;
import tv.miroro.playsdk.constants.CurrencyInfo;
import tv.miroro.playsdk.constants.Playlist;
import tv.miroro.playsdk.util.KasUtil;
import tv.miroro.playsdk.widget.HttpThumbnailView;

public class GiftBarView extends RelativeLayout {
    /**
     * Read only inside setGiftData to pick the gap between items, so changing it later does not
     * re-lay out items already added.
     */
    protected boolean portrait = true;

    public GiftBarView(Context context) {
        super(context);
        initViews(context);
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }

    public interface GiftSelectListener {
        void onGiftSelected(Object selectedTag, int selectedIndex, View selectedView, LinearLayout itemContainer, HorizontalScrollView horizontalScrollView);
    }

    private GiftSelectListener viewListener;

    /**
     * Reports the current selection at once, so a listener set before any data arrives receives a
     * null tag, index 0 and a null view.
     */
    public void setViewListener(GiftSelectListener listener) {
        viewListener = listener;
        if (viewListener != null) {
            viewListener.onGiftSelected(selectedTag, selectedIndex, selectedView, itemContainer, horizontalScrollView);
        }
    }

    HorizontalScrollView horizontalScrollView;
    LinearLayout itemContainer;
    /**
     * Position of the selected item among all children of itemContainer, not within the latest
     * gifts list.
     */
    private int selectedIndex = 0;
    protected View selectedView;
    protected Object selectedTag = null;
    public Playlist giftData;

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.cstv_gift_bar_view, null);
        addView(view);
        // Both lookups search this layout after the inflated view has been added, so the ids must
        // exist in cstv_gift_bar_view.
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.cstv_hsvDaojus);
        itemContainer = (LinearLayout) findViewById(R.id.cstv_ll_daojus);
    }

    public void setGiftData(Playlist data) {
        if (data != null) {
            giftData = data;
            // Reset here but overwritten below with the child count once the first new item is
            // built; it stays 0 only when the gifts list is null or empty, in which case the
            // previous tag and view are kept.
            selectedIndex = 0;
            ArrayList<CurrencyInfo> infos = giftData.gifts;

            if (infos != null && infos.size() > 0) {
                for (int i = 0; i < infos.size(); i++) {
                    CurrencyInfo info = infos.get(i);
                    View giftItem = LayoutInflater.from(getContext()).inflate(R.layout.cstv_gift_item, null, false);
                    HttpThumbnailView icon = (HttpThumbnailView) giftItem.findViewById(R.id.cstv_icon);
                    // The item background is loaded with currencyCode as its image source, using
                    // its own cache path and fallback drawable.
                    icon.loadImage(info.icon, KasUtil.getThumbCachePath(info.icon), R.drawable.cstv_default_gift);
                    HttpThumbnailView bg = (HttpThumbnailView) giftItem.findViewById(R.id.cstv_bg);
                    bg.loadImage(info.currencyCode, KasUtil.getThumbCachePath(info.currencyCode), R.drawable.cstv_gift_bg_default);

                    int giftItemLeftMargin = 0;
                    if (portrait) {
                        giftItemLeftMargin = getResources().getDimensionPixelOffset(R.dimen.cstv_gift_item_margin_p);
                    } else {
                        giftItemLeftMargin = getResources().getDimensionPixelOffset(R.dimen.cstv_gift_item_margin_l);
                    }
                    TextView choushoubi = (TextView) giftItem.findViewById(R.id.cstv_choushoubi_text);
                    choushoubi.setTextColor(Color.parseColor("#595959"));
                    if (!TextUtils.isEmpty(info.currencySymbol)) {
                        choushoubi.setText(info.currencySymbol);
                    }
                    TextView count = (TextView) giftItem.findViewById(R.id.cstv_count);
                    count.setText(info.point + "");
                    giftItem.setClickable(true);
                    // The CurrencyInfo becomes the item's default tag and the icon is stored under
                    // the cstv_icon key; the click listener reads both back to rebuild the
                    // selection.
                    giftItem.setTag(info);
                    giftItem.setTag(R.id.cstv_icon, icon);

                    giftItem.setOnClickListener(itemClickListener);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Existing items are not removed, so the first new item is selected after
                    // every older item is deselected. With 3 children already present, it gets
                    // selectedIndex 3. Only this item has no left margin, and each later one gets
                    // the portrait or landscape gap.
                    if (i == 0) {
                        for (int j = 0; j < itemContainer.getChildCount(); j++) {
                            itemContainer.getChildAt(j).setSelected(false);
                        }
                        selectedIndex = itemContainer.getChildCount();
                        giftItem.setSelected(true);
                        selectedView = icon;
                        selectedTag = info;
                    } else {
                        params.leftMargin = giftItemLeftMargin;
                    }
                    giftItem.setLayoutParams(params);
                    itemContainer.addView(giftItem);
                }
            }
            // Fires even when no items were added, passing whatever selection was left from
            // before.
            if (viewListener != null) {
                viewListener.onGiftSelected(selectedTag, selectedIndex, selectedView, itemContainer, horizontalScrollView);
            }
        }
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            selectedTag = v.getTag();
            if (itemContainer != null) {
                int count = itemContainer.getChildCount();
                // Clears the selected state on every child and records the index of the clicked
                // one; if v is not found, selectedIndex keeps its previous value while the tag and
                // view still change.
                for (int i = 0; i < count; i++) {
                    if (itemContainer.getChildAt(i) == v) {
                        selectedIndex = i;
                    }
                    itemContainer.getChildAt(i).setSelected(false);
                }
            }
            selectedView = (View) v.getTag(R.id.cstv_icon);
            v.setSelected(true);
            if (viewListener != null) {
                viewListener.onGiftSelected(selectedTag, selectedIndex, selectedView, itemContainer, horizontalScrollView);
            }
        }
    };

}
