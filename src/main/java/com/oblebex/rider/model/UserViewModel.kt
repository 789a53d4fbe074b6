/*
 * Wraps UserRepo calls for sign-in, verification codes, profile edits, region lists, account
 * binding and avatar upload, and turns each callback result into LiveData updates, global state or
 * caller callbacks. The sign-in methods post their token to userToken, and the code-sending
 * methods post a fixed "success" to verificationCodeData. Profile reads and writes all pass
 * through the private updateUserInfo, which keeps GlobalValue, shared preferences and userInfo in
 * step. The edit methods start from userInfo.value, so getUserInfo or getUserInfoSuspend must have
 * filled it first. Two suspend methods bridge the callback API into coroutines.
 */
package com.oblebex.rider.model

import android.graphics.Bitmap
import android.os.Looper
import androidx.core.util.Consumer
import androidx.lifecycle.MutableLiveData
import com.oblebex.rider.base.BaseViewModel
import com.oblebex.rider.base.ContextProvider
import com.oblebex.rider.base.RepositoryFactory
import com.oblebex.rider.base.livedata.SingleLiveEvent
import com.oblebex.rider.base.livedata.UnPeekLiveData
import com.oblebex.rider.entity.City
import com.oblebex.rider.entity.Province
import com.oblebex.rider.entity.UserInfo
import com.oblebex.rider.entity.UserToken
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.resumeWithExceptionWhenActive
import com.oblebex.rider.lib_sdk_base.R
import com.oblebex.rider.repo.UserRepo
import com.oblebex.rider.repo.network.BaseResponse
import com.oblebex.rider.repo.network.CustomException
import com.oblebex.rider.utils.Constant
import com.oblebex.rider.utils.LocalUtil
import com.oblebex.rider.utils.SharedPrefUtils
import com.oblebex.rider.utils.ToastUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alderia.andbase.post
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class UserViewModel : BaseViewModel() {
    /**
     * Receives the token from login, loginWithToken, loginWithVerificationCode and authGoogle,
     * always through postValue, so it can be fed from any thread.
     */
    val userToken: SingleLiveEvent<UserToken> = SingleLiveEvent()
    /**
     * The text is always "success", so observers learn only that a code was sent, never which
     * request sent it.
     */
    val verificationCodeData: UnPeekLiveData<String> = UnPeekLiveData()
    /**
     * Read by both edit methods and by fetchCityListInfo, which does nothing while this holds no
     * value.
     */
    val userInfo: MutableLiveData<UserInfo> = MutableLiveData()
    private val userRepo: UserRepo = RepositoryFactory.getRepository(UserRepo::class.java)

    /**
     * Refreshes every copy of the user: the globals, the persisted FTP, MHR and JSON snapshot,
     * then the LiveData. The globals are set before posting, so observers already see the new
     * values. On the main thread the value is set at once; from other threads it is posted.
     */
    private fun updateUserInfo(data: UserInfo){
        GlobalValue.userInfo = data
        GlobalValue.FTP = data.settingFtpOrDefault.toFloat()
        GlobalValue.MHR = data.settingMhrOrDefault
        SharedPrefUtils.putSharedData(ContextProvider.applicationContext, Constant.FTP, GlobalValue.FTP)
        SharedPrefUtils.putSharedData(ContextProvider.applicationContext, Constant.MHR, GlobalValue.MHR)
        SharedPrefUtils.putSharedData(ContextProvider.applicationContext, Constant.USER_INFO, Gson().toJson(data))
        GlobalValue.userWeight = data.weight
        if (Looper.myLooper() == Looper.getMainLooper()) userInfo.value = data else userInfo.postValue(data)
    }

    /**
     * The call runs only when the response carries data; a null data is dropped without a toast or
     * a callback, and a failure only shows a toast.
     */
    fun getUserInfo(activity: RxAppCompatActivity?, call: Consumer<UserInfo>?=null) {
        userRepo.getUserInfo(activity, { res ->
            res.data?.let {
                updateUserInfo(it)
                call?.accept(res.data)
            }
        }, { err ->
            ToastUtil.showShort(err.errorMessage)
        })
    }

    /**
     * The block edits the held object in place before the request is sent. If userInfo holds no
     * value, nothing is sent and neither callback runs.
     */
    fun updateUserInfo(activity: RxAppCompatActivity?, callBack: Consumer<String>?=null, errCallback: Consumer<CustomException>?=null, editedBlock: ((UserInfo) -> Unit)?=null) {
        userInfo.value?.let { info ->
            editedBlock?.invoke(info)
            userRepo.updateUserInfo(activity, info, { res ->
                post(info)
                // The server's reply, not the locally edited object, becomes the stored profile.
                updateUserInfo(res.data)
                callBack?.accept("")
            }, { err ->
                ToastUtil.showShortFail(err.errorMessage)
                errCallback?.accept(err)
            })
        }
    }

    /**
     * The block must return the object to send. Unlike the callback version, an empty userInfo
     * throws NullPointerException through the !!. A failure resumes with a RuntimeException that
     * carries only the error message.
     */
    suspend fun updateUserInfo(editedBlock: (UserInfo) -> UserInfo): UserInfo {
        return suspendCancellableCoroutine {
            userInfo.value!!.let { info ->
                userRepo.updateUserInfo(null,editedBlock(info), { res ->
                    updateUserInfo(res.data)
                    it.resume(res.data)
                }, { err ->
                    it.resumeWithExceptionWhenActive(RuntimeException(err.errorMessage))
                })
            }
        }
    }

    /**
     * A failure only shows a toast and leaves verificationCodeData untouched.
     */
    fun getVerificationCode(activity: RxAppCompatActivity?, phone: String) {
        userRepo.getVerificationCode(activity, phone, { res ->
            verificationCodeData.postValue("success")
        }, { err ->
            ToastUtil.showShort(err.errorMessage)
        })
    }

    /**
     * The current language from LocalUtil goes with the request. A failure goes to fail with no
     * toast, and success always gets an empty string.
     */
    fun sendCode(activity: RxAppCompatActivity?, email: String, success: Consumer<String>, fail: Consumer<CustomException>)  {
        userRepo.sendCode(activity, email, LocalUtil.getLanguage(), { res ->
            verificationCodeData.postValue("success")
            success.accept("")
        }, { err ->
            fail.accept(err)
        })
    }

    /**
     * Has the same flow as sendCode, but calls the repository's password-reset endpoint.
     */
    fun pwdSendCode(activity: RxAppCompatActivity?, email: String, success: Consumer<String>, fail: Consumer<CustomException>) {
        userRepo.pwdSendCode(activity, email,LocalUtil.getLanguage(), { res ->
            verificationCodeData.postValue("success")
            success.accept("")
        }, { err ->
            fail.accept(err)
        })
    }

    /**
     * On success the new access token is written to GlobalValue and to preferences, and the user
     * is marked logged in. A null data changes nothing.
     */
    fun refreshToken(activity: RxAppCompatActivity?){
        userRepo.refreshToken(activity, { res ->
            res.data?.let {
                GlobalValue.userToken = it.access_token
                GlobalValue.isLogin = true
                SharedPrefUtils.putSharedData(ContextProvider.applicationContext, Constant.TOKEN, it.access_token)
            }
        }, { err ->
            ToastUtil.showShort(err.errorMessage)
        })
    }

    /**
     * No token is posted here, so the caller has to log in after registering.
     */
    fun register(activity: RxAppCompatActivity?, code: String, password: String, userName: String, success: Consumer<String>, fail: Consumer<CustomException>) {
        userRepo.register(activity, code, password, userName, { res ->
            success.accept("")
        }, { err ->
            fail.accept(err)
        })
    }

    fun reset(activity: RxAppCompatActivity?, code: String, password: String, userName: String, success: Consumer<String>, fail: Consumer<CustomException>) {
        userRepo.reset(activity, code, password, userName, { res ->
            success.accept("")
        }, { err ->
            fail.accept(err)
        })
    }

    /**
     * The token is posted before success is called, and both receive the same object.
     */
    fun login(activity: RxAppCompatActivity?, password: String, userName: String, success: Consumer<UserToken>, fail: Consumer<CustomException>) {
        userRepo.login(activity, password, userName, { res ->
            userToken.postValue(res.data)
            success.accept(res.data)
        }, { err ->
            fail.accept(err)
        })
    }

    /**
     * The error details are dropped: a fixed login_fail toast is shown, and fail gets an empty
     * string.
     */
    fun loginWithToken(activity: RxAppCompatActivity?, token: String, success: Consumer<UserToken>, fail: Consumer<String>) {
        userRepo.loginWithToken(activity, token, { res ->
            userToken.postValue(res.data)
            success.accept(res.data)
        }, { err ->
            ToastUtil.showShortFail(ResUtil.getString(R.string.login_fail))
            fail.accept("")
        })
    }

    fun loginWithVerificationCode(activity: RxAppCompatActivity?, phone: String, verifyCode: String, success: Consumer<String>, fail: Consumer<String>) {
        userRepo.loginWithVerificationCode(activity, phone, verifyCode, { res ->
            userToken.postValue(res.data)
            success.accept("")
        }, { err ->
            ToastUtil.showShort(err.errorMessage.ifEmpty { ResUtil.getString(R.string.login_fail) })
            fail.accept("")
        })
    }


    fun authGoogle(activity: RxAppCompatActivity?, token: String, success: Consumer<UserToken>, fail: Consumer<CustomException>) {
        userRepo.authGoogle(activity, token, { res ->
            userToken.postValue(res.data)
            success.accept(res.data)
        }, { err ->
            fail.accept(err)
        })
    }

    /**
     * Cache first: a stored response is decoded and returned without any network call. Activity
     * must be non-null because of the !!. The cache is never cleared here.
     */
    fun fetchCityListInfo(activity: RxAppCompatActivity?, success: Consumer<List<Province>>)  {
        val info = SharedPrefUtils.getPrefValue(activity!!, "share_data_district", Constant.DISTRICT_INFO, "") as String
        if (info.isNotEmpty()) {
            // The TypeToken keeps the generic List<Province> type, which plain class literals lose
            // to erasure.
            val type = object : TypeToken<BaseResponse<List<Province>>>() {}.type
            val infoResponse = Gson().fromJson<BaseResponse<List<Province>>>(info, type)
            val provinceList = infoResponse.data
            success.accept(provinceList)
            return
        }
        // With no userInfo loaded, no request is sent and success never runs.
        userInfo.value?.let {
            userRepo.fetchCityListInfo(
                activity,
                { res ->
                    res.data?.let { data ->
                        data.forEach { province ->
                            if (province.children.isEmpty()) {
                                val children = City(
                                    province.areaCode,
                                    province.areaName,
                                    province.id,
                                    province.level,
                                    province.id
                                )
                                province.children = ArrayList<City>().apply { add(children) }
                            }
                        }
                        // The whole response is stored, not just data, to match the BaseResponse
                        // shape that the cache branch parses.
                        val infoStr = Gson().toJson(res)
                        SharedPrefUtils.putPrefValue(
                            activity!!,
                            "share_data_district",
                            Constant.DISTRICT_INFO,
                            infoStr
                        )
                        success.accept(data)
                    }
                },
                { err ->
                    ToastUtil.showShort(err.errorMessage)
                }
            )
        }
    }

    /**
     * This method and the three below it share one pattern. Failures show the server message and
     * then call fail with an empty string, and success always gets an empty string.
     */
    fun unBindXingZhe(activity: RxAppCompatActivity?, success: Consumer<String>, fail: Consumer<String>) {
        userRepo.unBindXingZhe(activity, { res ->
            success.accept("")
        }, { err ->
            ToastUtil.showShort(err.errorMessage)
            fail.accept("")
        })
    }


    fun unBindStrava(activity: RxAppCompatActivity?, success: Consumer<String>, fail: Consumer<String>) {
        userRepo.unBindStrava(activity, { res ->
            success.accept("")
        }, { err ->
            ToastUtil.showShort(err.errorMessage)
            fail.accept("")
        })
    }

    /**
     * Nothing here clears the token or the cached user; that is left to the caller.
     */
    fun deleteAccount(activity: RxAppCompatActivity?, success: Consumer<String>, fail: Consumer<String>) {
        userRepo.deleteAccount(activity, { res ->
            success.accept("")
        }, { err ->
            ToastUtil.showShort(err.errorMessage)
            fail.accept("")
        })
    }

    /**
     * As with deleteAccount, the local login state stays unchanged.
     */
    fun logout(activity: RxAppCompatActivity?, success: Consumer<String>, fail: Consumer<String>) {
        userRepo.logout(activity, { res ->
            success.accept("")
        }, { err ->
            ToastUtil.showShort(err.errorMessage)
            fail.accept("")
        })
    }

    /**
     * Success runs only when the response carries data, and fail gets the raw error message with
     * no toast.
     */
    fun updateAvatar(
        activity: RxAppCompatActivity?,
        avatarBitmap: Bitmap,
        success: Consumer<String>,
        fail: Consumer<String>
    ) {
        userRepo.updateAvatar(
            activity,
            avatarBitmap,
            { res ->
                res.data?.let { success.accept(it) }
            },
            { err ->
                fail.accept(err.errorMessage)
            }
        )
    }

    /**
     * Because of let, return@let can leave early with the cached user. With fromCache, the JSON
     * under USER_INFO is used if present; updateUserInfo writes that key. The cached user is then
     * pushed to globals and LiveData and saved again. Activity must be non-null on that path.
     */
    suspend fun getUserInfoSuspend(activity: RxAppCompatActivity?, fromCache: Boolean = true) = let {
        if (fromCache){
            val info = SharedPrefUtils.getSharedData(
                activity!!,
                Constant.USER_INFO,
                ""
            ) as String
            if (info.isNotEmpty()) {
                val user = Gson().fromJson<UserInfo>(info, UserInfo::class.java)
                updateUserInfo(user)
                return@let user
            }
        }
        // The network path runs when fromCache is false or the cache is empty. A null data becomes
        // a NullPointerException, and a failure resumes with the CustomException itself.
        suspendCancellableCoroutine<UserInfo> {
            userRepo.getUserInfo(activity, { res ->
                res.data?.let { data ->
                    updateUserInfo(data)
                    it.resume(data)
                } ?: it.resumeWithException(NullPointerException("user info response has no data"))
            }, { err ->
                it.resumeWithException(err)
            })
        }
    }
}
