/*
 * Frees memory by asking ActivityManager to kill the background processes of installed packages,
 * in two forms. boostMemory also measures the change in available memory and shows it in a custom
 * toast, while killBackgroundApps, which the periodic service calls, only kills. Both read the
 * sab_checked preference to choose which packages to spare.
 */
package com.dramerix.gamebooster.pro.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.dramerix.gamebooster.pro.R;

import java.util.List;

public class MemoryInfo {

    private final Context context;

    public MemoryInfo(Context context) {
        this.context = context;
    }

    @SuppressLint("DefaultLocale")
    public void boostMemory() {

        SharedPreferences sharedPreferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // When true, every package except this app's own is targeted, system apps included; when
        // false, system apps are spared too.
        boolean switchChecked = sharedPreferences.getBoolean("sab_checked", false);

        //calculate how much memory was cleared
        float memusageBefore = (float)getAvailableMemory() / getTotalMemory() * 100;
        int memusageAfter = 0;

        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packageInfoList.size(); i++) {
            final PackageInfo packageInfo = packageInfoList.get(i);
            // The check uses contains rather than equals, so any package whose name includes this
            // app's package name is also spared.
            boolean isMine = packageInfo.packageName.contains(context.getPackageName());
            if (switchChecked ? !isMine : !isMine && ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)) {
                activityManager.killBackgroundProcesses(packageInfo.packageName);
                // Recomputed after each kill as the earlier percentage minus the current one;
                // freed memory makes it negative, e.g. 37.5 - 41.8 rounds to -4. It stays 0 if
                // nothing was killed.
                memusageAfter = Math.round(memusageBefore - (float)getAvailableMemory() / getTotalMemory() * 100);
            }
        }

        ThemeHelper themeHelper = new ThemeHelper();
        // The cast requires the context passed to the constructor to be an Activity.
        themeHelper.attach(context, (Activity) context);
        // The minus sign is removed, so -4 is shown as 4.
        themeHelper.showToast(context, context.getString(R.string.ram_free_notif).replace("%s", "" + memusageAfter).replace("-", ""));
    }

    public long getAvailableMemory() {
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    public long getTotalMemory() {
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem;
    }

    public void killBackgroundApps(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        boolean switchChecked = sharedPreferences.getBoolean("sab_checked", false);
        final ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packageInfoList.size(); i++) {
            final PackageInfo packageInfo = packageInfoList.get(i);
            boolean isMine = packageInfo.packageName.contains(context.getPackageName());
            if (switchChecked ? !isMine : !isMine && ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)) {
                activityManager.killBackgroundProcesses(packageInfo.packageName);
            }
        }
    }
}
