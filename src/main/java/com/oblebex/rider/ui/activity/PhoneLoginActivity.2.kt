/*
 * Signs the user in either with a phone number plus a six-digit SMS code or through the
 * authorization page run by GenAuthnHelper, and on success opens MainActivity as a fresh task.
 * initView picks the path from the hide_back_key extra: without it the quick page is opened over
 * this screen, and with it only the SMS form is used. Text watchers on the two fields enable the
 * login button only for a matching number and a code. The same bottom-sheet privacy dialog serves
 * both the SMS button and the quick page's login listener. onDestroy cancels the resend timer and
 * releases the background video player built for the quick page.
 */
package com.oblebex.rider.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import com.cmic.gen.sdk.auth.GenAuthnHelper
import com.cmic.gen.sdk.auth.c_2
import com.cmic.gen.sdk.view.AuthLoginCallBack
import com.cmic.gen.sdk.view.GenAuthThemeConfig
import com.cmic.gen.sdk.view.GenLoginClickListener
import com.oblebex.rider.base.BaseBindingActivity
import com.oblebex.rider.base.ContextProvider
import com.oblebex.rider.databinding.ActivityLoginBinding
import com.oblebex.rider.databinding.ActivityPhoneLoginBinding
import com.oblebex.rider.databinding.DialogPrivacyTipBinding
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.className
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.extensions.visibleGone
import com.oblebex.rider.model.GlobalValue
import com.oblebex.rider.model.UserViewModel
import com.oblebex.rider.ui.dialog.LoadingDialog
import com.oblebex.rider.utils.Constant
import com.oblebex.rider.utils.EventReportHelper
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ScreenUtil
import com.oblebex.rider.utils.ToastUtil
import com.oblebex.rider.utils.m_2
import com.google.android.exoplayer2.j_2
import com.google.android.exoplayer2.p_2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.oblebex.rider.R
import e6.g_2
import java.util.regex.Matcher
import java.util.regex.Pattern
import org.json.JSONObject

class PhoneLoginActivity : BaseBindingActivity<ActivityPhoneLoginBinding>() {

    companion object {
        /**
         * Passed as the request code to loginAuth and compared again in its callback, so only the
         * result of that request is acted on.
         */
        val CMCC_SDK_REQUEST_LOGIN_AUTH_CODE = 100
        val RESULT = 273
    }

