/*
 * Runs a timed workout screen that steps through exercises loaded from the database and speaks
 * cues with text-to-speech. Startup is chained: onCreate creates the speech engine, onInit sets
 * its language and starts a background load, and that load's completion calls doExercises.
 * doExercises shows the current exercise and starts a lead-in countdown (cdTimer2). When the
 * lead-in finishes, timertje starts the work countdown (cdTimer), whose finish calls doExercises
 * again, until the index passes the count and a save prompt appears. Both countdowns share
 * current_time and the run flags, which the pause and play buttons use to cancel and rebuild
 * whichever timer was active.
 */
package com.valtedor.chest;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.valtedor.chest.adapter.DoWorkoutAdapter;
import com.valtedor.chest.database.DatabaseHelper;
import com.valtedor.chest.imageloader.ImageLoader;
import com.valtedor.chest.pojo.WorkoutExercisesData;
import com.todddavies.components.progressbar.ProgressWheel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Registered in onCreate as the listener for its own TextToSpeech engine, so onInit is the point
 * where exercise loading begins.
 */
public class DoTimedWorkout extends Activity implements TextToSpeech.OnInitListener {
	
	/**
	 * Runs a timed workout: a short spoken lead-in countdown before each exercise,
	 * followed by a countdown over the exercise's work time.
	 */
	
	public static LinearLayout ll_counter;
	ProgressBar barTimer;
	/**
	 * Work-time countdown created in timertje and rebuilt by the play button; its ticks drive the
	 * spinner and the seconds-left announcements.
	 */
	CountDownTimer cdTimer;
	/**
	 * Lead-in countdown before each exercise, created in doExercises and rebuilt by the play
	 * button.
	 */
	CountDownTimer cdTimer2;
	Vibrator vibe;
	DatabaseHelper db;
	ArrayList<WorkoutExercisesData> workoutExercises;
	ArrayList<WorkoutExercisesData> newWorkoutExercises;
	DoWorkoutAdapter workoutExercisesAdapter;
	/**
	 * Number of loaded exercises, set by the background load; doExercises stops advancing once
	 * current_exercise is greater than this.
	 */
	int aantal_workouts;
	/**
	 * 1-based index into workoutExercises. It is incremented right after the work countdown
	 * starts, so while that countdown runs and when it finishes, it already points at the next
	 * exercise.
	 */
	int current_exercise;
	/**
	 * Set by the work-countdown ticks and cleared when that countdown finishes; pausing does not
	 * clear it, so play knows to rebuild cdTimer.
	 */
	boolean isRunning;
	/**
	 * Same role for the lead-in countdown cdTimer2.
	 */
	boolean isRunning2;
	/**
	 * Milliseconds left on whichever countdown ticked last; after a pause, play restarts from this
	 * value.
	 */
	long current_time;
	public int workout_id;
	/**
	 * Tick interval in ms for the work countdown, computed in timertje and reused when play
	 * rebuilds cdTimer.
	 */
	double newTime;
	ImageLoader imageLoader;
	public int dag;
	/**
	 * Spinner steps taken in the current work countdown; reset to 0 in timertje and capped at 359,
	 * after which the wheel is set to 360.
	 */
	int progress;
	ProgressWheel pw_spinner;
	ProgressDialog mDialog;
	private SharedPreferences sharedPreferences;
	public int saved_workout_id;
	
	ImageView image1;
	ImageView image2;
	TextView exercise_name;
	TextView tv_tijd;
	TextView ll_foot;
	
	String tts_seconds_left;
	String tts_exercise_completed;
	String tts_workout_completed;
	TextToSpeech tts;
	
	private SharedPreferences.Editor editor;
	private ArrayList<String> dagen;
	private String workout_name;
	private TextView workoutName;
	
	ImageView play_btn;
	ImageView pause_btn;
	ImageView close_counter;
	
	private TextView workout_date;
	String dayOfTheWeek;
	private TextView workout_day;
	
	/**
	 * One-shot guards so each spoken cue fires once per exercise even when several ticks land in
	 * the same second. doExercises clears them, and timertje presets the one equal to the full
	 * duration.
	 */
	boolean is_speaking_60;
	boolean is_speaking_45;
	boolean is_speaking_30;
	boolean is_speaking_15;
	boolean is_speaking_5;
	boolean is_speaking_4;
	boolean is_speaking_3;
	boolean is_speaking_2;
	boolean is_speaking_1;
	
