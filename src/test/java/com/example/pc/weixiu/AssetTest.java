package com.example.pc.weixiu;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.example.pc.weixiu.activity.PinActivity;
import com.example.pc.weixiu.activity.PinActivity2;
import com.example.pc.weixiu.activity.PollingActivity;
import com.example.pc.weixiu.activity.WeixiuActivity;
import com.example.pc.weixiu.activity.ZiChanActivity;
import com.example.pc.weixiu.adapter.Bean2;
import com.example.pc.weixiu.fragment.OperationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Asset and inspection types, their brands, the task types and the chosen type. */
@RunWith(RobolectricTestRunner.class)
public class AssetTest extends ServiceTest {

    /** Starts the screen, checks that its list shows the one row, taps it and returns the screen. */
    private Activity tapOnlyRow(Class<? extends Activity> screen, int list, String name) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // settle lets the screen's worker finish and its adapter be set before the rows are
        // counted.
        settle();
        ListView listView = (ListView) activity.findViewById(list);
        assertEquals(1, listView.getAdapter().getCount());
        assertEquals(name, ((Bean2) listView.getAdapter().getItem(0)).getName());
        click(listView, 0);
        return activity;
    }

    @Test
    public void typeTapSavesTheTypeAndOpensItsBrands() {
        // Both type screens show the one top-level type 电脑 and store its Id "1", each under its
        // own key.
        assertEquals(PinActivity.class.getName(), started(tapOnlyRow(ZiChanActivity.class, R.id.line1, "电脑")));
        assertEquals("1", prefs().getString("TypeId", null));
        assertEquals(PinActivity2.class.getName(), started(tapOnlyRow(PollingActivity.class, R.id.line1, "电脑")));
        assertEquals("1", prefs().getString("PollingActivity", null));
    }

    @Test
    public void brandTapSavesTheBrandAndOpensTaskTypes() {
        // Both type keys are preset, so either brand screen finds type 1.
        prefs().edit().putString("TypeId", "1").putString("PollingActivity", "1").commit();
        assertEquals(OperationFragment.class.getName(), started(tapOnlyRow(PinActivity.class, R.id.line1, "联想")));
        assertEquals("11", prefs().getString("BrandId", null));
        // With TypeId removed, PinActivity2 can reach 联想 only through its own "PollingActivity"
        // key.
        prefs().edit().remove("BrandId").remove("TypeId").commit();
        assertEquals(OperationFragment.class.getName(), started(tapOnlyRow(PinActivity2.class, R.id.line1, "联想")));
        assertEquals("11", prefs().getString("BrandId", null));
    }

    @Test
    public void taskTypeTapSavesItAndWeixiuShowsIt() {
        // OperationFragment is built as an activity here, just as PinActivity starts it.
        assertEquals(WeixiuActivity.class.getName(), started(tapOnlyRow(OperationFragment.class, R.id.list, "维修")));
        assertEquals("5", prefs().getString("Renwu", null));
        assertEquals("维修", prefs().getString("Renwu2", null));
        Activity weixiu = Robolectric.buildActivity(WeixiuActivity.class).setup().get();
        assertEquals("5", ((TextView) weixiu.findViewById(R.id.tv_demo3)).getText().toString());
        assertEquals("维修", ((TextView) weixiu.findViewById(R.id.tv_demo4)).getText().toString());
    }

    @Test
    public void noTypesLeaveTheListsEmpty() throws Exception {
        // Renaming the TaskType key hides the task types, and the regex empties assetTypes. Its
        // lazy .*? stops at the first ], which closes that array because its entries hold no
        // brackets.
        start(DATA.replace("{\"TaskType\"", "{\"Other\"").replaceAll("\"assetTypes\":\\[.*?]", "\"assetTypes\":[]"));
        Activity activity = Robolectric.buildActivity(OperationFragment.class).setup().get();
        Activity types = Robolectric.buildActivity(ZiChanActivity.class).setup().get();
        Activity polling = Robolectric.buildActivity(PollingActivity.class).setup().get();
        settle();
        // With no task types, OperationFragment never sets an adapter, whereas the type screens
        // set one with zero rows.
        assertNull(((ListView) activity.findViewById(R.id.list)).getAdapter());
        assertEquals(0, ((ListView) types.findViewById(R.id.line1)).getAdapter().getCount());
        assertEquals(0, ((ListView) polling.findViewById(R.id.line1)).getAdapter().getCount());
    }
}
