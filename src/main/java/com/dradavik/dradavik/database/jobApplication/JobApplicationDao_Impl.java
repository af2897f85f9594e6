/*
 * Stores job-application rows in one SQLite table through the Room library and reads them back as
 * observable lists. The constructor prepares two reusable statements: an insert-or-replace whose
 * bind step maps each entity field to one of 53 positional parameters, and an unconditional
 * delete. insert and deleteAll run those statements inside a transaction on the shared
 * RoomDatabase. The four query methods bind their arguments once into a pooled query, then return
 * LiveData whose compute step runs that query, rebuilds an entity from every cursor row, and runs
 * again whenever the table is reported as changed.
 */
package com.dradavik.dradavik.database.jobApplication;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.lifecycle.LiveData;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Concrete JobApplicationDao backed by one RoomDatabase. Every method works on the single table
 * JobApplicationEntity, and all four read methods map rows back to entities column by column, by
 * name. A column added to or renamed in the table has to be changed in the insert SQL, in bind,
 * and in each of the four compute blocks, or the positions and names stop lining up.
 */
public class JobApplicationDao_Impl implements JobApplicationDao {
    /**
     * The database handed in by the caller. It is the source of transactions, of raw cursors and
     * of the invalidation tracker, and it is shared by the insert adapter, the delete statement
     * and every LiveData built below.
     */
    private final RoomDatabase __db;
    /**
     * Built once in the constructor and reused for every insert. It owns the compiled INSERT OR
     * REPLACE statement and calls bind below to fill its 53 parameters from one entity before each
     * execution.
     */
    private final EntityInsertionAdapter<JobApplicationEntity> __insertionAdapterOfJobApplicationEntity;
    /**
     * Holds the compiled DELETE statement. SharedSQLiteStatement hands out one compiled statement
     * that is reused while it is free, so deleteAll must pair each acquire with a release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Only builds the two statement helpers. No SQL is compiled or run here, because createQuery
     * is called later, when a statement is first needed, so constructing the DAO touches no table.
     */
    public JobApplicationDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The adapter's insert methods acquire the compiled statement, call bind for the given
        // entity, execute it, and then release the statement. Conflict handling comes from the SQL
        // text alone.
        this.__insertionAdapterOfJobApplicationEntity = new EntityInsertionAdapter<JobApplicationEntity>(__db) {
            public String createQuery() {
                // The column list and the 53 question marks are positional. Parameter n in bind
                // fills the n-th column named here, so jobAppUuid is 1, isActive is 19 and
                // totalOpenings is 53. Because of OR REPLACE, a row that breaks a uniqueness or
                // primary-key constraint of the table is deleted and replaced by the new one, so
                // inserting the same key twice leaves one row holding the later values.
                return "INSERT OR REPLACE INTO `JobApplicationEntity`(`jobAppUuid`,`candidateId`,`code`,`companyId`,`createdBy`,`currentStageAliasName`,`currentStageDescription`,`currentStageId`,`currentStageOrder`,`currentStageTitle`,`defaultNoOfRounds`,`designation`,`finalTalScore`,`functionalAreaId`,`genericCodeExpiryDate`,`genericToken`,`id`,`industryId`,`isActive`,`isATSStagesDefault`,`isCandidateValid`,`isCloned`,`isEditableCurrentStage`,`isEnabledCurrentStage`,`isGenericCodeActive`,`isPublished`,`isShared`,`isTechSkillRequired`,`jobAppCreatedDate`,`jobAppModifiedDate`,`jobCreatedDate`,`jobDescription`,`jobModifiedDate`,`jobRoleId`,`jobUuid`,`locations`,`maxMonthsExp`,`maxMonthsRelevantExp`,`maxYearsExp`,`maxYearsRelevantExp`,`minMonthsExp`,`minMonthsRelevantExp`,`minYearsExp`,`minYearsRelevantExp`,`numOfClones`,`publishDays`,`publishedDate`,`slug`,`sourceStage`,`status`,`title`,`token`,`totalOpenings`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Writes each entity field into its slot. Nullable object fields become SQL NULL when
            // null and text or an integer otherwise. Primitive number fields are always bound as a
            // long, and nullable Boolean flags go through an Integer of 1, 0 or null. The order of
            // calls does not matter, only the index each one uses.
            public void bind(SupportSQLiteStatement stmt, JobApplicationEntity value) {
                // These holders carry each Boolean flag after it has been turned into 1, 0 or
                // null, so that the check that follows can choose between bindNull and bindLong.
                Integer _tmp;
                Integer _tmp_1;
                Integer _tmp_2;
                Integer _tmp_3;
                Integer _tmp_4;
                Integer _tmp_5;
                Integer _tmp_6;
                Integer _tmp_7;
                Integer _tmp_8;
                // String columns follow one pattern: a null getter result binds SQL NULL, and any
                // other value, the empty string included, is bound as text. Example: a null
                // jobAppUuid leaves parameter 1 as NULL.
                if (value.getJobAppUuid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getJobAppUuid());
                }
                if (value.getCandidateId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCandidateId());
                }
                if (value.getCode() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCode());
                }
                if (value.getCompanyId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCompanyId());
                }
                // Number getters are widened to long for bindLong and are never checked against
                // null, so these columns always receive a number. A createdBy of 7 is stored as
                // the integer 7.
                stmt.bindLong(5, (long) value.getCreatedBy());
                if (value.getCurrentStageAliasName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCurrentStageAliasName());
                }
                if (value.getCurrentStageDescription() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getCurrentStageDescription());
                }
                stmt.bindLong(8, (long) value.getCurrentStageId());
                stmt.bindLong(9, (long) value.getCurrentStageOrder());
                if (value.getCurrentStageTitle() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getCurrentStageTitle());
                }
                stmt.bindLong(11, (long) value.getDefaultNoOfRounds());
                if (value.getDesignation() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getDesignation());
                }
                stmt.bindLong(13, (long) value.getFinalTalScore());
                stmt.bindLong(14, (long) value.getFunctionalAreaId());
                if (value.getGenericCodeExpiryDate() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getGenericCodeExpiryDate());
                }
                stmt.bindLong(16, (long) value.getGenericToken());
                stmt.bindLong(17, (long) value.getId());
                stmt.bindLong(18, (long) value.getIndustryId());
                // Starts as null and is set only when the tech-skill flag is present, so an absent
                // flag reaches bindNull further down in the same way as the flags that use an
                // explicit else branch.
                Integer _tmp_10 = null;
                // Boolean flags are stored as integers. true becomes 1 and false becomes 0, and a
                // null Boolean stays null so the column holds SQL NULL rather than 0. For example,
                // Boolean.FALSE for active binds 0 at parameter 19, while null binds NULL there.
                if (value.getActive() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.getActive().booleanValue() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindLong(19, (long) _tmp.intValue());
                }
                // The same mapping from null to NULL, true to 1 and false to 0 is repeated for
                // each of the following flags, each going to its own index from 20 to 27.
                if (value.getATSStagesDefault() == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = value.getATSStagesDefault().booleanValue() ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindLong(20, (long) _tmp_1.intValue());
                }
                if (value.getCandidateValid() == null) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = value.getCandidateValid().booleanValue() ? 1 : 0;
                }
                if (_tmp_2 == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindLong(21, (long) _tmp_2.intValue());
                }
                if (value.getCloned() == null) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = value.getCloned().booleanValue() ? 1 : 0;
                }
                if (_tmp_3 == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindLong(22, (long) _tmp_3.intValue());
                }
                if (value.getEditableCurrentStage() == null) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = value.getEditableCurrentStage().booleanValue() ? 1 : 0;
                }
                if (_tmp_4 == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindLong(23, (long) _tmp_4.intValue());
                }
                if (value.getEnabledCurrentStage() == null) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = value.getEnabledCurrentStage().booleanValue() ? 1 : 0;
                }
                if (_tmp_5 == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindLong(24, (long) _tmp_5.intValue());
                }
                if (value.getGenericCodeActive() == null) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = value.getGenericCodeActive().booleanValue() ? 1 : 0;
                }
                if (_tmp_6 == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindLong(25, (long) _tmp_6.intValue());
                }
                if (value.getPublished() == null) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = value.getPublished().booleanValue() ? 1 : 0;
                }
                if (_tmp_7 == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindLong(26, (long) _tmp_7.intValue());
                }
                if (value.getShared() == null) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = value.getShared().booleanValue() ? 1 : 0;
                }
                if (_tmp_8 == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindLong(27, (long) _tmp_8.intValue());
                }
                // Only a present flag overwrites the null set earlier. true gives 1, false gives
                // 0, and a missing flag leaves the Integer null.
                if (value.getTechSkillRequired() != null) {
                    _tmp_10 = value.getTechSkillRequired().booleanValue() ? 1 : 0;
                }
                // Parameter 28, isTechSkillRequired, receives NULL or the 0 or 1 worked out just
                // above.
                if (_tmp_10 == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindLong(28, (long) _tmp_10.intValue());
                }
                // The date columns take whatever text the entity holds. Nothing here parses or
                // normalises the format, so reading a row back returns exactly the string that was
                // stored.
                if (value.getJobAppCreatedDate() == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.getJobAppCreatedDate());
                }
                if (value.getJobAppModifiedDate() == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, value.getJobAppModifiedDate());
                }
                if (value.getJobCreatedDate() == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, value.getJobCreatedDate());
                }
                if (value.getJobDescription() == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, value.getJobDescription());
                }
                if (value.getJobModifiedDate() == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindString(33, value.getJobModifiedDate());
                }
                // jobRoleId is a primitive-valued column like the other ids, bound as a long with
                // no null case.
                stmt.bindLong(34, (long) value.getJobRoleId());
                if (value.getJobUuid() == null) {
                    stmt.bindNull(35);
                } else {
                    stmt.bindString(35, value.getJobUuid());
                }
                if (value.getLocations() == null) {
                    stmt.bindNull(36);
                } else {
                    stmt.bindString(36, value.getLocations());
                }
                // Parameters 37 to 44 hold the minimum and maximum experience in years and months,
                // both overall and relevant, bound as given. Nothing here compares a minimum with
                // its maximum, so a row can store min 5 and max 2 unchanged.
                stmt.bindLong(37, (long) value.getMaxMonthsExp());
                stmt.bindLong(38, (long) value.getMaxMonthsRelevantExp());
                stmt.bindLong(39, (long) value.getMaxYearsExp());
                stmt.bindLong(40, (long) value.getMaxYearsRelevantExp());
                stmt.bindLong(41, (long) value.getMinMonthsExp());
                stmt.bindLong(42, (long) value.getMinMonthsRelevantExp());
                stmt.bindLong(43, (long) value.getMinYearsExp());
                stmt.bindLong(44, (long) value.getMinYearsRelevantExp());
                // The clone count and publish days are plain integers in slots 45 and 46.
                stmt.bindLong(45, (long) value.getNumOfClones());
                stmt.bindLong(46, (long) value.getPublishDays());
                if (value.getPublishedDate() == null) {
                    stmt.bindNull(47);
                } else {
                    stmt.bindString(47, value.getPublishedDate());
                }
                if (value.getSlug() == null) {
                    stmt.bindNull(48);
                } else {
                    stmt.bindString(48, value.getSlug());
                }
                // sourceStage is a number in slot 49, unlike the stage title and the status, which
                // are text.
                stmt.bindLong(49, (long) value.getSourceStage());
                if (value.getStatus() == null) {
                    stmt.bindNull(50);
                } else {
                    stmt.bindString(50, value.getStatus());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(51);
                } else {
                    stmt.bindString(51, value.getTitle());
                }
                if (value.getToken() == null) {
                    stmt.bindNull(52);
                } else {
                    stmt.bindString(52, value.getToken());
                }
                // totalOpenings is stored as text in the last slot, number 53. A value such as "3"
                // goes in and comes back as a string, so any numeric use of it needs parsing by
                // the caller.
                if (value.getTotalOpenings() == null) {
                    stmt.bindNull(53);
                } else {
                    stmt.bindString(53, value.getTotalOpenings());
                }
            }
        };
        // Shared, compiled once on first acquire and reused for each deleteAll call while no other
        // caller holds it.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                // There is no WHERE clause, so every row in the table is removed.
                return "DELETE FROM JobApplicationEntity";
            }
        };
    }

    /**
     * Writes one entity. The work runs inside a transaction so the change is committed as a unit,
     * and the invalidation tracker can report the table as changed once it ends, which is what
     * makes the LiveData queries below recompute.
     */
    public void insert(JobApplicationEntity jobApplicationEntity) {
        // beginTransaction must come before the insert, and the finally block must always end it.
        // Otherwise the connection would stay in an open transaction.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfJobApplicationEntity.insert(jobApplicationEntity);
            // Marks the transaction for commit. If the insert throws, this line is skipped and
            // endTransaction rolls the insert back.
            this.__db.setTransactionSuccessful();
        } finally {
            // Commits or rolls back depending on whether setTransactionSuccessful was reached. It
            // runs on both the normal path and the exception path.
            this.__db.endTransaction();
        }
    }

    /**
     * Empties the table inside one transaction. Observers of the table are told about it just as
     * they are after an insert, so every open list becomes empty on its next compute.
     */
    public void deleteAll() {
        // Borrows the shared compiled statement before the transaction starts. The finally block
        // gives it back even if the delete fails.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            // Returns the number of rows removed, which this method discards. An empty table
            // simply deletes 0 rows and still commits.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // The statement goes back only after endTransaction, so it is not handed to another
            // caller while this transaction is still using it.
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    /**
     * Returns an observable list of every row. The SQL runs in compute, not here, so calling this
     * method does no database work until the returned LiveData becomes active.
     */
    public LiveData<List<JobApplicationEntity>> getAllJobApplications() {
        // Takes a pooled query object that has zero bound arguments. The anonymous class below
        // keeps it and reuses it for every recompute, and finalize hands it back.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from JobApplicationEntity", 0);
        // ComputableLiveData runs compute on a background executor when its LiveData first becomes
        // active and again after each invalidate, then publishes the returned list. getLiveData at
        // the end hands out that LiveData.
        return new android.arch.lifecycle.ComputableLiveData<List<JobApplicationEntity>>() {
            // Kept as a field on purpose. The tracker holds observers only weakly, so this strong
            // reference is what keeps the observer registered for as long as this
            // ComputableLiveData object is alive.
            private InvalidationTracker.Observer allJobApplicationsObserver;

            // Runs the query and maps rows to entities. The first call also subscribes to table
            // changes, so a write made after the first load schedules a fresh compute.
            @Override
            protected List<JobApplicationEntity> compute() {
                // The null check makes registration happen once, on the first compute. Later
                // recomputes reuse the same observer instead of adding duplicates.
                if (this.allJobApplicationsObserver == null) {
                    // Watches only the JobApplicationEntity table by name. Writes to any other
                    // table do not trigger a reload of this list.
                    this.allJobApplicationsObserver = new InvalidationTracker.Observer("JobApplicationEntity") {
                        public void onInvalidated(Set<String> tables) {
                            // Called when the tracker sees the table change. It asks
                            // ComputableLiveData to run compute again, which happens once the
                            // LiveData has active observers.
                            invalidate();
                        }
                    };
                    // Registered weakly, so if this ComputableLiveData is collected the tracker
                    // drops the observer as well.
                    __db.getInvalidationTracker().addWeakObserver(this.allJobApplicationsObserver);
                }
                // Runs the pooled query against the database. The cursor has to be closed, which
                // the finally block below does on every path.
                Cursor _cursor = __db.query(_statement);
                try {
                    // Column positions are looked up by name once, before the loop, and then
                    // reused for every row. getColumnIndexOrThrow throws IllegalArgumentException
                    // if a name is missing from the result, so a renamed column fails here and not
                    // partway through a row.
                    int _cursorIndexOfJobAppUuid = _cursor.getColumnIndexOrThrow("jobAppUuid");
                    int _cursorIndexOfCandidateId = _cursor.getColumnIndexOrThrow("candidateId");
                    int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
                    int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("companyId");
                    int _cursorIndexOfCreatedBy = _cursor.getColumnIndexOrThrow("createdBy");
                    int _cursorIndexOfCurrentStageAliasName = _cursor.getColumnIndexOrThrow("currentStageAliasName");
                    int _cursorIndexOfCurrentStageDescription = _cursor.getColumnIndexOrThrow("currentStageDescription");
                    int _cursorIndexOfCurrentStageId = _cursor.getColumnIndexOrThrow("currentStageId");
                    int _cursorIndexOfCurrentStageOrder = _cursor.getColumnIndexOrThrow("currentStageOrder");
                    int _cursorIndexOfCurrentStageTitle = _cursor.getColumnIndexOrThrow("currentStageTitle");
                    int _cursorIndexOfDefaultNoOfRounds = _cursor.getColumnIndexOrThrow("defaultNoOfRounds");
                    int _cursorIndexOfDesignation = _cursor.getColumnIndexOrThrow("designation");
                    int _cursorIndexOfFinalTalScore = _cursor.getColumnIndexOrThrow("finalTalScore");
                    int _cursorIndexOfFunctionalAreaId = _cursor.getColumnIndexOrThrow("functionalAreaId");
                    int _cursorIndexOfGenericCodeExpiryDate = _cursor.getColumnIndexOrThrow("genericCodeExpiryDate");
                    int _cursorIndexOfGenericToken = _cursor.getColumnIndexOrThrow("genericToken");
                    int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    int _cursorIndexOfIndustryId = _cursor.getColumnIndexOrThrow("industryId");
                    // The SQL column names carry an is prefix, while the setter names used further
                    // down do not. For example, isActive feeds setActive and isCloned feeds
                    // setCloned.
                    int _cursorIndexOfActive = _cursor.getColumnIndexOrThrow("isActive");
                    int _cursorIndexOfATSStagesDefault = _cursor.getColumnIndexOrThrow("isATSStagesDefault");
                    int _cursorIndexOfCandidateValid = _cursor.getColumnIndexOrThrow("isCandidateValid");
                    int _cursorIndexOfCloned = _cursor.getColumnIndexOrThrow("isCloned");
                    int _cursorIndexOfEditableCurrentStage = _cursor.getColumnIndexOrThrow("isEditableCurrentStage");
                    int _cursorIndexOfEnabledCurrentStage = _cursor.getColumnIndexOrThrow("isEnabledCurrentStage");
                    int _cursorIndexOfGenericCodeActive = _cursor.getColumnIndexOrThrow("isGenericCodeActive");
                    int _cursorIndexOfPublished = _cursor.getColumnIndexOrThrow("isPublished");
                    int _cursorIndexOfShared = _cursor.getColumnIndexOrThrow("isShared");
                    int _cursorIndexOfTechSkillRequired = _cursor.getColumnIndexOrThrow("isTechSkillRequired");
                    int _cursorIndexOfJobAppCreatedDate = _cursor.getColumnIndexOrThrow("jobAppCreatedDate");
                    int _cursorIndexOfJobAppModifiedDate = _cursor.getColumnIndexOrThrow("jobAppModifiedDate");
                    int _cursorIndexOfJobCreatedDate = _cursor.getColumnIndexOrThrow("jobCreatedDate");
                    int _cursorIndexOfJobDescription = _cursor.getColumnIndexOrThrow("jobDescription");
                    int _cursorIndexOfJobModifiedDate = _cursor.getColumnIndexOrThrow("jobModifiedDate");
                    int _cursorIndexOfJobRoleId = _cursor.getColumnIndexOrThrow("jobRoleId");
                    int _cursorIndexOfJobUuid = _cursor.getColumnIndexOrThrow("jobUuid");
                    int _cursorIndexOfLocations = _cursor.getColumnIndexOrThrow("locations");
                    int _cursorIndexOfMaxMonthsExp = _cursor.getColumnIndexOrThrow("maxMonthsExp");
                    int _cursorIndexOfMaxMonthsRelevantExp = _cursor.getColumnIndexOrThrow("maxMonthsRelevantExp");
                    int _cursorIndexOfMaxYearsExp = _cursor.getColumnIndexOrThrow("maxYearsExp");
                    int _cursorIndexOfMaxYearsRelevantExp = _cursor.getColumnIndexOrThrow("maxYearsRelevantExp");
                    int _cursorIndexOfMinMonthsExp = _cursor.getColumnIndexOrThrow("minMonthsExp");
                    int _cursorIndexOfMinMonthsRelevantExp = _cursor.getColumnIndexOrThrow("minMonthsRelevantExp");
                    int _cursorIndexOfMinYearsExp = _cursor.getColumnIndexOrThrow("minYearsExp");
                    int _cursorIndexOfMinYearsRelevantExp = _cursor.getColumnIndexOrThrow("minYearsRelevantExp");
                    int _cursorIndexOfNumOfClones = _cursor.getColumnIndexOrThrow("numOfClones");
                    int _cursorIndexOfPublishDays = _cursor.getColumnIndexOrThrow("publishDays");
                    int _cursorIndexOfPublishedDate = _cursor.getColumnIndexOrThrow("publishedDate");
                    int _cursorIndexOfSlug = _cursor.getColumnIndexOrThrow("slug");
                    int _cursorIndexOfSourceStage = _cursor.getColumnIndexOrThrow("sourceStage");
                    int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                    int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
                    int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
                    int _cursorIndexOfTotalOpenings = _cursor.getColumnIndexOrThrow("totalOpenings");
                    // Presized to the row count so the list does not have to grow while it is
                    // filled. With zero rows it stays empty, and that empty list is what gets
                    // published.
                    List<JobApplicationEntity> _result = new ArrayList<>(_cursor.getCount());
                    // moveToNext starts before the first row and returns false after the last one,
                    // so each row is visited once, in the order the query returned them.
                    while (_cursor.moveToNext()) {
                        boolean isTechSkillRequired;
                        // A fresh entity is made for every row, so no two list elements share
                        // state. Each one is filled only through its setters.
                        JobApplicationEntity _item = new JobApplicationEntity();
                        _item.setJobAppUuid(_cursor.getString(_cursorIndexOfJobAppUuid));
                        _item.setCandidateId(_cursor.getString(_cursorIndexOfCandidateId));
                        _item.setCode(_cursor.getString(_cursorIndexOfCode));
                        _item.setCompanyId(_cursor.getString(_cursorIndexOfCompanyId));
                        // Integer columns are read with getInt and set directly. String columns
                        // are read with getString.
                        _item.setCreatedBy(_cursor.getInt(_cursorIndexOfCreatedBy));
                        _item.setCurrentStageAliasName(_cursor.getString(_cursorIndexOfCurrentStageAliasName));
                        _item.setCurrentStageDescription(_cursor.getString(_cursorIndexOfCurrentStageDescription));
                        _item.setCurrentStageId(_cursor.getInt(_cursorIndexOfCurrentStageId));
                        _item.setCurrentStageOrder(_cursor.getInt(_cursorIndexOfCurrentStageOrder));
                        _item.setCurrentStageTitle(_cursor.getString(_cursorIndexOfCurrentStageTitle));
                        _item.setDefaultNoOfRounds(_cursor.getInt(_cursorIndexOfDefaultNoOfRounds));
                        _item.setDesignation(_cursor.getString(_cursorIndexOfDesignation));
                        _item.setFinalTalScore(_cursor.getInt(_cursorIndexOfFinalTalScore));
                        _item.setFunctionalAreaId(_cursor.getInt(_cursorIndexOfFunctionalAreaId));
                        _item.setGenericCodeExpiryDate(_cursor.getString(_cursorIndexOfGenericCodeExpiryDate));
                        _item.setGenericToken(_cursor.getInt(_cursorIndexOfGenericToken));
                        _item.setId(_cursor.getInt(_cursorIndexOfId));
                        _item.setIndustryId(_cursor.getInt(_cursorIndexOfIndustryId));
                        // Reading reverses the Boolean storage. NULL becomes a null Boolean, and
                        // any non-zero integer becomes true. For example, a stored 0 gives false,
                        // 1 gives true, and 2, if it ever got there, would also give true.
                        Integer _tmp = _cursor.isNull(_cursorIndexOfActive) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfActive));
                        _item.setActive(_tmp == null ? null : Boolean.valueOf(_tmp.intValue() != 0));
                        Integer _tmp_1 = _cursor.isNull(_cursorIndexOfATSStagesDefault) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfATSStagesDefault));
                        _item.setATSStagesDefault(_tmp_1 == null ? null : Boolean.valueOf(_tmp_1.intValue() != 0));
                        Integer _tmp_2 = _cursor.isNull(_cursorIndexOfCandidateValid) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfCandidateValid));
                        _item.setCandidateValid(_tmp_2 == null ? null : Boolean.valueOf(_tmp_2.intValue() != 0));
                        Integer _tmp_3 = _cursor.isNull(_cursorIndexOfCloned) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfCloned));
                        _item.setCloned(_tmp_3 == null ? null : Boolean.valueOf(_tmp_3.intValue() != 0));
                        Integer _tmp_4 = _cursor.isNull(_cursorIndexOfEditableCurrentStage) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfEditableCurrentStage));
                        _item.setEditableCurrentStage(_tmp_4 == null ? null : Boolean.valueOf(_tmp_4.intValue() != 0));
                        Integer _tmp_5 = _cursor.isNull(_cursorIndexOfEnabledCurrentStage) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfEnabledCurrentStage));
                        _item.setEnabledCurrentStage(_tmp_5 == null ? null : Boolean.valueOf(_tmp_5.intValue() != 0));
                        Integer _tmp_6 = _cursor.isNull(_cursorIndexOfGenericCodeActive) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfGenericCodeActive));
                        _item.setGenericCodeActive(_tmp_6 == null ? null : Boolean.valueOf(_tmp_6.intValue() != 0));
                        Integer _tmp_7 = _cursor.isNull(_cursorIndexOfPublished) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfPublished));
                        _item.setPublished(_tmp_7 == null ? null : Boolean.valueOf(_tmp_7.intValue() != 0));
                        Integer _tmp_8 = _cursor.isNull(_cursorIndexOfShared) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfShared));
                        _item.setShared(_tmp_8 == null ? null : Boolean.valueOf(_tmp_8.intValue() != 0));
                        // Same rule as the flags above, written out in longer steps. NULL gives
                        // null, non-zero gives true and 0 gives false.
                        Integer _tmp_9 = _cursor.isNull(_cursorIndexOfTechSkillRequired) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfTechSkillRequired));
                        Boolean techSkillRequired;
                        if (_tmp_9 == null) {
                            techSkillRequired = null;
                        } else {
                            if (_tmp_9.intValue() != 0) {
                                isTechSkillRequired = true;
                            } else {
                                isTechSkillRequired = false;
                            }
                            techSkillRequired = Boolean.valueOf(isTechSkillRequired);
                        }
                        // Receives null, TRUE or FALSE as decided just above.
                        _item.setTechSkillRequired(techSkillRequired);
                        _item.setJobAppCreatedDate(_cursor.getString(_cursorIndexOfJobAppCreatedDate));
                        _item.setJobAppModifiedDate(_cursor.getString(_cursorIndexOfJobAppModifiedDate));
                        _item.setJobCreatedDate(_cursor.getString(_cursorIndexOfJobCreatedDate));
                        _item.setJobDescription(_cursor.getString(_cursorIndexOfJobDescription));
                        _item.setJobModifiedDate(_cursor.getString(_cursorIndexOfJobModifiedDate));
                        _item.setJobRoleId(_cursor.getInt(_cursorIndexOfJobRoleId));
                        _item.setJobUuid(_cursor.getString(_cursorIndexOfJobUuid));
                        _item.setLocations(_cursor.getString(_cursorIndexOfLocations));
                        _item.setMaxMonthsExp(_cursor.getInt(_cursorIndexOfMaxMonthsExp));
                        _item.setMaxMonthsRelevantExp(_cursor.getInt(_cursorIndexOfMaxMonthsRelevantExp));
                        _item.setMaxYearsExp(_cursor.getInt(_cursorIndexOfMaxYearsExp));
                        _item.setMaxYearsRelevantExp(_cursor.getInt(_cursorIndexOfMaxYearsRelevantExp));
                        _item.setMinMonthsExp(_cursor.getInt(_cursorIndexOfMinMonthsExp));
                        _item.setMinMonthsRelevantExp(_cursor.getInt(_cursorIndexOfMinMonthsRelevantExp));
                        _item.setMinYearsExp(_cursor.getInt(_cursorIndexOfMinYearsExp));
                        _item.setMinYearsRelevantExp(_cursor.getInt(_cursorIndexOfMinYearsRelevantExp));
                        _item.setNumOfClones(_cursor.getInt(_cursorIndexOfNumOfClones));
                        _item.setPublishDays(_cursor.getInt(_cursorIndexOfPublishDays));
                        _item.setPublishedDate(_cursor.getString(_cursorIndexOfPublishedDate));
                        _item.setSlug(_cursor.getString(_cursorIndexOfSlug));
                        _item.setSourceStage(_cursor.getInt(_cursorIndexOfSourceStage));
                        _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
                        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
                        _item.setToken(_cursor.getString(_cursorIndexOfToken));
                        // Read back as text, matching the way bind stored it.
                        _item.setTotalOpenings(_cursor.getString(_cursorIndexOfTotalOpenings));
                        _result.add(_item);
                    }
                    // Returned to ComputableLiveData, which posts it as the new LiveData value.
                    // The cursor is still closed by the finally block.
                    return _result;
                } finally {
                    // Closes the cursor even when a column lookup throws, which releases its
                    // window memory.
                    _cursor.close();
                }
            }

            // Returns the pooled query when this ComputableLiveData is garbage collected, since
            // the query has to stay usable for every recompute until then.
            @Override
            protected void finalize() {
                // Puts the query object back in the pool that acquire took it from.
                _statement.release();
            }
        }.getLiveData();
    }

    /**
     * Lists rows whose currentStageTitle equals the argument exactly. SQL = on text is
     * case-sensitive by default, so "Hired" does not match "hired". A null argument binds NULL,
     * and because NULL = NULL is never true in SQL, that call yields an empty list.
     */
    public LiveData<List<JobApplicationEntity>> getSelectedJobApplications(String title) {
        // One placeholder, so the pooled query is acquired with an argument count of 1.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from JobApplicationEntity WHERE currentStageTitle = ?", 1);
        // The argument is bound once, here and not inside compute. Each recompute reuses the same
        // value, so looking at a different title needs a new call and a new LiveData.
        if (title == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, title);
        }
        // Same compute pattern as getAllJobApplications, on the filtered query. It registers its
        // own observer, so each returned LiveData is refreshed separately.
        return new android.arch.lifecycle.ComputableLiveData<List<JobApplicationEntity>>() {
            private InvalidationTracker.Observer selectedJobApplicationsObserver;

            @Override
            protected List<JobApplicationEntity> compute() {
                // Registers on the first compute only, so that repeated invalidations do not stack
                // up observers on the tracker.
                if (this.selectedJobApplicationsObserver == null) {
                    this.selectedJobApplicationsObserver = new InvalidationTracker.Observer("JobApplicationEntity") {
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(this.selectedJobApplicationsObserver);
                }
                // Runs the query with the title bound above. Only rows passing the WHERE clause
                // reach the cursor.
                Cursor _cursor = __db.query(_statement);
                try {
                    int _cursorIndexOfJobAppUuid = _cursor.getColumnIndexOrThrow("jobAppUuid");
                    int _cursorIndexOfCandidateId = _cursor.getColumnIndexOrThrow("candidateId");
                    int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
                    int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("companyId");
                    int _cursorIndexOfCreatedBy = _cursor.getColumnIndexOrThrow("createdBy");
                    int _cursorIndexOfCurrentStageAliasName = _cursor.getColumnIndexOrThrow("currentStageAliasName");
                    int _cursorIndexOfCurrentStageDescription = _cursor.getColumnIndexOrThrow("currentStageDescription");
                    int _cursorIndexOfCurrentStageId = _cursor.getColumnIndexOrThrow("currentStageId");
                    int _cursorIndexOfCurrentStageOrder = _cursor.getColumnIndexOrThrow("currentStageOrder");
                    int _cursorIndexOfCurrentStageTitle = _cursor.getColumnIndexOrThrow("currentStageTitle");
                    int _cursorIndexOfDefaultNoOfRounds = _cursor.getColumnIndexOrThrow("defaultNoOfRounds");
                    int _cursorIndexOfDesignation = _cursor.getColumnIndexOrThrow("designation");
                    int _cursorIndexOfFinalTalScore = _cursor.getColumnIndexOrThrow("finalTalScore");
                    int _cursorIndexOfFunctionalAreaId = _cursor.getColumnIndexOrThrow("functionalAreaId");
                    int _cursorIndexOfGenericCodeExpiryDate = _cursor.getColumnIndexOrThrow("genericCodeExpiryDate");
                    int _cursorIndexOfGenericToken = _cursor.getColumnIndexOrThrow("genericToken");
                    int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    int _cursorIndexOfIndustryId = _cursor.getColumnIndexOrThrow("industryId");
                    int _cursorIndexOfActive = _cursor.getColumnIndexOrThrow("isActive");
                    int _cursorIndexOfATSStagesDefault = _cursor.getColumnIndexOrThrow("isATSStagesDefault");
                    int _cursorIndexOfCandidateValid = _cursor.getColumnIndexOrThrow("isCandidateValid");
                    int _cursorIndexOfCloned = _cursor.getColumnIndexOrThrow("isCloned");
                    int _cursorIndexOfEditableCurrentStage = _cursor.getColumnIndexOrThrow("isEditableCurrentStage");
                    int _cursorIndexOfEnabledCurrentStage = _cursor.getColumnIndexOrThrow("isEnabledCurrentStage");
                    int _cursorIndexOfGenericCodeActive = _cursor.getColumnIndexOrThrow("isGenericCodeActive");
                    int _cursorIndexOfPublished = _cursor.getColumnIndexOrThrow("isPublished");
                    int _cursorIndexOfShared = _cursor.getColumnIndexOrThrow("isShared");
                    int _cursorIndexOfTechSkillRequired = _cursor.getColumnIndexOrThrow("isTechSkillRequired");
                    int _cursorIndexOfJobAppCreatedDate = _cursor.getColumnIndexOrThrow("jobAppCreatedDate");
                    int _cursorIndexOfJobAppModifiedDate = _cursor.getColumnIndexOrThrow("jobAppModifiedDate");
                    int _cursorIndexOfJobCreatedDate = _cursor.getColumnIndexOrThrow("jobCreatedDate");
                    int _cursorIndexOfJobDescription = _cursor.getColumnIndexOrThrow("jobDescription");
                    int _cursorIndexOfJobModifiedDate = _cursor.getColumnIndexOrThrow("jobModifiedDate");
                    int _cursorIndexOfJobRoleId = _cursor.getColumnIndexOrThrow("jobRoleId");
                    int _cursorIndexOfJobUuid = _cursor.getColumnIndexOrThrow("jobUuid");
                    int _cursorIndexOfLocations = _cursor.getColumnIndexOrThrow("locations");
                    int _cursorIndexOfMaxMonthsExp = _cursor.getColumnIndexOrThrow("maxMonthsExp");
                    int _cursorIndexOfMaxMonthsRelevantExp = _cursor.getColumnIndexOrThrow("maxMonthsRelevantExp");
                    int _cursorIndexOfMaxYearsExp = _cursor.getColumnIndexOrThrow("maxYearsExp");
                    int _cursorIndexOfMaxYearsRelevantExp = _cursor.getColumnIndexOrThrow("maxYearsRelevantExp");
                    int _cursorIndexOfMinMonthsExp = _cursor.getColumnIndexOrThrow("minMonthsExp");
                    int _cursorIndexOfMinMonthsRelevantExp = _cursor.getColumnIndexOrThrow("minMonthsRelevantExp");
                    int _cursorIndexOfMinYearsExp = _cursor.getColumnIndexOrThrow("minYearsExp");
                    int _cursorIndexOfMinYearsRelevantExp = _cursor.getColumnIndexOrThrow("minYearsRelevantExp");
                    int _cursorIndexOfNumOfClones = _cursor.getColumnIndexOrThrow("numOfClones");
                    int _cursorIndexOfPublishDays = _cursor.getColumnIndexOrThrow("publishDays");
                    int _cursorIndexOfPublishedDate = _cursor.getColumnIndexOrThrow("publishedDate");
                    int _cursorIndexOfSlug = _cursor.getColumnIndexOrThrow("slug");
                    int _cursorIndexOfSourceStage = _cursor.getColumnIndexOrThrow("sourceStage");
                    int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                    int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
                    int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
                    int _cursorIndexOfTotalOpenings = _cursor.getColumnIndexOrThrow("totalOpenings");
                    // Sized from the filtered count. A title that matches nothing gives an empty
                    // list, not null.
                    List<JobApplicationEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        boolean isTechSkillRequired;
                        JobApplicationEntity _item = new JobApplicationEntity();
                        _item.setJobAppUuid(_cursor.getString(_cursorIndexOfJobAppUuid));
                        _item.setCandidateId(_cursor.getString(_cursorIndexOfCandidateId));
                        _item.setCode(_cursor.getString(_cursorIndexOfCode));
                        _item.setCompanyId(_cursor.getString(_cursorIndexOfCompanyId));
                        _item.setCreatedBy(_cursor.getInt(_cursorIndexOfCreatedBy));
                        _item.setCurrentStageAliasName(_cursor.getString(_cursorIndexOfCurrentStageAliasName));
                        _item.setCurrentStageDescription(_cursor.getString(_cursorIndexOfCurrentStageDescription));
                        _item.setCurrentStageId(_cursor.getInt(_cursorIndexOfCurrentStageId));
                        _item.setCurrentStageOrder(_cursor.getInt(_cursorIndexOfCurrentStageOrder));
                        _item.setCurrentStageTitle(_cursor.getString(_cursorIndexOfCurrentStageTitle));
                        _item.setDefaultNoOfRounds(_cursor.getInt(_cursorIndexOfDefaultNoOfRounds));
                        _item.setDesignation(_cursor.getString(_cursorIndexOfDesignation));
                        _item.setFinalTalScore(_cursor.getInt(_cursorIndexOfFinalTalScore));
                        _item.setFunctionalAreaId(_cursor.getInt(_cursorIndexOfFunctionalAreaId));
                        _item.setGenericCodeExpiryDate(_cursor.getString(_cursorIndexOfGenericCodeExpiryDate));
                        _item.setGenericToken(_cursor.getInt(_cursorIndexOfGenericToken));
                        _item.setId(_cursor.getInt(_cursorIndexOfId));
                        _item.setIndustryId(_cursor.getInt(_cursorIndexOfIndustryId));
                        // NULL, 0 and non-zero decode to null, false and true, as in the other
                        // queries.
                        Integer _tmp = _cursor.isNull(_cursorIndexOfActive) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfActive));
                        _item.setActive(_tmp == null ? null : Boolean.valueOf(_tmp.intValue() != 0));
                        Integer _tmp_1 = _cursor.isNull(_cursorIndexOfATSStagesDefault) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfATSStagesDefault));
                        _item.setATSStagesDefault(_tmp_1 == null ? null : Boolean.valueOf(_tmp_1.intValue() != 0));
                        Integer _tmp_2 = _cursor.isNull(_cursorIndexOfCandidateValid) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfCandidateValid));
                        _item.setCandidateValid(_tmp_2 == null ? null : Boolean.valueOf(_tmp_2.intValue() != 0));
                        Integer _tmp_3 = _cursor.isNull(_cursorIndexOfCloned) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfCloned));
                        _item.setCloned(_tmp_3 == null ? null : Boolean.valueOf(_tmp_3.intValue() != 0));
                        Integer _tmp_4 = _cursor.isNull(_cursorIndexOfEditableCurrentStage) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfEditableCurrentStage));
                        _item.setEditableCurrentStage(_tmp_4 == null ? null : Boolean.valueOf(_tmp_4.intValue() != 0));
                        Integer _tmp_5 = _cursor.isNull(_cursorIndexOfEnabledCurrentStage) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfEnabledCurrentStage));
                        _item.setEnabledCurrentStage(_tmp_5 == null ? null : Boolean.valueOf(_tmp_5.intValue() != 0));
                        Integer _tmp_6 = _cursor.isNull(_cursorIndexOfGenericCodeActive) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfGenericCodeActive));
                        _item.setGenericCodeActive(_tmp_6 == null ? null : Boolean.valueOf(_tmp_6.intValue() != 0));
                        Integer _tmp_7 = _cursor.isNull(_cursorIndexOfPublished) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfPublished));
                        _item.setPublished(_tmp_7 == null ? null : Boolean.valueOf(_tmp_7.intValue() != 0));
                        Integer _tmp_8 = _cursor.isNull(_cursorIndexOfShared) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfShared));
                        _item.setShared(_tmp_8 == null ? null : Boolean.valueOf(_tmp_8.intValue() != 0));
                        // The tech-skill flag uses the same three-way decoding.
                        Integer _tmp_9 = _cursor.isNull(_cursorIndexOfTechSkillRequired) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfTechSkillRequired));
                        Boolean techSkillRequired;
                        if (_tmp_9 == null) {
                            techSkillRequired = null;
                        } else {
                            if (_tmp_9.intValue() != 0) {
                                isTechSkillRequired = true;
                            } else {
                                isTechSkillRequired = false;
                            }
                            techSkillRequired = Boolean.valueOf(isTechSkillRequired);
                        }
                        _item.setTechSkillRequired(techSkillRequired);
                        _item.setJobAppCreatedDate(_cursor.getString(_cursorIndexOfJobAppCreatedDate));
                        _item.setJobAppModifiedDate(_cursor.getString(_cursorIndexOfJobAppModifiedDate));
                        _item.setJobCreatedDate(_cursor.getString(_cursorIndexOfJobCreatedDate));
                        _item.setJobDescription(_cursor.getString(_cursorIndexOfJobDescription));
                        _item.setJobModifiedDate(_cursor.getString(_cursorIndexOfJobModifiedDate));
                        _item.setJobRoleId(_cursor.getInt(_cursorIndexOfJobRoleId));
                        _item.setJobUuid(_cursor.getString(_cursorIndexOfJobUuid));
                        _item.setLocations(_cursor.getString(_cursorIndexOfLocations));
                        _item.setMaxMonthsExp(_cursor.getInt(_cursorIndexOfMaxMonthsExp));
                        _item.setMaxMonthsRelevantExp(_cursor.getInt(_cursorIndexOfMaxMonthsRelevantExp));
                        _item.setMaxYearsExp(_cursor.getInt(_cursorIndexOfMaxYearsExp));
                        _item.setMaxYearsRelevantExp(_cursor.getInt(_cursorIndexOfMaxYearsRelevantExp));
                        _item.setMinMonthsExp(_cursor.getInt(_cursorIndexOfMinMonthsExp));
                        _item.setMinMonthsRelevantExp(_cursor.getInt(_cursorIndexOfMinMonthsRelevantExp));
                        _item.setMinYearsExp(_cursor.getInt(_cursorIndexOfMinYearsExp));
                        _item.setMinYearsRelevantExp(_cursor.getInt(_cursorIndexOfMinYearsRelevantExp));
                        _item.setNumOfClones(_cursor.getInt(_cursorIndexOfNumOfClones));
                        _item.setPublishDays(_cursor.getInt(_cursorIndexOfPublishDays));
                        _item.setPublishedDate(_cursor.getString(_cursorIndexOfPublishedDate));
                        _item.setSlug(_cursor.getString(_cursorIndexOfSlug));
                        _item.setSourceStage(_cursor.getInt(_cursorIndexOfSourceStage));
                        _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
                        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
                        _item.setToken(_cursor.getString(_cursorIndexOfToken));
                        _item.setTotalOpenings(_cursor.getString(_cursorIndexOfTotalOpenings));
                        _result.add(_item);
                    }
                    // This list becomes the LiveData value, replacing the one from the previous
                    // run.
                    return _result;
                } finally {
                    // Closed on both the success and the exception path.
                    _cursor.close();
                }
            }

            // Frees the pooled query bound in getSelectedJobApplications once this object is
            // collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    /**
     * Lists rows whose stage title differs from both arguments. For example, with "Hired" and
     * "Rejected", a row titled "Interview" is included and rows titled "Hired" or "Rejected" are
     * not. In SQL, a row whose currentStageTitle is NULL fails both != tests and is left out, and
     * if either argument is null every comparison gives NULL, so the list is empty.
     */
    public LiveData<List<JobApplicationEntity>> getInProcessJobApplications(String title1, String title2) {
        // Two placeholders, so the pooled query is acquired with an argument count of 2, and
        // binding uses indexes 1 and 2 in the order the titles are passed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from JobApplicationEntity WHERE currentStageTitle != ? AND currentStageTitle != ?", 2);
        // title1 fills the first placeholder. Null binds NULL, which empties the result as
        // explained above.
        if (title1 == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, title1);
        }
        // title2 fills the second placeholder. Passing the same title twice simply excludes that
        // one title.
        if (title2 == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, title2);
        }
        // Same compute and observe pattern as the other queries, with both titles fixed at this
        // call for the whole life of the LiveData.
        return new android.arch.lifecycle.ComputableLiveData<List<JobApplicationEntity>>() {
            private InvalidationTracker.Observer inProcessJobApplicationsObserver;

            @Override
            protected List<JobApplicationEntity> compute() {
                // One registration per LiveData, created on the first compute.
                if (this.inProcessJobApplicationsObserver == null) {
                    this.inProcessJobApplicationsObserver = new InvalidationTracker.Observer("JobApplicationEntity") {
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(this.inProcessJobApplicationsObserver);
                }
                // Runs the query with both exclusions applied by SQLite. No filtering is done in
                // Java.
                Cursor _cursor = __db.query(_statement);
                try {
                    int _cursorIndexOfJobAppUuid = _cursor.getColumnIndexOrThrow("jobAppUuid");
                    int _cursorIndexOfCandidateId = _cursor.getColumnIndexOrThrow("candidateId");
                    int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
                    int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("companyId");
                    int _cursorIndexOfCreatedBy = _cursor.getColumnIndexOrThrow("createdBy");
                    int _cursorIndexOfCurrentStageAliasName = _cursor.getColumnIndexOrThrow("currentStageAliasName");
                    int _cursorIndexOfCurrentStageDescription = _cursor.getColumnIndexOrThrow("currentStageDescription");
                    int _cursorIndexOfCurrentStageId = _cursor.getColumnIndexOrThrow("currentStageId");
                    int _cursorIndexOfCurrentStageOrder = _cursor.getColumnIndexOrThrow("currentStageOrder");
                    int _cursorIndexOfCurrentStageTitle = _cursor.getColumnIndexOrThrow("currentStageTitle");
                    int _cursorIndexOfDefaultNoOfRounds = _cursor.getColumnIndexOrThrow("defaultNoOfRounds");
                    int _cursorIndexOfDesignation = _cursor.getColumnIndexOrThrow("designation");
                    int _cursorIndexOfFinalTalScore = _cursor.getColumnIndexOrThrow("finalTalScore");
                    int _cursorIndexOfFunctionalAreaId = _cursor.getColumnIndexOrThrow("functionalAreaId");
                    int _cursorIndexOfGenericCodeExpiryDate = _cursor.getColumnIndexOrThrow("genericCodeExpiryDate");
                    int _cursorIndexOfGenericToken = _cursor.getColumnIndexOrThrow("genericToken");
                    int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    int _cursorIndexOfIndustryId = _cursor.getColumnIndexOrThrow("industryId");
                    int _cursorIndexOfActive = _cursor.getColumnIndexOrThrow("isActive");
                    int _cursorIndexOfATSStagesDefault = _cursor.getColumnIndexOrThrow("isATSStagesDefault");
                    int _cursorIndexOfCandidateValid = _cursor.getColumnIndexOrThrow("isCandidateValid");
                    int _cursorIndexOfCloned = _cursor.getColumnIndexOrThrow("isCloned");
                    int _cursorIndexOfEditableCurrentStage = _cursor.getColumnIndexOrThrow("isEditableCurrentStage");
                    int _cursorIndexOfEnabledCurrentStage = _cursor.getColumnIndexOrThrow("isEnabledCurrentStage");
                    int _cursorIndexOfGenericCodeActive = _cursor.getColumnIndexOrThrow("isGenericCodeActive");
                    int _cursorIndexOfPublished = _cursor.getColumnIndexOrThrow("isPublished");
                    int _cursorIndexOfShared = _cursor.getColumnIndexOrThrow("isShared");
                    int _cursorIndexOfTechSkillRequired = _cursor.getColumnIndexOrThrow("isTechSkillRequired");
                    int _cursorIndexOfJobAppCreatedDate = _cursor.getColumnIndexOrThrow("jobAppCreatedDate");
                    int _cursorIndexOfJobAppModifiedDate = _cursor.getColumnIndexOrThrow("jobAppModifiedDate");
                    int _cursorIndexOfJobCreatedDate = _cursor.getColumnIndexOrThrow("jobCreatedDate");
                    int _cursorIndexOfJobDescription = _cursor.getColumnIndexOrThrow("jobDescription");
                    int _cursorIndexOfJobModifiedDate = _cursor.getColumnIndexOrThrow("jobModifiedDate");
                    int _cursorIndexOfJobRoleId = _cursor.getColumnIndexOrThrow("jobRoleId");
                    int _cursorIndexOfJobUuid = _cursor.getColumnIndexOrThrow("jobUuid");
                    int _cursorIndexOfLocations = _cursor.getColumnIndexOrThrow("locations");
                    int _cursorIndexOfMaxMonthsExp = _cursor.getColumnIndexOrThrow("maxMonthsExp");
                    int _cursorIndexOfMaxMonthsRelevantExp = _cursor.getColumnIndexOrThrow("maxMonthsRelevantExp");
                    int _cursorIndexOfMaxYearsExp = _cursor.getColumnIndexOrThrow("maxYearsExp");
                    int _cursorIndexOfMaxYearsRelevantExp = _cursor.getColumnIndexOrThrow("maxYearsRelevantExp");
                    int _cursorIndexOfMinMonthsExp = _cursor.getColumnIndexOrThrow("minMonthsExp");
                    int _cursorIndexOfMinMonthsRelevantExp = _cursor.getColumnIndexOrThrow("minMonthsRelevantExp");
                    int _cursorIndexOfMinYearsExp = _cursor.getColumnIndexOrThrow("minYearsExp");
                    int _cursorIndexOfMinYearsRelevantExp = _cursor.getColumnIndexOrThrow("minYearsRelevantExp");
                    int _cursorIndexOfNumOfClones = _cursor.getColumnIndexOrThrow("numOfClones");
                    int _cursorIndexOfPublishDays = _cursor.getColumnIndexOrThrow("publishDays");
                    int _cursorIndexOfPublishedDate = _cursor.getColumnIndexOrThrow("publishedDate");
                    int _cursorIndexOfSlug = _cursor.getColumnIndexOrThrow("slug");
                    int _cursorIndexOfSourceStage = _cursor.getColumnIndexOrThrow("sourceStage");
                    int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                    int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
                    int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
                    int _cursorIndexOfTotalOpenings = _cursor.getColumnIndexOrThrow("totalOpenings");
                    // Capacity comes from the count of rows that passed both tests.
                    List<JobApplicationEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        boolean isTechSkillRequired;
                        JobApplicationEntity _item = new JobApplicationEntity();
                        _item.setJobAppUuid(_cursor.getString(_cursorIndexOfJobAppUuid));
                        _item.setCandidateId(_cursor.getString(_cursorIndexOfCandidateId));
                        _item.setCode(_cursor.getString(_cursorIndexOfCode));
                        _item.setCompanyId(_cursor.getString(_cursorIndexOfCompanyId));
                        _item.setCreatedBy(_cursor.getInt(_cursorIndexOfCreatedBy));
                        _item.setCurrentStageAliasName(_cursor.getString(_cursorIndexOfCurrentStageAliasName));
                        _item.setCurrentStageDescription(_cursor.getString(_cursorIndexOfCurrentStageDescription));
                        _item.setCurrentStageId(_cursor.getInt(_cursorIndexOfCurrentStageId));
                        _item.setCurrentStageOrder(_cursor.getInt(_cursorIndexOfCurrentStageOrder));
                        _item.setCurrentStageTitle(_cursor.getString(_cursorIndexOfCurrentStageTitle));
                        _item.setDefaultNoOfRounds(_cursor.getInt(_cursorIndexOfDefaultNoOfRounds));
                        _item.setDesignation(_cursor.getString(_cursorIndexOfDesignation));
                        _item.setFinalTalScore(_cursor.getInt(_cursorIndexOfFinalTalScore));
                        _item.setFunctionalAreaId(_cursor.getInt(_cursorIndexOfFunctionalAreaId));
                        _item.setGenericCodeExpiryDate(_cursor.getString(_cursorIndexOfGenericCodeExpiryDate));
                        _item.setGenericToken(_cursor.getInt(_cursorIndexOfGenericToken));
                        _item.setId(_cursor.getInt(_cursorIndexOfId));
                        _item.setIndustryId(_cursor.getInt(_cursorIndexOfIndustryId));
                        // Booleans decode as in the other methods: NULL to null, 0 to false,
                        // anything else to true.
                        Integer _tmp = _cursor.isNull(_cursorIndexOfActive) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfActive));
                        _item.setActive(_tmp == null ? null : Boolean.valueOf(_tmp.intValue() != 0));
                        Integer _tmp_1 = _cursor.isNull(_cursorIndexOfATSStagesDefault) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfATSStagesDefault));
                        _item.setATSStagesDefault(_tmp_1 == null ? null : Boolean.valueOf(_tmp_1.intValue() != 0));
                        Integer _tmp_2 = _cursor.isNull(_cursorIndexOfCandidateValid) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfCandidateValid));
                        _item.setCandidateValid(_tmp_2 == null ? null : Boolean.valueOf(_tmp_2.intValue() != 0));
                        Integer _tmp_3 = _cursor.isNull(_cursorIndexOfCloned) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfCloned));
                        _item.setCloned(_tmp_3 == null ? null : Boolean.valueOf(_tmp_3.intValue() != 0));
                        Integer _tmp_4 = _cursor.isNull(_cursorIndexOfEditableCurrentStage) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfEditableCurrentStage));
                        _item.setEditableCurrentStage(_tmp_4 == null ? null : Boolean.valueOf(_tmp_4.intValue() != 0));
                        Integer _tmp_5 = _cursor.isNull(_cursorIndexOfEnabledCurrentStage) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfEnabledCurrentStage));
                        _item.setEnabledCurrentStage(_tmp_5 == null ? null : Boolean.valueOf(_tmp_5.intValue() != 0));
                        Integer _tmp_6 = _cursor.isNull(_cursorIndexOfGenericCodeActive) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfGenericCodeActive));
                        _item.setGenericCodeActive(_tmp_6 == null ? null : Boolean.valueOf(_tmp_6.intValue() != 0));
                        Integer _tmp_7 = _cursor.isNull(_cursorIndexOfPublished) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfPublished));
                        _item.setPublished(_tmp_7 == null ? null : Boolean.valueOf(_tmp_7.intValue() != 0));
                        Integer _tmp_8 = _cursor.isNull(_cursorIndexOfShared) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfShared));
                        _item.setShared(_tmp_8 == null ? null : Boolean.valueOf(_tmp_8.intValue() != 0));
                        // The tech-skill flag decodes in the same way.
                        Integer _tmp_9 = _cursor.isNull(_cursorIndexOfTechSkillRequired) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfTechSkillRequired));
                        Boolean techSkillRequired;
                        if (_tmp_9 == null) {
                            techSkillRequired = null;
                        } else {
                            if (_tmp_9.intValue() != 0) {
                                isTechSkillRequired = true;
                            } else {
                                isTechSkillRequired = false;
                            }
                            techSkillRequired = Boolean.valueOf(isTechSkillRequired);
                        }
                        _item.setTechSkillRequired(techSkillRequired);
                        _item.setJobAppCreatedDate(_cursor.getString(_cursorIndexOfJobAppCreatedDate));
                        _item.setJobAppModifiedDate(_cursor.getString(_cursorIndexOfJobAppModifiedDate));
                        _item.setJobCreatedDate(_cursor.getString(_cursorIndexOfJobCreatedDate));
                        _item.setJobDescription(_cursor.getString(_cursorIndexOfJobDescription));
                        _item.setJobModifiedDate(_cursor.getString(_cursorIndexOfJobModifiedDate));
                        _item.setJobRoleId(_cursor.getInt(_cursorIndexOfJobRoleId));
                        _item.setJobUuid(_cursor.getString(_cursorIndexOfJobUuid));
                        _item.setLocations(_cursor.getString(_cursorIndexOfLocations));
                        _item.setMaxMonthsExp(_cursor.getInt(_cursorIndexOfMaxMonthsExp));
                        _item.setMaxMonthsRelevantExp(_cursor.getInt(_cursorIndexOfMaxMonthsRelevantExp));
                        _item.setMaxYearsExp(_cursor.getInt(_cursorIndexOfMaxYearsExp));
                        _item.setMaxYearsRelevantExp(_cursor.getInt(_cursorIndexOfMaxYearsRelevantExp));
                        _item.setMinMonthsExp(_cursor.getInt(_cursorIndexOfMinMonthsExp));
                        _item.setMinMonthsRelevantExp(_cursor.getInt(_cursorIndexOfMinMonthsRelevantExp));
                        _item.setMinYearsExp(_cursor.getInt(_cursorIndexOfMinYearsExp));
                        _item.setMinYearsRelevantExp(_cursor.getInt(_cursorIndexOfMinYearsRelevantExp));
                        _item.setNumOfClones(_cursor.getInt(_cursorIndexOfNumOfClones));
                        _item.setPublishDays(_cursor.getInt(_cursorIndexOfPublishDays));
                        _item.setPublishedDate(_cursor.getString(_cursorIndexOfPublishedDate));
                        _item.setSlug(_cursor.getString(_cursorIndexOfSlug));
                        _item.setSourceStage(_cursor.getInt(_cursorIndexOfSourceStage));
                        _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
                        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
                        _item.setToken(_cursor.getString(_cursorIndexOfToken));
                        _item.setTotalOpenings(_cursor.getString(_cursorIndexOfTotalOpenings));
                        _result.add(_item);
                    }
                    // Published as the new value of the in-process list.
                    return _result;
                } finally {
                    // Releases the cursor on every path out of the try block.
                    _cursor.close();
                }
            }

            // Frees the two-argument pooled query once this object is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    /**
     * Runs the same SQL as getSelectedJobApplications, an exact match on currentStageTitle, so for
     * equal arguments both return the same rows. A null title yields an empty list.
     */
    public LiveData<List<JobApplicationEntity>> getRejectedJobApplications(String title) {
        // Acquires its own pooled query with one argument, separate from the one in
        // getSelectedJobApplications.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from JobApplicationEntity WHERE currentStageTitle = ?", 1);
        // The title is bound once here and used for every later recompute of this LiveData.
        if (title == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, title);
        }
        // Same compute and observe pattern, with this method's own observer field.
        return new android.arch.lifecycle.ComputableLiveData<List<JobApplicationEntity>>() {
            private InvalidationTracker.Observer rejectedJobApplicationsObserver;

            @Override
            protected List<JobApplicationEntity> compute() {
                // Registers once, on the first compute.
                if (this.rejectedJobApplicationsObserver == null) {
                    this.rejectedJobApplicationsObserver = new InvalidationTracker.Observer("JobApplicationEntity") {
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(this.rejectedJobApplicationsObserver);
                }
                // Runs the bound query and reads the matching rows.
                Cursor _cursor = __db.query(_statement);
                try {
                    int _cursorIndexOfJobAppUuid = _cursor.getColumnIndexOrThrow("jobAppUuid");
                    int _cursorIndexOfCandidateId = _cursor.getColumnIndexOrThrow("candidateId");
                    int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
                    int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("companyId");
                    int _cursorIndexOfCreatedBy = _cursor.getColumnIndexOrThrow("createdBy");
                    int _cursorIndexOfCurrentStageAliasName = _cursor.getColumnIndexOrThrow("currentStageAliasName");
                    int _cursorIndexOfCurrentStageDescription = _cursor.getColumnIndexOrThrow("currentStageDescription");
                    int _cursorIndexOfCurrentStageId = _cursor.getColumnIndexOrThrow("currentStageId");
                    int _cursorIndexOfCurrentStageOrder = _cursor.getColumnIndexOrThrow("currentStageOrder");
                    int _cursorIndexOfCurrentStageTitle = _cursor.getColumnIndexOrThrow("currentStageTitle");
                    int _cursorIndexOfDefaultNoOfRounds = _cursor.getColumnIndexOrThrow("defaultNoOfRounds");
                    int _cursorIndexOfDesignation = _cursor.getColumnIndexOrThrow("designation");
                    int _cursorIndexOfFinalTalScore = _cursor.getColumnIndexOrThrow("finalTalScore");
                    int _cursorIndexOfFunctionalAreaId = _cursor.getColumnIndexOrThrow("functionalAreaId");
                    int _cursorIndexOfGenericCodeExpiryDate = _cursor.getColumnIndexOrThrow("genericCodeExpiryDate");
                    int _cursorIndexOfGenericToken = _cursor.getColumnIndexOrThrow("genericToken");
                    int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    int _cursorIndexOfIndustryId = _cursor.getColumnIndexOrThrow("industryId");
                    int _cursorIndexOfActive = _cursor.getColumnIndexOrThrow("isActive");
                    int _cursorIndexOfATSStagesDefault = _cursor.getColumnIndexOrThrow("isATSStagesDefault");
                    int _cursorIndexOfCandidateValid = _cursor.getColumnIndexOrThrow("isCandidateValid");
                    int _cursorIndexOfCloned = _cursor.getColumnIndexOrThrow("isCloned");
                    int _cursorIndexOfEditableCurrentStage = _cursor.getColumnIndexOrThrow("isEditableCurrentStage");
                    int _cursorIndexOfEnabledCurrentStage = _cursor.getColumnIndexOrThrow("isEnabledCurrentStage");
                    int _cursorIndexOfGenericCodeActive = _cursor.getColumnIndexOrThrow("isGenericCodeActive");
                    int _cursorIndexOfPublished = _cursor.getColumnIndexOrThrow("isPublished");
                    int _cursorIndexOfShared = _cursor.getColumnIndexOrThrow("isShared");
                    int _cursorIndexOfTechSkillRequired = _cursor.getColumnIndexOrThrow("isTechSkillRequired");
                    int _cursorIndexOfJobAppCreatedDate = _cursor.getColumnIndexOrThrow("jobAppCreatedDate");
                    int _cursorIndexOfJobAppModifiedDate = _cursor.getColumnIndexOrThrow("jobAppModifiedDate");
                    int _cursorIndexOfJobCreatedDate = _cursor.getColumnIndexOrThrow("jobCreatedDate");
                    int _cursorIndexOfJobDescription = _cursor.getColumnIndexOrThrow("jobDescription");
                    int _cursorIndexOfJobModifiedDate = _cursor.getColumnIndexOrThrow("jobModifiedDate");
                    int _cursorIndexOfJobRoleId = _cursor.getColumnIndexOrThrow("jobRoleId");
                    int _cursorIndexOfJobUuid = _cursor.getColumnIndexOrThrow("jobUuid");
                    int _cursorIndexOfLocations = _cursor.getColumnIndexOrThrow("locations");
                    int _cursorIndexOfMaxMonthsExp = _cursor.getColumnIndexOrThrow("maxMonthsExp");
                    int _cursorIndexOfMaxMonthsRelevantExp = _cursor.getColumnIndexOrThrow("maxMonthsRelevantExp");
                    int _cursorIndexOfMaxYearsExp = _cursor.getColumnIndexOrThrow("maxYearsExp");
                    int _cursorIndexOfMaxYearsRelevantExp = _cursor.getColumnIndexOrThrow("maxYearsRelevantExp");
                    int _cursorIndexOfMinMonthsExp = _cursor.getColumnIndexOrThrow("minMonthsExp");
                    int _cursorIndexOfMinMonthsRelevantExp = _cursor.getColumnIndexOrThrow("minMonthsRelevantExp");
                    int _cursorIndexOfMinYearsExp = _cursor.getColumnIndexOrThrow("minYearsExp");
                    int _cursorIndexOfMinYearsRelevantExp = _cursor.getColumnIndexOrThrow("minYearsRelevantExp");
                    int _cursorIndexOfNumOfClones = _cursor.getColumnIndexOrThrow("numOfClones");
                    int _cursorIndexOfPublishDays = _cursor.getColumnIndexOrThrow("publishDays");
                    int _cursorIndexOfPublishedDate = _cursor.getColumnIndexOrThrow("publishedDate");
                    int _cursorIndexOfSlug = _cursor.getColumnIndexOrThrow("slug");
                    int _cursorIndexOfSourceStage = _cursor.getColumnIndexOrThrow("sourceStage");
                    int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                    int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
                    int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
                    int _cursorIndexOfTotalOpenings = _cursor.getColumnIndexOrThrow("totalOpenings");
                    // Presized to the matching row count. It is empty when no row carries the
                    // given title.
                    List<JobApplicationEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        boolean isTechSkillRequired;
                        JobApplicationEntity _item = new JobApplicationEntity();
                        _item.setJobAppUuid(_cursor.getString(_cursorIndexOfJobAppUuid));
                        _item.setCandidateId(_cursor.getString(_cursorIndexOfCandidateId));
                        _item.setCode(_cursor.getString(_cursorIndexOfCode));
                        _item.setCompanyId(_cursor.getString(_cursorIndexOfCompanyId));
                        _item.setCreatedBy(_cursor.getInt(_cursorIndexOfCreatedBy));
                        _item.setCurrentStageAliasName(_cursor.getString(_cursorIndexOfCurrentStageAliasName));
                        _item.setCurrentStageDescription(_cursor.getString(_cursorIndexOfCurrentStageDescription));
                        _item.setCurrentStageId(_cursor.getInt(_cursorIndexOfCurrentStageId));
                        _item.setCurrentStageOrder(_cursor.getInt(_cursorIndexOfCurrentStageOrder));
                        _item.setCurrentStageTitle(_cursor.getString(_cursorIndexOfCurrentStageTitle));
                        _item.setDefaultNoOfRounds(_cursor.getInt(_cursorIndexOfDefaultNoOfRounds));
                        _item.setDesignation(_cursor.getString(_cursorIndexOfDesignation));
                        _item.setFinalTalScore(_cursor.getInt(_cursorIndexOfFinalTalScore));
                        _item.setFunctionalAreaId(_cursor.getInt(_cursorIndexOfFunctionalAreaId));
                        _item.setGenericCodeExpiryDate(_cursor.getString(_cursorIndexOfGenericCodeExpiryDate));
                        _item.setGenericToken(_cursor.getInt(_cursorIndexOfGenericToken));
                        _item.setId(_cursor.getInt(_cursorIndexOfId));
                        _item.setIndustryId(_cursor.getInt(_cursorIndexOfIndustryId));
                        // Flag decoding matches the other three queries.
                        Integer _tmp = _cursor.isNull(_cursorIndexOfActive) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfActive));
                        _item.setActive(_tmp == null ? null : Boolean.valueOf(_tmp.intValue() != 0));
                        Integer _tmp_1 = _cursor.isNull(_cursorIndexOfATSStagesDefault) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfATSStagesDefault));
                        _item.setATSStagesDefault(_tmp_1 == null ? null : Boolean.valueOf(_tmp_1.intValue() != 0));
                        Integer _tmp_2 = _cursor.isNull(_cursorIndexOfCandidateValid) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfCandidateValid));
                        _item.setCandidateValid(_tmp_2 == null ? null : Boolean.valueOf(_tmp_2.intValue() != 0));
                        Integer _tmp_3 = _cursor.isNull(_cursorIndexOfCloned) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfCloned));
                        _item.setCloned(_tmp_3 == null ? null : Boolean.valueOf(_tmp_3.intValue() != 0));
                        Integer _tmp_4 = _cursor.isNull(_cursorIndexOfEditableCurrentStage) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfEditableCurrentStage));
                        _item.setEditableCurrentStage(_tmp_4 == null ? null : Boolean.valueOf(_tmp_4.intValue() != 0));
                        Integer _tmp_5 = _cursor.isNull(_cursorIndexOfEnabledCurrentStage) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfEnabledCurrentStage));
                        _item.setEnabledCurrentStage(_tmp_5 == null ? null : Boolean.valueOf(_tmp_5.intValue() != 0));
                        Integer _tmp_6 = _cursor.isNull(_cursorIndexOfGenericCodeActive) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfGenericCodeActive));
                        _item.setGenericCodeActive(_tmp_6 == null ? null : Boolean.valueOf(_tmp_6.intValue() != 0));
                        Integer _tmp_7 = _cursor.isNull(_cursorIndexOfPublished) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfPublished));
                        _item.setPublished(_tmp_7 == null ? null : Boolean.valueOf(_tmp_7.intValue() != 0));
                        Integer _tmp_8 = _cursor.isNull(_cursorIndexOfShared) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfShared));
                        _item.setShared(_tmp_8 == null ? null : Boolean.valueOf(_tmp_8.intValue() != 0));
                        // Three-way tech-skill decoding, the same as in the other queries.
                        Integer _tmp_9 = _cursor.isNull(_cursorIndexOfTechSkillRequired) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfTechSkillRequired));
                        Boolean techSkillRequired;
                        if (_tmp_9 == null) {
                            techSkillRequired = null;
                        } else {
                            if (_tmp_9.intValue() != 0) {
                                isTechSkillRequired = true;
                            } else {
                                isTechSkillRequired = false;
                            }
                            techSkillRequired = Boolean.valueOf(isTechSkillRequired);
                        }
                        _item.setTechSkillRequired(techSkillRequired);
                        _item.setJobAppCreatedDate(_cursor.getString(_cursorIndexOfJobAppCreatedDate));
                        _item.setJobAppModifiedDate(_cursor.getString(_cursorIndexOfJobAppModifiedDate));
                        _item.setJobCreatedDate(_cursor.getString(_cursorIndexOfJobCreatedDate));
                        _item.setJobDescription(_cursor.getString(_cursorIndexOfJobDescription));
                        _item.setJobModifiedDate(_cursor.getString(_cursorIndexOfJobModifiedDate));
                        _item.setJobRoleId(_cursor.getInt(_cursorIndexOfJobRoleId));
                        _item.setJobUuid(_cursor.getString(_cursorIndexOfJobUuid));
                        _item.setLocations(_cursor.getString(_cursorIndexOfLocations));
                        _item.setMaxMonthsExp(_cursor.getInt(_cursorIndexOfMaxMonthsExp));
                        _item.setMaxMonthsRelevantExp(_cursor.getInt(_cursorIndexOfMaxMonthsRelevantExp));
                        _item.setMaxYearsExp(_cursor.getInt(_cursorIndexOfMaxYearsExp));
                        _item.setMaxYearsRelevantExp(_cursor.getInt(_cursorIndexOfMaxYearsRelevantExp));
                        _item.setMinMonthsExp(_cursor.getInt(_cursorIndexOfMinMonthsExp));
                        _item.setMinMonthsRelevantExp(_cursor.getInt(_cursorIndexOfMinMonthsRelevantExp));
                        _item.setMinYearsExp(_cursor.getInt(_cursorIndexOfMinYearsExp));
                        _item.setMinYearsRelevantExp(_cursor.getInt(_cursorIndexOfMinYearsRelevantExp));
                        _item.setNumOfClones(_cursor.getInt(_cursorIndexOfNumOfClones));
                        _item.setPublishDays(_cursor.getInt(_cursorIndexOfPublishDays));
                        _item.setPublishedDate(_cursor.getString(_cursorIndexOfPublishedDate));
                        _item.setSlug(_cursor.getString(_cursorIndexOfSlug));
                        _item.setSourceStage(_cursor.getInt(_cursorIndexOfSourceStage));
                        _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
                        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
                        _item.setToken(_cursor.getString(_cursorIndexOfToken));
                        _item.setTotalOpenings(_cursor.getString(_cursorIndexOfTotalOpenings));
                        _result.add(_item);
                    }
                    // Becomes the LiveData's current list.
                    return _result;
                } finally {
                    // Always closed before compute returns or throws.
                    _cursor.close();
                }
            }

            // Frees this method's pooled query once the ComputableLiveData is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }
}
