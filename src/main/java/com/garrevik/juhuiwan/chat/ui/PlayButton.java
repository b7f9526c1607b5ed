/*
 * Turns a text view into a toggle for playing the audio file at a set path. playWhenClick installs
 * the click handler, play builds and starts a MediaPlayer, and stop releases it. A non-null
 * mPlayer marks that playback is under way.
 */
package com.garrevik.juhuiwan.chat.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Plays the voice message at its path when tapped; a second tap stops it.
 */
public class PlayButton extends TextView {
    private String mPath;
    private MediaPlayer mPlayer;

    public PlayButton(Context context) {
        super(context);
    }

    public PlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPath(String path) {
        mPath = path;
    }

    public void playWhenClick() {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A live player means this tap stops playback, and the next tap plays again; with
                // no path set, a tap does nothing.
                if (mPlayer != null) {
                    stop();
                } else if (mPath != null) {
                    play();
                }
            }
        });
    }

    private void play() {
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(mPath);
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stop();
                }
            });
            // prepare runs synchronously, so a missing or unreadable file fails here and the catch
            // releases the half-built player.
            mPlayer.prepare();
            mPlayer.start();
        } catch (Exception e) {
            stop();
        }
    }

    private void stop() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
