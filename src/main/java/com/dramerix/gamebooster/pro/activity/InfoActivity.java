/*
 * Shows the about screen. Cards open fixed web addresses in whatever app handles ACTION_VIEW, and
 * another card opens the open-source license list through the about-libraries builder. Home closes
 * the screen; other menu items go to the default handling.
 */
package com.dramerix.gamebooster.pro.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mikepenz.aboutlibraries.Libs;
import com.mikepenz.aboutlibraries.LibsBuilder;
import com.dramerix.gamebooster.pro.R;
import com.dramerix.gamebooster.pro.util.ThemeHelper;

public class InfoActivity extends AppCompatActivity {
    private final ThemeHelper themeHelper = new ThemeHelper();

    /**
     * Builds a plain ACTION_VIEW intent for the fixed address and leaves the choice of app to the
     * system. The other open methods below work the same way.
     */
    public void openPrivacyPolicy() {
        Intent intent = new Intent();
        intent.setData(Uri.parse("http://links.example/privacy-policy"));
        intent.setAction(Intent.ACTION_VIEW);
        startActivity(intent);
    }

    public void openFacebook() {
        Intent intent = new Intent();
        intent.setData(Uri.parse("http://links.example/facebook"));
        intent.setAction(Intent.ACTION_VIEW);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        themeHelper.attach(this,this);
        // The theme is set before super.onCreate so it applies to the inflated layout.
        setTheme(themeHelper.getThemeResId());
        super.onCreate(bundle);
        setContentView(R.layout.activity_info);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            // Both flags are set together so the toolbar shows the up arrow and the title only
            // when an action bar exists.
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.activity_title_info);
        }
        ((TextView) findViewById(R.id.about_version_name)).setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.card_about_opensource_libs).setOnClickListener(view -> showLicenses());
        findViewById(R.id.card_about_privacy_policy).setOnClickListener(view -> openPrivacyPolicy());
        findViewById(R.id.card_about_new_twitter).setOnClickListener(view -> openTwitter());
        findViewById(R.id.card_about_new_instagram).setOnClickListener(view -> openInstagram());
        findViewById(R.id.card_about_new_facebook).setOnClickListener(view -> openFacebook());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item other than home goes to the superclass. Home just finishes, returning to
        // whichever screen started this one.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

    public void openInstagram() {
        Intent intent = new Intent();
        intent.setData(Uri.parse("http://links.example/instagram"));
        intent.setAction(Intent.ACTION_VIEW);
        startActivity(intent);
    }

    public void showLicenses() {
        LibsBuilder libsBuilder = new LibsBuilder();
        libsBuilder.withAboutIconShown(false);
        libsBuilder.withAboutVersionShown(false);
        libsBuilder.withLicenseShown(true);
        // Passes the fields of the generated string resource class, which the builder uses to find
        // the library entries it lists.
        libsBuilder.withFields(R.string.class.getFields());
        // Opens the list in its own activity with a light body and a dark toolbar.
        libsBuilder.withActivityStyle(Libs.ActivityStyle.LIGHT_DARK_TOOLBAR);
        libsBuilder.start(this);
    }

    public void openTwitter() {
        Intent intent = new Intent();
        intent.setData(Uri.parse("http://links.example/twitter"));
        intent.setAction(Intent.ACTION_VIEW);
        startActivity(intent);
    }
}
