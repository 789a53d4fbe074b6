/*
 * Adds the user token, time zone and language headers to every outgoing request, then checks each
 * JSON response body for a token-expired return code. When that code appears, it posts a
 * TokenInvalidEvent on the app's event bus. The response is still handed back unchanged, so
 * callers get the same result either way.
 */
package com.oblebex.rider.repo.network;

import android.util.Log;

import com.oblebex.rider.entity.event.TokenInvalidEvent;
import com.oblebex.rider.model.GlobalValue;
import com.oblebex.rider.utils.LocalUtil;
import com.oblebex.rider.utils.LogHelper;
import com.alderia.andbase.RxBusExtsKt;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class AuthInterceptor implements Interceptor {

    public int baseUrlLength;
    public String baseUrl;

    public AuthInterceptor(String baseUrl) {
        this.baseUrl = baseUrl;
        this.baseUrlLength = baseUrl.length();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        HttpUrl url = originalRequest.url();

        Request.Builder builder = originalRequest.newBuilder();

        builder.addHeader("Authorization", GlobalValue.INSTANCE.getUserToken());
        builder.addHeader("timeZone", LocalUtil.INSTANCE.getTimeZoneStr());
        builder.addHeader("language", LocalUtil.getLanguage());

        // The request is rebuilt with its own method, body and URL, so only the three added
        // headers differ from the original.
        Response response = chain.proceed(builder.method(originalRequest.method(), originalRequest.body()).url(url).build());
        try {
            // peekBody copies the body without consuming it, so the response stays readable
            // downstream. A non-JSON body makes JSONObject throw and falls into the catch, which
            // only logs. A missing returnCode reads as 0 and never matches.
            String resp = response.peekBody(Long.MAX_VALUE).string();
            if (resp != null && !resp.isEmpty()) {
                JSONObject jsonObject = new JSONObject(resp);
                int returnCode = jsonObject.optInt("returnCode", 0);
                if (returnCode == ErrorCode.TOKEN_INVALID) {
                    handleAuthExpired();
                }
            }
        } catch (Exception e) {
            LogHelper.Companion.loge("BaseInterceptor", Log.getStackTraceString(e));
        }
        return response;
    }

    public final void handleAuthExpired() {
        LogHelper.Companion.logd("BaseInterceptor", "handleAuthExpired");
        RxBusExtsKt.post(new TokenInvalidEvent());
    }
}
