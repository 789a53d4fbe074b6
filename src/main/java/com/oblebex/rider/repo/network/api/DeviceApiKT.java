/*
 * Declares a suspend Retrofit call that sends text as the URL-encoded content query parameter. It
 * returns the whole HTTP response with untyped data.
 */
package com.oblebex.rider.repo.network.api;

import com.oblebex.rider.repo.network.BaseResponse;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DeviceApiKT {

    @GET("v2/app/cycle/content/security/sensitive")
    Object sensitive(@NotNull @Query("content") String content, @NotNull Continuation<? super Response<BaseResponse<Object>>> continuation);
}
