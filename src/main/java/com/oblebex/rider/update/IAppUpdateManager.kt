package com.oblebex.rider.update

import androidx.appcompat.app.AppCompatActivity

interface IAppUpdateManager {

    /**
     * 初始化更新管理器
     */
    fun init(activity: AppCompatActivity, onCheckedUpdateFinished: () -> Unit)

    /**
     * 检查更新
     *
     * @param activity          当前页面activity
     * @param isManual          是否为手动检查更新
     * @return hasUpdate 是否存在新版本
     */
    suspend fun checkUpdate(
        activity: AppCompatActivity,
        isManual: Boolean,
        hasNoUpdate: Boolean,
        onCheckedUpdateFinished: () -> Unit
    ): Boolean
}
