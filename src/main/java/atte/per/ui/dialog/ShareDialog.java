/*
 * Bottom-sheet share dialog in which each of eight buttons routes through onViewClicked to one
 * sharing path, after which the dialog dismisses itself. Five buttons pass ShareSDK platform names
 * to share, which builds ShareParams and attaches the optional PlatformActionListener. One button
 * copies text to the clipboard and one opens the system share chooser, and both take their text
 * from getShareText. The image string is fixed at construction and decides both what is shared and
 * whether the v8 button is shown in place of vEmpty.
 */
package atte.per.ui.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import atte.per.personalattendance.R;
import atte.per.utils.ToastUtils;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * des  : 分享
 */

public class ShareDialog extends BaseDialog{

    /**
     * Optional; when it is null, share leaves the platform's existing action listener untouched.
     */
    private PlatformActionListener listener;
    /**
     * Null or empty means the default promotional content; otherwise it becomes the image URL for
     * platform shares and the plain text for copy and send.
     */
    private String image;

    public ShareDialog(Activity context,PlatformActionListener listener){
        this(context,null,listener);
    }
    public ShareDialog(Activity context,String image,PlatformActionListener listener) {
        super(context);
        this.listener = listener;
        this.image = image;
        setContentView(R.layout.dialog_share);
        ButterKnife.bind(this);

        setWindowStyle(BaseDialog.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        // With an image, v8 is shown and vEmpty is hidden; without one, the layout's own
        // visibility defaults stand.
        if(!TextUtils.isEmpty(image)) {
            findViewById(R.id.v8).setVisibility(View.VISIBLE);
            findViewById(R.id.vEmpty).setVisibility(View.GONE);
        }
    }

    public ShareDialog(Activity context){
        this(context,null);
    }

    @OnClick({R.id.v1, R.id.v2, R.id.v3, R.id.v4, R.id.v5, R.id.v6, R.id.v7,R.id.v8})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.v1:
                share(Wechat.NAME);
                break;
            case R.id.v2:
                share(WechatMoments.NAME);
                break;
            case R.id.v3:
                share(SinaWeibo.NAME);
                break;
            case R.id.v4:
                share(QQ.NAME);
                break;
            case R.id.v5:
                share(QZone.NAME);
                break;
            case R.id.v6:
                //获取系统剪贴板
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("Label", getShareText()));
                ToastUtils.show("已复制到剪贴板");
                break;
            case R.id.v7:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT,"分享点滴助手app");
                sendIntent.putExtra(Intent.EXTRA_TEXT, getShareText());
                // Wrapping the intent in a chooser makes the user pick the target app each time
                // instead of using a stored default.
                Intent chooser = Intent.createChooser(sendIntent, "分享");
                activity.startActivity(chooser);
                break;
            case R.id.v8:
                saveCall();
                dismiss();
                break;
        }
        dismiss();
    }

    /**
     * Copy (v6) and system send (v7) both use this, so with an image set they share the image
     * string itself rather than the promotional sentence.
     */
    private String getShareText(){
        if(TextUtils.isEmpty(image)) {
            return "点滴助手融合了消费记账、生日管理、考勤、打卡多个场景。下载@点滴助手app 戳我下载>>>http://a.app.qq.com/o/simple.jsp?pkgname=atte.per.personalattendance";
        }else {
            return image;
        }
    }

    private void share(String name){
        Platform.ShareParams sp = new Platform.ShareParams();
        if(!TextUtils.isEmpty(image)){
            sp.setImageUrl(image);
        }else {
            sp.setTitle("分享点滴助手app");
            sp.setText("融合了消费记账、生日管理、考勤、打卡多个场景");
            sp.setImageUrl("http://www.helper.example/ddzs_logo.png");
            sp.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=atte.per.personalattendance");
            sp.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=atte.per.personalattendance");
        }

        // Share type 4 is applied only for the two Wechat platform names; every other platform
        // relies on the fields set above.
        if(Wechat.NAME.equals(name)||WechatMoments.NAME.equals(name)){
            sp.setShareType(4);//微信分享，
        }

        Platform platform = ShareSDK.getPlatform(name);
        if(listener!=null){
            platform.setPlatformActionListener(listener);
        }
        // The result comes back through the PlatformActionListener callbacks, not through a return
        // value.
        platform.share(sp);
    }

    /**
     * Does nothing in this class; a subclass can override it to act when v8 is clicked, just
     * before the dialog dismisses.
     */
    public void saveCall(){
    }

}
