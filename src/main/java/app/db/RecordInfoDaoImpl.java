/*
 * Saves, updates, deletes and reads rows of the SQLite table Record through Room. The constructor
 * builds one insertion adapter and three reusable write statements over the given database. Each
 * write method checks the calling context, binds its arguments, runs in a transaction and hands
 * its statement back. The two read methods bind a month filter (and, in one case, a day filter),
 * run SELECT *, look up column positions once, then build one Record per row. Writing and reading
 * both depend on the same 28 column names and on the shared converters turning the fourPowers list
 * into text and back.
 */
package app.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.oblebex.rider.entity.FourPowerInfo;
import com.oblebex.rider.entity.Record;
import com.oblebex.rider.repo.local.db.FourPowersConverters;
import com.oblebex.rider.repo.local.db.RecordInfoDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Silences unchecked warnings from the raw EntityInsertionAdapter field type and the raw List
 * returned by getEmptyList.
 */
@SuppressWarnings("unchecked")
public final class RecordInfoDaoImpl implements RecordInfoDao {

    /**
     * Every statement, transaction and query in this class runs against this one database, so all
     * methods share its transaction state.
     */
    public final RoomDatabase database;
    /**
     * Declared raw, but the constructor always sets it to an EntityInsertionAdapter<Record>, so
     * insertData can pass it a Record.
     */
    public final EntityInsertionAdapter insertAdapter;
    /**
     * Holds the single-argument DELETE by id that deleteById acquires and releases on each call.
     */
    public final SharedSQLiteStatement deleteStatement;
    /**
     * Holds the two-argument UPDATE of the deleted column that updateDeleteStatus fills in.
     */
    public final SharedSQLiteStatement updateDeleteStatement;
    /**
     * Holds the unfiltered DELETE that clearData runs.
     */
    public final SharedSQLiteStatement clearStatement;
    /**
     * One converter instance is used in both directions: formList when binding placeholder 26 on
     * insert, toList when reading the fourPowersStr column. Rows written in one format are later
     * read back through toList, so both methods must stay compatible.
     */
    public final FourPowersConverters converters = new FourPowersConverters();


