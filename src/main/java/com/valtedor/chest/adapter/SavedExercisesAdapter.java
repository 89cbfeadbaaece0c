/*
 * Shows the exercises of a saved workout as rows with name, reps, exercise id and a weight or time
 * figure. getView reuses a tagged ViewHolder and then chooses a layout for each row. A weighted
 * row shows the weight plus the constructor's unit with reps visible. A timed row shows the time
 * value with reps hidden.
 */
package com.valtedor.chest.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtedor.chest.R;
import com.valtedor.chest.imageloader.ImageLoader;
import com.valtedor.chest.pojo.SavedWorkoutExercisesData;

import java.util.ArrayList;

public class SavedExercisesAdapter extends BaseAdapter {
	// Declare Variables
	Context mContext;
	String[] Name;
	private ArrayList<SavedWorkoutExercisesData> workoutExercises;

	int position;
	ImageLoader imageLoader;
	/**
	 * Appended directly after the number, with no space.
	 */
	String weight_unit;
	
	@SuppressLint("InflateParams")
	public SavedExercisesAdapter(Context context, ArrayList<SavedWorkoutExercisesData> workoutAlleExercises, String weight_unit) {
		// Get Data

		this.mContext = context;
		this.workoutExercises = workoutAlleExercises;
		this.weight_unit = weight_unit;

	}

	public int getCount() {
		return workoutExercises.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}
	
	class ViewHolder {
		TextView tvName;
		TextView tvReps;
		TextView tvId;
		TextView tvWeight;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View grid;
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final ViewHolder holder;

		if (convertView == null) {
			grid = inflater.inflate(R.layout.lv_stats_exercises, null);
			holder = new ViewHolder();

			holder.tvName = (TextView) grid.findViewById(R.id.tv_name);
			holder.tvReps = (TextView) grid.findViewById(R.id.tv_reps);
			holder.tvId = (TextView) grid.findViewById(R.id.tv_id);
			holder.tvWeight = (TextView) grid.findViewById(R.id.tv_weight);
			
			grid.setTag(holder);
		} else {

			grid = convertView;
			holder = (ViewHolder) convertView.getTag();

		}

		holder.tvName.setText(workoutExercises.get(position).getName());
		// Reps are written even for timed rows; the branch below then hides this view.
		holder.tvReps.setText(workoutExercises.get(position).getReps());
		holder.tvId.setText((String.valueOf(workoutExercises.get(position).getExerciseId())));
		// A getTimed() of zero marks a weighted exercise. For example, an int weight of 40 with
		// weight_unit "kg" shows "40kg" and keeps reps visible, while getTimed() of 30 shows "30"
		// and hides reps.
		if (workoutExercises.get(position).getTimed() == 0 ) {
			holder.tvWeight.setText(String.valueOf(workoutExercises.get(position).getWeight()) + weight_unit);
			// Visibility is set in both branches because rows are recycled. Otherwise a weighted
			// row reusing a timed row's view would keep reps hidden.
			holder.tvReps.setVisibility(View.VISIBLE);
		} else {
			holder.tvWeight.setText(String.valueOf(workoutExercises.get(position).getTimed()));
			holder.tvReps.setVisibility(View.GONE);
		}

		return grid;
	}

	




}
