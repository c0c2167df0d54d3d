/*
 * Receives callbacks from the Xiaomi push SDK on the SDK's own thread of control, and most of them
 * only write a log line. A tap on a notification brings the app's MenuActivity to the front. A
 * successful register result saves the registration id to preferences under "mi_push_regid", so
 * other code can read it after this receiver object is gone. The other string fields and the date
 * helper are not read or written by any callback shown here.
 */
package atte.per.receiver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import atte.per.ui.activity.MenuActivity;
import atte.per.utils.LogUtils;
import atte.per.utils.PreferenceUtils;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MiPushReceiver extends PushMessageReceiver {

    /**
     * Holds the registration id from the last successful "register" result; it is set only in
     * onReceiveRegisterResult.
     */
    private String mRegId;

    private String mTopic;

    private String mAlias;

    private String mAccount;

    private String mStartTime;

    private String mEndTime;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        LogUtils.e(">>>>>>>>onReceivePassThroughMessage");
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        LogUtils.e(">>>>>>>>onNotificationMessageClicked");
        //点击通知时，打开主页面
        Intent intent = new Intent(context, MenuActivity.class);
        // The context passed to a receiver is not an Activity, so NEW_TASK is required to start
        // one from here. CLEAR_TOP reuses an existing MenuActivity instead of stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        LogUtils.e(">>>>>>>>onNotificationMessageArrived");
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        LogUtils.e(">>>>>>>>onCommandResult");
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        LogUtils.e(">>>>>>>>onReceiveRegisterResult");
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Takes the first command argument, or null when the list is null or empty. For a register
        // result such as ["abc123"], cmdArg1 becomes "abc123".
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if ("register".equals(command)) {
            // Only a zero result code counts as success. On any other code nothing is stored, so
            // the previously saved id stays in preferences.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                LogUtils.e("注册id:"+mRegId);
                // If the arguments were empty, this writes null under the key, replacing any
                // earlier id.
                PreferenceUtils.setString(context, "mi_push_regid",mRegId);
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    private static String getSimpleDate() {
        // The "hh" pattern is a 12-hour clock with no AM/PM marker, so 14:05:09 on 3 July formats
        // as "07-03 02:05:09".
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd hh:mm:ss");
        return sdf.format(new Date());
    }
}
