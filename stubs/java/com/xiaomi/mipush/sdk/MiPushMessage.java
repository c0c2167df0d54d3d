// Stand-in for the Xiaomi MiPush SDK (not served): a push message. No push service exists here, so
// it carries nothing; it comes with a notification click (see PushMessageReceiver).
package com.xiaomi.mipush.sdk;

/**
 * Carries no content, title or extras, unlike the SDK's message.
 */
public class MiPushMessage {
}
