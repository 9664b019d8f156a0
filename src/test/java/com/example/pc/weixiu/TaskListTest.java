/*
 * Checks MainActivity's all-tasks and my-tasks lists and the screens its buttons start, using the
 * service data that ServiceTest runs against. Every test launches through launch(), and switching
 * to my tasks needs a second settle because that list is filled by a request of its own. The
 * expected counts and ids (two tasks, 装投影 with id 8 at index 1, one received task with id 7) are
 * tied to that data. Failure cases are kept apart: an unknown user gets an adapter with no rows,
 * while a stopped service or an empty my-tasks answer leaves no adapter at all.
 */
package com.example.pc.weixiu;

import android.content.Intent;
import android.widget.ListView;

import com.example.pc.weixiu.activity.MainActivity;
import com.example.pc.weixiu.activity.Name;
import com.example.pc.weixiu.activity.OneActivity;
import com.example.pc.weixiu.activity.PollingActivity;
import com.example.pc.weixiu.activity.ShaoYiShao;
import com.example.pc.weixiu.activity.TwoActivity;
import com.example.pc.weixiu.activity.ZiChanActivity;
import com.example.pc.weixiu.adapter.Bean;
import com.example.pc.weixiu.fragment.OperationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The launcher with TaskFragment (all tasks) and MyFragment (my tasks). */
@RunWith(RobolectricTestRunner.class)
public class TaskListTest extends ServiceTest {

    /**
     * settle runs before returning so callers see the list that the service's answer fills; until
     * an answer arrives no adapter is set, as serviceDownLeavesTheListEmpty shows.
     */
    private MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    @Test
    public void showsAllTasksSwitchesToMineAndStartsAssetsAndInspections() {
        MainActivity activity = launch();
        ListView all = (ListView) activity.findViewById(R.id.list);
        // All tasks lists every task whoever received it, so both rows appear, and the row at
        // index 1 is 装投影.
        assertEquals(2, all.getAdapter().getCount());
        assertEquals("装投影", ((Bean) all.getAdapter().getItem(1)).getTaskName());

        activity.findViewById(R.id.my).performClick();
        settle();
        // My tasks uses a separate ListView, line1, which is why the all-tasks list is not checked
        // again here.
        ListView mine = (ListView) activity.findViewById(R.id.line1);
        assertEquals(1, mine.getAdapter().getCount());
        // Only task 7 counts as received by the default user, so the mine list holds that one row.
        assertEquals(7, ((Bean) mine.getAdapter().getItem(0)).getId());

        // These buttons start their activity without any service call, so the started intent can
        // be checked without settling.
        activity.findViewById(R.id.zichan).performClick();
        assertEquals(ZiChanActivity.class.getName(), started(activity));
        activity.findViewById(R.id.polling).performClick();
        assertEquals(PollingActivity.class.getName(), started(activity));
    }

    @Test
    public void allTasksRowOpensOneActivityAndButtonsOpenScannerAndTaskTypes() {
        MainActivity activity = launch();
        // Row 1 is task 8, and its id reaches OneActivity as the String extra "8", not as an int.
        click((ListView) activity.findViewById(R.id.list), 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OneActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("8", intent.getStringExtra("id"));
        activity.findViewById(R.id.er).performClick();
        assertEquals(ShaoYiShao.class.getName(), started(activity));
        activity.findViewById(R.id.map).performClick();
        // The intent started by the map button names OperationFragment as its component class, and
        // that is the value asserted.
        assertEquals(OperationFragment.class.getName(), started(activity));
    }

    @Test
    public void myTaskRowOpensTwoActivity() {
        MainActivity activity = launch();
        activity.findViewById(R.id.my).performClick();
        settle();
        // Rows of the my-tasks list open TwoActivity rather than OneActivity, still with the id as
        // a String extra.
        click((ListView) activity.findViewById(R.id.line1), 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TwoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("7", intent.getStringExtra("id"));
    }

    @Test
    public void unknownUserOpensName() {
        // The name is written before launch so that the first request already uses it; an unknown
        // user gets Name started and an adapter with zero rows, not a missing adapter.
        prefs().edit().putString("name", "nobody").commit();
        MainActivity activity = launch();
        assertEquals(Name.class.getName(), started(activity));
        assertEquals(0, ((ListView) activity.findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void serviceDownLeavesTheListEmpty() {
        // With no service the request fails and no adapter is ever set, hence assertNull instead
        // of a count of zero.
        stopService();
        assertNull(((ListView) launch().findViewById(R.id.list)).getAdapter());
    }

    @Test
    public void noReceivedTaskShowsToastAndEmptyList() {
        // The test relies on li having no received task in the data, which makes the mine request
        // end in the toast with no adapter on line1.
        prefs().edit().putString("name", "li").commit();
        MainActivity activity = launch();
        activity.findViewById(R.id.my).performClick();
        settle();
        assertEquals("你没有接受任务！", ShadowToast.getTextOfLatestToast());
        assertNull(((ListView) activity.findViewById(R.id.line1)).getAdapter());
    }
}
