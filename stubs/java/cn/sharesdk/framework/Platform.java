// Stand-in for ShareSDK (Mob, not served): a social platform. Sign-in and sharing cannot be had
// here: share() keeps what was shared under "share_<platform>" and completes, and showUser() signs
// in a local account whose user id is made once per device; both are kept in SharedPreferences
// "sharesdk_stand_in". Results reach the listener on the main thread.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.UUID;

public class Platform {

    // The action numbers handed to the listener; the app reads none of them.
    private static final int ACTION_USER_INFOR = 1;
    private static final int ACTION_SHARE = 2;

    private static final String PREFS = "sharesdk_stand_in";

    private final Context context;
    private final String name;
    private PlatformActionListener listener;

    Platform(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Single sign-on has no meaning here. */
    public void SSOSetting(boolean disable) {
    }

    public boolean isAuthValid() {
        return prefs().getBoolean("auth_" + name, false);
    }

    /**
     * removeCookie is ignored here; the SDK also clears the web login cookies when it is true.
     */
    public void removeAccount(boolean removeCookie) {
        prefs().edit().remove("auth_" + name).apply();
    }

    public PlatformDb getDb() {
        if (!isAuthValid()) {
            return new PlatformDb(null, null, null);
        }
        String userId = deviceUserId();
        // Every platform gets the same made-up nickname and an empty icon; the SDK gives the
        // account's own.
        return new PlatformDb(userId, "QQ用户" + userId.substring(userId.length() - 4), "");
    }

    public void share(ShareParams params) {
        prefs().edit().putString("share_" + name, new JSONObject(params.values).toString()).apply();
        complete(ACTION_SHARE);
    }

    /** Signs in the local account, then completes. */
    public void showUser(String account) {
        deviceUserId();
        prefs().edit().putBoolean("auth_" + name, true).apply();
        complete(ACTION_USER_INFOR);
    }

    private void complete(final int action) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onComplete(Platform.this, action, new HashMap<String, Object>());
            }
        });
    }

    private String deviceUserId() {
        String userId = prefs().getString("user_id", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            prefs().edit().putString("user_id", userId).apply();
        }
        return userId;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static class ShareParams {
        private final HashMap<String, Object> values = new HashMap<>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }
    }
}
