package com.oblebex.rider

import android.app.Application
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot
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
     * the tables are added here and its interceptor service is looked up again.
     */
    private fun initRouter() {
        ARouter.init(this)
        val groups = HashMap<String, Class<out IRouteGroup>>()
        (Class.forName("$ROUTES.ARouter\$\$Root\$\$arouterapi").getDeclaredConstructor().newInstance() as IRouteRoot).loadInto(groups)
        (Class.forName("$ROUTES.ARouter\$\$Root\$\$app").getDeclaredConstructor().newInstance() as IRouteRoot).loadInto(groups)
        groups.values.forEach { ARouter.getInstance().addRouteGroup(it.getDeclaredConstructor().newInstance()) }
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit")
            .apply { isAccessible = true }.invoke(null)
    }

    companion object {
        private const val ROUTES = "com.alibaba.android.arouter.routes"
        private const val CHANNEL = "default"
    }
}
