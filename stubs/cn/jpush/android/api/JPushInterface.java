// Stand-in for JPush's Android SDK (cn.jpush.android.api.JPushInterface), which is not served here.
// It keeps the alias each app sets and delivers custom messages to the app's manifest-registered
// receiver as a MESSAGE_RECEIVED broadcast, the way the SDK does for a message pushed to an alias.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    /** Alias and application context per app package. */
    private static final Map<String, String> ALIASES = new HashMap<>();
    private static final Map<String, Context> APPS = new HashMap<>();

    public static void setDebugMode(boolean debug) {
    }

    /** Registers the app afresh: an alias set by an earlier app instance is dropped. */
    public static synchronized void init(Context context) {
        APPS.put(context.getPackageName(), context.getApplicationContext());
        ALIASES.remove(context.getPackageName());
    }

    public static synchronized void setAlias(Context context, int sequence, String alias) {
        APPS.put(context.getPackageName(), context.getApplicationContext());
        // The sequence is ignored and no result is reported, unlike JPush, which answers each
        // alias call through its receiver.
        ALIASES.put(context.getPackageName(), alias);
    }

    public static synchronized void deleteAlias(Context context, int sequence) {
        ALIASES.remove(context.getPackageName());
    }

    /**
     * Pushes a custom message to the app that set this alias: a package-targeted MESSAGE_RECEIVED
     * broadcast under the app's JPUSH_MESSAGE permission. False if no app has the alias.
     */
    public static synchronized boolean sendMessage(String alias, String message) {
        for (Map.Entry<String, String> e : ALIASES.entrySet()) {
            Context app = APPS.get(e.getKey());
            if (e.getValue().equals(alias) && app != null) {
                Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
                intent.addCategory(app.getPackageName());
                intent.setPackage(app.getPackageName());
                intent.putExtra(EXTRA_MESSAGE, message);
                app.sendBroadcast(intent, app.getPackageName() + ".permission.JPUSH_MESSAGE");
                return true;
            }
        }
        return false;
    }
}
