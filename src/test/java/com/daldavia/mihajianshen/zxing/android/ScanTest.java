/*
 * Robolectric tests that drive the QR scan screen from camera frame to result. Each test logs a
 * member in, renders a code into a camera preview frame and feeds it to the capture activity. It
 * then checks the activity, dialog or toast that follows, and the rows the test server records.
 * Store codes are JSON whose active field picks entering, leaving, opening a shower or paying. Any
 * other text is either unrecognised or, if it is a link, opened in a viewer. scan() starts a fresh
 * MainActivity each time, so one test can scan several codes in a row.
 */
package com.daldavia.mihajianshen.zxing.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.widget.TextView;

import com.daldavia.mihajianshen.AppTest;
import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.ui.MainActivity;
import com.daldavia.mihajianshen.ui.my.activity.NewJoinVipActivity;
import com.daldavia.mihajianshen.ui.qrcode.IntoDoorActivity;
import com.daldavia.mihajianshen.ui.qrcode.OutDoorActivity;
import com.daldavia.mihajianshen.ui.qrcode.ShowerActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store's QR codes read by the scan screen: enter, leave, shower, pay, other codes. */
public class ScanTest extends AppTest {

    /** Opens the scanner from the home tab and shows its camera a preview frame with the code. */
    private CaptureActivity scan(String text) throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        // The scan button on the home tab starts the capture activity. That intent is taken from
        // the main activity and started, so the camera gets opened.
        click(main, R.id.home_title_icon);
        CaptureActivity capture = start(shadowOf(main).getNextStartedActivity());
        Camera cam = capture.getCameraManager().getCamera();
        // Robolectric's camera shadow hands this frame to the camera's preview callback, as a real
        // preview would.
        shadowOf(cam).invokePreviewCallback(frame(text, 640, 480));
        return capture;
    }

    /** An NV21 frame: the code's dark modules black on white in the middle of a grey picture. */
    private static byte[] frame(String text, int w, int h) throws Exception {
        // The code is drawn at 200 by 200 with UTF-8, so Chinese text survives. QRCodeWriter may
        // return a larger matrix, so all sizes below are read from qr.
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        // NV21 holds a w by h luma plane followed by half as many interleaved chroma bytes: 640 ×
        // 480 × 3 / 2 = 460800 bytes.
        byte[] nv21 = new byte[w * h * 3 / 2];
        // The loop below overwrites every luma byte, so the 128 fill survives only in the chroma
        // half, where it means no colour.
        Arrays.fill(nv21, (byte) 128);
        // For a 200-wide matrix in a 640 by 480 frame, the code starts at x = 220, y = 140.
        int left = (w - qr.getWidth()) / 2;
        int top = (h - qr.getHeight()) / 2;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                boolean dark = x >= left && y >= top && x < left + qr.getWidth() && y < top + qr.getHeight()
                        && qr.get(x - left, y - top);
                // Luma is 0 for a dark module and 255 for everything else, so light modules and
                // the area around the code are white.
                nv21[y * w + x] = (byte) (dark ? 0 : 255);
            }
        }
        return nv21;
    }

    /**
     * Builds the JSON text of a store code. Active selects the action, and these tests leave price
     * empty for every action except pay.
     */
    private static String code(String active, String price) {
        return "{\"shopId\":\"1\",\"mac\":\"A1B2C3\",\"number\":\"2\",\"type\":1,\"active\":\"" + active
                + "\",\"price\":\"" + price + "\"}";
    }

    private JsonObject member(String vip) {
        loginMember();
        JsonObject m = server.state().memberByMobile(PHONE);
        // The vip field is changed while holding the server state's lock, as every edit of that
        // state in this file is.
        synchronized (server.state()) {
            m.addProperty("vip", vip);
        }
        return m;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for a dialog other than the one given (null: any). */
    private static AlertDialog waitForDialog(AlertDialog shown) {
        // The comparison is by identity. The latest dialog stays the given one until a new dialog
        // is shown, and with null any dialog ends the wait.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != shown);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void enterShowsShopPriceAndTimeAndAsksNonMembersToJoin() throws Exception {
        member("1");
        CaptureActivity capture = scan(code("into_door", ""));
        Intent next = waitForStarted(capture);
        assertEquals(IntoDoorActivity.class.getName(), next.getComponent().getClassName());
        // A member's entry scan stores a visit row for member 1 at shop 1, the code's shopId.
        JsonObject visit = server.state().table("visits").get(0);
        assertEquals("1", visit.get("member_id").getAsString());
        assertEquals("1", visit.get("shop_id").getAsString());
        IntoDoorActivity into = start(next);
        assertEquals("门店：1", text(into, R.id.into_door_tv_shop));
        // The 10.00 price comes from the server, since the code's price is empty.
        assertEquals("价格：10.00元", text(into, R.id.into_door_tv_price));
        assertEquals("进门时间：" + visit.get("time").getAsString(), text(into, R.id.into_door_tv_time));

        // member("0") logs in again and clears vip on the same record.
        member("0");
        capture = scan(code("into_door", ""));
        AlertDialog dialog = waitForDialog(null);
        assertEquals("您还不是会员，是否加入会员?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(NewJoinVipActivity.class.getName(), waitForStarted(capture).getComponent().getClassName());
        // A scan by a member without VIP records no visit, so the count is still the one from the
        // first scan.
        assertEquals(1, server.state().table("visits").size());
    }

    @Test
    public void leaveShowsTheVisitsTimeAndPrice() throws Exception {
        member("1");
        start(waitForStarted(scan(code("into_door", ""))));
        JsonObject visit = server.state().table("visits").get(0);
        synchronized (server.state()) {
            // Moving the stored entry time 90 minutes back gives the leave scan a 90-minute visit.
            // The expected 15.00 equals the 10.00 entry price × 90 / 60.
            visit.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(new Date(System.currentTimeMillis() - 90 * 60000L)));
        }

        Intent next = waitForStarted(scan(code("out_door", "")));
        assertEquals(OutDoorActivity.class.getName(), next.getComponent().getClassName());
        OutDoorActivity out = start(next);
        assertEquals("训练时长：90分钟", text(out, R.id.out_door_tv_time));
        assertEquals("消费金额：15.00元", text(out, R.id.out_door_tv_price));
        // The server writes orderid and totalPrice onto that same visit row when the member
        // leaves.
        assertEquals("订单号：" + visit.get("orderid").getAsString(), text(out, R.id.out_door_tv_order));
        assertEquals("15.00", visit.get("totalPrice").getAsString());

        // A second leave scan finds no open visit and only shows a toast.
        scan(code("out_door", ""));
        assertEquals("您还没有扫码进门", waitForToast());
    }

    @Test
    public void showerOpensTheShowerScreen() throws Exception {
        member("1");
        Intent next = waitForStarted(scan(code("open_shower", "")));
        assertEquals(ShowerActivity.class.getName(), next.getComponent().getClassName());
        ShowerActivity shower = start(next);
        // The shower position is the code's mac and number joined by a dash. The 3.00 price comes
        // from the server.
        assertEquals("淋浴位：A1B2C3-2", text(shower, R.id.shower_tv_number));
        assertEquals("价格：3.00元", text(shower, R.id.shower_tv_price));
        assertEquals(1, server.state().table("showers").size());
    }

    @Test
    public void payTakesThePriceFromTheBalance() throws Exception {
        // Paying does not need VIP.
        JsonObject m = member("0");
        CaptureActivity capture = scan(code("pay", "120.50"));
        AlertDialog dialog = waitForDialog(null);
        assertEquals("确认使用余额支付120.50元？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("支付成功", waitForToast());
        // 379.50 is what is left after 120.50 is taken, so the member started with 500.00.
        assertEquals("379.50", m.get("money").getAsString());
        // A successful payment closes the scan screen.
        assertTrue(capture.isFinishing());

        // Clears the recorded toasts, so the earlier 支付成功 is not the toast seen next.
        ShadowToast.reset();
        scan(code("pay", "400"));
        // The earlier dialog is passed so the wait ends only on the new confirmation. 400 exceeds
        // the 379.50 left, and the balance stays unchanged.
        waitForDialog(dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("余额不足", waitForToast());
        assertEquals("379.50", m.get("money").getAsString());
    }

    @Test
    public void otherCodesShowUnrecognisedOrOpenTheLink() throws Exception {
        loginMember();
        // Plain text that is neither store JSON nor a link gives the unrecognised toast.
        scan("米哈健身会员卡");
        assertEquals("未识别当前二维码！", waitForToast());

        String link = "http://www.fitness.example/activity/vip.html";
        // A link is handed on as an ACTION_VIEW intent with the same URI.
        Intent view = waitForStarted(scan(link));
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(link), view.getData());
    }
}
