/*
 * Plots the user's saved weights for one exercise as a line graph over the dates they were
 * recorded, or shows a message and a back button when fewer than two records exist. onCreate
 * stores the incoming id and name in shared preferences under their own keys. It then queries the
 * database on the UI thread and builds the graph, deriving the y-axis range and label step from
 * the first and largest weights. The action-bar home button and the back button both go back with
 * a right-to-left transition. The language survives recreation through the saved state and
 * setLocale, as on the exercise screen.
 */
package com.valtedor.chest;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphViewData;
import com.jjoe64.graphview.GraphViewSeries;
import com.jjoe64.graphview.GraphViewStyle;
import com.jjoe64.graphview.LineGraphView;
import com.valtedor.chest.adapter.SavedExercisesAdapter;
import com.valtedor.chest.database.DatabaseHelper;
import com.valtedor.chest.pojo.SavedWorkoutExercisesData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ExerciseGraph extends SherlockFragmentActivity implements View.OnClickListener {
	DatabaseHelper db;
	ArrayList<SavedWorkoutExercisesData> alleExercises;
	private String exercise_id,exercise_name;
	private SharedPreferences.Editor editor;
	private SharedPreferences sharedPreferences;
	Bundle extras;
	SavedExercisesAdapter savedExercisesAdapter;
	TextView only_one,back_button;
	int totalreps = 0,totalweight = 0;
	Intent mIntent;
	Locale myLocale;

	@SuppressLint("InlinedApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		sharedPreferences = getSharedPreferences("myPreferences", MODE_PRIVATE);
		editor = sharedPreferences.edit();
		
		if (savedInstanceState != null){
		    String myLocale = savedInstanceState.getString("locale");
		    setLocale(myLocale);
		}
		
		setContentView(R.layout.exercise_graph);
		
		try {
			// Get tracker.
		    Tracker t = ((AnalyticsHelper) getApplication()).getTracker(AnalyticsHelper.TrackerName.APP_TRACKER);
		    // Set screen name.
		    t.setScreenName("Exercise Graph Screen");
		    // Send a screen view.
		    t.send(new HitBuilders.AppViewBuilder().build());
	    } catch (Exception e) {}

		db = DatabaseHelper.getInstance(this);
		
		ImageView view = (ImageView) findViewById(android.R.id.home);
		 view.setPadding(15, 0, 10, 0);
		 
		 getSupportActionBar().setHomeButtonEnabled(true);
		 getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		if (savedInstanceState == null) {
		    Bundle extras = getIntent().getExtras();
		    if(extras == null) {
		    	exercise_id= null;
		    	exercise_name = null;
		    } else {
		    	exercise_id= extras.getString("exercise_id");
		    	exercise_name= extras.getString("exercise_name");
		    	// Stored under saved_ keys, separate from the detail screen's exercise_id; the id
		    	// must be an integer string or parseInt throws.
		    	editor.putInt("saved_exercise_id", Integer.parseInt(exercise_id));
				editor.putString("saved_exercise_name", exercise_name);
				editor.commit();
		    }
		} else {
		    exercise_name= (String) savedInstanceState.getSerializable("exercise_name");
		    exercise_id= (String) savedInstanceState.getSerializable("exercise_id");
		}
		// The title and the query both use the preference values, which keep the id and name
		// written when the activity was first created.
		this.setTitle(sharedPreferences.getString("saved_exercise_name",""));
		getSupportActionBar().setSubtitle(getResources().getString(R.string.your_progress));
		
		LinearLayout ll_graph = (LinearLayout) findViewById(R.id.ll_graph);
		only_one = (TextView) findViewById(R.id.only_one);
		back_button = (TextView) findViewById(R.id.back_button);
		
		// Runs on the UI thread; each row supplies a weight string and a date string.
		alleExercises = db.getProgressExercise(sharedPreferences.getInt("saved_exercise_id", 0));
		
		// Sized for every row but filled and used only when there are at least two rows, the
		// fewest a line needs.
		GraphViewData[] exampleSeries = new GraphViewData[alleExercises.size()];
		if(alleExercises.size() > 1){
			ArrayList<String> xAs = new ArrayList<String>();
			
			double maxHeight = 0,startHeight = 0;
			
			for(int i = 0; i < alleExercises.size(); i ++){
		        
		        // Weights may use a decimal comma, so 72,5 becomes 72.5 before parsing; x is the
		        // 1-based position, so points are evenly spaced whatever the gaps between dates.
		        exampleSeries[i] = new GraphViewData(i + 1, Double.parseDouble(alleExercises.get(i).getWeight().replace(",", ".")));
		        
		        if(Double.parseDouble(alleExercises.get(i).getWeight().replace(",", ".")) > maxHeight){
		        	maxHeight = Double.parseDouble(alleExercises.get(i).getWeight().replace(",", "."));
		        }
		        // The first row's weight, not the smallest one, sets the lower bound.
		        if(i==0){
		        	startHeight = Double.parseDouble(alleExercises.get(i).getWeight().replace(",", "."));
		        }
		        
		        String oldDateString = alleExercises.get(i).getDatum();
		        // Parsed in the default locale; the pattern has no year, and only the day and
		        // month are written back in the dd - MM form.
		        SimpleDateFormat sdf = new SimpleDateFormat("EEEE dd MMMM");
	            Date d = null;
	            try {
	                d = sdf.parse(oldDateString);
	            } catch (ParseException e) {
	                e.printStackTrace();
	            }
	            sdf.applyPattern("dd - MM");
	            // A date saved in another language does not parse and keeps its saved text.
	            String newDateString = d == null ? oldDateString : sdf.format(d);
	            
	            xAs.add(newDateString);
			}
			
			String [] x_As = new String[xAs.size()];
		    xAs.toArray(x_As);
			
			GraphViewSeries series = new GraphViewSeries(exampleSeries);
	    	    
	        GraphView graphView = new LineGraphView(this , "");
	        graphView.addSeries(series); // data
	        
	        GraphViewStyle g = new GraphViewStyle(Color.DKGRAY,Color.DKGRAY,Color.LTGRAY);
	        graphView.setGraphViewStyle(g);
	        
	        ((LineGraphView) graphView).setDrawDataPoints(true);
	        ((LineGraphView) graphView).setDataPointsRadius(15);
	        
	        // The label step grows with the largest weight: up to 55 it is 5, up to 110 it is 10,
	        // above that 20.
	        int interval = 5;
	        if(maxHeight <= 55){
	        	interval = 5;
	        }else if(maxHeight <= 110){
	        	interval = 10;
	        }else if(maxHeight > 110){
	        	interval = 20;
	        }
	        // The lower bound is 20 below the first weight when that weight exceeds 10, otherwise
	        // 0; a first weight of 15 gives -5.
	        if(startHeight > 10){
	        	startHeight = startHeight-20;
	        }else{
	        	startHeight = 0;
	        }
	        // Adds 20 of headroom, then rounds up: a largest weight of 47.5 becomes 67.5,
	        // truncates to 67, and with step 5 the bound becomes 70.
	        maxHeight = maxHeight+20;
	        
	        // Round the upper bound up to a multiple of the label interval
	        int new_height = (int) maxHeight;
	        while((new_height) % interval != 0){
	        	new_height = (new_height +1);
	        }
	        maxHeight = new_height;
	        
	        graphView.setScrollable(true);
	        graphView.setManualYAxisBounds(maxHeight, startHeight);
	        graphView.setScalable(true);
	        graphView.setHorizontalLabels(x_As);
	        // The label count is the top bound divided by the step, plus one: 70/5+1 = 15. It is
	        // computed from the top alone, even though the axis starts at startHeight.
	        graphView.getGraphViewStyle().setNumVerticalLabels((((int)maxHeight)/interval)+1);
	        
	        ll_graph.addView(graphView);
		}else{
			// With zero or one record no graph is added, and the message and back button are
			// revealed instead.
			only_one.setVisibility(View.VISIBLE);
			back_button.setVisibility(View.VISIBLE);
			back_button.setOnClickListener(this);
		}
		
	}
	
	@Override
    public void onBackPressed() {
		super.onBackPressed();
		// The transition set after the back press gives the exit a right-to-left animation.
		overridePendingTransition(R.anim.right_to_left_1, R.anim.right_to_left);
		finish();
     }
	
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		case android.R.id.home:
		   onBackPressed();
		   return true;
		   default:
			 return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_button:
				onBackPressed();
				break;
			default : 
				break;
		}
	}
	
	// Loads the saved progress of the exercise from the database
		private class setExerciseGraph extends AsyncTask<String, Void, String> {
			String response = "";

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected String doInBackground(String... params) {
				
					// Repeats the onCreate query with the stored id and always returns OK.
					alleExercises = db.getProgressExercise(sharedPreferences.getInt("saved_exercise_id", 0));
					response = "OK";
				return response;
			}

			@Override
			protected void onPostExecute(String result) {
				try{
					super.onPostExecute(result);
					if (result != null) {
						if (!result.equalsIgnoreCase("ERROR")) {
							
							
						}
					}
				}catch (Exception e) {
				}
			}
		}
		
		@Override
	    public void onSaveInstanceState(Bundle savedInstanceState) {
		    // The same locale hand-off as the detail screen: the language code saved here is
		    // applied by setLocale in onCreate before the layout is set.
		    savedInstanceState.putString("locale", sharedPreferences.getString("lang_code", ""));
		    super.onSaveInstanceState(savedInstanceState);
		}
		
		    public void setLocale(String lang) {
		        myLocale = new Locale(lang);
		        Resources res = getResources();
		        DisplayMetrics dm = res.getDisplayMetrics();
		        Configuration conf = res.getConfiguration();
		        conf.locale = myLocale;
		        res.updateConfiguration(conf, dm);
		 }
}
