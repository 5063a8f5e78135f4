/*
 * Checks the about screen: the version label, each card opening its own link with a view intent,
 * home finishing the activity, and the licence card opening a dialog that lists two libraries with
 * their licences.
 */
package com.dramerix.gamebooster.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dramerix.gamebooster.pro.activity.InfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    @Test
    public void cardsOpenTheirLinksAndHomeCloses() {
        InfoActivity activity = Robolectric.buildActivity(InfoActivity.class).setup().get();
        assertEquals("Version 1.0", ((TextView) activity.findViewById(R.id.about_version_name)).getText().toString());
        // `cards` and `links` are paired by index, so reordering one array requires reordering the
        // other.
        int[] cards = {R.id.card_about_privacy_policy, R.id.card_about_new_twitter, R.id.card_about_new_instagram, R.id.card_about_new_facebook};
        String[] links = {"privacy-policy", "twitter", "instagram", "facebook"};
        for (int i = 0; i < cards.length; i++) {
            activity.findViewById(cards[i]).performClick();
            // `getNextStartedActivity` removes the intent it returns, so each pass sees only the
            // intent started by its own card.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("http://links.example/" + links[i], intent.getDataString());
        }
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void licenceCardListsTheLibraries() {
        InfoActivity activity = Robolectric.buildActivity(InfoActivity.class).setup().get();
        activity.findViewById(R.id.card_about_opensource_libs).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ListAdapter libraries = dialog.getListView().getAdapter();
        // Exactly two entries are expected; joining them checks both licences whatever their
        // order.
        assertEquals(2, libraries.getCount());
        String all = libraries.getItem(0) + "; " + libraries.getItem(1);
        assertTrue(all, all.contains("Gson, Apache License 2.0") && all.contains("Apache Commons IO, Apache License 2.0"));
    }
}
