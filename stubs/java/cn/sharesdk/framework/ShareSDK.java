// Stand-in for ShareSDK (Mob, not served): hands out Platform objects. Social sign-in and sharing
// cannot be had here; see Platform.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(applicationContext(), name);
    }

    // The real SDK keeps the context given at start-up; the app never passes one, so take the
    // running application's.
    private static Context applicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("No application context", e);
        }
    }
}
