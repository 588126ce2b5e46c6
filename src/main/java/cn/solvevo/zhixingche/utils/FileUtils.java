/*
 * Static helpers for external storage paths, directories, and reading a whole file or asset into
 * memory. Both readers share readAll and turn any IOException into an empty array or null instead
 * of throwing.
 */
package cn.solvevo.zhixingche.utils;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    public static boolean isSdcardExist() {
        // Only the mounted state counts; a card mounted read-only gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getSDPath() {
        return Environment.getExternalStorageDirectory().toString();
    }

    public static boolean isFileExists(String path) {
        return new File(path).exists();
    }

    public static void createDirFile(String path) {
        // Creates any missing parents too; the result is ignored, so a failure passes silently.
        new File(path).mkdirs();
    }

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static void deleteDirectory(File file) {
        // Children go first because delete fails on a non-empty directory; listFiles gives null
        // for a plain file, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDirectory(child);
            }
        }
        file.delete();
    }

    /**
     * An unreadable file gives an empty array.
     */
    public static byte[] file2Bytes(File file) {
        try {
            // A missing file throws FileNotFoundException, which is an IOException, so it also
            // yields the empty array.
            return readAll(new FileInputStream(file));
        } catch (IOException e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    /**
     * The asset's text (UTF-8), or null if it cannot be read.
     */
    public static String getStringFromAssets(Context context, String fileName) {
        try {
            return new String(readAll(context.getAssets().open(fileName)), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        // The stream is closed here even when reading fails, so callers hand it over open.
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
