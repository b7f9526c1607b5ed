/*
 * Two-button message dialog: newInstance packs the message and two button-text resource ids into
 * the arguments and attaches a listener. onCreateView reads the arguments back and fills the bound
 * views, and onClick routes taps to the listener. When a listener is set, closing after a
 * left-button tap is left to it, while the right button always closes after notifying.
 */
package com.garrevik.juhuiwan.base.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garrevik.juhuiwan.R;

public class JCustomDialogFragment extends DialogFragment implements View.OnClickListener{

    @Bind(R.id.left_btn)
    Button mLeftBtn;
    @Bind(R.id.right_btn)
    Button mRightBtn;
    @Bind(R.id.dialog_message)
    TextView mMsg;
    private JCustomDialogListener mListener;

    @Override
    public void onClick(View v) {
        // With a listener set, the left button does not dismiss, so the listener must close the
        // dialog itself if it should go away.
        if (v == mLeftBtn) {
            if (mListener != null) {
                mListener.onLeftBtnClicked(this);
            } else {
                dismiss();
            }
        }
        if (v == mRightBtn) {
            if (mListener != null) {
                mListener.onRightBtnClicked(this);
            }
            // Runs whether or not a listener exists, so onRightBtnClicked is called while the
            // dialog is still showing.
            dismiss();
        }
    }

    public interface JCustomDialogListener {
        void onLeftBtnClicked(JCustomDialogFragment dialog);

        void onRightBtnClicked(JCustomDialogFragment dialog);
    }

    /**
     * leftBtnText and rightBtnText are string resource ids, later passed to setText(int). The
     * listener is kept in a field, not in the arguments, so an instance built through the empty
     * constructor has none and takes the null branches in onClick.
     */
    public static JCustomDialogFragment newInstance(String message, int leftBtnText,
                                                    int rightBtnText,
                                                    JCustomDialogListener listener) {
        JCustomDialogFragment fragment = new JCustomDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putInt("left", leftBtnText);
        args.putInt("right", rightBtnText);
        fragment.setArguments(args);
        fragment.setListener(listener);
        return fragment;
    }

    public JCustomDialogFragment() {
        // Required empty public constructor
        setStyle(STYLE_NO_TITLE, R.style.MyDialog);
    }

    public void setListener(JCustomDialogListener listener) {
        this.mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // getArguments must be non-null here, so the dialog has to be created through newInstance;
        // the message is rendered from HTML markup by Html.fromHtml.
        String message = getArguments().getString("message");
        int left = getArguments().getInt("left");
        int right = getArguments().getInt("right");
        View v = inflater.inflate(R.layout.jhw_custom_dialog, container, false);

        ButterKnife.bind(this, v);
        mMsg.setText(Html.fromHtml(message));
        mLeftBtn.setText(left);
        mRightBtn.setText(right);
        mLeftBtn.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
        return v;
    }
}
