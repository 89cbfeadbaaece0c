/*
 * Lists languages from three parallel string-array resources and marks the row whose numeric id
 * matches lang_id with a selected radio icon. The arrays are read once in the constructor. getView
 * indexes all three with the same position, so they must share length and order. Rows reuse a
 * tagged ViewHolder.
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

public class LanguageAdapter extends BaseAdapter {
	// Declare Variables
	Context mContext;
	String[] Name;
	private String[] languages;
	private String[] language_codes;
	private String[] language_ids;
	int lang_id;

	int position;

	@SuppressLint("InflateParams")
	public LanguageAdapter(Context context, int lang_id) {
		// Get Data

		this.mContext = context;
		// The id of the language to show as selected; it is compared with each parsed language_ids
		// entry.
		this.lang_id = lang_id;
		languages = context.getResources().getStringArray(R.array.languages);
		language_codes = context.getResources().getStringArray(R.array.language_codes);
		language_ids = context.getResources().getStringArray(R.array.language_ids);

	}

	public int getCount() {
		// The row count follows languages alone, so a shorter language_codes or language_ids array
		// throws ArrayIndexOutOfBoundsException at the missing positions.
		return languages.length;
	}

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
			// Each id string is parsed on every bind, and a non-numeric entry throws
			// NumberFormatException. For example, lang_id 2 with an entry "2" gives radio_btn_sel,
			// and any other entry gives radio_btn. Both branches set an icon, so a recycled row
			// drops its old mark.
			if (Integer.parseInt(language_ids[position]) == lang_id) {
				holder.ivIcon.setImageResource(R.drawable.radio_btn_sel);
			} else {
				holder.ivIcon.setImageResource(R.drawable.radio_btn);
			}
			holder.tvName.setText(languages[position]);
			holder.tvCode.setText(language_codes[position]);
			holder.tvId.setText(language_ids[position]);

		return grid;
	}

}
