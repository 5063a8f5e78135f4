/*
 * Serves files from a local HTTP server on a free port and points the "gfx.files.url" system
 * property at it. It then runs `CacheCleaner` for one package and checks that each of three save
 * files in that package's save-game folder now holds exactly the body served for that file's name
 * with "?raw=true" appended.
 */
package com.dramerix.gamebooster.pro;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.dramerix.gamebooster.pro.util.CacheCleaner;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CacheCleanerTest {
    private HttpServer server;

    @After
    public void tearDown() {
        // The property is cleared so no later test sees a URL for a server that is already
        // stopped.
        server.stop(0);
        System.clearProperty("gfx.files.url");
    }

    @Test
    public void restoresTheThreeSaveFilesFromTheServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when building the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/master/", exchange -> {
            // The body echoes the request URI, so each file's content proves which URL it was
            // fetched from.
            byte[] body = ("served " + exchange.getRequestURI()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("gfx.files.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/master/");
        File saveGames = new File(Environment.getExternalStorageDirectory(),
                "Android/data/com.game.one/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames");
        saveGames.mkdirs();
        // A longer existing file checks that a download replaces the whole file instead of leaving
        // old trailing bytes.
        Files.write(new File(saveGames, "Active.sav").toPath(), "an older, longer save file".getBytes(StandardCharsets.UTF_8));

        // The timed `get` makes a hung download fail the test after ten seconds instead of
        // blocking it.
        new CacheCleaner().execute("com.game.one").get(10, TimeUnit.SECONDS);

        for (String name : new String[]{"Cached.sav", "Active.sav", "UIElemLayout_Slot.sav"}) {
            assertEquals("served /master/" + name + "?raw=true",
                    new String(Files.readAllBytes(new File(saveGames, name).toPath()), StandardCharsets.UTF_8));
        }
    }
}
