/*
 * Builds the Retrofit Api lazily and keeps it, so the first caller pays for setup and later calls
 * get the same object. One OkHttp interceptor rewrites every outgoing request's URL, adding
 * album_pwd on album paths and then the stored sessionid, before it is sent. Answers are decoded
 * with NetModel's Gson and returned as RxJava Observables.
 */
package atte.per.retrofit;

import android.text.TextUtils;

import atte.per.app.MyApplication;
import atte.per.entity.UserEntity;
import atte.per.personalattendance.R;
import atte.per.utils.AppUtils;
import atte.per.utils.PreferenceUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Api instance. The server's address is the base_url resource; the stored user's
 * sessionid goes with every request as a query parameter.
 */
public class RetrofitUtils {

    private static Api api;

    /**
     * The class lock keeps two threads from building two clients when both find api still null.
     */
    public static synchronized Api getApi() {
        if (api == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            // The album requests carry the MD5 of the album password that
                            // AlbumListActivity saved; the backend answers 102 when it is wrong.
                            if (request.url().encodedPath().contains("/api/album/")) {
                                // The password is read from preferences on each album request, so
                                // a newly saved one applies to the next call without rebuilding
                                // the client.
                                request = request.newBuilder().url(request.url().newBuilder().addQueryParameter("album_pwd",
                                        PreferenceUtils.getString(MyApplication.getContext(), "album_pwd")).build()).build();
                            }
                            UserEntity user = AppUtils.getUser();
                            // With no stored user or an empty sessionid, the request goes out with
                            // only the album change, if any.
                            if (user == null || TextUtils.isEmpty(user.sessionid)) {
                                return chain.proceed(request);
                            }
                            // The sessionid is appended after album_pwd, so album requests carry
                            // both parameters.
                            HttpUrl url = request.url().newBuilder()
                                    .addQueryParameter("sessionid", user.sessionid).build();
                            return chain.proceed(request.newBuilder().url(url).build());
                        }
                    })
                    .build();
            // base_url is read only on this first build; later calls reuse the cached Api.
            api = new Retrofit.Builder()
                    .baseUrl(MyApplication.getContext().getString(R.string.base_url))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(NetModel.GSON))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(Api.class);
        }
        return api;
    }
}
