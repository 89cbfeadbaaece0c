package com.valtedor.chest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;

import com.valtedor.chest.database.DatabaseHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/** Drives the app under Robolectric the way a device would: follows started activities, lets background work finish. */
public class AppDriver {

    /** Starts the stand-in server and forgets the database helper of an earlier test's app. */
    public static void reset() throws Exception {
        StandInServer.start();
        // DatabaseHelper keeps its single instance in a static field that outlives the test's
        // application. Clearing it makes the next getInstance build a helper on the new
        // application's database.
        Field instance = DatabaseHelper.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Runs the main looper until the condition holds, while background threads (AsyncTask, ImageLoader) work. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // The looper runs before each check so results posted by background threads get
            // delivered. The 20 ms sleep below gives those threads time to work, and the 30 second
            // deadline turns a hang into a failed assertion.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The activity the app asked to start next, once it has; null when it asked for none. */
    public static Intent nextStarted() {
        // Robolectric removes the intent from its queue as it returns it, so the tests see each
        // started activity only once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity of that class and starts it. */
    public static <T extends Activity> T follow(Class<T> type) {
        return following(type).get();
    }

    /** As follow, keeping the activity's controller to pause, recreate or destroy it as the system would. */
    public static <T extends Activity> ActivityController<T> following(Class<T> type) {
        // A lambda may only capture effectively final locals, so this one-element array lets it
        // hand back the intent it polled.
        Intent[] intent = new Intent[1];
        waitUntil(() -> (intent[0] = nextStarted()) != null);
        // Fails at once, naming both classes, when the app started some other activity.
        if (!intent[0].getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + intent[0].getComponent().getClassName() + ", not " + type.getName());
        }
        return Robolectric.buildActivity(type, intent[0]).setup();
    }

    /** Starts the app from its launcher activity and follows it to the workout list. */
    public static MainActivity startApp() {
        Robolectric.buildActivity(Splash.class).setup();
        return follow(MainActivity.class);
    }

    /** Waits until the list has its rows, then lays it out so they exist as views. */
    public static <T extends AbsListView> T listed(T list, int rows) {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= rows);
        return layOut(list);
    }

    /** Lays the list out tall enough for all its rows to exist as views; the screen's own layout may leave some out. */
    static <T extends AbsListView> T layOut(T list) {
        // A size of exactly 1080 by 4000 pixels is tall enough for the short lists in these tests
        // to make every row a child view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Taps the list's row at that position, as a user would. */
    public static void tap(AbsListView list, int position) {
        layOut(list);
        // Child views are counted from the first visible row, so adapter position 3 is child 3
        // when the first visible position is 0.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }
}
