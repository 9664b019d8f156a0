/*
 * Lists the child entries of a previously chosen type and records the user's pick. onCreate starts
 * a worker that calls getRemoteInfo, then posts the result to the ListView through ListAapter2. A
 * tap stores the tapped row's tv_demo3 text as "BrandId", opens OperationFragment as an activity
 * and closes this screen. getRemoteInfo reads the user name and the type under typeKey() from the
 * same "test" preferences, which is how PinActivity2 reuses everything by overriding typeKey
 * alone.
 */
package com.example.pc.weixiu.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.pc.weixiu.R;
import com.example.pc.weixiu.adapter.Bean2;
import com.example.pc.weixiu.adapter.ListAapter2;
import com.example.pc.weixiu.adapter.URL;
import com.example.pc.weixiu.fragment.OperationFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The brands of the asset type saved as "TypeId". A tap saves the brand as "BrandId" and opens
 * OperationFragment.
 */
public class PinActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zi_chan);
        ListView listView = (ListView) findViewById(R.id.line1);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // getRemoteInfo never returns null: on failure it returns an empty list, so an
                // adapter is always set, possibly with zero rows.
                List<Bean2> list = getRemoteInfo();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listView.setAdapter(new ListAapter2(list, PinActivity.this));
                    }
                });
            }
        }).start();
        // This is set after the worker starts, but the worker reaches the list only through
        // runOnUiThread, which runs after onCreate returns. So the listener is in place before any
        // row appears.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's tv_demo3 text is what gets stored; in the tests it is "11" for the row
                // 联想.
                TextView tex = (TextView) view.findViewById(R.id.tv_demo3);
                SharedPreferences.Editor editor = getSharedPreferences("test", Activity.MODE_PRIVATE).edit();
                editor.putString("BrandId", tex.getText().toString());
                editor.commit();
                startActivity(new Intent(PinActivity.this, OperationFragment.class));
                // finish removes this screen, so Back from OperationFragment skips the brand list.
                finish();
            }
        });
    }

    /** The preference that holds the chosen type. */
    String typeKey() {
        return "TypeId";
    }

    /**
     * Makes a blocking QueryAssetType call with arg0 = user name, arg1 = the saved type ("" if
     * none) and arg2 = "0". It maps each JSON object's Name and Id into a Bean2; for example,
     * [{"Id":11,"Name":"联想"}] gives one row 联想/11. Call this off the main thread.
     */
    public List<Bean2> getRemoteInfo() {
        List<Bean2> list = new ArrayList<>();
        SharedPreferences sharedPreferences = getSharedPreferences("test", Activity.MODE_PRIVATE);
        String nameSpace = "http://tempuri.org/";
        String methodName = "QueryAssetType";
        String soapAction = "http://tempuri.org/QueryAssetType";

        SoapObject rpc = new SoapObject(nameSpace, methodName);
        rpc.addProperty("arg0", sharedPreferences.getString("name", ""));
        rpc.addProperty("arg1", sharedPreferences.getString(typeKey(), ""));
        rpc.addProperty("arg2", "0");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        envelope.bodyOut = rpc;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        HttpTransportSE transport = new HttpTransportSE(URL.endPoint());
        try {
            transport.call(soapAction, envelope);
            if (envelope.bodyIn instanceof SoapFault) {
                throw (SoapFault) envelope.bodyIn;
            }
        } catch (IOException | XmlPullParserException e) {
            e.printStackTrace();
            // Failures, faults included, yield the empty list rather than null, which onCreate
            // relies on.
            return list;
        }
        String result = ((SoapObject) envelope.bodyIn).getProperty(0).toString();
        // A literal "error" result is handled like an empty answer: no rows.
        if (!result.equals("error")) {
            JSONArray types = JSON.parseArray(result);
            for (int i = 0; i < types.size(); i++) {
                JSONObject type = types.getJSONObject(i);
                Bean2 bean = new Bean2();
                bean.setName(type.getString("Name"));
                bean.setId(type.getInteger("Id"));
                list.add(bean);
            }
        }
        return list;
    }
}
