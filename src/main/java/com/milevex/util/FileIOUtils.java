package com.milevex.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class FileIOUtils {

    /**
     * Overwrites file with content in UTF-8.
     *
     * @return whether it was written
     */
    public static boolean writeFileFromString(File file, String content) {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            writer.write(content);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
