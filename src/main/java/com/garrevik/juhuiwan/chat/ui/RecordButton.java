/*
 * Records microphone audio as AMR narrow-band while the button is held. A press starts a
 * MediaRecorder writing to the save path, a release stops it and reports the path and whole
 * seconds to the listener, and a cancelled gesture stops it without reporting. mRecorder is
 * non-null only between a successful start and the finish, and mStartTime holds the moment used to
 * size the clip.
 */
package com.garrevik.juhuiwan.chat.ui;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * Hold to record a voice message into the save path; on release the listener gets the file and
 * its length in seconds (recordings under a second are dropped).
 */
public class RecordButton extends Button {
    public interface RecordEventListener {
        void onFinishedRecord(String path, int secs);

        void onStartRecord();
    }

    private String mSavePath;
    private RecordEventListener mListener;
    private MediaRecorder mRecorder;
    private long mStartTime;

    public RecordButton(Context context) {
        super(context);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSavePath(String path) {
        mSavePath = path;
    }

    public void setRecordEventListener(RecordEventListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecord();
                // Returning true on the press claims the gesture, so the matching up or cancel
                // event comes back to this view.
                return true;
            case MotionEvent.ACTION_UP:
                finishRecord(true);
                return true;
            case MotionEvent.ACTION_CANCEL:
                finishRecord(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startRecord() {
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mSavePath);
            mRecorder.prepare();
            mRecorder.start();
            mStartTime = System.currentTimeMillis();
            if (mListener != null) {
                mListener.onStartRecord();
            }
        } catch (Exception e) {
            // A setup failure frees the recorder and leaves mRecorder null, so the later release
            // returns early and nothing is reported.
            release();
        }
    }

    private void finishRecord(boolean send) {
        if (mRecorder == null) {
            return;
        }
        // Integer division truncates: a 1.9 second hold gives 1, and a 0.8 second hold gives 0,
        // which is then not reported.
        int secs = (int) ((System.currentTimeMillis() - mStartTime) / 1000);
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            send = false;
        }
        release();
        if (send && secs > 0 && mListener != null) {
            mListener.onFinishedRecord(mSavePath, secs);
        }
    }

    private void release() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }
}
