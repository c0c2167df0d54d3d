/*
 * Update prompt that shows a version's HTML message and, on confirm, queues the APK at model.url2
 * with the system DownloadManager. Neither the back key nor an outside touch can cancel it, so it
 * closes only through its two buttons. The id of the queued download is saved in the default
 * shared preferences under extra_download_id.
 */
package atte.per.ui.dialog;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import atte.per.entity.VersionEntity;
import atte.per.personalattendance.R;
import atte.per.utils.AppUtils;
import atte.per.utils.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class VersionDialog extends BaseDialog{

    @BindView(R.id.tvContent)
    TextView tvContent;
    private VersionEntity model;

    public VersionDialog(Activity context, VersionEntity model) {
        super(context);
        this.model = model;
        init();
    }

    private void init(){
        setContentView(R.layout.dialog_version);
        ButterKnife.bind(this);
        setWindowStyle(8);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // model is read immediately during construction, so it must be non-null when passed in.
        tvContent.setText(Html.fromHtml(model.msg));
    }

    @OnClick({R.id.vCancel, R.id.vSure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vCancel:
                dismiss();
                break;
            case R.id.vSure:
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(model.url2));
                // Downloads may use Wi-Fi or mobile data but, because of setAllowedOverRoaming
                // below, not while roaming.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                // 设置一个通知的消息

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                }

                // 设置状态栏中显示的消息
                request.setTitle(AppUtils.getApplicationName(activity));
                request.setDescription("正在下载最新版本");
                request.setMimeType("application/vnd.android.package-archive");
                // 设置漫游状态下是否可以下载
                request.setAllowedOverRoaming(false);
                // Gives a random three-digit suffix from 100 to 999. For example, with version 2.1
                // and a draw of 0.5 it is 550, giving the file v2.1_550.apk in the app's external
                // Downloads folder.
                int fileNameSuf = (int) (Math.random() * 900 + 100);
                request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, "v" + model.version + "_" + fileNameSuf + ".apk");
                // 获取系统的下载对象
                DownloadManager dm = (DownloadManager) activity.getSystemService(
                        Context.DOWNLOAD_SERVICE);
                // 加入下载队列中
                long id = dm.enqueue(request);
                // commit writes synchronously, so the id is stored before the dialog closes.
                PreferenceManager.getDefaultSharedPreferences(activity)
                        .edit().putLong("extra_download_id", id).commit();
                ToastUtils.show("正在后台下载，完成后自动运行安装");
                dismiss();
                break;
        }
    }
}