    int days;
    Locale myLocale;
    
    /** Called when the activity is first created. */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	// Keeps the screen on for as long as this window is shown.
    	this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	
    	isRunning = false;
    	isRunning2 = false;
    	current_time = 0;
    	dag = 1;
    	
	    	/*Locale en Textview*/
			tts = new TextToSpeech(this, this);
			sharedPreferences = getSharedPreferences("myPreferences", MODE_PRIVATE); 
			String myLocale = sharedPreferences.getString("lang_code", "");
			// Applied before the layout is inflated, so the views pick up strings for that locale;
			// with no stored code an empty one is passed.
			setLocale(myLocale);
		    imageLoader = new ImageLoader(this, 0);
	        setContentView(R.layout.do_timed_workout);
			is_speaking_60 = false;
			is_speaking_45 = false;
			is_speaking_30 = false;
			is_speaking_15 = false;
			is_speaking_5 = false;
			is_speaking_4 = false;
			is_speaking_3 = false;
			is_speaking_2 = false;
			is_speaking_1 = false;
			
			aantal_workouts = 0;
			current_exercise = 1;
    	/*End Locale en Textview*/
			
		/* Analytics */
	        try {
	            // Get tracker.
	            Tracker t = ((AnalyticsHelper) getApplication()).getTracker(
	                AnalyticsHelper.TrackerName.APP_TRACKER);
	            // Set screen name.
	            t.setScreenName("Do Timed Workout Screen");
	            // Send a screen view.
	            t.send(new HitBuilders.AppViewBuilder().build());
	        } catch(Exception e){
	        	
	        	
	        }	
		/* Analytics */	
			
			play_btn = (ImageView) findViewById(R.id.play_btn);
			pause_btn = (ImageView) findViewById(R.id.pause_btn);
        	db = DatabaseHelper.getInstance(this);

        	// Dismissed only by the first exercise's lead-in, when it reaches 8 seconds left or
        	// finishes.
        	mDialog = new ProgressDialog(DoTimedWorkout.this);
        	mDialog.setTitle(getResources().getString(R.string.one_moment_please));
        	mDialog.setMessage(getResources().getString(R.string.workout_is_loading));
        	mDialog.show();
        	
    	/*TTS texts */
        	tts_seconds_left = getResources().getString(R.string.tts_seconds_left);
        	tts_exercise_completed = getResources().getString(R.string.tts_exercise_completed);
        	tts_workout_completed = getResources().getString(R.string.tts_workout_completed);
        /*TTS texts */
    	
    	pw_spinner = (ProgressWheel) findViewById(R.id.pw_spinner);

    	setTitle(getResources().getString(R.string.do_workout).toLowerCase(Locale.getDefault()));
    	// The workout to run comes from preferences and is 0 when none is stored.
    	workout_id = sharedPreferences.getInt("workout_id", 0);
    	workout_name = sharedPreferences.getString("workout_name", "");
    	workoutName = (TextView) findViewById(R.id.workout_name);
    	workout_date =(TextView) findViewById(R.id.workout_date);
    	workout_day =(TextView) findViewById(R.id.workout_day);
    	exercise_name = (TextView) findViewById(R.id.exercise_name);
    	ll_foot = (TextView) findViewById(R.id.ll_foot);
    	image1 = (ImageView) findViewById(R.id.image1);
    	image2 = (ImageView) findViewById(R.id.image2);
    	workoutName.setText(workout_name);
    	// Formatted in the default locale as day name, two-digit day and month name; the same
    	// string is stored as datum when the workout is saved.
    	SimpleDateFormat sdf = new SimpleDateFormat("EEEE dd MMMM");
    	Date d = new Date();
    	dayOfTheWeek = sdf.format(d);
    	workout_date.setText(dayOfTheWeek);
    	days = db.countDays(sharedPreferences.getInt("workout_id",0));
    	
        pause_btn.setOnClickListener(new View.OnClickListener() {
    		
            @Override
            public void onClick(View v){
            	pause_btn.setVisibility(View.GONE);
            	play_btn.setVisibility(View.VISIBLE);
				// The flags stay set after cancel, so the next play tap knows which countdown to
				// rebuild from current_time.
				if(isRunning == true){
					cdTimer.cancel();

					// Pins the wheel at the steps already taken, so a resumed countdown continues
					// from there.
					pw_spinner.setProgress(progress);
				}
				if(isRunning2 == true){
					cdTimer2.cancel();
				}
            }
        });
        
