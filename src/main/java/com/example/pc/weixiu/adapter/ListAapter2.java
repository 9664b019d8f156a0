package com.example.pc.weixiu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.pc.weixiu.R;

import java.util.List;

public class ListAapter2 extends BaseAdapter {
    private  List<Bean2> list;
    private  Context context;

    public ListAapter2(List<Bean2> list,Context context){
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
            convertView= LayoutInflater.from(context).inflate(R.layout.item2,null);
            viewHodlere.textView= (TextView) convertView.findViewById(R.id.tv_demo3);
            viewHodlere.string=(TextView)convertView.findViewById(R.id.tv_demo4);
            convertView.setTag(viewHodlere);
        }
        else{
            viewHodlere=(ViewHodlere) convertView.getTag();
        }

        viewHodlere.textView.setText(""+list.get(position).getId()+"");
        viewHodlere.string.setText(list.get(position).getName());
        return convertView;
    }
    static class ViewHodlere{
        private TextView textView;
        private TextView string;

    }
}
