package com.valtedor.chest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valtedor.chest.database.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The exercise page, its alternatives and video, and the list of all exercises. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.reset();
    }

    static String text(Exercise exercise, int id) {
        return ((TextView) exercise.findViewById(id)).getText().toString();
    }

    static Exercise shown(Exercise exercise) {
        // The name is filled in when the background load ends, so an empty name means the data has
        // not arrived yet.
        AppDriver.waitUntil(() -> !text(exercise, R.id.exercise_name).isEmpty());
        return exercise;
    }

    @Test
    public void exerciseFromAWorkoutDayShowsItsDetailsAlternativesAndVideo() {
        Workout workout = WorkoutPageTest.openWorkout(0);
        // Page 1 of the first workout lists one day's exercises, and its first row is opened.
        AppDriver.tap(AppDriver.listed((ListView) WorkoutPageTest.page(workout, 1).findViewById(R.id.lv_day), 3), 0);
        Exercise exercise = shown(AppDriver.follow(Exercise.class));

        assertEquals("Barbell Bench Press", text(exercise, R.id.exercise_name));
        assertEquals("Chest", text(exercise, R.id.main_muscle));
        assertEquals("Triceps, Shoulders", text(exercise, R.id.other_muscles));
        assertEquals("Beginner", text(exercise, R.id.level));
        assertEquals("Compound", text(exercise, R.id.type));
        assertEquals("Push", text(exercise, R.id.force_type));
        assertEquals("Barbell", text(exercise, R.id.equipment));
        assertTrue(text(exercise, R.id.guide).startsWith("Lie on the bench"));
        for (int image : new int[] { R.id.exercise_image, R.id.image1, R.id.image2 }) {
            // Each image loads in the background, so the check waits until the view has a
            // drawable.
            AppDriver.waitUntil(() -> ((ImageView) exercise.findViewById(image)).getDrawable() != null);
        }

        // the list's first row is the exercise itself, as its header; five alternatives follow
        ListView alternatives = AppDriver.listed((ListView) exercise.findViewById(R.id.lv_day), 6);
        assertEquals(6, alternatives.getAdapter().getCount());
        for (int row = 1; row < 6; row++) {
            // No alternative carries id 1, the exercise being shown, and each description starts
            // with the main muscle, Chest.
            assertNotEquals("1", ((TextView) alternatives.getChildAt(row).findViewById(R.id.tv_id)).getText().toString());
            assertTrue(((TextView) alternatives.getChildAt(row).findViewById(R.id.tv_desc)).getText().toString().startsWith("Chest, "));
        }
        String alternative = ((TextView) alternatives.getChildAt(1).findViewById(R.id.tv_name)).getText().toString();

        // The video menu item opens Youtube. Its WebView is the first child of the content view
        // and loads the embed address built from the exercise's video id.
        shadowOf(exercise).clickMenuItem(R.id.action_video);
        Youtube video = AppDriver.follow(Youtube.class);
        assertEquals("Barbell Bench Press", video.getTitle().toString());
        assertEquals("https://www.youtube.com/embed/demo-bench", shadowOf((WebView) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());
        for (int opener : new int[] { R.id.exercise_name, R.id.watch_video }) {
            // Tapping the name or the watch button also opens the video page, passing the bare
            // video id as video_url.
            exercise.findViewById(opener).performClick();
            assertEquals("demo-bench", AppDriver.nextStarted().getStringExtra("video_url"));
        }

        // Row 0 is the header, so row 1 is the first alternative, and tapping it opens the
        // exercise named there.
        AppDriver.tap(alternatives, 1);
        assertEquals(alternative, text(shown(AppDriver.follow(Exercise.class)), R.id.exercise_name));
    }

    @Test
    public void exerciseListShowsEveryExerciseAndATapOpensIt() {
        MainActivity main = AppDriver.startApp();
        // The exercises item swaps a grid into the main screen, so the test keeps looking for the
        // grid until it exists.
        shadowOf(main).clickMenuItem(R.id.action_exercises);
        AppDriver.waitUntil(() -> main.findViewById(R.id.gv_exercises) != null);

        GridView grid = AppDriver.listed((GridView) main.findViewById(R.id.gv_exercises), 8);
        assertEquals(8, grid.getAdapter().getCount());
        assertEquals("Barbell Bench Press", ((TextView) grid.getChildAt(0).findViewById(R.id.muscle_group_name)).getText().toString());
        // Grid cell 3 holds Dumbbell Flyes.
        AppDriver.tap(grid, 3);
        Exercise exercise = shown(AppDriver.follow(Exercise.class));
        assertEquals("Dumbbell Flyes", text(exercise, R.id.exercise_name));
    }

    @Test
    public void aGuideThatIsNotStoredIsFetchedFromTheServer() {
        MainActivity main = AppDriver.startApp();
        DatabaseHelper.getInstance(main).getWritableDatabase().execSQL("UPDATE exercises SET guide = NULL WHERE id = 3");

        Exercise exercise = shown(Robolectric.buildActivity(Exercise.class,
                new Intent(main, Exercise.class).putExtra("exercise_id", "3").putExtra("youtube_id", "demo-flyes")).setup().get());

        assertTrue(text(exercise, R.id.guide).startsWith("With a slight bend in the elbows"));
    }

    @Test
    public void aRecycledCellOrRowShowsNoPictureForAnExerciseWithoutOne() {
        MainActivity main = AppDriver.startApp();
        // Exercises 2 and 3 lose all three pictures. A view reused for one of them then has to
        // drop the picture left over from an earlier exercise.
        DatabaseHelper.getInstance(main).getWritableDatabase().execSQL("UPDATE exercises SET img_gen = NULL, img1 = NULL, img2 = NULL WHERE id IN (2, 3)");

        shadowOf(main).clickMenuItem(R.id.action_exercises);
        AppDriver.waitUntil(() -> main.findViewById(R.id.gv_exercises) != null);
        GridView grid = AppDriver.listed((GridView) main.findViewById(R.id.gv_exercises), 8);
        View cell = grid.getChildAt(0);
        ImageView picture = (ImageView) cell.findViewById(R.id.exercise_image);
        AppDriver.waitUntil(() -> picture.getDrawable() != null);
        // the grid hands the first cell over to Dumbbell Flyes
        grid.getAdapter().getView(3, cell, grid);
        // The cell showed Barbell Bench Press's picture before, and after reuse it must show none.
        AppDriver.waitUntil(() -> picture.getDrawable() == null);

        Exercise exercise = shown(Robolectric.buildActivity(Exercise.class,
                new Intent(main, Exercise.class).putExtra("exercise_id", "1").putExtra("youtube_id", "demo-bench")).setup().get());
        ListView list = AppDriver.listed((ListView) exercise.findViewById(R.id.lv_day), 6);
        int withPictures = -1, without = -1;
        // Because of the header row, alternative number position is child position + 1. The loop
        // records the last alternative with pictures and the last one without.
        for (int position = 0; position < 5; position++) {
            String id = ((TextView) list.getChildAt(position + 1).findViewById(R.id.tv_id)).getText().toString();
            if (id.equals("2") || id.equals("3")) {
                without = position;
            } else {
                withPictures = position;
            }
        }
        View row = list.getChildAt(withPictures + 1);
        ImageView icon = (ImageView) row.findViewById(R.id.iv_icon), icon2 = (ImageView) row.findViewById(R.id.iv_icon2);
        AppDriver.waitUntil(() -> icon.getDrawable() != null && icon2.getDrawable() != null);
        // The wrapped adapter counts positions without the header, so without is passed as it is,
        // even though that row's view sits at child without + 1.
        Adapter alternatives = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        alternatives.getView(without, row, list);
        // Both icons must be cleared, not kept from the alternative that had pictures.
        AppDriver.waitUntil(() -> icon.getDrawable() == null && icon2.getDrawable() == null);
    }
}
