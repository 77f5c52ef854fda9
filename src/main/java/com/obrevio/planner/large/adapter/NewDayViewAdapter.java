/*
 * Supplies ListView rows for a list of notes, inflating noteitem rows and reusing them through a
 * ViewHolder kept in the view tag. Each row shows the note text in the given typeface and a
 * divider coloured for dark or light mode. A thumbnail appears when the first uuid in the note's
 * comma-separated image list matches one of the preloaded BitmapDao entries. setdata swaps in a
 * whole new list and triggers a redraw.
 */
package com.obrevio.planner.large.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.BitmapDao;
import com.obrevio.planner.dao.Notesdao;

import java.util.ArrayList;

public class NewDayViewAdapter extends BaseAdapter {
    private Activity context ;
    private ArrayList<Notesdao> notesdaos;
    private Typeface typeface ;
    private ArrayList<BitmapDao> bitmapDaos = new ArrayList<>();

    public NewDayViewAdapter(Activity context, ArrayList<Notesdao> notesdaos, Typeface typeface,ArrayList<BitmapDao> bitmapDaos) {
        super();
        this.context = context;
        this.notesdaos =notesdaos;
        this.typeface = typeface;
        this.bitmapDaos = bitmapDaos;

    }
    /**
     * Replaces the list reference rather than copying the items; notifyDataSetChanged then makes
     * the ListView call getCount and getView again against the new list.
     */
    public void setdata(ArrayList<Notesdao> notesdaos){
        this.notesdaos = notesdaos;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // 这里是定义数据的行数
        return  notesdaos.size();
    }

    /**
     * getItem and getItemId return null and 0 for every row, so a click handler has to look the
     * note up by position in its own list.
     */
    @Override
    public Object getItem(int arg0) {
        return null;

    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if( convertView == null ){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.noteitem, null);

            holder.title_tv = (TextView)convertView.findViewById(R.id.note_tv);

            holder.desc_tv = (TextView)convertView.findViewById(R.id.note_context);
            holder.note_iv = (ImageView)convertView.findViewById(R.id.note_iv);
            holder.line_tv = (TextView)convertView.findViewById(R.id.line_tv);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();

        }
        // Only the first row shows title_tv. Visibility is set in both branches because a recycled
        // row may still carry the other state.
        if(position == 0){
            holder.title_tv.setVisibility(View.VISIBLE);
        }else{
            holder.title_tv.setVisibility(View.GONE);
        }

        holder.title_tv.setTypeface(typeface);
        holder.desc_tv.setTypeface(typeface);


        holder.desc_tv.setText(notesdaos.get(position).getContent());
        if(MyApplication.isDarkMode){
            holder.line_tv.setBackgroundColor(context.getResources().getColor(R.color.diver_line_color_dark));
        }else {
            holder.line_tv.setBackgroundColor(context.getResources().getColor(R.color.gray_da));
        }
        String imageFiles = notesdaos.get(position).getImageFiles();
        // A null image list is treated as empty. For a list such as "a1,b2", only "a1" is looked
        // up.
        String firstuuid = imageFiles == null ? "" : imageFiles.split(",")[0];
        int index = -1;
        // Linear scan over the preloaded bitmaps: the first uuid match wins, and index stays -1
        // when nothing matches.
        for(int i =0;i<bitmapDaos.size();i++){
            if(firstuuid.equals(bitmapDaos.get(i).getUuid())){
                index = i;
                break;
            }
        }
        // The image is hidden when there is no match, which also hides a bitmap left visible on a
        // recycled row.
        if(index!=-1){
            holder.note_iv.setVisibility(View.VISIBLE);
            holder.note_iv.setImageBitmap(bitmapDaos.get(index).getBitmap());
        }else {
            holder.note_iv.setVisibility(View.GONE);
        }

        return convertView;
    }
    class ViewHolder{
        TextView title_tv,desc_tv,line_tv;
        ImageView note_iv;
    }
}
