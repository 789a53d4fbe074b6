package com.oblebex.rider.login.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.cmic.gen.sdk.auth.GenAuthnHelper
import com.cmic.gen.sdk.view.AuthLoginCallBack
import com.cmic.gen.sdk.view.GenAuthThemeConfig
import com.cmic.gen.sdk.view.GenLoginClickListener
import com.oblebex.rider.base.BaseBindingActivity
import com.oblebex.rider.base.ContextProvider
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.className
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.extensions.visibleGone
import com.oblebex.rider.lib_sdk_base.R.color
import com.oblebex.rider.lib_sdk_base.R.drawable
import com.oblebex.rider.lib_sdk_base.R.raw
import com.oblebex.rider.lib_sdk_base.R.style
import com.oblebex.rider.lib_sdk_base.R.styleable
import com.oblebex.rider.lib_sdk_china.R.layout
import com.oblebex.rider.lib_sdk_china.R.string
import com.oblebex.rider.lib_sdk_china.databinding.ActivityLoginBinding
import com.oblebex.rider.lib_sdk_china.databinding.ActivityPhoneLoginBinding
import com.oblebex.rider.lib_sdk_china.databinding.DialogPrivacyTipBinding
import com.oblebex.rider.model.GlobalValue
import com.oblebex.rider.model.UserViewModel
import com.oblebex.rider.ui.dialog.LoadingDialog
import com.oblebex.rider.utils.Constant
import com.oblebex.rider.utils.EventReportHelper
import com.oblebex.rider.utils.KeyboardHelper
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ScreenUtil
import com.oblebex.rider.utils.SharedPrefUtils
import com.oblebex.rider.utils.ToastUtil
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/login/activity")
class PhoneLoginActivity : BaseBindingActivity<ActivityPhoneLoginBinding>() {

    companion object {
        private const val TAG = "PhoneLoginActivity"

        val CMCC_SDK_REQUEST_LOGIN_AUTH_CODE = 100;

        val RESULT = 0x111;
    }

    private lateinit var mGenAuthHelper: GenAuthnHelper


