/*
 * Shared helpers for the tests. install registers a fake app in Robolectric's shadow package
 * manager with a red icon and, if asked, a launcher activity. latestToast reads back the last
 * toast's text, whether that toast uses the app's custom layout or plain text.
 */
package com.dramerix.gamebooster.pro;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowToast;

/** Installs apps into Robolectric's package manager and reads the app's own toasts. */
public class TestApps {

    public static void install(String packageName, String label, boolean system, boolean launchable) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // Only FLAG_SYSTEM is ever set, so an app installed with system=false has no flags at all.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(Color.RED));
        if (launchable) {
            // The activity name is built from the package, such as com.game.one.Main. It only
            // needs to be registered with a MAIN/LAUNCHER filter so that launcher queries resolve
            // to it.
            ComponentName main = new ComponentName(packageName, packageName + ".Main");
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
        }
    }

    /** The text of the latest toast that ThemeHelper.showToast or Toast.makeText showed. */
    public static String latestToast() {
        View view = ShadowToast.getLatestToast().getView();
        // A toast with a custom view is read from its toastMessage TextView. Without a view, the
        // shadow's recorded text is used. A toast must have been shown before this is called.
        return view != null ? ((TextView) view.findViewById(R.id.toastMessage)).getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
