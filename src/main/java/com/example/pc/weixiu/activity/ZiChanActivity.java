/*
 * Shows a list of asset types fetched from a SOAP service and, when one is tapped, stores its id
 * and opens PinActivity. onCreate sets up the tinted status bar, the layout and the StrictMode
 * policies. Then init creates the list and finds the ListView, and getRemoteInfo starts a
 * background call. The worker thread hands the reply to the UI thread, which parses the JSON into
 * Bean2 rows and shows them through ListAapter2. The user name is read from the "test"
 * preferences, and the chosen type's id is written back to the same file under "TypeId".
 */
package com.example.pc.weixiu.activity;

import android.app.Activity;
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
import com.example.pc.weixiu.adapter.URL;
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

public class ZiChanActivity extends AppCompatActivity {


    /**
     * Built only after a reply arrives, so it is null until then.
     */
    private ListAapter2 lis;
    /**
     * Rows parsed from the reply; created in init and filled only on the UI thread.
     */
    private List<Bean2> list;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_zi_chan);
        // This thread policy only logs disk and network use on the main thread; the SOAP call
        // itself runs on a worker thread in getRemoteInfo.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads().detectDiskWrites().detectNetwork()   // or .detectAll() for all detectable problems
                .penaltyLog()
                .build());
        // penaltyDeath on the VM policy means a leaked SQLite object or an unclosed Closeable
        // kills the process instead of only being logged.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects().detectLeakedClosableObjects()
                .penaltyLog()
                .penaltyDeath()
                .build());
        // init must run first, because getRemoteInfo's callback and the click listener below both
        // use the list and listView it sets.
        init();
        getRemoteInfo();


        // Works against ListAapter2's row layout, where tv_demo3 holds the type's Id as text.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The value comes from the clicked row's view, not from list, so it is the text
                // the adapter wrote; for example, a type with Id 7 gives "7".
                TextView tex = (TextView) view.findViewById(R.id.tv_demo3);
                String textContent = tex.getText().toString();

                Log.e("ff", textContent);

                // commit writes synchronously, so "TypeId" is already saved when PinActivity is
                // started.
                SharedPreferences mySharedPreferences = getSharedPreferences("test",
                        Activity.MODE_PRIVATE);
                //实例化SharedPreferences.Editor对象
                SharedPreferences.Editor editor = mySharedPreferences.edit();
                //用putString的方法保存数据
                editor.putString("TypeId", textContent);
                //提交当前数据
                editor.commit();
                Intent intent = new Intent(ZiChanActivity.this, PinActivity.class);
                startActivity(intent);
                // Finishing means back from the next screen does not return to this list.
                finish();
            }
        });
    }

    public  void  init(){

        list = new ArrayList<>();
        listView=(ListView) findViewById(R.id.line1);
    }
    /**
     * On API 19 and up, ORs the translucent-status flag into the window's flags, keeping the
     * existing ones. SystemBarTintManager then draws a tint behind the status bar, and the tint
     * colour is set last.
     */
    private void setTranslucentStatus() {
        // 4.4以上的手机设置透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
            win.setAttributes(winParams);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(0);
        // 这里这句代码“tintManager.setStatusBarTintEnabled(true);”就是设置沉浸式
        tintManager.setTintColor(Color.parseColor("#3498db"));
    }
    /**
     * Builds a QueryAssetType request from the stored user name and makes the call on a new thread
     * so the UI thread is not blocked. Parsing and the adapter update run back on the UI thread.
     */
    public void  getRemoteInfo(){
        SharedPreferences sharedPreferences=getSharedPreferences("test",
                Activity.MODE_PRIVATE);
        // An empty string is sent as arg0 if no name has been stored.
        String name= sharedPreferences.getString("name", "");
        Log.e("bb3", name);
        //命名空间
        String nameSpace = "http://tempuri.org/";
        //调用的方法名称
        String methodName = "QueryAssetType";
        //EndPoint
        String endPoint = URL.endPoint();
        //SOAP Action
        String soapAction = "http://tempuri.org/QueryAssetType";

        //2.  使用SoapObject封装方法名称，如果有参数，同时指定参数
        SoapObject rpc = new SoapObject(nameSpace, methodName);
        //指定WebService的参数
        rpc.addProperty("arg0",name);
        // arg1 and arg2 are both sent as the fixed text "0".
        rpc.addProperty("arg1","0");
        rpc.addProperty("arg2","0");

        //3.  生成调用WebService方法的SOAP请求信息，并指定SOAP的版本
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        // bodyOut is assigned directly and again through setOutputSoapObject; both point to the
        // same rpc.
        envelope.bodyOut = rpc;
        //设置是否调用的是.Net开发的WebService
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);

        // Effectively final, so the anonymous Runnable below can capture it.
        HttpTransportSE transport = new HttpTransportSE(endPoint);

        //在子线程中调用WebService，结果交给主线程填充列表
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //4.  调用WebService

                    transport.call(soapAction, envelope);
                    // A fault reply arrives as bodyIn. SoapFault is an IOException subtype, so
                    // rethrowing it lands in the handler below, which logs it and returns before
                    // any UI update.
                    if (envelope.bodyIn instanceof SoapFault) {
                        throw (SoapFault) envelope.bodyIn;
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    // Returning here skips runOnUiThread, so after any failure the list stays
                    // empty and no message is shown.
                    return;
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                    return;
                }
                // list and the ListView are touched only on the UI thread, which the ListView
                // requires.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SoapObject object3 = (SoapObject) envelope.bodyIn;
                        // The first property of the response is a JSON array string whose entries
                        // carry "Name" and "Id", as read below.
                        String result = object3.getProperty(0).toString();
                        Log.e("result", result);

                        JSONArray types = JSON.parseArray(result);

                        //解析types   JSON解析
                        for ( int i = 0; i < types.size() ; i++) {
                            Bean2 bean = new Bean2();
                            JSONObject type = types.getJSONObject(i);
                            String typeName = type.getString("Name");
                            // getInteger returns an Integer that is unboxed to int here, so an
                            // entry without "Id" throws.
                            int id = type.getInteger("Id");

                            bean.setName(typeName);
                            bean.setId(id);

                            list.add(bean);
                        }
                        // A new adapter is created over the same list on each reply.
                        lis= new ListAapter2(list,ZiChanActivity.this);
                        listView.setAdapter(lis);
                    }
                });
            }
        }).start();
    }
}