    private val userModel: UserViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            UserViewModel::class.java
        )
    }

    private var checkedPrivacyPolicy = false

    private var quickLoginPlayer: SimpleExoPlayer? = null

    /**
     * Counts down 60 s with a tick every second. Integer division truncates, so 42 500 ms left
     * shows "42s".
     */
    private val countDownTimer = object : CountDownTimer(60 * 1000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            mBinding.tvGetVerification.text = "${millisUntilFinished / 1000}s"
        }

        override fun onFinish() {
            mBinding.tvGetVerification.text = ResUtil.getString(string.login_get_validate_code_retry)
            // Re-enables the button that initViewModel disabled when the code was sent.
            mBinding.tvGetVerification.isClickable = true
        }

    }

    /**
     * Returns the looping background player, or null when the style uses a static background. The
     * caller owns the player and must release it before leaving.
     */
    private fun applyLoginStyle(loginBinding: ActivityLoginBinding): SimpleExoPlayer? {
        val typeArray = theme.obtainStyledAttributes(style.LoginStyle,
            styleable.LoginStyleAttr
        )

        var exoPlayer: SimpleExoPlayer? = null
        try {
            val icon = typeArray.getResourceId(styleable.LoginStyleAttr_icon, 0)
            // A resource id of 0 means the attribute is not set in LoginStyle, so the logo is
            // hidden.
            if (icon > 0) {
                loginBinding.imgLogo.visible()
                loginBinding.imgLogo.setImageResource(icon)
            } else {
                loginBinding.imgLogo.visibleGone()
            }

            val useLottie = typeArray.getBoolean(styleable.LoginStyleAttr_useLottieBg, false)
            LogHelper.logd(TAG, "useLottie $useLottie")
            if (useLottie) {
                val player =
                    SimpleExoPlayer.Builder(this).build()
                val source =
                    MediaItem.fromUri(Uri.parse("android.resource://" + packageName + "/" + raw.phone_login))
                player.setMediaItem(source)
                player.prepare()
                player.volume = 0f
                // Loops the background video for as long as the auth page is shown.
                player.setRepeatMode(Player.REPEAT_MODE_ALL)
                player.playWhenReady = true
                exoPlayer = player


                loginBinding.videoView.player = exoPlayer
                loginBinding.videoView.visible()
                loginBinding.imgBg.visibleGone()
            } else {
                loginBinding.videoView.visibleGone()
                val bgResourceId =
                    typeArray.getResourceId(styleable.LoginStyleAttr_android_background, 0)
                if (bgResourceId != 0) {
                    loginBinding.imgBg.visible()
                    loginBinding.imgBg.setBackgroundResource(bgResourceId)
                } else {
                    val bgColor = typeArray.getColor(styleable.LoginStyleAttr_android_background, 0)
                    if (bgColor != 0) {
                        loginBinding.imgBg.visible()
                        loginBinding.imgBg.setBackgroundColor(bgColor)
                    } else {
                        loginBinding.imgBg.visibleGone()
                    }
                }
            }
        } catch (e: Exception) {
            LogHelper.loge(TAG, "obtainStyledAttributes error ${e.message}")
        } finally {
            // Runs even when reading an attribute throws, so the TypedArray is always recycled.
            typeArray.recycle()
        }
        return exoPlayer
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {


        // When the extra is missing or false, the back key is hidden and the carrier one-key page
        // opens over this form. The "other number" button starts a new instance with true, so that
        // one shows only the phone form.
        val backVisible = intent.getBooleanExtra("hide_back_key", false)
        if (!backVisible) {
            mBinding.imgBack.visibleGone()
            showQuickLoginPage()
        } else {
            mBinding.imgBack.visible()
        }

        initEvent()
    }

    @SuppressLint("SetTextI18n")
    private fun initEvent() {
        mBinding.imgBack.setOnClickListener(debounce(500L) {
            finish()
        })

        mBinding.edtPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                s?.let {

                    val phone = it.toString()
                    // The login button needs a valid phone number and a 6-character code, as in
                    // the code watcher below.
                    val enableLogin =
                        isMobile(phone) && (mBinding.edtVerificationCode.text.length == 6)
                    setupLoginBtnState(enableLogin)

                    if (phone.length == 11 && !isMobile(phone)) {
                        mBinding.tvError.visible()
                    } else {
                        mBinding.tvError.visibleGone()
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
                // Enables login only for a valid phone number plus a 6-character code, e.g.
                // "123456".
                setupLoginBtnState(
                    (isMobile(mBinding.edtPhone.text.toString()) && s?.length == 6)
                )
            }

        })


        mBinding.tvGetVerification.setOnClickListener(debounce(500L) {
            // An invalid number sends no request and shows no message.
            if (!isMobile(mBinding.edtPhone.text.toString())) {
                return@debounce
            }
            userModel.getVerificationCode(this, mBinding.edtPhone.text.toString())
            mBinding.edtVerificationCode.requestFocus()
        })

        mBinding.tvLogin.setOnClickListener(debounce(500L) {
            EventReportHelper.onEvent("手机验证码登录")
            // Without consent the tip dialog opens, and confirming it there ticks the box and logs
            // in.
            if (!checkedPrivacyPolicy) {
                showPrivacyPolicyTipDialog(this)
            } else {
                login()
            }
        })

        mBinding.imgCheck.setOnClickListener(debounce(500L) {
            if (checkedPrivacyPolicy) {
                checkedPrivacyPolicy = false
                mBinding.imgCheck.setImageResource(drawable.login_unselected)
            } else {
                checkedPrivacyPolicy = true
                mBinding.imgCheck.setImageResource(drawable.login_selected_green)
            }
        })

        mBinding.tvPrivacyPolicy.text =
            "《${getString(com.oblebex.rider.lib_sdk_base.R.string.privacy_policy_desc2)}》"
        mBinding.tvPrivacyPolicy.setOnClickListener(debounce(500L) {
            ARouter.getInstance().build("/privacyPolicy/activity")
                .navigation()
        })

        mBinding.tvUserAgreement.text =
            "《${getString(com.oblebex.rider.lib_sdk_base.R.string.user_agreement)}》"
        mBinding.tvUserAgreement.setOnClickListener(debounce(500L) {
            ARouter.getInstance().build("/userAgreement/activity")
                .navigation()
        })
    }

    private fun login() {
        // Both the success and the failure callback dismiss the dialog, so it never stays open
        // after the request ends.
        val loadingDialog = LoadingDialog.show(this)
        userModel.loginWithVerificationCode(this,
            mBinding.edtPhone.text.toString(),
            mBinding.edtVerificationCode.text.toString(),
            {
                loadingDialog.dismiss()
            },
            {
                loadingDialog.dismiss()
            })
    }

    override fun initViewModel() {
        userModel.verificationCodeData.observeActivity(this) {
            val sendGpxSuccessText = ResUtil.getString(com.oblebex.rider.lib_sdk_base.R.string.send_gpx_success)
            ToastUtil.showShortSucceed(sendGpxSuccessText)
            // Blocks repeated sends until the countdown's onFinish makes the button clickable
            // again.
            mBinding.tvGetVerification.isClickable = false
            countDownTimer.start()
        }

        // The token is stored in memory and in shared preferences before navigating. CLEAR_TASK
        // with NEW_TASK drops this activity from the back stack.
        userModel.userToken.observe(this) {
            GlobalValue.userToken = it.access_token
            GlobalValue.isLogin = true
            SharedPrefUtils.putSharedData(
                ContextProvider.applicationContext,
                Constant.TOKEN,
                it.access_token
            )
            ARouter.getInstance().build("/main/activity").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation()
            finish()
        }
    }

    private fun setupLoginBtnState(enable: Boolean) {
        mBinding.tvLogin.isEnabled = enable
    }

    fun isMobile(mobile:String):Boolean {
        // The only check is that the length is 11.
        return mobile.length == 11
    }

    override fun isFitsSystemWindows(): Boolean {
        return false
    }

    override fun isBlackBg(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops ticks from writing to the views after the activity is destroyed.
        countDownTimer.cancel()
        quickLoginPlayer?.release()
        quickLoginPlayer = null
    }

    private fun showQuickLoginPage() {
        GenAuthnHelper.setDebugMode(GlobalValue.isDebug)
        mGenAuthHelper = GenAuthnHelper.getInstance(ContextProvider.applicationContext)
        mGenAuthHelper.setPageInListener { pageType, jsonObject ->
            // Any code other than 200087 means the auth page could not be opened
            if (pageType != "200087") {
                LogHelper.loge(className(), "enter login auth page error, $jsonObject")
            }
        }

        // Hides any open keyboard before the carrier page covers this form.
        KeyboardHelper.hideKeyboard(mActivity, mBinding.getRoot())
        val loginBinding = ActivityLoginBinding.inflate(layoutInflater)

        // MATCH_PARENT lets the custom content fill the whole carrier auth page behind its own
        // widgets.
        loginBinding.root.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )


        loginBinding.tvOtherPhoneNum.setOnClickListener(debounce(500L) {
            val intent = Intent(this, PhoneLoginActivity::class.java)
            intent.putExtra("hide_back_key", true)
            this.startActivity(intent)
        })

        val exoPlayer = applyLoginStyle(loginBinding)
        quickLoginPlayer = exoPlayer

        // Shown while the one-key login request is running
        var loadingDialog: LoadingDialog? = null

        // The escaped \$ keep the dollar signs literal instead of starting a Kotlin string
        // template. 0x8CFFFFFF is white at alpha 0x8C, which is 140/255, about 55 %. ARGB literals
        // above 0x7FFFFFFF are Long, so they need toInt().
        val configBuilder = GenAuthThemeConfig.Builder()
            .setFitsSystemWindows(false)
            .setPrivacyState(false)
            .setPrivacyAlignment(
                ResUtil.getString(string.login_agree) + "\$\$运营商条款\$\$" +
                        getString(com.oblebex.rider.lib_sdk_base.R.string.privacy_policy_desc2),
                getString(com.oblebex.rider.lib_sdk_base.R.string.privacy_policy_desc2),
                "${Constant.release_url}/privacy.html",
                "",
                "",
                "",
                "",
                "",
                "",
            )
            .setPrivacyText(
                12, 0x8CFFFFFF.toInt(), ResUtil.getColor(color.text_link), false, true
            )
            .setCheckBoxImgPath("icon_checked", "icon_unchecked", 15, 15)
            .setPrivacyOffsetY_B(32)
            .setPrivacyMargin(12, 12)
            .setThemeId(style.loginStyle)
            .setClauseLayoutResID(layout.cmcc_title_layout, "returnId")
            .setNavTextSize(19)
            .setNavTextColor(0xFF333333.toInt())
            .setLogBtnTextColor(ResUtil.getColor(android.R.color.white))
            .setLogBtnImgPath("bg_login_btn")
            .setLogBtnText(
                ResUtil.getString(string.one_key_login),
                ResUtil.getColor(android.R.color.white),
                17,
                false
            )
            .setLogBtnOffsetY_B(170)
            .setLogBtn(ScreenUtil.getScreenWidthDP(this), 48)
            .setLogBtnMargin(42, 42)
            .setNumberSize(30, true)
            .setNumberColor(Color.WHITE)
            .setNumFieldOffsetY_B(276)
            .setAuthContentView(loginBinding.root)
            .setGenBackPressedListener {
                // Pressing back on the carrier page also ends this activity, so the hidden phone
                // form is never left on screen.
                exoPlayer?.release()
                finish()
            }
            .setGenAuthLoginListener { context, checkedCallback ->
                showPrivacyPolicyTipDialog(context!!, checkedCallback)
            }
            .setLogBtnClickListener(object : GenLoginClickListener {
                // loadingDialog is captured by the loginAuth callback below, which dismisses it
                // whatever the result.
                override fun onLoginClickStart(context: Context?, jsonObject: JSONObject?) {
                    EventReportHelper.onEvent("一键登录")
                    // With a null context no dialog is shown, so every later dismiss uses a safe
                    // call.
                    loadingDialog = if (context != null) LoadingDialog.show(context, true) else null
                }

                override fun onLoginClickComplete(
                    context: Context?,
                    jsonObject: JSONObject?
                ) {
                }

            })

        val build = configBuilder.build()
        mGenAuthHelper.setAuthThemeConfig(build)

        // The request code passed last is echoed back to the callback. Results with any other code
        // are ignored.
        mGenAuthHelper.loginAuth(
            ResUtil.getString(com.oblebex.rider.lib_sdk_base.R.string.cmcc_app_id),
            ResUtil.getString(com.oblebex.rider.lib_sdk_base.R.string.cmcc_app_key),
            { requestCode, jsonObject ->
                if (requestCode == CMCC_SDK_REQUEST_LOGIN_AUTH_CODE) {
                    // optString yields "" when the key is missing, which falls into the error
                    // branch.
                    val resultCode = jsonObject.optString("resultCode");
                    LogHelper.logd("Login", "resultCode = $resultCode");
                    // 103000: carrier token received, exchange it for a user token
                    if (resultCode == "103000") {
                        val token = jsonObject.optString("token");

                        userModel.loginWithToken(
                            this@PhoneLoginActivity,
                            token,
                            {
                                loadingDialog?.dismiss()
                                GlobalValue.userToken = it.access_token
                                GlobalValue.isLogin = true
                                SharedPrefUtils.putSharedData(
                                    ContextProvider.applicationContext,
                                    Constant.TOKEN,
                                    it.access_token
                                )
                                // Closes the carrier page before navigating, so it does not stay
                                // above the main activity.
                                if (::mGenAuthHelper.isInitialized) {
                                    mGenAuthHelper.quitAuthActivity()
                                }
                                // The player is released here because this path never goes through
                                // the back-press listener.
                                exoPlayer?.release()
                                ARouter.getInstance()
                                    .build("/main/activity")
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .navigation()
                                finish()
                            },
                            {
                                loadingDialog?.dismiss()
                            }
                        )
                    } else {
                        LogHelper.loge(className(), jsonObject.toString())
                        loadingDialog?.dismiss()
                    }
                }
            },
            CMCC_SDK_REQUEST_LOGIN_AUTH_CODE
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, with a 1 s delay before focusing the phone field. lifecycleScope
        // cancels the delay if the activity is destroyed first.
        this.lifecycleScope.launch {
            delay(1000)
            mBinding.edtPhone.setFocusable(true)
            mBinding.edtPhone.setFocusableInTouchMode(true)
            mBinding.edtPhone.requestFocus()
            // mGenAuthHelper is set only on the one-key path. So the keyboard pops up only on the
            // phone-form instance, not under the carrier page.
            if (!::mGenAuthHelper.isInitialized) {
                KeyboardHelper.showKeyboard(mActivity, mBinding.edtPhone)
            }
        }
    }

    /**
     * A null callback means the dialog came from this form's login button. A non-null one means
     * the carrier page is waiting for the consent result.
     */
    private fun showPrivacyPolicyTipDialog(
        context: Context,
        callback: AuthLoginCallBack? = null
    ) {
        val bottomSheetDialog = BottomSheetDialog(context, style.TransparentBottomSheetDialog)
        // The dialog cannot be dismissed by back or by tapping outside. The user must choose OK or
        // cancel, so the carrier callback always gets an answer.
        bottomSheetDialog.setCanceledOnTouchOutside(false)
        bottomSheetDialog.setCancelable(false)
        val privacyTipBinding = DialogPrivacyTipBinding.inflate(layoutInflater)
        privacyTipBinding.tvOk.setOnClickListener(debounce(500L) {

            bottomSheetDialog.dismiss()
            if (callback == null) {
                // Consent given in the dialog also ticks the form's checkbox, so the next login
                // skips the dialog.
                checkedPrivacyPolicy = true
                mBinding.imgCheck.setImageResource(drawable.icon_checked)
                login()
            } else {
                callback.onAuthLoginCallBack(true)
            }

        })

        privacyTipBinding.imgCancel.setOnClickListener {
            bottomSheetDialog.dismiss()
            // On this form, cancelling only closes the dialog and leaves the checkbox unticked.
            if (callback != null) {
                callback.onAuthLoginCallBack(false)
            }
        }

        privacyTipBinding.tvUserAgreement.setOnClickListener {
            ARouter.getInstance()
                .build("/userAgreement/activity")
                .navigation()
        }
        privacyTipBinding.tvPrivacyPolicy.setOnClickListener {
            ARouter.getInstance()
                .build("/privacyPolicy/activity")
                .navigation()
        }
        bottomSheetDialog.setContentView(privacyTipBinding.root)
        bottomSheetDialog.show()
    }
}

/**
 * Shared key string. Whoever writes and whoever reads this value must use this constant.
 */
const val SHOW_BACK_KEY = "hide_back_key"
