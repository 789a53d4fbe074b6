/*
 * Wraps the app's account and profile HTTP calls behind one callback-style method per endpoint.
 * Each method builds a request (usually a Gson-serialized request object as a UTF-8 JSON body) and
 * calls one of two API objects created when the repository is constructed. It then composes the
 * returned stream with RxLifecycleExtension.simpleCompose(activity) and subscribes a
 * DefaultSubscriber that receives the caller's success and onError functions. The methods share
 * only those two API fields, and the shown code requires no particular call order between them.
 */
package com.oblebex.rider.repo

import android.graphics.Bitmap
import com.oblebex.rider.base.Repository
import com.oblebex.rider.entity.Province
import com.oblebex.rider.entity.UserInfo
import com.oblebex.rider.entity.UserToken
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.lib_sdk_base.R
import com.oblebex.rider.repo.network.BaseResponse
import com.oblebex.rider.repo.network.CustomException
import com.oblebex.rider.repo.network.DefaultSubscriber
import com.oblebex.rider.repo.network.DeviceHttpClient
import com.oblebex.rider.repo.network.RxLifecycleExtension
import com.oblebex.rider.repo.network.UserHttpClient
import com.oblebex.rider.repo.network.api.UserApi
import com.oblebex.rider.repo.network.api.entity.AuthGoogleReq
import com.oblebex.rider.repo.network.api.entity.LoginReq
import com.oblebex.rider.repo.network.api.entity.PhoneLoginReq
import com.oblebex.rider.repo.network.api.entity.PwdSendCodeReq
import com.oblebex.rider.repo.network.api.entity.RegisterReq
import com.oblebex.rider.repo.network.api.entity.ResetReq
import com.oblebex.rider.repo.network.api.entity.SendCodeReq
import com.oblebex.rider.repo.network.api.entity.TokenLoginReq
import com.google.gson.Gson
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.functions.Function
import java.io.ByteArrayOutputStream
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class UserRepo : Repository {

    /**
     * Created once per UserRepo by UserHttpClient; backs the code-sending, reset, register, login,
     * phone-code, logout and token-refresh calls.
     */
    private var userApi: UserApi = UserHttpClient.createApi(UserApi::class.java)

    /**
     * Created once per UserRepo by DeviceHttpClient; backs the city list, avatar, user info,
     * account deletion and both unbind calls.
     */
    private var userApiTest: UserApi = DeviceHttpClient.createApi(UserApi::class.java)

    /**
     * Sends mail and language as a PwdSendCodeReq JSON body; the response payload type is String.
     */
    fun pwdSendCode(activity: RxAppCompatActivity?,
                   mail: String,
                   language: String,
                    success: Function<BaseResponse<String>, Unit>,
                    onError: Function<CustomException, Unit>) {
        // A new Gson instance is built on every call, so no serializer state carries over between
        // requests.
        userApi.pwdSendCode(
                RequestBody.create(
                        "application/json; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(PwdSendCodeReq(mail,
                        language))))
                .compose(RxLifecycleExtension.simpleCompose(activity))
                .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * Identical in shape to pwdSendCode but serializes a SendCodeReq and calls the sendCode
     * endpoint.
     */
    fun sendCode(activity: RxAppCompatActivity?,
                    mail: String,
                 language: String,
                    success: Function<BaseResponse<String>, Unit>,
                    onError: Function<CustomException, Unit>) {
        userApi.sendCode(
                RequestBody.create(
                        "application/json; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(SendCodeReq(mail,
                        language))))
                .compose(RxLifecycleExtension.simpleCompose(activity))
                .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * ResetReq is built with code, password, userName in the same order as this method's
     * parameters, so swapping arguments at a call site silently changes the payload.
     */
    fun reset(activity: RxAppCompatActivity?,
                 code: String,
                  password: String,
                  userName: String,
                    success: Function<BaseResponse<String>, Unit>,
                    onError: Function<CustomException, Unit>) {
        userApi.reset(
                RequestBody.create(
                        "application/json; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(ResetReq(code,
                        password,
                        userName))))
                .compose(RxLifecycleExtension.simpleCompose(activity))
                .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * Sends the same three fields as reset, in the same order, but wrapped in RegisterReq and sent
     * to the register endpoint.
     */
    fun register(activity: RxAppCompatActivity?,
                 code: String,
                 password: String,
                 userName: String,
                    success: Function<BaseResponse<String>, Unit>,
                    onError: Function<CustomException, Unit>) {
        userApi.register(
                RequestBody.create(
                        "application/json; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(RegisterReq(code,
                        password,
                        userName))))
                .compose(RxLifecycleExtension.simpleCompose(activity))
                .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * Wraps the single token string in AuthGoogleReq; on success the caller receives a UserToken
     * rather than a String.
     */
    fun authGoogle(activity: RxAppCompatActivity?,
                 token: String,
                    success: Function<BaseResponse<UserToken>, Unit>,
                    onError: Function<CustomException, Unit>) {
        userApi.authGoogle(
                RequestBody.create(
                        "application/json; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(AuthGoogleReq(token))))
                .compose(RxLifecycleExtension.simpleCompose(activity))
                .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * LoginReq takes password before userName, matching this method's parameter order.
     */
    fun login(activity: RxAppCompatActivity?,
              password: String,
              userName: String,
              success: Function<BaseResponse<UserToken>, Unit>,
              onError: Function<CustomException, Unit>) {
        userApi.login(
                RequestBody.create(
                        "application/json; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(LoginReq(password,
                        userName))))
                .compose(RxLifecycleExtension.simpleCompose(activity))
                .subscribe(DefaultSubscriber(success, onError))
    }

    fun loginWithToken(activity: RxAppCompatActivity?,
                       token: String,
                       success: Function<BaseResponse<UserToken>, Unit>,
                       onError: Function<CustomException, Unit>) {
        // The app id placed in TokenLoginReq is not a parameter: it is read from the string
        // resource cmcc_app_id through ResUtil on every call, paired with the caller's token.
        userApi.loginWithToken(
                RequestBody.create(
                        "application/json; charset=utf-8".toMediaTypeOrNull(),
                        Gson().toJson(TokenLoginReq(ResUtil.getString(R.string.cmcc_app_id), token))))
                .compose(RxLifecycleExtension.simpleCompose(activity))
                .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * Takes no request body; the response is a list of Province objects.
     */
    fun fetchCityListInfo(activity: RxAppCompatActivity?,
                          success: Function<BaseResponse<List<Province>>, Unit>,
                          onError: Function<CustomException, Unit>) {
        userApiTest.fetchCityListInfo()
                .compose(RxLifecycleExtension.simpleCompose(activity))
                .subscribe(DefaultSubscriber(success, onError))
    }

    fun updateAvatar(activity: RxAppCompatActivity?,
                     avatarBitmap: Bitmap,
                     success: Function<BaseResponse<String>, Unit>,
                     onError: Function<CustomException, Unit>) {
        // The whole encoded image is held in memory before being wrapped in the request.
        val baos = ByteArrayOutputStream()
        // PNG is lossless, so Android's Bitmap.compress ignores the quality value 80 here; the
        // byte count depends only on the image content and size.
        avatarBitmap.compress(Bitmap.CompressFormat.PNG, 80, baos)
        // The part body is labelled with the generic multipart/form-data media type, not an image
        // type.
        val requestBody: RequestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), baos.toByteArray())
        // The name is the current epoch milliseconds plus ".png", so two uploads started within
        // the same millisecond get the same file name.
        val fileName = "${System.currentTimeMillis()}.png"
        // The bytes are sent under the form field name "file" with the generated file name.
        val body: MultipartBody.Part = MultipartBody.Part.createFormData("file", fileName, requestBody)
        userApiTest.updateAvatar(body)
                .compose(RxLifecycleExtension.simpleCompose(activity))
                .subscribe(DefaultSubscriber(success, onError))
    }

    fun getVerificationCode(activity: RxAppCompatActivity?,
                            phone: String,
                            success: Function<BaseResponse<String>, Unit>,
                            onError: Function<CustomException, Unit>) {
        // The phone number goes to fetchVerificationCode as a plain argument instead of a JSON
        // body.
        userApi.fetchVerificationCode(phone)
                .compose(RxLifecycleExtension.simpleCompose(activity))
                .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * Pairs with getVerificationCode: the code received for the phone is sent back with it to
     * obtain a UserToken.
     */
    fun loginWithVerificationCode(activity: RxAppCompatActivity?,
                                  phone: String,
                                  verifyCode: String,
                                  success: Function<BaseResponse<UserToken>, Unit>,
                                  onError: Function<CustomException, Unit>) {
        // PhoneLoginReq is built as (phone, verifyCode), in parameter order.
        userApi.loginWithVerificationCode(
                RequestBody.create(
                        "application/json; charset=utf-8".toMediaTypeOrNull(),
                        Gson().toJson(PhoneLoginReq(phone, verifyCode))))
                .compose(RxLifecycleExtension.simpleCompose(activity))
                .subscribe(DefaultSubscriber(success, onError))
    }

    fun updateUserInfo(activity: RxAppCompatActivity?,
                       userInfo: UserInfo,
                       success: Function<BaseResponse<UserInfo>, Unit>,
                       onError: Function<CustomException, Unit>) {
        // The entire UserInfo object is serialized as given; with Gson's default settings, null
        // fields are left out of the JSON.
        userApiTest.updateUserInfo(
                RequestBody.create(
                        "application/json; charset=utf-8".toMediaTypeOrNull(),
                        Gson().toJson(userInfo)))
                .compose(RxLifecycleExtension.simpleCompose(activity))
                .subscribe(DefaultSubscriber(success, onError))
    }

    fun logout(activity: RxAppCompatActivity?,
               success: Function<BaseResponse<String>, Unit>,
               onError: Function<CustomException, Unit>) {
        // No request body is built; the call depends only on the endpoint itself.
        userApi.logout()
                .compose(RxLifecycleExtension.simpleCompose(activity))
                .subscribe(DefaultSubscriber(success, onError))
    }

    fun refreshToken(activity: RxAppCompatActivity?,
                     success: Function<BaseResponse<UserToken>, Unit>,
                     onError: Function<CustomException, Unit>) {
        // Also takes no body; success delivers a new UserToken.
        userApi.refreshToken()
                .compose(RxLifecycleExtension.simpleCompose(activity))
                .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * Routed through userApiTest rather than userApi, unlike logout and refreshToken.
     */
    fun deleteAccount(activity: RxAppCompatActivity?,
                      success: Function<BaseResponse<String>, Unit>,
                      onError: Function<CustomException, Unit>) {
        userApiTest.deleteAccount()
                .compose(RxLifecycleExtension.simpleCompose(activity))
                .subscribe(DefaultSubscriber(success, onError))
    }

    fun getUserInfo(activity: RxAppCompatActivity?,
                    success: Function<BaseResponse<UserInfo>, Unit>,
                    onError: Function<CustomException, Unit>) {
        // Fetches through userApiTest, the same API object that updateUserInfo uses, and returns
        // UserInfo.
        userApiTest.getUserInfo()
                .compose(RxLifecycleExtension.simpleCompose(activity))
                .subscribe(DefaultSubscriber(success, onError))
    }

    /**
     * Takes no body and returns a String payload; the same shape as unBindStrava except for the
     * endpoint.
     */
    fun unBindXingZhe(activity: RxAppCompatActivity?,
                      success: Function<BaseResponse<String>, Unit>,
                      onError: Function<CustomException, Unit>) {
        userApiTest.unBindXingZhe()
                .compose(RxLifecycleExtension.simpleCompose(activity))
                .subscribe(DefaultSubscriber(success, onError))
    }

    fun unBindStrava(activity: RxAppCompatActivity?,
                     success: Function<BaseResponse<String>, Unit>,
                     onError: Function<CustomException, Unit>) {
        // Like every other method, passes activity, which may be null, to simpleCompose before
        // subscribing.
        userApiTest.unBindStrava()
                .compose(RxLifecycleExtension.simpleCompose(activity))
                .subscribe(DefaultSubscriber(success, onError))
    }
}
