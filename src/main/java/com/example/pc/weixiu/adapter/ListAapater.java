package com.example.pc.weixiu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.pc.weixiu.R;

import java.util.List;

public class ListAapater extends BaseAdapter {
    private  List<Bean> list;
    private  Context context;

    public  ListAapater(List<Bean> list,Context context){
        this.list=list;
        this.context=context;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodlere viewHodlere =null;
        if(convertView==null){
            viewHodlere= new ViewHodlere();
            convertView=LayoutInflater.from(context).inflate(R.layout.item,null);
            viewHodlere.textView= (TextView) convertView.findViewById(R.id.tv_demo);
            viewHodlere.tv1=(TextView)convertView.findViewById(R.id.tv_demo1);
            viewHodlere.string=(TextView)convertView.findViewById(R.id.tv_demo2);
            viewHodlere.string2=(TextView)convertView.findViewById(R.id.tv_demo3);
            convertView.setTag(viewHodlere);
        }
        else{
            viewHodlere=(ViewHodlere) convertView.getTag();
        }

        viewHodlere.tv1.setText(list.get(position).getTaskName());
        viewHodlere.textView.setText(""+list.get(position).getId()+"");
        viewHodlere.string.setText(list.get(position).getTaskState());
        viewHodlere.string2.setText(list.get(position).getClientName());
        return convertView;
    }
    static class ViewHodlere{
        private TextView textView;
        private TextView tv1;
        private TextView string;
        private TextView string2;
    }
}
