/*
 * Hosts the main screen. WorkoutFragment is added on first creation, and the options menu either
 * swaps in the exercise grid or changes settings kept in the "myPreferences" prefs. Picking a
 * language stores its id and code, resets the sync timestamp and restarts from Splash. Picking a
 * weight unit only stores its code, which WorkoutStatsFragment reads the next time it builds its
 * view.
 */
package com.valtedor.chest;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valtedor.chest.adapter.LanguageAdapter;
import com.valtedor.chest.adapter.WeightUnitAdapter;

public class MainActivity extends SherlockFragmentActivity {
	private SharedPreferences sharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sharedPreferences = getSharedPreferences("myPreferences", MODE_PRIVATE);
		setContentView(R.layout.activity_main);
		// Runs only on first creation. After a recreation the fragment manager restores the
		// fragment itself, and adding it again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.content_frame, new WorkoutFragment()).commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.main_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_exercises:
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.content_frame, new ExercisesFragment());
			// Lets Back return to the previous fragment instead of leaving the activity.
			transaction.addToBackStack(null);
			transaction.commit();
			return true;
		case R.id.action_language:
			new AlertDialog.Builder(this).setTitle(R.string.language)
				.setAdapter(new LanguageAdapter(this, sharedPreferences.getInt("language", 1)), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The catalog is synced again from the start, in the chosen language.
						sharedPreferences.edit()
							.putInt("language", Integer.parseInt(getResources().getStringArray(R.array.language_ids)[which]))
							.putString("lang_code", getResources().getStringArray(R.array.language_codes)[which])
							.putInt("timestamp", 0)
							.commit();
						// Finishing here means the app is rebuilt from Splash in the new language
						// instead of returning to this screen.
						startActivity(new Intent(MainActivity.this, Splash.class));
						finish();
					}
				}).show();
			return true;
		case R.id.action_unit:
			new AlertDialog.Builder(this).setTitle(R.string.weight_unit)
				.setAdapter(new WeightUnitAdapter(this, sharedPreferences.getString("unit", "kg")), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The row index picks the code from weight_codes, and that code is what
						// the stats and workout screens append after weights.
						sharedPreferences.edit().putString("unit", getResources().getStringArray(R.array.weight_codes)[which]).commit();
					}
				}).show();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
