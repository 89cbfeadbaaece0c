/*
 * Shows a list of workout groups as rows, writing each group's name, description and id as text.
 * getView inflates a row and creates its ViewHolder once, then tags the row with it. When a row is
 * reused, the holder is fetched back from the tag and the texts are rebound for the requested
 * position. No image or background work happens here.
 */
package com.valtedor.chest.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtedor.chest.R;
import com.valtedor.chest.pojo.WorkoutGroups;

import java.util.ArrayList;

public class ExercisesDayAdapter extends BaseAdapter {
	// Declare Variables
	Context mContext;
	String[] Name;
	private ArrayList<WorkoutGroups> workoutGroups;

	int position;

	@SuppressLint("InflateParams")
	public ExercisesDayAdapter(Context context, ArrayList<WorkoutGroups> workoutGroups) {
		// Get Data

		this.mContext = context;
		// Stored by reference, so the caller's later edits to the list appear on the next getCount
		// or getView.
		this.workoutGroups = workoutGroups;

	}

	public int getCount() {
		return workoutGroups.size();
	}

	/**
	 * Returns the position as an Integer, not the WorkoutGroups entry.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches one row's views; it is created only in the convertView == null branch and then kept
	 * as the row's tag.
	 */
	class ViewHolder {
		TextView tvName;
		TextView tvDesc;
		TextView tvId;
		ImageView ivIcon;
		public LinearLayout ll_row;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View grid;
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final ViewHolder holder;

		if (convertView == null) {
			grid = inflater.inflate(R.layout.listrow_day, null);
			holder = new ViewHolder();

				holder.tvName = (TextView) grid.findViewById(R.id.tv_name);
				holder.tvDesc = (TextView) grid.findViewById(R.id.tv_desc);
				holder.tvId = (TextView) grid.findViewById(R.id.tv_id);
				holder.ivIcon = (ImageView) grid.findViewById(R.id.iv_icon);
			    holder.ll_row = (LinearLayout) grid.findViewById(R.id.ll_row);

			grid.setTag(holder);
		} else {

			grid = convertView;
			holder = (ViewHolder) convertView.getTag();

		}
			holder.tvName.setText(workoutGroups.get(position).getName());
			holder.tvDesc.setText(workoutGroups.get(position).getDesc());
			// String.valueOf turns the id into text before setText receives it.
			holder.tvId.setText((String.valueOf(workoutGroups.get(position).getId())));

		return grid;
	}



}
