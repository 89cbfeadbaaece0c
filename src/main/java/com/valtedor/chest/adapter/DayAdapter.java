/*
 * Shows a list of day labels in listrow_popup_day rows and marks the one equal to the day number
 * passed to the constructor. getView reuses recycled rows through a ViewHolder stored as the row's
 * tag, sets the label text, then styles it as selected or unselected.
 */
package com.valtedor.chest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtedor.chest.R;
import com.valtedor.chest.imageloader.ImageLoader;

import java.util.ArrayList;

public class DayAdapter extends BaseAdapter {

    Context mContext;
    String[] Name;
    int position;
    ImageLoader imageLoader;
    private ArrayList<String> days;
    /**
     * The day number to highlight; it is compared with each label parsed as an int.
     */
    int dag;

    public DayAdapter(Context c, ArrayList<String> days, int dag) {
        mContext = c;
        this.days = days;
        this.dag = dag;
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View grid;
        ViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            grid = inflater.inflate(R.layout.listrow_popup_day, null);
            holder = new ViewHolder();

            holder.tvName = (TextView) grid.findViewById(R.id.tv_dayname);

            grid.setTag(holder);
        } else {
            grid = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(days.get(position));

        // Each label must parse as an int, or parseInt throws NumberFormatException. With dag 3
        // and labels "1", "2", "3", only the third row gets the pink circle and white text.
        if(dag ==  Integer.parseInt(days.get(position))) {
            holder.tvName.setBackgroundResource(R.drawable.circle_pink);
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.white));
        }else{
            holder.tvName.setBackgroundResource(R.drawable.circle_pressed);
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.text));
        }
        return grid;
    }

    class ViewHolder {
        public LinearLayout ll_row;
        TextView tvName, tvDesc, tvId, set1, set2, set3, set4, set5, kg, tvYoutube;

        ImageView ivIcon, ivIcon2;
        public String imageURL, imageURL2;

    }

}
