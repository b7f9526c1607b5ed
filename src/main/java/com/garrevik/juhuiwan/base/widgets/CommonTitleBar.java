/*
 * Title bar that inflates its layout into itself, binds the title text and the back ripple, and
 * applies the ctb_ attributes from XML. Every constructor routes through initView. initView sets
 * the primary-color background, hides the ripple when show_back is false, sets the title and
 * forwards ripple clicks to an optional listener.
 */
package com.garrevik.juhuiwan.base.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import com.garrevik.juhuiwan.R;

public class CommonTitleBar extends FrameLayout {
    @Bind(R.id.title_text)
    TextView mTitleText;
    @Bind(R.id.ripple)
    MaterialRippleLayout mRippleView;
    /**
     * Holds the return value of inflate with this as the root, which is this bar itself, not the
     * inflated child.
     */
    FrameLayout mTitleWrap;

    private TitlebarClickListener mListener;

    public CommonTitleBar(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public CommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr,
                          int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        mTitleWrap = (FrameLayout) inflate(context, R.layout.common_titlebar_with_back, this);
        // Must come after inflate, because binding looks up the inflated children by id.
        ButterKnife.bind(this);

        // attrs is null from the one-argument constructor; the reads below then return their
        // defaults, which shows the back button and gives a null title.
        TypedArray typeArray = context.obtainStyledAttributes(attrs,
            R.styleable.CommonTitleBar);

        setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        // whether the back button is shown
        boolean showBack = typeArray.getBoolean(R.styleable.CommonTitleBar_ctb_b_show_back,
            true);
        if (!showBack) {
            setRippleViewGone();
        }

        // title text
        mTitleText.setText(typeArray.getString(R.styleable.CommonTitleBar_ctb_a_title));
        // Recycled only after both attributes have been read; the array must not be used after
        // this call.
        typeArray.recycle();

        mRippleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that happen before setListener is called are ignored.
                if (mListener != null) {
                    mListener.onCloseBtnClicked();
                }
            }
        });
    }

    public void setRippleViewGone() {
        mRippleView.setVisibility(View.GONE);
    }

    public void setListener(TitlebarClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Returns this bar itself; see mTitleWrap.
     */
    public FrameLayout getmTitleWrap() {
        return mTitleWrap;
    }

    public TextView getmTitleText() {
        return mTitleText;
    }

    public interface TitlebarClickListener {
        public void onCloseBtnClicked();
    }
}
