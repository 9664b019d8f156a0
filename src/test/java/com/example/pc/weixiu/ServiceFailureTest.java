package com.example.pc.weixiu;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.example.pc.weixiu.activity.MainActivity;
import com.example.pc.weixiu.activity.OneActivity;
import com.example.pc.weixiu.activity.PinActivity;
import com.example.pc.weixiu.activity.PollingActivity;
import com.example.pc.weixiu.activity.TwoActivity;
import com.example.pc.weixiu.activity.ZiChanActivity;
import com.example.pc.weixiu.fragment.OperationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Every screen that calls the service, while the service is slow or answers with a SOAP fault. */
@RunWith(RobolectricTestRunner.class)
public class ServiceFailureTest extends ServiceTest {

    /** Opens the screens, switches to my tasks and taps the first step: [main, two, zichan, polling, operation, one, pin]. */
    private static Activity[] openAll() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The click swaps in MyFragment, whose load starts during the idle that follows.
        main.findViewById(R.id.my).performClick();
        shadowOf(getMainLooper()).idle();
        Activity two = Robolectric.buildActivity(TwoActivity.class, new Intent().putExtra("id", "7")).setup().get();
        // The tap runs TwoActivity's click path as well as its load.
        two.findViewById(R.id.ll1).performClick();
        return new Activity[] {main, two, Robolectric.buildActivity(ZiChanActivity.class).setup().get(),
                Robolectric.buildActivity(PollingActivity.class).setup().get(),
                Robolectric.buildActivity(OperationFragment.class).setup().get(),
                Robolectric.buildActivity(OneActivity.class, new Intent().putExtra("id", "7")).setup().get(),
                Robolectric.buildActivity(PinActivity.class).setup().get()};
    }

    @Test
    public void screensOpenWhileTheServiceIsSlow() throws Exception {
        // Port 0 picks a free port. The socket is never accepted, so connections wait in the
        // backlog of 50 and requests get no reply.
        ServerSocket slow = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        System.setProperty("weixiu.url", "http://127.0.0.1:" + slow.getLocalPort() + "/");
        Thread answer = new Thread(() -> {
            try {
                // Closing after 5 s ends the blocked calls, so the workers cannot hang the run.
                Thread.sleep(5000);
                slow.close();
            } catch (Exception e) {
                // closed by the test
            }
        }, "slow service");
        answer.start();
        openAll();
        // A live thread means openAll returned in under 5 s, so no screen waited on the service on
        // the main thread.
        assertTrue(answer.isAlive());
        slow.close();
        // settle then joins the workers, which fail once the socket closes. ServiceTest fails the
        // test if any of them crashed.
        settle();
    }

    @Test
    public void faultLeavesTheScreensEmpty() throws Exception {
        start("{\"users\":[\"zhang\"]}");
        Activity[] screens = openAll();
        settle();
        // Screens that set their adapter only on success stay without one, and detail screens keep
        // empty text.
        assertNull(((ListView) screens[0].findViewById(R.id.line1)).getAdapter());
        assertEquals("", text(screens[1], R.id.TaskName));
        assertEquals("", text(screens[1], R.id.t1));
        assertNull(((ListView) screens[2].findViewById(R.id.line1)).getAdapter());
        assertNull(((ListView) screens[3].findViewById(R.id.line1)).getAdapter());
        assertNull(((ListView) screens[4].findViewById(R.id.list)).getAdapter());
        assertEquals("", text(screens[5], R.id.TaskName));
        // PinActivity is the exception: it always posts its list, so it shows an adapter with 0
        // rows.
        assertEquals(0, ((ListView) screens[6].findViewById(R.id.line1)).getAdapter().getCount());
    }
}
