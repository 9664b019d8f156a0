/*
 * Hosts the two task lists in the content area and sends the asset and inspection buttons to their
 * own screens. All four buttons share one click handler. 任务 and 我的 swap fragments in place, while
 * 资产 and 巡检 start new activities on top.
 */
package com.example.pc.weixiu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.example.pc.weixiu.R;
import com.example.pc.weixiu.fragment.MyFragment;
import com.example.pc.weixiu.fragment.TaskFragment;

/**
 * The launcher: the task list first; 任务 and 我的 switch between all tasks and my tasks, 资产 and
 * 巡检 open the asset types and the inspection types.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.task).setOnClickListener(this);
        findViewById(R.id.my).setOnClickListener(this);
        findViewById(R.id.zichan).setOnClickListener(this);
        findViewById(R.id.polling).setOnClickListener(this);
        // Only on a first start: after recreation the fragment manager restores the shown fragment
        // itself, and adding a new TaskFragment would reload the list over it.
        if (savedInstanceState == null) {
            show(new TaskFragment());
        }
    }

    private void show(Fragment fragment) {
        // replace drops whatever fragment sits in content. Nothing goes on the back stack, so Back
        // leaves this screen instead of returning to the previous list.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.task:
                show(new TaskFragment());
                break;
            case R.id.my:
                show(new MyFragment());
                break;
            case R.id.zichan:
                startActivity(new Intent(this, ZiChanActivity.class));
                break;
            case R.id.polling:
                startActivity(new Intent(this, PollingActivity.class));
                break;
        }
    }
}
