// Stand-in for the Xiaomi MiPush SDK (not served): a push message. No push service exists here, so
// none is ever delivered; the class only lets receivers declare their callbacks.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
}
