package com.za.rescue.dealer.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 版本与安装包: version name, apk download (OkHttp) and install.
 */
public class PackageKit {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public interface ApkDownloadListener {
        void pending();

        void loading(long current, long total);

        void pause(long current, long total);

        void fail();

        void success(String path);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Any failure gives "" rather than an exception.
            return "";
        }
    }

    /** Apks are kept in the app's download folder. */
    private static File apkDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // When external storage is unavailable, files/download in internal storage is used.
        if (dir == null) dir = new File(context.getFilesDir(), "download");
        dir.mkdirs();
        return dir;
    }

    /**
     * Path of an already downloaded apk of that name, or "" if there is none.
     */
    public static String checkNewApk(Context context, String apkName) {
        File apk = new File(apkDir(context), apkName);
        // An empty file does not count as a downloaded apk.
        return apk.isFile() && apk.length() > 0 ? apk.getAbsolutePath() : "";
    }

    /**
     * Downloads url into the download folder as apkName on a background thread. The listener is
     * called on the main thread. title and description name the download for the user; this
     * downloader shows no notification of its own.
     */
    public static void downloadApk(Context context, String url, String apkName, String title, String description,
                                   ApkDownloadListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        File apk = new File(apkDir(context), apkName);
        // Data goes to a .tmp file that is renamed only when complete, so checkNewApk never finds
        // a partial apk.
        File tmp = new File(apk.getPath() + ".tmp");
        // pending runs on the calling thread, before the download starts.
        listener.pending();
        new Thread(() -> {
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) throw new Exception("HTTP " + response.code());
                // contentLength() is -1 when the server sends no length.
                long total = body.contentLength();
                long current = 0;
                int lastPercent = -1;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        current += n;
                        // One progress call per percent (or per buffer when the size is unknown).
                        int percent = total > 0 ? (int) (current * 100 / total) : -1;
                        // Example: 5,000,000 bytes in 8192-byte reads is about 611 reads but at
                        // most 101 loading calls.
                        if (percent != lastPercent || total <= 0) {
                            lastPercent = percent;
                            // A copy is needed because the posted call runs later, while current
                            // keeps growing.
                            final long cur = current;
                            main.post(() -> listener.loading(cur, total));
                        }
                    }
                }
                if (!tmp.renameTo(apk)) throw new Exception("rename failed");
                main.post(() -> listener.success(apk.getAbsolutePath()));
            } catch (Exception e) {
                // Any failure, including a bad HTTP status or a failed rename, removes the partial
                // file.
                tmp.delete();
                main.post(listener::fail);
            }
        }, "apk-download").start();
    }

    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        // Needed because context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
