/*
 * Fetches one task's details from the SOAP service and fills the detail fields. onCreate wires the
 * back button, then passes the id found under idKey() to getRemoteInfo; subclasses change only the
 * extra they read, by overriding idKey. The call runs on a new worker thread and reaches the views
 * only through runOnUiThread. Any network, fault or "error" result leaves the fields as the layout
 * set them.
 */
package com.example.pc.weixiu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.pc.weixiu.R;
import com.example.pc.weixiu.adapter.URL;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Shows the task whose id comes as extra "id", through QueryTaskDetailById.
 */
public class OneActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one);
        findViewById(R.id.tui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // idKey() is called during onCreate, so an override must not rely on state set later. A
        // missing extra gives null here.
        getRemoteInfo(getIntent().getStringExtra(idKey()));
    }

    /** The extra that holds the task's id. */
    String idKey() {
        return "id";
    }

    /**
     * Shows the id at once, then asks QueryTaskDetailById with arg0 = id and arg1 = the saved user
     * name ("" when none is saved).
     */
    public void getRemoteInfo(String id) {
        ((TextView) findViewById(R.id.id)).setText(id);
        String name = getSharedPreferences("test", Activity.MODE_PRIVATE).getString("name", "");
        String nameSpace = "http://tempuri.org/";
        String methodName = "QueryTaskDetailById";
        String soapAction = "http://tempuri.org/QueryTaskDetailById";

        SoapObject rpc = new SoapObject(nameSpace, methodName);
        rpc.addProperty("arg0", id);
        rpc.addProperty("arg1", name);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        envelope.bodyOut = rpc;
        // dotNet switches ksoap2 to the .NET style of encoding the parameters.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        HttpTransportSE transport = new HttpTransportSE(URL.endPoint());
        // transport.call blocks, so it must stay off the main thread; the worker captures
        // transport and envelope.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    transport.call(soapAction, envelope);
                    // SoapFault is caught as an IOException below, so a fault prints its trace and
                    // returns just like a network failure.
                    if (envelope.bodyIn instanceof SoapFault) {
                        throw (SoapFault) envelope.bodyIn;
                    }
                } catch (IOException | XmlPullParserException e) {
                    e.printStackTrace();
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Property 0 is the service's single string result: either the literal
                        // "error" or a JSON array holding the task.
                        String result = ((SoapObject) envelope.bodyIn).getProperty(0).toString();
                        if (result.equals("error")) {
                            return;
                        }
                        // Only the first element is read. For example,
                        // [{"TaskName":"修打印机",…,"clientName":"档案馆"}] fills TaskName and puts 档案馆
                        // into TaskState2.
                        JSONObject task = JSON.parseArray(result).getJSONObject(0);
                        ((TextView) findViewById(R.id.TaskName)).setText(task.getString("TaskName"));
                        ((TextView) findViewById(R.id.TaskType)).setText(task.getString("TaskType"));
                        ((TextView) findViewById(R.id.TaskState)).setText(task.getString("TaskState"));
                        ((TextView) findViewById(R.id.Remark)).setText(task.getString("Remark"));
                        ((TextView) findViewById(R.id.TaskState2)).setText(task.getString("clientName"));
                    }
                });
            }
        }).start();
    }
}
