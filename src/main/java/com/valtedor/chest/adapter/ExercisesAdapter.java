/*
 * Binds a list of exercise records to grid cells, writing each cell's name, id and video id as
 * text and then loading a picture. getView reuses a cell's ViewHolder through the view tag and
 * fills the text at once. It then queues a DownloadAsyncTask, whose onPostExecute starts the image
 * load on the UI thread. Each image load creates a fresh ImageLoader and stores it in the shared
 * imageLoader field, replacing the previous one.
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
import android.widget.TextView;

import com.valtedor.chest.R;
import com.valtedor.chest.imageloader.ImageLoader;
import com.valtedor.chest.pojo.ExercisesData;

import java.util.ArrayList;

public class ExercisesAdapter extends BaseAdapter {
	// Declare Variables
	Context mContext;
	String[] Name;
	/**
	 * Stored by reference, so later changes to the caller's list show up on the next getCount or
	 * getView.
	 */
	private ArrayList<ExercisesData> alleExercises;
	
	int position;
	public ImageLoader imageLoader;
 
	@SuppressLint("InflateParams")
	public ExercisesAdapter(Context context,ArrayList<ExercisesData> alleExercises) {
		// Get Data
		
		this.mContext = context;
		this.alleExercises = alleExercises;


	}

	public int getCount() {
		return alleExercises.size();
	}

	/**
	 * Returns the position itself, so callers get an Integer index rather than an ExercisesData
	 * entry.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}
	
	
	/**
	 * Caches one cell's views, found once at inflate and kept as the view tag, plus the image path
	 * for the pending load.
	 */
	class ViewHolder {
		TextView tvName;
		ImageView ivExercise;
		TextView tvId;
		public TextView youtube_id;
		/**
		 * Written on each bind and read only when onPostExecute runs. If a recycled holder is
		 * rebound before its task runs, the newer row's path is the one that loads.
		 */
		public String imageURL;
		
		LinearLayout ll_status;
		TextView status;
		
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		View grid;
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final ViewHolder holder;

		if (convertView == null) {
			grid = inflater.inflate(R.layout.gridrow_exercises, null);
			holder = new ViewHolder();

			holder.tvName = (TextView) grid.findViewById(R.id.muscle_group_name);
			holder.ivExercise = (ImageView) grid.findViewById(R.id.exercise_image);
			holder.tvId = (TextView) grid.findViewById(R.id.exercise_id);
			holder.youtube_id = (TextView) grid.findViewById(R.id.youtube_id);
			
			holder.ll_status = (LinearLayout) grid.findViewById(R.id.ll_status);
			holder.status = (TextView) grid.findViewById(R.id.status);
			
			
			
			// The else branch reads this tag back, so a convertView must have come from this
			// inflate path to carry a ViewHolder.
			grid.setTag(holder);
		} else {

			grid = convertView;
			holder = (ViewHolder) convertView.getTag();

		}

		holder.imageURL = alleExercises.get(position).imageGeneral();
		holder.tvName.setText(alleExercises.get(position).getName());
		holder.tvId.setText((String.valueOf(alleExercises.get(position).getId())));
		holder.youtube_id.setText(alleExercises.get(position).getYoutube());
		// Hidden on every bind so a recycled cell does not keep a status strip from an earlier
		// row.
		holder.ll_status.setVisibility(View.GONE);


	      // A new task is made for each bind, and doInBackground hands the holder back unchanged.
	      // All the image work therefore waits for onPostExecute.
	      DownloadAsyncTask asyncTask = new DownloadAsyncTask();
	      asyncTask.execute(holder);

		return grid;
	}

	private class DownloadAsyncTask extends AsyncTask<ExercisesAdapter.ViewHolder, Void, ExercisesAdapter.ViewHolder>
    {
        @Override
        protected ExercisesAdapter.ViewHolder doInBackground(ExercisesAdapter.ViewHolder... params)
        {
            ExercisesAdapter.ViewHolder holder = params[0];

            return holder;
        }

        @Override
        protected void onPostExecute(ExercisesAdapter.ViewHolder holder)
        {

        	// A null or empty image path starts no load and clears the picture a recycled cell may
        	// still show.
        	if((holder.imageURL != null && holder.imageURL.isEmpty() == false)) {
            imageLoader = new ImageLoader(mContext, 0);
            imageLoader.DisplayImage("http://media.example/assets/images/general/" + holder.imageURL, holder.ivExercise);
        	} else {
        		holder.ivExercise.setImageDrawable(null);
        	}
        	
        }


       
    }
	

}
