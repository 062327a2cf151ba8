package com.za.rescue.dealer;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.za.rescue.dealer.ui.launcher.LauncherActivity;
import com.za.rescue.dealer.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host: the real App starts, the launcher asks for its
 * permissions (granted), the app navigates to the login page, and a screenshot of it is saved to
 * target/screenshots/login.png. Run it with
 * {@code mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppHost {

    @Test
    public void start() throws IOException {
        System.out.println("dispatch server: " + server.url());
        // Denied first so the launcher really asks, since AppHost grants them before each test.
        shadowOf(app()).denyPermissions(ASKED);
        LauncherActivity launcher = open(LauncherActivity.class);
        answerPermissions(launcher, true);
        LoginActivity login = follow(LoginActivity.class);
        System.out.println("screenshot: " + screenshot(login, "login"));
    }

    /** The permissions the launcher asks for. */
    static final String[] ASKED = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};

    /** The user answers the page's permission request: all granted, or all refused. */
    static void answerPermissions(Activity page, boolean granted) {
        // The permission request arrives as a for-result intent that carries the permission names.
        Intent request = shadowOf(page).getNextStartedActivityForResult().intent;
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            results[i] = granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        // A granted answer is also recorded in the app's state, as the system would, so later
        // checks pass.
        if (granted) shadowOf(app()).grantPermissions(names);
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // Delivered as the result of that same request, the way the system's permission dialog
        // answers.
        shadowOf(page).receiveResult(request, Activity.RESULT_OK, answer);
        shadowOf(getMainLooper()).idle();
    }

    /** Draws the page's window into target/screenshots/NAME.png. */
    static File screenshot(Activity page, String name) throws IOException {
        View root = page.getWindow().getDecorView();
        // 1080x1920 px, the same size as the bitmap below.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png");
        // Creates target/screenshots when it is missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsoluteFile();
    }
}
