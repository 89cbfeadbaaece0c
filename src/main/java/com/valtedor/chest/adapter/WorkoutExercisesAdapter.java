/*
 * Binds a list of workout-exercise records to list rows. getView inflates or recycles a row, fills
 * its text views from the record at that position, then starts a DownloadAsyncTask with the row's
 * ViewHolder. The holder carries the two image names from getView to onPostExecute, which runs on
 * the UI thread and sets each preview from a bundled drawable, a remote load through ImageLoader,
 * or a fixed fallback drawable. The list passed to the constructor is read directly on every
 * getCount and getView call.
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
import com.valtedor.chest.pojo.WorkoutExercisesData;

import java.util.ArrayList;

// CLASS
// This class shows the exercises of a workout day.
// It will present the name, description and the two preview images.
public class WorkoutExercisesAdapter extends BaseAdapter {
	
	Context mContext;
	/**
	 * Held by reference, not copied, so its current contents decide the row count and every row's
	 * values.
	 */
	private ArrayList<WorkoutExercisesData> workoutExercises;

	String [] Name;
	int position = 0;
		
	/**
	 * Replaced with a new ImageLoader each time a DownloadAsyncTask finishes, so it holds the
	 * loader of the most recent task.
	 */
	ImageLoader imageLoader;
	
	public WorkoutExercisesAdapter(Context context, ArrayList<WorkoutExercisesData> workoutExercises) 
	{
		mContext = context;
		// Storing the list itself means changes the caller makes to it later appear in the rows
		// the next time they are drawn.
		this.workoutExercises = workoutExercises;
	}
	
	@Override
	public int getCount() 
	{
		// An empty list gives zero rows, so getView is never asked for a position.
		return workoutExercises.size();
	}
	
	@Override
	public Object getItem(int position) 
	{
		return position;
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}
		
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{	
		ViewHolder holder;
		View grid;
		// A null convertView means there is no recycled row, so a new one is inflated and its
		// child views are looked up once and kept in a ViewHolder.
		if (convertView == null)
		{
			//R.layout.listrow_day is the layout of listview rows.
			LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			grid = inflater.inflate(R.layout.listrow_day, null);
			holder = new ViewHolder();
			
			holder.tvName = (TextView)grid.findViewById(R.id.tv_name);
			holder.tvDesc = (TextView)grid.findViewById(R.id.tv_desc);	
			holder.tvId = (TextView)grid.findViewById(R.id.tv_id);	
			holder.ivIcon = (ImageView)grid.findViewById(R.id.iv_icon);
			holder.ivIcon2 = (ImageView)grid.findViewById(R.id.iv_icon2);
			holder.tvYoutube = (TextView)grid.findViewById(R.id.youtube_id);
			holder.we_id = (TextView)grid.findViewById(R.id.we_id);

			holder.reps = (TextView)grid.findViewById(R.id.tv_reps);
			holder.sets = (TextView)grid.findViewById(R.id.tv_sets);
			holder.rest = (TextView)grid.findViewById(R.id.tv_rest);
			
			// The holder is kept as the row's tag so that a recycled row skips the findViewById
			// lookups in the else branch.
			grid.setTag(holder);
		} 
		else
		{
			grid = convertView;
			holder = (ViewHolder)grid.getTag();
		}
		
		holder.tvName.setText(workoutExercises.get(position).getName());
		// A worktime of 0 marks a sets-and-reps exercise. With sets 3 and reps 12, the
		// sets_of_reps text has {totalsets} replaced by "3" and {totalreps} by "12". With worktime
		// 30, the row instead shows "30 " followed by the seconds string.
		if(workoutExercises.get(position).getWorktime() == 0){
			// Show reps as normal
			holder.tvDesc.setText(mContext.getResources().getString(R.string.sets_of_reps).replace("{totalsets}", String.valueOf(workoutExercises.get(position).getSets())).replace("{totalreps}", String.valueOf(workoutExercises.get(position).getReps())));
		}
		else {
			// Display worktime
			holder.tvDesc.setText(String.valueOf(workoutExercises.get(position).getWorktime()) + " " + mContext.getResources().getString(R.string.seconds));
		}
		// The exercise id, video value and record id are written into text views, so they can be
		// read back from the row view itself.
		holder.tvId.setText(String.valueOf(workoutExercises.get(position).getExerciseId()));
		holder.tvYoutube.setText(workoutExercises.get(position).getYoutube());
		holder.we_id.setText(String.valueOf(workoutExercises.get(position).getId()));

		holder.reps.setText(String.valueOf(workoutExercises.get(position).getReps()));
		holder.sets.setText(String.valueOf(workoutExercises.get(position).getSets()));
		holder.rest.setText(String.valueOf(workoutExercises.get(position).getRest()));

		//--------------------------------------------------------- create executor
		holder.imageURL = workoutExercises.get(position).getImage1();
		// Both image names are stored on the holder before the task starts, because onPostExecute
		// receives only the holder.
		holder.imageURL2 = workoutExercises.get(position).getImage2();
		// A new task is started on every getView call, including for recycled rows.
		new DownloadAsyncTask().execute(holder);
		//---------------------------------------------------------
		return grid;
	}
	
	
    /**
     * Caches a row's child views plus the two image names for the task that sets its previews.
     */
    class ViewHolder 
    {
        TextView tvName;
    	TextView tvDesc;
        TextView tvId;
        TextView tvYoutube;
    	ImageView ivIcon;
    	ImageView ivIcon2;
    	public LinearLayout ll_row;
		public TextView we_id;
		public TextView reps;
		public TextView sets;
		public TextView rest;
		public String imageURL;
		public String imageURL2;
    }
    
    // EXECUTOR

    // Passes the row holder through an AsyncTask and sets its two preview images afterwards on the UI thread.
    private class DownloadAsyncTask extends AsyncTask<ViewHolder, Void, ViewHolder> {
        @Override
        protected ViewHolder doInBackground(ViewHolder... params) {

        	ViewHolder viewHolder = params[0];

            // The holder is handed straight back without change; all image work happens in
            // onPostExecute on the UI thread.
            return viewHolder;
        }

        @Override
        protected void onPostExecute(ViewHolder result) {
        	imageLoader=new ImageLoader(mContext, 0);
        	int id = 0;
        	// A null or empty name skips the lookup and uses the fallback drawable. Otherwise
        	// "press1.jpg" becomes the drawable name "small_press1".
        	if(result.imageURL!=null && !result.imageURL.isEmpty()){
        		// Convert image name to id
        		id = mContext.getResources().getIdentifier("small_" + result.imageURL.replace(".jpg", ""), "drawable", mContext.getPackageName());
        	
        		// getIdentifier returns 0 when no drawable of that name is bundled, so only then
        		// is the file name appended to the remote base path and loaded through
        		// ImageLoader.
        		if(id==0){
        			// Load image from online
            		imageLoader.DisplayImage( "http://images.example/assets/images/steps/" + result.imageURL, result.ivIcon);
            	}
        		else {
            		// Load image from local drawable
            		result.ivIcon.setImageResource(id);
        		}
        	}
        	else {
        		result.ivIcon.setImageResource(R.drawable.incline_pushup1);
        	}
        	

            // The second image follows the same rules as the first, with its own fallback
            // drawable. It reuses id, which the first block may already have set.
            if(result.imageURL2!=null && !result.imageURL2.isEmpty()){
        		// Convert image name to id
        		id = mContext.getResources().getIdentifier("small_" + result.imageURL2.replace(".jpg", ""), "drawable", mContext.getPackageName());
 
        		if(id==0){
        			// Load image from online
            		imageLoader.DisplayImage( "http://images.example/assets/images/steps/" + result.imageURL2, result.ivIcon2);
            	}
        		else {
            		// Load image from local drawable
            		result.ivIcon2.setImageResource(id);
        		}
        	}
        	else {
        		result.ivIcon2.setImageResource(R.drawable.incline_pushup2);
        	}
        }
    }
}
