/*
 * Checks that `FileHelper` reads back what it wrote, giving null for a missing file. Also checks
 * that `trimToBackup` keeps text from the backup marker onward.
 */
package com.dramerix.gamebooster.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dramerix.gamebooster.pro.util.FileHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

public class FileHelperTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writeThenReadGivesEachLineWithNewline() {
        String path = new File(folder.getRoot(), "UserCustom.ini").getPath();
        // A longer first write followed by a shorter one shows that writing replaces the file. The
        // read adds a newline after every line, the last one included.
        new FileHelper().writeFile(path, "old content that is longer");
        new FileHelper().writeFile(path, "a=1\nb=2");
        assertEquals("a=1\nb=2\n", new FileHelper().readFile(path));
        assertNull(new FileHelper().readFile(new File(folder.getRoot(), "missing.ini").getPath()));
    }

    @Test
    public void trimToBackupKeepsFromTheMarker() {
        assertEquals("[BackUp DeviceProfile]\nx=1", FileHelper.trimToBackup("y=2\n[BackUp DeviceProfile]\nx=1"));
        // Text with no marker, or null, gives an empty string rather than null.
        assertEquals("", FileHelper.trimToBackup("y=2"));
        assertEquals("", FileHelper.trimToBackup(null));
    }
}
