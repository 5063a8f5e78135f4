/*
 * Runs off the main thread to download three save files from a base URL. It writes them into the
 * SaveGames folder, under external storage, of the package named by the first argument, and
 * returns null on success or the error text.
 */
package com.dramerix.gamebooster.pro.util;

import android.os.AsyncTask;
import android.os.Environment;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.net.URL;

public class CacheCleaner extends AsyncTask<String, Void, String> {

    private String storageRoot;

    public CacheCleaner() {
        storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    @Override
    protected String doInBackground(String... strings) {

        // Requires at least one argument: strings[0] is read outside the try, so an empty call
        // throws instead of returning an error string.
        File cached = new File(storageRoot + "/Android/data/" + strings[0] + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames/" + "Cached.sav");
        File active = new File(storageRoot + "/Android/data/" + strings[0] + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames/" + "Active.sav");
        File layout = new File(storageRoot + "/Android/data/" + strings[0] + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames/" + "UIElemLayout_Slot.sav");

        try {
            // The system property "gfx.files.url" points the download at another server.
            String filesURL = System.getProperty("gfx.files.url", "https://gfx-files.example/master/");
            URL cachedURL = new URL(filesURL + "Cached.sav?raw=true");
            URL activeURL = new URL(filesURL + "Active.sav?raw=true");
            URL layoutURL = new URL(filesURL + "UIElemLayout_Slot.sav?raw=true");

            // The copies run in order and each one overwrites its target, creating missing parent
            // folders; if one fails, the later files are not downloaded.
            FileUtils.copyURLToFile(cachedURL, cached);
            FileUtils.copyURLToFile(activeURL, active);
            FileUtils.copyURLToFile(layoutURL, layout);

        } catch (Exception e) {
            e.printStackTrace();
            // A failed download returns its error; success returns null.
            return e.toString();
        }

        return null;
    }
}
