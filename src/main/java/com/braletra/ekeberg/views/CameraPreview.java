/*
 * SurfaceView that shows the camera preview for a QRFragment. When the surface is created it asks
 * the fragment for a fresh camera and starts the preview on it. surfaceChanged binds the preview
 * again, and surfaceDestroyed stops and releases the camera, so the fragment must hand out a new
 * camera each time.
 */
package com.braletra.ekeberg.views;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.braletra.ekeberg.fragments.QRFragment;

import java.io.IOException;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback, Camera.AutoFocusCallback {
    private final QRFragment fragment;
    private Camera camera;

    public CameraPreview(QRFragment fragment, Camera camera) {
        super(fragment.getActivity());
        this.fragment = fragment;
        this.camera = camera;
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        // Push buffers are required for camera preview surfaces on Android versions before 3.0 and
        // are ignored on later ones.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Asks for focus again each time focus completes, so after one outside autoFocus(this)
        // call the focus runs in a continuous loop.
        camera.autoFocus(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (fragment != null) {
            // Replaces the camera given to the constructor with the one the fragment returns now.
            camera = fragment.refreshCamera();
            if (camera != null) {
                try {
                    camera.setPreviewDisplay(holder);
                    camera.startPreview();
                } catch (IOException e) {
                    // Releases the camera and clears the reference, so surfaceDestroyed sees null
                    // and does not release it a second time.
                    camera.release();
                    camera = null;
                }
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera may be missing if it could not be opened in surfaceCreated
        if (camera == null) {
            return;
        }
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // Any failure here is swallowed, including a null camera after surfaceCreated failed, so
        // the view simply shows no preview.
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            return;
        }
    }
}
