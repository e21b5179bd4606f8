/*
 * Wraps the legacy android.hardware.Camera for scanning: open, attach a preview surface, start and
 * stop the preview, close, and deliver single preview frames to a Handler. All methods share one
 * monitor, and the preview, close and frame methods do nothing while the camera is closed, so
 * calls made out of order are ignored rather than failing.
 */
package com.daldavia.mihajianshen.zxing.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * 相机管理：打开后置摄像头，显示预览，并把预览帧交给解码线程。
 */
public final class CameraManager {

    private Camera camera;
    private boolean previewing;
    private int previewWidth;
    private int previewHeight;

    /**
     * 打开摄像头。没有摄像头或打开失败时抛出 RuntimeException。
     */
    public synchronized void openDriver() {
        if (camera != null) {
            return;
        }
        // Camera.open() opens the first back-facing camera and returns null if there is none; it
        // can also throw, and openDriver passes that on.
        Camera theCamera = Camera.open();
        if (theCamera == null) {
            throw new RuntimeException("no camera");
        }
        camera = theCamera;
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous autofocus is set only where supported; otherwise the default mode stays.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        // Read after the parameters are applied; this size is sent with every frame as arg1 and
        // arg2.
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
        // 竖屏显示
        camera.setDisplayOrientation(90);
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized Camera getCamera() {
        return camera;
    }

    public synchronized void setPreviewDisplay(SurfaceHolder holder) throws IOException {
        if (camera != null) {
            camera.setPreviewDisplay(holder);
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // Clears a pending one-shot request so no frame arrives after stopping.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            previewing = false;
        }
    }

    /**
     * 请求下一帧预览：帧到来时向 handler 发送 message，arg1/arg2 为宽高，obj 为 YUV 数据。
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int message) {
        if (camera != null) {
            // One-shot: at most one frame per request, so the receiver must ask again for the next
            // frame.
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    if (data != null) {
                        handler.obtainMessage(message, previewWidth, previewHeight, data).sendToTarget();
                    }
                }
            });
        }
    }
}
