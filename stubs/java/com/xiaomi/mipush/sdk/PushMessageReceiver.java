// Stand-in for the Xiaomi MiPush SDK (not served): the receiver the app extends. It turns the
// command results sent by the MiPushClient stand-in into onCommandResult (every command) and
// onReceiveRegisterResult (register) calls, and a broadcast carrying the extra
// "notification_clicked" (what the push service sends when its notification is tapped) into
// onNotificationMessageClicked.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getBooleanExtra(MiPushClient.EXTRA_NOTIFICATION_CLICKED, false)) {
            onNotificationMessageClicked(context, new MiPushMessage());
            return;
        }
        String command = intent.getStringExtra(MiPushClient.EXTRA_COMMAND);
        if (command == null) {
            return;
        }
        MiPushCommandMessage message = new MiPushCommandMessage(command,
                intent.getStringArrayListExtra(MiPushClient.EXTRA_ARGUMENTS),
                intent.getLongExtra(MiPushClient.EXTRA_RESULT_CODE, 0L));
        onCommandResult(context, message);
        if (MiPushClient.COMMAND_REGISTER.equals(command)) {
            onReceiveRegisterResult(context, message);
        }
    }

    /**
     * Never called here, nor is onNotificationMessageArrived; the SDK calls both when messages
     * arrive.
     */
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
