/*
 * Shows the task list for the name saved in preferences, fetched from a SOAP service, and sends
 * taps on its views to other screens. onCreateView inflates the layout, sets StrictMode policies,
 * calls init to look up the views, wires click listeners for the two icons and the list rows,
 * configures a Baidu location client, and finally calls getRemoteInfo. getRemoteInfo reads the
 * saved name, calls the service on a worker thread, and posts the reply back through listView, so
 * parsing and adapter setup run on the main thread. The list field is shared: init replaces it and
 * the posted reply handler fills it.
 */
package com.example.pc.weixiu.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.pc.weixiu.R;
import com.example.pc.weixiu.activity.Name;
import com.example.pc.weixiu.activity.OneActivity;
import com.example.pc.weixiu.activity.ShaoYiShao;
import com.example.pc.weixiu.adapter.Bean;
import com.example.pc.weixiu.adapter.ListAapater;
import com.example.pc.weixiu.adapter.URL;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class TaskFragment extends Fragment {
    View view;
    ImageView er;
    ImageView map;
    private ListView listView;
    /**
     * Backing data for the adapter; init replaces it with an empty list, and the posted reply
     * handler appends one Bean per task without clearing it first.
     */
    private List<Bean> list;
    private ListAapater lis;
    ImageView imageView;
    private LocationClient locationClient = null;
    /**
     * Interval in milliseconds between periodic location fixes, so 5000 means one fix every five
     * seconds.
     */
    private static final int UPDATE_TIME = 5000;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be assigned before init, which looks up every child view through this field.
        view=inflater.inflate(R.layout.fragment_task,container,false);
        // Disk and network use on this thread is only logged, never fatal. getRemoteInfo below
        // makes its service call on a worker thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()
                .penaltyLog()
                .build();
        StrictMode.setThreadPolicy(policy);

        // Leaked SQLite objects or unclosed Closeables are logged and then kill the process,
        // unlike the thread policy above, which only logs.
        StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .detectLeakedClosableObjects()
                .penaltyLog()
                .penaltyDeath()
                .build();
        StrictMode.setVmPolicy(vmPolicy);

        // Runs before any listener is attached, because er, map and listView stay null until it
        // assigns them.
        init();
        er.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShaoYiShao.class);
                startActivity(intent);
            }

        });

        locationClient = new LocationClient(getActivity());
        // 设置定位条件
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 是否打开GPS
        option.setCoorType("bd09ll"); // 设置返回值的坐标类型。
        option.setPriority(2); // 设置定位优先级
        option.setProdName("LocationDemo"); // 设置产品线名称。
        option.setScanSpan(UPDATE_TIME); // 设置定时定位的时间间隔。单位毫秒
        locationClient.setLocOption(option);

        // 注册位置监听器
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location == null) {
                    return;
                }
                StringBuffer sb = new StringBuffer(256);
                StringBuffer sb1 = new StringBuffer(256);
                StringBuffer sb2 = new StringBuffer(256);
                sb.append("时间 : ");
                sb.append(location.getTime());
                sb1.append(location.getLatitude());
                sb2.append(location.getLongitude());
            }

            // POI回调，未使用
            public void onReceivePoi(BDLocation poiLocation) {

            }
        });
        map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(getActivity(),OperationFragment.class);
                startActivity(intent);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The task id is read back from the row's tv_demo text, so the adapter's row
                // layout must contain that view; the id reaches OneActivity as the string extra
                // "id".
                TextView tex = (TextView) view.findViewById(R.id.tv_demo);
                String textContent = tex.getText().toString();
                Bundle bundle = new Bundle();

                bundle.putString("id", textContent);
                Intent intent = new Intent(getActivity(), OneActivity.class);
                //将Bundle对象assign给Intent
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
        // Called last, once listView exists; the rows appear later, after the worker thread's
        // reply has been posted back.
        getRemoteInfo();

        return view;
    }
    public void init(){
        list=new ArrayList<>();
        map=(ImageView)view.findViewById(R.id.map);
        listView=(ListView)view.findViewById(R.id.list);
        er=(ImageView)view.findViewById(R.id.er);

    }
    /**
     * Queries tasks for the name saved in the "test" preferences, or an empty string if none, with
     * scope "all", on a worker thread; the result is handled on the main thread. On a transport or
     * parse failure or a SOAP fault it returns before any adapter is set, so the list view stays
     * empty.
     */
    public void getRemoteInfo(){

        SharedPreferences sharedPreferences=getActivity().getSharedPreferences("test",
                Context.MODE_PRIVATE);
        // With no saved name, the query is sent with an empty arg0.
        String  name=sharedPreferences.getString("name", "");
        Log.e("bb3",name);
        String nameSpace = "http://tempuri.org/";
        String methodName = "QueryTaskBywhere";
        String endPoint = URL.endPoint();
        String soapAction = "http://tempuri.org/QueryTaskBywhere";

        SoapObject rpc = new SoapObject(nameSpace, methodName);
        // Parameters go by the positional names arg0 and arg1; the second is always the literal
        // "all".
        rpc.addProperty("arg0", name);
        rpc.addProperty("arg1", "all");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);

        envelope.bodyOut = rpc;
        envelope.dotNet = true;  //设置是否调用的是.Net开发的WebService
        envelope.setOutputSoapObject(rpc);

        HttpTransportSE transport = new HttpTransportSE(endPoint);

        // The blocking transport call runs here, off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    transport.call(soapAction, envelope);
                    if (envelope.bodyIn instanceof SoapFault) {
                        // In ksoap2 SoapFault is an IOException, so rethrowing it lands in the
                        // first catch below and ends the thread.
                        throw (SoapFault) envelope.bodyIn;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                    return;
                }

                // Views may only be touched on the main thread, so parsing and adapter setup are
                // posted to listView's queue.
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        SoapObject object = (SoapObject) envelope.bodyIn;

                        // The first property is either the literal "error" or a JSON array of task
                        // objects.
                        String result = object.getProperty(0).toString();
                        if (result.equals("error")) {
                            // On "error" the Name screen opens, and the code still falls through
                            // to set an adapter over the current, possibly empty, list.
                            Intent intent = new Intent(getActivity(), Name.class);
                            startActivity(intent);
                        } else {
                            // For example, [{"taskName":"Pump","taskState":"open","CName":"Client
                            // A","Id":7}] yields one Bean with id 7, task name Pump, state open
                            // and client name Client A.
                            JSONArray tasks = JSON.parseArray(result);
                            for (int i = 0; i < tasks.size(); i++) {
                                Bean bean = new Bean();
                                JSONObject task = tasks.getJSONObject(i);
                                String taskName = task.getString("taskName");
                                String taskState = task.getString("taskState");
                                String clientName = task.getString("CName");

                                // Id is unboxed into an int, so every element must carry it.
                                int id = task.getInteger("Id");
                                bean.setTaskState(taskState);
                                bean.setTaskName(taskName);
                                bean.setId(id);
                                bean.setClientName(clientName);
                                list.add(bean);
                            }
                            Log.e("result", result);
                        }
                        // A fresh adapter is built for each reply; because list is not cleared, a
                        // second getRemoteInfo call on the same view adds the earlier rows to the
                        // list a second time.
                        lis = new ListAapater(list, getActivity());
                        listView.setAdapter(lis);
                    }
                });
            }
        }).start();
    }
}
