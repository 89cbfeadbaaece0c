/*
 * Lists workouts as rows showing name, intro, id, level, length and a timed value as text, plus an
 * icon picture. getView reuses a tagged ViewHolder, writes the texts and the image path into it,
 * and queues a DownloadAsyncTask. That task's onPostExecute runs on the UI thread and either loads
 * the image from a fixed base path plus the row's path or falls back to a bundled drawable. Each
 * load creates a new ImageLoader and stores it in the shared imageLoader field.
 */
package com.valtedor.chest.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtedor.chest.R;
import com.valtedor.chest.imageloader.ImageLoader;
import com.valtedor.chest.pojo.WorkoutsData;

import java.util.ArrayList;

public class WorkoutAdapter extends BaseAdapter {
	// Declare Variables
	Context mContext;
	String[] Name;
	private ArrayList<WorkoutsData> workouts;

	int position;
	ImageLoader imageLoader;
	
	@SuppressLint("InflateParams")
	public WorkoutAdapter(Context context, ArrayList<WorkoutsData> workouts) {
		// Get Data

		this.mContext = context;
		// Stored by reference, so later changes to the caller's list show up on the next getCount
		// or getView.
		this.workouts = workouts;

	}

	public int getCount() {
		return workouts.size();
	}

	/**
	 * Returns the position as an Integer, not the WorkoutsData entry.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}
	
	
	/**
	 * Caches one row's views, found once at inflate and kept as the row's tag, along with the
	 * image path for the pending load.
	 */
	class ViewHolder {
		TextView tvName;
		TextView tvDesc;
		TextView tvId;
		ImageView ivIcon;
		public RelativeLayout ll_row;
		TextView tv_type;
		public LinearLayout ll_lock;
		TextView tv_level;
		TextView tv_length;
		TextView is_locked;
		TextView is_timed;
		/**
		 * Read by onPostExecute when it runs, not when the task is queued. A recycled holder
		 * rebound in the meantime therefore loads the newer row's path.
		 */
		public String imageURL;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View grid;
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final ViewHolder holder;

		if (convertView == null) {
			grid = inflater.inflate(R.layout.listrow_workouts, null);
			holder = new ViewHolder();

			holder.tvName = (TextView) grid.findViewById(R.id.tv_name);
			holder.tvDesc = (TextView) grid.findViewById(R.id.tv_desc);
			holder.tvId = (TextView) grid.findViewById(R.id.tv_id);
			holder.ivIcon = (ImageView) grid.findViewById(R.id.iv_icon);
			holder.ll_row = (RelativeLayout) grid.findViewById(R.id.ll_row);
			holder.tv_level = (TextView) grid.findViewById(R.id.tv_level);
			holder.tv_length = (TextView) grid.findViewById(R.id.tv_length);
			holder.is_locked = (TextView) grid.findViewById(R.id.is_locked);
			holder.is_timed = (TextView) grid.findViewById(R.id.is_timed);
			
			grid.setTag(holder);
		} else {

			grid = convertView;
			holder = (ViewHolder) convertView.getTag();

		}

		holder.tvName.setText(workouts.get(position).getName());
		holder.tvDesc.setText(workouts.get(position).getIntro());
		holder.tvId.setText((String.valueOf(workouts.get(position).getId())));
		
		holder.tv_level.setText(workouts.get(position).getLevel());
		holder.tv_length.setText(workouts.get(position).getLength());
		// Must be set before execute so the queued task has a path to read.
		holder.imageURL = workouts.get(position).getImage();


	      // One task per bind; doInBackground returns the holder unchanged, so all image work
	      // happens in onPostExecute.
	      DownloadAsyncTask asyncTask = new DownloadAsyncTask();
	      asyncTask.execute(holder);
	      
	      // Written after the task is queued; the order does not affect the image step, since
	      // onPostExecute touches only ivIcon.
	      holder.is_timed.setText(String.valueOf(workouts.get(position).getTimed()));
		return grid;
	}
	
	 private class DownloadAsyncTask extends AsyncTask<ViewHolder, Void, ViewHolder>
	    {
	        @Override
	        protected ViewHolder doInBackground(ViewHolder... params)
	        {
	            ViewHolder holder = params[0];

	            return holder;
	        }

	        @Override
	        protected void onPostExecute(ViewHolder holder)
	        {

	        	// A null or empty path skips the network load.
	        	if((holder.imageURL != null && holder.imageURL.isEmpty() == false)) {
	            imageLoader = new ImageLoader(mContext, 0);
	            imageLoader.DisplayImage("http://media.example/assets/images/general/" + holder.imageURL, holder.ivIcon);
	        	} else {
	        		
	        		// The fallback drawable replaces whatever picture a recycled row may still
	        		// show.
	        		holder.ivIcon.setImageResource(R.drawable.swiss_ball_flyes);
	        	}
	        	
	        }


	       
	    }

}
