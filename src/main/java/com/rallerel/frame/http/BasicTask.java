/*
 * Builds and runs one blocking OkHttp call from the parameters, headers and files a subclass
 * collects, then parses the JSON reply. The subclass fills paramMap, headerMap, fileMap or the
 * query buffer through the put methods, then calls request(). request() chooses multipart POST,
 * form POST or GET from isUploadFile and getHttpType(), adds the headers and executes on the
 * calling thread. A successful reply goes through resolveJson(), which sets code, msg and success
 * from keys read from preferences and then hands the object to resolveResult(). Failures show an
 * optional debug dialog and a toast, and request() returns false.
 */
package com.rallerel.frame.http;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.rallerel.frame.app.BaseApplication;
import com.rallerel.frame.dialog.HttpErrorDialog;
import com.rallerel.frame.utils.AppManager;
import com.rallerel.frame.utils.AppUtils;
import com.rallerel.frame.utils.LogUtils;
import com.rallerel.frame.utils.PreferenceUtils;
import com.rallerel.frame.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for one HTTP call. A subclass supplies the URL and result parsing, fills the parameters,
 * headers and files, then calls request() once. The URL buffer is never reset, so a second
 * request() call puts the address in front again.
 */
public abstract class BasicTask {

    /**
     * Log tag used by every LogUtils call in this class.
     */
    private final String TAG = "MC_HTTP";

    /*get请求*/
    public final int HTTP_METHOD_GET = 0x01;
    /*post请求*/
    public final int HTTP_METHOD_POST = 0x02;
    /*向服务器传递的参数*/
    protected Map<String, Object> paramMap = new HashMap<>();
    /*向服务器传递的请求头*/
    protected Map<String, String> headerMap = new HashMap<>();
    /*向服务器传递的文件*/
    protected Map<String, File> fileMap = new HashMap<>();

    protected Gson gson = new Gson();

    /*服务器返回的code码*/
    public String code = "";

    /*服务器返回的错误信息*/
    public String msg = "";

    /*请求是否成功*/
    public boolean success;

    /**
     * Built up by putToURL() before request(), which then puts getURL() in front of the query
     * pairs added so far.
     */
    private StringBuffer url = new StringBuffer();

    /**
     * Set by putFile(); once true, request() builds a multipart POST whatever getHttpType()
     * returns.
     */
    private boolean isUploadFile;
    /**
     * Shared client taken from BaseApplication, so all tasks use the same connection pool and
     * settings.
     */
    private OkHttpClient client;

    public BasicTask() {
        client = BaseApplication.getOkHttpClient();
    }

