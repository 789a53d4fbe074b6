/*
 * Maps a slope value to one of six color bands and returns a resolved color int through ResUtil,
 * with a color and a matching text color drawn from the same thresholds.
 */
package com.oblebex.rider.utils;

import androidx.annotation.ColorInt;

import com.oblebex.rider.R;
import com.oblebex.rider.extensions.ResUtil;

import org.jetbrains.annotations.NotNull;

public final class ColorHelper {

    @NotNull
    public static final ColorHelper INSTANCE = new ColorHelper();
    private ColorHelper() {
    }

    @ColorInt
    public final int getSlopColor(double value) {
        // Bands are tested in ascending order, so each test implies the earlier ones failed: below
        // 0, [0,4), [4,8), [8,12), [12,20), then 20 and above. For 7.5 the first two tests fail
        // and the third returns slop_3; NaN fails every test and gets slop_6.
        if (value < 0) {
            return ResUtil.Companion.getColor(R.color.slop_1);
        }
        if (value < 4) {
            return ResUtil.Companion.getColor(R.color.slop_2);
        }
        if (value < 8) {
            return ResUtil.Companion.getColor(R.color.slop_3);
        }
        if (value < 12) {
            return ResUtil.Companion.getColor(R.color.slop_4);
        }
        if (value < 20) {
            return ResUtil.Companion.getColor(R.color.slop_5);

        }
        return ResUtil.Companion.getColor(R.color.slop_6);
    }

    @ColorInt
    public final int getSlopTextColor(double value) {
        // Uses the same thresholds as getSlopColor, so changing one without the other makes the
        // text color and color disagree for a value.
        if (value < 0) {
            return ResUtil.Companion.getColor(R.color.slop_1_text);
        }
        if (value < 4) {
            return ResUtil.Companion.getColor(R.color.slop_2_text);
        }
        if (value < 8) {
            return ResUtil.Companion.getColor(R.color.slop_3_text);
        }
        if (value < 12) {
            return ResUtil.Companion.getColor(R.color.slop_4_text);
        }
        if (value < 20) {
            return ResUtil.Companion.getColor(R.color.slop_5_text);

        }
        return ResUtil.Companion.getColor(R.color.slop_6_text);
    }
}
