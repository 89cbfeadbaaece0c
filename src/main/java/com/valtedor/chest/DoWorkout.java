/*
 * Runs one session of a saved workout. The workout id and name come from shared preferences, and
 * the screen works out which day of a multi-day workout comes next. It looks up the saved session
 * row for that workout and day, creating an unconfirmed row if none exists, then loads that
 * session's exercises in a background task into a list adapter. A day picker repeats the lookup
 * for the chosen day and refreshes the list in place. A static rest countdown shows and hides a
 * counter bar, and its remaining time is carried across activity recreation through instance
 * state.
 */
package com.valtedor.chest;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.valtedor.chest.adapter.DayAdapter;
import com.valtedor.chest.adapter.DoWorkoutAdapter;
import com.valtedor.chest.database.DatabaseHelper;
import com.valtedor.chest.pojo.WorkoutExercisesData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class DoWorkout extends Activity {
	private TextView workoutName,workout_date,workout_day;
	DatabaseHelper db;
	int days;
	/**
	 * Day number currently being done, from 1 to the workout's day count. It is set in onCreate
	 * and changed by the day picker.
	 */
	public static int dag;
	public static int workout_id;
	/**
	 * Row id of the saved session for workout_id and dag. A lookup result of 0 is treated as no
	 * row, so a new one is inserted.
	 */
	public static int saved_workout_id;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	private String workout_name;
	DoWorkoutAdapter workoutExercisesAdapter;
	ArrayList<WorkoutExercisesData> workoutExercises, newWorkoutExercises;
	private ListView lv_workout_groups;
	String dayOfTheWeek;
	private ArrayList<String> dagen;
	static TextView tv_tijd;
	public static LinearLayout ll_counter;
	static ImageView close_counter;
	static Vibrator vibe;
	/**
	 * isRunning becomes true only on the first tick. current_time holds the milliseconds left, and
	 * 0 means there is no countdown to restore.
	 */
	static boolean isRunning = false;
	static long current_time  = 0;
	public static CountDownTimer cdTimer;

	Locale myLocale;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sharedPreferences = getSharedPreferences("myPreferences",MODE_PRIVATE);

		// The saved language is applied before setContentView so the layout and strings inflate in
		// that locale.
		if(savedInstanceState!= null){
			String myLocale = savedInstanceState.getString("locale");
			setLocale(myLocale);
		}
		setContentView(R.layout.do_workout);

		// Google Analytics
		try{
			Tracker t = ((AnalyticsHelper) getApplication()).getTracker(AnalyticsHelper.TrackerName.APP_TRACKER);
			t.setScreenName("Do Workout Screen");
			t.send(new HitBuilders.AppViewBuilder().build());
		}catch(Exception e){
		}

		db = DatabaseHelper.getInstance(this);

		vibe = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		setTitle("Do workout!");

		workout_id = sharedPreferences.getInt("workout_id", 0);
		workout_name = sharedPreferences.getString("workout_name", "");

		workoutName = (TextView)findViewById(R.id.workout_name);
		workout_date = (TextView)findViewById(R.id.workout_date);
		workout_day = (TextView)findViewById(R.id.workout_day);
		lv_workout_groups = (ListView) findViewById(R.id.lv_do);

		workoutName.setText(workout_name);
		// Uses the default locale, giving for example "Monday 05 March". The same string is stored
		// as the session's datum.
		SimpleDateFormat sdf = new SimpleDateFormat("EEEE dd MMMM");
		Date d = new Date();
		dayOfTheWeek = sdf.format(d);
		workout_date.setText(dayOfTheWeek);

		//set day
		days = db.countDays(sharedPreferences.getInt("workout_id", 0));
		// A one-day workout hides the day label. Otherwise the next day follows the last saved one
		// and wraps: with 3 days, lastday 0 gives day 1, lastday 1 gives day 2, and lastday 3
		// gives day 1.
		if (days == 1){
			workout_day.setVisibility(View.GONE);
			dag = 1;
		} else {
			int lastday = db.getLastDay(sharedPreferences.getInt("workout_id", 0));
			if(lastday == 0){
				workout_day.setText(getResources().getString(R.string.day)+" 1");
				dag = 1;
			} else {
				int newday = lastday + 1;
				if(lastday < days){
					workout_day.setText(getResources().getString(R.string.day)+" "+newday);
					dag = newday;
				} else {
					workout_day.setText(getResources().getString(R.string.day)+" 1");
					dag = 1;
				}
			}

			//change day function
			workout_day.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					final Dialog d = new Dialog(DoWorkout.this);
					d.requestWindowFeature(Window.FEATURE_NO_TITLE);
					d.setContentView(R.layout.dialog_numberpicker);
					GridView gv_days = (GridView) d.findViewById(R.id.gv_days);

					// The list "1".."days" is rebuilt on each open and passed with the current dag
					// to DayAdapter.
					dagen = new ArrayList<String>();
					for(int i = 1; i <= days; i++){
						dagen.add(String.valueOf(i));
					}
					//Create the list adapter etc and set it on your list view
					DayAdapter dAdapter = new DayAdapter(DoWorkout.this,dagen,dag);
					gv_days.setAdapter(dAdapter);
					d.show();

					gv_days.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View v,
								int arg2, long arg3) {
							TextView dagnummer = (TextView) v.findViewById(R.id.tv_dayname);
							// The day is parsed from the tapped cell's text, so that text must be
							// a plain number.
							dag = Integer.parseInt(dagnummer.getText().toString());

							//check if workout is already available
							saved_workout_id = db.getLatestWorkout(workout_id, dag);
							// This is the same lookup-or-insert as in onCreate, with confirmed 0.
							// The long id is turned into an int through its string form, so an id
							// beyond int range would throw NumberFormatException.
							if(saved_workout_id == 0){
								// save workout
								ContentValues values = new ContentValues();
								values.put("workout_id", workout_id);
								values.put("datum", dayOfTheWeek);
								values.put("day", dag);
								values.put("confirmed", 0);
								long saved_id = db.saveWorkout(values);
								// save id
								saved_workout_id = Integer.parseInt(String.valueOf(saved_id));
							}

							// refresh arraylist sets
							// The list is cleared and refilled in place rather than reassigned,
							// and then the adapter is notified. Before the background load has
							// set them, that load reads the day chosen here.
							if(workoutExercises != null){
								workoutExercises.clear();
								newWorkoutExercises = db.fetchMyWorkoutExercises(workout_id, dag, saved_workout_id);
								workoutExercises.addAll(newWorkoutExercises);
							}
	
							if(workoutExercisesAdapter != null){
								workoutExercisesAdapter.notifyDataSetChanged();
							}

							workout_day.setText(getResources().getString(R.string.day)+" "+String.valueOf(dag));
							d.dismiss();
						}
					});
				}
			});
		}

		tv_tijd = (TextView) findViewById(R.id.tijd);
		close_counter = (ImageView)findViewById(R.id.close_counter);
		ll_counter = (LinearLayout) findViewById(R.id.ll_counter);

		close_counter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing current_time keeps a later rotation from restarting the countdown.
				cdTimer.cancel();
				ll_counter.setVisibility(View.GONE);
				current_time = 0;
			}
		});

		//check if workout is already available
		saved_workout_id = db.getLatestWorkout(workout_id, dag);		
		if(saved_workout_id == 0){
			// save workout
			ContentValues values = new ContentValues();
			values.put("workout_id", workout_id);
			values.put("datum", dayOfTheWeek);
			values.put("day", dag);
			values.put("confirmed", 0);
			long saved_id = db.saveWorkout(values);
			// save id
			saved_workout_id = Integer.parseInt(String.valueOf(saved_id));
		}
		
		if(savedInstanceState != null){
			// Check if timer needs to be started again.
			if(savedInstanceState.getLong("current_time") > 0){
				// onDestroy already cancelled the old static timer, so isRunning is reset to stop
				// timertje cancelling it again. The stored milliseconds go through a string into
				// an int.
				isRunning = false;
				timertje(Integer.parseInt(String.valueOf(savedInstanceState.getLong("current_time"))));
			}
		}
		// fetch workout exercises from local database

		new getWorkoutExercises().execute("");
	}

	private class getWorkoutExercises extends AsyncTask<String, Void, String> {
		String response = "";
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {

			workoutExercises = new ArrayList<WorkoutExercisesData>();
			// The list returned by the database becomes the adapter's backing list, which the day
			// picker later clears and refills.
			workoutExercises = db.fetchMyWorkoutExercises(workout_id, dag, saved_workout_id);
			response = "okay";
			return response;
		}
		@Override
		protected void onPostExecute(String result) {
			try{
				super.onPostExecute(result);
				if(result != null) {
					// doInBackground always returns "okay", so the adapter is always built here.
					// Exceptions while building it are swallowed.
					if (!(result.equalsIgnoreCase("ERROR"))){
						// The weight unit preference defaults to "kg".
						workoutExercisesAdapter =  new DoWorkoutAdapter(DoWorkout.this, workoutExercises, db, sharedPreferences.getString("unit", "kg"));
						lv_workout_groups.setAdapter(workoutExercisesAdapter);
					}
				} else {
					System.out.println("SERVER ERROR");
				}
			}catch(Exception e){

			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.myworkout_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == R.id.savemyworkout){
			// confirm saving the workout
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which){
					// Only Yes confirms the session through updateSavedWorkout. It then returns to
					// MainActivity with CLEAR_TOP, which removes the activities above it. No
					// leaves everything unchanged.
					case DialogInterface.BUTTON_POSITIVE:
						//Yes button clicked
						// save workout
						db.updateSavedWorkout(saved_workout_id);
						Intent mIntent = new Intent(DoWorkout.this,MainActivity.class);
						mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(mIntent);
						overridePendingTransition(R.anim.right_to_left_1,R.anim.right_to_left);
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.workout_saved), Toast.LENGTH_SHORT).show();
						break;
					case DialogInterface.BUTTON_NEGATIVE:
						break;
					}
				}
			};
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(workout_name).setMessage(getResources().getString(R.string.are_you_sure)).setPositiveButton(getResources().getString(R.string.yes), dialogClickListener)
			.setNegativeButton(getResources().getString(R.string.no), dialogClickListener).show();    	
		} else if (item.getItemId() == android.R.id.home)
		{
			onBackPressed();
		} else {
			// Returning false lets the system handle menu items not listed here.
			return false;
		}
		return true;
	}
	
	@Override
	public void onBackPressed() {
	    super.onBackPressed();
	    // The timer is cancelled only once a tick has set isRunning.
	    if(isRunning){
	    	cdTimer.cancel();
	    }
	    finish();
	}
	
	/**
	 * Starts a countdown of tijd milliseconds that ticks each second. Being static, it can be
	 * called without an instance, but it needs ll_counter, tv_tijd and vibe already set by
	 * onCreate. A running timer is cancelled first so only one updates the counter.
	 */
	public static void timertje(int tijd) {

		if(isRunning){
			cdTimer.cancel();
		}

		ll_counter.setVisibility(View.VISIBLE);

		cdTimer = new CountDownTimer(tijd, 1000) {

			public void onTick(long millisUntilFinished) {
				isRunning = true;
				// Shows whole seconds left, so 59500 ms displays as "59".
				tv_tijd.setText(""+millisUntilFinished/1000);
				current_time = millisUntilFinished;
			}

			public void onFinish() {
				// Vibrates for 800 ms only if at least one tick ran.
				if(isRunning){
					vibe.vibrate(800);
				}
				ll_counter.setVisibility(View.GONE);
				current_time = 0;
				isRunning = false;
			}
		}.start();

	}

	@Override
	protected void onDestroy() {
		// The countdown is static and would outlive this screen. A rotated screen starts it again
		// from the time kept in onSaveInstanceState.
		if(cdTimer != null){
			cdTimer.cancel();
		}
		current_time = 0;
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Stores the language code from preferences, empty if unset, so onCreate can reapply it
		// when the activity is recreated.
		savedInstanceState.putString("locale", sharedPreferences.getString("lang_code",""));
		savedInstanceState.putLong("current_time", current_time);
		super.onSaveInstanceState(savedInstanceState);
	}


	/**
	 * Replaces the locale in the app resources' configuration, which affects later resource
	 * lookups and layout inflation.
	 */
	public void setLocale(String lang) {
		myLocale = new Locale(lang);
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = myLocale;
		res.updateConfiguration(conf, dm);
	}


}
