/*
 * Displays saved workouts as list rows, one per SavedWorkoutsData entry. Each row shows date,
 * name, routine day, id, type and image path, each in its own text view. getView builds the row
 * and its ViewHolder once and keeps the holder as the row's tag. All six texts are rewritten on
 * every bind, so a reused row shows only the current entry.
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
import com.valtedor.chest.pojo.SavedWorkoutsData;

import java.util.ArrayList;

public class MyWorkoutsAdapter extends BaseAdapter {
	// Declare Variables
	Context mContext;
	String[] Name;
	private ArrayList<SavedWorkoutsData> myWorkouts;

	int position;

	@SuppressLint("InflateParams")
	public MyWorkoutsAdapter(Context context, ArrayList<SavedWorkoutsData> myWorkouts) {
		// Get Data

		this.mContext = context;
		// Stored by reference, so the caller's later edits to the list appear on the next getCount
		// or getView.
		this.myWorkouts = myWorkouts;

	}

	public int getCount() {
		return myWorkouts.size();
	}

	/**
	 * Returns the index, not the saved workout.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		TextView tvDate;
		TextView tvName;
		TextView tvDesc;
		TextView tvId;
		TextView tvType;
		TextView tvImage;
		
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View grid;
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final ViewHolder holder;

		if (convertView == null) {
			grid = inflater.inflate(R.layout.lv_myworkouts, null);
			holder = new ViewHolder();

				holder.tvDate = (TextView) grid.findViewById(R.id.tv_date);
				holder.tvName = (TextView) grid.findViewById(R.id.tv_name);
				holder.tvDesc = (TextView) grid.findViewById(R.id.tv_desc);
				holder.tvId = (TextView) grid.findViewById(R.id.tv_id);
				
				holder.tvType = (TextView) grid.findViewById(R.id.tv_type);
				holder.tvImage = (TextView) grid.findViewById(R.id.tv_image);
			    
		

			grid.setTag(holder);
		} else {

			grid = convertView;
			holder = (ViewHolder) convertView.getTag();

		}
			holder.tvDate.setText(myWorkouts.get(position).getDatum());
			holder.tvName.setText(myWorkouts.get(position).getName());
			// Joins the localized routine_day string, a space and getDay(). With routine_day "Day"
			// and a day of 3, the row reads "Day 3".
			holder.tvDesc.setText(mContext.getResources().getString(R.string.routine_day) + " "  + myWorkouts.get(position).getDay());
			holder.tvId.setText((String.valueOf(myWorkouts.get(position).getId())));
			holder.tvType.setText(myWorkouts.get(position).getType());
			// The image path is shown as text; no picture is loaded here.
			holder.tvImage.setText(myWorkouts.get(position).getImage());

		return grid;
	}



}
