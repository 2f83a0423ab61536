/*
 * Downloads an audio file to the app's download folder after asking for storage permission, and
 * reports the result on the UI thread. Companion.download asks XXPermissions for all-files access.
 * StorageDownloadPermission receives the answer and either reuses a file already named after the
 * title or fetches the URL with OkHttp. FileDownloadCallback streams the response to disk on
 * OkHttp's thread and posts SuccessRunnable or FailureRunnable to the activity; these call the
 * listener and, on failure, show a toast.
 */
package com.elbelix.typeface.generate.support;

import android.app.Activity;
import android.widget.Toast;

import com.elbelix.typeface.generate.App;

import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class SoundDownloader {
    public final static class Companion {
        private Companion() {
        }

        /**
         * Returns at once; the outcome arrives later through StorageDownloadPermission.
         */
        public final void download(Activity activity, String sourceUrl, String title, DownloadCallback listener) {
            XXPermissions permissionRequest = XXPermissions.with(activity);
            permissionRequest.permission("android.permission.MANAGE_EXTERNAL_STORAGE");
            permissionRequest.request(new StorageDownloadPermission(title, activity, listener, sourceUrl));
        }

        /**
         * Holds the request while the permission prompt is open, and is the owner through which
         * FileDownloadCallback reaches the activity and listener.
         */
        final static class StorageDownloadPermission implements com.hjq.permissions.OnPermissionCallback {
            final String title;
            final Activity activity;
            final DownloadCallback listener;
            final String sourceUrl;

            StorageDownloadPermission(String title, Activity activity, DownloadCallback listener, String sourceUrl) {
                this.title = title;
                this.activity = activity;
                this.listener = listener;
                this.sourceUrl = sourceUrl;
            }

            /**
             * Only the library's default handling runs here; listener hears nothing about a denial
             * through this path.
             */
            public void onDenied(List<String> permissions, boolean never) {
                com.hjq.permissions.OnPermissionCallback.super.onDenied(permissions, never);
            }

            @Override
            public final void onGranted(List<String> permissions, boolean all) {
                // When not every requested permission was granted, this counts as failure:
                // onFailure runs and a toast is shown.
                if (all) {
                    App app = App.getInstance();
                    File downloadDir = new File(app.getDownloadPath());
                    if (!downloadDir.exists()) {
                        downloadDir.mkdirs();
                    }
                    // The title alone names the file, so a later download with the same title hits
                    // the check below and gets the existing file without any request.
                    String fileName = String.format("%s.mp3", title);
                    String filePath = app.getDownloadPath() + "/" + fileName;
                    File audioFile = new File(filePath);
                    if (audioFile.exists()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                listener.onSuccess(filePath);
                            }
                        });
                    } else {
                        // A fresh OkHttpClient lacks the interceptor set up in HttpInitializer, so
                        // the URL is passed through mapUrl here directly.
                        Request request = new Request.Builder().url(HttpInitializer.mapUrl(sourceUrl)).build();
                        OkHttpClient client = new OkHttpClient();
                        Call call = client.newCall(request);
                        call.enqueue(new FileDownloadCallback(this, filePath));
                    }
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            listener.onFailure();
                            Toast.makeText(activity, "无法访问本地文件夹", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }

            /**
             * Runs on an OkHttp worker thread, so every listener call is posted to the activity's
             * UI thread.
             */
            static final class FileDownloadCallback implements Callback {
                final StorageDownloadPermission permission;
                final String filePath;

                FileDownloadCallback(StorageDownloadPermission permission, String filePath) {
                    this.permission = permission;
                    this.filePath = filePath;
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    // Network errors such as no connection or a timeout report failure without
                    // touching the disk.
                    permission.activity.runOnUiThread(new FailureRunnable(this));
                }

                /**
                 * Opening the output stream truncates any file already at filePath. An error status
                 * or a failed write reports failure and leaves no file there. Both streams are
                 * closed in finally, whether the write finishes or throws.
                 */
                @Override
                public void onResponse(Call call, Response response) {
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;
                    File audioFile = new File(filePath);
                    try {
                        ResponseBody body = response.body();
                        is = body != null ? body.byteStream() : null;
                        if (!response.isSuccessful()) {
                            // Throwing sends error statuses through the same catch path as write
                            // failures.
                            throw new IOException("HTTP " + response.code());
                        }
                        fos = new FileOutputStream(audioFile);
                        // without a body stream nothing is read and the loop never reaches the end marker
                        while ((len = is != null ? is.read(buf) : 0) != -1) {
                            fos.write(buf, 0, len);
                        }
                        fos.flush();
                        // Success is posted only after the full body is written and flushed, so
                        // the listener gets a complete file.
                        permission.activity.runOnUiThread(new SuccessRunnable(this));
                    } catch (final Exception e) {
                        e.printStackTrace();
                        audioFile.delete();
                        permission.activity.runOnUiThread(new FailureRunnable(this));
                    } finally {
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                /**
                 * Passes the saved path to the listener; posted on the UI thread.
                 */
                static final class SuccessRunnable implements Runnable {
                    final FileDownloadCallback callback;

                    SuccessRunnable(FileDownloadCallback callback) {
                        this.callback = callback;
                    }

                    @Override
                    public final void run() {
                        callback.permission.listener.onSuccess(callback.filePath);
                    }
                }

                /**
                 * Notifies the listener before showing the toast, both on the UI thread.
                 */
                static final class FailureRunnable implements Runnable {
                    final FileDownloadCallback callback;

                    FailureRunnable(FileDownloadCallback callback) {
                        this.callback = callback;
                    }

                    @Override
                    public final void run() {
                        callback.permission.listener.onFailure();
                        Toast.makeText(callback.permission.activity, "下载失败", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * The single Companion instance and the entry point, as
     * SoundDownloader.Companion.download(...).
     */
    public static final SoundDownloader.Companion Companion = new SoundDownloader.Companion();
}
