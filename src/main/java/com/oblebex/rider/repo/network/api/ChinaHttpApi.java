/*
 * Declares one Retrofit call that posts an AppUpdateReq as the body. As a Kotlin suspend function,
 * it resumes with the raw HTTP Response that wraps the update result.
 */
package com.oblebex.rider.repo.network.api;

import com.oblebex.rider.entity.request.AppUpdateReq;
import com.oblebex.rider.entity.resp.AppUpdateResp;
import com.oblebex.rider.repo.network.BaseResponse;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ChinaHttpApi {
    @POST("v2/app/cycle/client/version/all/isUpdate")
    Object checkAppVersion(@NotNull @Body AppUpdateReq req, @NotNull Continuation<? super Response<BaseResponse<AppUpdateResp>>> continuation);
}
