/*
 * Adds a clear button to a text field: the clear icon sits in the right compound-drawable slot and
 * fades in or out as the text becomes non-empty or empty. The view watches its own text and only
 * reacts when the text crosses between empty and non-empty. The icon must be supplied through
 * setDrawable(), since the public setCompoundDrawables override drops the right slot and only
 * internal code writes it via super. The showing and hiding flags mark a running fade and make
 * onTouchEvent ignore taps until it ends. Detaching from the window cancels both animators and
 * drops the icon.
 */
package tv.miroro.playsdk.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.nineoldandroids.animation.ValueAnimator;

public class ClearEditText extends EditText implements TextWatcher {
    /**
     * Null until setDrawable() is called, and null again after detaching. While null, the icon is
     * never shown and taps on the right edge are not checked.
     */
    private Drawable clearIcon = null;
    private boolean animationEnabled = true;
    /**
     * Set while the fade-out runs. Together with showing, it blocks the tap checks in
     * onTouchEvent.
     */
    private boolean hiding = false;
    private boolean showing = false;
    /**
     * Fade length in milliseconds, read each time a show or hide animator is built.
     */
    private int animationDuration = 120;
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;
    /**
     * Text length just before the current edit, recorded by beforeTextChanged so onTextChanged can
     * detect the empty/non-empty crossing.
     */
    private int lastLength = 0;
    private SearchCallback searchCallback;

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTextWatcher();
    }

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // Uses the platform's editTextStyle attribute, so the field keeps the normal EditText
        // look.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    private void initTextWatcher() {
        addTextChangedListener(this);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Any right drawable set from outside is replaced with null, keeping that slot for the
        // clear icon, which this class sets through super.
        super.setCompoundDrawables(left, top, null, bottom);
    }

    public void setDrawable(Drawable drawable) {
        // Passing the same drawable again does nothing. A new one gets its intrinsic size as
        // bounds, since setCompoundDrawables draws with the drawable's own bounds. Its visibility
        // then follows the current text.
        if (drawable != null && (clearIcon == null || drawable != clearIcon)) {
            clearIcon = drawable;
            clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
            updateClearIcon();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && !showing && !hiding && clearIcon != null) {
            // A tap clears the text when x lies between width - paddingRight - iconWidth and width
            // - paddingRight. For example, with width 300, padding 10 and a 40-pixel icon, the
            // range is 250 < x < 290.
            boolean hitButton = event.getX() > (getWidth() - getPaddingRight() - clearIcon
                    .getIntrinsicWidth())
                    && (event.getX() < ((getWidth() - getPaddingRight())));
            if (hitButton) {
                setText("");
            }
            // A tap inside the right padding strip (x > 290 in the same example) fires onClear
            // without touching the text. The two ranges do not overlap.
            boolean hitText = event.getX() > ((getWidth() - getPaddingRight()));
            if (hitText) {
                if (searchCallback != null) {
                    searchCallback.onClear();
                }
            }
        }
        // The event is always passed on, so focus and cursor handling still happen after a clear.
        return super.onTouchEvent(event);
    }

    public void setDuration(int duration) {
        animationDuration = duration;
    }

    public void setAnimationEnable(boolean enable) {
        animationEnabled = enable;
    }

    private void setClearIconVisible(boolean visible) {
        final Drawable[] compoundDrawables = getCompoundDrawables();
        // Any running fade is cancelled first so two animators never drive the icon's alpha at the
        // same time.
        if (null != showAnimator && showing) {
            showAnimator.cancel();
            showing = false;
        }
        if (null != hideAnimator && hiding) {
            hideAnimator.cancel();
            hiding = false;
        }
        if (visible && clearIcon != null) {
            if (animationEnabled) {
                // Alpha is set to 0 before the icon is attached so it does not appear at full
                // opacity before the first animation frame.
                clearIcon.setAlpha(0);
                super.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], clearIcon, compoundDrawables[3]);
                showing = true;
                showAnimator = ValueAnimator.ofInt(0, 255);
                showAnimator.setDuration(animationDuration);
                showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int va = (Integer) valueAnimator.getAnimatedValue();
                        clearIcon.setAlpha(va);
                        // The flag is cleared only when the animator reports 255, so taps stay
                        // blocked for the whole fade-in.
                        if (va == 255) {
                            showing = false;
                        }
                    }
                });
                showAnimator.start();
            } else {
                showing = false;
                super.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], clearIcon, compoundDrawables[3]);
            }
        } else if (!visible && clearIcon != null) {
            if (animationEnabled) {
                // During a fade-out the icon stays attached and is removed only when alpha reaches
                // 0. The left, top and bottom drawables captured at the start of this method are
                // put back with it.
                hiding = true;
                hideAnimator = ValueAnimator.ofInt(255, 0);
                hideAnimator.setDuration(animationDuration);
                hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int va = (Integer) valueAnimator.getAnimatedValue();
                        clearIcon.setAlpha(va);
                        if (va == 0) {
                            hiding = false;
                            // Calls TextView's own setCompoundDrawables directly, skipping this
                            // class's override, from inside the listener.
                            ClearEditText.super.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], null, compoundDrawables[3]);
                        }
                    }
                });
                hideAnimator.start();
            } else {
                hiding = false;
                super.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], null, compoundDrawables[3]);
            }
        }
    }

    private void updateClearIcon() {
        setClearIconVisible(getText().toString().length() > 0);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only crossings between empty and non-empty update the icon. For example, "" to "a" shows
        // it, "ab" to "abc" does nothing, and "a" to "" hides it.
        if ((lastLength == 0 && s.length() > 0) || (lastLength > 0 && s.length() == 0)) {
            updateClearIcon();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastLength = s.length();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimations();
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
        // Setting a click listener also moves focus to this field.
        this.requestFocus();
    }

    private void cancelAnimations() {
        // Dropping the icon means that after reattaching, the field shows no clear button until
        // setDrawable() is called again.
        if (null != clearIcon) {
            clearIcon = null;
        }
        if (null != showAnimator) {
            showAnimator.cancel();
            // Removing the update listeners lets the cancelled animators release their callbacks,
            // which reference this view.
            showAnimator.removeAllUpdateListeners();
            showAnimator = null;
        }
        if (null != hideAnimator) {
            hideAnimator.cancel();
            hideAnimator.removeAllUpdateListeners();
            hideAnimator = null;
        }
    }

    public void setSearchCallback(SearchCallback callback) {
        this.searchCallback = callback;
    }

    /**
     * Receives a tap in the right padding strip, beyond the clear icon's hit range.
     */
    public interface SearchCallback {
        public void onClear();
    }


}
