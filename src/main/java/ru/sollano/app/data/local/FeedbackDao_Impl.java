/*
 * Stores and reads rows of the `feedback` table through Room, and runs each operation on Room's
 * coroutine executor. The constructor builds one insertion adapter and one shared UPDATE
 * statement, and later calls reuse both. insert and markSent each run inside a write transaction.
 * pending reads the unsent rows once, while observeLatestForCountry returns a Flow that runs its
 * query again whenever the `feedback` table changes. Rows become FeedbackEntity objects by looking
 * up columns by name, with the integer `sent` column read back as a boolean.
 */
package ru.sollano.app.data.local;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FeedbackDao_Impl implements FeedbackDao {
  // Every query and transaction in this class runs against this database, and the adapter and
  // shared statement are bound to it as well.
  private final RoomDatabase db;

  // One adapter serves every insert call; it supplies the INSERT text and copies a
  // FeedbackEntity's fields into its parameters.
  private final EntityInsertionAdapter<FeedbackEntity> __insertionAdapterOfFeedbackEntity;

  // Holds one compiled UPDATE for repeated markSent calls; each acquire must be matched by a
  // release, or the statement stays marked as in use.
  private final SharedSQLiteStatement __preparedStmtOfMarkSent;

  public FeedbackDao_Impl(final RoomDatabase db) {
    this.db = db;
    this.__insertionAdapterOfFeedbackEntity = new EntityInsertionAdapter<FeedbackEntity>(db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the id itself; an entity
        // holding id 0 gets a fresh id, while one holding 42 is written with 42. OR ABORT makes a
        // constraint conflict fail this statement with an exception instead of replacing the row.
        return "INSERT OR ABORT INTO `feedback` (`id`,`countryCode`,`sectionId`,`vote`,`comment`,`sectionUpdatedAt`,`createdAt`,`sent`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final FeedbackEntity entity) {
        // Parameter positions 1 to 8 follow the column list in createQuery, so reordering one
        // without the other writes values into the wrong columns.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getCountryCode());
        statement.bindString(3, entity.getSectionId());
        statement.bindString(4, entity.getVote());
        // comment is the only field here that may be null; bindString does not accept null, so a
        // missing comment is bound as SQL NULL.
        if (entity.getComment() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getComment());
        }
        statement.bindString(6, entity.getSectionUpdatedAt());
        statement.bindLong(7, entity.getCreatedAt());
        // SQLite has no boolean type, so sent is stored as 1 or 0; the readers below treat any
        // non-zero value as true.
        final int _tmp = entity.getSent() ? 1 : 0;
        statement.bindLong(8, _tmp);
      }
    };
    this.__preparedStmtOfMarkSent = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // Only the flag changes; an id that matches no row updates nothing and raises no error.
        final String _query = "UPDATE feedback SET sent = 1 WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final FeedbackEntity feedback, final Continuation<? super Long> $completion) {
    // The true flag asks Room to run the callable on its transaction executor; the returned Long
    // reaches the caller through $completion.
    return CoroutinesRoom.execute(db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        db.beginTransaction();
        try {
          // Returns the rowid of the new row, which is the assigned id when the entity's id was 0.
          final Long _result = __insertionAdapterOfFeedbackEntity.insertAndReturnId(feedback);
          // Skipped if the insert throws, so endTransaction rolls the insert back instead of
          // committing it.
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object markSent(final long id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The release in the outer finally returns the statement even when the update or
        // transaction throws, so it can be acquired again.
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkSent.acquire();
        int _argIndex = 1;
        // The id fills the single placeholder before the transaction begins.
        _stmt.bindLong(_argIndex, id);
        try {
          db.beginTransaction();
          try {
            // The count of changed rows is dropped, so callers cannot tell a marked row from an id
            // that was not found.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          __preparedStmtOfMarkSent.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns every row with sent = 0, oldest createdAt first; with no such rows the list is empty
  // rather than null, and rows with equal createdAt come in no defined order.
  @Override
  public Object pending(final Continuation<? super List<FeedbackEntity>> $completion) {
    final String _sql = "SELECT * FROM feedback WHERE sent = 0 ORDER BY createdAt";
    // The query has no placeholders, hence 0 arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets Room cancel the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false runs this read without a transaction.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<FeedbackEntity>>() {
      @Override
      public List<FeedbackEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Indexes are found by name once per query, so the column order of SELECT * does not
          // matter, but a column missing from the table throws here.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfVote = CursorUtil.getColumnIndexOrThrow(_cursor, "vote");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfSectionUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionUpdatedAt");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfSent = CursorUtil.getColumnIndexOrThrow(_cursor, "sent");
          // The list is sized from the row count up front.
          final List<FeedbackEntity> _result = new ArrayList<FeedbackEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FeedbackEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCountryCode;
            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            final String _tmpSectionId;
            _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
            final String _tmpVote;
            _tmpVote = _cursor.getString(_cursorIndexOfVote);
            final String _tmpComment;
            // A NULL comment comes back as null; the other text columns are read without this
            // check.
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment = null;
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            final String _tmpSectionUpdatedAt;
            _tmpSectionUpdatedAt = _cursor.getString(_cursorIndexOfSectionUpdatedAt);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final boolean _tmpSent;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSent);
            _tmpSent = _tmp != 0;
            _item = new FeedbackEntity(_tmpId,_tmpCountryCode,_tmpSectionId,_tmpVote,_tmpComment,_tmpSectionUpdatedAt,_tmpCreatedAt,_tmpSent);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // This statement serves one query only, so it is released right after the cursor closes.
          _statement.release();
        }
      }
    }, $completion);
  }

  // For one country, returns the row with the highest id in each sectionId. For example, rows with
  // ids 3 and 7 in section a and id 5 in section b, all for code "ru", give ids 7 and 5. With no
  // ORDER BY the list order is not fixed.
  @Override
  public Flow<List<FeedbackEntity>> observeLatestForCountry(final String code) {
    final String _sql = "SELECT * FROM feedback WHERE countryCode = ? AND id IN (SELECT MAX(id) FROM feedback WHERE countryCode = ? GROUP BY sectionId)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The same code fills both placeholders, one in the outer filter and one in the subquery; if
    // either were left unbound it would be NULL and no row would match.
    _statement.bindString(_argIndex, code);
    _argIndex = 2;
    _statement.bindString(_argIndex, code);
    // Listing "feedback" makes any write to that table, including insert and markSent, run the
    // query again and emit a new list.
    return CoroutinesRoom.createFlow(db, false, new String[] {"feedback"}, new Callable<List<FeedbackEntity>>() {
      @Override
      public List<FeedbackEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfVote = CursorUtil.getColumnIndexOrThrow(_cursor, "vote");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfSectionUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionUpdatedAt");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfSent = CursorUtil.getColumnIndexOrThrow(_cursor, "sent");
          final List<FeedbackEntity> _result = new ArrayList<FeedbackEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FeedbackEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCountryCode;
            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            final String _tmpSectionId;
            _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
            final String _tmpVote;
            _tmpVote = _cursor.getString(_cursorIndexOfVote);
            final String _tmpComment;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment = null;
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            final String _tmpSectionUpdatedAt;
            _tmpSectionUpdatedAt = _cursor.getString(_cursorIndexOfSectionUpdatedAt);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final boolean _tmpSent;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSent);
            _tmpSent = _tmp != 0;
            _item = new FeedbackEntity(_tmpId,_tmpCountryCode,_tmpSectionId,_tmpVote,_tmpComment,_tmpSectionUpdatedAt,_tmpCreatedAt,_tmpSent);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the bound statement is reused each time the
          // Flow runs the query again.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The shared statement is released only when this callable is finalized, after nothing
        // refers to the Flow any longer.
        _statement.release();
      }
    });
  }

  // No type converters are needed, since every column maps to a long, boolean or String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
