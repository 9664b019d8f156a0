/*
 * A one-field form whose button stores the typed text and hands control back to MainActivity.
 * OneActivity and PinActivity then send that name as the user argument of their service calls.
 */
package com.example.pc.weixiu.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.example.pc.weixiu.R;

/**
 * Asks for the user's name, saves it as "name" in "test" and opens the launcher again, so that the
 * task list loads for that name.
 */
public class Name extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name);
        final EditText name = (EditText) findViewById(R.id.name);
        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = getSharedPreferences("test", Activity.MODE_PRIVATE).edit();
                editor.putString("name", name.getText().toString());
                // commit writes synchronously, so the name is stored before MainActivity starts
                // and reads it. An empty field stores an empty string.
                editor.commit();
                Intent intent = new Intent(Name.this, MainActivity.class);
                // With CLEAR_TOP and no SINGLE_TOP, an existing MainActivity and the screens above
                // it are finished and MainActivity is created again, so its task list reloads.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }
}
