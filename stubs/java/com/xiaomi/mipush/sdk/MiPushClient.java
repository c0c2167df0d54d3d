// Stand-in for the Xiaomi MiPush SDK (not served): no push service can be had, so registration and
// aliases are kept locally (SharedPreferences "mipush_stand_in") and each command's result is sent
// to the app's own receivers declared for action com.xiaomi.mipush.RECEIVE_MESSAGE.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class MiPushClient {

    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_SET_ALIAS = "set-alias";
    public static final String COMMAND_UNSET_ALIAS = "unset-alias";

    static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String EXTRA_COMMAND = "command";
    static final String EXTRA_ARGUMENTS = "arguments";
    static final String EXTRA_RESULT_CODE = "resultCode";
    static final String EXTRA_NOTIFICATION_CLICKED = "notification_clicked";

    private static final String PREFS = "mipush_stand_in";

    /** Makes a random regid once, keeps it, and reports a successful register command. */
    public static void registerPush(Context context, String appId, String appKey) {
        SharedPreferences prefs = prefs(context);
        String regId = prefs.getString("regid", null);
        if (regId == null) {
            // The regid is made here on the device and kept in preferences, whereas the real SDK
            // gets it from the push service.
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("regid", regId).apply();
        }
        deliver(context, COMMAND_REGISTER, regId);
    }

    public static void setAlias(Context context, String alias, String category) {
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        Set<String> aliases = new HashSet<>(prefs(context).getStringSet("aliases", Collections.<String>emptySet()));
        aliases.add(alias);
        prefs(context).edit().putStringSet("aliases", aliases).apply();
        // The alias is kept only in local preferences, whereas the real SDK registers it with the
        // push service.
        deliver(context, COMMAND_SET_ALIAS, alias);
    }

    public static void unsetAlias(Context context, String alias, String category) {
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        Set<String> aliases = new HashSet<>(prefs(context).getStringSet("aliases", Collections.<String>emptySet()));
        aliases.remove(alias);
        prefs(context).edit().putStringSet("aliases", aliases).apply();
        deliver(context, COMMAND_UNSET_ALIAS, alias);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void deliver(Context context, String command, String argument) {
        ArrayList<String> arguments = new ArrayList<>();
        arguments.add(argument);
        Intent query = new Intent(ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName());
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(query, 0);
        for (ResolveInfo info : receivers) {
            Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            intent.putExtra(EXTRA_COMMAND, command);
            intent.putStringArrayListExtra(EXTRA_ARGUMENTS, arguments);
            // Result code 0 is always sent, so every command reports success; the real SDK can
            // report error codes.
            intent.putExtra(EXTRA_RESULT_CODE, 0L);
            context.sendBroadcast(intent);
        }
    }
}
