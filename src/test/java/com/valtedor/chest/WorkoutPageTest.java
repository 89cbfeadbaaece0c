/*
 * Checks a workout's detail screen, reached from the main list. openWorkout taps a row of the main
 * screen's group list and follows into Workout. page moves the ViewPager and waits until that
 * page's fragment has a view. The tests read the title, tabs, day lists and the intents that
 * buttons and rows start; TimedWorkoutTest reuses both helpers.
 */
package com.valtedor.chest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A workout's page with its info tab and a tab per day. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutPageTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.reset();
    }

    static Workout openWorkout(int row) {
        MainActivity main = AppDriver.startApp();
        // In these tests, row 0 opens Chest Builder and row 1 opens a timed one-day workout.
        AppDriver.tap(AppDriver.listed((ListView) main.findViewById(R.id.lv_group_exercises), 3), row);
        return AppDriver.follow(Workout.class);
    }

    static View page(Workout workout, int position) {
        ((ViewPager) workout.findViewById(R.id.pager)).setCurrentItem(position);
        // A one-element array lets the waiting lambda keep the fragment it found, since a lambda
        // can't assign a local variable.
        Fragment[] page = new Fragment[1];
        // FragmentPagerAdapter tags each page's fragment "android:switcher:" plus the pager id and
        // position, so this finds the page without asking the adapter. The view check is needed
        // because a fragment can exist before its view is made.
        AppDriver.waitUntil(() -> (page[0] = workout.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position)) != null && page[0].getView() != null);
        return page[0].getView();
    }

    @Test
    public void workoutPageShowsItsInfoAndOneTabPerDayWhoseExercisesOpen() {
        Workout workout = openWorkout(0);

        // An info tab plus one tab per day, so tab 2 is "Day 2".
        assertEquals("Chest Builder", workout.getTitle().toString());
        assertEquals(3, workout.getSupportActionBar().getTabCount());
        assertEquals("Day 2", workout.getSupportActionBar().getTabAt(2).getText().toString());
        View info = page(workout, 0);
        assertEquals("Chest Builder", ((TextView) info.findViewById(R.id.exercise_name)).getText().toString());
        AppDriver.waitUntil(() -> ((TextView) info.findViewById(R.id.workout_text)).getText().toString().startsWith("Day 1 is heavy pressing"));
        AppDriver.waitUntil(() -> ((ImageView) info.findViewById(R.id.exercise_image)).getDrawable() != null);

        ListView day2 = AppDriver.listed((ListView) page(workout, 2).findViewById(R.id.lv_day), 3);
        // Moving the pager to page 2 also selects tab 2, so the tabs and pages stay in step.
        assertEquals(2, workout.getSupportActionBar().getSelectedNavigationIndex());
        assertEquals("Push-up", ((TextView) day2.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("3 sets of 15 reps", ((TextView) day2.getChildAt(0).findViewById(R.id.tv_desc)).getText().toString());
        AppDriver.tap(day2, 2);
        Intent exercise = AppDriver.nextStarted();
        assertEquals(Exercise.class.getName(), exercise.getComponent().getClassName());
        assertEquals("7", exercise.getStringExtra("exercise_id"));
        assertEquals("demo-dip", exercise.getStringExtra("youtube_id"));

        // For this workout the info page's start button opens DoWorkout; the timed workout in the
        // next test gets DoTimedWorkout instead.
        page(workout, 0).findViewById(R.id.do_workout).performClick();
        assertEquals(DoWorkout.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aTimedOneDayWorkoutHasTwoPagesAndIsDoneAsATimedWorkout() {
        Workout workout = openWorkout(1);

        assertEquals(2, ((ViewPager) workout.findViewById(R.id.pager)).getAdapter().getCount());
        ListView day1 = AppDriver.listed((ListView) page(workout, 1).findViewById(R.id.lv_day), 3);
        // The third row of the timed day shows its length, the same 45 s that TimedWorkoutTest
        // finds logged for the third exercise.
        assertTrue(((TextView) day1.getChildAt(2).findViewById(R.id.tv_desc)).getText().toString().equals("45 seconds"));

        page(workout, 0).findViewById(R.id.do_workout).performClick();
        assertEquals(DoTimedWorkout.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }
}
