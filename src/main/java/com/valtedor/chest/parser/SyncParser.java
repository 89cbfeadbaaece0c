/*
 * Turns a JSON array of sync snapshots into SyncData objects, one per array element, each holding
 * a timestamp and up to seven lists built from named sub-arrays. Missing fields inside sub-array
 * items fall back to 0 or an empty string. A missing timestamp or sub-array key throws, and that
 * throw is caught after the loop, so the result keeps only the snapshots finished before the
 * failing one. Input that is not a JSON array gives an empty list.
 */
package com.valtedor.chest.parser;

import com.valtedor.chest.pojo.ExerciseGroups;
import com.valtedor.chest.pojo.ExercisesData;
import com.valtedor.chest.pojo.SyncData;
import com.valtedor.chest.pojo.TextData;
import com.valtedor.chest.pojo.TopExercises;
import com.valtedor.chest.pojo.WorkoutExercisesData;
import com.valtedor.chest.pojo.WorkoutGroups;
import com.valtedor.chest.pojo.WorkoutsData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncParser {
	
    /**
     * It never returns null. On any failure it returns whatever was added before the failure,
     * which may be nothing.
     */
    public ArrayList<SyncData> getData(String pObject){	
		// THE GIVEN JSON WILL COME IN HERE, IT WILL PARSE THE DATA
    	ArrayList<SyncData> alleSyncData = new ArrayList<SyncData>();
		try
		{		        
			// This constructor is the only call whose JSONException reaches the outer catch. Every
			// later exception is caught by the inner catch.
			JSONArray jArray = new JSONArray(pObject);
			// Extract data from json and store into ArrayList as class objects
			try
			{
				if(jArray!=null && jArray.length() > 0)
				{
					for(int i=0 ; i < jArray.length() ; i++)
					{
						// A fresh SyncData is built per element and added only at the end of the
						// iteration, so an element that fails partway is left out entirely.
						SyncData syncData = new SyncData();

						JSONObject jobject = jArray.getJSONObject(i);
						// getInt throws when timestamp is absent or cannot be read as an int,
						// which ends the whole loop rather than skipping this element.
						syncData.setTimestamp(jobject.getInt("timestamp"));

						// getJSONArray requires the key, so an absent groups key aborts parsing
						// just like a bad timestamp. An empty array skips the block, and setGroup
						// is then not called for this snapshot.
						JSONArray jsonArray = jobject.getJSONArray("groups");

						if(jsonArray!=null && jsonArray.length() > 0)
						{
							ArrayList<ExerciseGroups> alleGroepen = new ArrayList<ExerciseGroups>();
							for(int j=0 ; j < jsonArray.length() ; j++)
							{
								JSONObject jsonObject = jsonArray.getJSONObject(j);
								ExerciseGroups exerciseGroup = new ExerciseGroups();
								// optInt gives 0 and optString an empty string for a missing key,
								// so an item with no fields still becomes an object with id 0.
								exerciseGroup.setId(jsonObject.optInt("id"));
								exerciseGroup.setName(jsonObject.optString("name"));
								exerciseGroup.setActive(jsonObject.optInt("active"));
								// The JSON key sorting is what feeds setSort.
								exerciseGroup.setSort(jsonObject.optInt("sorting"));
								alleGroepen.add(exerciseGroup);
							}
							syncData.setGroup(alleGroepen);
						}
						// TOP ARRAY
						JSONArray jsonTop = jobject.getJSONArray("top_exercises");

						// Like every section below, a present but empty array leaves that list
						// unset. An absent key throws and stops the parse.
						if(jsonTop !=null && jsonTop.length() > 0)
						{
							ArrayList<TopExercises> topExercises = new ArrayList<TopExercises>();
							for(int j=0;j<jsonTop.length();j++)
							{
								JSONObject jsonObject = jsonTop.getJSONObject(j);
								TopExercises topE = new TopExercises();
								topE.setId(jsonObject.optInt("id"));
								// Each top entry keeps its own id apart from the exercise_id it
								// points to.
								topE.setExerciseid(jsonObject.optInt("exercise_id"));
								topE.setName(jsonObject.optString("name"));
								topExercises.add(topE);
							}
							syncData.setTopExercises(topExercises);
						}

						// GROUPS ARRAY
						JSONArray jsonWorkoutGroups = jobject.getJSONArray("workout_groups");
						// Workout groups also carry a description, unlike exercise groups.
						if(jsonWorkoutGroups !=null && jsonWorkoutGroups.length() > 0)
						{
							ArrayList<WorkoutGroups> workoutGroups = new ArrayList<WorkoutGroups>();
							for(int j=0;j<jsonWorkoutGroups.length();j++)
							{	
								JSONObject jsonObject = jsonWorkoutGroups.getJSONObject(j);
								WorkoutGroups workG = new WorkoutGroups();
								workG.setId(jsonObject.optInt("id"));
								workG.setActive(jsonObject.optInt("active"));
								workG.setSort(jsonObject.optInt("sorting"));
								workG.setName(jsonObject.optString("name"));
								workG.setDesc(jsonObject.optString("description"));
								workoutGroups.add(workG);								
							}
							syncData.setWorkoutGroups(workoutGroups);
						}

						// EXERCISES ARRAY
						JSONArray jsonExercises = jobject.getJSONArray("exercises");
						// Exercises are the largest records; their image names later decide which
						// drawables or remote images are shown.
						if(jsonExercises != null && jsonExercises.length() > 0)
						{
							ArrayList<ExercisesData> alleOefeningen = new ArrayList<ExercisesData>();
							for(int j=0;j<jsonExercises.length();j++)
							{
								JSONObject jsonObject = jsonExercises.getJSONObject(j);
								ExercisesData exercisesData = new ExercisesData();
								exercisesData.setId(jsonObject.optInt("id"));
								exercisesData.setGroupId(jsonObject.optInt("group_id"));
								exercisesData.setName(jsonObject.optString("name"));
								exercisesData.setMainMuscle(jsonObject.optString("main_muscle"));
								exercisesData.setOtherMuscles(jsonObject.optString("other_muscles"));
								exercisesData.setEquipment(jsonObject.optString("equipment"));
								exercisesData.setLevel(jsonObject.optString("level"));
								// The JSON key mechanics_type is stored through setType.
								exercisesData.setType(jsonObject.optString("mechanics_type"));
								exercisesData.setForceType(jsonObject.optString("force_type"));
								exercisesData.setImageGeneral(jsonObject.optString("img_gen"));
								exercisesData.setImage1(jsonObject.optString("img1"));
								exercisesData.setImage2(jsonObject.optString("img2"));
								exercisesData.setImage3(jsonObject.optString("img3"));
								exercisesData.setImage4(jsonObject.optString("img4"));
								exercisesData.setYoutube(jsonObject.optString("youtube"));
								exercisesData.setGuide(jsonObject.optString("guide"));
								exercisesData.setStatus(jsonObject.optInt("status"));
								alleOefeningen.add(exercisesData);
							}
							syncData.setExercises(alleOefeningen);
						}
						// An absent workouts key throws here even if every earlier section parsed,
						// and the snapshot is lost.
						JSONArray jsonWorkouts = jobject.getJSONArray("workouts");
						if(jsonWorkouts != null && jsonWorkouts.length() > 0)
						{
							ArrayList<WorkoutsData> workoutsData = new ArrayList<WorkoutsData>();
							for(int j=0;j<jsonWorkouts.length();j++)
							{
								JSONObject jsonObject = jsonWorkouts.getJSONObject(j);
								WorkoutsData wData = new WorkoutsData();
								wData.setId(jsonObject.optInt("id"));
								wData.setGroupId(jsonObject.optInt("group_id"));
								wData.setName(jsonObject.optString("name"));
								wData.setIntro(jsonObject.optString("intro"));
								wData.setImage(jsonObject.optString("image"));
								wData.setLevel(jsonObject.optString("level"));
								wData.setType(jsonObject.optString("type"));
								// length is read with optString, so a numeric value arrives as its
								// text form, for example 45 becomes "45".
								wData.setLength(jsonObject.optString("length"));
								wData.setDays(jsonObject.optInt("days"));
								wData.setActive(jsonObject.optInt("active"));
								wData.setDesc(jsonObject.optString("desc"));
								wData.setFeatured(jsonObject.optInt("featured"));
								// timed is stored as an int, with 0 when absent.
								wData.setTimed(jsonObject.optInt("timed"));
								workoutsData.add(wData);
							}
							syncData.setWorkouts(workoutsData);
						}

						// These rows link a workout to an exercise per day, with reps, sets, rest
						// and image names.
						JSONArray jsonWorkoutExercises = jobject.getJSONArray("workout_exercises");
						if(jsonWorkoutExercises != null && jsonWorkoutExercises.length() > 0)
						{
							ArrayList<WorkoutExercisesData> workoutExData = new ArrayList<WorkoutExercisesData>();
							for(int j=0;j<jsonWorkoutExercises.length();j++)
							{
								JSONObject jsonObject = jsonWorkoutExercises.getJSONObject(j);
								WorkoutExercisesData weData = new WorkoutExercisesData();
								weData.setId(jsonObject.optInt("id"));
								weData.setWorkoutId(jsonObject.optInt("workout_id"));
								weData.setExerciseId(jsonObject.optInt("exercise_id"));
								weData.setAltId(jsonObject.optInt("alt_id"));
								weData.setDay(jsonObject.optInt("day"));
								weData.setReps(jsonObject.optInt("reps"));
								weData.setSets(jsonObject.optInt("sets"));
								weData.setRest(jsonObject.optInt("rest"));
								weData.setName(jsonObject.optString("name"));
								weData.setImage1(jsonObject.optString("img1"));
								weData.setImage2(jsonObject.optString("img2"));
								// worktime defaults to 0 when absent, and WorkoutExercisesAdapter
								// treats 0 as a sets-and-reps exercise rather than a timed one.
								weData.setWorktime(jsonObject.optInt("worktime"));
								workoutExData.add(weData);
							}
							syncData.setWorkoutExercises(workoutExData);
						}

						// TEXT ARRAY
						JSONArray jsonText = jobject.getJSONArray("text");
						// The text section is the last one read. An absent text key still discards
						// the whole snapshot, because the add below is never reached.
						if(jsonText !=null && jsonText.length() > 0)
						{
							ArrayList<TextData> textData = new ArrayList<TextData>();
							for(int j=0;j<jsonText.length();j++)
							{
								JSONObject jsonObject = jsonText.getJSONObject(j);
								TextData tData = new TextData();
								tData.setId(jsonObject.optInt("id"));
								tData.setText(jsonObject.optString("text"));
								textData.add(tData);
							}
							syncData.setText(textData);
						}
						// A snapshot is added only after all seven sections have been read without
						// a throw.
						alleSyncData.add(syncData);		            
					}
					// Everything ended successfully
				}

			}catch(Exception e){
				// The exception is only printed, so the partial list is returned the same way as a
				// complete one.
				System.out.println(e);		        	 
			}
		}catch(JSONException e){
			// impossible to get Data!
		} 
		// The list is returned in input order, with snapshots in the order they appear in the
		// array.
		return alleSyncData;
	}
}
