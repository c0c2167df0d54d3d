// Stand-in for ShareSDK (Mob, not served): the name of the QZone platform, for ShareSDK.getPlatform.
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
