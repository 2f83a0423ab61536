/*
 * Switches the camera flash on as a torch and off again on a background thread. The camera, its
 * parameters and the flash mode read at open time are static state shared by the singleton's
 * synchronized methods. turnOn opens the camera if needed and starts a preview in torch mode;
 * turnOff stops the preview, and releaseCamera restores the saved mode before releasing.
 * Exceptions in turnOn, turnOff and releaseCamera fall back to forceRelease, which releases
 * without touching parameters.
 */
package com.elbelix.typeface.generate.support;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;

public class FlashlightController {
    private static FlashlightController instance;
    private static Camera camera;
    private static Parameters parameters;
    private static String flashMode;

    private FlashlightController() {
    }

    /**
     * The saved flash mode is written back before release so the camera is left as it was found.
     */
    private synchronized void releaseCamera() {
        try {
            if (camera != null) {
                parameters.setFlashMode(flashMode);
                camera.setParameters(parameters);
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            forceRelease();
        }
    }

    public static FlashlightController getInstance() {
        if (instance == null) {
            instance = new FlashlightController();
        }
        return instance;
    }

    private void applyTorch(boolean status, FlashlightController.TorchCallback callback) {
        if (status) {
            turnOn();
        } else {
            turnOff();
        }
        // The callback runs on the worker thread started by setTorch and reports the requested
        // state, even when the camera could not be opened.
        callback.onResult(status);
    }

    private synchronized void turnOff() {
        try {
            // If the camera isn't open, no point in doing things to it
            if (camera != null) {
                camera.stopPreview();

                // Set flash mode to off
                parameters.setFlashMode(Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);

            }
            releaseCamera();
        } catch (Exception e) {
            e.printStackTrace();
            forceRelease();
        }
    }

    private synchronized void turnOn() {
        if (camera == null) {
            openCamera();
        }
        try {
            if (camera != null) {
                // Set flash mode to torch
                parameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
                camera.startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
            forceRelease();
        }
    }

    private synchronized void openCamera() {
        try {
            camera = Camera.open();
            // The preview started in turnOn needs a target, so an offscreen SurfaceTexture is
            // attached here.
            SurfaceTexture surfaceTexture = new SurfaceTexture(0);
            camera.setPreviewTexture(surfaceTexture);
        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera();
        }

        if (camera != null) {
            parameters = camera.getParameters();
            flashMode = parameters.getFlashMode();
        }

        // Camera.open returns null on devices without a back-facing camera, so no mode is read;
        // off is then the fallback.
        if (flashMode == null) {
            flashMode = Parameters.FLASH_MODE_OFF;
        }
    }

    private synchronized void forceRelease() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public void setTorch(boolean status, FlashlightController.TorchCallback callback) {
        (new Thread(() -> applyTorch(status, callback))).start();
    }

    public interface TorchCallback {
        void onResult(boolean torchState);
    }
}
