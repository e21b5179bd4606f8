/*
 * Runs a QR decode loop between the camera and the scan screen. This handler lives on the main
 * looper and owns a HandlerThread; the constructor asks for one preview frame, which arrives on
 * the decode thread, and the result comes back here: a failure requests the next frame, a success
 * stops the loop and calls handleDecode. The running flag and quitSynchronously end the loop when
 * the screen pauses.
 */
package com.daldavia.mihajianshen.zxing.zxingfragment;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.daldavia.mihajianshen.zxing.android.CaptureActivity;
import com.daldavia.mihajianshen.zxing.camera.CameraManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

/**
 * 扫描界面与解码线程之间的 Handler：预览帧在后台线程解码，结果回到主线程交给 CaptureActivity。
 */
public final class CaptureActivityTmpHandler extends Handler {

    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;

    private final CaptureActivity activity;
    private final CameraManager cameraManager;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    /**
     * Used only on the decode thread; the hints ask for UTF-8 when turning code bytes into text.
     */
    private final QRCodeReader reader = new QRCodeReader();
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    private boolean running = true;

    public CaptureActivityTmpHandler(CaptureActivity activity, CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == DECODE) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        restartPreviewAndDecode();
    }

    /**
     * 后台线程：解码一帧 YUV 预览数据（Y 平面即灰度图）；整帧解不出时再按一半大小解一次，
     * 离得很近、模块很大的码常常这样才能解出。
     */
    private void decode(byte[] data, int width, int height) {
        String text = null;
        // The Y plane is the first width * height bytes, so shorter buffers are skipped and
        // reported as a failure.
        if (data.length >= width * height) {
            text = decodeLuminance(data, width, height);
            if (text == null) {
                // Example: a 640x480 frame is retried as 320x240.
                text = decodeLuminance(halfSize(data, width, height), width / 2, height / 2);
            }
        }
        if (text != null) {
            obtainMessage(DECODE_SUCCEEDED, text).sendToTarget();
        } else {
            sendEmptyMessage(DECODE_FAILED);
        }
    }

    private String decodeLuminance(byte[] data, int width, int height) {
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            // ReaderException covers frames with no readable code; the reset in finally clears
            // reader state before the next frame.
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            return result.getText();
        } catch (ReaderException | IllegalArgumentException e) {
            // 本帧没有可识别的二维码
            return null;
        } finally {
            reader.reset();
        }
    }

    private static byte[] halfSize(byte[] data, int width, int height) {
        int halfWidth = width / 2;
        int halfHeight = height / 2;
        byte[] half = new byte[halfWidth * halfHeight];
        for (int y = 0; y < halfHeight; y++) {
            for (int x = 0; x < halfWidth; x++) {
                // p is the top-left of the 2x2 block: with width 640, x 3 and y 1, p is 1286,
                // averaging bytes 1286, 1287, 1926 and 1927; an odd last row or column is dropped.
                int p = 2 * y * width + 2 * x;
                half[y * halfWidth + x] = (byte) (((data[p] & 0xff) + (data[p + 1] & 0xff)
                        + (data[p + width] & 0xff) + (data[p + width + 1] & 0xff)) / 4);
            }
        }
        return half;
    }

    @Override
    public void handleMessage(Message msg) {
        // After a success or quitSynchronously, late results are ignored.
        if (!running) {
            return;
        }
        switch (msg.what) {
            case DECODE_SUCCEEDED:
                // Cleared before handing over, so no further frame is requested.
                running = false;
                activity.handleDecode((String) msg.obj);
                break;
            case DECODE_FAILED:
                restartPreviewAndDecode();
                break;
        }
    }

    private void restartPreviewAndDecode() {
        cameraManager.requestPreviewFrame(decodeHandler, DECODE);
    }

    /**
     * 停止解码线程（界面暂停时调用）。
     */
    public void quitSynchronously() {
        running = false;
        decodeThread.quit();
        try {
            // Waits up to 500ms for the decode thread to finish its current frame.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // 继续退出
        }
        // Drops results already queued on the main looper.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
