package com.oblebex.rider.update;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * checkUpdate is a Kotlin suspend function. The Boolean result arrives through the continuation,
 * and the Object return may be the suspension marker rather than a value.
 */
public interface IAppUpdateManager {

    /**
     * 初始化更新管理器
     */
    void init(@NotNull AppCompatActivity activity, @NotNull Function0<Unit> onCheckedUpdateFinished);

    /**
     * 检查更新
     *
     * @param activity          当前页面activity
     * @param isManual          是否为手动检查更新
     * @param continuation      协程body
     * @return hasUpdate 是否存在新版本
     */
    @Nullable
    Object checkUpdate(@NotNull AppCompatActivity activity,
                       boolean isManual,
                       boolean hasNoUpdate,
                       @NotNull Function0<Unit> onCheckedUpdateFinished,
                       @NotNull Continuation<? super Boolean> continuation);
}
