/*
 * Contract for a holder of records of type T that keeps apart the full original list, the
 * currently shown list, the current selection and the initial record.
 */
package com.oblebex.rider.utils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface RecordContainer<T> {
    // 记录当前选择的记录
    public T getCurRecord();

    // 记录所有原始记录
    @NotNull
    public List<T> getAllRecords();

    // 记录当前显示的记录
    @NotNull
    public List<T> getCurRecords();

    // 添加单条记录
    public void addRecord(T record);

    // 获取最初保存的记录
    public T getInitialRecord();
}
