/*
 * Holds the event identifier strings, grouped by screen. Each value is a readable label that
 * usually joins a screen name and an action with underscores. INSTANCE plus a private constructor
 * make the class a singleton of constants, and callers read the static fields directly.
 */
package com.oblebex.rider.utils;

import org.jetbrains.annotations.NotNull;

/**
 * The login and register values carry no screen prefix, unlike the others, and the two unit-choice
 * values add an extra trailing segment that their field names do not show. The string values, not
 * the field names, are the identifiers: renaming a field keeps the same event, while editing a
 * string produces a different one.
 */
public final class EventIdConstants {

    // 首页
    // 设备入口
    @NotNull
    public static final String HOME_DEVICE = "首页_设备入口";

    // 分析入口
    @NotNull
    public static final String HOME_ANALYSIS = "首页_分析入口";

    // 体能训练入口
    @NotNull
    public static final String HOME_INDOOR_FITNESS_TEST = "首页_体能训练入口";

    // 日历页
    // 分析入口
    @NotNull
    public static final String CALENDAR_ANALYSIS = "日历页_分析入口";

    // 分享按钮
    @NotNull
    public static final String CALENDAR_SHARE = "日历页_分享按钮";

    // 数据详情
    // 曲线图
    @NotNull
    public static final String DETAIL_CURVE = "数据详情_曲线图";

    // 放大图表
    @NotNull
    public static final String DETAIL_TRACK_LINE = "数据详情_放大图表";

    // 导出FIT
    @NotNull
    public static final String DETAIL_EXPORT_FIT = "数据详情_导出FIT";

    // 分析
    // 骑行数据图表
    @NotNull
    public static final String ANALYSIS_RIDE_DATA_CHART = "分析_骑行数据图表";

    // 峰值功率图表
    @NotNull
    public static final String ANALYSIS_PEAK_POWER_CHART = "分析_峰值功率图表";

    // 分享
    // 保存相册
    @NotNull
    public static final String SHARE_ALBUM = "分享_保存相册";
    // INS
    @NotNull
    public static final String SHARE_INS = "分享_INS";

    // 登录
    // 手机验证码登录
    @NotNull
    public static final String LOGIN_VALIDATE_CODE = "手机验证码登录";

    // 安卓直接登录
    @NotNull
    public static final String LOGIN_EMAIL = "安卓直接登录";

    // 安卓谷歌登录
    @NotNull
    public static final String LOGIN_GOOGLE = "安卓谷歌登录";

    // 一键登录
    @NotNull
    public static final String LOGIN_ONE_KEY = "一键登录";

    // 注册
    // 安卓注册
    @NotNull
    public static final String REGISTER_EMAIL = "安卓注册";

    // 我的
    // 体验反馈
    @NotNull
    public static final String ME_FEEDBACK = "我的_体验反馈";

    // 绑定STRAVA
    @NotNull
    public static final String ME_BIND_STRAVA = "我的_绑定STRAVA";

    // 解绑STRAVA
    @NotNull
    public static final String ME_UNBIND_STRAVA = "我的_解绑STRAVA";

    // 公制单位-我的
    @NotNull
    public static final String ME_METRIC = "我的_公制单位_计数";

    // 英制单位-我的
    @NotNull
    public static final String ME_IMPERIAL = "我的_英制单位_计数";

    // 设备页
    // 固件升级
    @NotNull
    public static final String DEVICE_FIRMWARE_UPGRADE = "设备页_固件升级";


    // 室内骑行
    // 创建课程_保存
    @NotNull
    public static final String INDOOR_COURSE_CREATE_SAVE = "室内骑行_创建课程_保存";
    // 开始骑行
    @NotNull
    public static final String INDOOR_COURSE_START_RIDE = "室内骑行_开始骑行";

    // 连接心率带
    @NotNull
    public static final String INDOOR_COURSE_CONNECT_HEART_RATE_BAND = "室内骑行_成功连接心率带";

    /**
     * Single shared instance that adds no behavior, since every other member is static.
     */
    @NotNull
    public static final EventIdConstants INSTANCE = new EventIdConstants();

    /**
     * Private, so INSTANCE is the only instance.
     */
    private EventIdConstants() {
    }

}
