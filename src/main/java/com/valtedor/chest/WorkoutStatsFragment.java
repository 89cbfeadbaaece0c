/*
 * Shows the saved sessions and the total weight over all saved exercise stats, then lets the user
 * drill down. onCreateView looks up the views, the database and the weight unit, then starts
 * getData. getData loads the sessions and sums the weights off the main thread. onPostExecute
 * shows the total, fills the session list and wires both lists. A tap on a session loads its
 * exercises into the second list, and a tap on an exercise opens ExerciseGraph with its id and
 * name.
 */
package com.valtedor.chest;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.valtedor.chest.adapter.MyWorkoutsAdapter;
import com.valtedor.chest.adapter.SavedExercisesAdapter;
import com.valtedor.chest.database.DatabaseHelper;
import com.valtedor.chest.pojo.SavedWorkoutExercisesData;
import com.valtedor.chest.pojo.SavedWorkoutsData;

import java.util.ArrayList;

/**
 * The saved workouts with the total weight lifted; a tap on a workout lists its exercises, and a
 * tap on one of those opens its progress graph.
 */
public class WorkoutStatsFragment extends SherlockFragment {
	DatabaseHelper db;
	ListView lv_sessions, lv_session_exercises;
	TextView total_weight;
	ArrayList<SavedWorkoutsData> myWorkouts;
	double totalWeight;
	String unit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.workout_stats_fragment, container, false);
		lv_sessions = (ListView) view.findViewById(R.id.lv_sessions);
		lv_session_exercises = (ListView) view.findViewById(R.id.lv_session_exercises);
		total_weight = (TextView) view.findViewById(R.id.total_weight);
		db = DatabaseHelper.getInstance(getActivity());
		SharedPreferences sharedPreferences = getActivity().getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
		unit = sharedPreferences.getString("unit", "kg");
		new getData().execute("");
		return view;
	}

	private class getData extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			myWorkouts = db.fetchMyWorkouts();
			// Reset here so that a second run of getData does not add onto the previous total.
			totalWeight = 0;
			for (SavedWorkoutExercisesData stats : db.getSavedStats()) {
				// Weights are stored as text, so each one is parsed. For example, "40" and "62.4"
				// add up to 102.4, which %.0f shows as "102".
				totalWeight += Double.parseDouble(stats.getWeight());
			}
			return "okay";
		}

		@Override
		protected void onPostExecute(String result) {
			// {TOTAL} in the resource text is replaced by the total with no decimals, and the unit
			// follows after a space. The unit is the one read when the view was created.
			total_weight.setText(getResources().getString(R.string.total_weight).replace("{TOTAL}", String.format("%.0f", totalWeight)) + " " + unit);
			lv_sessions.setAdapter(new MyWorkoutsAdapter(getActivity(), myWorkouts));
			lv_sessions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The session id is parsed from the row's tv_id text, so the session rows must
					// show the numeric id there.
					int saved_workout_id = Integer.parseInt(((TextView) view.findViewById(R.id.tv_id)).getText().toString());
					lv_session_exercises.setAdapter(new SavedExercisesAdapter(getActivity(), db.getExercises(saved_workout_id), unit));
				}
			});
			lv_session_exercises.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent mIntent = new Intent(getActivity(), ExerciseGraph.class);
					// The graph screen gets both values as text taken from the tapped exercise
					// row.
					mIntent.putExtra("exercise_id", ((TextView) view.findViewById(R.id.tv_id)).getText().toString());
					mIntent.putExtra("exercise_name", ((TextView) view.findViewById(R.id.tv_name)).getText().toString());
					startActivity(mIntent);
				}
			});
		}
	}
}