    /**
     * Returns true once a 2xx reply has been passed to resolveJson(), even when the body is not
     * JSON; returns false on a network failure or a non-2xx status.
     */
    public boolean request() {
        url.insert(0, getURL());
        Request.Builder requestBuilder = new Request.Builder();
        if (isUploadFile) {
            // Every file part gets this media type, whatever the file really holds.
            MediaType MEDIA_TYPE_IMAGE = MediaType.parse("image/*");
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            multipartBuilder.setType(MultipartBody.FORM);
            if (!paramMap.isEmpty()) {
                for (String key : paramMap.keySet()) {
                    if (paramMap.get(key) != null) {
                        multipartBuilder.addFormDataPart(key, paramMap.get(key).toString());
                    }
                }
            }
            LogUtils.e(TAG, "方式：————————————>POST");
            LogUtils.e(TAG, "接口：" + url.toString());
            LogUtils.e(TAG, "通用参数：" + paramMap.toString());

            if (!fileMap.isEmpty()) {
                for (String key : fileMap.keySet()) {
                    File file = fileMap.get(key);
                    if (file != null) {
                        // The file's absolute path is sent as the part's filename.
                        multipartBuilder.addFormDataPart(key, file.getAbsolutePath(), RequestBody.create(MEDIA_TYPE_IMAGE, file));
                    }
                }
                LogUtils.e(TAG, "文件参数：" + fileMap.toString());
            }

            requestBuilder.url(url.toString());
            requestBuilder.post(multipartBuilder.build());
        } else if (HTTP_METHOD_POST == getHttpType()) {
            FormBody.Builder formBuilder = new FormBody.Builder();
            if (!paramMap.isEmpty()) {
                for (String key : paramMap.keySet()) {
                    if (paramMap.get(key) != null) {
                        formBuilder.add(key, paramMap.get(key).toString());
                    }
                }
            }
            requestBuilder.url(url.toString());
            requestBuilder.post(formBuilder.build());
            LogUtils.e(TAG, "方式：————————————>POST");
            LogUtils.e(TAG, "接口：" + url.toString());
            LogUtils.e(TAG, "通用参数：" + paramMap.toString());
        } else if (HTTP_METHOD_GET == getHttpType()) {
            StringBuilder builder = new StringBuilder();
            builder.append(url.toString());
            if (paramMap != null && !paramMap.isEmpty()) {
                Set<String> keys = paramMap.keySet();
                if (builder.toString().contains("?")) {
                    if (!builder.toString().endsWith("?")) {
                        builder.append("&");
                    }
                } else {
                    builder.append("?");
                }
                for (String key : keys) {
                    builder.append(key).append("=").append(Uri.encode(String.valueOf(paramMap.get(key)))).append("&");
                }
                // Drops the trailing '&' left by the loop; this only runs when at least one pair
                // was added.
                builder.deleteCharAt(builder.length() - 1);
            }
            requestBuilder.url(builder.toString());
            requestBuilder.get();
            LogUtils.e(TAG, "方式：————————————>GET");
            LogUtils.e(TAG, "接口：" + builder.toString());
        }

        // addHeader appends instead of replacing, so a name already set by the client keeps both
        // values; null values are skipped.
        if (!headerMap.isEmpty()) {
            for (String key : headerMap.keySet()) {
                String val = headerMap.get(key);
                if (val != null) {
                    requestBuilder.addHeader(key, val);
                    LogUtils.e(TAG, "请求头：" + key + "=" + val);
                }
            }
        }

        try {
            long httpBefore = System.currentTimeMillis();
            // execute() blocks the calling thread until the reply arrives.
            Response response = client.newCall(requestBuilder.build()).execute();
            LogUtils.e(TAG, "响应时间：" + (System.currentTimeMillis() - httpBefore) + "ms");
            if (!response.isSuccessful()) {
                // The dialog appears only when both the "debug" and "isShowHttpErrorDialog"
                // preferences are true.
                if (PreferenceUtils.getBoolean(BaseApplication.getContext(), "debug", false) &&
                        PreferenceUtils.getBoolean(BaseApplication.getContext(), "isShowHttpErrorDialog", false)) {
                    try {
                        // Reads the error body for the dialog; any failure here, such as no
                        // current activity, is only logged.
                        new HttpErrorDialog(AppManager.newInstant().currentActivity(), response.body().string(), response.code(), url.toString(), paramMap.toString(), getHttpType()).show();
                    } catch (Exception e) {
                        LogUtils.e(TAG, "页面已结束，网络错误提示窗口未正常弹出");
                    }
                }
                response.close();
                // Thrown inside the try so the catch below logs it, shows the toast and returns
                // false, the same as a connection failure.
                throw new IOException(response.toString());
            }
            resolveJson(response);
            return true;
        } catch (IOException e) {
            LogUtils.e(TAG, "网络连接失败，详细原因如下：");
            e.printStackTrace();
            if (isShowHttpErrorToast()) ToastUtils.showHttpError();
            return false;
        }
    }

