package com.example.pc.weixiu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.pc.weixiu.R;

import java.util.List;

public class ListAapter3 extends BaseAdapter {
    private  List<Bean3> list;
    private  Context context;

    public ListAapter3(List<Bean3> list,Context context){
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
            convertView=LayoutInflater.from(context).inflate(R.layout.item3,null);
            viewHodlere.id=(TextView)convertView.findViewById(R.id.id);
            viewHodlere.typeName=(TextView)convertView.findViewById(R.id.typeName);
            viewHodlere.brandName=(TextView)convertView.findViewById(R.id.brandName);
            viewHodlere.modelName=(TextView)convertView.findViewById(R.id.modelName);
            viewHodlere.serialNumber=(TextView)convertView.findViewById(R.id.serialNumber);
            convertView.setTag(viewHodlere);
        }
        else{
            viewHodlere=(ViewHodlere) convertView.getTag();
        }

       viewHodlere.id.setText(""+list.get(position).getId()+"");
        viewHodlere.typeName.setText(list.get(position).getTypeName());
        viewHodlere.brandName.setText(list.get(position).getBrandName());
        viewHodlere.modelName.setText(list.get(position).getModelName());
        viewHodlere.serialNumber.setText(list.get(position).getSerialNumber());
        return convertView;
    }
    static class ViewHodlere{
      private TextView id;
        private TextView typeName;
        private TextView brandName;
        private  TextView modelName;
        private  TextView serialNumber;

    }
}
