/*
 * Shows the camera preview for scanning and hands each decoded text on. onResume opens the camera
 * and starts the preview if the surface already exists; otherwise surfaceCreated starts it, so
 * camera and surface may become ready in either order. A CaptureActivityTmpHandler created in
 * onResume drives decoding and calls handleDecode on the main thread, and onPause stops it before
 * closing the camera.
 */
package com.daldavia.mihajianshen.zxing.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.utils.Tools;
import com.daldavia.mihajianshen.zxing.camera.CameraManager;
import com.daldavia.mihajianshen.zxing.zxingfragment.CaptureActivityTmpHandler;

import java.io.IOException;

/**
 * 扫一扫：打开摄像头，解码预览中的二维码，把内容交给 QRResultDeal 处理。
 */
public final class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {

    private static final String DECODED_CONTENT_KEY = "codedContent";

    private CameraManager cameraManager;
    private CaptureActivityTmpHandler handler;
    private SurfaceHolder surfaceHolder;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; the preview can only be attached to
     * an existing surface.
     */
    private boolean hasSurface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);

        findViewById(R.id.base_title_blue_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.base_title_blue_name)).setText("扫一扫");

        surfaceHolder = ((SurfaceView) findViewById(R.id.capture_preview_view)).getHolder();
        surfaceHolder.addCallback(this);
        cameraManager = new CameraManager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            cameraManager.openDriver();
        } catch (RuntimeException e) {
            // Opening can fail when there is no camera or it is in use; the screen then closes.
            Tools.showToast(this, getString(R.string.openCameraError));
            finish();
            return;
        }
        // A failed startPreview has already called finish, so no handler is created.
        if (hasSurface && !startPreview()) {
            return;
        }
        handler = new CaptureActivityTmpHandler(this, cameraManager);
    }

    @Override
    protected void onPause() {
        if (handler != null) {
            // Stopping decoding first means no new frame request reaches the camera while it is
            // being released.
            handler.quitSynchronously();
            handler = null;
        }
        cameraManager.stopPreview();
        cameraManager.closeDriver();
        super.onPause();
    }

    private boolean startPreview() {
        try {
            cameraManager.setPreviewDisplay(surfaceHolder);
            cameraManager.startPreview();
            return true;
        } catch (IOException | RuntimeException e) {
            Tools.showToast(this, getString(R.string.openCameraError));
            finish();
            return false;
        }
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * 解码成功（主线程）：把内容交给 QRResultDeal。
     */
    public void handleDecode(String text) {
        // By now the handler has stopped its loop, so no further result arrives until onResume
        // creates a new one.
        Intent intent = new Intent();
        intent.putExtra(DECODED_CONTENT_KEY, text);
        QRResultDeal.getQrData(this, intent);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against repeated surfaceCreated calls; the preview starts only if onResume
        // already opened the camera.
        if (!hasSurface) {
            hasSurface = true;
            if (cameraManager.isOpen()) {
                startPreview();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }
}
