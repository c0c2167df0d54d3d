/*
 * Reacts to a download-complete broadcast. It matches the finished download's id against the id
 * saved under "extra_download_id" in the default shared preferences, asks DownloadManager for the
 * file's content URI, and starts the package installer on it.
 */
package atte.per.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

/**
 * Opens the installer when the update that VersionDialog asked for ("extra_download_id") has
 * downloaded; other downloads and failed ones are left alone.
 */
public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        // A broadcast without the extra gives -1 and returns at once, and a real id never equals
        // the -1 default used when nothing is saved.
        if (id == -1 || id != PreferenceManager.getDefaultSharedPreferences(context).getLong("extra_download_id", -1)) {
            return;
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = manager.getUriForDownloadedFile(id);
        if (uri == null) {
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is required because a receiver's context is not an activity; the read grant
        // lets the installer open the content URI.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(install);
    }
}
