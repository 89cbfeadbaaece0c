/*
 * Shows one workout as a swipeable pager with matching action bar tabs: the Info tab, then one tab
 * per day. onCreate first saves the workout from the intent extras into the prefs. It then counts
 * the workout's days in the database and gives that count to both the pager adapter and the tab
 * loop. Selecting a tab moves the pager, and changing the page selects the tab, so the two stay in
 * step both ways.
 */
package com.valtedor.chest;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.valtedor.chest.adapter.TabsPagerAdapter;
import com.valtedor.chest.database.DatabaseHelper;

/**
 * A workout's page: the info tab, then one tab per day, kept in step with the pager.
 */
public class Workout extends SherlockFragmentActivity implements ActionBar.TabListener {
	private ViewPager viewPager;
	private ActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences sharedPreferences = getSharedPreferences("myPreferences", MODE_PRIVATE);
		Bundle extras = getIntent().getExtras();
		// Without extras the prefs keep the last opened workout, so the screen shows that one.
		if (extras != null) {
			// The tabs, DoWorkout and DoTimedWorkout read the workout from these prefs.
			sharedPreferences.edit()
				.putInt("workout_id", Integer.parseInt(extras.getString("workout_id")))
				.putString("workout_name", extras.getString("workout_name"))
				.putInt("is_timed", Integer.parseInt(extras.getString("is_timed")))
				.commit();
		}
		setContentView(R.layout.workout);
		setTitle(sharedPreferences.getString("workout_name", ""));

		// The same count goes to the pager adapter and to the tab loop below. Tab positions are
		// used directly as page indexes, so both must end up with the same number of entries.
		int days = DatabaseHelper.getInstance(this).countDays(sharedPreferences.getInt("workout_id", 0));
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(new TabsPagerAdapter(getSupportFragmentManager(), days));

		actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		actionBar.addTab(actionBar.newTab().setText(R.string.info).setTabListener(this));
		for (int day = 1; day <= days; day++) {
			actionBar.addTab(actionBar.newTab().setText(getResources().getString(R.string.day) + " " + day).setTabListener(this));
		}
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				actionBar.setSelectedNavigationItem(position);
			}
		});
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		viewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}
}
