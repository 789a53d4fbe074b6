package com.oblebex.rider.extensions;

/**
 * 常用扩展函数
 */
public final class BooleanExtKt {

    public static final int BOOLEAN_TRUE = 1;
    public static final int BOOLEAN_FALSE = 0;

    /**
     * Maps true to 1 and false to 0; no other value is returned.
     */
    public static final int getIntValue(boolean value) {
        return value ? BOOLEAN_TRUE : BOOLEAN_FALSE;
    }
}
