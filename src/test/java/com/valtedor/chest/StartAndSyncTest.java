package com.valtedor.chest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import android.widget.TextView;

import com.valtedor.chest.database.DatabaseHelper;
import com.valtedor.chest.parser.SyncParser;
import com.valtedor.chest.pojo.SyncData;
import com.valtedor.chest.pojo.WorkoutExercisesData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;

/** Start, catalog sync and the workout list. */
@RunWith(RobolectricTestRunner.class)
public class StartAndSyncTest {
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        AppDriver.reset();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
    }

    static int today() {
        Calendar calendar = Calendar.getInstance();
        // Gives the year times 1000 plus the day of the year, so day 45 of year Y gives Y × 1000 +
        // 45. The value changes once per day.
        return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
    }

    @Test
    public void startSyncsTheCatalogAndListsTheWorkouts() {
        MainActivity main = AppDriver.startApp();

        DatabaseHelper db = DatabaseHelper.getInstance(main);
        assertEquals(8, db.countExercises());
        assertEquals(2, db.countDays(7));
        assertEquals(3, db.fetchWorkoutExercises(13, 1).size());
        assertEquals(1765100000, prefs.getInt("timestamp", 0));
        assertEquals(today(), prefs.getInt("sync_day", 0));
        // With no language chosen before, the start stores language 1 with code en.
        assertEquals(1, prefs.getInt("language", 0));
        assertEquals("en", prefs.getString("lang_code", ""));

        ListView list = AppDriver.listed((ListView) main.findViewById(R.id.lv_group_exercises), 3);
        assertEquals(3, list.getChildCount());
        assertEquals("Chest Builder", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("13", ((TextView) list.getChildAt(1).findViewById(R.id.tv_id)).getText().toString());
        assertEquals("14", ((TextView) list.getChildAt(2).findViewById(R.id.tv_id)).getText().toString());

        // Row 1 is workout 13, and its id, name and timed flag are passed as string extras.
        AppDriver.tap(list, 1);
        Intent workout = AppDriver.nextStarted();
        assertEquals(Workout.class.getName(), workout.getComponent().getClassName());
        assertEquals("13", workout.getStringExtra("workout_id"));
        assertEquals("Chest Circuit", workout.getStringExtra("workout_name"));
        assertEquals("1", workout.getStringExtra("is_timed"));
    }

    @Test
    public void alreadySyncedTodayGoesStraightToTheListWithoutARequest() {
        // A sync day equal to today makes the start skip the request, and the stored timestamp is
        // 5.
        prefs.edit().putInt("language", 1).putString("lang_code", "en").putInt("timestamp", 5)
                .putInt("sync_day", today()).commit();

        MainActivity main = AppDriver.startApp();

        // a sync would have stored every row changed after 5
        assertEquals(0, DatabaseHelper.getInstance(main).countExercises());
        assertEquals(5, prefs.getInt("timestamp", 0));
        // follow already consumed MainActivity's intent, so null shows that no other activity was
        // requested.
        assertNull(AppDriver.nextStarted());
    }

    @Test
    public void syncParserKeepsTheElementsBeforeOneMissingAnArray() {
        String complete = "{\"timestamp\":9,\"groups\":[],\"top_exercises\":[],\"workout_groups\":[],\"exercises\":[],"
                + "\"workouts\":[{\"id\":7,\"name\":\"A\"}],\"workout_exercises\":[],\"text\":[]}";
        String withoutText = "{\"timestamp\":10,\"groups\":[],\"top_exercises\":[],\"workout_groups\":[],\"exercises\":[],"
                + "\"workouts\":[],\"workout_exercises\":[]}";

        // The array has three elements, and the second one lacks text.
        ArrayList<SyncData> parsed = new SyncParser().getData("[" + complete + "," + withoutText + "," + complete + "]");

        // Only the elements before the one missing an array are kept. The third element is dropped
        // even though it is complete.
        assertEquals(1, parsed.size());
        assertEquals(9, parsed.get(0).getTimestamp());
        assertEquals("A", parsed.get(0).getWorkouts().get(0).getName());
        // An empty exercises array comes back as null here, not as an empty list.
        assertNull(parsed.get(0).getExercises());
    }

    @Test
    public void aWorkoutsExerciseIsUpdatedAndAnUpgradeRebuildsEveryTable() {
        DatabaseHelper db = DatabaseHelper.getInstance(AppDriver.startApp());
        SQLiteDatabase sql = db.getWritableDatabase();

        // Row 1 of workout 7, day 1, gets 10 reps, 4 sets and 60 rest. The note is not read back.
        db.updateExerciseInWorkout(1, 10, 4, 60, "Slow on the way down");
        WorkoutExercisesData updated = db.fetchWorkoutExercises(7, 1).get(0);
        assertEquals(1, updated.getId());
        assertEquals(10, updated.getReps());
        assertEquals(4, updated.getSets());
        assertEquals(60, updated.getRest());

        // onUpgrade is called directly, and every table it rebuilds comes back empty.
        db.onUpgrade(sql, 1, 2);
        assertEquals(0, db.countExercises());
        assertTrue(db.fetchWorkouts().isEmpty());
        assertTrue(db.fetchWorkoutExercises(7, 1).isEmpty());
        assertTrue(db.fetchMyWorkouts().isEmpty());
    }
}
