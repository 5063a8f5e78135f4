/*
 * Lets the user choose graphics options for one game and keeps each choice in this activity's
 * private preferences. It can also export or import the whole set as a JSON file with the .gfxtf
 * extension. onCreate binds the views, restores the saved values and only then attaches listeners,
 * so each later change is written back at once. The launch button applies the image cache switch
 * to the game's files on external storage, then offers to start the game. Saving fills
 * configValues from the widgets, and loading pushes a parsed file's values into the same widgets.
 */
package com.dramerix.gamebooster.pro.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.dramerix.gamebooster.pro.R;
import com.dramerix.gamebooster.pro.util.ThemeHelper;
import com.dramerix.gamebooster.pro.util.UriPathHelper;

import org.apache.commons.io.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

public class FreeFireGFXToolActivity extends AppCompatActivity {
    private FloatingActionButton fab;
    private Spinner resolutionSpinner;
    private Spinner styleSpinner;
    private Spinner graphicsSpinner;
    private Spinner fpsSpinner;
    private Spinner groupSpinner;
    private Switch shadowSwitch;
    private Switch imageCacheSwitch;
    private final ThemeHelper themeHelper = new ThemeHelper();
    /**
     * Reused across saves. Each save puts all eight keys again, so nothing from an earlier save
     * carries into a later file.
     */
    private final HashMap<String, Object> configValues = new HashMap<>();

    String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Used for the installed check and the launch. The paths in toggleImageCache spell the package
     * directory out literally rather than building them from this field.
     */
    String freeFirePackage = "com.dts.freefireth";

    /**
     * A package counts as installed only if it has a launcher entry. An installed package with no
     * launchable activity reports false.
     */
    private boolean isPackageInstalled(String packageName) {
        return getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }

    /**
     * Must run after setContentView and before restoreSelections, setupListeners and
     * setupLaunchButton, which all use these fields.
     */
    private void bindViews() {
        this.resolutionSpinner = findViewById(R.id.ff_spinner_resolutions);
        this.styleSpinner = findViewById(R.id.ff_spinner_styles);
        this.graphicsSpinner = findViewById(R.id.ff_spinner_graphics);
        this.fpsSpinner = findViewById(R.id.ff_spinner_fps);
        this.groupSpinner = findViewById(R.id.ff_spinner_group);
        this.shadowSwitch = findViewById(R.id.ff_switch_shadow);
        this.fab = findViewById(R.id.ff_launchGameButton);
        this.imageCacheSwitch = findViewById(R.id.ff_switch_image_cache);
    }

    private void setupListeners() {
        // getPreferences gives a file private to this activity, separate from the shared "prefs"
        // file used by the app list screens. The ff_ keys exist only here.
        SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
        // One editor is shared by all seven listeners. Each apply commits what that editor holds,
        // which here is the single value its listener just put.
        SharedPreferences.Editor editor = preferences.edit();
        resolutionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Stores the position, not the item text. Reordering the spinner's entries would
                // change which option a saved number selects, both here and in exported files.
                editor.putInt("ff_res", position);
                editor.apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        this.styleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                editor.putInt("ff_sty", position);
                editor.apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        this.graphicsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                editor.putInt("ff_gra", position);
                editor.apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        this.fpsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                editor.putInt("ff_fps", position);
                editor.apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        this.groupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                editor.putInt("ff_grp", position);
                editor.apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // The preference keys pair with the exported JSON keys by their suffix: ff_sha with sha,
        // ff_rad with rad, ff_res with res, and so on.
        this.shadowSwitch.setOnCheckedChangeListener((button, checked) -> {
            editor.putBoolean("ff_sha", checked);
            editor.apply();
        });
        this.imageCacheSwitch.setOnCheckedChangeListener((button, checked) -> {
            editor.putBoolean("ff_rad", checked);
            editor.apply();
        });

    }

    private void restoreSelections() {
        // Defaults are position 0 and unchecked when nothing is stored. This runs before
        // setupListeners, so setChecked on the switches fires no listener yet and restoring writes
        // nothing back.
        SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
        this.resolutionSpinner.setSelection(preferences.getInt("ff_res", 0));
        this.styleSpinner.setSelection(preferences.getInt("ff_sty", 0));
        this.graphicsSpinner.setSelection(preferences.getInt("ff_gra", 0));
        this.fpsSpinner.setSelection(preferences.getInt("ff_fps", 0));
        this.groupSpinner.setSelection(preferences.getInt("ff_grp", 0));
        this.shadowSwitch.setChecked(preferences.getBoolean("ff_sha", false));
        this.imageCacheSwitch.setChecked(preferences.getBoolean("ff_rad", false));
    }

