/*
 * Stores and reads rows of `user_table` through Room, mapping each row to and from a `UserEntry`.
 * The constructor builds two reusable statement holders: an insert-or-replace adapter that binds
 * all sixteen entity fields, and a statement that deletes every row. Writes go through
 * `insertUser`, a suspending call, and `deleteAllUsers`, a blocking call. Reads come from three
 * fixed `LIMIT 1` queries that fill different subsets of fields, and from `findUserRaw`, which
 * runs a query supplied by the caller. All four read methods look at only the first row of their
 * result and return null when no row comes back.
 */
package com.dradavo.instashop.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dradavo.instashop.database.entry.UserEntry;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Every read path here builds at most one `UserEntry`. A caller that needs several rows cannot get
 * them from this class, even if the table holds more than one.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
    // This single handle is shared by every method. The statement holders below are bound to it in
    // the constructor, so they only ever run against this database.
    private final RoomDatabase database;

    // Owns the insert SQL and the code that copies a `UserEntry` into its placeholders. Only
    // `insertUser` uses it.
    private final EntityInsertionAdapter<UserEntry> insertionAdapter;

    // A reusable holder for the delete-all SQL. `deleteAllUsers` takes a statement from it and
    // must always hand that statement back through `release`, including when execution fails.
    private final SharedSQLiteStatement deleteAllStatement;

    // No SQL runs here. The anonymous subclasses only supply statement text and binding code,
    // which are used later when the DAO methods call into them.
    public UserDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<UserEntry>(database) {
            @Override
            public String d() {
                // `INSERT OR REPLACE` overwrites any existing row that clashes on a key, so
                // inserting an entry whose id is 7 when row 7 exists replaces that row. `nullif(?,
                // 0)` turns an id of 0 into NULL, so an entry whose id was never set is inserted
                // without an explicit id instead of as row 0.
                return "INSERT OR REPLACE INTO `user_table` (`id`,`objectId`,`saved_vehicles`,`lastSearches`,`digitsAuth`,`lastOrderDate`,`remoteSessionToken`,`lastKnownLocation`,`phoneNumbers`,`unverifiedEmail`,`fullName`,`preferences`,`orderCount`,`pushNotifications`,`appRating`,`specialPermissions`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserEntry entity) {
                // The id is bound with no null check, so a number always reaches the first
                // placeholder. That is the value `nullif(?, 0)` tests.
                stmt.bindLong(1, entity.getId());
                // Each placeholder index from here on must match the position of its column in the
                // list in `d()`. Reordering either side without the other would write values into
                // the wrong columns. A null field is bound as SQL NULL explicitly, rather than
                // being passed to `bindString`.
                if (entity.getObjectId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.getObjectId());
                }
                if (entity.getSavedVehicles() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.getSavedVehicles());
                }
                if (entity.getLastSearches() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, entity.getLastSearches());
                }
                if (entity.getDigitsAuth() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.getDigitsAuth());
                }
                if (entity.getLastOrderDate() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, entity.getLastOrderDate());
                }
                if (entity.getRemoteSessionToken() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, entity.getRemoteSessionToken());
                }
                if (entity.getLastKnownLocation() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, entity.getLastKnownLocation());
                }
                if (entity.getPhoneNumbers() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, entity.getPhoneNumbers());
                }
                if (entity.getUnverifiedEmail() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, entity.getUnverifiedEmail());
                }
                if (entity.getFullName() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, entity.getFullName());
                }
                if (entity.getPreferences() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, entity.getPreferences());
                }
                // `orderCount` is the only numeric field after the id. A value of 12 is unboxed
                // with `intValue()` and widened to the long 12, while a null count is stored as
                // SQL NULL rather than as 0.
                if (entity.getOrderCount() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, entity.getOrderCount().intValue());
                }
                if (entity.getPushNotifications() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, entity.getPushNotifications());
                }
                if (entity.getAppRating() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, entity.getAppRating());
                }
                if (entity.getSpecialPermissions() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, entity.getSpecialPermissions());
                }
            }
        };
        new EntityDeletionOrUpdateAdapter<UserEntry>(database) {
            @Override
            public String d() {
                return "DELETE FROM `user_table` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserEntry entity) {
                stmt.bindLong(1, entity.getId());
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String d() {
                // There is no WHERE clause, so running this empties the whole table whatever its
                // contents.
                return "DELETE FROM user_table ";
            }
        };
    }

    @Override
    public Object insertUser(final UserEntry user, Continuation<? super Unit> continuation) {
        // Room runs the callable for the suspending caller, and the `true` argument asks for it to
        // run as a transaction. The callable returns `Unit.INSTANCE` because the suspend function
        // has no result value.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The three database calls in this block follow a fixed shape. The call before
                // `try` runs first, the call after the insert is reached only if the insert did
                // not throw, and the call in `finally` runs on every path.
                database.c();
                try {
                    // Binds the entity through the adapter's `bind` and executes the
                    // insert-or-replace SQL from its `d()`.
                    insertionAdapter.i(user);
                    database.C();
                    return Unit.INSTANCE;
                } finally {
                    // Sitting in `finally` means this call still happens when the insert throws,
                    // and the exception then reaches the caller.
                    database.g();
                }
            }
        }, continuation);
    }

    @Override
    public void deleteAllUsers() {
        // Unlike `insertUser`, this method blocks the calling thread and does its work directly,
        // without a coroutine wrapper.
        database.b();
        // The statement comes from the shared holder, so the holder must get it back in the
        // `finally` block below.
        SupportSQLiteStatement stmt = deleteAllStatement.a();
        database.c();
        try {
            // Executes the delete on the acquired statement. The call after it is reached only if
            // this does not throw.
            stmt.P();
            database.C();
        } finally {
            // The order here is fixed: the database call runs first, then the statement goes back
            // to its holder, and both run even if the delete threw.
            database.g();
            deleteAllStatement.release(stmt);
        }
    }

    @Override
    public UserEntry findActiveUser() {
        // Only thirteen columns are selected, so this method never sets `remoteSessionToken`,
        // `fullName` or `orderCount`. The returned entry keeps whatever values `UserEntry` starts
        // with for those three fields.
        final String sql = "SELECT id,objectId, saved_vehicles, lastSearches, digitsAuth, lastOrderDate, lastKnownLocation, phoneNumbers, unverifiedEmail, preferences, pushNotifications, appRating, specialPermissions FROM user_table LIMIT 1";
        // The SQL has no placeholders, so the query is acquired with zero bind arguments.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
        database.b();
        // The cursor opened here is closed in the `finally` block, so it is released whether
        // mapping succeeds or throws.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.e(_cursor, "id");
            final int _cursorIndexOfObjectId = CursorUtil.e(_cursor, "objectId");
            final int _cursorIndexOfSavedVehicles = CursorUtil.e(_cursor, "saved_vehicles");
            final int _cursorIndexOfLastSearches = CursorUtil.e(_cursor, "lastSearches");
            final int _cursorIndexOfDigitsAuth = CursorUtil.e(_cursor, "digitsAuth");
            final int _cursorIndexOfLastOrderDate = CursorUtil.e(_cursor, "lastOrderDate");
            final int _cursorIndexOfLastKnownLocation = CursorUtil.e(_cursor, "lastKnownLocation");
            final int _cursorIndexOfPhoneNumbers = CursorUtil.e(_cursor, "phoneNumbers");
            final int _cursorIndexOfUnverifiedEmail = CursorUtil.e(_cursor, "unverifiedEmail");
            final int _cursorIndexOfPreferences = CursorUtil.e(_cursor, "preferences");
            final int _cursorIndexOfPushNotifications = CursorUtil.e(_cursor, "pushNotifications");
            final int _cursorIndexOfAppRating = CursorUtil.e(_cursor, "appRating");
            final int _cursorIndexOfSpecialPermissions = CursorUtil.e(_cursor, "specialPermissions");
            final UserEntry _result;
            // On an empty table `moveToFirst` returns false and the method returns null. Otherwise
            // only the first row is read, and without ORDER BY the database chooses which row that
            // is.
            if (_cursor.moveToFirst()) {
                _result = new UserEntry();
                // The id is read with `getInt` and no null check, unlike the text columns, which
                // keep SQL NULL as a Java null.
                _result.setId(_cursor.getInt(_cursorIndexOfId));
                _result.setObjectId(_cursor.isNull(_cursorIndexOfObjectId) ? null : _cursor.getString(_cursorIndexOfObjectId));
                _result.setSavedVehicles(_cursor.isNull(_cursorIndexOfSavedVehicles) ? null : _cursor.getString(_cursorIndexOfSavedVehicles));
                _result.setLastSearches(_cursor.isNull(_cursorIndexOfLastSearches) ? null : _cursor.getString(_cursorIndexOfLastSearches));
                _result.setDigitsAuth(_cursor.isNull(_cursorIndexOfDigitsAuth) ? null : _cursor.getString(_cursorIndexOfDigitsAuth));
                _result.setLastOrderDate(_cursor.isNull(_cursorIndexOfLastOrderDate) ? null : _cursor.getString(_cursorIndexOfLastOrderDate));
                _result.setLastKnownLocation(_cursor.isNull(_cursorIndexOfLastKnownLocation) ? null : _cursor.getString(_cursorIndexOfLastKnownLocation));
                _result.setPhoneNumbers(_cursor.isNull(_cursorIndexOfPhoneNumbers) ? null : _cursor.getString(_cursorIndexOfPhoneNumbers));
                _result.setUnverifiedEmail(_cursor.isNull(_cursorIndexOfUnverifiedEmail) ? null : _cursor.getString(_cursorIndexOfUnverifiedEmail));
                _result.setPreferences(_cursor.isNull(_cursorIndexOfPreferences) ? null : _cursor.getString(_cursorIndexOfPreferences));
                _result.setPushNotifications(_cursor.isNull(_cursorIndexOfPushNotifications) ? null : _cursor.getString(_cursorIndexOfPushNotifications));
                _result.setAppRating(_cursor.isNull(_cursorIndexOfAppRating) ? null : _cursor.getString(_cursorIndexOfAppRating));
                _result.setSpecialPermissions(_cursor.isNull(_cursorIndexOfSpecialPermissions) ? null : _cursor.getString(_cursorIndexOfSpecialPermissions));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the statement object is passed to `i()`, on both the
            // success path and the error path.
            _cursor.close();
            _statement.i();
        }
    }

    @Override
    public UserEntry findUser() {
        // `SELECT *` returns every column, so this is the one fixed query that fills all sixteen
        // fields of the entry.
        final String sql = "SELECT * FROM user_table LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
        database.b();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.e(_cursor, "id");
            final int _cursorIndexOfObjectId = CursorUtil.e(_cursor, "objectId");
            final int _cursorIndexOfSavedVehicles = CursorUtil.e(_cursor, "saved_vehicles");
            final int _cursorIndexOfLastSearches = CursorUtil.e(_cursor, "lastSearches");
            final int _cursorIndexOfDigitsAuth = CursorUtil.e(_cursor, "digitsAuth");
            final int _cursorIndexOfLastOrderDate = CursorUtil.e(_cursor, "lastOrderDate");
            final int _cursorIndexOfRemoteSessionToken = CursorUtil.e(_cursor, "remoteSessionToken");
            final int _cursorIndexOfLastKnownLocation = CursorUtil.e(_cursor, "lastKnownLocation");
            final int _cursorIndexOfPhoneNumbers = CursorUtil.e(_cursor, "phoneNumbers");
            final int _cursorIndexOfUnverifiedEmail = CursorUtil.e(_cursor, "unverifiedEmail");
            final int _cursorIndexOfFullName = CursorUtil.e(_cursor, "fullName");
            final int _cursorIndexOfPreferences = CursorUtil.e(_cursor, "preferences");
            // The index for `orderCount` is resolved by name, like every other column, so the
            // mapping does not depend on the physical column order that `SELECT *` returns.
            final int _cursorIndexOfOrderCount = CursorUtil.e(_cursor, "orderCount");
            final int _cursorIndexOfPushNotifications = CursorUtil.e(_cursor, "pushNotifications");
            final int _cursorIndexOfAppRating = CursorUtil.e(_cursor, "appRating");
            final int _cursorIndexOfSpecialPermissions = CursorUtil.e(_cursor, "specialPermissions");
            final UserEntry _result;
            if (_cursor.moveToFirst()) {
                _result = new UserEntry();
                _result.setId(_cursor.getInt(_cursorIndexOfId));
                _result.setObjectId(_cursor.isNull(_cursorIndexOfObjectId) ? null : _cursor.getString(_cursorIndexOfObjectId));
                _result.setSavedVehicles(_cursor.isNull(_cursorIndexOfSavedVehicles) ? null : _cursor.getString(_cursorIndexOfSavedVehicles));
                _result.setLastSearches(_cursor.isNull(_cursorIndexOfLastSearches) ? null : _cursor.getString(_cursorIndexOfLastSearches));
                _result.setDigitsAuth(_cursor.isNull(_cursorIndexOfDigitsAuth) ? null : _cursor.getString(_cursorIndexOfDigitsAuth));
                _result.setLastOrderDate(_cursor.isNull(_cursorIndexOfLastOrderDate) ? null : _cursor.getString(_cursorIndexOfLastOrderDate));
                _result.setRemoteSessionToken(_cursor.isNull(_cursorIndexOfRemoteSessionToken) ? null : _cursor.getString(_cursorIndexOfRemoteSessionToken));
                _result.setLastKnownLocation(_cursor.isNull(_cursorIndexOfLastKnownLocation) ? null : _cursor.getString(_cursorIndexOfLastKnownLocation));
                _result.setPhoneNumbers(_cursor.isNull(_cursorIndexOfPhoneNumbers) ? null : _cursor.getString(_cursorIndexOfPhoneNumbers));
                _result.setUnverifiedEmail(_cursor.isNull(_cursorIndexOfUnverifiedEmail) ? null : _cursor.getString(_cursorIndexOfUnverifiedEmail));
                _result.setFullName(_cursor.isNull(_cursorIndexOfFullName) ? null: _cursor.getString(_cursorIndexOfFullName));
                _result.setPreferences(_cursor.isNull(_cursorIndexOfPreferences) ? null : _cursor.getString(_cursorIndexOfPreferences));
                // The `isNull` check keeps a missing count as null. Calling `getInt` on a NULL
                // value would give back 0, so a stored NULL would otherwise read as a count of
                // zero.
                _result.setOrderCount(_cursor.isNull(_cursorIndexOfOrderCount) ? null : _cursor.getInt(_cursorIndexOfOrderCount));
                _result.setPushNotifications(_cursor.isNull(_cursorIndexOfPushNotifications) ? null : _cursor.getString(_cursorIndexOfPushNotifications));
                _result.setAppRating(_cursor.isNull(_cursorIndexOfAppRating) ? null : _cursor.getString(_cursorIndexOfAppRating));
                _result.setSpecialPermissions(_cursor.isNull(_cursorIndexOfSpecialPermissions) ? null : _cursor.getString(_cursorIndexOfSpecialPermissions));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.i();
        }
    }

    @Override
    public UserEntry findLastUser() {
        // Despite the method's name, this query uses the same `LIMIT 1` and lack of ordering as
        // the others. It reads whichever row comes first and fills only the id, `objectId` and
        // `remoteSessionToken`.
        final String sql = "SELECT id,objectId, remoteSessionToken FROM user_table LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
        database.b();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.e(_cursor, "id");
            final int _cursorIndexOfObjectId = CursorUtil.e(_cursor, "objectId");
            final int _cursorIndexOfRemoteSessionToken = CursorUtil.e(_cursor, "remoteSessionToken");
            final UserEntry _result;
            if (_cursor.moveToFirst()) {
                _result = new UserEntry();
                // All other fields of the entry keep the values `UserEntry` starts with, because
                // only three columns exist in this cursor.
                _result.setId(_cursor.getInt(_cursorIndexOfId));
                _result.setObjectId(_cursor.isNull(_cursorIndexOfObjectId) ? null : _cursor.getString(_cursorIndexOfObjectId));
                _result.setRemoteSessionToken(_cursor.isNull(_cursorIndexOfRemoteSessionToken) ? null : _cursor.getString(_cursorIndexOfRemoteSessionToken));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.i();
        }
    }

    // The caller supplies both the SQL and its arguments, so the row shape can differ from the
    // table's full column list. Mapping is left to `readEntry`, which tolerates missing columns.
    @Override
    public UserEntry findUserRaw(SimpleSQLiteQuery simpleSQLiteQuery) {
        database.b();
        // Only the cursor is closed in `finally`. The query object passed in is not released by
        // this method.
        final Cursor _cursor = DBUtil.query(database, simpleSQLiteQuery, false, null);

        try {
            // Returns null when the query yields no rows. Otherwise only the first row is mapped,
            // and any further rows are ignored.
            if (_cursor.moveToFirst()) {
                return readEntry(_cursor);
            } else {
                return null;
            }
        } finally {
            _cursor.close();
        }
    }

    // A raw query may return only some of the columns; missing ones are skipped.
    private UserEntry readEntry(final Cursor _cursor) {
        // Android's `getColumnIndex` returns -1 for a column name the cursor does not contain.
        // Each index is tested against -1 below before it is read.
        final int _cursorIndexOfId = _cursor.getColumnIndex("id");
        final int _cursorIndexOfObjectId = _cursor.getColumnIndex("objectId");
        final int _cursorIndexOfSavedVehicles = _cursor.getColumnIndex("saved_vehicles");
        final int _cursorIndexOfLastSearches = _cursor.getColumnIndex("lastSearches");
        final int _cursorIndexOfDigitsAuth = _cursor.getColumnIndex("digitsAuth");
        final int _cursorIndexOfLastOrderDate = _cursor.getColumnIndex("lastOrderDate");
        final int _cursorIndexOfRemoteSessionToken = _cursor.getColumnIndex("remoteSessionToken");
        final int _cursorIndexOfLastKnownLocation = _cursor.getColumnIndex("lastKnownLocation");
        final int _cursorIndexOfPhoneNumbers = _cursor.getColumnIndex("phoneNumbers");
        final int _cursorIndexOfUnverifiedEmail = _cursor.getColumnIndex("unverifiedEmail");
        final int _cursorIndexOfFullName = _cursor.getColumnIndex("fullName");
        final int _cursorIndexOfPreferences = _cursor.getColumnIndex("preferences");
        final int _cursorIndexOfOrderCount = _cursor.getColumnIndex("orderCount");
        final int _cursorIndexOfPushNotifications = _cursor.getColumnIndex("pushNotifications");
        final int _cursorIndexOfAppRating = _cursor.getColumnIndex("appRating");
        final int _cursorIndexOfSpecialPermissions = _cursor.getColumnIndex("specialPermissions");

        // An entry is created even when none of the sixteen names match. A raw query that returns
        // only unrelated columns therefore yields an entry with every field left at its initial
        // value, not null.
        final UserEntry _result = new UserEntry();

        // This guard and each one after it skip a field whose column is absent. For example,
        // `SELECT id, fullName FROM user_table` sets only the id and `fullName` and leaves the
        // other fourteen fields untouched.
        if (_cursorIndexOfId != -1) {
            _result.setId(_cursor.getInt(_cursorIndexOfId));
        }
        if (_cursorIndexOfObjectId != -1) {
            _result.setObjectId(_cursor.isNull(_cursorIndexOfObjectId) ? null : _cursor.getString(_cursorIndexOfObjectId));
        }
        if (_cursorIndexOfSavedVehicles != -1) {
            _result.setSavedVehicles(_cursor.isNull(_cursorIndexOfSavedVehicles) ? null : _cursor.getString(_cursorIndexOfSavedVehicles));
        }
        if (_cursorIndexOfLastSearches != -1) {
            _result.setLastSearches(_cursor.isNull(_cursorIndexOfLastSearches) ? null : _cursor.getString(_cursorIndexOfLastSearches));
        }
        if (_cursorIndexOfDigitsAuth != -1) {
            _result.setDigitsAuth(_cursor.isNull(_cursorIndexOfDigitsAuth) ? null : _cursor.getString(_cursorIndexOfDigitsAuth));
        }
        if (_cursorIndexOfLastOrderDate != -1) {
            _result.setLastOrderDate(_cursor.isNull(_cursorIndexOfLastOrderDate) ? null : _cursor.getString(_cursorIndexOfLastOrderDate));
        }
        if (_cursorIndexOfRemoteSessionToken != -1) {
            _result.setRemoteSessionToken(_cursor.isNull(_cursorIndexOfRemoteSessionToken) ? null : _cursor.getString(_cursorIndexOfRemoteSessionToken));
        }
        if (_cursorIndexOfLastKnownLocation != -1) {
            _result.setLastKnownLocation(_cursor.isNull(_cursorIndexOfLastKnownLocation) ? null : _cursor.getString(_cursorIndexOfLastKnownLocation));
        }
        if (_cursorIndexOfPhoneNumbers != -1) {
            _result.setPhoneNumbers(_cursor.isNull(_cursorIndexOfPhoneNumbers) ? null : _cursor.getString(_cursorIndexOfPhoneNumbers));
        }
        if (_cursorIndexOfUnverifiedEmail != -1) {
            _result.setUnverifiedEmail(_cursor.isNull(_cursorIndexOfUnverifiedEmail) ? null : _cursor.getString(_cursorIndexOfUnverifiedEmail));
        }
        if (_cursorIndexOfFullName != -1) {
            _result.setFullName(_cursor.isNull(_cursorIndexOfFullName) ? null : _cursor.getString(_cursorIndexOfFullName));
        }
        if (_cursorIndexOfPreferences != -1) {
            _result.setPreferences(_cursor.isNull(_cursorIndexOfPreferences) ? null : _cursor.getString(_cursorIndexOfPreferences));
        }
        // As in `findUser`, the `isNull` check keeps a NULL count as null rather than letting
        // `getInt` turn it into 0.
        if (_cursorIndexOfOrderCount != -1) {
            _result.setOrderCount(_cursor.isNull(_cursorIndexOfOrderCount) ? null : _cursor.getInt(_cursorIndexOfOrderCount));
        }
        if (_cursorIndexOfPushNotifications != -1) {
            _result.setPushNotifications(_cursor.isNull(_cursorIndexOfPushNotifications) ? null : _cursor.getString(_cursorIndexOfPushNotifications));
        }
        if (_cursorIndexOfAppRating != -1) {
            _result.setAppRating(_cursor.isNull(_cursorIndexOfAppRating) ? null : _cursor.getString(_cursorIndexOfAppRating));
        }
        if (_cursorIndexOfSpecialPermissions != -1) {
            _result.setSpecialPermissions(_cursor.isNull(_cursorIndexOfSpecialPermissions) ? null : _cursor.getString(_cursorIndexOfSpecialPermissions));
        }

        return _result;
    }

    // Returns an empty list because no column here needs a type converter: every value is bound
    // and read as a string, an int or a long.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
