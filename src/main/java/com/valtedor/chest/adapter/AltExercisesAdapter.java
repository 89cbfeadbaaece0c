/*
 * Binds a list of ExercisesData entries to listrow_alt rows, each showing name, description, id
 * and a youtube value as text, plus two images. getView inflates a row only when no recycled view
 * is given, and caches its child views in a ViewHolder kept as the row's tag. It then copies the
 * entry's fields and both image names into the holder and starts a DownloadAsyncTask with it. That
 * task's onPostExecute shows each image from a bundled drawable or loads it through the
 * ImageLoader.
 */
package com.valtedor.chest.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtedor.chest.R;
import com.valtedor.chest.imageloader.ImageLoader;
import com.valtedor.chest.pojo.ExercisesData;

import java.util.ArrayList;

public class AltExercisesAdapter extends BaseAdapter {

    Context mContext;
    String[] Name;
    int position;
    ImageLoader imageLoader;
    private ArrayList<ExercisesData> exercisesData;

    /**
     * getCount and getView read this list directly on every call.
     */
    public AltExercisesAdapter(Context c, ArrayList<ExercisesData> exercisesData) {
        mContext = c;
        this.exercisesData = exercisesData;
    }

    @Override
    public int getCount() {
        return exercisesData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the row index itself rather than the ExercisesData entry at that index.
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

        // A null convertView means no row can be reused, so one is inflated and its child lookups
        // are done once and stored in the tag; recycled rows reuse the stored holder.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            grid = inflater.inflate(R.layout.listrow_alt, null);
            holder = new ViewHolder();

            holder.tvName = (TextView) grid.findViewById(R.id.tv_name);
            holder.tvDesc = (TextView) grid.findViewById(R.id.tv_desc);
            holder.tvId = (TextView) grid.findViewById(R.id.tv_id);
            holder.ivIcon = (ImageView) grid.findViewById(R.id.iv_icon);
            holder.ivIcon2 = (ImageView) grid.findViewById(R.id.iv_icon2);
            holder.tvYoutube = (TextView) grid.findViewById(R.id.youtube_id);
            grid.setTag(holder);
        } else {
            grid = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(exercisesData.get(position).getName());
        holder.tvDesc.setText(exercisesData.get(position).getDesc());
        holder.tvId.setText(String.valueOf(exercisesData.get(position).getId()));
        holder.tvYoutube.setText(String.valueOf(exercisesData.get(position).getYoutube()));
        // The image names go into the holder so the task receives them together with the views
        // they belong to.
        holder.imageURL = exercisesData.get(position).image1();
        holder.imageURL2 = exercisesData.get(position).image2();
        // A new task starts on every bind, including when a recycled row is rebound.
        new DownloadAsyncTask().execute(holder);
        return grid;
    }

    /**
     * doInBackground does no work and returns the holder unchanged, so all image handling happens
     * in onPostExecute on the UI thread.
     */
    private class DownloadAsyncTask extends AsyncTask<ViewHolder, Void, ViewHolder> {
        @Override
        protected ViewHolder doInBackground(ViewHolder... params) {
            ViewHolder viewHolder = params[0];
            return viewHolder;
        }

        @Override
        protected void onPostExecute(ViewHolder result) {
            imageLoader = new ImageLoader(mContext, 0);
            int resID;

            // Use the bundled drawable when present, otherwise load the image from the server
            if(result.imageURL!=null && !result.imageURL.isEmpty()) {
                // The drawable name is the image name with ".jpg" removed, so "bench.jpg" looks up
                // drawable "bench". getIdentifier returns 0 when no such drawable exists, which
                // sends the name to the ImageLoader instead.
                resID = mContext.getResources().getIdentifier(result.imageURL.replace(".jpg", ""), "drawable", mContext.getPackageName());
                if (resID == 0) {
                    imageLoader.DisplayImage("http://media.example/assets/images/steps/" + result.imageURL, result.ivIcon);
                } else {
                    result.ivIcon.setImageResource(resID);
                }
            } else {
                // A recycled row may still show the previous exercise's picture.
                result.ivIcon.setImageDrawable(null);
            }
            if(result.imageURL2!=null && !result.imageURL2.isEmpty()) {
                // Same lookup with a "small_" prefix, so "bench.jpg" looks up "small_bench".
                resID = mContext.getResources().getIdentifier("small_" + result.imageURL2.replace(".jpg", ""), "drawable", mContext.getPackageName());
                if (resID == 0) {
                    imageLoader.DisplayImage("http://media.example/assets/images/steps/" + result.imageURL2, result.ivIcon2);
                } else {
                    result.ivIcon2.setImageResource(resID);
                }
            } else {
                // Cleared for the same reason as the first icon.
                result.ivIcon2.setImageDrawable(null);
            }

        }
    }

    class ViewHolder {
        public LinearLayout ll_row;
        TextView tvName, tvDesc, tvId, tvYoutube;

        ImageView ivIcon, ivIcon2;
        public String imageURL, imageURL2;

    }

}
