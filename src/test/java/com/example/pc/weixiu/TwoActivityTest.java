/*
 * Opens TwoActivity for a task id and checks its detail fields, its three step rows and the
 * screens its buttons start. A step click reaches the service, which rewrites the task's TaskState
 * and coordinates inside the shared data object, so the tests read that object after settle to see
 * what was sent. Location is arranged through Robolectric's LocationManager shadow. With
 * fine-location permission the GPS last known fix is sent, without it 0.0 is sent, and with
 * permission but GPS off the screen registers one network request, which is removed on destroy.
 */
package com.example.pc.weixiu;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.example.pc.weixiu.activity.KehuActivity;
import com.example.pc.weixiu.activity.MaintainActivity;
import com.example.pc.weixiu.activity.TwoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The task detail and its steps. */
@RunWith(RobolectricTestRunner.class)
public class TwoActivityTest extends ServiceTest {

    /** TwoActivity for the task, once its worker thread has filled the detail in. */
    private TwoActivity open(String id) {
        // The id travels as a String extra, the same form MainActivity's rows send.
        TwoActivity activity = Robolectric.buildActivity(TwoActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        settle();
        return activity;
    }

    private static int image(TwoActivity activity, int id) {
        // Gives the resource id that the ImageView's drawable was created from, so a step's done
        // mark can be compared with R.drawable.bb.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheTaskAndMarksTheStepsDone() throws Exception {
        TwoActivity activity = open("7");
        assertEquals("修打印机", text(activity, R.id.TaskName));
        assertEquals("维修", text(activity, R.id.TaskType));
        assertEquals("已到达", text(activity, R.id.TaskState));
        assertEquals("三楼", text(activity, R.id.Remark));
        assertEquals("档案馆", text(activity, R.id.TaskState2));
        assertEquals("li", text(activity, R.id.Remark4));
        assertEquals("zhang", text(activity, R.id.Remark5));
        // Task 7 is in state 已到达, the second step, so the first two step images show bb and the
        // third does not.
        assertEquals(R.drawable.bb, image(activity, R.id.image));
        assertEquals(R.drawable.bb, image(activity, R.id.image2));
        assertNotEquals(R.drawable.bb, image(activity, R.id.image3));
    }

    @Test
    public void stepSendsThePositionAndStampsTheTime() throws Exception {
        // Permission, an enabled GPS provider and a last known fix are all set before the screen
        // opens, and the test expects that fix, 39.9/116.4, in the upload.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(39.9);
        location.setLongitude(116.4);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        TwoActivity activity = open("8");

        activity.findViewById(R.id.ll1).performClick();
        settle();
        // Index 1 of tasks is task 8, the same object the service updates in place, so it shows
        // the state each click left.
        JSONObject task = data.getJSONArray("tasks").getJSONObject(1);
        assertEquals("已受理", task.getString("TaskState"));
        assertEquals("116.4", task.getString("Longitude"));
        assertEquals("39.9", task.getString("Latitude"));
        // The stamped time is checked as hours:minutes, for example 9:05, so the assertion does
        // not depend on the clock.
        assertTrue(text(activity, R.id.t1).matches("\\d+:\\d+"));
        assertEquals(R.drawable.bb, image(activity, R.id.image));
        assertEquals("1", prefs().getString("nuid", null));

        // ll3 is clicked without ll2 first and the task still ends 已完成, so the screen does not
        // force the steps into order.
        activity.findViewById(R.id.ll3).performClick();
        settle();
        assertEquals("已完成", task.getString("TaskState"));
    }

    @Test
    public void failedUploadLeavesTheStepOpen() {
        TwoActivity activity = open("8");
        // The service stops after the detail has loaded, so only the step's upload fails; the time
        // stays empty and the image stays unmarked.
        stopService();
        activity.findViewById(R.id.ll1).performClick();
        settle();
        assertEquals("", text(activity, R.id.t1));
        assertNotEquals(R.drawable.bb, image(activity, R.id.image));
    }

    @Test
    public void withoutLocationPermissionStepsSendNoPositionAndAskNoUpdates() {
        // No permission is granted in this test, unlike the others that send a position.
        ShadowLocationManager locationManager = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE));
        TwoActivity activity = open("8");
        JSONObject task = data.getJSONArray("tasks").getJSONObject(1);
        // GPS is enabled only after the screen opens; without permission no fix is read, and the
        // step still goes through with 0.0 as the longitude.
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        activity.findViewById(R.id.ll1).performClick();
        settle();
        assertEquals("已受理", task.getString("TaskState"));
        assertEquals("0.0", task.getString("Longitude"));
        // GPS off without permission is the case that must not ask the network provider for
        // updates.
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        activity.findViewById(R.id.ll2).performClick();
        settle();
        assertEquals("已到达", task.getString("TaskState"));
        assertTrue(locationManager.getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty());
    }

    @Test
    public void networkUpdatesAreAskedOnceAndStopWithTheScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager locationManager = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE));
        // GPS off with permission granted is the case that makes the screen ask the network
        // provider for updates.
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ActivityController<TwoActivity> screen = Robolectric.buildActivity(TwoActivity.class,
                new Intent().putExtra("id", "8")).setup();
        screen.get().findViewById(R.id.ll1).performClick();
        screen.get().findViewById(R.id.ll2).performClick();
        settle();
        // Two steps were clicked, yet only one network request is registered, so the request is
        // not repeated for each step.
        assertEquals(1, locationManager.getLocationRequests(LocationManager.NETWORK_PROVIDER).size());
        // destroy runs the full teardown, and the now empty request list shows the screen removes
        // its updates there.
        screen.destroy();
        assertTrue(locationManager.getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty());
    }

    @Test
    public void contactOpensKehuAndRepairOpensMaintainAndCloses() throws Exception {
        TwoActivity activity = open("7");
        // KehuActivity gets the task id under the extra id, and MaintainActivity gets it under
        // text.
        activity.findViewById(R.id.textView5).performClick();
        Intent kehu = shadowOf(activity).getNextStartedActivity();
        assertEquals(KehuActivity.class.getName(), kehu.getComponent().getClassName());
        assertEquals("7", kehu.getStringExtra("id"));
        activity.findViewById(R.id.ll4).performClick();
        Intent maintain = shadowOf(activity).getNextStartedActivity();
        assertEquals(MaintainActivity.class.getName(), maintain.getComponent().getClassName());
        assertEquals("7", maintain.getStringExtra("text"));
        // Starting MaintainActivity also finishes the detail screen.
        assertTrue(activity.isFinishing());
    }
}
