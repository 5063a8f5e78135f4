/*
 * Helpers for plain text files: cutting out the section that starts at a backup marker, reading a
 * whole file into one string, and overwriting a file with given text.
 */
package com.dramerix.gamebooster.pro.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileHelper {

    public static String trimToBackup(String fileContent) {
        String backup;
        try {
            // With no marker, indexOf gives -1 and substring(-1) throws, as does null input; both
            // are caught and give an empty string, otherwise the result runs from the marker to
            // the end.
            int index = fileContent.indexOf("[BackUp DeviceProfile]");
            backup = fileContent.substring(index);
        } catch (Exception e) {

            backup = "";

        }

        return backup;
    }

    public String readFile(String file) {
        BufferedReader reader;
        try {
            reader = new BufferedReader(new FileReader(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        StringBuilder result = new StringBuilder();

        try (reader) {
            String line;
            // readLine strips line endings, so each line is rejoined with "\n": "a\r\nb" becomes
            // "a\nb\n", and an empty file gives "".
            while ((line = reader.readLine()) != null) {
                result.append(line).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return result.toString();
    }

    public void writeFile(String path, String fileContent) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            // FileWriter without append truncates existing content; any IOException, such as a
            // missing parent folder, is only printed.
            FileWriter fw = new FileWriter(file.getAbsoluteFile());
            BufferedWriter bw = new BufferedWriter(fw);
            bw.write(fileContent);
            bw.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
