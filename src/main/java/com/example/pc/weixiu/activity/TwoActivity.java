/*
 * Shows the details of one work order and lets the worker report three progress steps, each sent
 * with the current position, or open the repair screen. onCreate tints the status bar, wires the
 * contact row to KehuActivity, sets StrictMode policies, binds views in init and then calls
 * getRemoteInfo. getRemoteInfo reads the order id from the launching Intent's "id" extra and
 * queries the order on a background thread. The reply reaches the UI through handler, which fills
 * the text fields and lights step images according to the order state. Clicking ll1 to ll3 first
 * runs Ding, which stores latitude and longitude as tags on td and td2; the matching
 * getRemoteInfoN then reads those tags and uploads them. Clicking ll4 passes the id to
 * MaintainActivity and closes this screen.
 */
package com.example.pc.weixiu.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.pc.weixiu.R;
import com.example.pc.weixiu.adapter.URL;
import com.example.pc.weixiu.utils.SystemBarTintManager;

import java.io.IOException;
import java.util.Calendar;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class TwoActivity extends Activity implements View.OnClickListener {
    /**
     * Filled by handler with clientName, userName and receiveName from the order reply.
     */
    TextView Kehu,Fabu,Jie;
    /**
     * image to image3 mark the three progress steps and are switched to drawable bb once a step is
     * reached or uploaded. image4 is switched the same way when ll4 is clicked, and tui closes the
     * screen.
     */
    ImageView tui, image, image3,image2,image4;
    //声明TextView
    TextView TaskName, TaskType, TaskState, Remark,id1,t1,t2,t3;
    RelativeLayout textview5;
    RelativeLayout ll1,ll2,ll3,ll4;
    /**
     * Latitude and longitude travel in these views' tags, not their text. Ding writes the tags and
     * getRemoteInfo1 to getRemoteInfo3 read them, so Ding must run first; before that, getTag is
     * null.
     */
    TextView td,td2;
    private LocationManager locationManager;
    private LocationListener mLocationListener;
    /**
     * Start at 0.0 and keep the last fix obtained. When no new location is found, the previous
     * values, or zero, are uploaded.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    /**
     * hour and minute are set by onClick before each upload and are read later on the main thread,
     * after that upload succeeds.
     */
    String id,id3,hour,minute;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_two);
        textview5 = (RelativeLayout) findViewById(R.id.textView5);
        //实现联系客户按钮的点击
        textview5.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Reads the id at click time. id1 holds the order id only after getRemoteInfo has
                // set it.
                id3 =  id1.getText().toString();
                Bundle bundle = new Bundle();
                bundle.putString("id", id3);
                Intent intent = new Intent(TwoActivity.this, KehuActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        //设置严格模式
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()
                .penaltyLog()
                .build());
        // A leaked SQLite or Closeable object is logged and then ends the process; thread-policy
        // violations are only logged.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .detectLeakedClosableObjects()
                .penaltyLog()
                .penaltyDeath()
                .build());
        // init must come before getRemoteInfo, because getRemoteInfo writes id1 and the reply
        // handler writes the other views bound in init.
        init();
        //在子线程中执行网络请求
        getRemoteInfo();
        }

    /**
     * 修改状态栏颜色，支持4.4以上版本
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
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

    public void init() {
        Kehu = (TextView) findViewById(R.id.TaskState2);
        Fabu = (TextView) findViewById(R.id.Remark4);
        Jie = (TextView) findViewById(R.id.Remark5);
        //四个布局工具
        ll1 = (RelativeLayout) findViewById(R.id.ll1);
        ll2 = (RelativeLayout) findViewById(R.id.ll2);
        ll3 = (RelativeLayout) findViewById(R.id.ll3);
        ll4 = (RelativeLayout) findViewById(R.id.ll4);
        //实现点击事件
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
        //关于工单内容的几个布局
        TaskName = (TextView) findViewById(R.id.TaskName);
        TaskType = (TextView) findViewById(R.id.TaskType);
        TaskState = (TextView) findViewById(R.id.TaskState);
        Remark = (TextView) findViewById(R.id.Remark);
        //获取的id这个地方需要注意的是获取到的是id1而不是id
        id1 = (TextView) findViewById(R.id.id);
        //四个运行的图片
        image = (ImageView) findViewById(R.id.image);
        image2 = (ImageView) findViewById(R.id.image2);
        //返回按钮
        tui = (ImageView) findViewById(R.id.tui);
        image3 = (ImageView) findViewById(R.id.image3);
        image4 = (ImageView) findViewById(R.id.image4);
        //为返回按钮设置点击事件
        tui.setOnClickListener(this);
        t1=(TextView) findViewById(R.id.t1);
        t2=(TextView) findViewById(R.id.t2);
        t3=(TextView) findViewById(R.id.t3);
        td=(TextView) findViewById(R.id.td);
        td2=(TextView) findViewById(R.id.td2);
    }

    public void onClick(View v) {
        //自动录入系统时间
        Calendar c = Calendar.getInstance();
        // The hour is not padded but the minute is. For example, at 09:05 this gives "9" and "05",
        // shown later as 9:05.
        hour = String.valueOf(c.get(Calendar.HOUR_OF_DAY));//获取当前小时
        minute = String.format("%02d", c.get(Calendar.MINUTE));//获取当前分钟
        //接收到点击的是那个按钮
        switch (v.getId()) {
            //返回按钮的点击
            case R.id.tui:
                TwoActivity.this.finish();
                break;
            //四个按钮的点击事件
            case R.id.ll1:
                // Ding runs synchronously before the upload, so the td and td2 tags already hold
                // the position this request will send.
                Ding();
                getRemoteInfo1();
                break;
            case R.id.ll2:
                Ding();
                getRemoteInfo2();
                break;
            case R.id.ll3:
                Ding();
                getRemoteInfo3();
                break;
            case R.id.ll4:
                // The id shown in id1 is forwarded to MaintainActivity under the key "text".
                String id2= id1.getText().toString();
                image4.setImageResource(R.drawable.bb);
                Bundle bundle = new Bundle();
                //传递值
                bundle.putString("text", id2);
                //启动意图
                Intent intent = new Intent(this, MaintainActivity.class);
                //传递值
                intent.putExtras(bundle);
                startActivity(intent);
                //启动维修界面后关闭当前界面
                finish();
                break;
        }
    }

    //查询工单详情
    public void getRemoteInfo() {
        // The launching Intent must carry extras with an "id" string. That id is shown in id1 and
        // sent as arg0 of the query.
        Bundle bundle = TwoActivity.this.getIntent().getExtras();
        id = bundle.getString("id");
        id1.setText(id);
        Log.e("aa",id);
        //from sharedPreferences
        SharedPreferences sharedPreferences2 = getSharedPreferences("test",
                Context.MODE_PRIVATE);
        // Read on the main thread and captured by the background thread below as arg1.
        String name2 = sharedPreferences2.getString("name", "");
        Log.e("bb3",name2);
        new Thread( new Runnable() {
            @Override
            public void run() {
                String NAMESPACE = "http://tempuri.org/";
                // Unlike the step uploads, this request is built entirely inside the background
                // thread.
                String METHOD_NAME = "QueryTaskDetailById";
                String URL = com.example.pc.weixiu.adapter.URL.endPoint();
                String SOAP_ACTION = "http://tempuri.org/QueryTaskDetailById";
                //添加参数
                SoapObject xmlRequest = new SoapObject(NAMESPACE, METHOD_NAME);
                xmlRequest.addProperty("arg0",id);
                xmlRequest.addProperty("arg1",name2);
                SoapSerializationEnvelope xmlResponse = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                xmlResponse.bodyOut = xmlRequest;
                xmlResponse.dotNet = true;
                xmlResponse.setOutputSoapObject(xmlRequest);
                HttpTransportSE httpTransportSE = new HttpTransportSE(URL);
                try {
                    // Blocks until the reply is parsed. A SoapFault is an IOException in ksoap2,
                    // so a fault or any transport error ends the thread here, and the fields keep
                    // their layout text.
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
                //将返回结果交给handler处理
                Object o = xmlResponse.bodyIn;
                // obtainMessage returns a pooled Message already targeted at handler, so the reply
                // object is processed on handler's thread.
                Message message = handler.obtainMessage();
                message.obj = o;
                handler.sendMessage(message);
            }
        } ).start();
    }

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * the activity, which is the main thread; handleMessage may therefore touch views.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            String result = msg.obj.toString();
            //截取返回文本中的JSON数组部分
            String   result3 = result.substring(54,result.length()-3);
            Log.e("result", result);
            Log.e("result", result3);
            JSONArray jsonarray  = JSONObject.parseArray(result3);
            // Only the first order in the array is shown; any further elements are ignored.
            JSONObject jo2 =  jsonarray.getJSONObject(0);
            //获取到每个值
            String TaskName = jo2.getString("TaskName");
            String TaskType = jo2.getString("TaskType");
            String TaskState = jo2.getString("TaskState");
            String Remark = jo2.getString("Remark");
            String clientName = jo2.getString("clientName");
            String userName = jo2.getString("userName");
            String receiveName = jo2.getString("receiveName");
            //为控件设置text值
            Kehu.setText(clientName);
            Fabu.setText(userName);
            Jie.setText(receiveName);
            TwoActivity.this.TaskName.setText(TaskName);
            TwoActivity.this.TaskType.setText(TaskType);
            TwoActivity.this.TaskState.setText(TaskState);
            TwoActivity.this.Remark.setText(Remark);
            //判断图片的转
            if (TaskState.equals("已受理")) {
                image.setImageResource(R.drawable.bb);
            }else if (TaskState.equals("已到达")) {
                image.setImageResource(R.drawable.bb);
                image2.setImageResource(R.drawable.bb);
            }else if (TaskState.equals("已完成")){
                image.setImageResource(R.drawable.bb);
                image2.setImageResource(R.drawable.bb);
                image3.setImageResource(R.drawable.bb);
            }
        }
    };

    /**
     * 在点击按钮时发送工单状态（上传位置）
     */
    //第一按钮的上传位置
    public void getRemoteInfo1() {
        // Uploads step 1 with the position Ding stored. arg0 is the step number, arg1 the order
        // id, arg2 the saved user name, arg3 the longitude and arg4 the latitude.
        SharedPreferences sharedPreferences2 = getSharedPreferences("test",
                Context.MODE_PRIVATE);
        String userid = sharedPreferences2.getString("name", "");
        // toString on the tag throws if Ding has not yet run on this screen.
        String text =  td.getTag().toString();
        String text2 =  td2.getTag().toString();
        Log.e("a1",text);
        Log.e("a1",text2);
        // The order id is read again from the launching Intent rather than from id1.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        String nameSpace = "http://tempuri.org/";
        String methodName = "UpdateLogLatByOperId";
        String endPoint = URL.endPoint();
        String soapAction = "http://tempuri.org/UpdateLogLatByOperId";
        SoapObject rpc = new SoapObject(nameSpace, methodName);
        rpc.addProperty("arg0", "1");
        Log.e("aa",id);
        rpc.addProperty("arg1", id);
        rpc.addProperty("arg2", userid);
        rpc.addProperty("arg3", text2);
        Log.e("aa",text2);
        rpc.addProperty("arg4",text);
        Log.e("aa",text);
        SharedPreferences mySharedPreferences = getSharedPreferences("test", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        // nuid is stored as "1" when the request is prepared, before the outcome of the call is
        // known.
        editor.putString("nuid", "1");
        editor.commit();

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        soapEnvelope.bodyOut = rpc;
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(rpc);
        HttpTransportSE transport = new HttpTransportSE(endPoint);
        //在子线程中上传，成功后再标记该步骤完成并录入时间
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // On a fault or transport error the thread returns, and neither image nor t1
                    // changes.
                    transport.call(soapAction, soapEnvelope);
                    if (soapEnvelope.bodyIn instanceof SoapFault) {
                        throw (SoapFault) soapEnvelope.bodyIn;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                    return;
                }
                Object o = soapEnvelope.bodyIn;
                Log.e("cc",o.toString());
                // On success, step 1 is marked on the main thread. hour and minute are fields read
                // at this moment, so they hold the values from the latest click.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        image.setImageResource(R.drawable.bb);
                        t1.setText(hour+":"+minute);
                    }
                });
            }
        }).start();
    }

    //第二个按钮的上传位置
    public void getRemoteInfo2() {
        // Same flow as getRemoteInfo1, but it sends step "2", stores nuid "2" and marks image2 and
        // t2.
        SharedPreferences sharedPreferences2 = getSharedPreferences("test",
                Context.MODE_PRIVATE);
        String userid = sharedPreferences2.getString("name", "");
        // Requires the tags written by Ding; without them getTag is null.
        String text =  td.getTag().toString();
        String text2 =  td2.getTag().toString();
        Log.e("a1",text);
        Log.e("a1",text2);
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        String nameSpace = "http://tempuri.org/";
        String methodName = "UpdateLogLatByOperId";
        String endPoint = URL.endPoint();
        String soapAction = "http://tempuri.org/UpdateLogLatByOperId";
        SoapObject rpc = new SoapObject(nameSpace, methodName);
        rpc.addProperty("arg0", "2");
        Log.e("aa",id);
        rpc.addProperty("arg1", id);
        rpc.addProperty("arg2", userid);
        rpc.addProperty("arg3", text2);
        Log.e("aa",text2);
        rpc.addProperty("arg4",text);
        Log.e("aa",text);
        SharedPreferences mySharedPreferences = getSharedPreferences("test", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        // Stored before the upload's result is known, just like step 1.
        editor.putString("nuid", "2");
        editor.commit();

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        soapEnvelope.bodyOut = rpc;
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(rpc);
        HttpTransportSE transport = new HttpTransportSE(endPoint);
        //在子线程中上传，成功后再标记该步骤完成并录入时间
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any fault or transport error ends the thread, leaving image2 and t2
                    // unchanged.
                    transport.call(soapAction, soapEnvelope);
                    if (soapEnvelope.bodyIn instanceof SoapFault) {
                        throw (SoapFault) soapEnvelope.bodyIn;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                    return;
                }
                Object o = soapEnvelope.bodyIn;
                Log.e("cc",o.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs only after a successful call; the time shown comes from the hour
                        // and minute fields at this moment.
                        image2.setImageResource(R.drawable.bb);
                        t2.setText(hour+":"+minute);
                    }
                });
            }
        }).start();
    }

    //第三个按钮的上传位置
    public void getRemoteInfo3() {
        // Same flow as getRemoteInfo1, but it sends step "3", stores nuid "3" and marks image3 and
        // t3.
        SharedPreferences sharedPreferences2 = getSharedPreferences("test",
                Context.MODE_PRIVATE);
        String userid = sharedPreferences2.getString("name", "");
        // Requires the tags written by Ding; without them getTag is null.
        String text =  td.getTag().toString();
        String text2 =  td2.getTag().toString();
        Log.e("a1",text);
        Log.e("a1",text2);
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        String nameSpace = "http://tempuri.org/";
        String methodName = "UpdateLogLatByOperId";
        String endPoint = URL.endPoint();
        String soapAction = "http://tempuri.org/UpdateLogLatByOperId";
        SoapObject rpc = new SoapObject(nameSpace, methodName);
        rpc.addProperty("arg0", "3");
        Log.e("aa",id);
        rpc.addProperty("arg1", id);
        rpc.addProperty("arg2", userid);
        rpc.addProperty("arg3", text2);
        Log.e("aa",text2);
        rpc.addProperty("arg4",text);
        Log.e("aa",text);
        SharedPreferences mySharedPreferences = getSharedPreferences("test", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        // Stored before the upload's result is known, just like the other steps.
        editor.putString("nuid", "3");
        editor.commit();

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        soapEnvelope.bodyOut = rpc;
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(rpc);
        HttpTransportSE transport = new HttpTransportSE(endPoint);
        //在子线程中上传，成功后再标记该步骤完成并录入时间
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any fault or transport error ends the thread, leaving image3 and t3
                    // unchanged.
                    transport.call(soapAction, soapEnvelope);
                    if (soapEnvelope.bodyIn instanceof SoapFault) {
                        throw (SoapFault) soapEnvelope.bodyIn;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                    return;
                }
                Object o = soapEnvelope.bodyIn;
                Log.e("cc",o.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs only after a successful call; the time shown comes from the hour
                        // and minute fields at this moment.
                        image3.setImageResource(R.drawable.bb);
                        t3.setText(hour+":"+minute);
                    }
                });
            }
        }).start();
    }

    //获取当前位置，并把经纬度存入td和td2的tag中
    public void Ding() {
        // Fetched on every call and kept in a field so that onDestroy can remove the listener
        // through it.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // The branch is skipped only on API 23 and above when both fine and coarse permission are
        // denied. In that case latitude and longitude keep their previous values, 0.0 at first,
        // and are still written to the tags below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //没有定位权限时不取位置，仍上传当前经纬度
        } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // With GPS enabled, only the last known GPS fix is used and no listener is registered.
            // A null fix leaves the previous values in place.
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            if (location != null) {
                latitude = location.getLatitude(); //纬度
                longitude = location.getLongitude(); //经度
            }
        } else {
            //只保留一个监听器，界面销毁时移除
            if (mLocationListener != null) {
                // At most one listener is kept registered: the one from an earlier call is removed
                // before a new one replaces it.
                locationManager.removeUpdates(mLocationListener);
            }
            mLocationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (location != null) {
                        Log.e("Map", "Location changed : Lat: "
                                + location.getLatitude() + " Lng: "
                                + location.getLongitude());
                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };

            // Asks for network updates at most every 1000 ms, with no minimum distance.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, mLocationListener);
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                latitude = location.getLatitude(); //纬度
                longitude = location.getLongitude(); //经度
            }
        }
        // Tags hold the doubles as strings, for example "0.0" when no fix has ever been obtained.
        td.setTag(latitude + "");
        Log.e("cc", latitude + "");
        td2.setTag(longitude + "");
        Log.e("cc", longitude + "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener registered in Ding. locationManager is always set whenever a
        // listener exists, because both are assigned in Ding.
        if (mLocationListener != null) {
            locationManager.removeUpdates(mLocationListener);
        }
    }
}
