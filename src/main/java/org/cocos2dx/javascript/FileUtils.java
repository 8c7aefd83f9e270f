/*
 * Provides small file helpers: copying and checking paths on the device file system, and reading
 * text or JSON from the app's bundled assets through the AssetManager. A single shared instance is
 * created on first use. Failures are printed and turned into false, an empty string or null rather
 * than thrown.
 */
package org.cocos2dx.javascript;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class FileUtils {
    private static FileUtils instance;

    public static FileUtils getInstance() {
        if (instance == null) {
            instance = new FileUtils();
        }
        return instance;
    }

    public boolean copyFile(String srcFile, String destFile) {
        try {
            // Returns false when the source does not exist or any read or write fails. An existing
            // destination is overwritten, and a copy that fails partway may leave it partly
            // written.
            File file = new File(srcFile);
            if (file.exists()) {
                // Both streams are closed even if read or write throws partway through.
                try (InputStream inputStream = new FileInputStream(srcFile);
                     FileOutputStream fileOutputStream = new FileOutputStream(destFile)) {
                    // Copies in 4 KB chunks, writing only the len bytes that each read returned.
                    byte[] buffer = new byte[1024 * 4];
                    int len;
                    while ((len = inputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, len);
                    }
                }
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean createFolder(String path) {
        // mkdir creates only the last path segment, so this returns false when a parent folder is
        // missing. An existing path counts as success only if it is a directory.
        File file = new File(path);
        if (!file.exists()) {
            return file.mkdir();
        }
        return file.isDirectory();
    }

    public boolean isExists(String path) {
        return new File(path).exists();
    }

    public String readFile(String filepath) {
        try {
            StringBuilder builder = new StringBuilder();
            // Reads from the APK assets, not from the file system paths that copyFile and isExists
            // use.
            AssetManager manager = Utils.getInstance().getContext().getAssets();
            try (InputStream is = manager.open(filepath);
                 BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
                String line;
                // readLine strips line breaks, so asset text "a\nb" is returned as "ab".
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // On a read error the partial text is discarded, so the caller gets an empty
                // string rather than null. Null comes only from failures outside the stream block.
                builder.delete(0, builder.length());
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public JSONObject readJsonFile(String filename) {
        try {
            StringBuilder builder = new StringBuilder();
            AssetManager manager = Utils.getInstance().getContext().getAssets();
            try (InputStream is = manager.open(filename);
                 BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
                builder.delete(0, builder.length());
            }
            String content = builder.toString();
            content = content.trim();
            // The trimmed text is parsed as one JSON object. Empty text left by a read error fails
            // to parse, so the method returns null.
            return new JSONObject(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
