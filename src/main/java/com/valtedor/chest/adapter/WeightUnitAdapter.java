/*
 * Lists weight units from two parallel string-array resources and marks the row whose code equals
 * the current unit with a selected radio icon. It inflates the languages row layout and fills the
 * name and code views. Each row reuses a ViewHolder kept as its tag.
 */
package com.valtedor.chest.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtedor.chest.R;

public class WeightUnitAdapter extends BaseAdapter {
	// Declare Variables
	Context mContext;
	String[] Name;
	private String[] weight_units;
	private String[] weight_codes;
	String unit;
	int position;

	@SuppressLint("InflateParams")
	public WeightUnitAdapter(Context context, String unit) {
		// Get Data

		this.mContext = context;
		// The current unit code, compared with equals against each weight_codes entry, so a null
		// unit leaves every row unselected.
		this.unit = unit;
		weight_units = context.getResources().getStringArray(R.array.weight_units);
		weight_codes = context.getResources().getStringArray(R.array.weight_codes);

	}

	public int getCount() {
		// The count follows weight_units, so weight_codes must be at least as long or getView
		// throws at the extra positions.
		return weight_units.length;
	}

	/**
	 * Returns the index, not a unit string.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		TextView tvName;
		TextView tvCode;
		TextView tvId;
		ImageView ivIcon;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View grid;
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final ViewHolder holder;

		if (convertView == null) {
			grid = inflater.inflate(R.layout.listrow_languages, null);
			holder = new ViewHolder();

				holder.tvName = (TextView) grid.findViewById(R.id.tv_name);
				holder.tvCode = (TextView) grid.findViewById(R.id.tv_code);
				holder.ivIcon = (ImageView) grid.findViewById(R.id.iv_icon);
				holder.tvId = (TextView) grid.findViewById(R.id.tv_id);

			grid.setTag(holder);
		} else {

			grid = convertView;
			holder = (ViewHolder) convertView.getTag();

		}
			// The match is exact, since equals does no trimming or case folding. Both branches set
			// the icon, so a recycled row loses an earlier mark.
			if (weight_codes[position].equals(unit)) {
				holder.ivIcon.setImageResource(R.drawable.radio_btn_sel);
			} else {
				holder.ivIcon.setImageResource(R.drawable.radio_btn);
			}
			holder.tvName.setText(weight_units[position]);
			holder.tvCode.setText(weight_codes[position]);

		return grid;
	}

}
