/*
 * Decides at launch whether the local workout database needs a sync, then hands off to
 * MainActivity. onCreate first fixes the UI language, then opens the database, and then either
 * starts SyncTask or goes straight to the home screen. The language is detected from the device
 * once and saved, and read back from preferences on later launches. SyncTask fetches the payload
 * on a worker thread, bulk-inserts it and records the sync timestamp and day in shared
 * preferences. Its onPostExecute reports back through the OnSuccessfulParseListener callback,
 * which starts the home screen.
 */
package com.valtedor.chest;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.valtedor.chest.database.DatabaseHelper;
import com.valtedor.chest.interfaces.OnSuccessfulParseListener;
import com.valtedor.chest.parser.SyncParser;
import com.valtedor.chest.pojo.ExerciseGroups;
import com.valtedor.chest.pojo.ExercisesData;
import com.valtedor.chest.pojo.SyncData;
import com.valtedor.chest.pojo.TextData;
import com.valtedor.chest.pojo.TopExercises;
import com.valtedor.chest.pojo.WorkoutExercisesData;
import com.valtedor.chest.pojo.WorkoutGroups;
import com.valtedor.chest.pojo.WorkoutsData;
import com.valtedor.chest.services.CommonMethod;
import com.valtedor.chest.services.ServiceCallMap;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class Splash extends Activity implements OnSuccessfulParseListener {
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	private OnSuccessfulParseListener parsingListener;
	private ArrayList<ExercisesData> exercises;
	private ArrayList<WorkoutsData> workouts;
	private ArrayList<WorkoutExercisesData> workout_exercises;
	private ArrayList<SyncData> syncParser;
	private ArrayList<TopExercises> topExercises;
	private ArrayList<WorkoutGroups> workoutGroups;
	private ArrayList<ExerciseGroups> groups;
	private ProgressDialog mDialog;
	private ArrayList<TextData> all_text;
	Locale myLocale;
	Gson gson;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sharedPreferences = getSharedPreferences("myPreferences", MODE_PRIVATE);
		editor = sharedPreferences.edit();
		// A stored language of 0 means none has been chosen yet. The device language is then
		// mapped once to a numeric id, which every sync request sends, and to a code that
		// setLocale uses on later launches. Languages not listed fall back to id 1 and code en.
		if(sharedPreferences.getInt("language", 0) == 0) {
			setLocale(Locale.getDefault().getLanguage());
			if(Locale.getDefault().getLanguage().equals("nl")) {
				editor.putInt("language", 2);
				editor.putString("lang_code", "nl");
			} else if(Locale.getDefault().getLanguage().equals("de")) {
				editor.putInt("language", 3);
				editor.putString("lang_code", "de");
			} else if(Locale.getDefault().getLanguage().equals("fr")) {
				editor.putInt("language", 4);
				editor.putString("lang_code", "fr");
			} else if(Locale.getDefault().getLanguage().equals("es")) {
				editor.putInt("language", 5);
				editor.putString("lang_code", "es");
			} else if(Locale.getDefault().getLanguage().equals("pt")) {
				editor.putInt("language", 6);
				editor.putString("lang_code", "pt");
			} else if(Locale.getDefault().getLanguage().equals("it")) {
				editor.putInt("language", 7);
				editor.putString("lang_code", "it");
			} else if(Locale.getDefault().getLanguage().equals("tr")) {
				editor.putInt("language", 8);
				editor.putString("lang_code", "tr");
			} else if(Locale.getDefault().getLanguage().equals("pl")) {
				editor.putInt("language", 10);
				editor.putString("lang_code", "pl");
			} else if(Locale.getDefault().getLanguage().equals("ru")) {
				editor.putInt("language", 9);
				editor.putString("lang_code", "ru");
			} else {
				editor.putInt("language", 1);
				editor.putString("lang_code", "en");
			}
			editor.commit();
		} else {
			setLocale(sharedPreferences.getString("lang_code", ""));
		}
		getActionBar().hide();
		// The locale must be applied before the layout is inflated, or the splash strings resolve
		// in the previous locale.
		setContentView(R.layout.splash);
		
		ImageView  img = (ImageView) findViewById(android.R.id.home);
		img.setPadding(15, 0, 10, 0);
	
		
		// SyncTask reports completion through this field, so it must be set before any task is
		// started below.
		parsingListener = this;
		initDatabase();
		
		// sync when online and not yet synced today, or when never synced
		Calendar calendar = Calendar.getInstance();
		// The day key is the year times 1000 plus the day of the year. Day of year never exceeds
		// 366, so each day gets a distinct number: day 45 of year Y gives Y*1000+45. It must match
		// the key callService stores in sync_day.
		int today = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
		if (CommonMethod.isOnline(this) && today != sharedPreferences.getInt("sync_day", 0)) {
			new SyncTask().execute("");
		} else {
			// When offline or already synced today, a stored timestamp of 0 means no sync has ever
			// recorded one, so a sync is still attempted; otherwise the cached data is used.
			if(sharedPreferences.getInt("timestamp", 0) == 0) {
				new SyncTask().execute("");
			} else {
				startHomeActivity();
			}
		}	
	}
	
	public void setLocale(String lang) {
	    myLocale = new Locale(lang);
	    Resources res = getResources();
	    DisplayMetrics dm = res.getDisplayMetrics();
	    Configuration conf = res.getConfiguration();
	    conf.locale = myLocale;
	    res.updateConfiguration(conf, dm);
	}
	
	protected void startHomeActivity() {
		Intent intent = new Intent(Splash.this, MainActivity.class);
		startActivity(intent);
		// finish removes the splash from the back stack, so Back from the home screen does not
		// return here.
		finish();
	}
	
	private void initDatabase() {
		DatabaseHelper db = DatabaseHelper.getInstance(Splash.this);
		try {
			db.getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void OnSuccessfulParseListener(boolean success) {
		// A false result leaves the user on the splash screen, and nothing here retries.
		if(success) {
			startHomeActivity();
		}
	}
	
	private class SyncTask extends AsyncTask<String, Void, String> {
		String response = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			 response = callService();
			
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			System.out.println("DIT IS HET RESULTAAT!!! " + result);
			try {
				super.onPostExecute(result);
				
				if (mDialog != null) {
					mDialog.dismiss();
				}
				
				if (result != null) {
					// Only a null result or ERROR, ignoring case, keeps the user here. Every other
					// result, including the timeout text and the exception text from callService,
					// starts the home screen. Any exception in this method is swallowed.
					if(!result.equalsIgnoreCase("ERROR")) {
						parsingListener.OnSuccessfulParseListener(true);
					}	
				} else {
					System.out.println("SERVER ERROR");
				}
			} catch (Exception e) {
			}
		}

		public String callService() {
				gson = new Gson();
				String response;
				try {
					ServiceCallMap serviceCall = new ServiceCallMap();
					// The request path carries the last stored timestamp, which is 0 before the
					// first sync, and the numeric language id.
					response = serviceCall.getServiceResponse("http://api.workout-sync.example/sync/"+sharedPreferences.getInt("timestamp", 0)+"/"+sharedPreferences.getInt("language", 0));
					System.out.println("URL IS > http://api.workout-sync.example/sync/"+sharedPreferences.getInt("timestamp", 0)+"/"+sharedPreferences.getInt("language", 1));
					if (response != null) {
						if(response.equalsIgnoreCase("Connection time out.")){
							return "Connection time out.";
						}
						syncParser = new SyncParser().getData(response); 
						DatabaseHelper db = DatabaseHelper.getInstance(getApplicationContext());
						if(syncParser != null) {
							for(int i=0;i< syncParser.size();i++){
								
								// Each parsed block is inserted in turn: exercises, then workouts,
								// then workout exercises. Any list the payload omits is skipped.
								exercises = syncParser.get(i).getExercises();
						    	if(exercises != null) {
						    		db.bulkInsertExercises(exercises);
						    	}
						    	
						    	workouts = syncParser.get(i).getWorkouts();
						    	if(workouts != null) {
						    		db.bulkInsertWorkouts(workouts);
						    	}
						    	
						    	workout_exercises = syncParser.get(i).getWorkoutExercises();
						    	if(workout_exercises != null) {
						    		db.bulkInsertWorkoutExercises(workout_exercises);
						    	}
						    			
						    	int timestamp = syncParser.get(i).getTimestamp();
						    	System.out.println("timestamp = " +timestamp);
						    	// A timestamp is recorded only when it is positive, together with
						    	// today's day key. If none arrives, both values stay unchanged and
						    	// a later launch tries the sync again.
						    	if(timestamp > 0) {
						    		editor.putInt("timestamp", timestamp);
								    final Calendar c = Calendar.getInstance();
								    int today = c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);
								    editor.putInt("sync_day", today);
						    		editor.commit();
						    	}
						    	// The result is set to OK once per block, so a non-empty payload
						    	// yields OK. An empty list returns the raw response text instead.
						    	response = "OK";
							}
				    	}
			    	} else{
			    		response = "idontknow";
			    	}
				} catch(Exception e){
					response = "exception ; " + e;
				}
			
		    return response;
		}
	
	}
}
