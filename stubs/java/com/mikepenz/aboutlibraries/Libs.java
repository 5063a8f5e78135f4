// Stand-in for the aboutlibraries library's Libs class: only the style enum the app names.
package com.mikepenz.aboutlibraries;

public class Libs {
    public enum ActivityStyle {
        LIGHT_DARK_TOOLBAR
    }
}
