/*
 * Integer codes SET_WEIGHT, SET_FTP and SET_MHR for setting user info, with the values 3, 5 and 6;
 * no constant here uses 4.
 */
package com.oblebex.rider.entity.pageconfig.bleResponse;

import org.jetbrains.annotations.NotNull;

/**设置用户信息 */
public final class M5UserInfoCommand {
    @NotNull
    public static final M5UserInfoCommand INSTANCE = new M5UserInfoCommand();

    public static final int SET_WEIGHT = 3;
    public static final int SET_FTP = 5;
    public static final int SET_MHR = 6;

    private M5UserInfoCommand() {
    }
}
