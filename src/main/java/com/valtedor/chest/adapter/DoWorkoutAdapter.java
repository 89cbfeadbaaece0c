/*
 * Binds each exercise of the day to a row of set and weight fields and writes every edit straight
 * to the database. getView builds a row or reuses one; the row's ViewHolder owns one Watcher per
 * field. Filling the fields happens with binding set, so those writes are ignored. When the user
 * types, the Watcher reads all five set fields and the weight and copies them into the list item
 * at holder.position. It then calls save, which writes the session row, and starts the rest timer
 * if a set field now holds text.
 */
package com.valtedor.chest.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtedor.chest.DoWorkout;
import com.valtedor.chest.R;
import com.valtedor.chest.database.DatabaseHelper;
import com.valtedor.chest.imageloader.ImageLoader;
import com.valtedor.chest.pojo.WorkoutExercisesData;

import java.util.ArrayList;

/**
 * Rows of the day's exercises in which the reps of each set (at most five) and the weight are
 * typed. Every change is stored in the open session, DoWorkout.saved_workout_id, and a set entered
 * starts the rest countdown. The list is kept by reference, so DoWorkout can refill it.
 */
public class DoWorkoutAdapter extends BaseAdapter {

	Context mContext;
	private ArrayList<WorkoutExercisesData> workoutExercises;
	DatabaseHelper db;
	String unit;
	ImageLoader imageLoader;

	public DoWorkoutAdapter(Context context, ArrayList<WorkoutExercisesData> workoutExercises, DatabaseHelper db, String unit) {
		mContext = context;
		this.workoutExercises = workoutExercises;
		this.db = db;
		this.unit = unit;
		// Stub 0 means a row that needs a download keeps its previous picture until the image
		// arrives.
		imageLoader = new ImageLoader(context, 0);
	}

	@Override
	public int getCount() {
		return workoutExercises.size();
	}

