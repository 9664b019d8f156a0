/*
 * Covers the screens that need little setup: the name form handing off to the launcher, the three
 * task-detail screens that share OneActivity's query, and the camera scanner fed a synthetic
 * frame. The service-backed tests rely on ServiceTest's DATA, and on settle to finish the screens'
 * worker threads before asserting.
 */
package com.example.pc.weixiu;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.example.pc.weixiu.activity.KehuActivity;
import com.example.pc.weixiu.activity.MainActivity;
import com.example.pc.weixiu.activity.MaintainActivity;
import com.example.pc.weixiu.activity.Name;
import com.example.pc.weixiu.activity.OneActivity;
import com.example.pc.weixiu.activity.ShaoYiShao;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Name, the task screens OneActivity, KehuActivity, MaintainActivity, and the scanner. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends ServiceTest {

    @Test
    public void nameIsSavedAndTheTaskListLoadsForIt() {
        // Clearing first means the only saved name can come from the form, not from ServiceTest's
        // setup.
        prefs().edit().clear().commit();
        Activity name = Robolectric.buildActivity(Name.class).setup().get();
        ((EditText) name.findViewById(R.id.name)).setText("zhang");
        name.findViewById(R.id.ok).performClick();
        assertEquals("zhang", prefs().getString("name", null));
        Intent intent = shadowOf(name).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Reusing the started intent runs MainActivity as the form launched it. DATA holds two
        // tasks, so the list should show 2 rows.
        Activity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
        assertEquals(2, ((ListView) main.findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void taskScreensShowTheTask() {
        for (Class<? extends OneActivity> screen : Arrays.asList(OneActivity.class, KehuActivity.class, MaintainActivity.class)) {
            // MaintainActivity overrides idKey to "text"; the other two read "id".
            String key = screen == MaintainActivity.class ? "text" : "id";
            Activity activity = Robolectric.buildActivity(screen, new Intent().putExtra(key, "7")).setup().get();
            settle();
            // These are task 7 from DATA; TaskState2 carries its clientName, not a state.
            assertEquals("修打印机", text(activity, R.id.TaskName));
            assertEquals("维修", text(activity, R.id.TaskType));
            assertEquals("已到达", text(activity, R.id.TaskState));
            assertEquals("三楼", text(activity, R.id.Remark));
            assertEquals("档案馆", text(activity, R.id.TaskState2));
        }
    }

    @Test
    public void scannerShowsTheDecodedText() throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers a back-facing camera so the scanner has one to open under Robolectric.
        ShadowCamera.addCameraInfo(0, info);
        ShaoYiShao activity = Robolectric.buildActivity(ShaoYiShao.class).setup().get();
        ZXingScannerView scanner = (ZXingScannerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        Camera camera = null;
        // The scanner view opens its camera off the main thread. This loop polls the mCamera field
        // for up to 200 × 20 ms = 4 s, idling the main looper each time.
        for (int i = 0; i < 200 && camera == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
            camera = ReflectionHelpers.getField(scanner, "mCamera");
        }
        // Resuming the preview with this activity as handler makes the frame pushed below reach
        // the scanner.
        scanner.resumeCameraPreview(activity);
        shadowOf(camera).invokePreviewCallback(frame("WX-0001", 320, 240));
        // Idling runs whatever decoding posted to the main thread, including the toast and finish.
        shadowOf(getMainLooper()).idle();
        assertEquals("WX-0001", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /** An NV21 frame showing a QR code of the text. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
        // NV21 is a full-size luma plane followed by half as many chroma bytes: 320 × 240 gives
        // 76800 + 38400 = 115200 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // 128 is neutral chroma, so the image is pure grey levels; only the luma plane is
        // overwritten next.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Dark QR modules become luma 0 and light ones 255, for full contrast.
                frame[y * width + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }
}
