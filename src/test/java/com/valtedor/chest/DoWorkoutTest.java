/*
 * Tests the logging screen DoWorkout, reached either from a workout page or by writing the
 * preferences it reads. The tests type into the rows of its exercise list, then check what the
 * database holds, which day is chosen and how the rest countdown behaves. The row helper goes
 * through AppDriver.listed, so a row is laid out before it is read. save goes through the save
 * menu item and its confirm dialog.
 */
package com.valtedor.chest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valtedor.chest.database.DatabaseHelper;
import com.valtedor.chest.pojo.SavedWorkoutExercisesData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

/** Logging sets and weights of a workout's day. */
@RunWith(RobolectricTestRunner.class)
public class DoWorkoutTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.reset();
    }

    static View row(DoWorkout doWorkout, int position) {
        // Waits for position + 1 rows in the adapter, so position 2 needs three rows.
        return AppDriver.listed((ListView) doWorkout.findViewById(R.id.lv_do), position + 1).getChildAt(position);
    }

    static void type(View row, int field, String text) {
        ((EditText) row.findViewById(field)).setText(text);
    }

    static String shown(View row, int field) {
        return ((TextView) row.findViewById(field)).getText().toString();
    }

    static String day(DoWorkout doWorkout) {
        return ((TextView) doWorkout.findViewById(R.id.workout_day)).getText().toString();
    }

    /** DoWorkout on workout 7 of a synced catalog, as its page would open it. */
    static DoWorkout openDirectly(MainActivity main) {
        return openingDirectly(main).get();
    }

    /** As openDirectly, keeping the activity's controller. */
    static ActivityController<DoWorkout> openingDirectly(MainActivity main) {
        // commit writes synchronously, so DoWorkout sees workout 7, its name and the untimed flag
        // when setup creates it.
        main.getSharedPreferences("myPreferences", Context.MODE_PRIVATE).edit()
                .putInt("workout_id", 7).putString("workout_name", "Chest Builder").putInt("is_timed", 0).commit();
        return Robolectric.buildActivity(DoWorkout.class).setup();
    }

    static void save(DoWorkout doWorkout) {
        shadowOf(doWorkout).clickMenuItem(R.id.savemyworkout);
        // The save item asks for confirmation. Pressing the positive button and then idling the
        // looper lets the save and the start of MainActivity happen before the caller checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typedSetsAndWeightAreStoredShownAgainAndSaved() {
        Workout workout = WorkoutPageTest.openWorkout(0);
        WorkoutPageTest.page(workout, 0).findViewById(R.id.do_workout).performClick();
        DoWorkout doWorkout = AppDriver.follow(DoWorkout.class);
        assertEquals("Day 1", day(doWorkout));

        View bench = row(doWorkout, 0);
        assertEquals("Barbell Bench Press", shown(bench, R.id.tv_name));
        // Set 4 visible and set 5 gone means the bench press row offers four set fields.
        assertEquals(View.VISIBLE, bench.findViewById(R.id.set4).getVisibility());
        assertEquals(View.GONE, bench.findViewById(R.id.set5).getVisibility());
        assertEquals("kg", shown(bench, R.id.kg));
        type(bench, R.id.set1, "8");
        type(bench, R.id.set2, "6");
        type(bench, R.id.weight, "62,5");

        // Typing a set opens the rest countdown. Idling the main looper moves Robolectric's clock
        // forward, so the countdown reads 80 after 10 seconds and has closed after 81 more.
        assertEquals(View.VISIBLE, doWorkout.findViewById(R.id.ll_counter).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("80", ((TextView) doWorkout.findViewById(R.id.tijd)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(81));
        assertEquals(View.GONE, doWorkout.findViewById(R.id.ll_counter).getVisibility());

        // A second DoWorkout built on the same preferences shows what the first one stored,
        // exactly as typed, the comma in 62,5 included.
        DoWorkout reopened = Robolectric.buildActivity(DoWorkout.class).setup().get();
        View again = row(reopened, 0);
        assertEquals("8", shown(again, R.id.set1));
        assertEquals("6", shown(again, R.id.set2));
        assertEquals("62,5", shown(again, R.id.weight));

        save(reopened);
        // Saving asks the app to start MainActivity.
        assertEquals(MainActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        DatabaseHelper db = DatabaseHelper.getInstance(reopened);
        assertEquals(1, db.fetchMyWorkouts().size());
        ArrayList<SavedWorkoutExercisesData> logged = db.getExercises(db.fetchMyWorkouts().get(0).getId());
        assertEquals(1, logged.size());
        assertEquals("8 - 6", logged.get(0).getReps());
        // The total matches the reps times the weight, with the comma read as a decimal point: (8
        // + 6) × 62.5 = 875.
        assertEquals("875", logged.get(0).getTotalWeight());
    }

    @Test
    public void theDayAfterTheLastSavedOneIsChosenWrappingAndTheDialogSwitchesIt() {
        MainActivity main = AppDriver.startApp();
        DatabaseHelper db = DatabaseHelper.getInstance(main);
        // With no saved session, the first day is chosen.
        assertEquals("Day 1", day(openDirectly(main)));

        ContentValues done = new ContentValues();
        done.put("workout_id", 7);
        done.put("day", 1);
        done.put("confirmed", 1);
        db.saveWorkout(done);
        // Workout 7 has two days. After day 1 is saved, day 2 comes next, and after day 2 the
        // choice wraps back to day 1.
        assertEquals("Day 2", day(openDirectly(main)));

        done.put("day", 2);
        db.saveWorkout(done);
        DoWorkout doWorkout = openDirectly(main);
        assertEquals("Day 1", day(doWorkout));
        assertEquals("Barbell Bench Press", shown(row(doWorkout, 0), R.id.tv_name));

        doWorkout.findViewById(R.id.workout_day).performClick();
        // The day dialog shows one cell per day. Tapping cell 1 picks day 2, loads that day's
        // exercises and sets the static DoWorkout.dag.
        GridView days = AppDriver.listed((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_days), 2);
        AppDriver.tap(days, 1);
        assertEquals("Day 2", day(doWorkout));
        assertEquals("Push-up", shown(row(doWorkout, 0), R.id.tv_name));
        assertEquals(2, DoWorkout.dag);
    }

    @Test
    public void aSecondEditReplacesTheSessionsRowInsteadOfAddingOne() {
        DoWorkout doWorkout = openDirectly(AppDriver.startApp());
        View flyes = row(doWorkout, 2);
        type(flyes, R.id.set1, "12");
        // Both edits belong to the same session, so the second one replaces the stored reps
        // instead of adding a row. No weight was typed, so "0" is stored.
        type(flyes, R.id.set1, "10");

        ArrayList<SavedWorkoutExercisesData> logged = DatabaseHelper.getInstance(doWorkout).getExercises(DoWorkout.saved_workout_id);
        assertEquals(1, logged.size());
        assertEquals("10", logged.get(0).getReps());
        assertEquals("0", logged.get(0).getWeight());
    }

    @Test
    public void aCountdownGoesOnAfterARotationAndStaysClosedOnceClosed() {
        ActivityController<DoWorkout> controller = openingDirectly(AppDriver.startApp());
        type(row(controller.get(), 0), R.id.set1, "8");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        // recreate rebuilds the activity the way a rotation would, and the running countdown has
        // to survive it.
        DoWorkout rotated = controller.recreate().get();
        assertEquals(View.VISIBLE, rotated.findViewById(R.id.ll_counter).getVisibility());
        rotated.findViewById(R.id.close_counter).performClick();

        DoWorkout again = controller.recreate().get();
        assertEquals(View.GONE, again.findViewById(R.id.ll_counter).getVisibility());
        // Once the counter was closed, 100 seconds pass without any vibration being requested.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        assertEquals(0, shadowOf(DoWorkout.vibe).getMilliseconds());
    }
}
