/*
 * A SurfaceView that lights the camera flash as a torch through the legacy Camera API, which needs
 * a preview surface before it starts a preview. turnOnTorch opens the camera, binds it to the
 * holder, starts the preview and switches the flash to torch mode. If the surface does not exist
 * yet, the call only sets pendingStart, and surfaceCreated repeats it once the holder arrives.
 * turnOffTorch and surfaceDestroyed both stop and release the camera and clear the field.
 * ToolLineTwo adds this view as a 1x1 child, so the view is never meant to be seen.
 */
package com.yy.only.base.secondscreen.tools;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class FlashTorchSurface extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Stays null until surfaceCreated runs; turnOnTorch and turnOffTorch use it as the sign that
     * the surface is ready.
     */
    private SurfaceHolder holder = null;
    private Camera camera = null;
    /**
     * Records a turnOnTorch call made before the surface existed; turnOffTorch clears it so that a
     * later surfaceCreated does not light the torch after all.
     */
    private boolean pendingStart = false;

    public FlashTorchSurface(Context context) {
        super(context);
        setupHolder();
    }

    public FlashTorchSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupHolder();
    }

    public FlashTorchSurface(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupHolder();
    }

    private void setupHolder() {
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        // SURFACE_TYPE_PUSH_BUFFERS is what older Android versions require for a camera preview
        // surface; newer versions ignore it.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Not used
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        if (pendingStart) {
            pendingStart = false;
            turnOnTorch();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Turn on torch.
     *
     * @return {@code true} on success.
     */
    public boolean turnOnTorch() {
        // Reports success even though the torch is not on yet; it lights only when surfaceCreated
        // replays this call.
        if (holder == null) {
            pendingStart = true;
            return true;
        }
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
        } catch (Exception e) {
            // If open succeeded but setPreviewDisplay failed, the camera is released here, so the
            // device camera is not left held.
            if (camera != null) {
                camera.release();
                camera = null;
            }
            return false;
        }
        try {
            // Torch mode is set after the preview starts. Any failure in this block is undone
            // through turnOffTorch, which also releases the camera.
            camera.startPreview();
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            turnOffTorch();
            return false;
        }
        return true;
    }

    public void turnOffTorch() {
        pendingStart = false;
        if (holder == null || camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }
        // The preview is stopped and the camera released even when clearing the flash mode failed,
        // so the camera field is always null afterwards.
        camera.stopPreview();
        camera.release();
        camera = null;
    }

}
