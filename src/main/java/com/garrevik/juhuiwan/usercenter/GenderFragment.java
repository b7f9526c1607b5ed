/*
 * Shows a list dialog with two localized gender labels and passes the tapped index to the listener
 * set beforehand.
 */
package com.garrevik.juhuiwan.usercenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.garrevik.juhuiwan.R;

/**
 * Gender choice dialog; the listener gets 0 for male and 1 for female.
 */
public class GenderFragment extends DialogFragment {
    private DialogInterface.OnClickListener mListener;

    /**
     * onCreateDialog reads this field when it builds the dialog, so set it before the dialog is
     * shown.
     */
    public void setListener(DialogInterface.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setItems(new CharSequence[]{getString(R.string.male), getString(R.string.female)}, mListener)
                .create();
    }
}
