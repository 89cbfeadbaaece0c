/*
 * Runs the timed workout screen on Robolectric's paused main looper. startCircuit opens it from a
 * workout's info page. Each test then moves the clock with advance and checks the views, the
 * fields current_time and current_exercise, the speech shadow and the database. The advance sums
 * follow the schedule these tests expect: about 14 s of lead-in, then each exercise's own length.
 * Changing those timings means working every sum out again.
 */
package com.valtedor.chest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import com.valtedor.chest.database.DatabaseHelper;
import com.valtedor.chest.pojo.SavedWorkoutExercisesData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A timed workout with its countdowns and spoken cues. */
@RunWith(RobolectricTestRunner.class)
public class TimedWorkoutTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.reset();
    }

    /** Opens the timed workout from the start; the speech engine reports it is ready, as a device's would. */
    static ActivityController<DoTimedWorkout> startCircuit(Workout workout) {
        WorkoutPageTest.page(workout, 0).findViewById(R.id.do_workout).performClick();
        ActivityController<DoTimedWorkout> controller = AppDriver.following(DoTimedWorkout.class);
        DoTimedWorkout timed = controller.get();
        timed.onInit(TextToSpeech.SUCCESS);
        // Waiting for the exercise name means each caller's advance sums count from a screen that
        // already shows the first exercise.
        AppDriver.waitUntil(() -> !text(timed, R.id.exercise_name).isEmpty());
        return controller;
    }

    static String text(DoTimedWorkout timed, int id) {
        // An id whose view is not a TextView throws ClassCastException here.
        return ((TextView) timed.findViewById(id)).getText().toString();
    }

    static List<String> spoken(DoTimedWorkout timed) {
        // All utterances in order, for cues that later speech has already pushed out of
        // getLastSpokenText.
        return shadowOf(timed.tts).getSpokenTextList();
    }

    static void advance(double seconds) {
        // Runs every looper task due within that span and moves the clock by it. The cast drops
        // anything under a millisecond. advance(0) runs only what is already due, such as the work
        // a dialog click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    @Test
    public void theExercisesRunInTurnWithSpokenCuesAndTheSessionIsSaved() {
        DoTimedWorkout timed = startCircuit(WorkoutPageTest.openWorkout(1)).get();
        assertEquals("Push-up", text(timed, R.id.exercise_name));
        assertEquals("0 of 3 completed", text(timed, R.id.ll_foot));

        advance(7);
        assertEquals("Next exercise: Push-up", shadowOf(timed.tts).getLastSpokenText());
        advance(7.1);
        assertEquals(View.VISIBLE, timed.pw_spinner.getVisibility());
        advance(10);
        // At 24.1 s the test is 10.1 s into a 30 s exercise; current_time is in milliseconds, and
        // its whole seconds must be 19.
        assertEquals(19, timed.current_time / 1000);
        advance(20);
        // At 44.1 s the first exercise is over. Its cues are looked for in the whole list because
        // the last spoken line has already moved on.
        assertTrue(spoken(timed).contains("15 seconds left"));
        assertTrue(spoken(timed).contains("Exercise completed"));
        assertEquals("Incline Push-up", text(timed, R.id.exercise_name));
        assertEquals("1 of 3 completed", text(timed, R.id.ll_foot));

        // 106 s, read as 15 s before each remaining exercise, 30 s and 45 s for them, and 1 s
        // spare, reaches the end of the workout.
        advance(15 + 30 + 15 + 45 + 1);
        assertEquals("Workout completed. Well done!", shadowOf(timed.tts).getLastSpokenText());
        assertEquals("3 of 3 completed", text(timed, R.id.ll_foot));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        advance(0);
        assertEquals(MainActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());

        // One session is saved with three exercises, each logged with its length in seconds.
        DatabaseHelper db = DatabaseHelper.getInstance(timed);
        assertEquals(1, db.fetchMyWorkouts().size());
        ArrayList<SavedWorkoutExercisesData> logged = db.getExercises(db.fetchMyWorkouts().get(0).getId());
        assertEquals(3, logged.size());
        assertEquals(30, logged.get(0).getTimed());
        assertEquals(45, logged.get(2).getTimed());
    }

    @Test
    public void pauseHoldsTheTimeLeftAndPlayResumesIt() {
        DoTimedWorkout timed = startCircuit(WorkoutPageTest.openWorkout(1)).get();
        // About 19.9 s of the 30 s remain; the bounds allow for where a tick lands.
        advance(14.1 + 10);
        timed.findViewById(R.id.pause_btn).performClick();
        long left = timed.current_time;
        assertTrue(left > 19000 && left < 20500);

        advance(60);
        assertEquals(left, timed.current_time);
        assertEquals("Push-up", text(timed, R.id.exercise_name));
        assertEquals(View.VISIBLE, timed.findViewById(R.id.play_btn).getVisibility());

        timed.findViewById(R.id.play_btn).performClick();
        // Once resumed, it stays on the exercise until just under left and moves on within 1.5 s
        // after. For example, left 19900 gives 18.9 s, then 20.4 s.
        advance(left / 1000.0 - 1);
        assertEquals("Push-up", text(timed, R.id.exercise_name));
        advance(1.5);
        assertEquals("Incline Push-up", text(timed, R.id.exercise_name));
    }

    @Test
    public void anExerciseOfOverSixMinutesCountsDownAsItGoes() {
        Workout workout = WorkoutPageTest.openWorkout(1);
        // Every exercise of workout 13 becomes 400 s long; the test takes that to be the workout
        // that row 1 opens.
        DatabaseHelper.getInstance(workout).getWritableDatabase().execSQL("UPDATE workout_exercises SET worktime = 400 WHERE workout_id = 13");
        DoTimedWorkout timed = startCircuit(workout).get();

        // 20.1 s into the 400 s exercise, 380 whole seconds must remain.
        advance(14.1 + 20);
        assertEquals(380, timed.current_time / 1000);
    }

    @Test
    public void aPauseKeepsTheSpeechAndLeavingTheScreenStopsItsCountdowns() {
        ActivityController<DoTimedWorkout> controller = startCircuit(WorkoutPageTest.openWorkout(1));
        DoTimedWorkout timed = controller.get();
        controller.pause().resume();
        assertFalse(shadowOf(timed.tts).isShutdown());

        // saved from the menu during the first exercise: MainActivity comes back and this screen is destroyed
        advance(14.1 + 10);
        shadowOf(timed).clickMenuItem(R.id.savemyworkout);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        advance(0);
        assertEquals(MainActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        // Destroying the activity must stop its countdown, so current_time has to stay put for the
        // next minute.
        controller.pause().stop().destroy();
        long left = timed.current_time;
        advance(60);
        assertEquals(left, timed.current_time);

        // back during the next start's lead-in
        DoTimedWorkout again = startCircuit(WorkoutPageTest.openWorkout(1)).get();
        advance(3);
        again.onBackPressed();
        left = again.current_time;
        advance(30);
        // 30 s would carry the run past the lead-in, so an unchanged time and current_exercise
        // show that back stopped it.
        assertEquals(left, again.current_time);
        assertEquals(1, again.current_exercise);
    }
}
