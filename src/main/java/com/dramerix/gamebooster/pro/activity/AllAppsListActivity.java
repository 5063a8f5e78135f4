/*
 * Lists the launchable, non-system apps on the device, sorted by label, and lets the user mark
 * some of them with a long press. setupRecyclerView gathers and sorts the packages, then
 * buildAppItems turns them into AppItem rows with their marks restored from the JSON list stored
 * under "selected_apps" in the "prefs" file. The save menu item writes the marked package names
 * back to that key and returns to MainActivity. Home and back return without saving.
 */
package com.dramerix.gamebooster.pro.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dramerix.gamebooster.pro.R;
import com.dramerix.gamebooster.pro.apps.AppItem;
import com.dramerix.gamebooster.pro.apps.AppListAdapter2;
import com.dramerix.gamebooster.pro.util.ThemeHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AllAppsListActivity extends AppCompatActivity {
    /**
     * Filled once by setupRecyclerView and given to the adapter. Long presses change the items'
     * selected flags in place, and the save menu item reads them back from this same list.
     */
    private List<AppItem> appItems;
    private final ThemeHelper themeHelper = new ThemeHelper();

    /**
     * Keeps only packages that have a launcher entry, then marks each item whose package name is
     * in the saved list. For example, a saved ["a.b","c.d"] where only a.b is still launchable
     * gives one marked item for a.b. c.d is dropped, so a later save writes only ["a.b"], and only
     * if a.b is still marked.
     */
    private List<AppItem> buildAppItems(ArrayList<PackageInfo> packages) {
        SharedPreferences preferences = getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // The "[]" default means nothing saved parses to an empty list, so no item starts marked.
        String savedJson = preferences.getString("selected_apps", "[]");
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        ArrayList<String> selectedPackages = new Gson().fromJson(savedJson, type);
        List<AppItem> items = new ArrayList<>();
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            if (getPackageManager().getLaunchIntentForPackage(packageInfo.packageName) != null) {
                String label = packageInfo.applicationInfo.loadLabel(getPackageManager()).toString();
                Drawable icon = packageInfo.applicationInfo.loadIcon(getPackageManager());
                items.add(new AppItem(label, icon, packageInfo));
            }
        }
        for (int i = 0; i < items.size(); i++) {
            if (selectedPackages.contains(items.get(i).getPackageInfo().packageName)) {
                items.get(i).setSelected(true);
            }
        }
        return items;
    }

    /**
     * Tests only the FLAG_SYSTEM bit, so every preinstalled app is left out, including one the
     * user has updated.
     */
    private boolean isSystemApp(PackageInfo packageInfo) {
        return (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    private ArrayList<PackageInfo> getUserPackages() {
        List<PackageInfo> installedPackages = getPackageManager().getInstalledPackages(0);
        ArrayList<PackageInfo> userPackages = new ArrayList<>();
        for (int i = 0; i < installedPackages.size(); i++) {
            PackageInfo packageInfo = installedPackages.get(i);
            if (!isSystemApp(packageInfo)) {
                userPackages.add(packageInfo);
            }
        }
        return userPackages;
    }

    private void setupRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView_AllAppsList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        ArrayList<PackageInfo> userPackages = getUserPackages();
        final PackageItemInfo.DisplayNameComparator displayNameComparator = new PackageItemInfo.DisplayNameComparator(getPackageManager());
        // PackageInfo has no ordering of its own, so the lambda passes each entry's
        // ApplicationInfo to the platform comparator, which orders by the label the package
        // manager reports.
        Collections.sort(userPackages, (first, second) -> {
            return displayNameComparator.compare(first.applicationInfo, second.applicationInfo);
        });

        this.appItems = buildAppItems(userPackages);
        recyclerView.setAdapter(new AppListAdapter2(this, this.appItems));
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this activity before MainActivity starts, and no marks are
        // written, so unsaved changes are lost.
        super.onBackPressed();
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        themeHelper.attach(this,this);
        setTheme(themeHelper.getThemeResId());
        super.onCreate(bundle);
        setContentView(R.layout.activity_all_apps_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setTitle(R.string.activity_title_all_apps_list);
        setupRecyclerView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_all_apps_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Leaving through home also discards marks; only the save item writes them.
        if (itemId == android.R.id.home) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

        if (itemId == R.id.save_AllAppsListActivity) {
            // Names are collected in list order, which is the label order set in
            // setupRecyclerView.
            ArrayList<String> selectedPackages = new ArrayList<>();
            for (int i = 0; i < this.appItems.size(); i++) {
                if (this.appItems.get(i).isSelected()) {
                    selectedPackages.add(this.appItems.get(i).getPackageInfo().packageName);
                }
            }
            SharedPreferences preferences = getSharedPreferences("prefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            String json = new Gson().toJson(selectedPackages);
            editor.putString("selected_apps", json);
            editor.apply();
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        // Returns true for every item, including ones neither branch matches.
        return true;
    }


}