        play_btn.setOnClickListener(new View.OnClickListener() {
    		
            @Override
            public void onClick(View v) {
            	pause_btn.setVisibility(View.VISIBLE);
            	play_btn.setVisibility(View.GONE);
            	// Rebuilds the work countdown for the remaining time with the same tick interval.
            	// progress is not reset, so the wheel carries on where it stopped. If neither flag
            	// is set, only the buttons swap.
            	if(isRunning == true){
					cdTimer = new CountDownTimer((current_time),(long) newTime) { 
						  public void onTick(long millisUntilFinished) { 
							  isRunning = true;
							  current_time = millisUntilFinished;
							  pw_spinner.setText(String.valueOf(millisUntilFinished/1000));
							  // Same cue and spinner logic as the countdown in timertje.
							  if(String.valueOf(millisUntilFinished/1000).equals("60") && !is_speaking_60){
								  is_speaking_60 = true;
								  tts.speak(tts_seconds_left.replace("{TIME}", "60"), TextToSpeech.QUEUE_FLUSH, null);
								}else if(String.valueOf(millisUntilFinished/1000).equals("45") && !is_speaking_45){
									is_speaking_45 = true;
									tts.speak(tts_seconds_left.replace("{TIME}", "45"), TextToSpeech.QUEUE_FLUSH, null);
								}else if(String.valueOf(millisUntilFinished/1000).equals("30") && !is_speaking_30){
									is_speaking_30 = true;
									tts.speak(tts_seconds_left.replace("{TIME}", "30"), TextToSpeech.QUEUE_FLUSH, null);
								}else if(String.valueOf(millisUntilFinished/1000).equals("15") && !is_speaking_15){
									is_speaking_15 = true;
									tts.speak(tts_seconds_left.replace("{TIME}", "15"), TextToSpeech.QUEUE_FLUSH, null);
								}else if(String.valueOf(millisUntilFinished/1000).equals("5") && !is_speaking_5){
									is_speaking_5 = true;
									tts.speak("5", TextToSpeech.QUEUE_FLUSH, null);
								}else if(String.valueOf(millisUntilFinished/1000).equals("4") && !is_speaking_4){
									is_speaking_4 = true;
									tts.speak("4", TextToSpeech.QUEUE_FLUSH, null);
								}else if(String.valueOf(millisUntilFinished/1000).equals("3") && !is_speaking_3){
									is_speaking_3 = true;
									tts.speak("3", TextToSpeech.QUEUE_FLUSH, null);
								}else if(String.valueOf(millisUntilFinished/1000).equals("2") && !is_speaking_2){
									is_speaking_2 = true;
									tts.speak("2", TextToSpeech.QUEUE_FLUSH, null);
								}else if(String.valueOf(millisUntilFinished/1000).equals("1") && !is_speaking_1){
									is_speaking_1 = true;
									tts.speak("1", TextToSpeech.QUEUE_FLUSH, null);
								}
							  if(progress<359){
								  pw_spinner.incrementProgress();
								  progress++;
							  }else{
								  pw_spinner.setProgress(360);
							  }
						  } 

						  // Same finish as in timertje: announces completion and moves on through
						  // doExercises.
						  public void onFinish() { 
							  	pw_spinner.setText("");
								pw_spinner.setVisibility(View.GONE);
								pw_spinner.stopSpinning();
								isRunning = false;
								  if(current_exercise <= aantal_workouts){
									  tts.speak(tts_exercise_completed, TextToSpeech.QUEUE_FLUSH, null);
								  }else{
									  tts.speak(tts_workout_completed, TextToSpeech.QUEUE_FLUSH, null);
								  }
								  doExercises();
						  } 
					}.start();
            	}else if(isRunning2 == true){
					  // Rebuilds the lead-in for the remaining time, keeping the first-exercise
					  // branch that also dismisses the loading dialog.
					  if(current_exercise == 1){
						  	cdTimer2 = new CountDownTimer(current_time, 1000) { 
								  public void onTick(long millisUntilFinished) { 
									  if(isRunning2 == false){
										  isRunning2 = true;
									  }
									  current_time = millisUntilFinished;
	
									  if(String.valueOf(millisUntilFinished/1000).equals("8")){
										  if(mDialog != null){
											  mDialog.dismiss();
										  }
										  // During a lead-in current_exercise has not been
										  // incremented yet, so index current_exercise-1 is the
										  // exercise about to start.
										  tts.speak(getResources().getString(R.string.tts_next_exercise).replace("{NAME_EXERCISE}", workoutExercises.get(current_exercise-1).getName()), TextToSpeech.QUEUE_FLUSH, null);
									  }
									  
									  if(String.valueOf(millisUntilFinished/1000).equals("3")){
										  tts.speak("3", TextToSpeech.QUEUE_FLUSH, null);
									  }else if(String.valueOf(millisUntilFinished/1000).equals("2")){
										  tts.speak("2", TextToSpeech.QUEUE_FLUSH, null);
									  }else if(String.valueOf(millisUntilFinished/1000).equals("1")){
										  tts.speak("1", TextToSpeech.QUEUE_FLUSH, null);
									  }
								  } 
								  public void onFinish() { 
									  isRunning2 = false;
									  timertje(workoutExercises.get(current_exercise-1).getWorktime() * 1000);
									  current_exercise++;
									  pw_spinner.setVisibility(View.VISIBLE);
									  if(mDialog != null){
										  mDialog.dismiss();
									  }
								  } 
						  }.start();
					  }else{
						  	cdTimer2 = new CountDownTimer(current_time, 1000) { 
								  public void onTick(long millisUntilFinished) { 
									  if(isRunning2 == false){
										  isRunning2 = true;
									  }
									  current_time = millisUntilFinished;
	
									  if(String.valueOf(millisUntilFinished/1000).equals("8")){
										  tts.speak(getResources().getString(R.string.tts_next_exercise).replace("{NAME_EXERCISE}", workoutExercises.get(current_exercise-1).getName()), TextToSpeech.QUEUE_FLUSH, null);
									  }
									  
									  if(String.valueOf(millisUntilFinished/1000).equals("3")){
										  tts.speak("3", TextToSpeech.QUEUE_FLUSH, null);
									  }else if(String.valueOf(millisUntilFinished/1000).equals("2")){
										  tts.speak("2", TextToSpeech.QUEUE_FLUSH, null);
									  }else if(String.valueOf(millisUntilFinished/1000).equals("1")){
										  tts.speak("1", TextToSpeech.QUEUE_FLUSH, null);
									  }
								  } 
								  public void onFinish() { 
									  isRunning2 = false;
									  timertje(workoutExercises.get(current_exercise-1).getWorktime() * 1000);
									  current_exercise++;
									  pw_spinner.setVisibility(View.VISIBLE);
								  } 
						  }.start();
					  }
						
				}
            }
        });
        
   }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.myworkout_menu, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        
        switch (item.getItemId()) {
        // Needs workoutExercises to be loaded already, because the confirm handler iterates it.
        case R.id.savemyworkout:
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
				public void onClick(DialogInterface dialog, int which) {
                    switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
            			ContentValues values = new ContentValues();
            			
                        // One saved-workout row holds the workout id, the formatted date string,
                        // day 1 and confirmed 0.
                        values.put("workout_id", workout_id);
                        values.put("datum", dayOfTheWeek);
                        values.put("day", 1);
                        values.put("confirmed", 0);
                        long saved_id = db.saveWorkout(values);
                        // The row id comes back as a long; the string round trip makes
                        // Integer.parseInt throw if the id is outside int range.
                        saved_workout_id = Integer.parseInt(String.valueOf(saved_id));

                        // One exercise row per loaded exercise, with weight "0", the work time in
                        // timed, and all five set counts at 0.
                        for(int i=0; i < workoutExercises.size();i++){
                        	values = new ContentValues();
                        	values.put("saved_workout_id", saved_workout_id);
                            values.put("exercise_id", workoutExercises.get(i).getExerciseId());
                            values.put("weight", "0");
                            values.put("timed", workoutExercises.get(i).getWorktime());
                            values.put("set1", 0);
                            values.put("set2", 0);
                            values.put("set3", 0);
                            values.put("set4", 0);
                            values.put("set5", 0);
                            db.insertWorkoutExercises(values);
                        }
                        // Runs only after all exercise rows are inserted.
                        db.updateSavedWorkout(saved_workout_id);
            			Intent mIntent = new Intent(DoTimedWorkout.this,
            			MainActivity.class);
            			// If MainActivity is already in the task, CLEAR_TOP closes the activities
            			// above it, this one included.
            			mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            			startActivity(mIntent);
            			overridePendingTransition(R.anim.right_to_left_1, R.anim.right_to_left);
            			Toast.makeText(getApplicationContext(),
            					getResources().getString(R.string.workout_saved), Toast.LENGTH_SHORT).show();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
            			break;
                    }
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(workout_name)
                    .setMessage(getResources().getString(R.string.are_you_sure))
                    .setPositiveButton(getResources().getString(R.string.yes), dialogClickListener)
                    .setNegativeButton(getResources().getString(R.string.no), dialogClickListener).show();
        
        // Returns true at once; the save runs later, and only if the user picks yes.
        return true;
        default:
            // Other items fall through to the default handling.
            return false;
        }
    }
    
    
    
    @Override
    public void onBackPressed() {
       // The timers are cancelled after super, and the run flags decide which ones to cancel.
       super.onBackPressed();
  	  	if(isRunning == true){
  	  		cdTimer.cancel();
  	  	}
  	  	if(isRunning2 == true){
  	  		cdTimer2.cancel();
  	  	}
  		this.finish();
}

	public void doExercises(){
		// Runs while the 1-based index is within the list. Once it passes the count, the else
		// branch shows the final tally and the save prompt.
		if(current_exercise <= aantal_workouts){
			
			// An image name such as x.jpg is looked up as a bundled drawable without the
			// extension. getIdentifier returns 0 when there is no such drawable, and the image
			// loader then fetches the file from a remote path.
			int resID = getResources().getIdentifier(workoutExercises.get(current_exercise-1).getImage1().replace(".jpg", ""), "drawable", getPackageName());
			if(resID == 0){
				imageLoader.DisplayImage("http://cdn.example/assets/images/steps/" + workoutExercises.get(current_exercise-1).getImage1(), image1);
			}else{
				image1.setImageResource(resID);
			}
			
			int resID2 = getResources().getIdentifier(workoutExercises.get(current_exercise-1).getImage2().replace(".jpg", ""), "drawable", getPackageName());
			if(resID2 == 0){
				imageLoader.DisplayImage("http://cdn.example/assets/images/steps/" + workoutExercises.get(current_exercise-1).getImage2(), image2);
			}else{
				image2.setImageResource(resID2);
			}
			
    		exercise_name.setText(workoutExercises.get(current_exercise-1).getName());
    		// The footer shows how many exercises are done: with current_exercise 3 of 5 it fills
    		// in 2 and 5.
    		ll_foot.setText(getResources().getString(R.string.many_completed).replace("{AMOUNT1}", String.valueOf(current_exercise-1)).replace("{AMOUNT2}", String.valueOf(aantal_workouts)));
			// Cleared for each exercise so the next work countdown can speak its cues again.
			is_speaking_60 = false;
			is_speaking_45 = false;
			is_speaking_30 = false;
			is_speaking_15 = false;
			is_speaking_5 = false;
			is_speaking_4 = false;
			is_speaking_3 = false;
			is_speaking_2 = false;
			is_speaking_1 = false;
    				
    		// The first lead-in runs 14 seconds and also dismisses the loading dialog; later
    		// lead-ins run one second longer, 15 seconds.
    		if(current_exercise == 1){
    			cdTimer2 = new CountDownTimer(11000+3000, 1000) { 
				public void onTick(long millisUntilFinished) { 
					
					if(isRunning2 == false){
						isRunning2 = true;
					}
					current_time = millisUntilFinished;
	
					  // millisUntilFinished/1000 truncates, so the name is announced in the tick
					  // that falls between 8 and 9 seconds left, about 6 seconds into a 14-second
					  // lead-in; 3, 2, 1 follow near the end.
					  if(String.valueOf(millisUntilFinished/1000).equals("8")){
						  if(mDialog != null){
							  mDialog.dismiss();
						  }
						  tts.speak(getResources().getString(R.string.tts_next_exercise).replace("{NAME_EXERCISE}", workoutExercises.get(current_exercise-1).getName()), TextToSpeech.QUEUE_FLUSH, null);
					  }
					  
					  if(String.valueOf(millisUntilFinished/1000).equals("3")){
						  tts.speak("3", TextToSpeech.QUEUE_FLUSH, null);
					  }else if(String.valueOf(millisUntilFinished/1000).equals("2")){
						  tts.speak("2", TextToSpeech.QUEUE_FLUSH, null);
					  }else if(String.valueOf(millisUntilFinished/1000).equals("1")){
						  tts.speak("1", TextToSpeech.QUEUE_FLUSH, null);
					  }
				} 
				public void onFinish() { 
					isRunning2 = false;
					// timertje starts the work countdown for index current_exercise-1 before the
					// increment; a worktime of 30 gives 30000 ms. The increment then points
					// current_exercise at the next exercise.
					timertje(workoutExercises.get(current_exercise-1).getWorktime() * 1000);
					current_exercise++;
					// The spinner was hidden when the previous work countdown finished and is
					// shown again for the new one.
					pw_spinner.setVisibility(View.VISIBLE);
					if(mDialog != null){
						  mDialog.dismiss();
					  }
				} 
    			}.start();
    		}else{
    			cdTimer2 = new CountDownTimer(11000+3000+1000, 1000) { 
				public void onTick(long millisUntilFinished) { 
					if(isRunning2 == false){
						isRunning2 = true;
					}
					current_time = millisUntilFinished;
	
					  if(String.valueOf(millisUntilFinished/1000).equals("8")){
						  tts.speak(getResources().getString(R.string.tts_next_exercise).replace("{NAME_EXERCISE}", workoutExercises.get(current_exercise-1).getName()), TextToSpeech.QUEUE_FLUSH, null);
					  }
					  
					  if(String.valueOf(millisUntilFinished/1000).equals("3")){
						  tts.speak("3", TextToSpeech.QUEUE_FLUSH, null);
					  }else if(String.valueOf(millisUntilFinished/1000).equals("2")){
						  tts.speak("2", TextToSpeech.QUEUE_FLUSH, null);
					  }else if(String.valueOf(millisUntilFinished/1000).equals("1")){
						  tts.speak("1", TextToSpeech.QUEUE_FLUSH, null);
					  }
				} 
				public void onFinish() { 
					isRunning2 = false;
					timertje(workoutExercises.get(current_exercise-1).getWorktime() * 1000);
					current_exercise++;
					pw_spinner.setVisibility(View.VISIBLE);
				} 
    			}.start();
    		}
    	}else{
    		// current_exercise is aantal_workouts + 1 here, so the footer reads e.g. 5 of 5; with
    		// an empty list this branch runs at once and shows 0 of 0.
    		ll_foot.setText(getResources().getString(R.string.many_completed).replace("{AMOUNT1}", String.valueOf(current_exercise-1)).replace("{AMOUNT2}", String.valueOf(aantal_workouts)));
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
					public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                        case DialogInterface.BUTTON_POSITIVE:
            			// Same save sequence as the options-menu item.
            			ContentValues values = new ContentValues();
                        values.put("workout_id", workout_id);
                        values.put("datum", dayOfTheWeek);
                        values.put("day", 1);
                        values.put("confirmed", 0);
                        long saved_id = db.saveWorkout(values);
                        saved_workout_id = Integer.parseInt(String.valueOf(saved_id));
                        for(int i=0; i < workoutExercises.size();i++){
                        	values = new ContentValues();
                        	values.put("saved_workout_id", saved_workout_id);
                            values.put("exercise_id", workoutExercises.get(i).getExerciseId());
                            values.put("weight", "0");
                            values.put("timed", workoutExercises.get(i).getWorktime());
                            values.put("set1", 0);
                            values.put("set2", 0);
                            values.put("set3", 0);
                            values.put("set4", 0);
                            values.put("set5", 0);
                            db.insertWorkoutExercises(values);
                        }
                        db.updateSavedWorkout(saved_workout_id);
                        	Intent mIntent = new Intent(DoTimedWorkout.this,
            			MainActivity.class);
            			mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            			startActivity(mIntent);
            			overridePendingTransition(R.anim.right_to_left_1, R.anim.right_to_left);
            			Toast.makeText(getApplicationContext(),
            					getResources().getString(R.string.workout_saved), Toast.LENGTH_SHORT).show();
                                break;

                        case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                };

                // Any exception while building or showing the dialog is caught and ignored.
                try{
                	AlertDialog.Builder builder = new AlertDialog.Builder(this);
                	builder.setTitle(workout_name)
                    .setMessage(getResources().getString(R.string.are_you_sure))
                    .setPositiveButton(getResources().getString(R.string.yes), dialogClickListener)
                    .setNegativeButton(getResources().getString(R.string.no), dialogClickListener).show();	
                }catch(Exception e){
                	
                }
                
    	   }
    	}


	/**
	 * tijd is the work time in milliseconds.
	 */
	public void timertje(int tijd){
		pw_spinner.spin();
		// tick interval so the wheel advances about 360 steps over the work time
		newTime = 360000.0 / tijd;
		// Works out to tijd/360 - 1: for tijd 30000, 360000.0/30000 = 12, 1000/12 = 83.33, minus 1
		// = 82.33, cut to 82 ms by the cast below. That gives about 366 ticks over 30 s, and the
		// ticks past 359 hold the wheel at 360.
		newTime = 1000 / newTime;
		newTime = newTime - 1;
		
		// A duration equal to a cue value marks that cue as already spoken, so a 30-second
		// exercise does not announce 30 seconds left at its very start.
		if(tijd/1000 == 60){
			is_speaking_60 = true;
		}else if(tijd/1000 == 45){
			is_speaking_45 = true;
		}else if(tijd/1000 == 30){
			is_speaking_30 = true;
		}else if(tijd/1000 == 15){
			is_speaking_15 = true;
		}
		
		// Reset for each exercise; a countdown resumed from the play button keeps it.
		progress = 0;
		pw_spinner.setText(String.valueOf(tijd/1000));
		cdTimer = new CountDownTimer(tijd, (long)newTime) { 
			  public void onTick(long millisUntilFinished) { 
				  // Set inside the ticks, so isRunning becomes true only once the countdown has
				  // ticked.
				  isRunning = true;
				  current_time = millisUntilFinished;
				  pw_spinner.setText(String.valueOf(millisUntilFinished/1000));
				  // Seconds are truncated, so a cue fires on the first tick within that second,
				  // and its flag blocks repeats on later ticks of the same second. The else-if
				  // chain speaks at most one cue per tick, and QUEUE_FLUSH drops whatever is still
				  // being spoken.
				  if(String.valueOf(millisUntilFinished/1000).equals("60") && !is_speaking_60){
					  is_speaking_60 = true;
					  tts.speak(tts_seconds_left.replace("{TIME}", "60"), TextToSpeech.QUEUE_FLUSH, null);
					}else if(String.valueOf(millisUntilFinished/1000).equals("45") && !is_speaking_45){
						is_speaking_45 = true;
						tts.speak(tts_seconds_left.replace("{TIME}", "45"), TextToSpeech.QUEUE_FLUSH, null);
					}else if(String.valueOf(millisUntilFinished/1000).equals("30") && !is_speaking_30){
						is_speaking_30 = true;
						tts.speak(tts_seconds_left.replace("{TIME}", "30"), TextToSpeech.QUEUE_FLUSH, null);
					}else if(String.valueOf(millisUntilFinished/1000).equals("15") && !is_speaking_15){
						is_speaking_15 = true;
						tts.speak(tts_seconds_left.replace("{TIME}", "15"), TextToSpeech.QUEUE_FLUSH, null);
					}else if(String.valueOf(millisUntilFinished/1000).equals("5") && !is_speaking_5){
						is_speaking_5 = true;
						tts.speak("5", TextToSpeech.QUEUE_FLUSH, null);
					}else if(String.valueOf(millisUntilFinished/1000).equals("4") && !is_speaking_4){
						is_speaking_4 = true;
						tts.speak("4", TextToSpeech.QUEUE_FLUSH, null);
					}else if(String.valueOf(millisUntilFinished/1000).equals("3") && !is_speaking_3){
						is_speaking_3 = true;
						tts.speak("3", TextToSpeech.QUEUE_FLUSH, null);
					}else if(String.valueOf(millisUntilFinished/1000).equals("2") && !is_speaking_2){
						is_speaking_2 = true;
						tts.speak("2", TextToSpeech.QUEUE_FLUSH, null);
					}else if(String.valueOf(millisUntilFinished/1000).equals("1") && !is_speaking_1){
						is_speaking_1 = true;
						tts.speak("1", TextToSpeech.QUEUE_FLUSH, null);
					}
				  // Steps the wheel once per tick up to 359, then fixes it at 360 so extra ticks
				  // do not go past a full circle.
				  if(progress<359){
					  pw_spinner.incrementProgress();
					  progress++;
				  }else{
					  pw_spinner.setProgress(360);
				  }
			  } 
			  public void onFinish() { 
				  	pw_spinner.setText("");
					// Stays hidden until the next lead-in finishes and shows it again.
					pw_spinner.setVisibility(View.GONE);
					pw_spinner.stopSpinning();
					isRunning = false;
					  // current_exercise was incremented after this countdown started, so it
					  // exceeds the count only after the last exercise: with 3 exercises, the
					  // third finishes with current_exercise at 4 and the workout-completed phrase
					  // plays.
					  if(current_exercise <= aantal_workouts){
						  tts.speak(tts_exercise_completed, TextToSpeech.QUEUE_FLUSH, null);
					  }else{
						  tts.speak(tts_workout_completed, TextToSpeech.QUEUE_FLUSH, null);
					  }
					  // Chains into the next lead-in, or into the final save prompt.
					  doExercises();
			  } 
		}.start();
	}

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
       // Only the language code is saved; onCreate reads the code from preferences, not from this
       // bundle.
       savedInstanceState.putString("locale", sharedPreferences.getString("lang_code", ""));
       super.onSaveInstanceState(savedInstanceState);
    }

    public void setLocale(String lang)  {

        // An empty code yields a locale whose language is empty.
        myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        // Changes the configuration of this activity's resources, so strings loaded afterwards use
        // the chosen language.
        res.updateConfiguration(conf, dm);
    }
    
    @Override
    public void onPause() {
        // Stop TTS when
        // activity is paused
        if (tts != null) {
            // Stops speech whenever the activity is paused. The engine is released in onDestroy,
            // so the announcements go on once the activity resumes.
            tts.stop();
        }
        super.onPause();
    }
    
    @Override
	public void onInit(int status) {
        // Only fr, de and it get a matching speech language; any other code, including an empty
        // one, uses UK English.
        if (status == TextToSpeech.SUCCESS) {
           if((sharedPreferences.getString("lang_code", "")).equalsIgnoreCase("fr")) {
               tts.setLanguage(Locale.FRENCH);
            }else if((sharedPreferences.getString("lang_code", "")).equalsIgnoreCase("de")) {
                tts.setLanguage(Locale.GERMAN);
             }else if((sharedPreferences.getString("lang_code", "")).equalsIgnoreCase("it")) {
                 tts.setLanguage(Locale.ITALIAN);
           }else {
              tts.setLanguage(Locale.UK);
           }
           // Loading starts only after a successful init; if init fails, only a message is printed
           // and no exercise is shown.
           new getWorkoutExercises().execute("");
        } else {
           System.out.println("TTS, Initialization failed");
        }
	}
    
    @Override
    public void onStop() {

        // Stop the Text to Speech output
        if(tts != null) {

            // Stops speech without releasing the engine; shutdown happens in onDestroy.
            tts.stop();
        }

        super.onStop();
    }

 @Override
    public void onDestroy() {

        // Close the Text to Speech Library
        if(tts != null) {

            tts.stop();
            // Runs after stop; the engine cannot be used again after shutdown.
            tts.shutdown();
        }
        // Stop the countdowns, which would otherwise go on after the activity is gone
        if(cdTimer != null) {
            cdTimer.cancel();
        }
        if(cdTimer2 != null) {
            cdTimer2.cancel();
        }
        super.onDestroy();
    }

 	/**
 	 * Loads the exercises off the main thread, then starts the first exercise back on the main
 	 * thread.
 	 */
 	private class getWorkoutExercises extends AsyncTask<String, Void, String> {

 		String response = "";

 		@Override
 		protected void onPreExecute() {
 			super.onPreExecute();
 		}

 		@Override
 		protected String doInBackground(String... params) {
 	 		// The empty list is replaced at once by the database result.
 	 		workoutExercises = new ArrayList<WorkoutExercisesData>();
 	 		// dag is 1 here; onCreate is the only place that sets it.
 	 		workoutExercises = db.fetchWorkoutExercises(workout_id, dag);
 	 		// Writes the count from the background thread; the main thread reads it in
 	 		// doExercises, which runs from onPostExecute after this returns.
 	 		aantal_workouts = workoutExercises.size();
 	 		response = "okay";
 	 		return response;
 		}

 		@Override
 		protected void onPostExecute(String result) {
 			try{
 				super.onPostExecute(result);
 				if (result != null) {
 		 			// doInBackground always returns "okay", so doExercises runs once loading
 		 			// completes; any exception it throws is caught and ignored.
 		 			if(!result.equalsIgnoreCase("ERROR")){
 			 			doExercises();
 		 			}
 				}else{
 					System.out.println("SERVER ERROR");	
 				}	
 			}catch(Exception e){
 				
 			}
 		}
 	}
}
