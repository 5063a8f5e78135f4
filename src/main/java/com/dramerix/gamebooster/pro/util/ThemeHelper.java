/*
 * Stores and resolves the app's colour theme through the "theme" key in the default
 * SharedPreferences, and shows a custom bottom toast. setTheme maps display names to lowercase
 * keys, applyTheme saves the key and recreates the attached activity, and getThemeResId maps the
 * saved key back to a style resource. attach must be called first, because applyTheme and
 * getThemeResId use the stored context and activity.
 */
package com.dramerix.gamebooster.pro.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerix.gamebooster.pro.R;

public class ThemeHelper {

    /**
     * Both fields are null until attach is called; showToast does not use them and takes its own
     * context.
     */
    private Context context;
    private Activity activity;

    public void attach(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * The layout must contain a TextView with id toastMessage; the toast shows bottom-centre,
     * raised 100 pixels from the edge, for the short duration.
     */
    public void showToast(Context context, String message) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.toast_layout, null);
        Toast toast = new Toast(context);
        TextView messageView = view.findViewById(R.id.toastMessage);
        messageView.setText(message);
        toast.setView(view);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 100);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    private void applyTheme(String color) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = defaultSharedPreferences.edit();
        edit.putString("theme", color);
        // commit writes synchronously, so the new key is already stored when recreate rebuilds the
        // activity.
        edit.commit();
        activity.recreate();
    }

    public void setDarkTheme() {
        // Gives the same result as setTheme("Dark").
        applyTheme("dark");
    }

    public void setTheme(String theme) {
        // Matching is exact and case-sensitive, so only the strings below, spelled as written,
        // select a theme; any other name saves nothing and leaves the activity as it is, and a
        // null name throws.
        switch (theme) {
            case "Red":
                // Each case saves its key and recreates the activity at once; the break keeps
                // control from falling through and applying later themes.
                applyTheme("red");
                break;
            case "Pink":
                applyTheme("pink");
                break;
            case "Purple":
                applyTheme("purple");
                break;
            case "Deep Purple":
                applyTheme("deeppurple");
                break;
            case "Indigo":
                applyTheme("indigo");
                break;
            case "Blue":
                applyTheme("blue");
                break;
            case "Light BLue":
                applyTheme("lightblue");
                break;
            case "Cyan":
                applyTheme("cyan");
                break;
            case "Teal":
                applyTheme("teal");
                break;
            case "Green":
                applyTheme("green");
                break;
            case "Light Green":
                applyTheme("lightgreen");
                break;
            case "Lime":
                applyTheme("lime");
                break;
            case "Yellow":
                applyTheme("yellow");
                break;
            case "Amber":
                applyTheme("amber");
                break;
            case "Orange":
                applyTheme("orange");
                break;
            case "Deep Orange":
                applyTheme("deeporange");
                break;
            case "Brown":
                applyTheme("brown");
                break;
            case "Gray":
                applyTheme("gray");
                break;
            case "Blue Gray":
                applyTheme("bluegray");
                break;
            case "Dark":
                applyTheme("dark");
                break;
        }
    }

    public int getThemeResId() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A preference that was never saved falls back to "dark", so it resolves to AppDarkTheme.
        switch (defaultSharedPreferences.getString("theme", "dark")) {
            case "red":
                return R.style.AppRedTheme;
            case "pink":
                return R.style.AppPinkTheme;
            case "purple":
                return R.style.AppPurpleTheme;
            case "deeppurple":
                return R.style.AppDeepPurpleTheme;
            case "indigo":
                return R.style.AppIndigoTheme;
            case "blue":
                return R.style.AppBlueTheme;
            case "lightblue":
                return R.style.AppLightBlueTheme;
            case "cyan":
                return R.style.AppCyanTheme;
            case "teal":
                return R.style.AppTealTheme;
            case "green":
                return R.style.AppGreenTheme;
            case "lightgreen":
                return R.style.AppLightGreenTheme;
            case "lime":
                return R.style.AppLimeTheme;
            case "yellow":
                return R.style.AppYellowTheme;
            case "amber":
                return R.style.AppAmberTheme;
            case "orange":
                return R.style.AppOrangeTheme;
            case "deeporange":
                return R.style.AppDeepOrangeTheme;
            case "brown":
                return R.style.AppBrownTheme;
            case "gray":
                return R.style.AppGrayTheme;
            case "bluegray":
                return R.style.AppBlueGrayTheme;
            case "dark":
                return R.style.AppDarkTheme;
        }
        // Reached only for a stored key not listed above, so callers get 0 instead of a style id.
        return 0;
    }
}
