/*
 * Keeps the app's local SQLite database of five tables: an exercise catalogue, workouts with their
 * per-day exercise plans, and saved training sessions with the sets and weights logged in them.
 * Catalogue rows arrive in batches through the bulk insert methods, which keep the caller's ids
 * and overwrite rows that have the same id. The fetch methods read rows back into the pojo lists
 * used elsewhere. A session row is added with saveWorkout, its exercise results are written or
 * overwritten through insertWorkoutExercises, and updateSavedWorkout sets its confirmed flag to 1,
 * which fetchMyWorkouts and getLastDay require. Callers share one helper through getInstance, and
 * each query method opens its connection through that helper.
 */
package com.valtedor.chest.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.valtedor.chest.pojo.ExercisesData;
import com.valtedor.chest.pojo.SavedWorkoutExercisesData;
import com.valtedor.chest.pojo.SavedWorkoutsData;
import com.valtedor.chest.pojo.WorkoutExercisesData;
import com.valtedor.chest.pojo.WorkoutsData;

import java.util.ArrayList;

/**
 * SQLiteOpenHelper subclass that both creates the schema and serves every read and write the app
 * makes against it; each method fetches its own readable or writable database handle rather than
 * holding one in a field.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on devices that already hold an
	 * older file, and onUpgrade here drops and rebuilds every table.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "chest_exercises";

	/**
	 * Catalogue of exercises; id is a plain INTEGER PRIMARY KEY filled from the caller's data, so
	 * bulkInsertExercises' INSERT OR REPLACE overwrites the row that has the same id.
	 */
	private static final String CREATE_TABLE_EXERCISES = "CREATE TABLE exercises ( " +
			"id INTEGER PRIMARY KEY, group_id INTEGER, " +
			"name TEXT, " +
			"main_muscle TEXT, " +
			"guide TEXT, " +
			"other_muscles TEXT, " +
			"equipment TEXT, " +
			"level TEXT, " +
			"type TEXT, " +
			"force_type TEXT, " +
			"img_gen TEXT, " +
			"img1 TEXT, " +
			"img2 TEXT, " +
			"img3 TEXT, " +
			"img4 TEXT, " +
			"status INTEGER, " +
			"youtube TEXT" +
			" )";
	
	/**
	 * Workout catalogue; days holds the number of plan days that countDays reads, and
	 * confirmed-session lookups join on id.
	 */
	private static final String CREATE_TABLE_WORKOUTS = "CREATE TABLE workouts ( " +
			"id INTEGER PRIMARY KEY, group_id INTEGER, " +
			"name TEXT, " +
			"intro TEXT, " +
			"image TEXT, " +
			"desc TEXT, " +
			"level TEXT, " +
			"type TEXT, " +
			"length TEXT, " +
			"days INTEGER, " +
			"locked INTEGER, " +
			"timed INTEGER, " +
			"featured INTEGER, " +
			"active INTEGER " +
			")";
	
	/**
	 * Plan rows linking a workout and a day to an exercise with its reps, sets, rest and worktime;
	 * rows come from bulkInsertWorkoutExercises or saveExerciseInWorkout.
	 */
	private static final String CREATE_TABLE_WORKOUT_EXERCISES = "CREATE TABLE workout_exercises ( " +
			"id INTEGER PRIMARY KEY, workout_id INTEGER, " +
			"exercise_id INTEGER, " +
			"alt_id INTEGER, " +
			"day INTEGER, " +
			"rest INTEGER, " +
			"reps INTEGER, " +
			"sets INTEGER, " +
			"worktime INTEGER, " +
			"img1 TEXT, " +
			"img2 TEXT, " +
			"name TEXT, " +
			"desc TEXT " +
			")";
	
	/**
	 * One row per training session; AUTOINCREMENT keeps ids rising and never reuses them, so ORDER
	 * BY id DESC elsewhere means most recent first, and confirmed separates finished sessions (1)
	 * from the open one (0).
	 */
	private static final String CREATE_TABLE_SAVED_WORKOUTS = "CREATE TABLE saved_workouts ( " + 
			"id INTEGER PRIMARY KEY AUTOINCREMENT, " + 
			"workout_id INTEGER, " + 
			"datum TEXT, " + 
			"day INTEGER, " + 
			"confirmed INTEGER" + 
			")";
	
	/**
	 * Results per exercise in a session: weight is stored as text, possibly with a comma decimal
	 * separator, and set1 to set5 hold the reps done in each set, with 0 meaning no value for that
	 * set when reps strings are built.
	 */
	private static final String CREATE_TABLE_SAVED_WORKOUTS_EXERCISES = "CREATE TABLE saved_workouts_exercises ( " +
			"id INTEGER PRIMARY KEY AUTOINCREMENT, " +
			"saved_workout_id INTEGER, " +
			"exercise_id INTEGER, " +
			"weight TEXT, " +
			"timed INTEGER, " +
			"set1 INTEGER, " +
			"set2 INTEGER, " +
			"set3 INTEGER, " +
			"set4 INTEGER, " +
			"set5 INTEGER" +
			")";
    /**
     * Shared instance created lazily by getInstance; it lives for the whole process once made.
     */
    private static DatabaseHelper sInstance = null;

	
	/**
	 * Passes a null CursorFactory, so the default cursors are used; the file is only opened on the
	 * first getReadableDatabase or getWritableDatabase call.
	 */
	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	/**
	 * Returns the shared helper, building it on the first call; later calls ignore the Context
	 * argument.
	 */
	public static DatabaseHelper getInstance(Context context) {
        if (sInstance == null) {
            // The application context is stored rather than the caller's, so the static instance
            // does not hold on to a short-lived Context.
            sInstance = new DatabaseHelper(context.getApplicationContext());
        }
        return sInstance;
    }
	
	/**
	 * Called by SQLiteOpenHelper only when the database file does not exist yet; the five tables
	 * are created in the same open.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_EXERCISES);
		db.execSQL(CREATE_TABLE_WORKOUTS);
		db.execSQL(CREATE_TABLE_WORKOUT_EXERCISES);
		db.execSQL(CREATE_TABLE_SAVED_WORKOUTS);
		db.execSQL(CREATE_TABLE_SAVED_WORKOUTS_EXERCISES);
	}

	/**
	 * Runs when DATABASE_VERSION is higher than the version stored in the file; nothing is
	 * migrated, since every table is dropped and onCreate rebuilds them empty.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(DatabaseHelper.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
		// IF EXISTS keeps the drop from failing when a table is missing from the old file.
		db.execSQL("DROP TABLE IF EXISTS exercises");
		db.execSQL("DROP TABLE IF EXISTS workouts");
		db.execSQL("DROP TABLE IF EXISTS workout_exercises");
		db.execSQL("DROP TABLE IF EXISTS saved_workouts");
		db.execSQL("DROP TABLE IF EXISTS saved_workouts_exercises");
		// Recreating through onCreate keeps the upgraded schema identical to a fresh install.
		onCreate(db);
	}
	
	/**
	 * Writes a whole batch of exercises in one transaction with a single compiled statement reused
	 * for every row; an empty list commits nothing and leaves the table unchanged.
	 */
	public void bulkInsertExercises(ArrayList<ExercisesData> exercises) {
	    SQLiteDatabase db = this.getWritableDatabase();
	    // Parameter positions follow this column list, not the CREATE TABLE order, so guide is
	    // bound at 16 and status at 17; any new column must be added both here and in the bindings
	    // with matching indexes.
	    String sql = "INSERT OR REPLACE INTO exercises " + 
	                 "(id, group_id, name, main_muscle, other_muscles, equipment, level, type, force_type, " + 
	                 "img_gen, img1, img2, img3, img4, youtube, guide, status) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
	    // Compiling once and rebinding per row avoids reparsing the SQL for each exercise.
	    SQLiteStatement statement = db.compileStatement(sql);
	    // The transaction makes the batch all-or-nothing and commits it once.
	    db.beginTransaction();

	    try {
	        for (int i=0; i < exercises.size(); i++) {
	            // Resets all parameters so the next row starts from unbound values before its own
	            // bindings.
	            statement.clearBindings();
	            statement.bindLong(1, exercises.get(i).getId());
	            statement.bindLong(2, exercises.get(i).getGroupId());
	            statement.bindString(3, exercises.get(i).getName());
	            statement.bindString(4, exercises.get(i).getMainMuscle());
	            // Only other_muscles, the five image columns and youtube are null-checked and
	            // stored as SQL NULL; name, main_muscle, equipment, level, type, force_type and
	            // guide are bound with bindString directly and must not be null.
	            if(exercises.get(i).getOtherMuscles() == null) {
	                statement.bindNull(5);
	            } else {
	                statement.bindString(5, exercises.get(i).getOtherMuscles());
	            }
	            statement.bindString(6, exercises.get(i).getEquipment());
	            statement.bindString(7, exercises.get(i).getLevel());
	            statement.bindString(8, exercises.get(i).getType());
	            statement.bindString(9, exercises.get(i).getForceType());
	            
	            // The same null check repeats for img_gen and img1 to img4, at parameters 10 to
	            // 14.
	            if(exercises.get(i).imageGeneral() == null) {
	                statement.bindNull(10);
	            } else {
	                statement.bindString(10, exercises.get(i).imageGeneral());
	            }
	            if(exercises.get(i).image1() == null) {
	                statement.bindNull(11);
	            } else {
	                statement.bindString(11, exercises.get(i).image1());
	            }
	            if(exercises.get(i).image2() == null) {
	                statement.bindNull(12);
	            } else {
	                statement.bindString(12, exercises.get(i).image2());
	            }
	            if(exercises.get(i).image3() == null) {
	                statement.bindNull(13);
	            } else {
	                statement.bindString(13, exercises.get(i).image3());
	            }
	            if(exercises.get(i).image4() == null) {
	                statement.bindNull(14);
	            } else {
	                statement.bindString(14, exercises.get(i).image4());
	            }
	            
	            if(exercises.get(i).getYoutube() == null) {
	                statement.bindNull(15);
	            } else {
	                statement.bindString(15, exercises.get(i).getYoutube());
	            }

	            // guide has no null check, unlike the optional columns above.
	            statement.bindString(16, exercises.get(i).getGuide());
	            statement.bindLong(17, exercises.get(i).getStatus());
	            
	            statement.execute();
	        }
	        // If an exception is raised, this line is skipped, and endTransaction in finally
	        // rolls back every row of the batch. A SQLException, like any other, such as
	        // bindString rejecting a null, reaches the caller.
	        db.setTransactionSuccessful();
	    } finally {
	        // endTransaction commits only if setTransactionSuccessful was reached; the statement
	        // is closed afterwards in both outcomes.
	        db.endTransaction();
	        statement.close();
	    }
	}
	
	/**
	 * Lists exercises of one group, sorted by name, with only id, name, img_gen, youtube and
	 * status filled; the other ExercisesData fields keep whatever defaults that class gives them.
	 */
	public ArrayList<ExercisesData> fetchExercises(int groep_id, String equipment) {
		
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<ExercisesData> alleExercises = new ArrayList<ExercisesData>();
		String selectQuery;
		String[] selectionArgs;
		// An empty equipment string means no equipment filter; equipment must not be null, because
		// isEmpty is called on it.
		if(equipment.isEmpty()) {
			// groep_id is an int, so it is written straight into the SQL text, while equipment in
			// the other branch goes through a ? placeholder.
			selectQuery = "SELECT id, name, img_gen, youtube, status FROM exercises WHERE group_id = "+groep_id+" ORDER BY name";
			selectionArgs = null;
		} else {
			// The placeholder is bound to selectionArgs, so the equipment value is matched exactly
			// as given.
			selectQuery = "SELECT id, name, img_gen, youtube, status FROM exercises WHERE group_id = "+groep_id+" AND equipment = ? ORDER BY name";
			selectionArgs = new String[] { equipment };
		}
		Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
		// Shared read pattern: with rows present the cursor goes to the first one, each loop reads
		// a row and advances, and the loop ends once isAfterLast is true; with no rows the list
		// stays empty.
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				ExercisesData exercisesData = new ExercisesData();
				exercisesData.setId(cursor.getInt(cursor.getColumnIndex("id")));
				exercisesData.setName(cursor.getString(cursor.getColumnIndex("name")));
				exercisesData.setImageGeneral(cursor.getString(cursor.getColumnIndex("img_gen")));
				exercisesData.setYoutube(cursor.getString(cursor.getColumnIndex("youtube")));
				exercisesData.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
				alleExercises.add(exercisesData);
				cursor.moveToNext();
			}
		}
		// The cursor is closed before returning, so the caller receives only the filled list.
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return alleExercises;
		
	}
	
	/**
	 * Same as fetchExercises but over every group and without status, giving id, name, img_gen and
	 * youtube for all exercises sorted by name.
	 */
	public ArrayList<ExercisesData> fetchAllExercises() {
		
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<ExercisesData> alleExercises = new ArrayList<ExercisesData>();
		String selectQuery = "SELECT id, name, img_gen, youtube FROM exercises ORDER BY name";
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				ExercisesData exercisesData = new ExercisesData();
				exercisesData.setId(cursor.getInt(cursor.getColumnIndex("id")));
				exercisesData.setName(cursor.getString(cursor.getColumnIndex("name")));
				exercisesData.setImageGeneral(cursor.getString(cursor.getColumnIndex("img_gen")));
				exercisesData.setYoutube(cursor.getString(cursor.getColumnIndex("youtube")));
				alleExercises.add(exercisesData);
				cursor.moveToNext();
			}
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return alleExercises;
		
	}
	
	/**
	 * Picks up to five other exercises with the same main muscle, for offering alternatives to the
	 * exercise with the given id.
	 */
	public ArrayList<ExercisesData> alternativeExercises(String main_muscle, int id) {
		
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<ExercisesData> alleExercises = new ArrayList<ExercisesData>();
		// RANDOM() ordering with LIMIT 5 yields a different pick on each call; fewer than five
		// rows come back when fewer exercises share that muscle.
		String selectQuery = "SELECT id, name, img1, img2, other_muscles, youtube FROM exercises WHERE main_muscle = ? AND id != "+id+" ORDER BY RANDOM() LIMIT 5";
		// String.valueOf turns a null main_muscle into the text "null", which is then compared as
		// a normal string.
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(main_muscle) });
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				ExercisesData exercisesData = new ExercisesData();
				exercisesData.setId(cursor.getInt(cursor.getColumnIndex("id")));
				exercisesData.setName(cursor.getString(cursor.getColumnIndex("name")));
				exercisesData.setImage1(cursor.getString(cursor.getColumnIndex("img1")));
				exercisesData.setImage2(cursor.getString(cursor.getColumnIndex("img2")));
				// desc is built as main muscle, comma, other muscles; when other_muscles is NULL,
				// Java string concatenation gives, for main_muscle "X", the text "X, null".
				exercisesData.setDesc(main_muscle+", "+cursor.getString(cursor.getColumnIndex("other_muscles")));
				exercisesData.setYoutube(cursor.getString(cursor.getColumnIndex("youtube")));
				alleExercises.add(exercisesData);
				cursor.moveToNext();
			}
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return alleExercises;
		
	}
	
	/**
	 * Loads every column of one exercise; since id is the primary key, the list has zero or one
	 * element.
	 */
	public ArrayList<ExercisesData> getExercise(int exercise_id) {
		
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<ExercisesData> alleExercises = new ArrayList<ExercisesData>();
		// exercise_id is an int, so concatenating it into the SQL cannot change the query's shape.
		String selectQuery = "SELECT * FROM exercises WHERE id = "+exercise_id;
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				ExercisesData exercisesData = new ExercisesData();
				exercisesData.setId(cursor.getInt(cursor.getColumnIndex("id")));
				exercisesData.setGroupId(cursor.getInt(cursor.getColumnIndex("group_id")));
				exercisesData.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
				exercisesData.setName(cursor.getString(cursor.getColumnIndex("name")));
				exercisesData.setMainMuscle(cursor.getString(cursor.getColumnIndex("main_muscle")));
				exercisesData.setOtherMuscles(cursor.getString(cursor.getColumnIndex("other_muscles")));
				exercisesData.setEquipment(cursor.getString(cursor.getColumnIndex("equipment")));
				exercisesData.setLevel(cursor.getString(cursor.getColumnIndex("level")));
				exercisesData.setType(cursor.getString(cursor.getColumnIndex("type")));
				exercisesData.setForceType(cursor.getString(cursor.getColumnIndex("force_type")));
				exercisesData.setImageGeneral(cursor.getString(cursor.getColumnIndex("img_gen")));
				exercisesData.setImage1(cursor.getString(cursor.getColumnIndex("img1")));
				exercisesData.setImage2(cursor.getString(cursor.getColumnIndex("img2")));
				exercisesData.setImage3(cursor.getString(cursor.getColumnIndex("img3")));
				exercisesData.setImage4(cursor.getString(cursor.getColumnIndex("img4")));
				exercisesData.setYoutube(cursor.getString(cursor.getColumnIndex("youtube")));
				exercisesData.setGuide(cursor.getString(cursor.getColumnIndex("guide")));
				alleExercises.add(exercisesData);
				cursor.moveToNext();
			}
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return alleExercises;
		
	}
	
	/**
	 * Returns the number of rows in exercises.
	 */
	public int countExercises() {
		
		SQLiteDatabase db = this.getReadableDatabase();
		int aantal = 0;
		// count(*) always yields exactly one row, so the result is 0 only when the table is empty.
		String selectQuery = "SELECT count(*) as aantal FROM exercises";
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				// The column is read through its alias aantal; renaming the alias in the query
				// must be mirrored here.
				aantal = cursor.getInt(cursor.getColumnIndex("aantal"));
				cursor.moveToNext();
			}
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return aantal;
		
	}
	
	/**
	 * Returns only the three image paths of one exercise, as a list of at most one element.
	 */
	public ArrayList<ExercisesData> getExerciseDetails(int exercise_id) {
		
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<ExercisesData> alleExercises = new ArrayList<ExercisesData>();
		String selectQuery = "SELECT img1, img2, img_gen FROM exercises where id = "+exercise_id+" ORDER BY name";
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				ExercisesData exercisesData = new ExercisesData();
				exercisesData.setImage1(cursor.getString(cursor.getColumnIndex("img1")));
				exercisesData.setImage2(cursor.getString(cursor.getColumnIndex("img2")));
				exercisesData.setImageGeneral(cursor.getString(cursor.getColumnIndex("img_gen")));
				alleExercises.add(exercisesData);
				cursor.moveToNext();
			}
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return alleExercises;
		
	}
	
	/**
	 * Batch-writes workout plan rows in one transaction, in the same way as bulkInsertExercises.
	 */
	public void bulkInsertWorkoutExercises(ArrayList<WorkoutExercisesData> workoutExercisesData) {
	    SQLiteDatabase db = this.getWritableDatabase();
	    // The desc column is not in this list; because INSERT OR REPLACE deletes a conflicting row
	    // before inserting, a desc written by updateExerciseInWorkout is reset to NULL when a row
	    // with the same id is inserted again.
	    String sql = "INSERT OR REPLACE INTO workout_exercises " + 
	                 "(id, workout_id, exercise_id, alt_id, day, name, img1, img2, reps, sets, rest, worktime) VALUES (?,?,?,?,?,?,?,?,?,?,?,?);";
	    SQLiteStatement statement = db.compileStatement(sql);
	    db.beginTransaction();

	    try {
	        for (int i=0; i < workoutExercisesData.size(); i++) {
	            statement.clearBindings();
	            statement.bindLong(1, workoutExercisesData.get(i).getId());
	            statement.bindLong(2, workoutExercisesData.get(i).getWorkoutId());
	            statement.bindLong(3, workoutExercisesData.get(i).getExerciseId());
	            statement.bindLong(4, workoutExercisesData.get(i).getAltId());
	            statement.bindLong(5, workoutExercisesData.get(i).getDay());
	            // name, img1 and img2 are bound with bindString without null checks, so each item
	            // must carry non-null values for them.
	            statement.bindString(6, workoutExercisesData.get(i).getName());
	            statement.bindString(7, workoutExercisesData.get(i).getImage1());
	            statement.bindString(8, workoutExercisesData.get(i).getImage2());
	            statement.bindLong(9, workoutExercisesData.get(i).getReps());
	            statement.bindLong(10, workoutExercisesData.get(i).getSets());
	            statement.bindLong(11, workoutExercisesData.get(i).getRest());
	            statement.bindLong(12, workoutExercisesData.get(i).getWorktime());
	            
	            statement.execute();
	        }
	        db.setTransactionSuccessful();
	    } finally {
	        db.endTransaction();
	        statement.close();
	    }
	}
	
	/**
	 * Batch-writes the workout catalogue in one transaction; rows with an existing id replace the
	 * old row completely.
	 */
	public void bulkInsertWorkouts(ArrayList<WorkoutsData> workoutsData) {
	    SQLiteDatabase db = this.getWritableDatabase();
	    // locked is not listed, so it becomes NULL in every row written by this method, including
	    // replaced rows.
	    String sql = "INSERT OR REPLACE INTO workouts " + 
	                 "(id, group_id, name, intro, image, level, type, length, days, active, desc, featured, timed) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?);";
	    SQLiteStatement statement = db.compileStatement(sql);
	    db.beginTransaction();

	    try {
	        for (int i=0; i < workoutsData.size(); i++) {
	            statement.clearBindings();
	            statement.bindLong(1, workoutsData.get(i).getId());
	            statement.bindLong(2, workoutsData.get(i).getGroupId());
	            statement.bindString(3, workoutsData.get(i).getName());
	            statement.bindString(4, workoutsData.get(i).getIntro());
	            statement.bindString(5, workoutsData.get(i).getImage());
	            statement.bindString(6, workoutsData.get(i).getLevel());
	            statement.bindString(7, workoutsData.get(i).getType());
	            statement.bindString(8, workoutsData.get(i).getLength());
	            statement.bindLong(9, workoutsData.get(i).getDays());
	            statement.bindLong(10, workoutsData.get(i).getActive());
	            statement.bindString(11, workoutsData.get(i).getDesc());
	            statement.bindLong(12, workoutsData.get(i).getFeatured());
	            statement.bindLong(13, workoutsData.get(i).getTimed());
	            statement.execute();
	        }
	        db.setTransactionSuccessful();
	    } finally {
	        db.endTransaction();
	        statement.close();
	    }
	}
	
	/**
	 * Lists the workouts whose id is 7, 13 or 14, sorted by name; any other workout in the table
	 * is left out.
	 */
	public ArrayList<WorkoutsData> fetchWorkouts() {
		
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<WorkoutsData> alleWorkouts = new ArrayList<WorkoutsData>();
		// The id filter is fixed in the query text, so showing a different set of workouts means
		// editing it here.
		String selectQuery = "SELECT * FROM workouts WHERE id = 7 OR id = 13 OR id = 14 ORDER BY name";
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				WorkoutsData workoutsData = new WorkoutsData();
				workoutsData.setId(cursor.getInt(cursor.getColumnIndex("id")));
				workoutsData.setName(cursor.getString(cursor.getColumnIndex("name")));
				workoutsData.setIntro(cursor.getString(cursor.getColumnIndex("intro")));
				workoutsData.setImage(cursor.getString(cursor.getColumnIndex("image")));
				workoutsData.setType(cursor.getString(cursor.getColumnIndex("type")));
				workoutsData.setLevel(cursor.getString(cursor.getColumnIndex("level")));
				workoutsData.setLength(cursor.getString(cursor.getColumnIndex("length")));
				workoutsData.setTimed(cursor.getInt(cursor.getColumnIndex("timed")));
				alleWorkouts.add(workoutsData);
				cursor.moveToNext();
			}
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return alleWorkouts;
		
	}
	
	/**
	 * Loads one workout by id, including desc and days, as a list of zero or one element.
	 */
	public ArrayList<WorkoutsData> fetchWorkout(int workout_id) {
		
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<WorkoutsData> alleWorkouts = new ArrayList<WorkoutsData>();
		String selectQuery = "SELECT * FROM workouts WHERE id = "+workout_id;
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				WorkoutsData workoutsData = new WorkoutsData();
				workoutsData.setId(cursor.getInt(cursor.getColumnIndex("id")));
				workoutsData.setName(cursor.getString(cursor.getColumnIndex("name")));
				workoutsData.setIntro(cursor.getString(cursor.getColumnIndex("intro")));
				workoutsData.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
				workoutsData.setImage(cursor.getString(cursor.getColumnIndex("image")));
				workoutsData.setLevel(cursor.getString(cursor.getColumnIndex("level")));
				workoutsData.setImage(cursor.getString(cursor.getColumnIndex("image")));
				workoutsData.setType(cursor.getString(cursor.getColumnIndex("type")));
				workoutsData.setLength(cursor.getString(cursor.getColumnIndex("length")));
				workoutsData.setDays(cursor.getInt(cursor.getColumnIndex("days")));
				alleWorkouts.add(workoutsData);
				cursor.moveToNext();
			}
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return alleWorkouts;
		
	}
	
	/**
	 * Lists confirmed sessions newest first, each with its workout's name, type and image.
	 */
	public ArrayList<SavedWorkoutsData> fetchMyWorkouts() {
		
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<SavedWorkoutsData> alleWorkouts = new ArrayList<SavedWorkoutsData>();
		// LEFT JOIN keeps a session even when its workout_id has no workouts row, leaving name,
		// type and image null; AUTOINCREMENT ids make id DESC the reverse insertion order.
		String selectQuery = "SELECT sw.id, sw.datum, sw.day, w.name, w.type, w.image " + 
				 			 "FROM saved_workouts AS sw " + 
				 			 "LEFT JOIN workouts as w ON w.id = sw.workout_id " + 
				 			 "WHERE sw.confirmed = 1 " + 
				 			 "GROUP BY sw.id " + 
				 			 "ORDER BY sw.id DESC";
		Cursor cursor = db.rawQuery(selectQuery, null);
		System.out.println("AANTAL : " + cursor.getCount());
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				SavedWorkoutsData savedWorkoutsData = new SavedWorkoutsData();
				savedWorkoutsData.setId(cursor.getInt(cursor.getColumnIndex("id")));
				savedWorkoutsData.setDay(cursor.getInt(cursor.getColumnIndex("day")));
				savedWorkoutsData.setDatum(cursor.getString(cursor.getColumnIndex("datum")));
				savedWorkoutsData.setName(cursor.getString(cursor.getColumnIndex("name")));
				savedWorkoutsData.setType(cursor.getString(cursor.getColumnIndex("type")));
				savedWorkoutsData.setImage(cursor.getString(cursor.getColumnIndex("image")));
				alleWorkouts.add(savedWorkoutsData);
				cursor.moveToNext();
			}
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return alleWorkouts;
		
	}
	
	/**
	 * Summarises the exercises logged in one session: a reps string, a total rep count and a total
	 * lifted weight per row, plus the exercise name from the catalogue.
	 */
	public ArrayList<SavedWorkoutExercisesData> getExercises(int saved_workout_id) {
		
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<SavedWorkoutExercisesData> alleExercises = new ArrayList<SavedWorkoutExercisesData>();
		// LEFT JOIN keeps logged rows whose exercise_id has no catalogue entry, with a null name.
		String selectQuery = "SELECT swe.weight, swe.timed, swe.exercise_id, swe.id, swe.set1, " + 
							 "swe.set2, swe.set3, swe.set4, swe.set5, e.name " + 
							 "FROM saved_workouts_exercises AS swe " + 
							 "LEFT JOIN exercises AS e ON e.id = swe.exercise_id " + 
							 "WHERE swe.saved_workout_id = "+saved_workout_id+" " + 
							 "GROUP BY swe.id";
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				SavedWorkoutExercisesData exercisesData = new SavedWorkoutExercisesData();
				// Total reps is the sum of the five set columns; for example sets 10, 8, 6, 0, 0
				// give 24.
				int total_reps = cursor.getInt(cursor.getColumnIndex("set1")) + cursor.getInt(cursor.getColumnIndex("set2")) + cursor.getInt(cursor.getColumnIndex("set3")) + cursor.getInt(cursor.getColumnIndex("set4")) + cursor.getInt(cursor.getColumnIndex("set5"));
				// weight is text and may use a comma as decimal mark, so the comma is swapped for
				// a dot before parsing; "12,5" with 24 reps gives 300.0. A null weight throws
				// NullPointerException and non-numeric text throws NumberFormatException, ending
				// the whole call.
				double total_weight = total_reps * Double.parseDouble(cursor.getString(cursor.getColumnIndex("weight")).replace(",", "."));
				// Each nonzero set is appended with " - " before it except set1, so 10, 8, 6, 0, 0
				// becomes "10 - 8 - 6"; when set1 is 0, the string starts with " - ".
				String reps = "";
				if(cursor.getInt(cursor.getColumnIndex("set1")) != 0) {
					reps += String.valueOf(cursor.getInt(cursor.getColumnIndex("set1")));
				} if(cursor.getInt(cursor.getColumnIndex("set2")) != 0) {
					reps += " - " + String.valueOf(cursor.getInt(cursor.getColumnIndex("set2")));
				} if(cursor.getInt(cursor.getColumnIndex("set3")) != 0) {
					reps += " - " + String.valueOf(cursor.getInt(cursor.getColumnIndex("set3")));
				} if(cursor.getInt(cursor.getColumnIndex("set4")) != 0) {
					reps += " - " + String.valueOf(cursor.getInt(cursor.getColumnIndex("set4")));	
				}  if(cursor.getInt(cursor.getColumnIndex("set5")) != 0) {
					reps += " - " + String.valueOf(cursor.getInt(cursor.getColumnIndex("set5")));
				}
				exercisesData.setReps(reps);
				exercisesData.setTotalReps(total_reps);
				// %.0f rounds to a whole number, so 312.5 becomes "313", and the raw weight text
				// is kept separately in weight.
				exercisesData.setTotalWeight(String.format("%.0f", total_weight));
				exercisesData.setWeight(cursor.getString(cursor.getColumnIndex("weight")));
				exercisesData.setTimed(cursor.getInt(cursor.getColumnIndex("timed")));
				exercisesData.setName(cursor.getString(cursor.getColumnIndex("name")));
				exercisesData.setExerciseId(cursor.getInt(cursor.getColumnIndex("exercise_id")));
				alleExercises.add(exercisesData);
				cursor.moveToNext();
			}
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return alleExercises;
		
	}
	
	/**
	 * Computes reps times weight for every logged exercise row in every session, confirmed or not.
	 */
	public ArrayList<SavedWorkoutExercisesData> getSavedStats() {
		
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<SavedWorkoutExercisesData> alleExercises = new ArrayList<SavedWorkoutExercisesData>();
		// No join and no filter: the result has one element per saved_workouts_exercises row.
		String selectQuery = "SELECT weight, id, set1, set2, set3, set4, set5 FROM saved_workouts_exercises";
		Cursor cursor = db.rawQuery(selectQuery, null);
		System.out.println("AANTAL : " + cursor.getCount());
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				SavedWorkoutExercisesData exercisesData = new SavedWorkoutExercisesData();
				int total_reps = cursor.getInt(cursor.getColumnIndex("set1")) + cursor.getInt(cursor.getColumnIndex("set2")) + cursor.getInt(cursor.getColumnIndex("set3")) + cursor.getInt(cursor.getColumnIndex("set4")) + cursor.getInt(cursor.getColumnIndex("set5"));
				double total_weight = total_reps * Double.parseDouble(cursor.getString(cursor.getColumnIndex("weight")).replace(",", "."));
				// The computed total, rounded by %.0f, is stored in the weight field rather than
				// the raw weight, so callers must read weight here as a per-row total; the same
				// parsing rules as in getExercises apply.
				exercisesData.setWeight(String.format("%.0f", total_weight));
				alleExercises.add(exercisesData);
				cursor.moveToNext();
			}
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return alleExercises;
		
	}
	
	/**
	 * Returns the weight history of one exercise in logging order, each entry carrying the raw
	 * weight text, the row id and the datum of its session.
	 */
	public ArrayList<SavedWorkoutExercisesData> getProgressExercise(int exercise_id) {
		
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<SavedWorkoutExercisesData> alleExercises = new ArrayList<SavedWorkoutExercisesData>();
		// No confirmed filter is applied, so results from open sessions are included; LEFT JOIN
		// gives a null datum if the session row is missing.
		String selectQuery = "SELECT swe.weight, swe.id, sw.datum " + 
						     "FROM saved_workouts_exercises AS swe " + 
						     "LEFT JOIN saved_workouts AS sw ON sw.id = swe.saved_workout_id " + 
						     "WHERE swe.exercise_id = "+exercise_id+" ORDER BY swe.id ASC"; 
		Cursor cursor = db.rawQuery(selectQuery, null);
		System.out.println("AANTAL : " + cursor.getCount());
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				SavedWorkoutExercisesData exercisesData = new SavedWorkoutExercisesData();
				exercisesData.setWeight(cursor.getString(cursor.getColumnIndex("weight")));
				exercisesData.setId(cursor.getInt(cursor.getColumnIndex("id")));
				exercisesData.setDatum(cursor.getString(cursor.getColumnIndex("datum")));
				alleExercises.add(exercisesData);
				cursor.moveToNext();
			}
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return alleExercises;
		
	}
	
	/**
	 * Lists the plan rows of one workout day with reps, sets, rest and worktime, plus the
	 * catalogue's img_gen and youtube.
	 */
	public ArrayList<WorkoutExercisesData> fetchWorkoutExercises(int workout_id, int day) {
		
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<WorkoutExercisesData> alleWorkoutExercises = new ArrayList<WorkoutExercisesData>();
		// name, img1 and img2 come from the plan row itself, not from exercises; only img_gen and
		// youtube are taken from the catalogue through the join.
		String selectQuery = "SELECT we.id, we.worktime, we.exercise_id, we.sets, we.rest, we.reps, we.alt_id, we.name, we.img1, we.img2, e.img_gen, e.youtube " + 
							 "FROM workout_exercises as we " + 
							 "LEFT JOIN exercises as e ON e.id = we.exercise_id " + 
							 "WHERE we.workout_id = "+workout_id+" AND we.day = "+day+"";
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				WorkoutExercisesData workoutExercisesData = new WorkoutExercisesData();
				workoutExercisesData.setId(cursor.getInt(cursor.getColumnIndex("id")));
				workoutExercisesData.setExerciseId(cursor.getInt(cursor.getColumnIndex("exercise_id")));
				workoutExercisesData.setAltId(cursor.getInt(cursor.getColumnIndex("alt_id")));
				workoutExercisesData.setReps(cursor.getInt(cursor.getColumnIndex("reps")));
				workoutExercisesData.setSets(cursor.getInt(cursor.getColumnIndex("sets")));
				workoutExercisesData.setRest(cursor.getInt(cursor.getColumnIndex("rest")));
				workoutExercisesData.setName(cursor.getString(cursor.getColumnIndex("name")));
				workoutExercisesData.setImage1(cursor.getString(cursor.getColumnIndex("img1")));
				workoutExercisesData.setImage2(cursor.getString(cursor.getColumnIndex("img2")));
				workoutExercisesData.setGeneralImage(cursor.getString(cursor.getColumnIndex("img_gen")));
				workoutExercisesData.setYoutube(cursor.getString(cursor.getColumnIndex("youtube")));
				workoutExercisesData.setWorktime(cursor.getInt(cursor.getColumnIndex("worktime")));
				alleWorkoutExercises.add(workoutExercisesData);
				cursor.moveToNext();
			}
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return alleWorkoutExercises;
		
	}
	
	/**
	 * Like fetchWorkoutExercises but also fills in the sets and weight already logged for each
	 * planned exercise in the given session, so an open session can be shown with its entered
	 * values.
	 */
	public ArrayList<WorkoutExercisesData> fetchMyWorkoutExercises(int workout_id, int day, int saved_workout_id) {
		
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<WorkoutExercisesData> alleWorkoutExercises = new ArrayList<WorkoutExercisesData>();
		// The second LEFT JOIN matches on exercise and session; if the session holds two logged
		// rows for the same exercise, that plan row appears twice in the result.
		String selectQuery = "SELECT we.id, we.exercise_id, we.sets, we.rest, we.reps, we.alt_id, we.name, we.img1, we.img2, e.img_gen, e.youtube, swe.set1, swe.set2, swe.set3, swe.set4, swe.set5, swe.weight " + 
							 "FROM workout_exercises as we " + 
							 "LEFT JOIN exercises as e ON e.id = we.exercise_id " + 
							 "LEFT JOIN saved_workouts_exercises as swe ON swe.exercise_id = we.exercise_id AND swe.saved_workout_id = "+saved_workout_id+" " + 
							 "WHERE we.workout_id = "+workout_id+" AND we.day = "+day+"";
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				WorkoutExercisesData workoutExercisesData = new WorkoutExercisesData();
				workoutExercisesData.setId(cursor.getInt(cursor.getColumnIndex("id")));
				workoutExercisesData.setExerciseId(cursor.getInt(cursor.getColumnIndex("exercise_id")));
				workoutExercisesData.setAltId(cursor.getInt(cursor.getColumnIndex("alt_id")));
				workoutExercisesData.setReps(cursor.getInt(cursor.getColumnIndex("reps")));
				workoutExercisesData.setSets(cursor.getInt(cursor.getColumnIndex("sets")));
				workoutExercisesData.setRest(cursor.getInt(cursor.getColumnIndex("rest")));
				workoutExercisesData.setName(cursor.getString(cursor.getColumnIndex("name")));
				workoutExercisesData.setImage1(cursor.getString(cursor.getColumnIndex("img1")));
				workoutExercisesData.setImage2(cursor.getString(cursor.getColumnIndex("img2")));
				workoutExercisesData.setGeneralImage(cursor.getString(cursor.getColumnIndex("img_gen")));
				workoutExercisesData.setSet1(cursor.getInt(cursor.getColumnIndex("set1")));
				workoutExercisesData.setSet2(cursor.getInt(cursor.getColumnIndex("set2")));
				workoutExercisesData.setSet3(cursor.getInt(cursor.getColumnIndex("set3")));
				workoutExercisesData.setSet4(cursor.getInt(cursor.getColumnIndex("set4")));
				workoutExercisesData.setSet5(cursor.getInt(cursor.getColumnIndex("set5")));
				// A NULL weight means nothing is stored for this exercise in this session (or a
				// stored weight is NULL); the weight from the most recent logged row for the
				// exercise in any session is used instead.
				if(cursor.getString(cursor.getColumnIndex("weight")) == null) {
					workoutExercisesData.setWeight(findWeight(cursor.getInt(cursor.getColumnIndex("exercise_id"))));
				} else {
					workoutExercisesData.setWeight(cursor.getString(cursor.getColumnIndex("weight")));
				}
				alleWorkoutExercises.add(workoutExercisesData);
				cursor.moveToNext();
			}
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return alleWorkoutExercises;
		
	}
	
	/**
	 * Returns the weight text of the most recently inserted logged row for the exercise, or null
	 * when it was never logged.
	 */
	public String findWeight(int exercise_id) {
		
		SQLiteDatabase db = this.getReadableDatabase();
		String myWeight = null;
		// ORDER BY id DESC with LIMIT 1 relies on AUTOINCREMENT ids growing with each insert, so
		// the highest id is the newest entry.
		String selectQuery = "SELECT weight FROM saved_workouts_exercises WHERE exercise_id = "+exercise_id+" ORDER BY id DESC LIMIT 1";
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				myWeight = cursor.getString(cursor.getColumnIndex("weight"));
				cursor.moveToNext();
			}
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return myWeight;
		
	}
	
	/**
	 * Returns the days value of a workout, or 1 when no workout has that id.
	 */
	public int countDays(int workout_id) {
		
		SQLiteDatabase db = this.getReadableDatabase();
		// The default of 1 is what a caller receives for an unknown workout_id.
		int days = 1;
		String selectQuery = "SELECT days FROM workouts WHERE id = "+workout_id;
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				System.out.println("AANTAL DAGEN ; "+cursor.getInt(cursor.getColumnIndex("days")));
				days = cursor.getInt(cursor.getColumnIndex("days"));
				cursor.moveToNext();
			}
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return days;
		
	}
	
	/**
	 * Inserts one plan row built by the caller; without an id in values SQLite assigns the next
	 * rowid, and the return value is the new row id or -1 on error.
	 */
	public long saveExerciseInWorkout(ContentValues values) {
	    SQLiteDatabase db = this.getWritableDatabase();
	    return db.insert("workout_exercises", null, values);
	}
	
	/**
	 * Changes only reps, sets, rest and desc of one plan row; other columns stay as they are, and
	 * an unknown id updates nothing.
	 */
	public void updateExerciseInWorkout(int workout_exercise_id, int reps, int sets, int rest, String desc) {
	    SQLiteDatabase db = this.getWritableDatabase();
	    // The id is an int, so building the WHERE clause by concatenation keeps it a plain number
	    // comparison.
	    String strFilter = "id=" + workout_exercise_id;
	    ContentValues args = new ContentValues();
	    args.put("reps", reps);
	    args.put("sets", sets);
	    args.put("rest", rest);
	    args.put("desc", desc);
	    db.update("workout_exercises", args, strFilter, null);
	}
	
	/**
	 * Adds a session row and returns its AUTOINCREMENT id, or -1 on error; callers use that id as
	 * saved_workout_id for the logged exercise rows.
	 */
	public long saveWorkout(ContentValues values) {
	    SQLiteDatabase db = this.getWritableDatabase();
	    return db.insert("saved_workouts", null, values);
	}
	
	/**
	 * Writes one logged exercise row and returns its row id, or -1 on error.
	 */
	public long insertWorkoutExercises(ContentValues values) {
	    SQLiteDatabase db = this.getWritableDatabase();
	    // replace only overwrites when values carry an id that already exists, for example one
	    // found by getLatestWorkoutExercise; without an id it simply appends a new row.
	    return db.replace("saved_workouts_exercises", null, values);
	}
	
	/**
	 * Marks a session as finished by setting confirmed to 1; from then on fetchMyWorkouts and
	 * getLastDay see it, and getLatestWorkout no longer returns it.
	 */
	public void updateSavedWorkout(int saved_workout_id) {
	    SQLiteDatabase db = this.getWritableDatabase();
	    String strFilter = "id=" + saved_workout_id;
	    ContentValues args = new ContentValues();
	    args.put("confirmed", 1);
	    db.update("saved_workouts", args, strFilter, null);
	}
	
	/**
	 * Returns the day number of the most recent confirmed session of a workout, or 0 when there is
	 * none.
	 */
	public int getLastDay(int workout_id) {
		
		SQLiteDatabase db = this.getReadableDatabase();
		int day = 0;
		// Only confirmed sessions count, and id DESC with LIMIT 1 picks the newest one.
		String selectQuery = "SELECT day FROM saved_workouts WHERE workout_id = "+workout_id+" AND confirmed = 1 ORDER BY id DESC LIMIT 1";
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				day = cursor.getInt(cursor.getColumnIndex("day"));
				cursor.moveToNext();
			}
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return day;
		
	}
	
	/**
	 * Finds the logged row id for an exercise inside a session, so a caller can pass it back to
	 * insertWorkoutExercises to overwrite that row; returns 0 when none exists.
	 */
	public int getLatestWorkoutExercise(int saved_workout_id, int exercise_id) {
		
		SQLiteDatabase db = this.getReadableDatabase();
		int workoutID = 0;
		// There is no LIMIT or ORDER BY, so if several rows match, the loop keeps the id of the
		// last row the cursor yields.
		String selectQuery = "SELECT id FROM saved_workouts_exercises WHERE saved_workout_id = "+saved_workout_id+" AND exercise_id = "+exercise_id;
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				workoutID = cursor.getInt(cursor.getColumnIndex("id"));
				cursor.moveToNext();
			}
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return workoutID;
		
	}
	
	/**
	 * Finds the open, unconfirmed session for a workout day; 0 means none, and AUTOINCREMENT ids
	 * start at 1, so 0 cannot match a real session.
	 */
	public int getLatestWorkout(int workout_id, int day) {
		
		SQLiteDatabase db = this.getReadableDatabase();
		int workoutID = 0;
		// confirmed = 0 restricts the result to sessions not yet passed through
		// updateSavedWorkout; if several match, the last row read wins.
		String selectQuery = "SELECT id FROM saved_workouts WHERE workout_id = "+workout_id+" AND day = "+day+" AND confirmed = 0";
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				workoutID = cursor.getInt(cursor.getColumnIndex("id"));
				cursor.moveToNext();
			}
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return workoutID;
		
	}

}
