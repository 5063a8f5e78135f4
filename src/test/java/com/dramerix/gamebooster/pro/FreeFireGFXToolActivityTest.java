/*
 * Exercises the graphics-settings tool activity under Robolectric. It checks that spinner and
 * switch choices persist into a new instance, and that a named .gfxtf JSON file saved on external
 * storage loads back through the file-picker result. Files that are missing, empty, not JSON or
 * not named .gfxtf must be refused with one error toast. The launch button swaps an image cache
 * folder and offers to start the game, and scrolling down hides that button. The `saveAs` and
 * `load` helpers drive the menu, dialog and activity result the way a user would.
 */
package com.dramerix.gamebooster.pro;

import static com.dramerix.gamebooster.pro.TestApps.install;
import static com.dramerix.gamebooster.pro.TestApps.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.dramerix.gamebooster.pro.activity.FreeFireGFXToolActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FreeFireGFXToolActivityTest {
    private FreeFireGFXToolActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FreeFireGFXToolActivity.class).setup().get();
    }

    private Spinner spinner(int id) {
        return activity.findViewById(id);
    }

    private Switch toggle(int id) {
        return activity.findViewById(id);
    }

    /**
     * The dialog's view is cast to `EditText`, so the save dialog must use a bare text field as
     * its view. Idling the main looper runs any work the positive button posted before the caller
     * asserts.
     */
    private void saveAs(String name) {
        shadowOf(activity).clickMenuItem(R.id.save_GFXtool);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The picker must be started with request code 3 and `ACTION_GET_CONTENT`. `RESULT_OK` with
     * the URI as data is what the activity's result handler reads.
     */
    private void load(Uri uri) {
        shadowOf(activity).clickMenuItem(R.id.load_GFXtool);
        IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(3, picker.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void choicesAreKeptForTheNextOpening() {
        // Nothing is saved to a file here; idling lets the change listeners persist the choices. A
        // new instance must restore them, and untouched controls stay at their defaults (styles 0,
        // image cache off).
        spinner(R.id.ff_spinner_fps).setSelection(1);
        spinner(R.id.ff_spinner_graphics).setSelection(2);
        toggle(R.id.ff_switch_shadow).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        activity = Robolectric.buildActivity(FreeFireGFXToolActivity.class).setup().get();
        assertEquals(1, spinner(R.id.ff_spinner_fps).getSelectedItemPosition());
        assertEquals(2, spinner(R.id.ff_spinner_graphics).getSelectedItemPosition());
        assertEquals(0, spinner(R.id.ff_spinner_styles).getSelectedItemPosition());
        assertTrue(toggle(R.id.ff_switch_shadow).isChecked());
        assertFalse(toggle(R.id.ff_switch_image_cache).isChecked());
    }

    @Test
    public void savedConfigLoadsBack() throws Exception {
        // After saving as "mine", the file sits at the storage root with a .gfxtf suffix. Its JSON
        // holds every control under a short key, untouched ones as 0 or false, plus config_version
        // 1.
        spinner(R.id.ff_spinner_resolutions).setSelection(3);
        spinner(R.id.ff_spinner_group).setSelection(2);
        toggle(R.id.ff_switch_image_cache).setChecked(true);
        saveAs("mine");
        File file = new File(Environment.getExternalStorageDirectory(), "mine.gfxtf");
        assertEquals("Your config is saved as /sdcard/mine.gfxtf", latestToast());
        String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        for (String entry : new String[]{"\"res\":3", "\"grp\":2", "\"rad\":true", "\"sha\":false", "\"sty\":0", "\"fps\":0", "\"gra\":0", "\"config_version\":1"}) {
            assertTrue(json, json.contains(entry));
        }

        // An empty name saves nothing, so exactly one .gfxtf file remains afterwards.
        saveAs("");
        assertEquals(1, Environment.getExternalStorageDirectory().list((dir, name) -> name.endsWith(".gfxtf")).length);

        // The controls are reset first so that the load visibly restores the saved values.
        spinner(R.id.ff_spinner_resolutions).setSelection(0);
        spinner(R.id.ff_spinner_group).setSelection(0);
        toggle(R.id.ff_switch_image_cache).setChecked(false);
        load(Uri.fromFile(file));
        assertEquals(3, spinner(R.id.ff_spinner_resolutions).getSelectedItemPosition());
        assertEquals(2, spinner(R.id.ff_spinner_group).getSelectedItemPosition());
        assertTrue(toggle(R.id.ff_switch_image_cache).isChecked());
        assertEquals("Config loaded", latestToast());
    }

    @Test
    public void loadReadsStorageDocumentsAndRefusesOtherFiles() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // Both files hold valid JSON, so refusing the .txt one shows that the file extension alone
        // decides. The styles spinner staying at 0 proves nothing from it was applied.
        Files.write(new File(root, "fast.gfxtf").toPath(), "{\"fps\":1,\"sha\":true}".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(root, "fast.txt").toPath(), "{\"sty\":2}".getBytes(StandardCharsets.UTF_8));

        load(Uri.fromFile(new File(root, "fast.txt")));
        assertEquals("Error: not a .gfxtf config file", latestToast());
        assertEquals(0, spinner(R.id.ff_spinner_styles).getSelectedItemPosition());

        shadowOf(activity).clickMenuItem(R.id.load_GFXtool);
        IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // A cancel with null data is delivered; the next load works only if this result is ignored
        // without throwing.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);

        // A primary storage-document ID "primary:fast.gfxtf" resolves to the file at the storage
        // root. Only the two keys present, fps and sha, are expected to change.
        load(DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:fast.gfxtf"));
        assertEquals(1, spinner(R.id.ff_spinner_fps).getSelectedItemPosition());
        assertTrue(toggle(R.id.ff_switch_shadow).isChecked());
        assertEquals("Config loaded", latestToast());
    }

    @Test
    public void unreadableOrNonJsonConfigsAreRefused() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // A missing file, a zero-byte file and non-JSON text all give the same toast; the
        // assertion message names which file failed.
        Files.write(new File(root, "empty.gfxtf").toPath(), new byte[0]);
        Files.write(new File(root, "notes.gfxtf").toPath(), "fps high".getBytes(StandardCharsets.UTF_8));
        for (String name : new String[]{"missing.gfxtf", "empty.gfxtf", "notes.gfxtf"}) {
            load(Uri.fromFile(new File(root, name)));
            assertEquals(name, "Error: not a .gfxtf config file", latestToast());
        }
    }

    /**
     * Depth-first search of the view tree for a `TextView` whose text equals the given string; it
     * returns the first match or null. It locates the launch prompt and its yes button by their
     * text.
     */
    private View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void launchButtonAppliesImageCacheAndOffersTheGame() {
        // `mkdirs` must succeed, so the cache folder is known to be a fresh directory before the
        // swap.
        File files = new File(Environment.getExternalStorageDirectory(), "Android/data/com.dts.freefireth/files");
        File imageCache = new File(files, "ImageCache");
        assertTrue(imageCache.mkdirs());
        View button = activity.findViewById(R.id.ff_launchGameButton);

        // With the switch on, the click turns ImageCache into a plain file and keeps a
        // TempImageCache directory. With no game installed it shows the not-installed toast.
        toggle(R.id.ff_switch_image_cache).setChecked(true);
        button.performClick();
        assertTrue(imageCache.isFile());
        assertTrue(new File(files, "TempImageCache").isDirectory());
        assertEquals("The game is not installed", latestToast());

        // With the switch off, the click restores the ImageCache directory and removes
        // TempImageCache.
        toggle(R.id.ff_switch_image_cache).setChecked(false);
        button.performClick();
        assertTrue(imageCache.isDirectory());
        assertFalse(new File(files, "TempImageCache").exists());

        // Once the game is installed, the click shows the confirmation prompt. Choosing yes starts
        // the game's package and removes the prompt from the window.
        install("com.dts.freefireth", "Game", false, true);
        button.performClick();
        View decor = activity.getWindow().getDecorView();
        assertTrue(findText(decor, "Settings applied. Start the game?").isShown());
        findText(decor, activity.getString(android.R.string.yes)).performClick();
        assertEquals("com.dts.freefireth", shadowOf(activity).getNextStartedActivity().getPackage());
        assertNull(findText(decor, "Settings applied. Start the game?"));
    }

    @Test
    public void scrollingDownHidesTheLaunchButton() {
        ScrollView scrollView = activity.findViewById(R.id.ff_gfx_mainScrollLayout);
        View button = activity.findViewById(R.id.ff_launchGameButton);
        scrollView.scrollTo(0, 200);
        // What the window does on its next frame after a scroll.
        ReflectionHelpers.callInstanceMethod(scrollView.getViewTreeObserver(), "dispatchOnScrollChanged");
        // A nonzero scroll offset shows the content is tall enough to scroll, so the hidden button
        // is caused by the scroll. The button becomes `INVISIBLE`, not `GONE`, and returns to
        // `VISIBLE` at the top.
        assertTrue(scrollView.getScrollY() > 0);
        assertEquals(View.INVISIBLE, button.getVisibility());
        scrollView.scrollTo(0, 0);
        ReflectionHelpers.callInstanceMethod(scrollView.getViewTreeObserver(), "dispatchOnScrollChanged");
        assertEquals(View.VISIBLE, button.getVisibility());
    }
}
