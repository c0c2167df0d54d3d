// Stand-in for ShareSDK (Mob, not served): a social platform. Sign-in and sharing cannot be had
// here: share() simply completes, and showUser() signs in a local account whose user id is made
// once per device and kept in SharedPreferences "sharesdk_stand_in". Results reach the listener
// on the main thread.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public class Platform {

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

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

    public void removeAccount(boolean removeCookie) {
        prefs().edit().remove("auth_" + name).apply();
    }

    public PlatformDb getDb() {
        if (!isAuthValid()) {
            return new PlatformDb(null, null, null);
        }
        String userId = deviceUserId();
        return new PlatformDb(userId, "QQ用户" + userId.substring(userId.length() - 4), "");
    }

    public void share(ShareParams params) {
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
        private String title;
        private String titleUrl;
        private String text;
        private String imageUrl;
        private String url;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
