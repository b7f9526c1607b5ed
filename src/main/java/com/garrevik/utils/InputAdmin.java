/*
 * Places native text fields over the activity's root FrameLayout at positions and sizes given as
 * screen fractions. It tracks them by a caller-chosen name and reports their contents as one JSON
 * string. init must run first with an Activity that is a Juhuiwan, since every path uses mContext
 * and createEditText casts it to get the root view. Calls that touch views are posted with
 * runOnUiThread, while popInputDialog goes through a Handler. mEditTexts is the shared state:
 * popInputDialogWithParam adds to it, and the visibility, clear and destroy methods walk or empty
 * it, as getEditText reads it.
 */
package com.garrevik.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.garrevik.juhuiwan.Juhuiwan;
import com.garrevik.juhuiwan.R;
import com.garrevik.view.InputDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InputAdmin {

    private static Activity       mContext;
    private static FrameLayout mFrameLayout;
    /**
     * Value handed to the next InputDialog; popInputDialog sets it just before posting the
     * message.
     */
    private static String      curValue   = "";
    // text type
    private static int         textType   = 1;
    private static final int   POP_DIALOG = 0;

    /**
     * Keyed by the editType string; adding a second field under the same key replaces the map
     * entry, but the earlier view stays in the layout.
     */
    private static Map <String, EditText> mEditTexts = Collections.synchronizedMap ( new HashMap <String, EditText> () );

    private static InputDialog  inputDialog;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * loads this class; POP_DIALOG builds and shows a new InputDialog with the current curValue.
     */
    private static Handler mHandler = new Handler () {
        @Override
        public void handleMessage ( Message msg ) {
            switch ( msg.what ) {
                case POP_DIALOG:
                    inputDialog = new InputDialog ( mContext ,curValue );
                    inputDialog.show ();
                    break;
            }
        }
    };

    public static void init ( Activity activity ) {
        mContext = activity;
    }

    public static void popInputDialog ( String value ) {
        JLog.d ( "======================popInput" );
        curValue = value;
        mHandler.sendEmptyMessage ( POP_DIALOG );
    }
    public static final EditText createEditText ( int inputType ,String width ,String height ,String posX ,String posY ) {
        DisplayMetrics dispSizeDisplayMetrics = Resources.getSystem ().getDisplayMetrics ();
        EditText phoneEdit = new EditText ( mContext );
        mFrameLayout = ( ( Juhuiwan ) mContext ).getRootView ();
        Double widthDouble = Double.parseDouble ( width );
        Double heightDouble = Double.parseDouble ( height );
        // Width and height are screen fractions plus 10 px: width "0.5" on a 1080 px wide display
        // gives (int)(540 + 10) = 550.
        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams ( ( int ) ( widthDouble * dispSizeDisplayMetrics.widthPixels + 10 ) , ( int ) ( heightDouble * dispSizeDisplayMetrics.heightPixels + 10 ) );
        phoneEdit.setGravity ( Gravity.CENTER_VERTICAL );
        phoneEdit.setTextSize ( 16 );
        phoneEdit.setBackgroundDrawable ( null );
        phoneEdit.setSingleLine ( true );
        mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // The margins below are written into the same params object after it is attached to the
        // view.
        mFrameLayout.addView ( phoneEdit );
        phoneEdit.setLayoutParams ( mLayoutParams );
        phoneEdit.setFocusable ( true );
        Double xPertcentDouble = Double.parseDouble ( posX );
        // posY is measured up from the bottom edge: posY 0.75 on a 1920 px tall screen gives
        // ceil(0.25 * 1920) = 480 px top margin, while posX 0.2 on 1080 px gives a left margin of
        // 216.
        mLayoutParams.topMargin = ( int ) Math.ceil ( ( 1 - Double.valueOf ( Double.parseDouble ( posY ) ) ) * dispSizeDisplayMetrics.heightPixels );
        mLayoutParams.leftMargin = ( int ) Math.ceil ( xPertcentDouble * dispSizeDisplayMetrics.widthPixels );
        setEditTextInfo ( phoneEdit ,inputType );
        return phoneEdit;
    }

    /**
     * 设置属性
     */
    public static void setEditTextInfo ( EditText edit ,int type ) {
        // Types not matched here keep the defaults set in createEditText. 16 only applies password
        // masking and leaves the input type unchanged; the multi-line case and 888888 drop
        // single-line mode and pin text to the top.
        switch ( type ) {

            case InputType.TYPE_CLASS_TEXT:
                edit.setInputType ( InputType.TYPE_CLASS_TEXT );
                break;
            case InputType.TYPE_CLASS_PHONE:
                edit.setInputType ( InputType.TYPE_CLASS_PHONE );
                break;
            case InputType.TYPE_CLASS_NUMBER:
                edit.setInputType ( InputType.TYPE_CLASS_NUMBER );
                break;
            case 16:
                edit.setTransformationMethod ( PasswordTransformationMethod.getInstance () );
                break;
            case InputType.TYPE_TEXT_FLAG_MULTI_LINE:
                edit.setInputType ( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE );
                edit.setGravity ( Gravity.TOP );
                edit.setSingleLine ( false );
                break;
            case 666666:
                edit.setInputType ( InputType.TYPE_CLASS_TEXT );
                JLog.d ( "======================popInput" );
                JLog.d ( "===================== " + edit.getText ().length () );
                // Moves the cursor after any existing text; when reached from createEditText no
                // text has been set yet, so the length is 0.
                edit.setSelection ( edit.getText ().length () );
                edit.setSingleLine ( true );
                edit.setHorizontallyScrolling ( false );
                edit.setTextColor ( mContext.getResources ().getColor ( R.color.fool_team ) );
                edit.setTextSize ( 14 );
                edit.setGravity ( Gravity.CENTER );
                edit.requestFocus ();
                InputMethodManager imm = ( InputMethodManager ) edit.getContext ()
                        .getSystemService ( Context.INPUT_METHOD_SERVICE );
                // Toggles the soft keyboard rather than forcing it open, so if it is already
                // showing this call hides it.
                imm.toggleSoftInput ( 0 ,InputMethodManager.HIDE_NOT_ALWAYS );
                break;
            case 888888:
                edit.setInputType ( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE );
                edit.setGravity ( Gravity.TOP );
                edit.setSingleLine ( false );
                edit.setHorizontallyScrolling ( false );
                edit.setBackgroundDrawable ( mContext.getResources ().getDrawable ( R.drawable.punish_board_input ) );
                edit.setTextColor ( Color.WHITE );
                break;

        }
    }

    /**
     * 创建editText并设置属性
     */
    public static void popInputDialogWithParam ( final String editType ,final String text ,final String isHint ,final String posX ,final String posY ,final String width ,final String height ,final int inputType ,final int maxLen ) {
        // The field exists in mEditTexts only after this Runnable has run on the UI thread, not
        // when the method returns, so a getEditText call made right after may not include it.
        mContext.runOnUiThread ( new Runnable () {
            @Override
            public void run () {
                EditText editText = createEditText ( inputType ,width ,height ,posX ,posY );
                // A maxLen of 0 or less means no length limit.
                if ( maxLen > 0 ) {
                    editText.setFilters ( new InputFilter[]{ new InputFilter.LengthFilter ( maxLen ) } );
                }
                if ( text != null && !text.isEmpty () ) {
                    // isHint must be exactly "true" to make text a hint; any other value sets it
                    // as content, and a null isHint with non-empty text throws here.
                    if ( isHint.equals ( "true" ) ) {
                        editText.setHint ( text );
                    }
                    else {
                        editText.setText ( text );
                    }

                }

                mEditTexts.put ( editType ,editText );
            }
        } );
    }
    /**
     * 获取EditText的内容
     * @return
     */
    public static String getEditText () {
        JSONObject param = new JSONObject ();
        try {
            // Iterating a synchronizedMap needs the map's own lock held, so no put from another
            // thread lands mid-loop. The result looks like {"name":"typed text"}, with one key per
            // editType.
            synchronized ( mEditTexts ) {
                for ( Map.Entry <String, EditText> entry : mEditTexts.entrySet () ) {
                    param.put ( entry.getKey ().toString () ,entry.getValue ().getText ().toString () );
                }
            }
        }
        catch ( JSONException e ) {
            e.printStackTrace ();
        }
        return param.toString ();
    }
    /**
     * 移除editText
     */
    public static void destroyEditText () {
        mContext.runOnUiThread ( new Runnable () {
            @Override
            public void run () {
                // Each tracked field is removed from the root layout before the map is emptied; an
                // empty map never touches mFrameLayout.
                for ( Map.Entry <String, EditText> entry : mEditTexts.entrySet () ) {
                    mFrameLayout.removeView ( entry.getValue () );
                }
                mEditTexts.clear ();
            }
        } );
    }
    /**
     * 显示EditText(true/false)
     */
    static void setEditTextsVisible ( final String visible ) {
        mContext.runOnUiThread ( new Runnable () {
            @Override
            public void run () {
                // Only the exact string "true" shows the fields; anything else makes them
                // INVISIBLE, which hides them but keeps their layout space.
                if ( visible.equals ( "true" ) ) {
                    for ( Map.Entry <String, EditText> entry : mEditTexts.entrySet () ) {
                        entry.getValue ().setVisibility ( View.VISIBLE );
                    }
                }
                else {
                    for ( Map.Entry <String, EditText> entry : mEditTexts.entrySet () ) {
                        entry.getValue ().setVisibility ( View.INVISIBLE );
                    }
                }
            }
        } );
    }
    /**
     * 清除某项文本
     */
    public static void clearEditStrByName( final String editName ){
    	mContext.runOnUiThread ( new Runnable () {
            @Override
            public void run () {
            	// An unknown name is ignored; a known field stays in the map and only its text is
            	// emptied.
            	EditText editText = mEditTexts.get ( editName );
            	if( editText != null ){
            		editText.setText ( "" );
            	}
            }
       });
    }
}
