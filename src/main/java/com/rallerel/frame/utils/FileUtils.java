package com.rallerel.frame.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * 缓存目录和文件
 */
public class FileUtils {

    /** Null until initFileCachePath has run. */
    private static String fileCachePath;

    /** The cache folder is named name, on external storage, or in the app's files where that can't be written. */
    public static void initFileCachePath(Context context, String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), name);
        // mkdirs is also false when the folder already exists, hence the isDirectory check.
        if (!dir.mkdirs() && !dir.isDirectory()) {
            // External storage could not be written, so the app's own files folder is used.
            dir = new File(context.getFilesDir(), name);
            dir.mkdirs();
        }
        fileCachePath = dir.getPath();
    }

    public static String getFileCachePath() {
        return fileCachePath;
    }

    /** Writes content to a new file at path (its folders made as needed); false when it fails. */
    public static boolean createNewFile(String path, String content) {
        File file = new File(path);
        // Creates any missing parent folders; an existing file is overwritten.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Written as UTF-8 whatever the platform charset is.
            out.write(content.getBytes(Charset.forName("UTF-8")));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
