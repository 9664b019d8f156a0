/*
 * Lists the logged-in user's tasks from QueryTaskBywhere and opens TwoActivity for a tapped task.
 * onCreateView inflates the layout and sets the StrictMode policies. init then creates the list
 * and finds the ListView inside the inflated view. getRemoteInfo runs the SOAP call on a worker
 * thread and posts the parsing and adapter setup back through listView.post. A reply of "error"
 * shows a toast instead; otherwise the tapped row's id text goes to TwoActivity as the "id" extra.
 */
package com.example.pc.weixiu.fragment;

import android.app.Activity;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.pc.weixiu.R;
import com.example.pc.weixiu.activity.TwoActivity;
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

public class MyFragment extends Fragment{
     /**
      * Filled on the UI thread from the reply's JSON entries.
      */
     private List<Bean> list;
    private ListView listView;
    private ListAapater lis;
    /**
     * The inflated root, kept so init can find the ListView; it must be set before init runs.
     */
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       view=inflater.inflate(R.layout.fragment_my, container, false);
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads().detectDiskWrites().detectNetwork()   // or .detectAll() for all detectable problems
                .penaltyLog()
                .build());
        // penaltyDeath means a leaked SQLite object or an unclosed Closeable kills the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects().detectLeakedClosableObjects()
                .penaltyLog()
                .penaltyDeath()
                .build());

        // The order matters: view is assigned above, init needs it, and both getRemoteInfo and the
        // listener use the list and listView that init sets.
        init();
        getRemoteInfo();


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // tv_demo is where ListAapater writes the task id, so a task with Id 12 gives
                // "12".
                TextView tex = (TextView) view.findViewById(R.id.tv_demo);
                String textContent = tex.getText().toString();

                Bundle bundle = new Bundle();
                // Passed as a string because it is read from the row's text.
                bundle.putString("id", textContent);
                Intent intent = new Intent(getActivity(),TwoActivity.class );
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        return  view;
    }

    public  void  init(){

        list = new ArrayList<>();
        listView=(ListView) view.findViewById(R.id.line1);

    }
    public  void  getRemoteInfo(){
        // The name comes from the host activity's "test" preferences; an empty string is sent if
        // none is stored.
        SharedPreferences sharedPreferences=getActivity().getSharedPreferences("test",
                Activity.MODE_PRIVATE);
        String name = sharedPreferences.getString("name","");
        Log.e("bb3", name);
        //命名空间
        String nameSpace = "http://tempuri.org/";
        //调用的方法名称
        String methodName = "QueryTaskBywhere";
        //EndPoint
        String endPoint = URL.endPoint();
        //SOAP Action
        String soapAction = "http://tempuri.org/QueryTaskBywhere";

        //2.  使用SoapObject封装方法名称，如果有参数，同时指定参数
        SoapObject rpc = new SoapObject(nameSpace, methodName);
        //指定WebService的参数
        rpc.addProperty("arg0",name);
        // arg1 is the fixed text "mine".
        rpc.addProperty("arg1","mine");

        //3.  生成调用WebService方法的SOAP请求信息，并指定SOAP的版本
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        envelope.bodyOut = rpc;
        //设置是否调用的是.Net开发的WebService
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);

        HttpTransportSE transport = new HttpTransportSE(endPoint);

        //在子线程中调用WebService，结果交给主线程填充列表
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //4.  调用WebService

                    transport.call(soapAction, envelope);
                    if (envelope.bodyIn instanceof SoapFault) {
                        // SoapFault is an IOException subtype, so this reaches the handler below
                        // and the thread returns with no UI update.
                        throw (SoapFault) envelope.bodyIn;
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                    return;
                }
                // post runs the block on the UI thread through the ListView's handler, where
                // adapter changes are allowed.
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        SoapObject object2 = (SoapObject) envelope.bodyIn;
                        String result=object2.getProperty(0).toString();
                           // The literal reply "error" is shown as a toast saying no task was
                           // accepted; any other reply is parsed as a JSON array.
                           if (result.equals("error")) {
                               Toast.makeText(getActivity(), "你没有接受任务！",Toast.LENGTH_LONG).show();
                           }
                           else{
                               Log.e("result", result);
                               JSONArray tasks = JSON.parseArray(result);
                              // The first entry is read only to log its taskName.
                              JSONObject d = tasks.getJSONObject(0);
                              Log.e("pp", d.getString("taskName"));
                              //解析tasks   JSON解析
                             for ( int i = 0; i < tasks.size() ; i++) {
                                 Bean bean = new Bean();
                                 JSONObject task = tasks.getJSONObject(i);
                                 String taskName = task.getString("taskName");
                                  Log.e("dd", taskName);
                                  String taskState=task.getString("taskState");
                                 // The client name comes from the "CName" key, while the task
                                 // fields use "taskName" and "taskState".
                                 String clientName=task.getString("CName");
                                  // getInteger's Integer is unboxed here, so an entry without "Id"
                                  // throws.
                                  int id=task.getInteger("Id");
                                  bean.setTaskState(taskState);
                                  bean.setTaskName(taskName);
                                   bean.setId(id);
                                 bean.setClientName(clientName);
                                 list.add(bean);
                            }
                              // getActivity supplies the Context that the adapter uses to inflate
                              // rows.
                              lis= new ListAapater(list,getActivity());
                              listView.setAdapter(lis);
                           }
                    }
                });
            }
        }).start();
    }

 }
