/*
 * Tests `MainActivity` and the code it reaches. It covers the list built from saved packages, the
 * switch binding, the notification channel, menu routing, and theme choice stored in the default
 * shared preferences. It checks what a tap on a game icon does: boost then launch, start the
 * service then launch when auto boost is on, or show an error toast when the game cannot launch.
 * It also checks which processes `MemoryInfo.boostMemory` kills. State goes into "prefs" through
 * `save` before each activity is built.
 */
package com.dramerix.gamebooster.pro;

import static com.dramerix.gamebooster.pro.TestApps.install;
import static com.dramerix.gamebooster.pro.TestApps.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.Toolbar;

import com.dramerix.gamebooster.pro.activity.AllAppsListActivity;
import com.dramerix.gamebooster.pro.activity.FreeFireGFXToolActivity;
import com.dramerix.gamebooster.pro.activity.InfoActivity;
import com.dramerix.gamebooster.pro.activity.MainActivity;
import com.dramerix.gamebooster.pro.service.MyService;
import com.dramerix.gamebooster.pro.util.MemoryInfo;
import com.dramerix.gamebooster.pro.util.ThemeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Only Boolean or String values work; any other type fails the String cast. `commit` writes
     * synchronously so the next activity reads the value.
     */
    private static void save(String key, Object value) {
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.commit();
    }

    /**
     * Installs one user app, launchable or not, and saves it as the only selected game before
     * building the activity.
     */
    private static MainActivity openWithGame(boolean launchable) {
        install("com.game.one", "One", false, launchable);
        save("selected_apps", "[\"com.game.one\"]");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The cast requires each row's root view to be the `ImageView` itself.
     */
    private static ImageView rowIcon(MainActivity activity, int position) {
        return (ImageView) ((ViewGroup) activity.findViewById(R.id.recyclerView_main)).getChildAt(position);
    }

    @Test
    public void opensWithSavedGamesSwitchesChannelAndMenu() throws Exception {
        install("com.game.one", "One", false, true);
        // Two packages are saved but only one is installed; both still get a row.
        save("selected_apps", "[\"com.game.one\",\"com.gone\"]");
        save("sab_checked", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // With no theme stored, the activity uses the dark theme.
        assertEquals(R.style.AppDarkTheme, activity.getThemeResId());
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.recyclerView_main)).getChildCount());
        assertEquals(activity.getPackageManager().getApplicationIcon("com.game.one"), rowIcon(activity, 0).getDrawable());
        // A saved package that is gone shows the app's own icon.
        Drawable own = activity.getDrawable(R.mipmap.ic_launcher);
        // Widths are compared because the two drawables are separate instances even when they come
        // from the same resource.
        assertEquals(own.getIntrinsicWidth(), rowIcon(activity, 1).getDrawable().getIntrinsicWidth());
        assertEquals("Auto Booster", activity.getSystemService(NotificationManager.class).getNotificationChannel("WGBNC").getName());

        Switch autoBoost = activity.findViewById(R.id.switch_auto_boost);
        assertFalse(autoBoost.isChecked());
        assertTrue(((Switch) activity.findViewById(R.id.switch_system_apps)).isChecked());
        // A click toggles the switch, and its listener writes "ab_checked" straight through.
        autoBoost.performClick();
        assertTrue(activity.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("ab_checked", false));

        // Idling lets the toolbar menu be built before its items are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().size());
        shadowOf(activity).clickMenuItem(R.id.menu_gfx_tool);
        assertEquals(FreeFireGFXToolActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.menu_info);
        assertEquals(InfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // This item is clicked last because it also finishes the activity.
        shadowOf(activity).clickMenuItem(R.id.menu_games);
        assertEquals(AllAppsListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickedThemeIsStoredAndApplied() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(controller.get()).clickMenuItem(R.id.menu_theme);
        // Item 6 of the theme list stores "lightblue". After idling, both this activity and a
        // newly built `InfoActivity` report the light-blue style, so the choice reaches other
        // screens through the default preferences.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(6);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("lightblue", PreferenceManager.getDefaultSharedPreferences(controller.get()).getString("theme", null));
        assertEquals(R.style.AppLightBlueTheme, controller.get().getThemeResId());
        assertEquals(R.style.AppLightBlueTheme, Robolectric.buildActivity(InfoActivity.class).setup().get().getThemeResId());
    }

    @Test
    public void unknownThemeLabelStoresNothing() {
        ThemeHelper helper = new ThemeHelper();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        helper.attach(activity, activity);
        // A label the helper does not recognise leaves the "theme" key unset.
        helper.setTheme("Light Blue");
        assertNull(PreferenceManager.getDefaultSharedPreferences(activity).getString("theme", null));
    }

    @Test
    public void tapBoostsThenStartsTheGame() {
        MainActivity activity = openWithGame(true);

        rowIcon(activity, 0).performClick();
        // With auto boost off, the tap kills the game's background processes (the shadow records
        // the last package killed), shows a "RAM freed" toast and then launches the game without
        // starting the service.
        assertEquals("com.game.one", shadowOf(activity.getSystemService(ActivityManager.class)).getBackgroundPackage());
        assertTrue(latestToast().startsWith("RAM freed: "));
        assertEquals("com.game.one", shadowOf(activity).getNextStartedActivity().getPackage());
        assertNull(shadowOf(activity).getNextStartedService());
    }

    @Test
    public void tapWithAutoBoostStartsTheServiceThenTheGame() {
        // With auto boost on, the service is started instead, so no in-app kill is recorded before
        // the game is launched.
        save("ab_checked", true);
        MainActivity activity = openWithGame(true);

        rowIcon(activity, 0).performClick();
        assertEquals(MyService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertNull(shadowOf(activity.getSystemService(ActivityManager.class)).getBackgroundPackage());
        assertEquals("com.game.one", shadowOf(activity).getNextStartedActivity().getPackage());
    }

    @Test
    public void tapOnAGameThatCannotLaunchShowsTheError() {
        // A game with no launch entry gives a toast naming its package, and neither an activity
        // nor the service is started.
        MainActivity activity = openWithGame(false);

        rowIcon(activity, 0).performClick();
        assertEquals("com.game.one Error, Please Try Again.", latestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(activity).getNextStartedService());
    }

    @Test
    public void boostSparesThisAppAlwaysAndSystemAppsUnlessAsked() {
        // The app's own package is never killed, even with system apps allowed. A system app is
        // killed only while "sab_checked" is true. A null background package means nothing was
        // killed.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityManager activityManager = activity.getSystemService(ActivityManager.class);
        save("sab_checked", true);
        new MemoryInfo(activity).boostMemory();
        assertNull(shadowOf(activityManager).getBackgroundPackage());

        install("com.system.app", "System", true, false);
        save("sab_checked", false);
        new MemoryInfo(activity).boostMemory();
        assertNull(shadowOf(activityManager).getBackgroundPackage());

        save("sab_checked", true);
        new MemoryInfo(activity).boostMemory();
        assertEquals("com.system.app", shadowOf(activityManager).getBackgroundPackage());
    }
}
