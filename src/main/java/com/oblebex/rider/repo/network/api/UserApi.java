/*
 * Describes the account endpoints: several login flows, registration, password reset, verification
 * codes, token refresh, profile and avatar changes, account deletion, the area tree and the
 * unbinding of linked services. Each call returns an RxJava Observable built by Retrofit, which
 * sends the request on subscription and emits the parsed BaseResponse. Most payloads arrive as
 * ready-made RequestBody objects, so the caller sets their field layout. The login calls and
 * refreshToken produce a UserToken, while most other calls return a String payload.
 */
package com.oblebex.rider.repo.network.api;

import com.oblebex.rider.entity.Province;
import com.oblebex.rider.entity.UserInfo;
import com.oblebex.rider.entity.UserToken;
import com.oblebex.rider.repo.network.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Paths mix v1 and v2 prefixes, and the two unbind calls use different versions, so swapping one
 * prefix cannot rebase them all. updateAvatar is multipart with a bare MultipartBody.Part, so
 * Retrofit takes the form field name and file name from the part itself and the caller must set
 * them. logout, getUserInfo and deleteAccount are GETs that take no parameters.
 */
public interface UserApi {


    /**
     * Login.
     *
     * @param body : login body
     */
    @POST("v1/auth/login")
    Observable<BaseResponse<UserToken>> login(
            @Body RequestBody body
    );


    /**
     * loginOwnPhoneByToken : 本机号码一键登录
     *
     * @param parameter : login parameter
     */
    @POST("v1/auth/loginOwnPhoneByToken")
    Observable<BaseResponse<UserToken>> loginWithToken(
            @Body RequestBody parameter
    );

    /**
     * loginByMobile : 验证码登录
     *
     * @param parameter : login parameter
     */
    @POST("v1/auth/loginByMobile")
    Observable<BaseResponse<UserToken>> loginWithVerificationCode(
            @Body RequestBody parameter
    );

    /**
     * google 登录
     *
     */
    @POST("v1/auth/google")
    Observable<BaseResponse<UserToken>> authGoogle(
            @Body RequestBody body
    );


    /**
     * register : 注册
     *
     * @param parameter : register parameter
     */
    @POST("v1/auth/register")
    Observable<BaseResponse<String>> register(
            @Body RequestBody parameter
    );

    /**
     * forgot-password : 忘记密码
     *
     * @param parameter : 忘记密码 parameter
     */
    @POST("v1/auth/reset")
    Observable<BaseResponse<String>> reset(
            @Body RequestBody parameter
    );

    /**
     * logout : Logout
     */
    @GET("v1/auth/logout")
    Observable<BaseResponse<String>> logout();

    /**
     * Refresh token.
     *
     */
    @POST("v1/auth/refresh")
    Observable<BaseResponse<UserToken>> refreshToken();

    /**
     * 获取手机验证码
     *
     * @param mobile : 手机号
     */
    @GET("v1/auth/captcha")
    Observable<BaseResponse<String>> fetchVerificationCode(
            @Query("mobile") String mobile
    );

    /**
     * 获取手机验证码
     *
     */
    @POST("v1/auth/sendCode")
    Observable<BaseResponse<String>> sendCode(
            @Body RequestBody parameter
    );

    /**
     * 忘记密码获取手机验证码
     *
     */
    @POST("v1/auth/pwd/sendCode")
    Observable<BaseResponse<String>> pwdSendCode(
            @Body RequestBody parameter
    );


    /**
     * 更新头像
     *
     */
    @Multipart
    @POST("v1/app/cycle/user/avatar")
    Observable<BaseResponse<String>> updateAvatar(
            @Part MultipartBody.Part avatar
    );

    /**
     * 更新用户信息
     */
    @POST("v1/app/cycle/user/modify")
    Observable<BaseResponse<UserInfo>> updateUserInfo(
            @Body RequestBody params
    );

    /**
     * 获取用户信息
     */
    @GET("v1/app/cycle/user/detail")
    Observable<BaseResponse<UserInfo>> getUserInfo();

    /**
     * 删除账号
     */
    @GET("v1/app/cycle/user/delete")
    Observable<BaseResponse<String>> deleteAccount();

    /**
     * 获取城市列表
     */
    @GET("v1/app/cycle/area/all/tree")
    Observable<BaseResponse<List<Province>>> fetchCityListInfo();

    /**
     * 解绑XingZhe
     */
    @GET("v2/app/cycle/xz/unbind")
    Observable<BaseResponse<String>> unBindXingZhe();

    /**
     * 解绑strava
     */
    @GET("v1/app/cycle/user/strava/unbind")
    Observable<BaseResponse<String>> unBindStrava();
}
