/*
 * Adapts Bean3 records to R.layout.item3 rows showing the id, type, brand, model and serial
 * number. Each new row is inflated once, and its five TextViews are cached in a ViewHolder stored
 * as the view's tag. Recycled rows reuse that holder and only get new text. The list is the
 * caller's own reference, so any change to it should be made on the UI thread while it is shown.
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
        // The position serves as the item id, not the Bean3 id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder =null;
        // convertView is null only when no row can be recycled; otherwise its tag already holds a
        // holder of this type.
        if(convertView==null){
            viewHolder= new ViewHolder();
            convertView=LayoutInflater.from(context).inflate(R.layout.item3,null);
            viewHolder.id=(TextView)convertView.findViewById(R.id.id);
            viewHolder.typeName=(TextView)convertView.findViewById(R.id.typeName);
            viewHolder.brandName=(TextView)convertView.findViewById(R.id.brandName);
            viewHolder.modelName=(TextView)convertView.findViewById(R.id.modelName);
            viewHolder.serialNumber=(TextView)convertView.findViewById(R.id.serialNumber);
            convertView.setTag(viewHolder);
        }
        else{
            viewHolder=(ViewHolder) convertView.getTag();
        }

       // The int id is concatenated with "" to make text; an int passed to setText would be looked
       // up as a string resource.
       viewHolder.id.setText(""+list.get(position).getId()+"");
        viewHolder.typeName.setText(list.get(position).getTypeName());
        viewHolder.brandName.setText(list.get(position).getBrandName());
        viewHolder.modelName.setText(list.get(position).getModelName());
        viewHolder.serialNumber.setText(list.get(position).getSerialNumber());
        return convertView;
    }
    /**
     * Holds the five text fields of one row for reuse with the recycled view.
     */
    static class ViewHolder{
      private TextView id;
        private TextView typeName;
        private TextView brandName;
        private  TextView modelName;
        private  TextView serialNumber;

    }
}
