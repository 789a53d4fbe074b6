package com.oblebex.rider.ui.activity

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.oblebex.rider.utils.LocalUtil

/**
 * Shows the privacy policy, a page of the app's assets named after LocalUtil's privacy url.
 */
@Route(path = "/privacyPolicy/activity")
open class PrivacyPolicyActivity : AppCompatActivity() {

    open val url: String get() = LocalUtil.getPrivacyUrl()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(WebView(this).apply { loadUrl("file:///android_asset/" + this@PrivacyPolicyActivity.url.substringAfterLast('/')) })
    }
}

/**
 * The same page for the user agreement.
 */
@Route(path = "/userAgreement/activity")
class UserAgreementActivity : PrivacyPolicyActivity() {
    override val url: String get() = LocalUtil.getUserAgreementUrl()
}
