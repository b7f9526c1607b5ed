/*
 * A horizontal input bar that inflates a layout holding a text field, a send button and an image
 * button, and turns typed text into FeedbackBottomBarEvent posts on the shared bus. Three triggers
 * lead to sendMessage: the send button, the Enter key while the field is not multi-line, and the
 * input method's Done action. sendMessage rejects empty text with a toast. Otherwise it clears the
 * field, disables the send button for a second and posts the captured text.
 */
package com.garrevik.juhuiwan.usercenter;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.app.DebugLog;
import com.garrevik.juhuiwan.base.BusProvider;
import com.garrevik.juhuiwan.base.utils.ToastUtils;
import com.garrevik.juhuiwan.usercenter.event.FeedbackBottomBarEvent;

/**
 * 带发送框的一行
 */
public class FeedbackBottombar extends LinearLayout {


    @Bind(R.id.feedback_bottom_bar_btn_send)
    Button sendTextBtn;

    @Bind(R.id.feedback_bottom_bar_et_content)
    EditText contentView;

    @Bind(R.id.feedback_bottom_bar_btn_image)
    ImageButton imageBtn;

    /**
     * Delay in milliseconds passed to postDelayed, so 1000 keeps the send button disabled for one
     * second after each send.
     */
    private final int MIN_INTERVAL_SEND_MESSAGE = 1000;

    public FeedbackBottombar(Context context) {
        this(context, null);
    }

    public FeedbackBottombar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, so the layout is inflated and bound exactly once
     * whichever constructor is used.
     */
    public FeedbackBottombar(final Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        View.inflate(context, R.layout.feedback_chat_bottom_bar, this);
        // Binding must come after inflation, because the @Bind fields are resolved from the child
        // views just added to this bar.
        ButterKnife.bind(this);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        contentView.setSingleLine(true);
        contentView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down is acted on, so one Enter press sends once rather than again on
                // key-up.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Enter sends only while the input type lacks the multi-line flag; if that
                    // flag is present, the method returns false and Enter gets normal handling.
                    if (keyCode == KeyEvent.KEYCODE_ENTER
                            && (contentView.getInputType() & EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE) != EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE) {
                        // 单行输入时按回车键发送消息
                        sendMessage();
                        // Returning true consumes the key so the field does not also handle the
                        // Enter press.
                        return true;
                    }
                }
                return false;
            }
        });



    }

    private void sendMessage() {
        // The text is captured before the field is cleared, and this captured string is what the
        // event carries.
        String content = contentView.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort(getContext(), R.string.chat_empty_message);
        } else {
            contentView.setText("");
            // The disable and timed re-enable throttle only the button; the text stays captured
            // above and is posted immediately below.
            sendTextBtn.setEnabled(false);
            // A Handler created with no arguments uses the current thread's looper, here the UI
            // thread running the click and key callbacks, so the button is re-enabled on that
            // thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendTextBtn.setEnabled(true);
                }
            }, MIN_INTERVAL_SEND_MESSAGE);
            BusProvider.getBus().post(new FeedbackBottomBarEvent(content));
        }
    }

    @OnClick(R.id.feedback_bottom_bar_btn_send)
    void sendTextBtnClicked(View view) {
        sendMessage();
    }


    @OnFocusChange(R.id.feedback_bottom_bar_et_content)
    void onContentFocus(View view, boolean focus) {
        DebugLog.d("focus change" + focus);
    }

    @OnTextChanged(R.id.feedback_bottom_bar_et_content)
    void onContentChanged(CharSequence text, int start, int before, int count) {

    }

    @OnTextChanged(value = R.id.feedback_bottom_bar_et_content, callback = OnTextChanged.Callback.BEFORE_TEXT_CHANGED)
    void beforeContentChanged(CharSequence text, int start, int count, int after) {

    }


    @OnTextChanged(value = R.id.feedback_bottom_bar_et_content, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterContentChanged(Editable editable) {
    }


    @OnEditorAction(R.id.feedback_bottom_bar_et_content)
    boolean onContentAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action sends; any other action returns false so the input method's default
        // handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // 输入法完成键发送消息
            sendMessage();
            return true;
        }
        return false;
    }


}
