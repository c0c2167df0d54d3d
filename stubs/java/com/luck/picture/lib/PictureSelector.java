// Stand-in for PictureSelector (com.luck.picture.lib; the served version needs AndroidX): reads the
// result of the system image picker (ACTION_GET_CONTENT / ACTION_PICK with image/*) and turns each
// picked Uri into a readable file path, copying the content into the app cache dir when the
// provider gives no usable file. A result that carries an output Uri (MediaStore.EXTRA_OUTPUT, as
// the android-crop cropper answers) is that one image, cropped. A picker opened by openGallery
// answers the images already selected first, then the picked ones, at most max in all.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {

    private static int max = Integer.MAX_VALUE;
    private static List<String> selected = new ArrayList<>();

    public static void openGallery(Activity activity, boolean single, int max, List<String> selected, int requestCode) {
        PictureSelector.max = max;
        PictureSelector.selected = selected == null ? new ArrayList<String>() : new ArrayList<>(selected);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !single);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Builds the list from the intent here; the library reads the list its own picker put in the
     * result.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        Uri cut = data.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (cut != null) {
            result.add(new LocalMedia(cut.getPath(), cut.getPath()));
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                if (clipData.getItemAt(i).getUri() != null) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        for (String path : selected) {
            result.add(new LocalMedia(path));
        }
        Context context = applicationContext();
        for (Uri uri : uris) {
            String path = result.size() < max ? toPath(context, uri) : null;
            if (path != null) {
                result.add(new LocalMedia(path));
            }
        }
        return result;
    }

    private static String toPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        try {
            Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        String path = cursor.getString(0);
                        if (path != null && new File(path).canRead()) {
                            return path;
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (RuntimeException e) {
            // The provider has no _data column; fall back to copying the stream.
        }
        try {
            InputStream in = resolver.openInputStream(uri);
            if (in == null) {
                return null;
            }
            File out = File.createTempFile("picked_", ".jpg", context.getCacheDir());
            OutputStream os = new FileOutputStream(out);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    os.write(buffer, 0, n);
                }
            } finally {
                os.close();
                in.close();
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    // The app passes no context here, so take the running application's.
    private static Context applicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("No application context", e);
        }
    }
}
