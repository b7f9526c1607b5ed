/*
 * Builds a bottom-tab button from a label and two icons given as XML attributes. It places the
 * icon centered at the top and a 12 sp label at the bottom, and setSelected switches both between
 * their active and inactive looks.
 */
package com.garrevik.juhuiwan.gamecenter.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.base.utils.DisplayUtils;

/**
 * 主界面
 */

public class HomeTabButton extends RelativeLayout {

    /**
     * The gap in dp between the icon, the label and the bottom edge; it is multiplied by screen
     * density before use.
     */
    private static final int TEXT_ICON_PADDING = 3;
    private static final int FONT_SIZE = 12;
    private ImageView mIcon;
    private TextView mText;
    private Drawable mSelectedRes;
    private Drawable mUnselectedRes;
    private boolean isSelected;


    public HomeTabButton(Context context) {
        this(context, null);
    }

    public HomeTabButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTabButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by position in the styleable array: index 0 is the label, 1 the
        // unselected icon and 2 the selected icon.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HomeTabButton);
        String text = a.getString(0);
        mSelectedRes = a.getDrawable(2);
        mUnselectedRes = a.getDrawable(1);
        a.recycle();

        setClickable(true);
        mText = new TextView(context);
        mText.setText(text);
        mText.setTextSize(FONT_SIZE);

        mIcon = new ImageView(context);
        // Called only after both the icon and the label exist, because setSelected writes to both;
        // every new button starts in the selected look.
        setSelected(true);

        int padding = (int) (TEXT_ICON_PADDING * DisplayUtils.getDensity());
        // icon height: 44dp tab height minus padding and text height
        int bottom = (int) (44 * DisplayUtils.getDensity() - TEXT_ICON_PADDING * DisplayUtils.getDensity() - FONT_SIZE * DisplayUtils.getDensity());
        // The icon side is the tab height less two paddings and the label size. For example, at
        // density 2.0 the padding is 6 px, bottom is 58 px and the icon is 52 px square.
        int iconSize = bottom - padding;


        RelativeLayout.LayoutParams textLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams iconLayoutParam = new RelativeLayout.LayoutParams(iconSize, iconSize);
        iconLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        addView(mIcon, iconLayoutParam);
        textLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        textLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        textLayoutParam.bottomMargin = padding;

        addView(mText, textLayoutParam);
    }

    @Override
    public void setSelected(boolean isSelectedPage){
        isSelected = isSelectedPage;
        if(isSelected){
            mIcon.setImageDrawable(mSelectedRes);
            mText.setTextColor(getContext().getResources().getColor(R.color.home_tab_active_color));
        }else{
            mText.setTextColor(getContext().getResources().getColor(R.color.home_tab_deactive_color));
            mIcon.setImageDrawable(mUnselectedRes);
        }
    }
}
