/*
 * Shows the details of the workout chosen earlier, identified by workout_id and workout_name read
 * from shared preferences, and starts it. onCreateView loads a banner ad and an interstitial ad,
 * sets the title and wires the start button. It then runs getWorkoutInfo to fetch the workout row
 * on a worker thread, and onPostExecute shows the image and the HTML description. Tapping start
 * shows the interstitial if it is ready, then opens DoWorkout or DoTimedWorkout according to the
 * stored is_timed value.
 */
package com.valtedor.chest;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.valtedor.chest.database.DatabaseHelper;
import com.valtedor.chest.imageloader.ImageLoader;
import com.valtedor.chest.pojo.WorkoutsData;

import java.util.ArrayList;

public class WorkoutInfoTab extends SherlockFragment {
	DatabaseHelper db;
	ImageLoader imageLoader;
	ArrayList<WorkoutsData> workout;
	TextView workout_text, tv_name;
	ImageView exercise_image;
	LinearLayout do_workout;
	InterstitialAd interstitial;
	private SharedPreferences sharedPreferences;
	AdView mAdView;
   	   
	@Override
	   public View onCreateView(LayoutInflater inflater, ViewGroup container,
	      Bundle savedInstanceState) {
		
	         View view = inflater.inflate(R.layout.workout_info, container, false);
	         mAdView = (AdView) view.findViewById(R.id.adView);
	         AdRequest adRequest = new AdRequest.Builder().build();
	         mAdView.loadAd(adRequest);
	         
	         // interstitial ad
	         interstitial = new InterstitialAd(getActivity());
	         interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	         // The same ad request serves both ads. The interstitial loads in the background and
	         // may not be ready when the button is tapped.
	         interstitial.loadAd(adRequest);
	         
	         tv_name = (TextView) view.findViewById(R.id.exercise_name);
	         workout_text = (TextView) view.findViewById(R.id.workout_text);
	         exercise_image = (ImageView) view.findViewById(R.id.exercise_image);
	         db = DatabaseHelper.getInstance(getActivity().getApplicationContext());
	         
	         // Read any saved variables
	         sharedPreferences = getActivity().getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
	    	 
	         tv_name.setText(sharedPreferences.getString("workout_name", ""));
	         
	         do_workout = (LinearLayout) view.findViewById(R.id.do_workout);
	         
	         do_workout.setOnClickListener(new View.OnClickListener() {
	        	 
	     		@Override
	     		public void onClick(View arg0) {
	     			// Show an interstitial
	     			 displayInterstitial();
	     			 
	     			 // Check if it is a timed workout, 0 = no... 1 = yes... if it is timed, we are going to the other workout page
	     			if(sharedPreferences.getInt("is_timed", 0) == 0) {
		     			Intent mIntent = new Intent(getActivity(), DoWorkout.class);
						mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(mIntent);
	     			} else {
	     				Intent mIntent = new Intent(getActivity(), DoTimedWorkout.class);
						mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(mIntent);
	     			}
	     		}
	     	});
	         
	         new getWorkoutInfo().execute("");
	         
	         return view;
	   } 
	// shows the interstitial once it is loaded
	public void displayInterstitial() {
		  if (interstitial.isLoaded()) {
		    interstitial.show();
		  }
	}
	
	private class getWorkoutInfo extends AsyncTask<String, Void, String> {
		String response = "";
		

		@Override
		protected void onPreExecute() {
			super.onPreExecute();	
		}	

		@Override
		protected String doInBackground(String... params) {
			workout = new ArrayList<WorkoutsData>();
			// A missing workout_id falls back to 0. The code then reads index 0, so the lookup
			// must return at least one row.
			workout = db.fetchWorkout(sharedPreferences.getInt("workout_id", 0));
			if(workout.get(0).getDesc() == null) {
			   response = "OK";
			} else {
				response = "OK";
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				super.onPostExecute(result);
				
				if (result != null) {
					if(!result.equalsIgnoreCase("ERROR")) {	
						
						// bundled drawable if present, otherwise load the image remotely
						if(workout.get(0).getImage() != null && !workout.get(0).getImage().isEmpty()) {
							imageLoader = new ImageLoader(getActivity(), 0);
							// The drawable name is the file name without .jpg, so pushup.jpg looks
							// up a drawable named pushup. getIdentifier returns 0 when no such
							// drawable exists, and the full file name is then loaded from the
							// remote image folder.
							int resID = getResources().getIdentifier(workout.get(0).getImage().replace(".jpg", ""), "drawable",  getActivity().getPackageName());
							if(resID == 0) {
								imageLoader.DisplayImage("http://api.workout-sync.example/assets/images/general/big/"+workout.get(0).getImage(), exercise_image);
							} else {
								exercise_image.setImageResource(resID);
							}
						}
						
							// response is the task's own field, and here it holds the same value
							// as result.
							if(response.equals("OK")) {
								// The description is stored as HTML and is rendered with its
								// markup. Any exception in this method is swallowed, so the text
								// then stays as the layout set it.
								workout_text.setText(Html.fromHtml(workout.get(0).getDesc()));
							}  
					}	
				} else {
					System.out.println("SERVER ERROR");
				}
			} catch (Exception e) {
			}
		}
	}
   
}
