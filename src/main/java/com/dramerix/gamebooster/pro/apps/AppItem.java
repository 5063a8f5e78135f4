/*
 * Holds one app row for the selectable list: its label, icon and package info, plus a mutable
 * selected flag.
 */
package com.dramerix.gamebooster.pro.apps;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class AppItem implements Serializable {
    private final String label;
    private final Drawable icon;
    private final PackageInfo packageInfo;
    /**
     * Starts false. buildAppItems sets it from the saved list, and AppListAdapter2 flips it on
     * long press.
     */
    private boolean selected = false;

    public AppItem(String label, Drawable icon, PackageInfo packageInfo) {
        this.label = label;
        this.icon = icon;
        this.packageInfo = packageInfo;
    }

    Drawable getIcon() {
        return this.icon;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getLabel() {
        return this.label;
    }

    public PackageInfo getPackageInfo() {
        return this.packageInfo;
    }

    public boolean isSelected() {
        return this.selected;
    }
}
