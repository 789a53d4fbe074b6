/*
 * Integer codes for commands, each made of a group (BASE or EDIT) plus a child code within that
 * group. Child values restart at 0x01 in each group. So 0x01 means flip page under BASE but
 * parameter edit under EDIT, and a child code is only meaningful alongside its group.
 */
package com.oblebex.rider.entity.pageconfig.bleResponse;

import org.jetbrains.annotations.NotNull;

/**
 * 5M支持的指令
 *
 */
public final class M5ConfigCommand {
    @NotNull
    public static final M5ConfigCommand INSTANCE = new M5ConfigCommand();

    /**
     * Private constructors here and in each nested class leave INSTANCE as the only object of each
     * class; every code is a static constant.
     */
    private M5ConfigCommand() {
    }

    public static final class Group {
        @NotNull
        public static final Group INSTANCE = new Group();

        /** 基本操作 */
        public static final int BASE = 0x01;

        /** 页面布局编辑指令 */
        public static final int EDIT = 0x02;

        private Group() {
        }
    }

    public static final class BaseChild {
        @NotNull
        public static final BaseChild INSTANCE = new BaseChild();

        /** 翻页 */
        public static final int FLIP_PAGE = 0x01;

        /** 退出编辑 */
        public static final int EDIT_EXIT = 0x02;

        /** 进入编辑 */
        public static final int EDIT_ENTER = 0x03;

        private BaseChild() {
        }
    }

    public static final class EditChild {
        @NotNull
        public static final EditChild INSTANCE = new EditChild();

        /** 参数编辑 */
        public static final int PARAM_EDIT = 0x01;

        /** 布局修改 */
        public static final int LAYOUT_CHANGE = 0x02;

        /** 增加/移除 页面 */
        public static final int PAGE_ADD_DELETE = 0x03;

        /** 页面重排 */
        public static final int SORT_CHANGE = 0x04;

        private EditChild() {
        }
    }
}
