// Stand-in for JPush's vendor-channel plugin (cn.jpush.android.api.JPluginPlatformInterface, used
// for Huawei push), which is not served here. No vendor channel exists, so the calls do nothing.
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class JPluginPlatformInterface {

    public JPluginPlatformInterface(Context context) {
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
