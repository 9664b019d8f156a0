/*
 * Loads asset types for the user saved under "name" in the "test" preferences from a SOAP service
 * and shows them in a list. Tapping a row stores that row's text and moves on to PinActivity2.
 * onCreate tints the status bar, installs StrictMode policies, binds the ListView in init and then
 * calls getRemoteInfo. The request runs on a background thread, and the parsed rows come back to
 * the main thread through runOnUiThread. The tapped row's text is written back to the same
 * preferences file under "PollingActivity".
 */
package com.example.pc.weixiu.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.pc.weixiu.R;
import com.example.pc.weixiu.adapter.Bean2;
import com.example.pc.weixiu.adapter.ListAapter2;
import com.example.pc.weixiu.utils.SystemBarTintManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class PollingActivity extends AppCompatActivity {
    /**
     * Rows parsed from the reply. The list is only appended to and never cleared, and the adapter
     * is built over this same instance.
     */
    private List<Bean2> list;
    private ListAapter2 adapter;
    private ListView listView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_polling);
        //设置严格模式
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()
                .penaltyLog()
                .build());
        // A leaked SQLite or Closeable object is logged and then ends the process, while
        // thread-policy violations such as disk or network access on this thread are only logged.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .detectLeakedClosableObjects()
                .penaltyLog()
                .penaltyDeath()
                .build());
        // Must run before getRemoteInfo and before the click listener is set, because both use
        // listView and the reply handler appends to list.
        init();
        //执行网络请求并填充列表
        getRemoteInfo();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //获取点击view的值
                TextView textView = (TextView) view.findViewById(R.id.tv_demo3);
                // The row's displayed tv_demo3 text is the only value passed on; neither the
                // position nor the bean's Id is stored.
                String data = textView.getText().toString();
                //获取其值在log中输出看是否正确
                Log.e("ff", data);
                //将获取到的值写入到sharedPreferences共享文件中去。
                SharedPreferences mySharedPreferences = getSharedPreferences("test", MODE_PRIVATE);
                SharedPreferences.Editor editor = mySharedPreferences.edit();
                editor.putString("PollingActivity", data);
                // commit writes synchronously, so the value is already stored when the next screen
                // starts on the following lines.
                editor.commit();

                //跳转到第二个界面
                Intent intent=new Intent(PollingActivity.this, PinActivity2.class);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so pressing back from
                // PinActivity2 does not return to the list.
                PollingActivity.this.finish();
            }
        });
    }

        public void init(){
            list = new ArrayList<>();
            listView = (ListView) findViewById(R.id.line1);
        }

    /**
     * 修改状态栏颜色，支持4.4以上版本
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        // The translucent flag is applied only on API 19 and above, but the tint manager below is
        // configured on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
            window.setAttributes(winParams);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(0);//通知栏所需颜色
        //设置状态栏的颜色
        tintManager.setTintColor(Color.parseColor("#3498db"));
    }

    public void getRemoteInfo() {
        /*接口*/
        SharedPreferences sharedPreferences2 = getSharedPreferences("test",
                Context.MODE_PRIVATE);
        // If no name has been stored, an empty string is sent as arg0.
        String name2 = sharedPreferences2.getString("name", "");
        Log.e("bb3",name2);
        String NAMESPACE = "http://tempuri.org/";
        String METHOD_NAME = "QueryAssetType";
        String URL = com.example.pc.weixiu.adapter.URL.endPoint();
        String SOAP_ACTION = "http://tempuri.org/QueryAssetType";
        SoapObject xmlRequest = new SoapObject(NAMESPACE, METHOD_NAME);
        xmlRequest.addProperty("arg0", name2);
        xmlRequest.addProperty("arg1", "0");
        xmlRequest.addProperty("arg2", "0");
        SoapSerializationEnvelope xmlResponse = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        xmlResponse.bodyOut = xmlRequest;
        // dotNet switches ksoap2 to the parameter encoding that a .NET-style web service expects.
        xmlResponse.dotNet = true;
        xmlResponse.setOutputSoapObject(xmlRequest);
        HttpTransportSE httpTransportSE = new HttpTransportSE(URL);
        //在子线程中执行网络请求，结果交给主线程填充列表
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // call blocks until the reply is parsed into bodyIn. A SoapFault body is
                    // rethrown, and because ksoap2's SoapFault is an IOException, it lands in the
                    // first catch. On any failure the thread returns and the list stays empty.
                    httpTransportSE.call(SOAP_ACTION, xmlResponse);
                    if (xmlResponse.bodyIn instanceof SoapFault) {
                        throw (SoapFault) xmlResponse.bodyIn;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The reply's first property must hold JSON array text. For example,
                        // [{"Name":"Pump","Id":3}] becomes one Bean2 with name Pump and id 3.
                        SoapObject response = (SoapObject) xmlResponse.bodyIn;
                        String result = response.getProperty(0).toString();
                        Log.e("result", result);
                        JSONArray types = JSON.parseArray(result);
                        for (int i = 0; i < types.size(); i++) {
                            Bean2 bean = new Bean2();
                            JSONObject type = types.getJSONObject(i);
                            String name = type.getString("Name");
                            // Every element needs an Id, because the Integer from getInteger is
                            // unboxed into an int.
                            int Id = type.getInteger("Id");
                            bean.setName(name);
                            bean.setId(Id);
                            list.add(bean);
                        }
                        // The adapter is created only after the loop, so the ListView receives
                        // every parsed row at once.
                        adapter = new ListAapter2(list,PollingActivity.this);
                        listView.setAdapter(adapter);
                    }
                });
            }
        }).start();
    }
    }
