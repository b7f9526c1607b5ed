/*
 * A chat input bar that turns user input into events posted on the shared bus, each carrying this
 * view's tag so receivers can tell which bar sent it. Typed text is sent from the send button, the
 * Enter key or the keyboard's Done action, all through sendMessage. Voice recordings come from the
 * record button's listener, and a picked image returns through onImagePicked, which the hosting
 * activity must call after its result for REQUEST_IMAGE. A toggle button swaps the text field and
 * the record button.
 */
package com.garrevik.juhuiwan.chat.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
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
import com.garrevik.juhuiwan.app.Constants;
import com.garrevik.juhuiwan.app.DebugLog;
import com.garrevik.juhuiwan.base.BusProvider;
import com.garrevik.juhuiwan.base.utils.ToastUtils;
import com.garrevik.juhuiwan.chat.events.InputBootomBarRecordEvent;
import com.garrevik.juhuiwan.chat.events.InputBottomBarImageEvent;
import com.garrevik.juhuiwan.chat.events.InputBottomBarTextEvent;
import com.gun0912.tedpicker.Config;
import com.gun0912.tedpicker.ImagePickerActivity;

public class ChatInputBottomBar extends LinearLayout {

    @Bind(R.id.input_bottom_bar_btn_send)
    Button sendTextBtn;

    @Bind(R.id.input_bottom_bar_et_content)
    EditText contentView;

    @Bind(R.id.input_bottom_bar_btn_image)
    ImageButton imageBtn;

    @Bind(R.id.record_btn)
    RecordButton recordBtn;

    @Bind(R.id.change_to_record)
    ImageButton changeToRecode;

    /**
     * Milliseconds the send button stays disabled after a send, so a second message can't follow
     * within one second.
     */
    private final int MIN_INTERVAL_SEND_MESSAGE = 1000;

    /**
     * Request code used to start the image picker; the hosting activity must check for it when
     * handling results.
     */
    public static final int REQUEST_IMAGE = 0x21;

    /**
     * Every constructor reaches this one, so initView runs exactly once per bar.
     */
    public ChatInputBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ChatInputBottomBar(Context context) {
        this(context, null);
    }

    public ChatInputBottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @OnClick(R.id.input_bottom_bar_btn_send)
    void sendTextBtnClicked(View v) {
        sendMessage();
    }

    /**
     * The image button opens the picker for one picture; its result comes back to the hosting
     * activity, which hands the picture to onImagePicked.
     */
    @OnClick(R.id.input_bottom_bar_btn_image)
    void sendImageBtnClicked(View v) {
        // A selection limit of 1 lets the picker return a single image; setConfig is called on the
        // picker class, so it applies to the picker launched next.
        Config config = new Config();
        config.setSelectionLimit(1);
        ImagePickerActivity.setConfig(config);
        ((Activity) getContext()).startActivityForResult(new Intent(getContext(), ImagePickerActivity.class), REQUEST_IMAGE);
    }

    public void onImagePicked(Uri uri) {
        // Only the URI's path part is kept, which is a filesystem path when the picker returns a
        // file URI.
        String path = uri.getPath();
        InputBottomBarImageEvent e = new InputBottomBarImageEvent(
                0,
                getTag(),
                path);
        BusProvider.getBus().post(e);
    }

    private void sendMessage() {
        // The text is read before the field is cleared below, so the posted event carries what was
        // typed.
        String content = contentView.getText().toString();
        // Empty input only shows a toast; nothing is posted and the button stays enabled.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort(getContext(), R.string.chat_empty_message);
        } else {
            contentView.setText("");
            sendTextBtn.setEnabled(false);
            // The Handler is tied to the calling thread's looper, the UI thread for clicks and key
            // events, so the re-enable runs there after the interval.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendTextBtn.setEnabled(true);
                }
            }, MIN_INTERVAL_SEND_MESSAGE);

            InputBottomBarTextEvent e = new InputBottomBarTextEvent(
                    3,
                    content,
                    getTag());

            BusProvider.getBus().post(e);
        }
    }

    private void initView(Context context) {
        // The layout must be inflated before bind, since binding looks up its children; recordBtn
        // and contentView are only usable after bind.
        inflate(context, R.layout.chat_bottom_input_bar, this);
        ButterKnife.bind(this);

        // The save path is built once per bar from the base directory and the current time in
        // milliseconds.
        recordBtn.setSavePath(Constants.getInstance().getBaseDir() + "/" + System.currentTimeMillis());

        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        // setSingleLine(true) removes the multi-line flag from the input type, which makes the
        // Enter check below send.
        contentView.setSingleLine(true);

        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                // Only key-down is handled, so one Enter press sends once rather than on both down
                // and up.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            // Enter sends only when the multi-line flag is absent; with that flag
                            // set, Enter is left to insert a line break.
                            if ((contentView.getInputType() & InputType.TYPE_TEXT_FLAG_MULTI_LINE) != InputType.TYPE_TEXT_FLAG_MULTI_LINE) {
                                sendMessage();
                                handled = true;
                            }
                            break;
                        default:
                            break;
                    }
                }

                return handled;
            }
        });

        recordBtn.setRecordEventListener(new RecordButton.RecordEventListener() {
            @Override
            public void onFinishedRecord(String path, int secs) {
                // A finished recording is posted with its file path, its length in seconds and
                // this bar's tag.
                InputBootomBarRecordEvent e = new InputBootomBarRecordEvent(
                        4,
                        path,
                        secs,
                        getTag()
                );
                BusProvider.getBus().post(e);
            }

            @Override
            public void onStartRecord() {

            }
        });
    }

    @OnClick(R.id.change_to_record)
    void onChangeClicked(View v) {
        // When the record button is showing, the bar switches back to typing and focuses the
        // field; otherwise it shows the record button and removes focus from the hidden field.
        if (recordBtn.getVisibility() == View.VISIBLE) {
            recordBtn.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            contentView.requestFocus();
        } else {
            recordBtn.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            contentView.clearFocus();
        }
    }

    @OnFocusChange(R.id.input_bottom_bar_et_content)
    void onContentFocus(View v, boolean focus) {
        DebugLog.d("focus change" + focus);
    }

    /**
     * These empty handlers stay because the binder calls them on every text change.
     */
    @OnTextChanged(R.id.input_bottom_bar_et_content)
    void onContentChanged(CharSequence s, int start, int before, int count) {
    }

    @OnTextChanged(value = R.id.input_bottom_bar_et_content, callback = OnTextChanged.Callback.BEFORE_TEXT_CHANGED)
    void beforeContentChanged(CharSequence s, int start, int count, int after) {
    }

    @OnTextChanged(value = R.id.input_bottom_bar_et_content, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterContentChanged(Editable s) {
    }

    @OnEditorAction(R.id.input_bottom_bar_et_content)
    boolean onContentAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only IME Done sends and is reported as handled; any other action returns false, so
        // default handling goes on.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            sendMessage();
            handled = true;
        }
        return handled;
    }
}
