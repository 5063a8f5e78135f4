/*
 * Runs the app-picker activity under Robolectric with four fake packages and one preselected
 * package. It checks which apps are listed and in what order, and that a long press toggles each
 * row's mark. It then checks that saving replaces the stored JSON list and starts a `MainActivity`
 * that shows it. A second case checks that both home and back finish the picker and reopen
 * `MainActivity`.
 */
package com.dramerix.gamebooster.pro;

import static com.dramerix.gamebooster.pro.TestApps.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramerix.gamebooster.pro.activity.AllAppsListActivity;
import com.dramerix.gamebooster.pro.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AllAppsListActivityTest {
    private AllAppsListActivity activity;

    @Before
    public void setUp() {
        // Packages are installed out of label order, so the sorted result proves the sorting. The
        // system app and the app with no launcher are the ones expected to be left out.
        install("com.b.game", "Beta", false, true);
        install("com.system.game", "Alpha System", true, true);
        install("com.c.service", "Aaa No Launcher", false, false);
        install("com.a.game", "Alpha", false, true);
        // `commit` writes synchronously, so the activity built next already sees "com.b.game" as
        // selected.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
                .putString("selected_apps", "[\"com.b.game\"]").commit();
        activity = Robolectric.buildActivity(AllAppsListActivity.class).setup().get();
    }

    /**
     * Child index equals list position only while every row is laid out, which holds for these
     * three rows.
     */
    private View row(int position) {
        return ((ViewGroup) activity.findViewById(R.id.recyclerView_AllAppsList)).getChildAt(position);
    }

    private String label(int position) {
        return ((TextView) row(position).findViewById(R.id.app_list_name)).getText().toString();
    }

    private int mark(int position) {
        return row(position).findViewById(R.id.selectedMark).getVisibility();
    }

    @Test
    public void listsLaunchableUserAppsByLabelAndSavesTheMarkedOnes() {
        // This app is a launchable user app too.
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.recyclerView_AllAppsList)).getChildCount());
        assertEquals("Alpha", label(0));
        assertEquals("Beta", label(1));
        assertEquals("Booster", label(2));
        // Alpha starts unmarked and Beta marked, from the preselection saved in `setUp`.
        assertEquals(View.GONE, mark(0));
        assertEquals(View.VISIBLE, mark(1));

        // A long press toggles a row's mark, so after these two presses Alpha is selected and Beta
        // is not.
        row(0).performLongClick();
        row(1).performLongClick();
        assertEquals(View.VISIBLE, mark(0));
        assertEquals(View.GONE, mark(1));

        shadowOf(activity).clickMenuItem(R.id.save_AllAppsListActivity);
        // The saved list holds only Alpha, showing that the stored selection is replaced, not
        // merged with the old one.
        assertEquals("[\"com.a.game\"]", activity.getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("selected_apps", null));
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The started intent is fed to a real `MainActivity`, which must build one row for the one
        // saved package.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.recyclerView_main)).getChildCount());
    }

    @Test
    public void homeAndBackReopenMainActivity() {
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A fresh picker is needed because the first one is already finishing after the home
        // click.
        activity = Robolectric.buildActivity(AllAppsListActivity.class).setup().get();
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
