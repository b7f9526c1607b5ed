package com.garrevik.juhuiwan;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/** Stands in for the device's audio recorder (Robolectric's MediaRecorder writes no file): stop() writes the output file as an AMR of silence, one NO_DATA frame per 20 ms recorded. */
@Implements(MediaRecorder.class)
public class ShadowAmrRecorder extends ShadowMediaRecorder {
    private static final byte NO_DATA_FRAME = 0x7C;
    private long startMillis;

    @Override
    @Implementation
    protected void start() {
        super.start();
        startMillis = System.currentTimeMillis();
    }

    @Override
    @Implementation
    protected void stop() {
        super.stop();
        byte[] frames = new byte[(int) ((System.currentTimeMillis() - startMillis) / 20)];
        Arrays.fill(frames, NO_DATA_FRAME);
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write("#!AMR\n".getBytes());
            out.write(frames);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
