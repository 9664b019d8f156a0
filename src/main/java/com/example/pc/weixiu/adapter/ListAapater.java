/*
 * Adapts a list of Bean tasks to rows of R.layout.item, showing the id, task name, state and
 * client name in four TextViews. A new row is inflated only when no view can be recycled. Its
 * lookups are cached in a ViewHolder stored as the view's tag.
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
        // The position is returned as the row id, so row ids follow list order, not the Bean id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder =null;
        if(convertView==null){
            viewHolder= new ViewHolder();
            // Inflated only for a new row; the holder then caches the four lookups so recycled
            // rows skip findViewById.
            convertView=LayoutInflater.from(context).inflate(R.layout.item,null);
            viewHolder.id= (TextView) convertView.findViewById(R.id.tv_demo);
            viewHolder.taskName=(TextView)convertView.findViewById(R.id.tv_demo1);
            viewHolder.taskState=(TextView)convertView.findViewById(R.id.tv_demo2);
            // Here tv_demo3 holds the client name, while tv_demo holds the id that MyFragment's
            // click handler reads.
            viewHolder.clientName=(TextView)convertView.findViewById(R.id.tv_demo3);
            convertView.setTag(viewHolder);
        }
        else{
            viewHolder=(ViewHolder) convertView.getTag();
        }

        viewHolder.taskName.setText(list.get(position).getTaskName());
        // Concatenating with "" turns the int id into text; passing an int to setText would
        // instead look it up as a string resource.
        viewHolder.id.setText(""+list.get(position).getId()+"");
        viewHolder.taskState.setText(list.get(position).getTaskState());
        viewHolder.clientName.setText(list.get(position).getClientName());
        return convertView;
    }
    /**
     * Holds the four TextViews of one row, found once and reused with the recycled view.
     */
    static class ViewHolder{
        private TextView id;
        private TextView taskName;
        private TextView taskState;
        private TextView clientName;
    }
}
