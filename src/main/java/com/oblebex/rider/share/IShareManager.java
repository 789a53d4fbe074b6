/*
 * Abstracts image sharing: init takes the Application for setup, and each share method takes the
 * Bitmap to send, with the Instagram variant also needing an AppCompatActivity.
 */
package com.oblebex.rider.share;

import android.app.Application;
import android.graphics.Bitmap;

import androidx.appcompat.app.AppCompatActivity;

import org.jetbrains.annotations.NotNull;

public interface IShareManager {
    /**
     * 初始化分享配置
     */
    void init(@NotNull Application application);

    /**
     * 分享到微信
     */
    void shareToWeChat(@NotNull Bitmap bitmap);

    /**
     * 分享到微信朋友圈
     */
    void shareToWeChatMoments(@NotNull Bitmap bitmap);
    
    /**
     * 分享到instagram
     */
    void shareToInstagram(@NotNull AppCompatActivity activity, @NotNull Bitmap bitmap);
}
