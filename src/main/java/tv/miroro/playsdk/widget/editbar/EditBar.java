/*
 * A text-entry bar that hands typed text to a listener. After init inflates its layout and wires
 * its listeners, the send button or the keyboard's send action passes the text, with the caller's
 * extra object, to a ResultListener and then hides the bar. Tapping the background hides it
 * without a result. The constructors inflate nothing, so setHint and the other view access do
 * nothing until init runs. Hiding clears the listener and the extra, so callers must set both
 * again before each showing.
 */
package tv.miroro.playsdk.widget.editbar;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import tv.miroro.playsdk.R;
import tv.miroro.playsdk.util.KasUtil;

public class EditBar extends RelativeLayout implements View.OnClickListener {


    /**
     * Stored by init, not by the constructors; dismiss casts it to Activity to hide the soft
     * keyboard.
     */
    private Context context;
    private View rootView;
    private EditText inputText;
    private Button sendButton;
    private RelativeLayout background;
    private Object extra;


    public interface ResultListener {
        void onResult(String s, Object extra);
    }

    private ResultListener resultListener;
    /**
     * Guards init so that repeated calls neither inflate a second copy nor add the listeners
     * again.
     */
    private boolean initialized = false;

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public EditBar(Context context) {
        super(context);
    }

    public EditBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void init(Context context) {

        if (!initialized) {
            initialized = true;
            this.context = context;
            if (rootView == null) {
                // Inflated without a parent, then added with MATCH_PARENT params so the bar fills
                // this layout.
                rootView = LayoutInflater.from(context).inflate(R.layout.cstv_view_editbar, null, false);

                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                addView(rootView, params);
            }

            bindViews();

            bindListeners();
        }
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void setHint(String hint) {
        if (inputText != null) {
            inputText.setHint(hint);
        }
    }

    /**
     * Needs rootView, so it works only after init has inflated the layout.
     */
    public void bindViews() {
        inputText = (EditText) rootView.findViewById(R.id.cstv_et_input);
        sendButton = (Button) rootView.findViewById(R.id.cstv_btn_send);
        background = (RelativeLayout) rootView.findViewById(R.id.cstv_bg);
    }

    public void bindListeners() {


        background.setOnClickListener(this);

        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input shows a short toast and leaves the bar open, with the listener and
                // the extra kept.
                if (TextUtils.isEmpty(inputText.getText().toString())) {
                    Toast.makeText(context,context.getString(R.string.cstv_content_no_null), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (resultListener != null) {
                    resultListener.onResult(inputText.getText().toString(), extra);
                }
                dismiss();

            }
        });


        inputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (EditorInfo.IME_ACTION_SEND == actionId) {
                    sendButton.performClick();
                }
                // Returning false lets the editor carry on with its default handling of the action
                // after the click.
                return false;
            }
        });
    }

    public void dismiss() {
        // Cleared here so a later send cannot report to a stale listener or pass a stale extra.
        resultListener = null;
        extra = null;
        setVisibility(GONE);
        if (context != null) {
            KasUtil.hideKeyboard((Activity) context);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
