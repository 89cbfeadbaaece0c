/*
 * Tests the language and weight-unit choices in MainActivity's menu. Choosing a language restarts
 * the app through Splash and syncs the catalog again in that language. Choosing a unit changes the
 * label on weights in the logging and stats screens. The second test checks that the adapters mark
 * the chosen row with the selected radio icon.
 */
package com.valtedor.chest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valtedor.chest.adapter.LanguageAdapter;
import com.valtedor.chest.adapter.WeightUnitAdapter;
import com.valtedor.chest.database.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The language and weight unit settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        AppDriver.reset();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
    }

    static void choose(MainActivity main, int menuItem, int row) {
        shadowOf(main).clickMenuItem(menuItem);
        // Clicks the list row at that position in the dialog, the same as choosing it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(row);
    }

    @Test
    public void choosingDutchSyncsTheCatalogInDutchAndLbsIsShownBesideWeights() {
        MainActivity main = AppDriver.startApp();

        choose(main, R.id.action_language, 1);
        // Row 1 of the language list stores language 2 with code nl. Positions count from 0, while
        // the stored language counts from 1.
        assertEquals(2, prefs.getInt("language", 0));
        assertEquals("nl", prefs.getString("lang_code", ""));
        assertTrue(main.isFinishing());
        // The old MainActivity finishes and Splash starts, which syncs again and then starts a new
        // MainActivity.
        AppDriver.follow(Splash.class);
        main = AppDriver.follow(MainActivity.class);
        assertEquals("Bankdrukken met halter", DatabaseHelper.getInstance(main).getExercise(1).get(0).getName());
        ListView workouts = AppDriver.listed((ListView) main.findViewById(R.id.lv_group_exercises), 3);
        assertEquals("Borstopbouw", ((TextView) workouts.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        choose(main, R.id.action_unit, 1);
        assertEquals("lbs", prefs.getString("unit", ""));
        DoWorkout doWorkout = DoWorkoutTest.openDirectly(main);
        assertEquals("lbs", DoWorkoutTest.shown(DoWorkoutTest.row(doWorkout, 0), R.id.kg));

        main.findViewById(R.id.workout_stats).performClick();
        // main is reassigned above, so the lambda captures this effectively final copy instead.
        MainActivity shown = main;
        AppDriver.waitUntil(() -> shown.findViewById(R.id.total_weight) != null
                && ((TextView) shown.findViewById(R.id.total_weight)).getText().toString().endsWith(" lbs"));
    }

    @Test
    public void theChosenLanguageAndUnitRowsAreMarked() {
        Context context = RuntimeEnvironment.getApplication();
        LanguageAdapter languages = new LanguageAdapter(context, 2);
        WeightUnitAdapter units = new WeightUnitAdapter(context, "lbs");

        // LanguageAdapter built with 2 marks row 1, and WeightUnitAdapter built with lbs also
        // marks row 1. The other rows get the plain radio icon.
        assertEquals(R.drawable.radio_btn, icon(languages.getView(0, null, null)));
        assertEquals(R.drawable.radio_btn_sel, icon(languages.getView(1, null, null)));
        assertEquals(R.drawable.radio_btn, icon(units.getView(0, null, null)));
        assertEquals(R.drawable.radio_btn_sel, icon(units.getView(1, null, null)));
    }

    static int icon(android.view.View row) {
        // Robolectric records which resource a drawable was made from, so the icon is compared by
        // resource id.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_icon)).getDrawable()).getCreatedFromResId();
    }
}
