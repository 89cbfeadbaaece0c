/*
 * Lists every stored workout and opens the chosen one in the Workout activity. onCreateView
 * inflates the list and starts the getData task, which reads the workouts from the database on a
 * worker thread. It also sends an analytics screen hit and makes the stats label swap in
 * WorkoutStatsFragment. When loading ends, onPostExecute binds the adapter and a click handler
 * that forwards the row's id, name and timed flag.
 */
package com.valtedor.chest;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.valtedor.chest.adapter.WorkoutAdapter;
import com.valtedor.chest.database.DatabaseHelper;
import com.valtedor.chest.pojo.WorkoutsData;

import java.util.ArrayList;

public class WorkoutFragment extends SherlockFragment {
	ListView lv_group_exercises;
	WorkoutAdapter workoutAdapter;
	ArrayList<WorkoutsData> alleWorkouts;
	TextView workout_stats;
	/**
	 * A single instance is created with the fragment and reused on every stats tap.
	 */
	WorkoutStatsFragment fragment_stats = new WorkoutStatsFragment();
	Gson gson;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	
	@Override
	   public View onCreateView(LayoutInflater inflater, ViewGroup container,
	      Bundle savedInstanceState) {
		
	         View view = inflater.inflate(R.layout.workout_fragment, container, false);
	         lv_group_exercises = (ListView) view.findViewById(R.id.lv_group_exercises);
	         workout_stats = (TextView) view.findViewById(R.id.workout_stats);
	         // The list stays empty until the task finishes, because its adapter and click handler
	         // are set only in onPostExecute.
	         new getData().execute("");
	         	         
	         // Google Analytics
	         try {
             // Analytics failures are ignored, such as an application that is not an
             // AnalyticsHelper, so the screen still shows.
             Tracker t = ((AnalyticsHelper) getActivity().getApplication()).getTracker(
                 AnalyticsHelper.TrackerName.APP_TRACKER);
             t.setScreenName("Workouts Overview Screen");
             t.send(new HitBuilders.AppViewBuilder().build());
	         } catch(Exception e) {}
	         
	         workout_stats.setOnClickListener(new View.OnClickListener() {
	         	 
	        		@Override
	        		public void onClick(View arg0) {
	        			FragmentTransaction transaction = getFragmentManager().beginTransaction();
	        			transaction.replace(R.id.content_frame, fragment_stats);
	        			// The transaction is added to the back stack, so Back returns from the
	        			// stats to this list.
	        			transaction.addToBackStack(null);
	        			transaction.commit();	
	        		}
	        	});
	         
	         	         
	         return view;
	   } 


/**
 * doInBackground loads all workouts into the fragment's alleWorkouts field, and onPostExecute then
 * reads that field on the main thread.
 */
private class getData extends AsyncTask<String, Void, String> {
		String response = "";
		// Taken while the fragment is attached; getActivity is null once it is detached.
		Context context = getActivity().getApplicationContext();
		

		@Override
		protected void onPreExecute() {
			super.onPreExecute();	
		}	

		@Override
		protected String doInBackground(String... params) {
			alleWorkouts = new ArrayList<WorkoutsData>();
			DatabaseHelper db = DatabaseHelper.getInstance(context);
			sharedPreferences = context.getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
			alleWorkouts = db.fetchWorkouts();
		   
			// The result is always okay, so onPostExecute binds the list even when no workouts
			// were returned.
			response = "okay";
		
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				super.onPostExecute(result);
				
				if (result != null) {
					if(!result.equalsIgnoreCase("ERROR")) {						
						
						// put data in adapter using listview					
						workoutAdapter = new WorkoutAdapter(getActivity(), alleWorkouts);
						lv_group_exercises.setAdapter(workoutAdapter);
						lv_group_exercises.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
								// Item data comes from the clicked row's views rather than from
								// the adapter, so each row layout must fill tv_id, tv_name and
								// is_timed. All three extras are passed as strings.
								Intent mIntent = new Intent(getActivity(), Workout.class);
								// CLEAR_TOP reuses an existing Workout activity in the task and
								// removes the activities above it.
								mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								TextView  tv_id = (TextView)view.findViewById(R.id.tv_id);
								TextView  tv_name = (TextView)view.findViewById(R.id.tv_name);
								TextView is_timed = (TextView) view.findViewById(R.id.is_timed);
								mIntent.putExtra("workout_id", tv_id.getText().toString());
								mIntent.putExtra("workout_name", tv_name.getText().toString());
								mIntent.putExtra("is_timed", is_timed.getText().toString());
								startActivity(mIntent);
							}
						});
					}	
				} else {
					System.out.println("SERVER ERROR");
				}
			} catch (Exception e) {
			}
		}
	}
}
