// Stand-in for the aboutlibraries library's LibsBuilder: a dialog that lists the libraries named
// by the "library_" string fields it is given.
package com.mikepenz.aboutlibraries;

import android.app.Activity;
import android.app.AlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class d_2 {
    private Field[] fields = new Field[0];
    private boolean aboutIconShown;
    private boolean versionShown;
    private boolean licenseShown;
    private c_2.a_2 style;

    public void e(boolean aboutIconShown) {
        this.aboutIconShown = aboutIconShown;
    }

    public void f(boolean versionShown) {
        this.versionShown = versionShown;
    }

    public void g(boolean licenseShown) {
        this.licenseShown = licenseShown;
    }

    public void a(c_2.a_2 style) {
        this.style = style;
    }

    /** The string resource fields, among which the "library_" ones name the libraries. */
    public void a(Field[] fields) {
        this.fields = fields;
    }

    /** Shows the list of libraries over the activity. */
    public void a(Activity activity) {
        List<String> libraries = new ArrayList<>();
        for (Field field : fields) {
            if (field.getName().startsWith("library_")) {
                try {
                    libraries.add(activity.getString(field.getInt(null)));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        new AlertDialog.Builder(activity)
                .setItems(libraries.toArray(new String[0]), null)
                .show();
    }
}
