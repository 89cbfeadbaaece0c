/*
 * Shows every exercise in a grid and opens the Exercise screen for the one that is tapped.
 * onCreateView inflates the layout and starts getData. getData reads all exercises from the
 * database off the main thread into alleExercises. onPostExecute then binds that list to the grid
 * and sets the click listener. A tap reads the exercise id and the video id back from TextViews in
 * the tapped cell and passes them on as String extras.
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
import android.widget.GridView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.valtedor.chest.adapter.ExercisesAdapter;
import com.valtedor.chest.database.DatabaseHelper;
import com.valtedor.chest.pojo.ExercisesData;

import java.util.ArrayList;

/**
 * The grid of all exercises; a tap opens the exercise.
 */
public class ExercisesFragment extends SherlockFragment {
	GridView gv_exercises;
	/**
	 * Written by doInBackground and read by onPostExecute, so it stays null until the load has
	 * finished.
	 */
	ArrayList<ExercisesData> alleExercises;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.exercises_fragment, container, false);
		gv_exercises = (GridView) view.findViewById(R.id.gv_exercises);
		new getData().execute("");
		return view;
	}

	private class getData extends AsyncTask<String, Void, String> {
		// Taken while the fragment is attached; getActivity is null once it is detached.
		Context context = getActivity().getApplicationContext();

		@Override
		protected String doInBackground(String... params) {
			alleExercises = DatabaseHelper.getInstance(context).fetchAllExercises();
			return "okay";
		}

		@Override
		protected void onPostExecute(String result) {
			gv_exercises.setAdapter(new ExercisesAdapter(getActivity(), alleExercises));
			gv_exercises.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent mIntent = new Intent(getActivity(), Exercise.class);
					// Both ids come from the text of the tapped cell, not from
					// alleExercises.get(position), so the cell layout must show them in
					// exercise_id and youtube_id.
					mIntent.putExtra("exercise_id", ((TextView) view.findViewById(R.id.exercise_id)).getText().toString());
					mIntent.putExtra("youtube_id", ((TextView) view.findViewById(R.id.youtube_id)).getText().toString());
					startActivity(mIntent);
				}
			});
		}
	}
}
