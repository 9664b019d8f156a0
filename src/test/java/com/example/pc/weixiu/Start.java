/*
 * Runs MainActivity under Robolectric against an in-process WebService loaded from
 * stubs/sample-data.json and prints its all-tasks list. The service address and the user name are
 * set before the activity is built, and ServiceTest.settle runs before the list is read, as in the
 * tests.
 */
package com.example.pc.weixiu;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.pc.weixiu.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.tempuri.WebService;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts the app in Robolectric, pointed at the SOAP service stand-in on stubs/sample-data.json, as
 * the user -Dname (zhangsan), and prints the rows of its first screen. Run: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        String json = new String(Files.readAllBytes(Paths.get("stubs/sample-data.json")), StandardCharsets.UTF_8);
        WebService service = new WebService(JSON.parseObject(json));
        System.setProperty("weixiu.url", "http://127.0.0.1:" + service.start(0) + "/");
        RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE).edit()
                .putString("name", System.getProperty("name", "zhangsan")).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServiceTest.settle();
        ListView list = (ListView) activity.findViewById(R.id.list);
        System.out.println("任务 (" + list.getAdapter().getCount() + " rows):");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row for each position; every
            // child is cast to TextView, so a row with any other child view would throw
            // ClassCastException.
            ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
            StringBuilder line = new StringBuilder();
            for (int j = 0; j < row.getChildCount(); j++) {
                line.append(((TextView) row.getChildAt(j)).getText()).append("  ");
            }
            System.out.println(line);
        }
        service.stop();
    }
}
