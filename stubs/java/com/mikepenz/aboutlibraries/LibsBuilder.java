// Stand-in for the aboutlibraries library's LibsBuilder: a dialog that lists the libraries named
// by the "library_" string fields it is given.
package com.mikepenz.aboutlibraries;

import android.app.Activity;
import android.app.AlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class LibsBuilder {
    private Field[] fields = new Field[0];

    // The plain dialog has no icon, versions, licence texts or styles: these options are not kept.
    public void withAboutIconShown(boolean aboutIconShown) {
    }

    public void withAboutVersionShown(boolean aboutVersionShown) {
    }

    public void withLicenseShown(boolean licenseShown) {
    }

    public void withActivityStyle(Libs.ActivityStyle style) {
    }

    /** The string resource fields, among which the "library_" ones name the libraries. */
    public void withFields(Field[] fields) {
        this.fields = fields;
    }

    /** Shows the list of libraries over the activity. */
    public void start(Activity activity) {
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
