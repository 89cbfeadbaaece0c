/*
 * Shows one exercise's details, step images and guide text, with a list of alternative exercises
 * for the same main muscle, and lets the user open its video. onCreate stores the incoming
 * exercise and video ids in shared preferences and builds a ListView with the detail layout as its
 * header. It then starts the setExercise task, which reads those preferences, queries the database
 * off the UI thread and fills the views in onPostExecute. The video actions read the video id back
 * from preferences, and tapping an alternative restarts this activity with the new ids in its
 * intent. The chosen language survives recreation through the saved state and setLocale.
 */
package com.valtedor.chest;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.valtedor.chest.adapter.AltExercisesAdapter;
import com.valtedor.chest.database.DatabaseHelper;
import com.valtedor.chest.imageloader.ImageLoader;
import com.valtedor.chest.parser.ExerciseTextParser;
import com.valtedor.chest.pojo.ExercisesData;
import com.valtedor.chest.services.ServiceCallMap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

public class Exercise extends SherlockFragmentActivity implements View.OnClickListener{
	private RelativeLayout progress;
	DatabaseHelper db;
	String exercise_id,youtube_id;
	/**
	 * Both lists are written by the background task and read in onPostExecute; only element 0 of
	 * alleExercises, the requested exercise, is ever used, and altExercises backs the rows under
	 * the header.
	 */
	ArrayList<ExercisesData> alleExercises,altExercises;
	private SharedPreferences.Editor editor;
	private SharedPreferences sharedPreferences;
	private ScrollView scrlRoot;
	private TextView tvName,main_muscle,other_muscles,level,type,equipment,force_type,status,tipsText;
	private LinearLayout watch_video,guide_tips,ll_status;
	Bundle extras;
	private ImageView ivExercise,ivImage1,ivImage2;
	private ImageLoader imageLoader;
	private ListView lv_day;
	Locale myLocale;
    AdView mAdView;
    Intent mIntent;
    