    /*
     * 获取网络请求类型（GET/POST）
     */
    protected int getHttpType() {
        // An empty or unknown value, or any case of "GET", selects GET; "post" in any case selects
        // POST.
        String httpMethod = PreferenceUtils.getString(BaseApplication.getContext(), "httpMethod");
        if (TextUtils.isEmpty(httpMethod) || "GET".equalsIgnoreCase(httpMethod)) {
            return HTTP_METHOD_GET;
        } else if ("POST".equalsIgnoreCase(httpMethod)) {
            return HTTP_METHOD_POST;
        } else {
            return HTTP_METHOD_GET;
        }
    }
    /*
     * 解析Response
     */
    protected void resolveJson(Response response) throws IOException {
        try {
            // The body can be read only once, so subclasses get the parsed object rather than the
            // Response.
            String result = response.body().string();
            LogUtils.e(TAG, "返回结果：" + AppUtils.unicodeToUtf8(result));
            JSONObject jsonObj = new JSONObject(result);
            if (jsonObj.has(getResultCodeKey())) {
                // get().toString() turns a numeric code such as 200 into "200" so it can match the
                // stored success value.
                code = jsonObj.get(getResultCodeKey()).toString();
            }
            if (jsonObj.has(getResultMsgKey())) {
                msg = jsonObj.getString(getResultMsgKey());
            }
            // If the reply lacks the code key, code keeps its earlier value, "" for a new task.
            success = getResultSucCodeValue().equals(code);
            // Called after code, msg and success are set, so resolveResult() can rely on them; a
            // JSONException from parsing skips it.
            resolveResult(jsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.e(TAG, response.toString());
        }
    }

    //自定义结果集
    protected abstract void resolveResult(JSONObject jsonObj);

    /**
     * Reads only the fields declared on the object's own class, not inherited ones, and stores
     * each value as its toString(); null values are skipped, which a Hashtable needs since it
     * rejects null values.
     */
    private Map<String, Object> beanToMap(Object obj) {
        Map<String, Object> reMap = new Hashtable<>();
        if (obj == null) {
            return null;
        }
        Field[] fields = obj.getClass().getDeclaredFields();
        try {
            for (int i = 0; i < fields.length; i++) {
                try {
                    Field f = obj.getClass().getDeclaredField(fields[i].getName());
                    f.setAccessible(true);
                    Object o = f.get(obj);
                    if (o != null) {
                        reMap.put(fields[i].getName(), o.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reMap;
    }

    //访问地址url(登录、Home等不一样的方法名地址)
    abstract protected String getURL();

    /**
     * 是否显示Http错误的Toast默认显示
     */
    protected boolean isShowHttpErrorToast() {
        // Subclasses override this to return false and suppress the toast on failure.
        return true;
    }

    /*
     * 添加请求头
     */
    protected void putHeader(String key, String value) {
        // A second call with the same key replaces the earlier value.
        headerMap.put(key, value);
    }

    /*
     * 添加请求参数
     */
    protected void put(String key, Object value) {
        // Values are sent as toString(); a null value is skipped in POST bodies but appears as
        // "null" in a GET query.
        paramMap.put(key, value);
    }

    /*
     * 拼接url参数
     */
    protected void putToURL(String key, Object value) {
        // If the URL already ends with '?', no separator is added; otherwise '&' or '?' is added
        // as needed. The value is URL-encoded.
        if (url.toString().contains("?")) {
            if (!url.toString().endsWith("?")) {
                url.append("&");
            }
        } else {
            url.append("?");
        }
        // For example, putToURL("a",1) then putToURL("b","x y") leaves "?a=1&b=x%20y"; request()
        // then puts getURL() in front.
        url.append(key + "=" + Uri.encode(String.valueOf(value)));
    }

    protected void putFile(String key, File value) {
        // Any file at all switches the whole request to multipart POST.
        if (!isUploadFile) isUploadFile = true;
        fileMap.put(key, value);
    }

    /*
     * 添加请求参数（实体类）
     */
    protected void put(Object object) {
        // Fields of the object overwrite parameters already put under the same name.
        paramMap.putAll(beanToMap(object));
    }

    /*
     * 获取返回的json中，code码的key
     */
    private String getResultCodeKey() {
        return PreferenceUtils.getString(BaseApplication.getContext(), "httpCodeKey");
    }

    /*
     * 获取返回的json中，msg的key
     */
    private String getResultMsgKey() {
        return PreferenceUtils.getString(BaseApplication.getContext(), "httpMsgKey");
    }

    /*
     * 获取返回的json中，请求是否成功的code码的值（这个是保存好的成功的值）
     */
    private String getResultSucCodeValue() {
        return PreferenceUtils.getString(BaseApplication.getContext(), "httpSucCode");
    }

}