    private void setupScrollListener() {
        // Finds the same view as the fab field but keeps it in a local that the scroll listener
        // captures.
        FloatingActionButton fab = findViewById(R.id.ff_launchGameButton);
        ScrollView scrollView = findViewById(R.id.ff_gfx_mainScrollLayout);
        // The tree observer reports scrolls anywhere in the view tree, so the handler reads the
        // scroll view's own position each time.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int scrollY = scrollView.getScrollY();
                // hide() runs only when scrolled down while visible, and show() only when back at
                // the top while not visible. Each runs once per change rather than on every scroll
                // event.
                if (scrollY > 0 && fab.getVisibility() == View.VISIBLE) {
                    fab.hide();
                } else if (scrollY <= 0 && fab.getVisibility() != View.VISIBLE) {
                    fab.show();
                }
            }
        });
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Free Fire");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * The image cache change is applied on every press, before the installed check. The game
     * starts only if the user taps the snackbar's action while it is shown.
     */
    public void setupLaunchButton() {

        this.fab.setOnClickListener(view -> {
            toggleImageCache();
            if (isPackageInstalled(freeFirePackage)) {
                Snackbar.make(view, R.string.config_copy_ins_to_clipb, Snackbar.LENGTH_LONG).setAction(android.R.string.yes, view2 -> {
                    // Looked up again when the action is tapped and checked for null, so nothing
                    // starts if no launch intent exists by then.
                    Intent launchIntentForPackage = getPackageManager().getLaunchIntentForPackage(freeFirePackage);
                    if (launchIntentForPackage != null) {
                        startActivity(launchIntentForPackage);
                    }
                }).show();
            } else {
                themeHelper.showToast(this, getString(R.string.package_not_installed));
            }
        });

    }

    // When enabled, the game's image cache folder is moved aside and replaced by a plain file;
    // when disabled, that file is removed and the folder is moved back.
    public void toggleImageCache() {
        if (this.imageCacheSwitch.isChecked()) {
            // Once the folder has been renamed away, createNewFile leaves an empty file in its
            // place. If the folder is still there, createNewFile returns false and changes nothing.
            File imageCache = new File(storagePath + "/Android/data/com.dts.freefireth/files/ImageCache");
            if (imageCache.exists() && imageCache.isDirectory()) {
                imageCache.renameTo(new File(storagePath + "/Android/data/com.dts.freefireth/files/TempImageCache"));
            }
            try {
                imageCache.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Turning the option off undoes the swap. The placeholder is deleted only if it is a
            // plain file, and then the saved folder is renamed back. If TempImageCache does not
            // exist, renameTo just returns false.
            File imageCache = new File(storagePath + "/Android/data/com.dts.freefireth/files/ImageCache");
            File tempImageCache = new File(storagePath + "/Android/data/com.dts.freefireth/files/TempImageCache");
            if (imageCache.exists() && !imageCache.isDirectory()) {
                FileUtils.deleteQuietly(imageCache);
            }
            tempImageCache.renameTo(new File(storagePath + "/Android/data/com.dts.freefireth/files/ImageCache"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 3 (the load menu item) with RESULT_OK is handled. A cancelled picker
        // returns silently.
        if (requestCode != 3 || resultCode != RESULT_OK) {
            return;
        }
        // The picked content URI is turned into a file path, and the file is then read directly
        // through FileReader.
        String path = UriPathHelper.getPath(this, data.getData());
        File file = new File(path);
        // The file name's extension is checked here; a file that can't be read or parsed is
        // refused below with the same message.
        if (file.getName().endsWith(".gfxtf")) {
            // Collects the whole file into one string for Gson, putting back the newline that
            // readLine strips.
            StringBuilder sb = new StringBuilder();
            try {
                BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    sb.append(readLine);
                    sb.append('\n');
                }
                bufferedReader.close();
            } catch (IOException unused) {
                this.themeHelper.showToast(this, getString(R.string.error_loading_config));
                return;
            }
            HashMap<String, Object> config;
            try {
                // With Object values, Gson stores every JSON number as a Double and every true or
                // false as a Boolean, which is why the values below are cast that way. A value of
                // another JSON type under one of these keys would fail the cast.
                config = new Gson().fromJson(sb.toString(), new TypeToken<HashMap<String, Object>>() {
                }.getType());
            } catch (JsonParseException unused) {
                config = null;
            }
            // An empty file parses to null.
            if (config == null) {
                this.themeHelper.showToast(this, getString(R.string.error_loading_config));
                return;
            }
            // Keys missing from the file leave their widget as it is. For example, "res": 2
            // arrives as 2.0, intValue gives 2, and the spinner moves to its third entry.
            if (config.containsKey("res")) {
                // Changing a widget here fires its listener from setupListeners, so loaded values
                // are also stored in this activity's preferences.
                this.resolutionSpinner.setSelection(((Double) config.get("res")).intValue());
            }
            if (config.containsKey("sha")) {
                this.shadowSwitch.setChecked((Boolean) config.get("sha"));
            }
            if (config.containsKey("gra")) {
                this.graphicsSpinner.setSelection(((Double) config.get("gra")).intValue());
            }
            if (config.containsKey("grp")) {
                this.groupSpinner.setSelection(((Double) config.get("grp")).intValue());
            }
            if (config.containsKey("fps")) {
                this.fpsSpinner.setSelection(((Double) config.get("fps")).intValue());
            }
            if (config.containsKey("sty")) {
                this.styleSpinner.setSelection(((Double) config.get("sty")).intValue());
            }
            if (config.containsKey("rad")) {
                this.imageCacheSwitch.setChecked((Boolean) config.get("rad"));
            }
            this.themeHelper.showToast(this, getString(R.string.config_loaded_successful));
            return;
        }
        // Reached for any picked file whose name lacks the .gfxtf suffix.
        this.themeHelper.showToast(this, getString(R.string.error_loading_config));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The theme is set before super.onCreate so it applies to the views inflated afterwards.
        themeHelper.attach(this,this);
        setTheme(themeHelper.getThemeResId());
        super.onCreate(bundle);
        setContentView(R.layout.activity_freefire_gfx_tool);
        setupToolbar();
        bindViews();
        restoreSelections();
        setupListeners();
        setupScrollListener();
        setupLaunchButton();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_gfx_tool, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The three checks are separate ifs, and the method returns true for every item, home
        // included, after finish.
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        }
        if (itemId == R.id.save_GFXtool) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.error_enter_name);
            final EditText editText = new EditText(this);
            editText.setHint(R.string.error_enter_name_hint);
            editText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            builder.setView(editText);
            builder.setPositiveButton(android.R.string.yes, (dialogInterface, i) -> {

                // An empty name does nothing, and the dialog closes with no message.
                if (!editText.getText().toString().equals("")) {
                    // Positions and flags are boxed as Integer and Boolean, so the file holds
                    // whole numbers such as "res":2, which loading reads back as 2.0.
                    configValues.put("config_version", 1);
                    configValues.put("res", resolutionSpinner.getSelectedItemPosition());
                    configValues.put("sty", styleSpinner.getSelectedItemPosition());
                    configValues.put("fps", fpsSpinner.getSelectedItemPosition());
                    configValues.put("gra", graphicsSpinner.getSelectedItemPosition());
                    configValues.put("grp", groupSpinner.getSelectedItemPosition());
                    configValues.put("sha", shadowSwitch.isChecked());
                    configValues.put("rad", imageCacheSwitch.isChecked());
                    String config = new Gson().toJson(configValues);
                    // The typed name is used as-is at the root of external storage with .gfxtf
                    // appended. For example, typing low gives low.gfxtf there.
                    File file = new File(Environment.getExternalStorageDirectory() + "/" + editText.getText().toString() + ".gfxtf");
                    // The saved-as toast appears only when a new file is created. An existing file
                    // with that name gets no toast and is overwritten by the stream below.
                    if (!file.exists()) {
                        try {
                            if (file.createNewFile()) {
                                Toast.makeText(this, getResources().getString(R.string.your_config_saved_as) + " " + "/sdcard/" + editText.getText().toString() + ".gfxtf", Toast.LENGTH_SHORT).show();
                            }
                        } catch (IOException e) {
                            Toast.makeText(this, "Error" + ":" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    try {
                        // Opening the stream truncates the file, so the JSON replaces any earlier
                        // contents rather than being appended.
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        fileOutputStream.write(config.getBytes());
                        fileOutputStream.close();
                    } catch (IOException e) {
                        Toast.makeText(this, "Error" + ":" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            builder.setNegativeButton(android.R.string.no, (dialogInterface, i) -> dialogInterface.cancel());
            builder.show();
        }
        if (itemId == R.id.load_GFXtool) {
            // The picker accepts any type, and the .gfxtf check happens in onActivityResult, which
            // matches the request code 3 passed here.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            startActivityForResult(intent, 3);
        }
        return true;
    }

}
