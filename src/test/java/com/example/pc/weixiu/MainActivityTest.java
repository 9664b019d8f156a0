package com.example.pc.weixiu;

import android.widget.ListView;

import com.example.pc.weixiu.activity.MainActivity;
import com.example.pc.weixiu.activity.PollingActivity;
import com.example.pc.weixiu.activity.ZiChanActivity;
import com.example.pc.weixiu.adapter.Bean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServiceTest {

    @Test
    public void showsAllTasksSwitchesToMineAndStartsAssetsAndInspections() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView all = (ListView) activity.findViewById(R.id.list);
        assertEquals(2, all.getAdapter().getCount());
        assertEquals("装投影", ((Bean) all.getAdapter().getItem(1)).getString());

        activity.findViewById(R.id.my).performClick();
        shadowOf(getMainLooper()).idle();
        ListView mine = (ListView) activity.findViewById(R.id.line1);
        assertEquals(1, mine.getAdapter().getCount());
        assertEquals(7, ((Bean) mine.getAdapter().getItem(0)).getId());

        activity.findViewById(R.id.zichan).performClick();
        assertEquals(ZiChanActivity.class.getName(), started(activity));
        activity.findViewById(R.id.polling).performClick();
        assertEquals(PollingActivity.class.getName(), started(activity));
    }
}
