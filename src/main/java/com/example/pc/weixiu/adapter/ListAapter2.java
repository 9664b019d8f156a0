/*
 * Adapts Bean2 id and name pairs to R.layout.item2 rows, with the id in tv_demo3 and the name in
 * tv_demo4. Rows are recycled through a ViewHolder kept in the view's tag. ZiChanActivity and
 * OperationFragment read those two TextViews back when a row is tapped.
 */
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
        // The position is returned as the item id; the Bean2 id is only shown as text.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder =null;
        if(convertView==null){
            viewHolder= new ViewHolder();
            // Inflated only when there is no view to recycle; later calls reuse the holder from
            // the tag.
            convertView= LayoutInflater.from(context).inflate(R.layout.item2,null);
            viewHolder.id= (TextView) convertView.findViewById(R.id.tv_demo3);
            viewHolder.name=(TextView)convertView.findViewById(R.id.tv_demo4);
            convertView.setTag(viewHolder);
        }
        else{
            viewHolder=(ViewHolder) convertView.getTag();
        }

        // "" makes the int into text, so setText does not treat it as a resource id.
        viewHolder.id.setText(""+list.get(position).getId()+"");
        viewHolder.name.setText(list.get(position).getName());
        return convertView;
    }
    static class ViewHolder{
        private TextView id;
        private TextView name;

    }
}
