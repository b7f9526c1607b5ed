/*
 * Shows a horizontal strip of pocket gift items built from a Message2 list, with one item selected
 * at a time. setGifts rebuilds every item view and picks the selected one. It then reports to
 * PocketGiftBarListener: onDataReady or onEmpty first, then onGiftSelected in both cases. A single
 * shared click listener moves the selection and reports it the same way. selectedIndex survives
 * rebuilds, so keepSelection can reselect the same position.
 */
package tv.miroro.playsdk.widget.gifts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tv.miroro.playsdk.R;
import tv.miroro.playsdk.constants.Message2;
import tv.miroro.playsdk.util.KasUtil;
import tv.miroro.playsdk.widget.HttpThumbnailView;

public class PocketGiftBarView extends RelativeLayout {

    HorizontalScrollView scrollView;
    LinearLayout itemContainer;
    protected View selectedIcon;
    protected boolean portrait = true;
    protected Object selectedGift = null;
    /**
     * Changed only by item clicks; setGifts reads it to keep the selection when asked to.
     */
    private int selectedIndex = 0;

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }

    public interface PocketGiftBarListener {
        void onEmpty();

        void onDataReady();

        void onGiftSelected(Object selectedGift, int index, View icon, LinearLayout container, HorizontalScrollView scrollView);
    }

    private PocketGiftBarListener viewListener;

    public void setViewListener(PocketGiftBarListener l) {
        viewListener = l;
    }

    public PocketGiftBarView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        addView(LayoutInflater.from(context)
                .inflate(R.layout.cstv_gift_bar_view, null));
        scrollView = (HorizontalScrollView) findViewById(R.id.cstv_hsvDaojus);
        itemContainer = (LinearLayout) findViewById(R.id.cstv_ll_daojus);
    }

    /**
     * keepSelection：是否保持选中的order不变
     *
     * @param gifts
     * @param keepSelection
     */
    public void setGifts(ArrayList<Message2> gifts, boolean keepSelection) {
        // Old items are removed first, so an empty or null list leaves the strip blank.
        itemContainer.removeAllViews();
        // Starts as the remembered index and is reset to 0 when the first item is chosen instead.
        // For example, selectedIndex 4 with keepSelection and 3 gifts selects item 0 and reports
        // 0, while selectedIndex itself stays 4.
        int reportedIndex = selectedIndex;
        if (gifts != null && gifts.size() > 0) {
            if (viewListener != null) {
                viewListener.onDataReady();
            }
            for (int i = 0; i < gifts.size(); i++) {
                Message2 model = gifts.get(i);
                Drawable icon = KasUtil.loadDrawable(model.icon);
                Drawable bg = KasUtil.loadDrawable(model.background);

                HttpThumbnailView thumbIcon = null;
                ImageView imageIcon = null;
                ImageView imageBg = null;
                View item;
                // Without a drawable for model.icon, the item loads the icon and background by
                // URL with default images. Otherwise a plain ImageView layout is used.
                if (icon == null) {
                    item = LayoutInflater.from(getContext()).inflate(
                            R.layout.cstv_gift_item, null, false);
                    thumbIcon = (HttpThumbnailView) item.findViewById(R.id.cstv_icon);
                    thumbIcon.loadImage(model.icon,
                            KasUtil.getThumbCachePath(model.icon),
                            R.drawable.cstv_default_gift);
                    HttpThumbnailView thumbBg = (HttpThumbnailView) item.findViewById(R.id.cstv_bg);
                    thumbBg.loadImage(model.background,
                            KasUtil.getThumbCachePath(model.background),
                            R.drawable.cstv_gift_bg_default);
                } else {
                    item = LayoutInflater.from(getContext()).inflate(
                            R.layout.cstv_imageview_gift_item, null, false);
                    imageIcon = (ImageView) item.findViewById(R.id.cstv_icon);
                    imageIcon.setImageDrawable(icon);
                    imageBg = (ImageView) item.findViewById(R.id.cstv_bg);
                    if (null == bg) {
                        imageBg.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.cstv_gift_bg_default, null));
                    } else {
                        imageBg.setImageDrawable(bg);
                    }

                }
                // The margin depends on portrait and is applied as a left margin to every item
                // except the first.
                int margin = portrait ? getResources().getDimensionPixelOffset(R.dimen.cstv_gift_item_margin_p) : getResources().getDimensionPixelOffset(R.dimen.cstv_gift_item_margin_l);
                TextView price = (TextView) item.findViewById(R.id.cstv_choushoubi_text);
                price.setTextColor(Color.parseColor("#595959"));
                price.setText(model.desc);
                TextView count = (TextView) item.findViewById(R.id.cstv_count);
                count.setText("" + model.count);
                item.setClickable(true);
                // The default tag holds the model the click listener returns as the selected gift.
                // The cstv_icon tag holds the icon view for selectedIcon, whichever layout was
                // used.
                item.setTag(model);
                item.setTag(R.id.cstv_icon, thumbIcon == null ? imageIcon : thumbIcon);
                item.setOnClickListener(itemClickListener);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i != 0) {
                    params.leftMargin = margin;
                }

                // With keepSelection the remembered index is reselected when still in range,
                // otherwise item 0. Without it, item 0 is always selected.
                if (keepSelection) {
                    if (selectedIndex < gifts.size()) {
                        if (i == selectedIndex) {
                            item.setSelected(true);
                            selectedIcon = thumbIcon == null ? imageIcon : thumbIcon;
                            selectedGift = model;
                        }
                    } else if (i == 0) {
                        item.setSelected(true);
                        selectedIcon = thumbIcon == null ? imageIcon : thumbIcon;
                        selectedGift = model;
                        reportedIndex = 0;
                    }
                } else if (i == 0) {
                    item.setSelected(true);
                    selectedIcon = thumbIcon == null ? imageIcon : thumbIcon;
                    selectedGift = model;
                    reportedIndex = 0;
                }

                item.setLayoutParams(params);
                itemContainer.addView(item);
            }
        } else {
            if (viewListener != null) {
                viewListener.onEmpty();
            }
        }

        // Runs after every rebuild, including an empty one. It passes selectedGift and
        // selectedIcon as they stand, since an empty list does not reset them.
        if (viewListener != null) {
            viewListener.onGiftSelected(selectedGift, reportedIndex, selectedIcon, itemContainer, scrollView);
        }
    }

    /**
     * Shared by all items. It takes the clicked item's model tag and finds its index by identity
     * among the container's children. It then clears selection on every child, marks the clicked
     * one, and reports it.
     */
    private OnClickListener itemClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            selectedGift = v.getTag();

            if (null != itemContainer) {
                int size = itemContainer.getChildCount();
                for (int i = 0; i < size; i++) {
                    if (itemContainer.getChildAt(i) == v) {
                        selectedIndex = i;
                    }
                    itemContainer.getChildAt(i).setSelected(false);
                }
            }
            selectedIcon = (View) v.getTag(R.id.cstv_icon);
            v.setSelected(true);

            if (viewListener != null) {
                viewListener.onGiftSelected(selectedGift, selectedIndex, selectedIcon, itemContainer, scrollView);
            }
        }
    };
}
