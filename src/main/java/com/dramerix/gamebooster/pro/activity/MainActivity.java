/*
 * Builds the start screen and routes its menu to the other screens. `onCreate` applies the theme
 * from `ThemeHelper` before the layout is inflated. It then creates the notification channel,
 * fills a horizontal list from a JSON array of package names, and ties two switches to boolean
 * keys in the same "prefs" store. The menu opens the game picker (finishing this screen), the GFX
 * tool or the info screen. It can also hand a chosen theme label to the same `ThemeHelper`
 * instance.
 */
package com.dramerix.gamebooster.pro.activity;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dramerix.gamebooster.pro.R;
import com.dramerix.gamebooster.pro.apps.AppListAdapter;
import com.dramerix.gamebooster.pro.util.ThemeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Start screen: a row of the games saved under "selected_apps" in "prefs", and the two boost
 * switches that AppListAdapter and MemoryInfo read from there.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * One instance is kept per activity, so the theme menu's `setTheme` call acts on the helper
     * that `onCreate` attached to this activity.
     */
    private final ThemeHelper themeHelper = new ThemeHelper();

    /**
     * The list is built only here, from `onCreate`, so a change to "selected_apps" shows only in a
     * newly created `MainActivity`. The tests show that a saved package that is no longer
     * installed still gets a row.
     */
    private void setupRecyclerView() {
        SharedPreferences preferences = getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // The default "[]" makes a first run yield an empty list rather than null, so the adapter
        // always receives a list.
        List<String> packages = new Gson().fromJson(preferences.getString("selected_apps", "[]"), new TypeToken<ArrayList<String>>() {
        }.getType());
        RecyclerView recyclerView = findViewById(R.id.recyclerView_main);
        // Horizontal and not reversed, so the first saved package is the leftmost row, which is
        // child 0 in the tests.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new AppListAdapter(this, packages, this));
    }

    /**
     * The switch starts from the stored value, false when the key is absent. Each later toggle is
     * written back with `apply`, which updates the in-memory preferences at once, so a read right
     * after a click already sees it.
     */
    private void bindSwitch(int id, String key) {
        SharedPreferences preferences = getSharedPreferences("prefs", Context.MODE_PRIVATE);
        Switch preferenceSwitch = findViewById(id);
        preferenceSwitch.setChecked(preferences.getBoolean(key, false));
        // The listener is attached after `setChecked`, so restoring the stored state does not
        // write it straight back.
        preferenceSwitch.setOnCheckedChangeListener((button, checked) -> preferences.edit().putBoolean(key, checked).apply());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The helper is attached and the theme set before `super.onCreate` and `setContentView`,
        // because views pick up a theme only if it is set before they are inflated.
        themeHelper.attach(this, this);
        setTheme(themeHelper.getThemeResId());
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        // The toolbar must be the action bar for `onCreateOptionsMenu` to inflate into it; the
        // tests expect four items there.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // MyService posts its notification to this channel.
        getSystemService(NotificationManager.class).createNotificationChannel(
                new NotificationChannel("WGBNC", getString(R.string.auto_booster), NotificationManager.IMPORTANCE_LOW));
        // This runs after `setContentView`, because `findViewById` in the helpers needs the
        // inflated layout.
        setupRecyclerView();
        bindSwitch(R.id.switch_auto_boost, "ab_checked");
        bindSwitch(R.id.switch_system_apps, "sab_checked");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Separate `if`s rather than `else if`; each item has one ID, so at most one branch runs
        // per click.
        if (itemId == R.id.menu_games) {
            // AllAppsListActivity opens MainActivity again when it is left.
            startActivity(new Intent(this, AllAppsListActivity.class));
            // Finishing here means the return from the picker creates a new `MainActivity`, which
            // rereads "selected_apps" in `setupRecyclerView`.
            finish();
        }
        if (itemId == R.id.menu_gfx_tool) {
            startActivity(new Intent(this, FreeFireGFXToolActivity.class));
        }
        if (itemId == R.id.menu_theme) {
            // The label text itself is handed to `ThemeHelper`, which per the tests ignores a
            // label it does not know, so the array entries must match what it accepts.
            String[] themes = getResources().getStringArray(R.array.themes);
            new AlertDialog.Builder(this)
                    .setTitle(R.string.theme)
                    .setItems(themes, (dialogInterface, i) -> themeHelper.setTheme(themes[i]))
                    .show();
        }
        if (itemId == R.id.menu_info) {
            startActivity(new Intent(this, InfoActivity.class));
        }
        // Every item is reported as handled, including ones no branch matched.
        return true;
    }
}
