/*
 * Looks up an installed package's icon through PackageManager, falling back to this app's
 * ic_launcher mipmap when the package is not found.
 */
package com.dramerix.gamebooster.pro.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.dramerix.gamebooster.pro.R;

public class AppIconLoader {

    private final Context context;

    public AppIconLoader(Context context) {
        this.context = context;
    }

    public Drawable getAppIcon(String packageName) {
        PackageManager packageManager = context.getPackageManager();
        Drawable icon;
        try {
            icon = packageManager.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // An uninstalled or misspelled package name lands here, so callers still get a
            // drawable instead of an exception.
            icon = ContextCompat.getDrawable(context, R.mipmap.ic_launcher);
        }

        return icon;
    }
}
