// Stand-in for the ImagePicker library (com.github.dhaval2404:imagepicker), which no registry here
// serves. Written from the app's caller (AddMoney). It hands on to Android's own image-pick intent;
// crop, compress and maxResultSize are accepted but not applied (the picked image is used as is).
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * {@code ImagePicker.Companion.with(activity)...start()} opens the system picker; the result comes
 * back to the activity's onActivityResult, where {@code Companion.getFile(data)} copies the picked
 * image into the cache dir.
 */
public class ImagePicker {

    public static final int REQUEST_CODE = 2404;
    public static final int RESULT_ERROR = 64;
    private static final String EXTRA_ERROR = "extra.error";

    public static final Companion Companion = new Companion();

    private static Context appContext;
    private static Uri lastUri;
    private static File lastFile;

    public static class Companion {

        public Builder with(Activity activity) {
            appContext = activity.getApplicationContext();
            return new Builder(activity);
        }

        /** The picked image copied into the cache dir, or null if there is none or it can't be read. */
        public File getFile(Intent data) {
            Uri uri = data == null ? null : data.getData();
            if (uri == null || appContext == null) {
                return null;
            }
            if (uri.equals(lastUri) && lastFile != null && lastFile.exists()) {
                return lastFile;
            }
            File file = new File(appContext.getCacheDir(), "image_picker_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = appContext.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                if (in == null) {
                    return null;
                }
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException | SecurityException e) {
                file.delete();
                return null;
            }
            lastUri = uri;
            lastFile = file;
            return file;
        }

        public String getFilePath(Intent data) {
            File file = getFile(data);
            return file == null ? null : file.getAbsolutePath();
        }

        public String getError(Intent data) {
            String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
            return error != null ? error : "Unknown Error!";
        }
    }

    public static class Builder {

        private final Activity activity;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder crop() {
            return this;
        }

        public Builder compress(int maxSizeKb) {
            return this;
        }

        public Builder maxResultSize(int width, int height) {
            return this;
        }

        /**
         * Goes straight to the system's image picker; the library opens its own screen instead,
         * which can also offer the camera.
         */
        public void start() {
            activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_CODE);
        }
    }
}
