package com.oblebex.rider.model;

import com.oblebex.rider.data.model.Gender;

import org.jetbrains.annotations.Nullable;

public final class M5SettingModelKt {
    public static final float DEFAULT_SETTING_FLOAT_VALE = 0.0F;
    public static final int DEFAULT_SETTING_INT_VALE = 0;
    public static final int SEGMENTATION_CIRCLE_TYPE_DISTANCE = 0;
    public static final int SEGMENTATION_CIRCLE_TYPE_TIME = 1;

    /**
     * Maps gender to a numeric code: MALE gives 1 and FEMALE gives 2. Null or any other value
     * gives 0.
     */
    public static final int getSexOnM5(@Nullable Gender sex) {
        if (sex == null) {
            return 0;
        } else {
            switch (sex) {
                case MALE:
                    return 1;
                case FEMALE:
                    return 2;
                default:
                    return DEFAULT_SETTING_INT_VALE;
            }
        }
    }


}
