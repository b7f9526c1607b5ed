/*
 * Shows a dark-themed date picker opened on today's date and passes the chosen date, formatted as
 * year-MM-dd, to LuaFuncReg.executeLuaFunction as "setBirthdayReturn". The static init must be
 * called with an Activity before openDatePicker, which posts to that Activity's UI thread, builds
 * the dialog through onCreateDialog and shows it. The listener field does the formatting, while
 * the inner dialog subclass only replaces the stop behaviour.
 */
package com.garrevik.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

public class JDatePicker {

    private final static int          DATA_PICKER_ID = 1;
    public static       Activity mContext;

    public static void init ( Activity activity ) {
        mContext = activity;
    }

    public void openDatePicker () {
        mContext.runOnUiThread ( new Runnable () {

            @Override
            public void run () {
                Dialog mdialog = onCreateDialog ( DATA_PICKER_ID );
                mdialog.show ();
            }
        } );
    }

    /**
     * Only DATA_PICKER_ID yields a dialog; any other id returns null. Calendar.MONTH is
     * zero-based, matching what DatePickerDialog expects.
     */
    protected Dialog onCreateDialog ( int id ) {
        Dialog dialog = null;
        switch (id) {
            case DATA_PICKER_ID:
                Calendar cal = Calendar.getInstance ();
                int day = cal.get ( Calendar.DAY_OF_MONTH );
                int month = cal.get ( Calendar.MONTH );
                int year = cal.get ( Calendar.YEAR );
                dialog = new MyDatePickerDialog ( mContext ,MyDatePickerDialog.THEME_HOLO_DARK ,onDateSetListener ,year ,month ,day );
                dialog.setCancelable ( true );
                dialog.setCanceledOnTouchOutside ( true );
                break;
            default:
                break;
        }
        return dialog;
    }

    DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener () {

        @Override
        public void onDateSet ( DatePicker view ,int year ,int monthOfYear ,int dayOfMonth ) {

            System.out.print ( year + " " + monthOfYear + "  " + dayOfMonth );
            
            // yyyy-MM-dd
            StringBuilder dateSb = new StringBuilder ()
                    .append ( year ).append ( "-" )
                    .append ( (monthOfYear + 1 < 10) ? ( "0" + ( monthOfYear + 1 ) ) : ( monthOfYear + 1 ) ).append ( "-" )
                    .append ( (dayOfMonth < 10) ? ( "0" + ( dayOfMonth ) ) : ( dayOfMonth ) );
            
            String content = dateSb.toString ();
            System.out.print ( content );            
            LuaFuncReg.executeLuaFunction ( "setBirthdayReturn" ,content );

        }
    };

    private class MyDatePickerDialog extends DatePickerDialog {

        public MyDatePickerDialog (Context context ,int theme ,OnDateSetListener callBack ,int year ,int monthOfYear ,int dayOfMonth ) {
            super ( context ,theme ,callBack ,year ,monthOfYear ,dayOfMonth );
        }

        /**
         * The empty body replaces DatePickerDialog's own onStop without calling super, so none of
         * its stop handling runs when the dialog stops.
         */
        @Override
        protected void onStop () {}

    }
}
