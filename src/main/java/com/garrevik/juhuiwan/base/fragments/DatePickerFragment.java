/*
 * Shows a DatePickerDialog whose starting date comes from the fragment arguments, with each
 * missing field falling back to today's. The picked date goes to the listener, which must be set
 * before the dialog is created.
 */
package com.garrevik.juhuiwan.base.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.Calendar;

/**
 * Date picker dialog preset from the arguments "year", "month" (zero-based) and "day"; today when
 * they are missing.
 */
public class DatePickerFragment extends DialogFragment {
    private DatePickerDialog.OnDateSetListener mListener;

    public void setListener(DatePickerDialog.OnDateSetListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar now = Calendar.getInstance();
        // With no arguments an empty Bundle is used, so each getInt below returns the current
        // year, month or day.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        return new DatePickerDialog(getActivity(), mListener,
                args.getInt("year", now.get(Calendar.YEAR)),
                args.getInt("month", now.get(Calendar.MONTH)),
                args.getInt("day", now.get(Calendar.DAY_OF_MONTH)));
    }
}
