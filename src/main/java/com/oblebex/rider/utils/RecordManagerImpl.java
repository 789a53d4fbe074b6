/*
 * Keeps an undo/redo history of values on top of a fixed initial record. New records go into a
 * list, and a cursor marks the current one. Undo and redo only move the cursor. Adding a record
 * discards everything past the cursor. The "current" views read the list only up to the cursor,
 * and reset or restore clears the list back to the initial record.
 */
package com.oblebex.rider.utils;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class RecordManagerImpl<T> implements IRecordManager<T> {

    private T initialRecord;

    /**
     * Stays between -1 and the last index of records. -1 means the current record is the initial
     * one.
     */
    private int recordIndex;
    @NotNull
    private final List<T> records;

    public RecordManagerImpl(T initialRecord) {
        this.initialRecord = initialRecord;
        this.recordIndex = -1;
        this.records = new ArrayList<>();
    }

    /**
     * Example: with records [a, b, c] and two undos the index is 0, so adding d removes c and b,
     * which leaves [a, d] at index 1.
     */
    @Override
    public void addRecord(T record) {
        // drop the records that were undone before appending the new one
        while (recordIndex < CollectionsKt.getLastIndex(records)) {
            records.remove(CollectionsKt.getLastIndex(records));
        }
        records.add(record);
        recordIndex++;
    }

    @Override
    @NotNull
    public List<T> getAllRecords() {
        List<T> result = new ArrayList<>();
        result.add(getInitialRecord());
        result.addAll(records);
        return result;
    }

    @Override
    public T getCurRecord() {
        int size = records.size();
        if (recordIndex >= 0 && recordIndex < size) {
            return records.get(recordIndex);
        }
        return getInitialRecord();
    }

    @Override
    @NotNull
    public List<T> getCurRecords() {
        List<T> result = new ArrayList<>();
        result.add(getInitialRecord());
        // With the index at -1 the sub-list is empty, so only the initial record is returned.
        result.addAll(records.subList(0, recordIndex + 1));
        return result;
    }

    @Override
    public T getInitialRecord() {
        return initialRecord;
    }

    @Override
    public boolean getRedoAble() {
        // An empty list has last index -1, so a fresh manager can neither redo nor undo.
        return recordIndex < CollectionsKt.getLastIndex(records);
    }

    @Override
    public boolean getUndoAble() {
        return recordIndex >= 0;
    }

    @Override
    public boolean redo() {
        if (getRedoAble()) {
            recordIndex++;
            return true;
        }
        return false;
    }

    @Override
    public void reset(T initialRecord) {
        setInitialRecord(initialRecord);
        this.recordIndex = -1;
        records.clear();
    }

    @Override
    public void restore() {
        // Keeps the current initial record but drops the whole history.
        reset(getInitialRecord());
    }

    public void setInitialRecord(T initialRecord) {
        this.initialRecord = initialRecord;
    }

    @Override
    public boolean undo() {
        if (getUndoAble()) {
            recordIndex--;
            return true;
        }
        return false;
    }
}
