package com.garrevik.juhuiwan;

import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

/** Stands in for the device's window surface (Robolectric's SurfaceView never makes one): a SurfaceView's surface is created and sized when the view is attached to a window, so its holder's callbacks run, e.g. a camera preview opens its camera. */
@Implements(SurfaceView.class)
public class ShadowWindowSurfaceView extends ShadowSurfaceView {
    @RealObject
    private SurfaceView view;

    @Override
    @Implementation
    protected void onAttachedToWindow() {
        FakeSurfaceHolder holder = getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(PixelFormat.OPAQUE, view.getWidth(), view.getHeight());
    }

    /** A GL view gets no surface, as before: the engine's stand-in view has no renderer to draw on one. */
    @Implements(GLSurfaceView.class)
    public static class NoGLSurface extends ShadowWindowSurfaceView {
        @Override
        @Implementation
        protected void onAttachedToWindow() {
        }
    }
}
