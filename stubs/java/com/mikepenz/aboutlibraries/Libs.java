// Stand-in for the aboutlibraries library's Libs class: only the style enum the app names.
package com.mikepenz.aboutlibraries;

public class c_2 {
    public enum a_2 {
        LIGHT_DARK_TOOLBAR
    }
}
