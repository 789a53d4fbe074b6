/*
 * Holds page identifier strings, each a readable page label; the indoor-course value joins a
 * section and a page with an underscore. INSTANCE plus a private constructor make it a
 * constants-only singleton.
 */
package com.oblebex.rider.utils;

import org.jetbrains.annotations.NotNull;

public final class PageIdConstant {

    // 首页
    @NotNull
    public static final String HOME = "首页";

    // 设备
    @NotNull
    public static final String DEVICE = "设备";

    // 数据分析页
    @NotNull
    public static final String ANALYSIS = "数据分析页";

    // 我的
    @NotNull
    public static final String ME = "我的";

    // 室内骑行_课程页
    @NotNull
    public static final String INDOOR_COURSE = "室内骑行_课程页";
    @NotNull
    public static final String RECORD = "记录";

    // 路线
    @NotNull
    public static final String ROUTE = "路线";

    @NotNull
    public static final PageIdConstant INSTANCE = new PageIdConstant();

    private PageIdConstant() {
    }
}
