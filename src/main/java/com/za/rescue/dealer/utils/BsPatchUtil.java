/*
 * Rebuilds a newer APK from the installed app's APK and a bsdiff patch file, using a native
 * library loaded when the class is initialized. smartUpdate checks that the patch exists, then
 * passes the installed APK, the patch and a fresh output path to the native patch method. It
 * installs the result only after isSignedLikeInstalled confirms that the package name and
 * signatures match the running app. Failures the user should see are shown as toasts posted to the
 * main thread; thrown errors are only logged.
 */
package com.za.rescue.dealer.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Arrays;

/**
 * bsdiff差分合成
 */
public class BsPatchUtil {
    static {
        // If the library cannot be loaded, class initialization fails with UnsatisfiedLinkError,
        // and every later use of this class fails as well.
        System.loadLibrary("apkpatch");
    }

    /**
     * 差分包合成
     * */
    public static void smartUpdate(Context context, String patchPath) {
        // The subscriber runs on a new thread, so the native patch step and the signature check
        // keep off the UI thread. Only the Toast calls are posted to that thread.
        Observable.just(patchPath)
                .subscribeOn(Schedulers.newThread())
                .subscribe(s -> {
                    Log.e("BsPatchUtil",patchPath);
                    // The timestamp gives each attempt its own output name in external storage, so
                    // an earlier attempt's file is not reused.
                    File output = new File(Environment.getExternalStorageDirectory(), "rescue_new_" + System.currentTimeMillis() + ".apk");
                    File patch = new File(patchPath);
                    Log.e("BsPatchUtil", "path:" + patch.getAbsolutePath());
                    Log.e("BsPatchUtil", "patch.length():" + patch.length());
                    if (!patch.exists()) {
                        AndroidSchedulers.mainThread().scheduleDirect(() -> Toast.makeText(context, "差异包不存在", Toast.LENGTH_SHORT).show());
                        return;
                    }

                    Context app = context.getApplicationContext();
                    ApplicationInfo a = app.getApplicationInfo();
                    // sourceDir is the path of the installed base APK, which the patch is applied
                    // against.
                    String old = a.sourceDir;
                    Log.e("BsPatchUtil", old);
                    // The native return code is only logged. Success is judged afterwards by
                    // whether the output file exists and passes the signature check.
                    int b = BsPatchUtil.patch(old, output.getAbsolutePath(), patch.getAbsolutePath());
                    Log.e("BsPatchUtil", "b:" + b);
                    Log.e("BsPatchUtil", "aaa");
                    if (output.exists() && isSignedLikeInstalled(app, output.getAbsolutePath())) {
                        // The installer is launched from the worker thread, with the caller's
                        // context.
                        PackageKit.installApk(context, output.getAbsolutePath());
                    } else {
                        AndroidSchedulers.mainThread().scheduleDirect(() -> Toast.makeText(context, "生成新的安装包失败", Toast.LENGTH_SHORT).show());
                    }
                }, throwable -> {
                    // Failures here, including native errors raised as exceptions, are only
                    // logged.
                    Log.e("BsPatchUtil","" + throwable.getMessage());
                });
    }

    /**
     * Returns true only when the archive parses, carries at least one signature, has the running
     * app's package name, and its signature array equals the installed one element by element in
     * the same order. Any other case returns false, including a missing installed package.
     */
    private static boolean isSignedLikeInstalled(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 差分包合成
     *
     * @param oldApk   当前版本apk包
     * @param newApk   合成的新包
     * @param patch    差分包
     * @return 原生合成的返回码
     */
    public static native int patch(String oldApk, String newApk, String patch);
}
