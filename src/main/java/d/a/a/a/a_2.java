package d.a.a.a;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * File helpers.
 */
public class a_2 {

    /**
     * Deletes a file, or a folder with all its contents, and never throws.
     *
     * @param file the file or folder to delete, may be null
     * @return true when it was deleted
     */
    public static boolean c(File file) {
        if (file == null) {
            return false;
        }
        try {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    c(child);
                }
            }
            return file.delete();
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Writes what the URL serves into the file, creating its parent folders and replacing an old
     * file.
     *
     * @param source      the URL to read
     * @param destination the file to write
     * @throws IOException if the URL can't be read or the file can't be written
     */
    public static void a(URL source, File destination) throws IOException {
        File parent = destination.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Directory '" + parent + "' could not be created");
        }
        try (InputStream input = source.openStream();
             OutputStream output = new FileOutputStream(destination)) {
            b_2.a(input, output);
        }
    }
}