	/**
	 * Returns the position, not the exercise; code that needs the data reads workoutExercises
	 * directly.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View grid;
		final ViewHolder holder;

		// Listeners are attached only when the row is first built. They read the position from the
		// holder, so a reused row's watchers follow whichever exercise the row now shows.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			grid = inflater.inflate(R.layout.listrow_do_workout, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) grid.findViewById(R.id.tv_name);
			holder.tvDesc = (TextView) grid.findViewById(R.id.tv_desc);
			holder.ivIcon = (ImageView) grid.findViewById(R.id.iv_icon);
			holder.ivIcon2 = (ImageView) grid.findViewById(R.id.iv_icon2);
			// The five fields are kept in set order, so index i pairs with getSet(i+1) in getView
			// and setSet(i+1) in the Watcher.
			holder.sets = new EditText[] { (EditText) grid.findViewById(R.id.set1), (EditText) grid.findViewById(R.id.set2),
					(EditText) grid.findViewById(R.id.set3), (EditText) grid.findViewById(R.id.set4), (EditText) grid.findViewById(R.id.set5) };
			holder.weight = (EditText) grid.findViewById(R.id.weight);
			holder.kg = (TextView) grid.findViewById(R.id.kg);
			for (EditText set : holder.sets) {
				// true marks a set field, whose change also starts the rest timer; the weight
				// watcher only saves.
				set.addTextChangedListener(new Watcher(holder, true));
			}
			holder.weight.addTextChangedListener(new Watcher(holder, false));
			grid.setTag(holder);
		} else {
			grid = convertView;
			holder = (ViewHolder) convertView.getTag();
		}

		WorkoutExercisesData exercise = workoutExercises.get(position);
		// The watchers ignore what is filled in here; only typing is stored.
		holder.binding = true;
		// Updated on every bind so that the watchers write to the exercise this row now shows.
		holder.position = position;
		holder.tvName.setText(exercise.getName());
		// For example, 3 sets of 12 reps with a 60 s rest: {totalsets} becomes 3 and {totalreps}
		// becomes 12, followed by the rest and seconds strings around 60.
		holder.tvDesc.setText(mContext.getResources().getString(R.string.sets_of_reps).replace("{totalsets}", String.valueOf(exercise.getSets())).replace("{totalreps}", String.valueOf(exercise.getReps()))
				+ ", " + mContext.getResources().getString(R.string.rest) + " " + exercise.getRest() + " " + mContext.getResources().getString(R.string.seconds));
		int[] done = { exercise.getSet1(), exercise.getSet2(), exercise.getSet3(), exercise.getSet4(), exercise.getSet5() };
		for (int i = 0; i < holder.sets.length; i++) {
			// Fields beyond the exercise's set count are hidden; for example, 3 sets shows set1 to
			// set3. A count above five shows all five.
			holder.sets[i].setVisibility(i < exercise.getSets() ? View.VISIBLE : View.GONE);
			// 0 is shown as an empty field, which matches the Watcher, since it stores an empty
			// field as 0.
			holder.sets[i].setText(done[i] == 0 ? "" : String.valueOf(done[i]));
		}
		holder.weight.setText(exercise.getWeight() == null ? "" : exercise.getWeight());
		holder.kg.setText(unit);
		showImage(exercise.getImage1(), holder.ivIcon, R.drawable.incline_pushup1);
		showImage(exercise.getImage2(), holder.ivIcon2, R.drawable.incline_pushup2);
		// Cleared only after the weight and every set field have been filled, so none of those
		// setText calls reach the database.
		holder.binding = false;
		return grid;
	}

	// The bundled "small_" drawable when there is one, else the image from the server.
	private void showImage(String image, ImageView view, int fallback) {
		if (image == null || image.isEmpty()) {
			view.setImageResource(fallback);
			return;
		}
		// For example, the image "press.jpg" looks up the drawable small_press; getIdentifier
		// returns 0 when no such drawable exists.
		int id = mContext.getResources().getIdentifier("small_" + image.replace(".jpg", ""), "drawable", mContext.getPackageName());
		if (id == 0) {
			imageLoader.DisplayImage("http://images.example/assets/images/steps/" + image, view);
		} else {
			view.setImageResource(id);
		}
	}

	/**
	 * Stores the exercise's sets and weight in the open session, replacing its row there if it has
	 * one. The weight is never stored empty, since the stats parse it as a number.
	 */
	void save(WorkoutExercisesData exercise) {
		ContentValues values = new ContentValues();
		// 0 is taken to mean this session has no row yet for this exercise, so no id is put.
		int id = db.getLatestWorkoutExercise(DoWorkout.saved_workout_id, exercise.getExerciseId());
		if (id != 0) {
			values.put("id", id);
		}
		values.put("saved_workout_id", DoWorkout.saved_workout_id);
		values.put("exercise_id", exercise.getExerciseId());
		values.put("weight", exercise.getWeight() == null || exercise.getWeight().isEmpty() ? "0" : exercise.getWeight());
		// Rows written by this adapter are always marked as untimed.
		values.put("timed", 0);
		values.put("set1", exercise.getSet1());
		values.put("set2", exercise.getSet2());
		values.put("set3", exercise.getSet3());
		values.put("set4", exercise.getSet4());
		values.put("set5", exercise.getSet5());
		db.insertWorkoutExercises(values);
	}

	private class Watcher implements TextWatcher {
		final ViewHolder holder;
		final boolean isSet;

		Watcher(ViewHolder holder, boolean isSet) {
			this.holder = holder;
			this.isSet = isSet;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (holder.binding) {
				return;
			}
			WorkoutExercisesData exercise = workoutExercises.get(holder.position);
			// All five fields are read every time, hidden ones included, so one keystroke rewrites
			// the whole row.
			int[] reps = new int[5];
			for (int i = 0; i < reps.length; i++) {
				String text = holder.sets[i].getText().toString();
				// An empty field counts as 0; for example, "12", "10" and "" give 12, 10 and 0.
				reps[i] = text.isEmpty() ? 0 : Integer.parseInt(text);
			}
			exercise.setSet1(reps[0]);
			exercise.setSet2(reps[1]);
			exercise.setSet3(reps[2]);
			exercise.setSet4(reps[3]);
			exercise.setSet5(reps[4]);
			// The weight is copied exactly as typed and may be empty; save turns an empty weight
			// into "0".
			exercise.setWeight(holder.weight.getText().toString());
			save(exercise);
			// Only a set field that now holds text starts the countdown. Clearing a set or editing
			// the weight only saves. For example, a 60 s rest gives 60000 ms.
			if (isSet && s.length() > 0) {
				DoWorkout.timertje(exercise.getRest() * 1000);
			}
		}
	}

	/**
	 * Per-row state: the views, the position bound last, and the binding flag the watchers check.
	 */
	class ViewHolder {
		TextView tvName, tvDesc, kg;
		EditText[] sets;
		EditText weight;
		ImageView ivIcon, ivIcon2;
		int position;
		boolean binding;
	}
}
