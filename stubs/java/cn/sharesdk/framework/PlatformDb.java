// Stand-in for ShareSDK (Mob, not served): the signed-in account of a platform.
package cn.sharesdk.framework;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformDb {
    private final String userId;
    private final String userName;
    private final String userIcon;

    PlatformDb(String userId, String userName, String userIcon) {
        this.userId = userId;
        this.userName = userName;
        this.userIcon = userIcon;
    }

    /** JSON with keys userID, nickname and icon ("{}" when nobody is signed in). */
    public String exportData() {
        // No token key here, unlike the SDK's own export.
        JSONObject object = new JSONObject();
        if (userId != null) {
            try {
                object.put("userID", userId);
                object.put("nickname", userName);
                object.put("icon", userIcon);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return object.toString();
    }
}
