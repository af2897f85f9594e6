/*
 * Stores and queries per-question video interview upload records in the SQLite table
 * VideoInterviewUploadEntity through Room's database and statement helpers. Writes use one
 * insert-or-replace adapter and five reusable statements, all built in the constructor; each write
 * method acquires its statement, binds arguments in placeholder order, runs it inside a
 * transaction and releases the statement in a finally block. Reads take a pooled query, bind their
 * filters and copy each cursor row, column by column, into a new entity, then close the cursor and
 * release the query. Nullable Booleans travel as 1, 0 or SQL NULL in both directions. Most key
 * filters use LIKE, so percent and underscore in an argument act as wildcards.
 */
package com.dradavik.dradavik.database.interviewUploadTracking;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements VideoInterviewUploadDao over one RoomDatabase. All fields are final and set in the
 * constructor, so an instance keeps reusing the same adapter and statement holders on every call.
 */
@SuppressWarnings("unchecked")
public class VideoInterviewUploadDao_Impl implements VideoInterviewUploadDao {
  /**
   * Database that owns every transaction, query and statement here. Reads call query on it
   * directly, while writes wrap their work in its beginTransaction and endTransaction pair.
   */
  private final RoomDatabase __db;

  /**
   * Binds all fourteen columns of an entity and runs INSERT OR REPLACE; used only by insert.
   */
  private final EntityInsertionAdapter<VideoInterviewUploadEntity> __insertionAdapterOfVideoInterviewUploadEntity;

