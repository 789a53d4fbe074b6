/*
 * Float height constants for the text display area; the class holds no state and no methods.
 */
package com.oblebex.rider.entity.pageconfig;

/** 
 * 文字显示区高度
 *
 */
public final class M5ConfigItemTextKt {
    /** 组件显示容器高度 */
    public static final float HEIGHT_CONTAINER = 267.0f;

    /** 状态栏高度 */
    public static final float HEIGHT_STATUS_BAR = 28.0f;

    /** 5ACont最后分段高度 */
    public static final float HEIGHT_50 = 50f;

    /**
     * The name rounds the number down: the value is 79.67, and HEIGHT_59 likewise holds 59.75.
     */
    public static final float HEIGHT_79 = 79.67f;

    public static final float HEIGHT_59 = 59.75f;
}
