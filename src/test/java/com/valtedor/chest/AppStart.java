package com.valtedor.chest;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (not a test): `mvn test -Dtest=AppStart`. Starts the stand-in server, starts Splash,
 * lets the catalog sync, follows the app to MainActivity and prints the workout list it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppDriver.reset();
        MainActivity main = AppDriver.startApp();
        // Waiting for one row is enough, because listed lays the list out tall, so every row
        // exists as a child and gets printed.
        ListView list = AppDriver.listed((ListView) main.findViewById(R.id.lv_group_exercises), 1);
        System.out.println("== " + main.getString(R.string.app_name) + ": workouts");
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  " + ((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText()
                    + " - " + ((TextView) list.getChildAt(i).findViewById(R.id.tv_desc)).getText()
                    + " (" + ((TextView) list.getChildAt(i).findViewById(R.id.tv_level)).getText()
                    + ", " + ((TextView) list.getChildAt(i).findViewById(R.id.tv_length)).getText() + ")");
        }
    }
}
