/*
 * Base class for the service-backed Robolectric tests. Before each test it installs a crash
 * recorder, serves DATA and saves the user. After each test it stops the service and rethrows any
 * recorded worker crash. Subclasses swap data with start and call settle to finish the app's
 * background calls before asserting.
 */
package com.example.pc.weixiu;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.tempuri.WebService;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against its own SOAP service stand-in, the app pointed at it, user "zhang"; a
 * crash on one of the app's worker threads fails the test.
 */
public abstract class ServiceTest {
    /**
     * Task 7 is received by zhang and task 8 by nobody. Asset types form a tree through ParentId,
     * with 联想 (11) under 电脑 (1), and items holds the single task type 维修 (5).
     */
    protected static final String DATA = "{\"users\":[\"zhang\",\"li\"],\"tasks\":["
            + "{\"Id\":7,\"TaskName\":\"修打印机\",\"TaskType\":\"维修\",\"TaskState\":\"已到达\",\"Remark\":\"三楼\","
            + "\"clientName\":\"档案馆\",\"userName\":\"li\",\"receiveName\":\"zhang\"},"
            + "{\"Id\":8,\"TaskName\":\"装投影\",\"TaskType\":\"安装\",\"TaskState\":\"待受理\",\"Remark\":\"会议室\","
            + "\"clientName\":\"图书馆\",\"userName\":\"li\",\"receiveName\":\"\"}],"
            + "\"assetTypes\":[{\"Id\":1,\"Name\":\"电脑\",\"ParentId\":0},{\"Id\":11,\"Name\":\"联想\",\"ParentId\":1}],"
            + "\"items\":{\"TaskType\":[{\"Id\":5,\"Name\":\"维修\"}]}}";

    protected JSONObject data;
    private WebService service;
    /**
     * It is static and volatile because the default handler runs on the crashing worker thread
     * while the test thread reads the value.
     */
    private static volatile Throwable crash;

    @Before
    public void startService() throws Exception {
        // Reset so that a crash left from an earlier test cannot fail this one.
        crash = null;
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash = e);
        start(DATA);
        prefs().edit().putString("name", "zhang").commit();
    }

    @After
    public void stopService() {
        service.stop();
        if (crash != null) {
            throw new AssertionError("a worker thread crashed", crash);
        }
    }

    /** Serves this data from now on. */
    protected void start(String json) throws Exception {
        // Stops the previous service first, so each test has one live instance.
        if (service != null) {
            service.stop();
        }
        data = JSON.parseObject(json);
        service = new WebService(data);
        // The value start returns is used as the port in the URL the app is pointed at.
        System.setProperty("weixiu.url", "http://127.0.0.1:" + service.start(0) + "/");
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE);
    }

    /** Waits for the app's worker threads, then runs what they handed to the main thread. */
    protected static void settle() {
        shadowOf(getMainLooper()).idle();
        // Threads made with new Thread() and no name get the default names Thread-N, which is how
        // the app starts its workers; named threads such as "slow service" are skipped.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().matches("Thread-\\d+")) {
                try {
                    // Each join is bounded, so a worker stuck on an unanswering socket holds
                    // settle for at most 5 s.
                    thread.join(5000);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        // This second idle runs the runOnUiThread posts the workers made before they finished.
        shadowOf(getMainLooper()).idle();
    }

    /** The text of the activity's view. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The class of the next activity that this one started. */
    protected static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Taps row i of the list as a user would. */
    protected static void click(ListView list, int i) {
        // The row view comes from the adapter, so the app's listener, which looks up views inside
        // it, finds them. Position and id are both i.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }
}
