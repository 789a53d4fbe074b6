/*
 * Builds one shared OkHttp client and one shared Retrofit instance for the /cdzn-app service path,
 * and hands out API proxies from them. Static fields initialise in textual order, so baseUrl is
 * set in the static block before the AuthInterceptor and the Retrofit base URL read it.
 */
package com.oblebex.rider.repo.network;

import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.oblebex.rider.base.ContextProvider;
import com.oblebex.rider.model.GlobalValue;
import com.oblebex.rider.utils.Constant;
import com.oblebex.rider.utils.LogHelper;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class DeviceHttpClient {
    public static final String baseUrl;

    static {
        baseUrl = Constant.INSTANCE.getHttpUrl() + "/cdzn-app";
    }

    /**
     * The level is fixed once at class load: full bodies in debug builds, nothing otherwise.
     */
    public final static Interceptor loggingInterceptor = new HttpLoggingInterceptor(DeviceHttpClient::logMessage)
            .setLevel(GlobalValue.INSTANCE.isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);


    /**
     * Interceptors run in the order added, so the logging and Chucker interceptors see the headers
     * AuthInterceptor has already attached. Each timeout is 15 seconds.
     */
    public static final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .hostnameVerifier(DeviceHttpClient::verifyHostname)
            .addInterceptor(new AuthInterceptor(baseUrl))
            .addInterceptor(loggingInterceptor)
            .addInterceptor(new ChuckerInterceptor(ContextProvider.applicationContext))
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build();

    /**
     * Retrofit needs a base URL ending in '/'. If getHttpUrl() gives H, a relative path such as
     * v2/auth/bind/detail resolves to H/cdzn-app/v2/auth/bind/detail.
     */
    public static final Retrofit retrofit = retrofitBuilder()
            .baseUrl(baseUrl + "/")
            .client(okHttpClient)
            .build();

    public static <T> T createApi(Class<T> cls) {
        return retrofit.create(cls);
    }

    /**
     * Returns a fresh builder with the RxJava2 adapter and Gson converter but no base URL or
     * client, so callers must set both.
     */
    public static Retrofit.Builder retrofitBuilder() {
        return new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new Gson()));
    }

    static public void logMessage(String message) {
        LogHelper.Companion.logd("RxHttpDeviceApi", message);
    }

    static public boolean verifyHostname(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

}