  /**
   * UPDATE that sets the uploaded flag, the failure flag and both compressed-file columns; backs
   * the seven-argument updateUploadStatusOf.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateUploadStatusOf;

  /**
   * Same UPDATE as the field above but without the failure flag, so that column keeps its stored
   * value; backs the six-argument updateUploadStatusOf.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateUploadStatusOf_1;

  /**
   * UPDATE that changes only the two upload flags; backs updateVideoUploadingStatus.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateVideoUploadingStatus;

  /**
   * DELETE for one job application and round; backs deleteBy.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteBy;

  /**
   * DELETE with no WHERE clause; backs deleteAll.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds the insertion adapter and the five shared statements. No SQL runs here, because each
   * object only supplies its SQL text through createQuery.
   */
  public VideoInterviewUploadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter supplies the SQL text and a bind routine, and bind runs once for each
    // entity passed to its insert.
    this.__insertionAdapterOfVideoInterviewUploadEntity = new EntityInsertionAdapter<VideoInterviewUploadEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes SQLite delete any existing row that would break a unique or primary key
        // constraint with the new row, then insert the new one. Inserting the same key twice
        // therefore leaves one row holding the newer values. The order of the column list fixes
        // the placeholder numbers 1 to 14 used in bind.
        return "INSERT OR REPLACE INTO `VideoInterviewUploadEntity`(`jobApplicationId`,`roundId`,`questionId`,`answerOrderId`,`question`,`filePath`,`compressedFileName`,`compressedFilePath`,`oneWayMediaPath`,`isVideoRecorded`,`isVideoUploaded`,`isVideoUploadingFailed`,`isInterviewUploadingFailed`,`otherInfo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 14 from the entity's getters in column-list order. Swapping two
      // indexes here would silently store values in the wrong columns.
      @Override
      public void bind(SupportSQLiteStatement stmt, VideoInterviewUploadEntity value) {
        // An absent value is bound as NULL rather than passed to bindString. Each index must match
        // the column's position in the INSERT list above.
        if (value.getJobApplicationId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getJobApplicationId());
        }
        if (value.getRoundId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRoundId());
        }
        if (value.getQuestionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getQuestionId());
        }
        if (value.getAnswerOrderId() == null) {
          stmt.bindNull(4);
        } else {
          // answerOrderId is an Integer widened to long for bindLong, which takes a primitive, so
          // a null Integer must take the bindNull branch instead of being unboxed.
          stmt.bindLong(4, value.getAnswerOrderId());
        }
        if (value.getQuestion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getQuestion());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFilePath());
        }
        if (value.getCompressedFileName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCompressedFileName());
        }
        if (value.getCompressedFilePath() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCompressedFilePath());
        }
        if (value.getOneWayMediaPath() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOneWayMediaPath());
        }
        // Boolean flags are stored as integers: true becomes 1, false becomes 0 and null stays
        // NULL, so each flag column holds three states. The read paths below map them back the
        // same way.
        final Integer _tmp;
        if (value.getIsVideoRecorded() == null) {
          _tmp = null;
        } else {
          _tmp = value.getIsVideoRecorded() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp);
        }
        final Integer _tmp_1;
        if (value.getIsVideoUploaded() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getIsVideoUploaded() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getIsVideoUploadingFailed() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getIsVideoUploadingFailed() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.getIsInterviewUploadingFailed() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getIsInterviewUploadingFailed() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_3);
        }
        if (value.getOtherInfo() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getOtherInfo());
        }
      }
    };
    // The SET placeholders come before the WHERE ones, so callers bind the four new values at
    // indexes 1 to 4 and the three keys at 5 to 7.
    this.__preparedStmtOfUpdateUploadStatusOf = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Each key is matched with LIKE, which in SQLite ignores ASCII letter case and treats
        // percent and underscore as wildcards. For example, a questionId of 'q_1' also matches a
        // stored 'qA1', and a NULL key matches no row.
        final String _query = "UPDATE VideoInterviewUploadEntity SET isVideoUploaded = ?, isVideoUploadingFailed = ?, compressedFileName= ?, compressedFilePath= ? WHERE jobApplicationId like ? AND roundId like ? AND questionId like ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUploadStatusOf_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Leaves isVideoUploadingFailed untouched. Here the keys move to placeholders 4 to 6.
        final String _query = "UPDATE VideoInterviewUploadEntity SET isVideoUploaded = ?, compressedFileName= ?, compressedFilePath= ? WHERE jobApplicationId like ? AND roundId like ? AND questionId like ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateVideoUploadingStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the two flags change; the keys sit at placeholders 3 to 5.
        final String _query = "UPDATE VideoInterviewUploadEntity SET isVideoUploaded = ?, isVideoUploadingFailed = ? WHERE jobApplicationId like ? AND roundId like ? AND questionId like ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBy = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // jobApplicationId uses LIKE but roundId uses plain equality. The round must therefore
        // match exactly, letter case included, while the job application key still honors
        // wildcards.
        final String _query = "DELETE from VideoInterviewUploadEntity WHERE jobApplicationId like ? AND roundId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, every row in the table is removed.
        final String _query = "DELETE FROM VideoInterviewUploadEntity";
        return _query;
      }
    };
  }

  /**
   * Empties the table in one transaction. The statement is acquired before the transaction opens
   * and released only after it ends, so it is given back even if the delete throws.
   */
  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    // beginTransaction is paired with endTransaction in the finally block, which keeps the
    // database's transaction nesting balanced on both success and failure.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Marking success before endTransaction is what commits. If executeUpdateDelete throws, this
      // line is skipped and endTransaction rolls the delete back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Removes all rows for one job application and round in a single transaction, so either every
   * matching row goes or none does.
   */
  @Override
  public void deleteBy(final String jobApplicationId, final String roundId) {
    // Both placeholders are bound on every call, so no value from an earlier call carries over
    // into this delete.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBy.acquire();
    __db.beginTransaction();
    try {
      // A null argument is bound as NULL, and neither LIKE nor = against NULL is ever true, so
      // passing null deletes nothing.
      int _argIndex = 1;
      if (jobApplicationId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, jobApplicationId);
      }
      _argIndex = 2;
      if (roundId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, roundId);
      }
      // The count of deleted rows is discarded, so matching nothing raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBy.release(_stmt);
    }
  }

  /**
   * Reads the whole table with no filter and no ORDER BY, so the list order is whatever SQLite
   * returns. An empty table gives an empty list, never null. No transaction is opened for the
   * read.
   */
  @Override
  public List<VideoInterviewUploadEntity> getAllVideoInterviewUploads() {
    final String _sql = "SELECT * from VideoInterviewUploadEntity";
    // Takes a query object from Room's shared pool with zero bind arguments. It must be released
    // in the finally block below so the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The returned cursor stays open until the finally block, so every exit after this line passes
    // through close.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop. A missing column makes
      // getColumnIndexOrThrow throw IllegalArgumentException, and the finally block still runs.
      final int _cursorIndexOfJobApplicationId = _cursor.getColumnIndexOrThrow("jobApplicationId");
      final int _cursorIndexOfRoundId = _cursor.getColumnIndexOrThrow("roundId");
      final int _cursorIndexOfQuestionId = _cursor.getColumnIndexOrThrow("questionId");
      final int _cursorIndexOfAnswerOrderId = _cursor.getColumnIndexOrThrow("answerOrderId");
      final int _cursorIndexOfQuestion = _cursor.getColumnIndexOrThrow("question");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfCompressedFileName = _cursor.getColumnIndexOrThrow("compressedFileName");
      final int _cursorIndexOfCompressedFilePath = _cursor.getColumnIndexOrThrow("compressedFilePath");
      final int _cursorIndexOfOneWayMediaPath = _cursor.getColumnIndexOrThrow("oneWayMediaPath");
      final int _cursorIndexOfIsVideoRecorded = _cursor.getColumnIndexOrThrow("isVideoRecorded");
      final int _cursorIndexOfIsVideoUploaded = _cursor.getColumnIndexOrThrow("isVideoUploaded");
      final int _cursorIndexOfIsVideoUploadingFailed = _cursor.getColumnIndexOrThrow("isVideoUploadingFailed");
      final int _cursorIndexOfIsInterviewUploadingFailed = _cursor.getColumnIndexOrThrow("isInterviewUploadingFailed");
      final int _cursorIndexOfOtherInfo = _cursor.getColumnIndexOrThrow("otherInfo");
      // Pre-sizes the list to the row count so it does not have to grow while being filled.
      final List<VideoInterviewUploadEntity> _result = new ArrayList<VideoInterviewUploadEntity>(_cursor.getCount());
      // The cursor starts before the first row, so the loop body runs once per row and not at all
      // for an empty result.
      while (_cursor.moveToNext()) {
        final VideoInterviewUploadEntity _item;
        // Each row gets a new entity, filled through its setters one column at a time.
        _item = new VideoInterviewUploadEntity();
        final String _tmpJobApplicationId;
        // getString returns null for a NULL column, so absent strings come back as null, not as
        // empty text.
        _tmpJobApplicationId = _cursor.getString(_cursorIndexOfJobApplicationId);
        _item.setJobApplicationId(_tmpJobApplicationId);
        final String _tmpRoundId;
        _tmpRoundId = _cursor.getString(_cursorIndexOfRoundId);
        _item.setRoundId(_tmpRoundId);
        final String _tmpQuestionId;
        _tmpQuestionId = _cursor.getString(_cursorIndexOfQuestionId);
        _item.setQuestionId(_tmpQuestionId);
        final Integer _tmpAnswerOrderId;
        // Checks isNull first because getInt gives 0 for a NULL value in a SQLite cursor, which
        // would turn an unknown order into order 0.
        if (_cursor.isNull(_cursorIndexOfAnswerOrderId)) {
          _tmpAnswerOrderId = null;
        } else {
          _tmpAnswerOrderId = _cursor.getInt(_cursorIndexOfAnswerOrderId);
        }
        _item.setAnswerOrderId(_tmpAnswerOrderId);
        final String _tmpQuestion;
        _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        _item.setQuestion(_tmpQuestion);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.setFilePath(_tmpFilePath);
        final String _tmpCompressedFileName;
        _tmpCompressedFileName = _cursor.getString(_cursorIndexOfCompressedFileName);
        _item.setCompressedFileName(_tmpCompressedFileName);
        final String _tmpCompressedFilePath;
        _tmpCompressedFilePath = _cursor.getString(_cursorIndexOfCompressedFilePath);
        _item.setCompressedFilePath(_tmpCompressedFilePath);
        final String _tmpOneWayMediaPath;
        _tmpOneWayMediaPath = _cursor.getString(_cursorIndexOfOneWayMediaPath);
        _item.setOneWayMediaPath(_tmpOneWayMediaPath);
        final Boolean _tmpIsVideoRecorded;
        final Integer _tmp;
        // Each flag gets the same NULL check, then any nonzero integer reads as true. A stored 1
        // gives true, 0 gives false, NULL gives null, and a stray 2 would also give true.
        if (_cursor.isNull(_cursorIndexOfIsVideoRecorded)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsVideoRecorded);
        }
        _tmpIsVideoRecorded = _tmp == null ? null : _tmp != 0;
        _item.setIsVideoRecorded(_tmpIsVideoRecorded);
        final Boolean _tmpIsVideoUploaded;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsVideoUploaded)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsVideoUploaded);
        }
        _tmpIsVideoUploaded = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.setIsVideoUploaded(_tmpIsVideoUploaded);
        final Boolean _tmpIsVideoUploadingFailed;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsVideoUploadingFailed)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsVideoUploadingFailed);
        }
        _tmpIsVideoUploadingFailed = _tmp_2 == null ? null : _tmp_2 != 0;
        _item.setIsVideoUploadingFailed(_tmpIsVideoUploadingFailed);
        final Boolean _tmpIsInterviewUploadingFailed;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsInterviewUploadingFailed)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsInterviewUploadingFailed);
        }
        _tmpIsInterviewUploadingFailed = _tmp_3 == null ? null : _tmp_3 != 0;
        _item.setIsInterviewUploadingFailed(_tmpIsInterviewUploadingFailed);
        final String _tmpOtherInfo;
        _tmpOtherInfo = _cursor.getString(_cursorIndexOfOtherInfo);
        _item.setOtherInfo(_tmpOtherInfo);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query run after the return value is computed,
      // and also when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the rows for one job application and round whose isVideoRecorded equals the given
   * flag. Passing null for the flag matches no row, since isVideoRecorded = NULL is never true.
   */
  @Override
  public List<VideoInterviewUploadEntity> getInProgressVideoInterviewsFor(final String jobApplicationId,
      final String roundId, final Boolean isVideoRecorded) {
    // With isVideoRecorded false, this finds rows stored with 0. Rows whose flag column is NULL
    // are never returned for either true or false.
    final String _sql = "SELECT * from VideoInterviewUploadEntity where jobApplicationId like ? AND roundId like ? AND isVideoRecorded = ?";
    // Three bind slots, filled in placeholder order: job application, round, recorded flag.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null jobApplicationId is bound as NULL, and LIKE NULL is never true, so the result is then
    // an empty list.
    if (jobApplicationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jobApplicationId);
    }
    _argIndex = 2;
    if (roundId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roundId);
    }
    _argIndex = 3;
    final Integer _tmp;
    // The flag is converted to 1 or 0 the same way insert stored it, so true compares equal to a
    // stored 1.
    if (isVideoRecorded == null) {
      _tmp = null;
    } else {
      _tmp = isVideoRecorded ? 1 : 0;
    }
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    // Runs the bound query outside any transaction. The mapping of each row is the same as in
    // getAllVideoInterviewUploads.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfJobApplicationId = _cursor.getColumnIndexOrThrow("jobApplicationId");
      final int _cursorIndexOfRoundId = _cursor.getColumnIndexOrThrow("roundId");
      final int _cursorIndexOfQuestionId = _cursor.getColumnIndexOrThrow("questionId");
      final int _cursorIndexOfAnswerOrderId = _cursor.getColumnIndexOrThrow("answerOrderId");
      final int _cursorIndexOfQuestion = _cursor.getColumnIndexOrThrow("question");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfCompressedFileName = _cursor.getColumnIndexOrThrow("compressedFileName");
      final int _cursorIndexOfCompressedFilePath = _cursor.getColumnIndexOrThrow("compressedFilePath");
      final int _cursorIndexOfOneWayMediaPath = _cursor.getColumnIndexOrThrow("oneWayMediaPath");
      final int _cursorIndexOfIsVideoRecorded = _cursor.getColumnIndexOrThrow("isVideoRecorded");
      final int _cursorIndexOfIsVideoUploaded = _cursor.getColumnIndexOrThrow("isVideoUploaded");
      final int _cursorIndexOfIsVideoUploadingFailed = _cursor.getColumnIndexOrThrow("isVideoUploadingFailed");
      final int _cursorIndexOfIsInterviewUploadingFailed = _cursor.getColumnIndexOrThrow("isInterviewUploadingFailed");
      final int _cursorIndexOfOtherInfo = _cursor.getColumnIndexOrThrow("otherInfo");
      final List<VideoInterviewUploadEntity> _result = new ArrayList<VideoInterviewUploadEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VideoInterviewUploadEntity _item;
        _item = new VideoInterviewUploadEntity();
        final String _tmpJobApplicationId;
        _tmpJobApplicationId = _cursor.getString(_cursorIndexOfJobApplicationId);
        _item.setJobApplicationId(_tmpJobApplicationId);
        final String _tmpRoundId;
        _tmpRoundId = _cursor.getString(_cursorIndexOfRoundId);
        _item.setRoundId(_tmpRoundId);
        final String _tmpQuestionId;
        _tmpQuestionId = _cursor.getString(_cursorIndexOfQuestionId);
        _item.setQuestionId(_tmpQuestionId);
        final Integer _tmpAnswerOrderId;
        if (_cursor.isNull(_cursorIndexOfAnswerOrderId)) {
          _tmpAnswerOrderId = null;
        } else {
          _tmpAnswerOrderId = _cursor.getInt(_cursorIndexOfAnswerOrderId);
        }
        _item.setAnswerOrderId(_tmpAnswerOrderId);
        final String _tmpQuestion;
        _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        _item.setQuestion(_tmpQuestion);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.setFilePath(_tmpFilePath);
        final String _tmpCompressedFileName;
        _tmpCompressedFileName = _cursor.getString(_cursorIndexOfCompressedFileName);
        _item.setCompressedFileName(_tmpCompressedFileName);
        final String _tmpCompressedFilePath;
        _tmpCompressedFilePath = _cursor.getString(_cursorIndexOfCompressedFilePath);
        _item.setCompressedFilePath(_tmpCompressedFilePath);
        final String _tmpOneWayMediaPath;
        _tmpOneWayMediaPath = _cursor.getString(_cursorIndexOfOneWayMediaPath);
        _item.setOneWayMediaPath(_tmpOneWayMediaPath);
        final Boolean _tmpIsVideoRecorded;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsVideoRecorded)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsVideoRecorded);
        }
        _tmpIsVideoRecorded = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.setIsVideoRecorded(_tmpIsVideoRecorded);
        final Boolean _tmpIsVideoUploaded;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsVideoUploaded)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsVideoUploaded);
        }
        _tmpIsVideoUploaded = _tmp_2 == null ? null : _tmp_2 != 0;
        _item.setIsVideoUploaded(_tmpIsVideoUploaded);
        final Boolean _tmpIsVideoUploadingFailed;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsVideoUploadingFailed)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsVideoUploadingFailed);
        }
        _tmpIsVideoUploadingFailed = _tmp_3 == null ? null : _tmp_3 != 0;
        _item.setIsVideoUploadingFailed(_tmpIsVideoUploadingFailed);
        final Boolean _tmpIsInterviewUploadingFailed;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsInterviewUploadingFailed)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsInterviewUploadingFailed);
        }
        _tmpIsInterviewUploadingFailed = _tmp_4 == null ? null : _tmp_4 != 0;
        _item.setIsInterviewUploadingFailed(_tmpIsInterviewUploadingFailed);
        final String _tmpOtherInfo;
        _tmpOtherInfo = _cursor.getString(_cursorIndexOfOtherInfo);
        _item.setOtherInfo(_tmpOtherInfo);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the same SQL with the same bindings as getInProgressVideoInterviewsFor, so for equal
   * arguments both return the same rows.
   */
  @Override
  public List<VideoInterviewUploadEntity> getIncompleteVideoInterviewsFor(final String jobApplicationId,
      final String roundId, final Boolean isVideoRecorded) {
    // Both keys use LIKE, so a jobApplicationId of '%' matches every job application in the given
    // round.
    final String _sql = "SELECT * from VideoInterviewUploadEntity where jobApplicationId like ? AND roundId like ? AND isVideoRecorded = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // As in the other filtered reads, a null key binds NULL and yields an empty list rather than
    // an error.
    if (jobApplicationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jobApplicationId);
    }
    _argIndex = 2;
    if (roundId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roundId);
    }
    _argIndex = 3;
    final Integer _tmp;
    if (isVideoRecorded == null) {
      _tmp = null;
    } else {
      _tmp = isVideoRecorded ? 1 : 0;
    }
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfJobApplicationId = _cursor.getColumnIndexOrThrow("jobApplicationId");
      final int _cursorIndexOfRoundId = _cursor.getColumnIndexOrThrow("roundId");
      final int _cursorIndexOfQuestionId = _cursor.getColumnIndexOrThrow("questionId");
      final int _cursorIndexOfAnswerOrderId = _cursor.getColumnIndexOrThrow("answerOrderId");
      final int _cursorIndexOfQuestion = _cursor.getColumnIndexOrThrow("question");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfCompressedFileName = _cursor.getColumnIndexOrThrow("compressedFileName");
      final int _cursorIndexOfCompressedFilePath = _cursor.getColumnIndexOrThrow("compressedFilePath");
      final int _cursorIndexOfOneWayMediaPath = _cursor.getColumnIndexOrThrow("oneWayMediaPath");
      final int _cursorIndexOfIsVideoRecorded = _cursor.getColumnIndexOrThrow("isVideoRecorded");
      final int _cursorIndexOfIsVideoUploaded = _cursor.getColumnIndexOrThrow("isVideoUploaded");
      final int _cursorIndexOfIsVideoUploadingFailed = _cursor.getColumnIndexOrThrow("isVideoUploadingFailed");
      final int _cursorIndexOfIsInterviewUploadingFailed = _cursor.getColumnIndexOrThrow("isInterviewUploadingFailed");
      final int _cursorIndexOfOtherInfo = _cursor.getColumnIndexOrThrow("otherInfo");
      final List<VideoInterviewUploadEntity> _result = new ArrayList<VideoInterviewUploadEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VideoInterviewUploadEntity _item;
        _item = new VideoInterviewUploadEntity();
        final String _tmpJobApplicationId;
        _tmpJobApplicationId = _cursor.getString(_cursorIndexOfJobApplicationId);
        _item.setJobApplicationId(_tmpJobApplicationId);
        final String _tmpRoundId;
        _tmpRoundId = _cursor.getString(_cursorIndexOfRoundId);
        _item.setRoundId(_tmpRoundId);
        final String _tmpQuestionId;
        _tmpQuestionId = _cursor.getString(_cursorIndexOfQuestionId);
        _item.setQuestionId(_tmpQuestionId);
        final Integer _tmpAnswerOrderId;
        if (_cursor.isNull(_cursorIndexOfAnswerOrderId)) {
          _tmpAnswerOrderId = null;
        } else {
          _tmpAnswerOrderId = _cursor.getInt(_cursorIndexOfAnswerOrderId);
        }
        _item.setAnswerOrderId(_tmpAnswerOrderId);
        final String _tmpQuestion;
        _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        _item.setQuestion(_tmpQuestion);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.setFilePath(_tmpFilePath);
        final String _tmpCompressedFileName;
        _tmpCompressedFileName = _cursor.getString(_cursorIndexOfCompressedFileName);
        _item.setCompressedFileName(_tmpCompressedFileName);
        final String _tmpCompressedFilePath;
        _tmpCompressedFilePath = _cursor.getString(_cursorIndexOfCompressedFilePath);
        _item.setCompressedFilePath(_tmpCompressedFilePath);
        final String _tmpOneWayMediaPath;
        _tmpOneWayMediaPath = _cursor.getString(_cursorIndexOfOneWayMediaPath);
        _item.setOneWayMediaPath(_tmpOneWayMediaPath);
        final Boolean _tmpIsVideoRecorded;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsVideoRecorded)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsVideoRecorded);
        }
        _tmpIsVideoRecorded = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.setIsVideoRecorded(_tmpIsVideoRecorded);
        final Boolean _tmpIsVideoUploaded;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsVideoUploaded)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsVideoUploaded);
        }
        _tmpIsVideoUploaded = _tmp_2 == null ? null : _tmp_2 != 0;
        _item.setIsVideoUploaded(_tmpIsVideoUploaded);
        final Boolean _tmpIsVideoUploadingFailed;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsVideoUploadingFailed)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsVideoUploadingFailed);
        }
        _tmpIsVideoUploadingFailed = _tmp_3 == null ? null : _tmp_3 != 0;
        _item.setIsVideoUploadingFailed(_tmpIsVideoUploadingFailed);
        final Boolean _tmpIsInterviewUploadingFailed;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsInterviewUploadingFailed)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsInterviewUploadingFailed);
        }
        _tmpIsInterviewUploadingFailed = _tmp_4 == null ? null : _tmp_4 != 0;
        _item.setIsInterviewUploadingFailed(_tmpIsInterviewUploadingFailed);
        final String _tmpOtherInfo;
        _tmpOtherInfo = _cursor.getString(_cursorIndexOfOtherInfo);
        _item.setOtherInfo(_tmpOtherInfo);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up a single row by job application, round and question. If several rows match, for
   * instance through LIKE wildcards or case differences, only the first row the cursor yields is
   * returned, and with no ORDER BY that row is not fixed.
   */
  @Override
  public VideoInterviewUploadEntity getVideoInterviewFor(final String jobApplicationId,
      final String roundId, final String questionId) {
    final String _sql = "SELECT * from VideoInterviewUploadEntity where jobApplicationId like ? AND roundId like ? AND questionId like ?";
    // Three bind slots for the three LIKE keys, in the order job application, round, question.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (jobApplicationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jobApplicationId);
    }
    _argIndex = 2;
    if (roundId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roundId);
    }
    _argIndex = 3;
    if (questionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, questionId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfJobApplicationId = _cursor.getColumnIndexOrThrow("jobApplicationId");
      final int _cursorIndexOfRoundId = _cursor.getColumnIndexOrThrow("roundId");
      final int _cursorIndexOfQuestionId = _cursor.getColumnIndexOrThrow("questionId");
      final int _cursorIndexOfAnswerOrderId = _cursor.getColumnIndexOrThrow("answerOrderId");
      final int _cursorIndexOfQuestion = _cursor.getColumnIndexOrThrow("question");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfCompressedFileName = _cursor.getColumnIndexOrThrow("compressedFileName");
      final int _cursorIndexOfCompressedFilePath = _cursor.getColumnIndexOrThrow("compressedFilePath");
      final int _cursorIndexOfOneWayMediaPath = _cursor.getColumnIndexOrThrow("oneWayMediaPath");
      final int _cursorIndexOfIsVideoRecorded = _cursor.getColumnIndexOrThrow("isVideoRecorded");
      final int _cursorIndexOfIsVideoUploaded = _cursor.getColumnIndexOrThrow("isVideoUploaded");
      final int _cursorIndexOfIsVideoUploadingFailed = _cursor.getColumnIndexOrThrow("isVideoUploadingFailed");
      final int _cursorIndexOfIsInterviewUploadingFailed = _cursor.getColumnIndexOrThrow("isInterviewUploadingFailed");
      final int _cursorIndexOfOtherInfo = _cursor.getColumnIndexOrThrow("otherInfo");
      // Declared final and assigned on both branches below, so the result is either a filled
      // entity or null.
      final VideoInterviewUploadEntity _result;
      // moveToFirst is false when the query found nothing, so the method then returns null instead
      // of an empty entity, and callers must check for null.
      if(_cursor.moveToFirst()) {
        // The field mapping matches the list readers: strings as read, and Integer and Boolean
        // columns checked for NULL first.
        _result = new VideoInterviewUploadEntity();
        final String _tmpJobApplicationId;
        _tmpJobApplicationId = _cursor.getString(_cursorIndexOfJobApplicationId);
        _result.setJobApplicationId(_tmpJobApplicationId);
        final String _tmpRoundId;
        _tmpRoundId = _cursor.getString(_cursorIndexOfRoundId);
        _result.setRoundId(_tmpRoundId);
        final String _tmpQuestionId;
        _tmpQuestionId = _cursor.getString(_cursorIndexOfQuestionId);
        _result.setQuestionId(_tmpQuestionId);
        final Integer _tmpAnswerOrderId;
        if (_cursor.isNull(_cursorIndexOfAnswerOrderId)) {
          _tmpAnswerOrderId = null;
        } else {
          _tmpAnswerOrderId = _cursor.getInt(_cursorIndexOfAnswerOrderId);
        }
        _result.setAnswerOrderId(_tmpAnswerOrderId);
        final String _tmpQuestion;
        _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        _result.setQuestion(_tmpQuestion);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _result.setFilePath(_tmpFilePath);
        final String _tmpCompressedFileName;
        _tmpCompressedFileName = _cursor.getString(_cursorIndexOfCompressedFileName);
        _result.setCompressedFileName(_tmpCompressedFileName);
        final String _tmpCompressedFilePath;
        _tmpCompressedFilePath = _cursor.getString(_cursorIndexOfCompressedFilePath);
        _result.setCompressedFilePath(_tmpCompressedFilePath);
        final String _tmpOneWayMediaPath;
        _tmpOneWayMediaPath = _cursor.getString(_cursorIndexOfOneWayMediaPath);
        _result.setOneWayMediaPath(_tmpOneWayMediaPath);
        final Boolean _tmpIsVideoRecorded;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsVideoRecorded)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsVideoRecorded);
        }
        _tmpIsVideoRecorded = _tmp == null ? null : _tmp != 0;
        _result.setIsVideoRecorded(_tmpIsVideoRecorded);
        final Boolean _tmpIsVideoUploaded;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsVideoUploaded)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsVideoUploaded);
        }
        _tmpIsVideoUploaded = _tmp_1 == null ? null : _tmp_1 != 0;
        _result.setIsVideoUploaded(_tmpIsVideoUploaded);
        final Boolean _tmpIsVideoUploadingFailed;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsVideoUploadingFailed)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsVideoUploadingFailed);
        }
        _tmpIsVideoUploadingFailed = _tmp_2 == null ? null : _tmp_2 != 0;
        _result.setIsVideoUploadingFailed(_tmpIsVideoUploadingFailed);
        final Boolean _tmpIsInterviewUploadingFailed;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsInterviewUploadingFailed)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsInterviewUploadingFailed);
        }
        _tmpIsInterviewUploadingFailed = _tmp_3 == null ? null : _tmp_3 != 0;
        _result.setIsInterviewUploadingFailed(_tmpIsInterviewUploadingFailed);
        final String _tmpOtherInfo;
        _tmpOtherInfo = _cursor.getString(_cursorIndexOfOtherInfo);
        _result.setOtherInfo(_tmpOtherInfo);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every question row for a job application and round, whatever their recorded or
   * uploaded flags. No match gives an empty list.
   */
  @Override
  public List<VideoInterviewUploadEntity> getVideoInterviewsFor(final String jobApplicationId,
      final String roundId) {
    // Two LIKE filters and two bind slots, with no question filter, so one call can return many
    // rows.
    final String _sql = "SELECT * from VideoInterviewUploadEntity where jobApplicationId like ? AND roundId like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (jobApplicationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jobApplicationId);
    }
    _argIndex = 2;
    if (roundId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roundId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfJobApplicationId = _cursor.getColumnIndexOrThrow("jobApplicationId");
      final int _cursorIndexOfRoundId = _cursor.getColumnIndexOrThrow("roundId");
      final int _cursorIndexOfQuestionId = _cursor.getColumnIndexOrThrow("questionId");
      final int _cursorIndexOfAnswerOrderId = _cursor.getColumnIndexOrThrow("answerOrderId");
      final int _cursorIndexOfQuestion = _cursor.getColumnIndexOrThrow("question");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfCompressedFileName = _cursor.getColumnIndexOrThrow("compressedFileName");
      final int _cursorIndexOfCompressedFilePath = _cursor.getColumnIndexOrThrow("compressedFilePath");
      final int _cursorIndexOfOneWayMediaPath = _cursor.getColumnIndexOrThrow("oneWayMediaPath");
      final int _cursorIndexOfIsVideoRecorded = _cursor.getColumnIndexOrThrow("isVideoRecorded");
      final int _cursorIndexOfIsVideoUploaded = _cursor.getColumnIndexOrThrow("isVideoUploaded");
      final int _cursorIndexOfIsVideoUploadingFailed = _cursor.getColumnIndexOrThrow("isVideoUploadingFailed");
      final int _cursorIndexOfIsInterviewUploadingFailed = _cursor.getColumnIndexOrThrow("isInterviewUploadingFailed");
      final int _cursorIndexOfOtherInfo = _cursor.getColumnIndexOrThrow("otherInfo");
      final List<VideoInterviewUploadEntity> _result = new ArrayList<VideoInterviewUploadEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VideoInterviewUploadEntity _item;
        _item = new VideoInterviewUploadEntity();
        final String _tmpJobApplicationId;
        _tmpJobApplicationId = _cursor.getString(_cursorIndexOfJobApplicationId);
        _item.setJobApplicationId(_tmpJobApplicationId);
        final String _tmpRoundId;
        _tmpRoundId = _cursor.getString(_cursorIndexOfRoundId);
        _item.setRoundId(_tmpRoundId);
        final String _tmpQuestionId;
        _tmpQuestionId = _cursor.getString(_cursorIndexOfQuestionId);
        _item.setQuestionId(_tmpQuestionId);
        final Integer _tmpAnswerOrderId;
        if (_cursor.isNull(_cursorIndexOfAnswerOrderId)) {
          _tmpAnswerOrderId = null;
        } else {
          _tmpAnswerOrderId = _cursor.getInt(_cursorIndexOfAnswerOrderId);
        }
        _item.setAnswerOrderId(_tmpAnswerOrderId);
        final String _tmpQuestion;
        _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        _item.setQuestion(_tmpQuestion);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.setFilePath(_tmpFilePath);
        final String _tmpCompressedFileName;
        _tmpCompressedFileName = _cursor.getString(_cursorIndexOfCompressedFileName);
        _item.setCompressedFileName(_tmpCompressedFileName);
        final String _tmpCompressedFilePath;
        _tmpCompressedFilePath = _cursor.getString(_cursorIndexOfCompressedFilePath);
        _item.setCompressedFilePath(_tmpCompressedFilePath);
        final String _tmpOneWayMediaPath;
        _tmpOneWayMediaPath = _cursor.getString(_cursorIndexOfOneWayMediaPath);
        _item.setOneWayMediaPath(_tmpOneWayMediaPath);
        final Boolean _tmpIsVideoRecorded;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsVideoRecorded)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsVideoRecorded);
        }
        _tmpIsVideoRecorded = _tmp == null ? null : _tmp != 0;
        _item.setIsVideoRecorded(_tmpIsVideoRecorded);
        final Boolean _tmpIsVideoUploaded;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsVideoUploaded)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsVideoUploaded);
        }
        _tmpIsVideoUploaded = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.setIsVideoUploaded(_tmpIsVideoUploaded);
        final Boolean _tmpIsVideoUploadingFailed;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsVideoUploadingFailed)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsVideoUploadingFailed);
        }
        _tmpIsVideoUploadingFailed = _tmp_2 == null ? null : _tmp_2 != 0;
        _item.setIsVideoUploadingFailed(_tmpIsVideoUploadingFailed);
        final Boolean _tmpIsInterviewUploadingFailed;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsInterviewUploadingFailed)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsInterviewUploadingFailed);
        }
        _tmpIsInterviewUploadingFailed = _tmp_3 == null ? null : _tmp_3 != 0;
        _item.setIsInterviewUploadingFailed(_tmpIsInterviewUploadingFailed);
        final String _tmpOtherInfo;
        _tmpOtherInfo = _cursor.getString(_cursorIndexOfOtherInfo);
        _item.setOtherInfo(_tmpOtherInfo);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Writes one entity with insert-or-replace inside a transaction. Because of REPLACE, a duplicate
   * key overwrites the stored row instead of throwing. The adapter acquires and releases its own
   * statement, so no acquire or release is needed here.
   */
  @Override
  public void insert(final VideoInterviewUploadEntity videoInterviewUploadEntity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfVideoInterviewUploadEntity.insert(videoInterviewUploadEntity);
      // Without this call, endTransaction would roll the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Records one question's upload result and the compressed file's name and path in the same
   * UPDATE. All four values are written even when null, so passing null clears the stored value to
   * NULL.
   */
  @Override
  public void updateUploadStatusOf(final String jobApplicationId, final String roundId,
      final String questionId, final Boolean isVideoUploaded, final Boolean isVideoUploadingFailed,
      final String compressedFileName, final String compressedFilePath) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUploadStatusOf.acquire();
    __db.beginTransaction();
    try {
      // Arguments are bound in SQL placeholder order, not parameter order: the two flags, then the
      // file name and path, then the three keys at 5, 6 and 7.
      int _argIndex = 1;
      final Integer _tmp;
      if (isVideoUploaded == null) {
        _tmp = null;
      } else {
        _tmp = isVideoUploaded ? 1 : 0;
      }
      if (_tmp == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _tmp);
      }
      _argIndex = 2;
      final Integer _tmp_1;
      if (isVideoUploadingFailed == null) {
        _tmp_1 = null;
      } else {
        _tmp_1 = isVideoUploadingFailed ? 1 : 0;
      }
      if (_tmp_1 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _tmp_1);
      }
      // Compressed file name and path are bound as text or NULL; a null here overwrites whatever
      // name or path the row held.
      _argIndex = 3;
      if (compressedFileName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, compressedFileName);
      }
      _argIndex = 4;
      if (compressedFilePath == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, compressedFilePath);
      }
      _argIndex = 5;
      if (jobApplicationId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, jobApplicationId);
      }
      _argIndex = 6;
      if (roundId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, roundId);
      }
      _argIndex = 7;
      if (questionId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, questionId);
      }
      // The affected row count is ignored. If no row matches the keys, nothing changes and no
      // error is raised.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran. The statement is released
      // after the transaction closes so the next call can reuse it.
      __db.endTransaction();
      __preparedStmtOfUpdateUploadStatusOf.release(_stmt);
    }
  }

  /**
   * Overload that sets isVideoUploaded and the compressed file name and path but leaves
   * isVideoUploadingFailed as stored. For example, a row stored with failed = 1 still reads failed
   * = true after being marked uploaded here.
   */
  @Override
  public void updateUploadStatusOf(final String jobApplicationId, final String roundId,
      final String questionId, final Boolean isVideoUploaded, final String compressedFileName,
      final String compressedFilePath) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUploadStatusOf_1.acquire();
    __db.beginTransaction();
    try {
      // The keys shift down to indexes 4 to 6 because this statement has one fewer SET value than
      // the seven-argument version.
      int _argIndex = 1;
      final Integer _tmp;
      if (isVideoUploaded == null) {
        _tmp = null;
      } else {
        _tmp = isVideoUploaded ? 1 : 0;
      }
      if (_tmp == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _tmp);
      }
      _argIndex = 2;
      if (compressedFileName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, compressedFileName);
      }
      _argIndex = 3;
      if (compressedFilePath == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, compressedFilePath);
      }
      _argIndex = 4;
      if (jobApplicationId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, jobApplicationId);
      }
      _argIndex = 5;
      if (roundId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, roundId);
      }
      _argIndex = 6;
      if (questionId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, questionId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUploadStatusOf_1.release(_stmt);
    }
  }

  /**
   * Changes only the uploaded and failed flags of matching rows; file paths and the other columns
   * keep their stored values. A null flag is written as NULL, which reads back as null rather than
   * false.
   */
  @Override
  public void updateVideoUploadingStatus(final String jobApplicationId, final String roundId,
      final String questionId, final Boolean isVideoUploaded,
      final Boolean isVideoUploadingFailed) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVideoUploadingStatus.acquire();
    __db.beginTransaction();
    try {
      // Flags fill indexes 1 and 2 and the keys fill 3 to 5, matching the placeholders in the
      // prepared UPDATE.
      int _argIndex = 1;
      final Integer _tmp;
      if (isVideoUploaded == null) {
        _tmp = null;
      } else {
        _tmp = isVideoUploaded ? 1 : 0;
      }
      if (_tmp == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _tmp);
      }
      _argIndex = 2;
      final Integer _tmp_1;
      if (isVideoUploadingFailed == null) {
        _tmp_1 = null;
      } else {
        _tmp_1 = isVideoUploadingFailed ? 1 : 0;
      }
      if (_tmp_1 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _tmp_1);
      }
      _argIndex = 3;
      if (jobApplicationId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, jobApplicationId);
      }
      _argIndex = 4;
      if (roundId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, roundId);
      }
      _argIndex = 5;
      if (questionId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, questionId);
      }
      // Same commit rule as the other writes: a throw here skips setTransactionSuccessful, and the
      // update is rolled back.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateVideoUploadingStatus.release(_stmt);
    }
  }
}
