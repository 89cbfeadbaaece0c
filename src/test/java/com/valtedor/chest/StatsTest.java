/*
 * Tests the stats screen and the exercise graph. Sessions are either logged through DoWorkout and
 * saved, or inserted straight into the database. The tests then read the stats view in
 * MainActivity and the ExerciseGraph activity. The graph's x-axis labels sit in a private
 * GraphView field, so the tests read them by reflection.
 */
package com.valtedor.chest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView;
import com.valtedor.chest.database.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** Saved workouts, the total weight lifted and an exercise's progress graph. */
@RunWith(RobolectricTestRunner.class)
public class StatsTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.reset();
    }

    /** Logs one set of incline push-ups with that weight in Push-up Basics and saves the session. */
    static void logSession(Workout workout, String weight) {
        // Page 0 of the workout has the button that opens DoWorkout. Row 0 is Incline Push-up,
        // which gets 12 reps at the given weight.
        WorkoutPageTest.page(workout, 0).findViewById(R.id.do_workout).performClick();
        DoWorkout doWorkout = AppDriver.follow(DoWorkout.class);
        View inclinePushup = DoWorkoutTest.row(doWorkout, 0);
        DoWorkoutTest.type(inclinePushup, R.id.set1, "12");
        DoWorkoutTest.type(inclinePushup, R.id.weight, weight);
        DoWorkoutTest.save(doWorkout);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void twoLoggedSessionsShowInTheStatsAndTheExercisesGraph() throws Exception {
        Workout workout = WorkoutPageTest.openWorkout(2);
        logSession(workout, "10");
        // The first save asked for MainActivity. Consuming that intent here lets the second
        // session's follow find DoWorkout instead of failing the class check.
        AppDriver.nextStarted();
        logSession(workout, "12,5");
        MainActivity main = AppDriver.follow(MainActivity.class);

        AppDriver.waitUntil(() -> main.findViewById(R.id.workout_stats) != null);
        main.findViewById(R.id.workout_stats).performClick();
        // The total is filled in only once the stats have loaded, so waiting for non-empty text
        // avoids reading it too early.
        AppDriver.waitUntil(() -> main.findViewById(R.id.total_weight) != null && !text(main.findViewById(R.id.content_frame), R.id.total_weight).isEmpty());
        // 12 reps at 10 kg plus 12 reps at 12.5 kg give 120 + 150 = 270.
        assertEquals("Total weight lifted: 270 kg", text(main.findViewById(R.id.content_frame), R.id.total_weight));
        ListView sessions = AppDriver.listed((ListView) main.findViewById(R.id.lv_sessions), 2);
        assertEquals(2, sessions.getAdapter().getCount());
        // Both sessions are of the same workout and day, and row 0 is the one tapped below.
        assertEquals("Push-up Basics", text(sessions.getChildAt(0), R.id.tv_name));
        assertEquals("Day 1", text(sessions.getChildAt(0), R.id.tv_desc));

        AppDriver.tap(sessions, 0);
        ListView exercises = AppDriver.listed((ListView) main.findViewById(R.id.lv_session_exercises), 1);
        assertEquals(1, exercises.getAdapter().getCount());
        assertEquals("Incline Push-up", text(exercises.getChildAt(0), R.id.tv_name));
        assertEquals("12", text(exercises.getChildAt(0), R.id.tv_reps));
        // Row 0 holds the second session: its weight 12,5 is shown with kg appended.
        assertEquals("12,5kg", text(exercises.getChildAt(0), R.id.tv_weight));

        AppDriver.tap(exercises, 0);
        ExerciseGraph graph = AppDriver.follow(ExerciseGraph.class);
        assertEquals("Incline Push-up", graph.getTitle().toString());
        // The graph holds every logged row of the exercise in the order saved, 10 before 12,5.
        assertEquals(2, graph.alleExercises.size());
        assertEquals("10", graph.alleExercises.get(0).getWeight());
        assertEquals("12,5", graph.alleExercises.get(1).getWeight());
        GraphView drawn = (GraphView) ((LinearLayout) graph.findViewById(R.id.ll_graph)).getChildAt(0);
        Field labels = GraphView.class.getDeclaredField("horizontalLabels");
        labels.setAccessible(true);
        String[] dates = (String[]) labels.get(drawn);
        assertEquals(2, dates.length);
        // Each label is two two-digit numbers joined by " - ".
        assertTrue(dates[0].matches("\\d\\d - \\d\\d"));
        // only_one stays hidden when there are two or more points.
        assertEquals(View.GONE, graph.findViewById(R.id.only_one).getVisibility());
    }

    @Test
    public void anExerciseLoggedOnceSaysSoAndTheBackButtonClosesTheGraph() {
        DatabaseHelper db = DatabaseHelper.getInstance(AppDriver.startApp());
        ContentValues row = new ContentValues();
        row.put("saved_workout_id", 1);
        row.put("exercise_id", 4);
        row.put("weight", "0");
        db.insertWorkoutExercises(row);

        ExerciseGraph graph = Robolectric.buildActivity(ExerciseGraph.class, new Intent().putExtra("exercise_id", "4").putExtra("exercise_name", "Push-up")).setup().get();

        // A single logged row for exercise 4 is too few for a graph, so only_one shows and no
        // GraphView is added.
        assertEquals(View.VISIBLE, graph.findViewById(R.id.only_one).getVisibility());
        assertEquals(0, ((LinearLayout) graph.findViewById(R.id.ll_graph)).getChildCount());
        // The back button finishes the activity.
        graph.findViewById(R.id.back_button).performClick();
        assertTrue(graph.isFinishing());
    }

    @Test
    public void aSessionDatedInAnotherLanguageIsGraphedWithItsDateAsSaved() throws Exception {
        DatabaseHelper db = DatabaseHelper.getInstance(AppDriver.startApp());
        ContentValues session = new ContentValues();
        session.put("workout_id", 14);
        session.put("datum", "maandag 14 december");
        session.put("day", 1);
        session.put("confirmed", 1);
        // The date is stored as free text, here in another language. saveWorkout returns the new
        // row id, which the exercise rows point to.
        long id = db.saveWorkout(session);
        for (String weight : new String[] { "10", "12" }) {
            ContentValues row = new ContentValues();
            row.put("saved_workout_id", id);
            row.put("exercise_id", 4);
            row.put("weight", weight);
            db.insertWorkoutExercises(row);
        }

        ExerciseGraph graph = Robolectric.buildActivity(ExerciseGraph.class, new Intent().putExtra("exercise_id", "4").putExtra("exercise_name", "Push-up")).setup().get();

        GraphView drawn = (GraphView) ((LinearLayout) graph.findViewById(R.id.ll_graph)).getChildAt(0);
        Field labels = GraphView.class.getDeclaredField("horizontalLabels");
        labels.setAccessible(true);
        // The label shows the stored date text as saved, not reformatted.
        assertEquals("maandag 14 december", ((String[]) labels.get(drawn))[1]);
    }
}
