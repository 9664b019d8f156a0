/*
 * Displays the task type saved by OperationFragment, using the item2 row layout as its whole
 * screen.
 */
package com.example.pc.weixiu.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import com.example.pc.weixiu.R;

/**
 * The repair of the task type chosen in OperationFragment: its id ("Renwu") and name ("Renwu2").
 */
public class WeixiuActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item2);
        // Both values are read only at creation. A missing key shows as empty text, and a later
        // change appears only once the screen is opened again.
        SharedPreferences sharedPreferences = getSharedPreferences("test", Activity.MODE_PRIVATE);
        ((TextView) findViewById(R.id.tv_demo3)).setText(sharedPreferences.getString("Renwu", ""));
        ((TextView) findViewById(R.id.tv_demo4)).setText(sharedPreferences.getString("Renwu2", ""));
    }
}