    /**
     * Created lazily with NewInstanceFactory and scoped to this activity, so it is first built
     * when initViewModel or a click touches it.
     */
    private val userModel: UserViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(UserViewModel::class.java)
    }

    /**
     * 获取手机验证码计时器
     */
    private val countDownTimer = object : CountDownTimer(60 * 1000, 1000) {
        // Integer division floors the remaining time, e.g. 59 400 ms left shows "59s".
        override fun onTick(millisUntilFinished: Long) {
            mBinding.tvGetVerification.text = (millisUntilFinished / 1000).toString() + "s"
        }

        // Runs 60 s after start and makes the resend button clickable again; it was made
        // unclickable when the code was reported sent.
        override fun onFinish() {
            mBinding.tvGetVerification.text = "重新获取"
            mBinding.tvGetVerification.isClickable = true
        }
    }

    /**
     * Mirrors the checkbox image: toggled by imgCheck, forced true by the privacy dialog's OK, and
     * read by tvLogin to choose between logging in and asking first.
     */
    private var checkedPrivacyPolicy = false

    /**
     * Assigned only in showQuickLoginPage, so the isInitialized checks in onResume and the token
     * success path tell whether this instance opened the quick page.
     */
    private lateinit var mGenAuthHelper: GenAuthnHelper

    /**
     * Set once the quick page's player exists so onDestroy can release it; stays null on the
     * SMS-only path.
     */
    private var releasePlayer: (() -> Unit)? = null

    override fun initImmersionBar() {
        g_2.o0(this)
            .l0()
            .H()
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {

        // true shows the back arrow and skips the quick page; absent or false hides the arrow and
        // opens the quick page. tvOtherPhoneNum relaunches this activity with true, so that second
        // instance shows only the SMS form.
        val hideBackKey = intent.getBooleanExtra("hide_back_key", false)
        if (hideBackKey) {
            mBinding.imgBack.visible()
        } else {
            mBinding.imgBack.visibleGone()
            showQuickLoginPage()
        }
        // Listeners are wired on both paths, since the SMS form stays under the quick page.
        initEvent()
    }


    private fun initEvent() {
        mBinding.imgBack.setOnClickListener(debounce(500) {
            finish()
        })
        mBinding.edtPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    s.toString().let {
                        // Enables login only when the number matches isMobile and the code field
                        // is non-empty.
                        setupLoginBtnState(isMobile(it) && mBinding.edtVerificationCode.text.isNotEmpty())
                        // The error appears only at full length, e.g. "12345678901" (prefix 123 is
                        // not in the list) shows it, while a partial number never does.
                        if (it.length == 11 && !isMobile(it)) {
                            mBinding.tvError.visible()
                        } else {
                            mBinding.tvError.visibleGone()
                        }
                    }
                }
            }

        })
        mBinding.edtVerificationCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Re-checks the phone field on every code edit so the button reflects both fields;
                // e.g. a valid number with "12345" stays disabled until a sixth character is
                // typed.
                setupLoginBtnState(isMobile(mBinding.edtPhone.text.toString()) && s != null && s.length == 6)
            }


        })
        mBinding.tvGetVerification.setOnClickListener(debounce(500) {
            // Taps with an invalid number are ignored; the button itself stays enabled.
            if (!isMobile(mBinding.edtPhone.text.toString())) {
                return@debounce
            }
            userModel.getVerificationCode(this, mBinding.edtPhone.text.toString())
            // Focus moves to the code field at once, before the send result arrives.
            mBinding.edtVerificationCode.requestFocus()
        })
        mBinding.tvLogin.setOnClickListener(debounce(500) {
            // The event is reported on every tap, including those that end in the privacy dialog.
            EventReportHelper.onEvent("手机验证码登录")
            // Without the checkbox the dialog is shown with no callback; its OK button then ticks
            // the box and calls login itself.
            if (!checkedPrivacyPolicy) {
                showPrivacyPolicyTipDialog(this)
            } else {
                login()
            }
        })
        mBinding.imgCheck.setOnClickListener(debounce(500) {
            if (checkedPrivacyPolicy) {
                checkedPrivacyPolicy = false
                mBinding.imgCheck.setImageResource(R.drawable.icon_unchecked)
            } else {
                checkedPrivacyPolicy = true
                mBinding.imgCheck.setImageResource(R.drawable.icon_checked)
            }
        })

        mBinding.tvPrivacyPolicy.setOnClickListener(debounce(500) {
            startActivity(Intent(this, PrivacyPolicyActivity::class.java))
        })
    }


    override fun initViewModel() {
        // The block here runs for a sent code: it toasts, makes the resend button unclickable and
        // starts the 60 s countdown that onFinish undoes.
        userModel.verificationCodeData.c(this) {
            ToastUtil.showShort(R.drawable.icon_checked, "发送成功")
            mBinding.tvGetVerification.isClickable = false
            countDownTimer.start()
        }
        // Handles a token from the SMS path: stores it in GlobalValue and through m_2.d, then
        // opens MainActivity with CLEAR_TASK and NEW_TASK so the login screens leave the back
        // stack, and finishes this one.
        userModel.userToken.observe(this) {
            GlobalValue.userToken = it.access_token
            GlobalValue.login = true
            m_2.d(ContextProvider.applicationContext, Constant.TOKEN, it.access_token)
            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            this.startActivity(intent)
            finish()
        }
    }


    /**
     * Shows a loading dialog and hands both fields to loginWithVerificationCode; the dialog closes
     * on either outcome and this method does not navigate itself.
     */
    fun login() {
        val dialog = LoadingDialog.show(this)
        userModel.loginWithVerificationCode(
            this,
            mBinding.edtPhone.text.toString(),
            mBinding.edtVerificationCode.text.toString(),
            onSuccess = {
                dialog.dismiss()
            }, onError = {
                dialog.dismiss()
            })
    }

    private fun setupLoginBtnState(enable: Boolean) {
        mBinding.tvLogin.isEnabled = enable
    }


    /**
     * Serves two callers: with no callback (SMS button) OK ticks the checkbox and calls login;
     * with a callback from the quick page, OK reports true and cancel reports false. Touch outside
     * and back are disabled, so one of the two buttons must close it.
     */
    private fun showPrivacyPolicyTipDialog(context: Context, authLoginCallBack: AuthLoginCallBack? = null) {
        val dialog =
            BottomSheetDialog(context, R.style.TransparentBottomSheetDialog)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        // Inflated with this activity's layoutInflater even when context belongs to the quick
        // page.
        val binding = DialogPrivacyTipBinding.inflate(layoutInflater)
        binding.tvOk.setOnClickListener(debounce(500) {
            dialog.dismiss()
            if (authLoginCallBack == null) {
                this.checkedPrivacyPolicy = true
                mBinding.imgCheck.setImageResource(R.drawable.icon_checked)
                this.login()
            } else {
                authLoginCallBack.onAuthLoginCallBack(true);

            }
        })
        binding.imgCancel.setOnClickListener {
            // With no callback, cancel only closes the sheet; the checkbox and flag stay as they
            // were.
            dialog.dismiss()
            authLoginCallBack?.onAuthLoginCallBack(false)
        }
        binding.tvPrivacyPolicy.setOnClickListener {
            startActivity(Intent(context, PrivacyPolicyActivity::class.java))
        }
        dialog.setContentView(binding.root)
        dialog.show()
    }

    private fun showQuickLoginPage() {
        c_2.setDebugMode(LogHelper.ENABLE_LOG)
        // 002.获取单例对象
        mGenAuthHelper = GenAuthnHelper.getInstance(ContextProvider.applicationContext)
        // 003.设置授权页面展开监听
        mGenAuthHelper.setPageInListener { code: String?, msg: JSONObject? ->
            if (code != "200087") {
                // Any page-in code other than "200087" is logged as an error with its message;
                // nothing else reacts to it.
                LogHelper.loge(className(), "enter login auth page error, $msg")
            }
        }
        // Hides an implicitly shown keyboard before the quick page covers the form.
        val mImm: InputMethodManager? = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        mImm?.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY)

        val mAuthView = ActivityLoginBinding.inflate(layoutInflater)

        // -1 by -1 is MATCH_PARENT in both directions, so the custom view fills the authorization
        // page.
        mAuthView.root.layoutParams = RelativeLayout.LayoutParams(-1, -1)
        mAuthView.tvOtherPhoneNum.setOnClickListener(debounce(500) {
            val intent = Intent(this, PhoneLoginActivity::class.java)
            intent.putExtra("hide_back_key", true)
            this.startActivity(intent)
        })

        // The player lives as long as the quick page; it is released on the page's back press,
        // after a successful token login and, through releasePlayer, in onDestroy.
        val player = j_2.b_2(this).e()
        releasePlayer = { player.release() }
        mAuthView.videoView.player = player
        // The background video is addressed by an android.resource URI built from packageName and
        // the raw resource id.
        val mediaSource = p_2.d(
            Uri.parse("android.resource://" + packageName + "/" + R.raw.video_login_bg)
        )
        player.C(mediaSource)
        player.prepare()
        player.e(0f)
        // 循环播放
        player.repeatMode = 2
        player.n(true)
        // Filled by onLoginClickStart and dismissed by the loginAuth callback on success, on error
        // and on any result code other than "103000".
        var loadingDialog: LoadingDialog? = null
        val builder = GenAuthThemeConfig.Builder()
            .setFitsSystemWindows(false)
            .setPrivacyState(false)
            .setPrivacyAlignment(
                "同意\$\$运营商条款\$\$隐私政策协议", "隐私政策协议",
                Constant.BASE_URL + "/privacy.html",
                "",
                "",
                "",
                "",
                "", ""
            )
            .setPrivacyText(14, -1929379841, -9331230, false, true)
            .setCheckBoxImgPath("icon_checked", "icon_unchecked", 15, 15)
            .setPrivacyOffsetY_B(32)
            .setPrivacyMargin(12, 12)
            .setThemeId(R.style.loginStyle)
            .setClauseLayoutResID(R.layout.cmcc_title_layout, "returnId")
            .setNavTextSize(19)
            .setNavTextColor(-13421773)
            .setLogBtnTextColor(ResUtil.getColor(R.color.white))
            .setLogBtnImgPath("bg_login_btn")
            .setLogBtnText(
                ResUtil.getString(R.string.one_key_login),
                ResUtil.getColor(R.color.white),
                17,
                false
            )
            .setLogBtnOffsetY_B(168)
            .setLogBtn(ScreenUtil.getScreenWidthDP(this), 48)
            .setLogBtnMargin(42, 42)
            .setNumberSize(30, true)
            .setNumberColor(-0x1)
            .setNumFieldOffsetY_B(276)
            .setAuthContentView(mAuthView.root)
            .setGenBackPressedListener {
                // Back on the quick page also finishes this activity, so the user does not fall
                // back to the SMS form beneath it.
                player.release()
                this.finish()
            }
            .setGenAuthLoginListener { context, callback ->
                showPrivacyPolicyTipDialog(context, callback)
            }
            .setLogBtnClickListener(object : GenLoginClickListener {
                override fun onLoginClickStart(context: Context?, jObj: JSONObject?) {
                    EventReportHelper.onEvent("一键登录")
                    // The loading dialog is shown on the page's own context, or skipped when that
                    // context is null.
                    loadingDialog = if (context != null) LoadingDialog.show(context, true) else null
                }

                override fun onLoginClickComplete(context: Context?, jObj: JSONObject?) {
                }

            })
        mGenAuthHelper.setAuthThemeConfig(builder.build())
        // 006.调用授权页接口
        mGenAuthHelper.loginAuth(
            Constant.cmccAppId, Constant.cmccAppKey,
            { i, jObj ->
                if (i == CMCC_SDK_REQUEST_LOGIN_AUTH_CODE) {
                    // optString returns an empty string for a missing key instead of throwing, so
                    // a malformed result falls into the else branch.
                    val resultCode = jObj.optString("resultCode")
                    LogHelper.logd("Login", "resultCode = $resultCode")
                    // Only "103000" leads to a server login with the token; any other code is
                    // logged and the loading dialog closed.
                    if ("103000" == resultCode) {
                        val token = jObj.optString("token")

                        LogHelper.loge(className(), token)
                        // This success block stores the token and navigates itself, repeating the
                        // steps of the userToken observer instead of going through it.
                        userModel.loginWithToken(
                            this,
                            token,
                            onSuccess = {
                                loadingDialog?.dismiss()
                                GlobalValue.userToken = it.access_token
                                GlobalValue.login = true
                                m_2.d(ContextProvider.applicationContext, Constant.TOKEN, it.access_token)
                                if (::mGenAuthHelper.isInitialized) {
                                    // Closes the SDK's page before MainActivity is started and
                                    // this activity finishes.
                                    mGenAuthHelper.quitAuthActivity()
                                }
                                val intent = Intent(this, MainActivity::class.java)
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                player.release()
                                this.startActivity(intent)
                                this.finish()
                            }, onError = {
                                loadingDialog?.dismiss()
                            })
                    } else {
                        LogHelper.loge(className(), jObj.toString())
                        loadingDialog?.dismiss()
                    }
                }
            }, CMCC_SDK_REQUEST_LOGIN_AUTH_CODE
        )

    }

    /**
     * Accepts exactly 11 digits: a listed three-digit prefix then eight digits, e.g. "13812345678"
     * matches while "14612345678" fails because only 145 and 147 are allowed under 14. matches()
     * needs the whole string, so spaces or a leading +86 fail.
     */
    fun isMobile(mobile: String): Boolean {
        val p: Pattern = Pattern.compile("^(13[0-9]|15[012356789]|17[013678]|18[0-9]|14[57]|19[89]|166)[0-9]{8}")
        val m: Matcher = p.matcher(mobile)
        return m.matches()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops ticks from writing to the binding after the activity is gone.
        countDownTimer.cancel()
        // Releases the quick page's player if one was made and drops the reference.
        releasePlayer?.invoke()
        releasePlayer = null
    }

    override fun onResume() {
        super.onResume()
        // The phone field is made focusable and focused each time the screen returns.
        mBinding.edtPhone.isFocusable = true
        mBinding.edtPhone.isFocusableInTouchMode = true
        mBinding.edtPhone.requestFocus()
        mBinding.edtPhone.postDelayed({
            // After 200 ms the keyboard is toggled only in an instance that never opened the quick
            // page, so it is not raised under the authorization page.
            if (::mGenAuthHelper.isInitialized) {
                return@postDelayed
            }
            val mImm: InputMethodManager? = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            mImm?.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
        }, 200)
    }
}
