/*
 * Keeps at most one recording and one player at a time, and starting either one first ends the one
 * before. The recording callback id is stored until finishRecord answers it with the file path or
 * "". Playback answers its callback from the completion listener, or at once on failure.
 */
package com.garrevik.juhuiwan.lua;

import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.garrevik.lua.helpers.LuaRecordHelper;
import com.garrevik.lua.libBridgers.LuaBridgerManager;

import java.io.File;

/**
 * Voice messages for the scripts: startRecord records into a new file under the given folder and
 * finishRecord answers that file's path; playAudio plays a file and answers its path when it
 * ends (or "" when it cannot be played).
 */
public class LuaRecordHelperImpl implements LuaRecordHelper {

    private MediaRecorder mRecorder;
    private String mRecordPath;
    private int mRecordCallback = -1;
    private MediaPlayer mPlayer;

    @Override
    public void startRecord(String path, int callback) {
        // Any recording still running is stopped, and its own callback answered, before this one
        // replaces it.
        finishRecord();
        File dir = new File(path);
        // If the folder cannot be created, preparing the recorder fails below and the callback
        // gets "".
        dir.mkdirs();
        // Files are named by the current milliseconds with ".amr", so each recording gets its own
        // file.
        mRecordPath = new File(dir, System.currentTimeMillis() + ".amr").getPath();
        mRecordCallback = callback;
        try {
            mRecorder = new MediaRecorder();
            // MediaRecorder needs the source, format, encoder and output file set in this order
            // before prepare and start.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mRecordPath);
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            // The recorder is dropped so a later finishRecord returns at once instead of answering
            // again.
            mRecorder.release();
            mRecorder = null;
            LuaBridgerManager.callLuaFunc(callback, "");
        }
    }

    @Override
    public void finishRecord() {
        if (mRecorder == null) {
            return;
        }
        String result = mRecordPath;
        try {
            // stop throws when nothing valid was recorded, for example right after start; the
            // script then gets "" instead of the path.
            mRecorder.stop();
        } catch (RuntimeException e) {
            result = "";
        }
        mRecorder.release();
        mRecorder = null;
        LuaBridgerManager.callLuaFunc(mRecordCallback, result);
    }

    @Override
    public void playAudio(final String path, final int callback) {
        stopAudio();
        mPlayer = new MediaPlayer();
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The finished player is released before the script hears of it.
                stopAudio();
                LuaBridgerManager.callLuaFunc(callback, path);
            }
        });
        try {
            mPlayer.setDataSource(path);
            mPlayer.prepare();
            mPlayer.start();
        } catch (Exception e) {
            stopAudio();
            LuaBridgerManager.callLuaFunc(callback, "");
        }
    }

    @Override
    public void stopAudio() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
