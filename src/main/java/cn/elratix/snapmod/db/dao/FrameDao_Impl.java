/*
 * Implements the frame DAO on a Room database by holding prebuilt SQL for the two insert modes and
 * the delete. Each write opens a transaction, runs its statement, marks success and ends the
 * transaction in finally, so an exception rolls the write back. Every method first asserts it is
 * not running inside a suspending transaction.
 */
package cn.elratix.snapmod.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.elratix.snapmod.db.entity.Frame;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FrameDao_Impl implements FrameDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Frame> __insertionAdapterOfFrame;

  // Same columns and binding as the replacing adapter; only the conflict clause differs, and the
  // list insert uses it.
  private final EntityInsertionAdapter<Frame> __insertionAdapterOfFrameOrIgnore;

  // Reused delete statement: acquire hands out the compiled statement and release returns it for
  // the next call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByModelId;

  public FrameDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFrame = new EntityInsertionAdapter<Frame>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `frames` (`_id`,`image`,`width`,`height`,`screenshotX`,`screenshotY`,`screenshotW`,`screenshotH`,`model_id`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Frame value) {
        stmt.bindLong(1, value.getId());
        if (value.getImage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImage());
        }
        stmt.bindLong(3, value.getWidth());
        stmt.bindLong(4, value.getHeight());
        stmt.bindLong(5, value.getScreenshotX());
        stmt.bindLong(6, value.getScreenshotY());
        stmt.bindLong(7, value.getScreenshotW());
        stmt.bindLong(8, value.getScreenshotH());
        stmt.bindLong(9, value.getModelId());
      }
    };
    this.__insertionAdapterOfFrameOrIgnore = new EntityInsertionAdapter<Frame>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `frames` (`_id`,`image`,`width`,`height`,`screenshotX`,`screenshotY`,`screenshotW`,`screenshotH`,`model_id`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Frame value) {
        stmt.bindLong(1, value.getId());
        if (value.getImage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImage());
        }
        stmt.bindLong(3, value.getWidth());
        stmt.bindLong(4, value.getHeight());
        stmt.bindLong(5, value.getScreenshotX());
        stmt.bindLong(6, value.getScreenshotY());
        stmt.bindLong(7, value.getScreenshotW());
        stmt.bindLong(8, value.getScreenshotH());
        stmt.bindLong(9, value.getModelId());
      }
    };
    this.__preparedStmtOfDeleteByModelId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FRAMES WHERE model_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Frame frame) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFrame.insert(frame);
      // Without this mark, endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<Frame> frames) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Frames whose key already exists are left untouched and the rest are still inserted, all in
      // one transaction.
      __insertionAdapterOfFrameOrIgnore.insert(frames);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long loadMinId() {
    final String _sql = "SELECT _id FROM FRAMES ORDER BY _id ASC LIMIT 1";
    // The query takes no bind arguments; the statement comes from Room's shared pool and is
    // released at the end.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // An empty table yields no row, so 0 is returned instead of an error.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are released even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByModelId(final long modelId) {
    __db.assertNotSuspendingTransaction();
    // Binding happens before the transaction opens; the statement is released in finally so the
    // shared instance can serve later calls.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByModelId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, modelId);
    __db.beginTransaction();
    try {
      // Deletes every frame with this model id; an id with no frames changes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByModelId.release(_stmt);
    }
  }
}
