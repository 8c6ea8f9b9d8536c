/*
 * Streams a file as an upload body in 2048-byte chunks. It reports start, a percentage after each
 * chunk, error and finish through one main-looper Handler. writeTo may run off the main thread, so
 * every listener call is posted rather than made directly.
 */
package com.e.GTMatka.Utility;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A file request body that reports the upload's progress on the main thread.
 */
public class ProgressRequestBody extends RequestBody {
    private static final int BUFFER_SIZE = 2048;
    private final File file;
    private final UploadCallbacks listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        void onError();

        void onFinish();

        void uploadStart();
    }

    public ProgressRequestBody(File file, UploadCallbacks listener) {
        this.file = file;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("image/*");
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long length = file.length();
        byte[] buffer = new byte[BUFFER_SIZE];
        long uploaded = 0;
        handler.post(listener::uploadStart);
        try (FileInputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                // Gives the whole percent of bytes sent, so 1,000 of 4,000 gives 25; the max with
                // 1 keeps a zero length from dividing by zero.
                int percentage = (int) (100 * uploaded / Math.max(length, 1));
                // percentage is a fresh local on each pass, so each posted lambda carries its own
                // chunk's value.
                handler.post(() -> listener.onProgressUpdate(percentage));
            }
        } catch (IOException e) {
            handler.post(listener::onError);
            // Rethrown so the call still fails after onError has been posted.
            throw e;
        }
        handler.post(listener::onFinish);
    }
}
