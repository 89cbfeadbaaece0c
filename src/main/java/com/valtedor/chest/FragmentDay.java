/*
 * Lists the exercises of one day of the current workout and opens the Exercise screen for the one
 * that is tapped. newInstance puts the day number in the arguments, and onCreateView starts
 * getData. getData takes the workout id from the shared prefs and the day from the arguments, then
 * loads that day's exercises off the main thread. onPostExecute binds them to the list and, on a
 * tap, passes the row's id and video id as String extras.
 */
package com.valtedor.chest;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.valtedor.chest.adapter.WorkoutExercisesAdapter;
import com.valtedor.chest.database.DatabaseHelper;
import com.valtedor.chest.pojo.WorkoutExercisesData;

import java.util.ArrayList;

/**
 * One day of the workout kept in prefs: its exercises; a tap opens the exercise.
 */
public class FragmentDay extends SherlockFragment {
	ListView lv_day;
	ArrayList<WorkoutExercisesData> workoutExercises;

	/**
	 * The day goes in the arguments so that it is kept when the system recreates the fragment.
	 * Build the fragment through this method so that getData finds "day" in getArguments().
	 */
	public static FragmentDay newInstance(int day) {
		FragmentDay fragment = new FragmentDay();
		Bundle args = new Bundle();
		args.putInt("day", day);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_day, container, false);
		lv_day = (ListView) view.findViewById(R.id.lv_day);
		new getData().execute("");
		return view;
	}

	private class getData extends AsyncTask<String, Void, String> {
		// Taken while the fragment is attached; getActivity is null once it is detached.
		Context context = getActivity().getApplicationContext();

		@Override
		protected String doInBackground(String... params) {
			// Reads 0 until a workout has been opened, because Workout.onCreate is what writes
			// this key.
			int workout_id = context.getSharedPreferences("myPreferences", Context.MODE_PRIVATE).getInt("workout_id", 0);
			workoutExercises = DatabaseHelper.getInstance(context).fetchWorkoutExercises(workout_id, getArguments().getInt("day"));
			return "okay";
		}

		@Override
		protected void onPostExecute(String result) {
			lv_day.setAdapter(new WorkoutExercisesAdapter(getActivity(), workoutExercises));
			lv_day.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent mIntent = new Intent(getActivity(), Exercise.class);
					mIntent.putExtra("exercise_id", ((TextView) view.findViewById(R.id.tv_id)).getText().toString());
					mIntent.putExtra("youtube_id", ((TextView) view.findViewById(R.id.youtube_id)).getText().toString());
					startActivity(mIntent);
				}
			});
		}
	}
}
