package com.norneno.unity3d;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files kept under external storage. Paths are relative to its root.
 */
public class ToolUtils {

    /**
     * Text of the file, or null when there is none or it cannot be read.
     */
    public static String readFile(String path) {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        if (!file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(data, 0, read, "UTF-8");
        } catch (IOException ex) {
            Log.e("ToolUtils", "readFile " + path, ex);
            return null;
        }
    }

    /**
     * Writes the bytes, making the folders above the file first.
     */
    public static void saveFile(String path, byte[] data) {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException ex) {
            Log.e("ToolUtils", "saveFile " + path, ex);
        }
    }
}
