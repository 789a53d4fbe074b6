package com.oblebex.rider

import android.app.Application
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.oblebex.rider.base.ContextProvider
import com.oblebex.rider.model.AppGlobalValue
import com.oblebex.rider.share.ShareManagerFactory
import com.oblebex.rider.utils.Constant
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ShutdownHelper
import com.tendcloud.tenddata.TalkingDataSDK

/**
 * The application: sets the context first (Constant reads resources on first use), then starts the
 * log, crash handler, activity tracking, routes, analytics and the share manager. It also owns the
 * application-scoped view models.
 */
class MyApplication : Application(), ViewModelStoreOwner {
    override val viewModelStore = ViewModelStore()

    override fun onCreate() {
        super.onCreate()
        ContextProvider.applicationContext = this
        LogHelper.init(this)
        Thread.setDefaultUncaughtExceptionHandler(AppCrashHandler(Thread.getDefaultUncaughtExceptionHandler()))
        registerActivityLifecycleCallbacks(ShutdownHelper.getInstance())
        initRouter()
        TalkingDataSDK.init(this, getString(R.string.talkingdata_app_id), CHANNEL, "")
        AppGlobalValue.shareManager = ShareManagerFactory.createShareManger(Constant.isGlobal).also { it.init(this) }
    }

    /**
     * ARouter finds the generated route tables by scanning the APK's dex files. Where it finds none,
     * the tables are registered here and its interceptor service is looked up again.
     */
    private fun initRouter() {
        ARouter.init(this)
        // Registered as the router's build plugin would: groups load on first use under their own names.
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java).apply { isAccessible = true }
        listOf("Root\$\$arouterapi", "Providers\$\$arouterapi", "Root\$\$app", "Providers\$\$app")
            .forEach { register.invoke(null, "$ROUTES.ARouter\$\$$it") }
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit")
            .apply { isAccessible = true }.invoke(null)
    }

    companion object {
        private const val ROUTES = "com.alibaba.android.arouter.routes"
        private const val CHANNEL = "default"
    }
}