    /**
     * Only builds statement objects and runs no SQL. Each createQuery string is compiled later,
     * when the adapter or statement is first used.
     */
    public RecordInfoDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<Record>(__db) {
            @Override
            public String createQuery() {
                // Placeholders are numbered 1 to 28 in this column order, and bind below must fill
                // them in exactly that order. Adding a column needs a new name, a new ? and a new
                // bind index. With OR REPLACE, a row that breaks a unique or primary key
                // constraint replaces the stored row instead of making the insert fail.
                return "INSERT OR REPLACE INTO `Record` (`avgSpeed`,`calories`,`np`,`climb`,`distance`,`exerciseTime`,`fileUrl`,`heartRate`,`id`,`inOrOut`,`isDelete`,`nowDay`,`nowTime`,`power`,`startTime`,`thumbnail`,`totalMovingTime`,`month`,`day`,`deleted`,`heartRateZString`,`powerZString`,`courseId`,`deviceId`,`name`,`fourPowersStr`,`ftp`,`mhr`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Record value) {
                if (value.getAvgSpeed() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getAvgSpeed());
                }
                stmt.bindLong(2, value.getCalories());
                // np and climb are bound as doubles, but both read methods fetch them with
                // getFloat, so they come back with float precision.
                stmt.bindDouble(3, value.getNp());
                stmt.bindDouble(4, value.getClimb());
                if (value.getDistance() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getDistance());
                }
                if (value.getExerciseTime() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getExerciseTime());
                }
                if (value.getFileUrl() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getFileUrl());
                }
                // heartRate, like calories, inOrOut, nowDay, nowTime and power, is a primitive and
                // is always bound as an integer, never NULL.
                stmt.bindLong(8, value.getHeartRate());
                if (value.getId() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getId());
                }
                stmt.bindLong(10, value.getInOrOut());
                // isDelete is an integer column kept apart from the boolean deleted column at
                // index 20. Both are written on every insert.
                stmt.bindLong(11, value.isDelete());
                stmt.bindLong(12, value.getNowDay());
                stmt.bindLong(13, value.getNowTime());
                stmt.bindLong(14, value.getPower());
                if (value.getStartTime() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getStartTime());
                }
                if (value.getThumbnail() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getThumbnail());
                }
                if (value.getTotalMovingTime() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getTotalMovingTime());
                }
                if (value.getMonth() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getMonth());
                }
                if (value.getDay() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getDay());
                }
                final int _tmp;
                // SQLite has no boolean type, so true is stored as 1 and false as 0. The readers
                // treat any nonzero value as true.
                _tmp = value.getDeleted() ? 1 : 0;
                stmt.bindLong(20, _tmp);
                if (value.getHeartRateZString() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getHeartRateZString());
                }
                if (value.getPowerZString() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getPowerZString());
                }
                if (value.getCourseId() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getCourseId());
                }
                if (value.getDeviceId() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getDeviceId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getName());
                }
                final String _tmp_1;
                // The fourPowers list is turned into a String by the shared converters. A null
                // result is stored as NULL in the column fourPowersStr.
                _tmp_1 = converters.formList(value.getFourPowers());
                if (_tmp_1 == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, _tmp_1);
                }
                // ftp and mhr fill the last two placeholders, 27 and 28, matching the end of the
                // column list.
                stmt.bindLong(27, value.getFtp());
                stmt.bindLong(28, value.getMhr());
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches rows by id alone. deleteById binds the value for the single placeholder.
                final String _query = "DELETE FROM Record WHERE id = ?";
                return _query;
            }
        };
        this.updateDeleteStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The first placeholder is the new deleted value and the second is the id.
                // updateDeleteStatus binds them in that order.
                final String _query = "UPDATE Record set deleted = ? where id = ?";
                return _query;
            }
        };
        this.clearStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Has no WHERE clause, so it removes every row in Record.
                final String _query = "DELETE FROM Record";
                return _query;
            }
        };
    }

    // No extra type converters are required by this DAO.
    public static List getEmptyList() {
        // Returns the shared immutable empty list from Collections, so calling add on the result
        // throws UnsupportedOperationException.
        return Collections.emptyList();
    }

    @Override
    public void insertData(final Record record) {
        // Room throws here if the call comes from inside a suspending transaction, before anything
        // is written.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
            // insert back, leaving the table unchanged.
            insertAdapter.insert(record);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteById(final String id) {
        database.assertNotSuspendingTransaction();
        // acquire hands out the compiled DELETE statement. The outer finally gives it back through
        // release, even when execution throws, so later calls can reuse it.
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        int _argIndex = 1;
        // A null id binds NULL. In SQL, id = NULL is never true, so nothing is deleted.
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        try {
            database.beginTransaction();
            try {
                // The count of affected rows is ignored, so deleting an id that is not stored ends
                // without any error.
                _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteStatement.release(_stmt);
        }
    }

    @Override
    public void updateDeleteStatus(final String id, final int status) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = updateDeleteStatement.acquire();
        int _argIndex = 1;
        // Example: updateDeleteStatus("r1", 1) runs UPDATE Record set deleted = 1 where id = 'r1',
        // and later reads map that 1 to deleted true. A status of 0 reads as false, and any other
        // nonzero status is stored as given but also reads as true.
        _stmt.bindLong(_argIndex, status);
        _argIndex = 2;
        // As in deleteById, a null id matches no row, so the update changes nothing.
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        try {
            database.beginTransaction();
            try {
                // The write runs in its own transaction, so a failure rolls it back instead of
                // leaving it half applied.
                _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            updateDeleteStatement.release(_stmt);
        }
    }

    @Override
    public void clearData() {
        database.assertNotSuspendingTransaction();
        // The statement has no placeholders, so nothing is bound before it runs.
        final SupportSQLiteStatement _stmt = clearStatement.acquire();
        try {
            database.beginTransaction();
            try {
                // Every row goes in one transaction, so a failure part way leaves the table as it
                // was.
                _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            clearStatement.release(_stmt);
        }
    }

    @Override
    public List<Record> getRecordListWithMonth(final String months) {
        // A null months binds NULL. Since month = NULL is never true in SQL, the result is then an
        // empty list.
        final String _sql = "SELECT * FROM Record WHERE month = ?";
        // Takes a pooled query object with one argument slot. It goes back to the pool in the
        // finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (months == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, months);
        }
        database.assertNotSuspendingTransaction();
        // false means the cursor is not copied before it is returned, and null means no
        // cancellation signal is given.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are looked up once, before the loop, instead of once per row. A
            // column missing from the table makes getColumnIndexOrThrow throw here, before any row
            // is read.
            final int _cursorIndexOfAvgSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "avgSpeed");
            final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
            final int _cursorIndexOfNp = CursorUtil.getColumnIndexOrThrow(_cursor, "np");
            final int _cursorIndexOfClimb = CursorUtil.getColumnIndexOrThrow(_cursor, "climb");
            final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
            final int _cursorIndexOfExerciseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "exerciseTime");
            final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUrl");
            final int _cursorIndexOfHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRate");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfInOrOut = CursorUtil.getColumnIndexOrThrow(_cursor, "inOrOut");
            final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
            final int _cursorIndexOfNowDay = CursorUtil.getColumnIndexOrThrow(_cursor, "nowDay");
            final int _cursorIndexOfNowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "nowTime");
            final int _cursorIndexOfPower = CursorUtil.getColumnIndexOrThrow(_cursor, "power");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            final int _cursorIndexOfTotalMovingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "totalMovingTime");
            final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
            final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            final int _cursorIndexOfHeartRateZString = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRateZString");
            final int _cursorIndexOfPowerZString = CursorUtil.getColumnIndexOrThrow(_cursor, "powerZString");
            final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
            final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            // The list is read from the column named fourPowersStr, matching the name used in the
            // INSERT.
            final int _cursorIndexOfFourPowers = CursorUtil.getColumnIndexOrThrow(_cursor, "fourPowersStr");
            final int _cursorIndexOfFtp = CursorUtil.getColumnIndexOrThrow(_cursor, "ftp");
            final int _cursorIndexOfMhr = CursorUtil.getColumnIndexOrThrow(_cursor, "mhr");
            // Sized from the row count. With no matching rows the method returns an empty list,
            // not null.
            final List<Record> _result = new ArrayList<Record>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Record _item;
                final String _tmpAvgSpeed;
                // String columns are checked with isNull first, so SQL NULL becomes a Java null
                // instead of being passed to getString.
                if (_cursor.isNull(_cursorIndexOfAvgSpeed)) {
                    _tmpAvgSpeed = null;
                } else {
                    _tmpAvgSpeed = _cursor.getString(_cursorIndexOfAvgSpeed);
                }
                final int _tmpCalories;
                _tmpCalories = _cursor.getInt(_cursorIndexOfCalories);
                final float _tmpNp;
                // np and climb are read as float even though insertData binds them as double.
                _tmpNp = _cursor.getFloat(_cursorIndexOfNp);
                final float _tmpClimb;
                _tmpClimb = _cursor.getFloat(_cursorIndexOfClimb);
                final String _tmpDistance;
                if (_cursor.isNull(_cursorIndexOfDistance)) {
                    _tmpDistance = null;
                } else {
                    _tmpDistance = _cursor.getString(_cursorIndexOfDistance);
                }
                final String _tmpExerciseTime;
                if (_cursor.isNull(_cursorIndexOfExerciseTime)) {
                    _tmpExerciseTime = null;
                } else {
                    _tmpExerciseTime = _cursor.getString(_cursorIndexOfExerciseTime);
                }
                final String _tmpFileUrl;
                if (_cursor.isNull(_cursorIndexOfFileUrl)) {
                    _tmpFileUrl = null;
                } else {
                    _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
                }
                final int _tmpHeartRate;
                _tmpHeartRate = _cursor.getInt(_cursorIndexOfHeartRate);
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final int _tmpInOrOut;
                _tmpInOrOut = _cursor.getInt(_cursorIndexOfInOrOut);
                final int _tmpIsDelete;
                _tmpIsDelete = _cursor.getInt(_cursorIndexOfIsDelete);
                final int _tmpNowDay;
                _tmpNowDay = _cursor.getInt(_cursorIndexOfNowDay);
                final int _tmpNowTime;
                _tmpNowTime = _cursor.getInt(_cursorIndexOfNowTime);
                final int _tmpPower;
                _tmpPower = _cursor.getInt(_cursorIndexOfPower);
                final String _tmpStartTime;
                if (_cursor.isNull(_cursorIndexOfStartTime)) {
                    _tmpStartTime = null;
                } else {
                    _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
                }
                final String _tmpThumbnail;
                if (_cursor.isNull(_cursorIndexOfThumbnail)) {
                    _tmpThumbnail = null;
                } else {
                    _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                }
                final String _tmpTotalMovingTime;
                if (_cursor.isNull(_cursorIndexOfTotalMovingTime)) {
                    _tmpTotalMovingTime = null;
                } else {
                    _tmpTotalMovingTime = _cursor.getString(_cursorIndexOfTotalMovingTime);
                }
                final String _tmpMonth;
                if (_cursor.isNull(_cursorIndexOfMonth)) {
                    _tmpMonth = null;
                } else {
                    _tmpMonth = _cursor.getString(_cursorIndexOfMonth);
                }
                final String _tmpDay;
                if (_cursor.isNull(_cursorIndexOfDay)) {
                    _tmpDay = null;
                } else {
                    _tmpDay = _cursor.getString(_cursorIndexOfDay);
                }
                final boolean _tmpDeleted;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfDeleted);
                // Any nonzero stored value, such as 1 or 2, reads as true, and only 0 reads as
                // false.
                _tmpDeleted = _tmp != 0;
                final String _tmpHeartRateZString;
                if (_cursor.isNull(_cursorIndexOfHeartRateZString)) {
                    _tmpHeartRateZString = null;
                } else {
                    _tmpHeartRateZString = _cursor.getString(_cursorIndexOfHeartRateZString);
                }
                final String _tmpPowerZString;
                if (_cursor.isNull(_cursorIndexOfPowerZString)) {
                    _tmpPowerZString = null;
                } else {
                    _tmpPowerZString = _cursor.getString(_cursorIndexOfPowerZString);
                }
                final String _tmpCourseId;
                if (_cursor.isNull(_cursorIndexOfCourseId)) {
                    _tmpCourseId = null;
                } else {
                    _tmpCourseId = _cursor.getString(_cursorIndexOfCourseId);
                }
                final String _tmpDeviceId;
                if (_cursor.isNull(_cursorIndexOfDeviceId)) {
                    _tmpDeviceId = null;
                } else {
                    _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final List<FourPowerInfo> _tmpFourPowers;
                final String _tmpFourPowers_1;
                if (_cursor.isNull(_cursorIndexOfFourPowers)) {
                    _tmpFourPowers_1 = null;
                } else {
                    _tmpFourPowers_1 = _cursor.getString(_cursorIndexOfFourPowers);
                }
                // The text, which may be null, goes through the same converters instance that
                // insertData used, to rebuild the list.
                _tmpFourPowers = this.converters.toList(_tmpFourPowers_1);
                final int _tmpFtp;
                _tmpFtp = _cursor.getInt(_cursorIndexOfFtp);
                final int _tmpMhr;
                _tmpMhr = _cursor.getInt(_cursorIndexOfMhr);
                // The arguments must follow the Record constructor's parameter order. Many
                // neighbouring parameters share a type, such as the String and int runs, so
                // swapping two of them still compiles but fills the wrong fields.
                _item = new Record(_tmpAvgSpeed, _tmpCalories, _tmpNp, _tmpClimb, _tmpDistance, _tmpExerciseTime, _tmpFileUrl, _tmpHeartRate, _tmpId, _tmpInOrOut, _tmpIsDelete, _tmpNowDay, _tmpNowTime, _tmpPower, _tmpStartTime, _tmpThumbnail, _tmpTotalMovingTime, _tmpMonth, _tmpDay, _tmpDeleted, _tmpHeartRateZString, _tmpPowerZString, _tmpCourseId, _tmpDeviceId, _tmpName, _tmpFourPowers, _tmpFtp, _tmpMhr);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query is released even when reading or
            // conversion throws, so neither is left open.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Record> getAllRecordInfoWithDay(final String months, final String days) {
        // Both filters must match. A null for either argument matches no row, so the list is then
        // empty.
        final String _sql = "SELECT * FROM Record WHERE month = ? and day = ?";
        // Has two argument slots: months is bound to slot 1 and days to slot 2, matching the order
        // of the placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (months == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, months);
        }
        _argIndex = 2;
        if (days == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, days);
        }
        database.assertNotSuspendingTransaction();
        // From here on the mapping is the same as in getRecordListWithMonth. Column changes have
        // to be made in both methods and in the insert adapter.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfAvgSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "avgSpeed");
            final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
            final int _cursorIndexOfNp = CursorUtil.getColumnIndexOrThrow(_cursor, "np");
            final int _cursorIndexOfClimb = CursorUtil.getColumnIndexOrThrow(_cursor, "climb");
            final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
            final int _cursorIndexOfExerciseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "exerciseTime");
            final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUrl");
            final int _cursorIndexOfHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRate");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfInOrOut = CursorUtil.getColumnIndexOrThrow(_cursor, "inOrOut");
            final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
            final int _cursorIndexOfNowDay = CursorUtil.getColumnIndexOrThrow(_cursor, "nowDay");
            final int _cursorIndexOfNowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "nowTime");
            final int _cursorIndexOfPower = CursorUtil.getColumnIndexOrThrow(_cursor, "power");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            final int _cursorIndexOfTotalMovingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "totalMovingTime");
            final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
            final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            final int _cursorIndexOfHeartRateZString = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRateZString");
            final int _cursorIndexOfPowerZString = CursorUtil.getColumnIndexOrThrow(_cursor, "powerZString");
            final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
            final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            // Reads the fourPowers text from fourPowersStr, the column name the insert writes to.
            final int _cursorIndexOfFourPowers = CursorUtil.getColumnIndexOrThrow(_cursor, "fourPowersStr");
            final int _cursorIndexOfFtp = CursorUtil.getColumnIndexOrThrow(_cursor, "ftp");
            final int _cursorIndexOfMhr = CursorUtil.getColumnIndexOrThrow(_cursor, "mhr");
            // Sized from the row count. An empty match yields an empty list.
            final List<Record> _result = new ArrayList<Record>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Record _item;
                final String _tmpAvgSpeed;
                if (_cursor.isNull(_cursorIndexOfAvgSpeed)) {
                    _tmpAvgSpeed = null;
                } else {
                    _tmpAvgSpeed = _cursor.getString(_cursorIndexOfAvgSpeed);
                }
                final int _tmpCalories;
                _tmpCalories = _cursor.getInt(_cursorIndexOfCalories);
                final float _tmpNp;
                _tmpNp = _cursor.getFloat(_cursorIndexOfNp);
                final float _tmpClimb;
                _tmpClimb = _cursor.getFloat(_cursorIndexOfClimb);
                final String _tmpDistance;
                if (_cursor.isNull(_cursorIndexOfDistance)) {
                    _tmpDistance = null;
                } else {
                    _tmpDistance = _cursor.getString(_cursorIndexOfDistance);
                }
                final String _tmpExerciseTime;
                if (_cursor.isNull(_cursorIndexOfExerciseTime)) {
                    _tmpExerciseTime = null;
                } else {
                    _tmpExerciseTime = _cursor.getString(_cursorIndexOfExerciseTime);
                }
                final String _tmpFileUrl;
                if (_cursor.isNull(_cursorIndexOfFileUrl)) {
                    _tmpFileUrl = null;
                } else {
                    _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
                }
                final int _tmpHeartRate;
                _tmpHeartRate = _cursor.getInt(_cursorIndexOfHeartRate);
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final int _tmpInOrOut;
                _tmpInOrOut = _cursor.getInt(_cursorIndexOfInOrOut);
                final int _tmpIsDelete;
                _tmpIsDelete = _cursor.getInt(_cursorIndexOfIsDelete);
                final int _tmpNowDay;
                _tmpNowDay = _cursor.getInt(_cursorIndexOfNowDay);
                final int _tmpNowTime;
                _tmpNowTime = _cursor.getInt(_cursorIndexOfNowTime);
                final int _tmpPower;
                _tmpPower = _cursor.getInt(_cursorIndexOfPower);
                final String _tmpStartTime;
                if (_cursor.isNull(_cursorIndexOfStartTime)) {
                    _tmpStartTime = null;
                } else {
                    _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
                }
                final String _tmpThumbnail;
                if (_cursor.isNull(_cursorIndexOfThumbnail)) {
                    _tmpThumbnail = null;
                } else {
                    _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                }
                final String _tmpTotalMovingTime;
                if (_cursor.isNull(_cursorIndexOfTotalMovingTime)) {
                    _tmpTotalMovingTime = null;
                } else {
                    _tmpTotalMovingTime = _cursor.getString(_cursorIndexOfTotalMovingTime);
                }
                final String _tmpMonth;
                if (_cursor.isNull(_cursorIndexOfMonth)) {
                    _tmpMonth = null;
                } else {
                    _tmpMonth = _cursor.getString(_cursorIndexOfMonth);
                }
                final String _tmpDay;
                if (_cursor.isNull(_cursorIndexOfDay)) {
                    _tmpDay = null;
                } else {
                    _tmpDay = _cursor.getString(_cursorIndexOfDay);
                }
                final boolean _tmpDeleted;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfDeleted);
                // As in the month query, only 0 gives deleted false.
                _tmpDeleted = _tmp != 0;
                final String _tmpHeartRateZString;
                if (_cursor.isNull(_cursorIndexOfHeartRateZString)) {
                    _tmpHeartRateZString = null;
                } else {
                    _tmpHeartRateZString = _cursor.getString(_cursorIndexOfHeartRateZString);
                }
                final String _tmpPowerZString;
                if (_cursor.isNull(_cursorIndexOfPowerZString)) {
                    _tmpPowerZString = null;
                } else {
                    _tmpPowerZString = _cursor.getString(_cursorIndexOfPowerZString);
                }
                final String _tmpCourseId;
                if (_cursor.isNull(_cursorIndexOfCourseId)) {
                    _tmpCourseId = null;
                } else {
                    _tmpCourseId = _cursor.getString(_cursorIndexOfCourseId);
                }
                final String _tmpDeviceId;
                if (_cursor.isNull(_cursorIndexOfDeviceId)) {
                    _tmpDeviceId = null;
                } else {
                    _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final List<FourPowerInfo> _tmpFourPowers;
                final String _tmpFourPowers_1;
                if (_cursor.isNull(_cursorIndexOfFourPowers)) {
                    _tmpFourPowers_1 = null;
                } else {
                    _tmpFourPowers_1 = _cursor.getString(_cursorIndexOfFourPowers);
                }
                // The same shared converters rebuild the list from the stored text, whether or not
                // it is null.
                _tmpFourPowers = this.converters.toList(_tmpFourPowers_1);
                final int _tmpFtp;
                _tmpFtp = _cursor.getInt(_cursorIndexOfFtp);
                final int _tmpMhr;
                _tmpMhr = _cursor.getInt(_cursorIndexOfMhr);
                // The constructor arguments follow the same order as in the month query and must
                // stay aligned with the Record constructor.
                _item = new Record(_tmpAvgSpeed, _tmpCalories, _tmpNp, _tmpClimb, _tmpDistance, _tmpExerciseTime, _tmpFileUrl, _tmpHeartRate, _tmpId, _tmpInOrOut, _tmpIsDelete, _tmpNowDay, _tmpNowTime, _tmpPower, _tmpStartTime, _tmpThumbnail, _tmpTotalMovingTime, _tmpMonth, _tmpDay, _tmpDeleted, _tmpHeartRateZString, _tmpPowerZString, _tmpCourseId, _tmpDeviceId, _tmpName, _tmpFourPowers, _tmpFtp, _tmpMhr);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor and the pooled two-argument query are freed on every exit, including
            // exceptions.
            _cursor.close();
            _statement.release();
        }
    }
}