	@SuppressLint("InlinedApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// myPreferences hands data between onCreate, the background task and the video actions:
		// exercise_id, youtube_id, language and lang_code all live there.
		sharedPreferences = getSharedPreferences("myPreferences", MODE_PRIVATE);
		editor = sharedPreferences.edit();
		
		// Restoring the saved locale before setContentView makes the layout and strings inflate in
		// the language that onSaveInstanceState recorded.
		if (savedInstanceState != null){
		    String myLocale = savedInstanceState.getString("locale");
		    setLocale(myLocale);
		}
		
		if (savedInstanceState == null) {
		    Bundle extras = getIntent().getExtras();
		    if(extras == null) {
		    	exercise_id= null;
		    	youtube_id= null;
		    } else {
		    	exercise_id= extras.getString("exercise_id");
		    	youtube_id= extras.getString("youtube_id");
		    	// The id must be a decimal integer string or parseInt throws and onCreate aborts;
		    	// it is stored as an int because the task reads it with getInt, which defaults to
		    	// 0 when the key is absent.
		    	editor.putInt("exercise_id", Integer.parseInt(exercise_id));
		    	editor.putString("youtube_id", youtube_id);
				// commit writes synchronously, so the task started below already sees the new ids.
				editor.commit();
		    }
		} else {
		    // Only this field is restored here; the task reads the id from preferences, which
		    // still hold the value written when the activity was first created.
		    exercise_id= (String) savedInstanceState.getSerializable("exercise_id");
		}
		
		setContentView(R.layout.exercise_lv);
		
		lv_day = (ListView) findViewById(R.id.lv_day);
		LayoutInflater mInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
	    // Inflated as a list header so the details scroll together with the alternatives instead
	    // of sitting in a separate pane.
	    View header = mInflater.inflate(R.layout.exercise, null);
	    lv_day.addHeaderView(header);
	    
	    // Ad and analytics failures are swallowed so they can never stop the screen from being
	    // built.
	    try {
			// Look up the AdView as a resource and load a request.
			mAdView = (AdView) header.findViewById(R.id.adView);
		    AdRequest adRequest = new AdRequest.Builder().build();
		    mAdView.loadAd(adRequest);
	    } catch(Exception e){}
	    
	    try {
	    	// Get tracker.
		    Tracker t = ((AnalyticsHelper) getApplication()).getTracker(AnalyticsHelper.TrackerName.APP_TRACKER);
		    // Set screen name.
		    t.setScreenName("Exercise Screen");
		    // Send a screen view.
		    t.send(new HitBuilders.AppViewBuilder().build());
	    } catch (Exception e) {}
	   
	    db = DatabaseHelper.getInstance(this);
	    
	    ImageView view = (ImageView) findViewById(android.R.id.home);
		 view.setPadding(15, 0, 10, 0);
		 
		 getSupportActionBar().setHomeButtonEnabled(true);
		 getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		 getSupportActionBar().setSubtitle(getResources().getString(R.string.exercises));
		
		imageLoader = new ImageLoader(this,0);
		scrlRoot = (ScrollView) header.findViewById(R.id.scrlRoot);
		ivExercise = (ImageView) header.findViewById(R.id.exercise_image);
		ivImage1 = (ImageView) header.findViewById(R.id.image1);
		ivImage2 = (ImageView) header.findViewById(R.id.image2);
		tvName = (TextView) header.findViewById(R.id.exercise_name);
		main_muscle = (TextView) header.findViewById(R.id.main_muscle);
		other_muscles = (TextView) header.findViewById(R.id.other_muscles);
		level = (TextView) header.findViewById(R.id.level);
		type = (TextView) header.findViewById(R.id.type);
		force_type = (TextView) header.findViewById(R.id.force_type);
		equipment = (TextView) header.findViewById(R.id.equipment);
		guide_tips = (LinearLayout) header.findViewById(R.id.guide_tips);
		// The progress overlay belongs to the activity layout rather than to the header.
		progress = (RelativeLayout) findViewById(R.id.progress);
		ll_status = (LinearLayout) header.findViewById(R.id.ll_status);
		// The status row stays hidden on this screen; nothing below shows it again.
		ll_status.setVisibility(View.GONE);
		status = (TextView) header.findViewById(R.id.status);
		tipsText = (TextView) header.findViewById(R.id.guide);
		watch_video =  (LinearLayout) header.findViewById(R.id.watch_video);

		// The argument is ignored; doInBackground takes the id from preferences.
		new setExercise().execute("");
		
		// The main image is registered too but has no case in onClick, so its taps reach default
		// and do nothing.
		tvName.setOnClickListener(this);
		ivExercise.setOnClickListener(this);
		watch_video.setOnClickListener(this);
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
	    // Saves the current language code; with no lang_code set, the restored Locale gets an
	    // empty language.
	    savedInstanceState.putString("locale", sharedPreferences.getString("lang_code", ""));
	    super.onSaveInstanceState(savedInstanceState);
	}
		 
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.exercise_name:
				// Both cases build the same intent: the video id from preferences, empty when
				// unset, and the displayed name as the exercise text.
				mIntent = new Intent(this, Youtube.class);
				// CLEAR_TOP means that if a Youtube activity is already in the task, the
				// activities above it are closed and it receives this intent.
				mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		   		mIntent.putExtra("video_url",sharedPreferences.getString("youtube_id", ""));
				mIntent.putExtra("exercise", tvName.getText().toString());
				startActivity(mIntent);
				overridePendingTransition(R.anim.left_to_right_1, R.anim.left_to_right);
				break;
			case R.id.watch_video:
				mIntent = new Intent(this, Youtube.class);
				mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		   		mIntent.putExtra("video_url",sharedPreferences.getString("youtube_id", ""));
				mIntent.putExtra("exercise", tvName.getText().toString());
				startActivity(mIntent);
				overridePendingTransition(R.anim.left_to_right_1, R.anim.left_to_right);
				break;
			default :
				break;
			}
	}
	
	@Override
    public void onBackPressed() {
		super.onBackPressed();
		finish();
}
	
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.exercise_menu, menu);
		return super.onCreateOptionsMenu(menu);
}
	
	
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		case android.R.id.home:
		   onBackPressed();
		   return true;
		   
		   // The menu video action builds the same intent as the video cases in onClick.
		   case R.id.action_video:
			mIntent = new Intent(this, Youtube.class);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	   		mIntent.putExtra("video_url",sharedPreferences.getString("youtube_id", ""));
			mIntent.putExtra("exercise", tvName.getText().toString());
			startActivity(mIntent);
			overridePendingTransition(R.anim.left_to_right_1, R.anim.left_to_right);
		   return true;
		   
		   default:
			 return super.onOptionsItemSelected(item);
		}
	}
	
	
	
	// Loads the exercise from the database, fetching the guide text from the server when it is missing
	private class setExercise extends AsyncTask<String, Void, String> {
		/**
		 * Holds the fetched server text, the marker OK, or stays empty; onPostExecute reads this
		 * field as well as its result argument.
		 */
		String response = "";

		@Override
		protected void onPreExecute() {
			progress.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			alleExercises = new ArrayList<ExercisesData>();
			// Queries by the id that onCreate stored; an absent key gives 0.
			alleExercises = db.getExercise(sharedPreferences.getInt("exercise_id", 0));
			System.out.println("EXERCISE ID : "+sharedPreferences.getInt("exercise_id", 0)+" - size ; "+alleExercises.size());
			
			altExercises = db.alternativeExercises(alleExercises.get(0).getMainMuscle(),sharedPreferences.getInt("exercise_id", 0));
			
			// A null guide means the text is not stored locally, so it is fetched for the id and
			// the language preference (1 when unset); otherwise the marker OK tells onPostExecute
			// to use the stored guide.
			if(alleExercises.get(0).getGuide() == null){
				ServiceCallMap serviceCall = new ServiceCallMap();
				try {
			             response = serviceCall.getServiceResponse("http://fm.workoutserver.example/exercise/"+sharedPreferences.getInt("exercise_id", 0)+"/"+sharedPreferences.getInt("language", 1));
				} catch (IOException e) {
						// On IOException the response stays empty, which is not ERROR, so
						// onPostExecute still fills the views and passes the empty string to the
						// parser.
						e.printStackTrace();
				}
			}else{
				response = "OK";
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			try{
				super.onPostExecute(result);
				// Hidden first, so the overlay goes away even if a later step throws into the
				// silent catch.
				progress.setVisibility(View.GONE);
				if (result != null) {
					if (!result.equalsIgnoreCase("ERROR")) {
						
						if(alleExercises.get(0).imageGeneral() != null && !alleExercises.get(0).imageGeneral().isEmpty()){
							// Each image is first looked up as a bundled drawable named after the
							// file without .jpg, so a value x.jpg resolves to drawable x;
							// getIdentifier returns 0 when none exists, and only then is the image
							// downloaded.
							int resID = getResources().getIdentifier(alleExercises.get(0).imageGeneral().replace(".jpg",""), "drawable", Exercise.this.getPackageName());
							if(resID == 0){
								imageLoader.DisplayImage("http://fm.workoutserver.example/assets/images/general/big/" + alleExercises.get(0).imageGeneral(), ivExercise);
							}else{
								ivExercise.setImageResource(resID);
							}
						}
						if(alleExercises.get(0).image1() != null && !alleExercises.get(0).image1().isEmpty()){
							int resID = getResources().getIdentifier(alleExercises.get(0).image1().replace(".jpg",""), "drawable", Exercise.this.getPackageName());
							if(resID == 0){
								imageLoader.DisplayImage("http://fm.workoutserver.example/assets/images/steps/" + alleExercises.get(0).image1(), ivImage1);
							}else{
								ivImage1.setImageResource(resID);
							}
						}
						if(alleExercises.get(0).image2() != null && !alleExercises.get(0).image2().isEmpty()){
							int resID = getResources().getIdentifier(alleExercises.get(0).image2().replace(".jpg",""), "drawable", Exercise.this.getPackageName());
							if(resID == 0){
								imageLoader.DisplayImage("http://fm.workoutserver.example/assets/images/steps/" + alleExercises.get(0).image2(), ivImage2);
							}else{
								ivImage2.setImageResource(resID);
							}
						}
						tvName.setText(alleExercises.get(0).getName());
						main_muscle.setText(alleExercises.get(0).getMainMuscle());
						// A null secondary-muscles value is shown as a dash.
						if(alleExercises.get(0).getOtherMuscles() == null){
							other_muscles.setText("-");
						}else{
							other_muscles.setText(alleExercises.get(0).getOtherMuscles());
						}
						level.setText(alleExercises.get(0).getLevel());
						type.setText(alleExercises.get(0).getType());
						force_type.setText(alleExercises.get(0).getForceType());
						equipment.setText(alleExercises.get(0).getEquipment());
						Exercise.this.setTitle(alleExercises.get(0).getName());
						
						// response is the task's field and equals result here; OK means the guide
						// came from the database.
						if(response.equals("OK")){
							tipsText.setText(Html.fromHtml(alleExercises.get(0).getGuide()));
						}else{
							ExerciseTextParser ep = new ExerciseTextParser();
							ArrayList<ExercisesData> exerciseTexts = ep.getData(response);
							if (exerciseTexts != null) {
								// Each entry overwrites the text, so the last parsed guide is the
								// one shown.
								for (int i=0; i<exerciseTexts.size(); i++){
									String guide = exerciseTexts.get(i).getGuide();
								    tipsText.setText(Html.fromHtml(guide));
								}
							}
						}
						
						// The row layout must contain tv_id and youtube_id views, because the
						// click handler below reads both.
						AltExercisesAdapter workoutExercisesAdapter = new AltExercisesAdapter(Exercise.this,altExercises);
						lv_day.setAdapter(workoutExercisesAdapter);
						lv_day.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					        @Override
					        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
					        	// Finishing first, then restarting with this activity's own intent
					        	// updated with the tapped row's ids, makes the new instance run
					        	// onCreate with fresh extras and store them in preferences.
					        	Exercise.this.finish();
					        	
					        	TextView tv_id = (TextView) view.findViewById(R.id.tv_id);
					        	TextView youtube_id = (TextView) view.findViewById(R.id.youtube_id);
					    		Exercise.this.getIntent().putExtra("exercise_id", tv_id.getText().toString());
					    		Exercise.this.getIntent().putExtra("youtube_id", youtube_id.getText().toString());
					    		Exercise.this.startActivity(Exercise.this.getIntent());
					    		
					        }
					    });
					}
				} else {
					System.out.println("SERVER ERROR");
				}
			}catch (Exception e) {
			}
		}
	}
	
	    public void setLocale(String lang) {
	        // Updates the resource configuration in place, which changes later resource lookups
	        // but does not redraw views that are already inflated.
	        myLocale = new Locale(lang);
	        Resources res = getResources();
	        DisplayMetrics dm = res.getDisplayMetrics();
	        Configuration conf = res.getConfiguration();
	        conf.locale = myLocale;
	        res.updateConfiguration(conf, dm);
	 }
}
