/*
 * Integer codes for the container types an editable page can hold. 255 marks an empty cell and 252
 * to 254 mark the training, fixed-slope and fixed-power pages. The values 3 to 16, plus 25 for
 * CONT_5B, cover the other layouts. 255 is also the value that
 * M5PageConfigKt.toWrappedPageGroupList skips, both as a page's last value and as a slot.
 */
package com.oblebex.rider.entity.pageconfig;

import org.jetbrains.annotations.NotNull;

public final class M5EditPageType {
    @NotNull
    public static final M5EditPageType INSTANCE = new M5EditPageType();

    /** 一个空格子 */
    public static final int NULL_CONT_TYPE = 255;
    /** 训练页 */
    public static final int CONT_TRAINING = 252;
    /** 固定坡度页 */
    public static final int CONT_FIXED_SLOPE = 253;
    /** 固定功率页 */
    public static final int CONT_FIXED_POWER = 254;

    public static final int CONT_3A = 3;
    public static final int CONT_4 = 4;
    public static final int CONT_5A = 5;
    public static final int CONT_5B = 25;
    public static final int CONT_6A = 6;
    public static final int CONT_7A = 7;
    public static final int CONT_8A = 8;
    public static final int CONT_9 = 9;
    public static final int CONT_10 = 10;
    public static final int CONT_CHART = 11;
    public static final int CONT_LAP = 12;
    public static final int CONT_MAP = 13;
    public static final int CONT_HISTORY = 14;
    /** 赛段页 */
    public static final int CONT_STAGE = 15;
    /** 爬坡页 */
    public static final int CONT_CLIMB = 16;

    /**
     * Private, so INSTANCE is the only object; the codes themselves are static and need no
     * instance.
     */
    private M5EditPageType() {
    }
}
