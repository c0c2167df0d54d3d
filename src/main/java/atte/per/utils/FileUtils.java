/*
 * Manages the app's folder on external storage and resolves content, file and document Uris to
 * filesystem paths. initFileCachePath must run first, because it sets the static root path that
 * the path getters here and ExcelUtils build on, and it creates the image, file and log
 * subfolders. getPathFromUri sends document Uris to a branch that parses the document id and
 * others to a branch that reads the scheme. Both branches fall back on a _data column query
 * through getDataColumn when the Uri does not carry the path itself. Any Uri that cannot be
 * resolved yields null.
 */
package atte.per.utils;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FileUtils {
    /**
     * Subfolder suffixes that are appended to fileCachePath, both when the folders are created and
     * when paths are built.
     */
    public static final String LOG = "/log";
    public static final String IMAGE = "/image";
    private static String fileCachePath;
    public static final String FILE = "/file";

    /**
     * Names are precise to the second, in the form IMG_yyyyMMdd_HHmmss.jpg.
     */
    private static SimpleDateFormat photoSDF = new SimpleDateFormat("yyyyMMdd_HHmmss");

    public static String getFileCachePath() {
        // Returns null until initFileCachePath has run.
        return fileCachePath;
    }

    public static void initFileCachePath(Context context) {
        // The root folder uses mkdirs so missing parent folders are created too. The subfolders
        // then only need mkdir because the root already exists. The results of these calls are not
        // checked.
        fileCachePath = Environment.getExternalStorageDirectory().getPath() + "/helper";
        File file = new File(fileCachePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(fileCachePath + IMAGE);
        if (!file.exists()) {
            file.mkdir();
        }

        file = new File(fileCachePath + FILE);
        if (!file.exists()) {
            file.mkdir();
        }
        file = new File(fileCachePath + LOG);
        if (!file.exists()) {
            file.mkdir();
        }
    }

    public static String getImageCacheFile() {
        return fileCachePath + IMAGE;
    }

    // 拍照的照片临时路径
    public static String getTakePhotoTempPath() {
        // A millisecond timestamp sits between "phone" and "temp.jpg" to tell photo files apart.
        return getImageCacheFile() + "/phone" + System.currentTimeMillis() + "temp.jpg";
    }

    // 生成随机的图片路径
    public static String getRandomImagePath() {
        return getImageCacheFile() + File.separator + getPhotoName();
    }

    // 照片的名称
    private static String getPhotoName() {
        return "IMG_" + photoSDF.format(Calendar.getInstance().getTime()) + ".jpg";
    }

    /**
     * 根据uri获取文件的路径
     *
     * @param context
     * @param uri
     * @return
     */
    @SuppressLint("NewApi")
    public static String getPathFromUri(Context context, Uri uri) {
        // The SDK check comes first because DocumentsContract only exists from API 19, KITKAT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) { // api >= 19 的 document uri
            return getRealPathFromDocumentUri(context, uri);
        } else {
            return getRealPathFromSchemeUri(context, uri);
        }
    }

    /**
     * 适配api19以上,根据 document 类型的 uri 获取文件的绝对路径
     *
     * @param context 上下文对象
     * @param uri     document 类型的Uri
     * @return 如果Uri对应的文件存在, 那么返回该文件的绝对路径, 否则返回null
     */
    @SuppressLint("NewApi")
    private static String getRealPathFromDocumentUri(Context context, Uri uri) {
        String filePath = null;
        // 通过document id来进行处理
        String documentId = DocumentsContract.getDocumentId(uri);
        // An id such as "primary:Pictures/a.jpg" resolves to the storage root plus
        // "/Pictures/a.jpg". Ids on other volumes fall through and give null.
        if (isExternalStorageDocument(uri)) {
            String[] split = documentId.split(":");
            String type = split[0];
            if ("primary".equalsIgnoreCase(type)) {
                filePath = android.os.Environment.getExternalStorageDirectory()
                        + "/" + split[1];
                return filePath;
            }
        } else if (isDownloadsDocument(uri)) { // DownloadsProvider
            // Newer ids are "raw:" and the path, or another prefix that is no download number.
            if (documentId.startsWith("raw:")) {
                // Drops the four-character "raw:" prefix, leaving the absolute path. A digits-only
                // id is appended to the public downloads Uri and looked up, and any other id gives
                // null.
                return documentId.substring(4);
            } else if (TextUtils.isDigitsOnly(documentId)) {
                Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId));
                filePath = getDataColumn(context, contentUri, null, null);
            }
        } else if (isMediaDocument(uri)) { // MediaProvider
            // 使用':'分割
            String[] split = documentId.split(":");
            // An id such as "image:42" selects the images table and looks up the row whose _id is
            // 42. An unknown type leaves contentUri null, so the result is null.
            String type = split[0];
            Uri contentUri = null;
            if ("image".equals(type)) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(type)) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(type)) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }

            String selection = "_id=?";
            String[] selectionArgs = {split[1]};
            if (contentUri != null) {
                filePath = getDataColumn(context, contentUri, selection, selectionArgs);
            }
        }
        return filePath;
    }

    /**
     * 根据 content 或 file 类型的 uri 获取文件的绝对路径
     *
     * @param context 上下文对象
     * @param uri     文件的Uri
     * @return 如果Uri对应的文件存在, 那么返回该文件的绝对路径, 否则返回null
     */
    private static String getRealPathFromSchemeUri(Context context, Uri uri) {
        String filePath = null;
        // Content Uris are queried as a whole with no selection. File Uris already hold the path,
        // and every other scheme gives null.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // 如果是 content 类型的 Uri
            filePath = getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // 如果是 file 类型的 Uri,直接获取对应的路径
            filePath = uri.getPath();
        }
        return filePath;
    }

    /**
     * 获取数据库表中的_data列，返回Uri对应的文件路径
     *
     * @return
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[]
            selectionArgs) {
        String filePath = null;
        String column = "_data";
        String[] projection = {column};

        Cursor cursor = null;
        try {
            // Only the _data column is requested, and only the first row is read.
            cursor = context.getContentResolver().query(
                    uri,
                    projection,
                    selection,
                    selectionArgs,
                    null
            );
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(column);
                filePath = cursor.getString(columnIndex);
            }
        } catch (IllegalArgumentException e) {
            // The provider has no _data column, so there is no path.
            e.printStackTrace();
        } finally {
            // The cursor is closed in finally so it is released on both success and failure.
            if (cursor != null) {
                cursor.close();
            }
        }
        return filePath;
    }

    /**
     * @param uri the Uri to check ExternalStorageProvider
     * @return Whether the Uri authority is ExternalStorageProvider
     */
    private static boolean isExternalStorageDocument(Uri uri) {
        // Each provider check needs an exact match on the authority string.
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * @param uri the Uri to check DownloadsProvider
     * @return Whether the Uri authority is DownloadsProvider
     */
    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * @param uri the Uri to check MediaProvider
     * @return Whether the Uri authority is MediaProvider
     */
    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

}
