package com.milevex.util;

import com.milevex.api.APIConsole;
import com.milevex.api.AppApplication;

import java.io.File;
import java.io.IOException;

/**
 * Where downloaded course videos and handouts live: under the app's external files folder.
 */
public class FilesUtils {

    public static String getVideoPath() {
        return AppApplication.getApp().getExternalFilesDir(null).getPath() + APIConsole.IXRERIX_CACHE_VIDEO;
    }

    public static String getPDFPath() {
        return AppApplication.getApp().getExternalFilesDir(null).getPath() + APIConsole.IXRERIX_CACHE_PDF;
    }

    /**
     * Replaces any file at path by a new empty one, creating its folders.
     *
     * @return whether the new file exists
     */
    public static boolean createFileByDeleteOldFile(String path) {
        File file = new File(path);
        if (file.exists() && !file.delete()) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }
}
