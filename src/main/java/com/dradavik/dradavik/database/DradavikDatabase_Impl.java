/*
 * Room database implementation over fifteen SQLite tables. It builds the schema, checks the live
 * schema against the expected one, empties every table on demand, and hands out lazily created DAO
 * objects. createOpenHelper wraps a RoomOpenHelper whose delegate supplies the drop, create, open,
 * create-callback and validation steps, and the configured factory turns that into the
 * SupportSQLiteOpenHelper the base class works through. On each open, the delegate stores the
 * connection in mDatabase, switches foreign keys on, prepares the invalidation tracker and then
 * runs registered callbacks, in that order. The same fifteen table names recur in clearAllTables,
 * createInvalidationTracker, dropAllTables, createAllTables and validateMigration, so a table
 * change touches all five.
 */
package com.dradavik.dradavik.database;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.os.Build;

import com.dradavik.dradavik.database.interviewUploadTracking.VideoInterviewUploadDao;
import com.dradavik.dradavik.database.interviewUploadTracking.VideoInterviewUploadDao_Impl;
import com.dradavik.dradavik.database.jobApplication.JobApplicationDao;
import com.dradavik.dradavik.database.jobApplication.JobApplicationDao_Impl;
import com.dradavik.dradavik.database.staticData.CountryDao;
import com.dradavik.dradavik.database.staticData.CountryDao_Impl;
import com.dradavik.dradavik.database.staticData.CurrencyUnitDao;
import com.dradavik.dradavik.database.staticData.CurrencyUnitDao_Impl;
import com.dradavik.dradavik.database.staticData.DegreeDao;
import com.dradavik.dradavik.database.staticData.DegreeDao_Impl;
import com.dradavik.dradavik.database.staticData.FunctionalAreaDao;
import com.dradavik.dradavik.database.staticData.FunctionalAreaDao_Impl;
import com.dradavik.dradavik.database.staticData.IndustryDao;
import com.dradavik.dradavik.database.staticData.IndustryDao_Impl;
import com.dradavik.dradavik.database.staticData.InstituteDao;
import com.dradavik.dradavik.database.staticData.InstituteDao_Impl;
import com.dradavik.dradavik.database.staticData.JobGroupDao;
import com.dradavik.dradavik.database.staticData.JobGroupDao_Impl;
import com.dradavik.dradavik.database.staticData.JobRoleDao;
import com.dradavik.dradavik.database.staticData.JobRoleDao_Impl;
import com.dradavik.dradavik.database.staticData.LanguageDao;
import com.dradavik.dradavik.database.staticData.LanguageDao_Impl;
import com.dradavik.dradavik.database.staticData.QualificationDao;
import com.dradavik.dradavik.database.staticData.QualificationDao_Impl;
import com.dradavik.dradavik.database.staticData.SkillDao;
import com.dradavik.dradavik.database.staticData.SkillDao_Impl;
import com.dradavik.dradavik.database.staticData.StreamDao;
import com.dradavik.dradavik.database.staticData.StreamDao_Impl;
import com.dradavik.dradavik.database.staticData.VisaTypeDao;
import com.dradavik.dradavik.database.staticData.VisaTypeDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Beyond what the base class holds, the only state here is the fifteen cached DAO fields. The
 * schema is spelled out three times: as SQL in createAllTables, as expected TableInfo objects in
 * validateMigration, and as names in the tracker, drop and clear lists. These copies must stay in
 * step with each other.
 */
public class DradavikDatabase_Impl extends DradavikDatabase {
  /**
   * Volatile lets the accessor read the field without a lock and still see a fully built DAO that
   * another thread stored under the lock. Without it, a second thread could observe a non-null
   * reference before the object's construction is visible. The same reasoning applies to every DAO
   * field below.
   */
  private volatile JobApplicationDao _jobApplicationDao;

  /**
   * Null until industryDao() first runs, then fixed for the life of this database object.
   */
  private volatile IndustryDao _industryDao;

  /**
   * Written only inside skillDao(), under the lock on this instance.
   */
  private volatile SkillDao _skillDao;

  /**
   * Assigned once by functionalAreaDao(); later calls return the same instance.
   */
  private volatile FunctionalAreaDao _functionalAreaDao;

  /**
   * Cached by jobRoleDao(); null until first requested.
   */
  private volatile JobRoleDao _jobRoleDao;

  /**
   * Cached by jobGroupDao(); null until first requested.
   */
  private volatile JobGroupDao _jobGroupDao;

  /**
   * Assigned once by qualificationDao() and never cleared here.
   */
  private volatile QualificationDao _qualificationDao;

  /**
   * Cached by degreeDao(); null until first requested.
   */
  private volatile DegreeDao _degreeDao;

  /**
   * Cached by instituteDao(); null until first requested.
   */
  private volatile InstituteDao _instituteDao;

  /**
   * Cached by streamDao(); null until first requested.
   */
  private volatile StreamDao _streamDao;

  /**
   * Cached by countryDao(); null until first requested.
   */
  private volatile CountryDao _countryDao;

  /**
   * Cached by currencyUnitDao(); null until first requested.
   */
  private volatile CurrencyUnitDao _currencyUnitDao;

  /**
   * Cached by languageDao(); null until first requested.
   */
  private volatile LanguageDao _languageDao;

  /**
   * Cached by visaTypeDao(); null until first requested.
   */
  private volatile VisaTypeDao _visaTypeDao;

  /**
   * Cached by videoInterviewUploadDao(). Like the other DAO fields, it is set only inside its
   * accessor, under the lock on this instance.
   */
  private volatile VideoInterviewUploadDao _videoInterviewUploadDao;

  /**
   * Deletes every row from all fifteen tables in one transaction but keeps the tables, indexes and
   * room_master_table. It then checkpoints the write-ahead log and compacts the file. How foreign
   * keys are kept from failing the deletes depends on the API level, decided once into
   * _supportsDeferForeignKeys and used on both sides of the transaction.
   */
  @Override
  public void clearAllTables() {
    // Room's guard against doing this blocking work on the main thread. It throws there unless the
    // database was configured to allow main-thread queries.
    super.assertNotMainThread();
    // Opening the writable database through the helper may itself trigger the create or open steps
    // in createOpenHelper, if no connection is open yet.
    final android.arch.persistence.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // API 21 is the cut-off. On 21 and above, key checks are deferred inside the transaction.
    // Below it, enforcement is switched off around the transaction instead.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      // This must run before beginTransaction, because SQLite ignores a change to foreign_keys
      // while a transaction is open. Turning it off also stops the ON DELETE CASCADE rules for the
      // duration, but every table is deleted explicitly anyway.
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      // Starting the transaction through the base class, not on _db directly, keeps Room's own
      // transaction bookkeeping in step with endTransaction in the finally block.
      super.beginTransaction();
      // defer_foreign_keys postpones key checks until commit and resets itself when the
      // transaction ends, so there is no matching reset in the finally block.
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // The delete order matters only for cascades. On API 21 and above, cascades stay active.
      // Deleting FunctionalAreaEntity already removes the JobRoleEntity rows pointing at it, so
      // the later JobRoleEntity delete clears what remains, for example rows whose
      // functionalAreaId is null. JobApplicationEntity has no foreign keys, so its delete cascades
      // nowhere.
      _db.execSQL("DELETE FROM `JobApplicationEntity`");
      _db.execSQL("DELETE FROM `IndustryEntity`");
      _db.execSQL("DELETE FROM `SkillEntity`");
      _db.execSQL("DELETE FROM `FunctionalAreaEntity`");
      _db.execSQL("DELETE FROM `JobRoleEntity`");
      _db.execSQL("DELETE FROM `JobGroupEntity`");
      // With cascades active, this delete also empties DegreeEntity rows that reference a
      // qualification, and through them their StreamEntity rows. That leaves the explicit Degree
      // and Stream deletes only unlinked rows.
      _db.execSQL("DELETE FROM `QualificationEntity`");
      _db.execSQL("DELETE FROM `DegreeEntity`");
      _db.execSQL("DELETE FROM `InstituteEntity`");
      _db.execSQL("DELETE FROM `StreamEntity`");
      _db.execSQL("DELETE FROM `CountryEntity`");
      _db.execSQL("DELETE FROM `CurrencyUnitEntity`");
      _db.execSQL("DELETE FROM `LanguageEntity`");
      _db.execSQL("DELETE FROM `VisaTypeEntity`");
      _db.execSQL("DELETE FROM `VideoInterviewUploadEntity`");
      // Reached only if all fifteen deletes succeed. If any execSQL throws, this is skipped and
      // endTransaction rolls every delete back, leaving the tables as they were.
      super.setTransactionSuccessful();
    } finally {
      // Always runs, even when a delete failed, so the transaction is never left open on this
      // connection.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A FULL checkpoint copies the write-ahead log back into the main database file. The
      // returned cursor carries only status rows and is closed at once so it holds no resources.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM rebuilds the file to drop the freed pages. It is skipped whenever inTransaction() reports true.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Observers can only be told about tables named here. The list matches the fifteen tables
   * created in createAllTables; a table added there but not here would change without any
   * notification.
   */
  @Override
  protected android.arch.persistence.room.InvalidationTracker createInvalidationTracker() {
    return new android.arch.persistence.room.InvalidationTracker(this, "JobApplicationEntity","IndustryEntity","SkillEntity","FunctionalAreaEntity","JobRoleEntity","JobGroupEntity","QualificationEntity","DegreeEntity","InstituteEntity","StreamEntity","CountryEntity","CurrencyUnitEntity","LanguageEntity","VisaTypeEntity","VideoInterviewUploadEntity");
  }

  /**
   * Builds the helper the base class opens the database through. The delegate is created with
   * schema version 3, and the two strings after it are the hash RoomOpenHelper compares with the
   * value stored in room_master_table. The SQL, the validation objects and that hash together
   * describe one schema version and must change together.
   */
  @Override
  protected android.arch.persistence.db.SupportSQLiteOpenHelper createOpenHelper(android.arch.persistence.room.DatabaseConfiguration configuration) {
    // The anonymous callback gathers the schema steps. dropAllTables drops every table,
    // createAllTables creates them, onOpen prepares each opened connection, onCreate passes the
    // database to registered callbacks, and validateMigration compares the live schema with the
    // expected one.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      // Removes the fifteen entity tables and leaves room_master_table in place. IF EXISTS makes
      // each statement a no-op when the table is already absent, so a partly built schema can
      // still be dropped.
      @Override
      public void dropAllTables(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `JobApplicationEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `IndustryEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `SkillEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `FunctionalAreaEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `JobRoleEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `JobGroupEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `QualificationEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `DegreeEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `InstituteEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `StreamEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `CountryEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `CurrencyUnitEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `LanguageEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `VisaTypeEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `VideoInterviewUploadEntity`");
      }

      // Builds all fifteen tables with IF NOT EXISTS, so existing tables are left untouched and
      // their rows kept. The index statements carry no such clause.
      @Override
      public void createAllTables(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // Fifty-three columns, with jobAppUuid as the only key. Numeric NOT NULL columns such as
        // id, industryId and jobRoleId must always be supplied. Because id is not the key, the
        // schema itself allows two rows with the same id. No foreign keys are declared, so
        // clearing the static tables never cascades into job applications.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `JobApplicationEntity` (`jobAppUuid` TEXT NOT NULL, `candidateId` TEXT, `code` TEXT, `companyId` TEXT, `createdBy` INTEGER NOT NULL, `currentStageAliasName` TEXT, `currentStageDescription` TEXT, `currentStageId` INTEGER NOT NULL, `currentStageOrder` INTEGER NOT NULL, `currentStageTitle` TEXT, `defaultNoOfRounds` INTEGER NOT NULL, `designation` TEXT, `finalTalScore` INTEGER NOT NULL, `functionalAreaId` INTEGER NOT NULL, `genericCodeExpiryDate` TEXT, `genericToken` INTEGER NOT NULL, `id` INTEGER NOT NULL, `industryId` INTEGER NOT NULL, `isActive` INTEGER, `isATSStagesDefault` INTEGER, `isCandidateValid` INTEGER, `isCloned` INTEGER, `isEditableCurrentStage` INTEGER, `isEnabledCurrentStage` INTEGER, `isGenericCodeActive` INTEGER, `isPublished` INTEGER, `isShared` INTEGER, `isTechSkillRequired` INTEGER, `jobAppCreatedDate` TEXT, `jobAppModifiedDate` TEXT, `jobCreatedDate` TEXT, `jobDescription` TEXT, `jobModifiedDate` TEXT, `jobRoleId` INTEGER NOT NULL, `jobUuid` TEXT, `locations` TEXT, `maxMonthsExp` INTEGER NOT NULL, `maxMonthsRelevantExp` INTEGER NOT NULL, `maxYearsExp` INTEGER NOT NULL, `maxYearsRelevantExp` INTEGER NOT NULL, `minMonthsExp` INTEGER NOT NULL, `minMonthsRelevantExp` INTEGER NOT NULL, `minYearsExp` INTEGER NOT NULL, `minYearsRelevantExp` INTEGER NOT NULL, `numOfClones` INTEGER NOT NULL, `publishDays` INTEGER NOT NULL, `publishedDate` TEXT, `slug` TEXT, `sourceStage` INTEGER NOT NULL, `status` TEXT, `title` TEXT, `token` TEXT, `totalOpenings` TEXT, PRIMARY KEY(`jobAppUuid`))");
        // No index is declared here, unlike FunctionalAreaEntity and JobGroupEntity.
        // validateMigration therefore expects an empty index set for this table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `IndustryEntity` (`id` INTEGER NOT NULL, `name` TEXT, `isActive` INTEGER, PRIMARY KEY(`id`))");
        // The key is id. isTechnical and skillType are nullable INTEGER columns, so a row may
        // leave both unset.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SkillEntity` (`id` INTEGER NOT NULL, `name` TEXT, `isTechnical` INTEGER, `skillType` INTEGER, PRIMARY KEY(`id`))");
        // Same three-column shape as IndustryEntity and JobGroupEntity. JobRoleEntity rows
        // reference this table's id with a cascading delete.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FunctionalAreaEntity` (`id` INTEGER NOT NULL, `name` TEXT, `isActive` INTEGER, PRIMARY KEY(`id`))");
        // Each index covers only id. The comparison in validateMigration expects exactly these four indexes by
        // name, so renaming one here also means renaming it there.
        _db.execSQL("CREATE  INDEX `index_FunctionalAreaEntity_id` ON `FunctionalAreaEntity` (`id`)");
        // SQLite accepts a reference to JobGroupEntity before that table is created, because
        // foreign keys are resolved when rows change, not when the table is defined. Both
        // references are nullable, so a role may belong to neither parent. Deleting either parent
        // row deletes the role.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `JobRoleEntity` (`id` INTEGER NOT NULL, `name` TEXT, `isActive` INTEGER, `functionalAreaId` INTEGER, `jobGroupId` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`functionalAreaId`) REFERENCES `FunctionalAreaEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`jobGroupId`) REFERENCES `JobGroupEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Parent table for JobRoleEntity.jobGroupId. Rows removed here cascade into JobRoleEntity
        // while foreign_keys is on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `JobGroupEntity` (`id` INTEGER NOT NULL, `name` TEXT, `isActive` INTEGER, PRIMARY KEY(`id`))");
        // Like the other three indexes, it is not UNIQUE, which is why validateMigration passes
        // false for it.
        _db.execSQL("CREATE  INDEX `index_JobGroupEntity_id` ON `JobGroupEntity` (`id`)");
        // Top of the Qualification, Degree and Stream delete chain described below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QualificationEntity` (`id` INTEGER NOT NULL, `name` TEXT, `isActive` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE  INDEX `index_QualificationEntity_id` ON `QualificationEntity` (`id`)");
        // Together with the StreamEntity reference below, this forms a delete chain. Removing a
        // QualificationEntity row removes its DegreeEntity rows, and those remove their
        // StreamEntity rows. This only happens while foreign_keys is on, as onOpen sets it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DegreeEntity` (`id` INTEGER NOT NULL, `name` TEXT, `isActive` INTEGER, `qualificationId` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`qualificationId`) REFERENCES `QualificationEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_DegreeEntity_id` ON `DegreeEntity` (`id`)");
        // Stands alone, with no foreign keys and no index.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `InstituteEntity` (`id` INTEGER NOT NULL, `name` TEXT, `isActive` INTEGER, PRIMARY KEY(`id`))");
        // A StreamEntity row with a null degreeId is not linked to any degree and survives a
        // cascade from DegreeEntity.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StreamEntity` (`id` INTEGER NOT NULL, `name` TEXT, `isActive` INTEGER, `degreeId` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`degreeId`) REFERENCES `DegreeEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Keyed by a TEXT column, iso3, rather than an integer id. Inserting a second row with the
        // same iso3 conflicts on the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CountryEntity` (`iso3` TEXT NOT NULL, `iso` TEXT, `name` TEXT, `currencyCode` TEXT, PRIMARY KEY(`iso3`))");
        // Shares the iso3, iso and currencyCode column names with CountryEntity but declares no
        // foreign key to it. The two tables are not linked at the database level.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CurrencyUnitEntity` (`id` INTEGER NOT NULL, `unitParent` TEXT, `unitChild` TEXT, `iso3` TEXT, `iso` TEXT, `name` TEXT, `currencyCode` TEXT, PRIMARY KEY(`id`))");
        // name is NOT NULL here, unlike the name columns in every other table, and
        // validateMigration marks it true to match.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LanguageEntity` (`iso` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`iso`))");
        // Both the key and the value are TEXT. The key column is id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VisaTypeEntity` (`id` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`id`))");
        // The key is the triple of jobApplicationId, roundId and questionId. One row exists per
        // question per round per application, and a second insert for the same triple conflicts.
        // All the upload-state flags are nullable INTEGER columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VideoInterviewUploadEntity` (`jobApplicationId` TEXT NOT NULL, `roundId` TEXT NOT NULL, `questionId` TEXT NOT NULL, `answerOrderId` INTEGER, `question` TEXT, `filePath` TEXT, `compressedFileName` TEXT, `compressedFilePath` TEXT, `oneWayMediaPath` TEXT, `isVideoRecorded` INTEGER, `isVideoUploaded` INTEGER, `isVideoUploadingFailed` INTEGER, `isInterviewUploadingFailed` INTEGER, `otherInfo` TEXT, PRIMARY KEY(`jobApplicationId`, `roundId`, `questionId`))");
        // Created here instead of being dropped in dropAllTables, so it persists across a drop-and-create
        // cycle.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed key 42 keeps this table at one row, however often createAllTables runs.
        // The stored string is the same literal passed as the first string argument to the
        // constructor at the end of this callback, so the two must change together.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"210106ed3f884530c1cd670d84010de5\")");
      }

      @Override
      public void onOpen(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // Stores the opened connection in the base-class field, so the base class works on the
        // connection RoomOpenHelper just opened.
        DradavikDatabase_Impl.this.mDatabase = _db;
        // SQLite starts every connection with foreign-key enforcement off, so this is repeated on
        // each open. Without it, none of the ON DELETE CASCADE rules in createAllTables take effect.
        _db.execSQL("PRAGMA foreign_keys = ON");
        DradavikDatabase_Impl.this.internalInitInvalidationTracker(_db);
        // The callback list may be null when none were registered. Callbacks run in list order,
        // after foreign keys and the tracker are set up.
        if (DradavikDatabase_Impl.this.mCallbacks != null) {
          // The size is read once before looping. A callback added to the list during the loop is
          // not called on this open.
          for (int _i = 0, _size = DradavikDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) DradavikDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      // Only passes the database to each registered callback. Like onOpen, it tolerates a null callback
      // list.
      @Override
      protected void onCreate(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // Called by RoomOpenHelper when the file is first created, after createAllTables has built
        // the tables.
        if (DradavikDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DradavikDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) DradavikDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      // For every table, builds the expected column, key and index sets and compares them with
      // what is read from the live database. The first mismatch throws IllegalStateException, with
      // both forms printed. Anything changed in createAllTables must change here in the same way, or opening
      // fails.
      @Override
      protected void validateMigration(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // The capacity of 53 equals the number of columns added below. It only sizes the map;
        // adding or removing a column does not require changing it.
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsJobApplicationEntity = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(53);
        // The Column arguments are name, declared type, NOT NULL flag and position in the primary
        // key, with 0 meaning not part of it. Here TEXT, true and 1 match jobAppUuid TEXT NOT NULL
        // as the sole key column.
        _columnsJobApplicationEntity.put("jobAppUuid", new android.arch.persistence.room.util.TableInfo.Column("jobAppUuid", "TEXT", true, 1));
        _columnsJobApplicationEntity.put("candidateId", new android.arch.persistence.room.util.TableInfo.Column("candidateId", "TEXT", false, 0));
        _columnsJobApplicationEntity.put("code", new android.arch.persistence.room.util.TableInfo.Column("code", "TEXT", false, 0));
        _columnsJobApplicationEntity.put("companyId", new android.arch.persistence.room.util.TableInfo.Column("companyId", "TEXT", false, 0));
        // INTEGER, true and 0 match createdBy INTEGER NOT NULL, which is not in the key. Dropping
        // NOT NULL from the SQL without changing true to false here would make validation fail.
        _columnsJobApplicationEntity.put("createdBy", new android.arch.persistence.room.util.TableInfo.Column("createdBy", "INTEGER", true, 0));
        _columnsJobApplicationEntity.put("currentStageAliasName", new android.arch.persistence.room.util.TableInfo.Column("currentStageAliasName", "TEXT", false, 0));
        _columnsJobApplicationEntity.put("currentStageDescription", new android.arch.persistence.room.util.TableInfo.Column("currentStageDescription", "TEXT", false, 0));
        _columnsJobApplicationEntity.put("currentStageId", new android.arch.persistence.room.util.TableInfo.Column("currentStageId", "INTEGER", true, 0));
        _columnsJobApplicationEntity.put("currentStageOrder", new android.arch.persistence.room.util.TableInfo.Column("currentStageOrder", "INTEGER", true, 0));
        _columnsJobApplicationEntity.put("currentStageTitle", new android.arch.persistence.room.util.TableInfo.Column("currentStageTitle", "TEXT", false, 0));
        _columnsJobApplicationEntity.put("defaultNoOfRounds", new android.arch.persistence.room.util.TableInfo.Column("defaultNoOfRounds", "INTEGER", true, 0));
        _columnsJobApplicationEntity.put("designation", new android.arch.persistence.room.util.TableInfo.Column("designation", "TEXT", false, 0));
        _columnsJobApplicationEntity.put("finalTalScore", new android.arch.persistence.room.util.TableInfo.Column("finalTalScore", "INTEGER", true, 0));
        _columnsJobApplicationEntity.put("functionalAreaId", new android.arch.persistence.room.util.TableInfo.Column("functionalAreaId", "INTEGER", true, 0));
        _columnsJobApplicationEntity.put("genericCodeExpiryDate", new android.arch.persistence.room.util.TableInfo.Column("genericCodeExpiryDate", "TEXT", false, 0));
        _columnsJobApplicationEntity.put("genericToken", new android.arch.persistence.room.util.TableInfo.Column("genericToken", "INTEGER", true, 0));
        // id is NOT NULL but has key position 0, matching a table whose only key is jobAppUuid.
        _columnsJobApplicationEntity.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", true, 0));
        _columnsJobApplicationEntity.put("industryId", new android.arch.persistence.room.util.TableInfo.Column("industryId", "INTEGER", true, 0));
        _columnsJobApplicationEntity.put("isActive", new android.arch.persistence.room.util.TableInfo.Column("isActive", "INTEGER", false, 0));
        _columnsJobApplicationEntity.put("isATSStagesDefault", new android.arch.persistence.room.util.TableInfo.Column("isATSStagesDefault", "INTEGER", false, 0));
        _columnsJobApplicationEntity.put("isCandidateValid", new android.arch.persistence.room.util.TableInfo.Column("isCandidateValid", "INTEGER", false, 0));
        _columnsJobApplicationEntity.put("isCloned", new android.arch.persistence.room.util.TableInfo.Column("isCloned", "INTEGER", false, 0));
        _columnsJobApplicationEntity.put("isEditableCurrentStage", new android.arch.persistence.room.util.TableInfo.Column("isEditableCurrentStage", "INTEGER", false, 0));
        _columnsJobApplicationEntity.put("isEnabledCurrentStage", new android.arch.persistence.room.util.TableInfo.Column("isEnabledCurrentStage", "INTEGER", false, 0));
        _columnsJobApplicationEntity.put("isGenericCodeActive", new android.arch.persistence.room.util.TableInfo.Column("isGenericCodeActive", "INTEGER", false, 0));
        _columnsJobApplicationEntity.put("isPublished", new android.arch.persistence.room.util.TableInfo.Column("isPublished", "INTEGER", false, 0));
        _columnsJobApplicationEntity.put("isShared", new android.arch.persistence.room.util.TableInfo.Column("isShared", "INTEGER", false, 0));
        _columnsJobApplicationEntity.put("isTechSkillRequired", new android.arch.persistence.room.util.TableInfo.Column("isTechSkillRequired", "INTEGER", false, 0));
        _columnsJobApplicationEntity.put("jobAppCreatedDate", new android.arch.persistence.room.util.TableInfo.Column("jobAppCreatedDate", "TEXT", false, 0));
        _columnsJobApplicationEntity.put("jobAppModifiedDate", new android.arch.persistence.room.util.TableInfo.Column("jobAppModifiedDate", "TEXT", false, 0));
        _columnsJobApplicationEntity.put("jobCreatedDate", new android.arch.persistence.room.util.TableInfo.Column("jobCreatedDate", "TEXT", false, 0));
        _columnsJobApplicationEntity.put("jobDescription", new android.arch.persistence.room.util.TableInfo.Column("jobDescription", "TEXT", false, 0));
        _columnsJobApplicationEntity.put("jobModifiedDate", new android.arch.persistence.room.util.TableInfo.Column("jobModifiedDate", "TEXT", false, 0));
        _columnsJobApplicationEntity.put("jobRoleId", new android.arch.persistence.room.util.TableInfo.Column("jobRoleId", "INTEGER", true, 0));
        _columnsJobApplicationEntity.put("jobUuid", new android.arch.persistence.room.util.TableInfo.Column("jobUuid", "TEXT", false, 0));
        _columnsJobApplicationEntity.put("locations", new android.arch.persistence.room.util.TableInfo.Column("locations", "TEXT", false, 0));
        _columnsJobApplicationEntity.put("maxMonthsExp", new android.arch.persistence.room.util.TableInfo.Column("maxMonthsExp", "INTEGER", true, 0));
        _columnsJobApplicationEntity.put("maxMonthsRelevantExp", new android.arch.persistence.room.util.TableInfo.Column("maxMonthsRelevantExp", "INTEGER", true, 0));
        _columnsJobApplicationEntity.put("maxYearsExp", new android.arch.persistence.room.util.TableInfo.Column("maxYearsExp", "INTEGER", true, 0));
        _columnsJobApplicationEntity.put("maxYearsRelevantExp", new android.arch.persistence.room.util.TableInfo.Column("maxYearsRelevantExp", "INTEGER", true, 0));
        _columnsJobApplicationEntity.put("minMonthsExp", new android.arch.persistence.room.util.TableInfo.Column("minMonthsExp", "INTEGER", true, 0));
        _columnsJobApplicationEntity.put("minMonthsRelevantExp", new android.arch.persistence.room.util.TableInfo.Column("minMonthsRelevantExp", "INTEGER", true, 0));
        _columnsJobApplicationEntity.put("minYearsExp", new android.arch.persistence.room.util.TableInfo.Column("minYearsExp", "INTEGER", true, 0));
        _columnsJobApplicationEntity.put("minYearsRelevantExp", new android.arch.persistence.room.util.TableInfo.Column("minYearsRelevantExp", "INTEGER", true, 0));
        _columnsJobApplicationEntity.put("numOfClones", new android.arch.persistence.room.util.TableInfo.Column("numOfClones", "INTEGER", true, 0));
        _columnsJobApplicationEntity.put("publishDays", new android.arch.persistence.room.util.TableInfo.Column("publishDays", "INTEGER", true, 0));
        _columnsJobApplicationEntity.put("publishedDate", new android.arch.persistence.room.util.TableInfo.Column("publishedDate", "TEXT", false, 0));
        _columnsJobApplicationEntity.put("slug", new android.arch.persistence.room.util.TableInfo.Column("slug", "TEXT", false, 0));
        _columnsJobApplicationEntity.put("sourceStage", new android.arch.persistence.room.util.TableInfo.Column("sourceStage", "INTEGER", true, 0));
        _columnsJobApplicationEntity.put("status", new android.arch.persistence.room.util.TableInfo.Column("status", "TEXT", false, 0));
        _columnsJobApplicationEntity.put("title", new android.arch.persistence.room.util.TableInfo.Column("title", "TEXT", false, 0));
        _columnsJobApplicationEntity.put("token", new android.arch.persistence.room.util.TableInfo.Column("token", "TEXT", false, 0));
        _columnsJobApplicationEntity.put("totalOpenings", new android.arch.persistence.room.util.TableInfo.Column("totalOpenings", "TEXT", false, 0));
        // Both sets are empty because the table declares no foreign keys and no indexes. An index
        // added in createAllTables would have to be added here too.
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysJobApplicationEntity = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesJobApplicationEntity = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
        // The expected form combines the table name, the column map and the two sets. It is
        // compared as a whole, so a difference in any part fails.
        final android.arch.persistence.room.util.TableInfo _infoJobApplicationEntity = new android.arch.persistence.room.util.TableInfo("JobApplicationEntity", _columnsJobApplicationEntity, _foreignKeysJobApplicationEntity, _indicesJobApplicationEntity);
        // Reads the same description back from the live database, so columns, keys and indexes are
        // compared as SQLite actually stores them.
        final android.arch.persistence.room.util.TableInfo _existingJobApplicationEntity = android.arch.persistence.room.util.TableInfo.read(_db, "JobApplicationEntity");
        // On a mismatch, the message prints the expected and found forms in full, which is usually
        // enough to see which column or flag differs.
        if (! _infoJobApplicationEntity.equals(_existingJobApplicationEntity)) {
          throw new IllegalStateException("Migration didn't properly handle JobApplicationEntity(com.dradavik.dradavik.database.jobApplication.JobApplicationEntity).\n"
                  + " Expected:\n" + _infoJobApplicationEntity + "\n"
                  + " Found:\n" + _existingJobApplicationEntity);
        }
        // The three entries below mirror the id, name and isActive columns of IndustryEntity.
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsIndustryEntity = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(3);
        _columnsIndustryEntity.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        _columnsIndustryEntity.put("name", new android.arch.persistence.room.util.TableInfo.Column("name", "TEXT", false, 0));
        _columnsIndustryEntity.put("isActive", new android.arch.persistence.room.util.TableInfo.Column("isActive", "INTEGER", false, 0));
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysIndustryEntity = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesIndustryEntity = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
        final android.arch.persistence.room.util.TableInfo _infoIndustryEntity = new android.arch.persistence.room.util.TableInfo("IndustryEntity", _columnsIndustryEntity, _foreignKeysIndustryEntity, _indicesIndustryEntity);
        final android.arch.persistence.room.util.TableInfo _existingIndustryEntity = android.arch.persistence.room.util.TableInfo.read(_db, "IndustryEntity");
        if (! _infoIndustryEntity.equals(_existingIndustryEntity)) {
          throw new IllegalStateException("Migration didn't properly handle IndustryEntity(com.dradavik.dradavik.database.staticData.IndustryEntity).\n"
                  + " Expected:\n" + _infoIndustryEntity + "\n"
                  + " Found:\n" + _existingIndustryEntity);
        }
        // Four columns, with only id in the key and NOT NULL.
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsSkillEntity = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(4);
        _columnsSkillEntity.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSkillEntity.put("name", new android.arch.persistence.room.util.TableInfo.Column("name", "TEXT", false, 0));
        _columnsSkillEntity.put("isTechnical", new android.arch.persistence.room.util.TableInfo.Column("isTechnical", "INTEGER", false, 0));
        _columnsSkillEntity.put("skillType", new android.arch.persistence.room.util.TableInfo.Column("skillType", "INTEGER", false, 0));
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysSkillEntity = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesSkillEntity = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
        final android.arch.persistence.room.util.TableInfo _infoSkillEntity = new android.arch.persistence.room.util.TableInfo("SkillEntity", _columnsSkillEntity, _foreignKeysSkillEntity, _indicesSkillEntity);
        final android.arch.persistence.room.util.TableInfo _existingSkillEntity = android.arch.persistence.room.util.TableInfo.read(_db, "SkillEntity");
        if (! _infoSkillEntity.equals(_existingSkillEntity)) {
          throw new IllegalStateException("Migration didn't properly handle SkillEntity(com.dradavik.dradavik.database.staticData.SkillEntity).\n"
                  + " Expected:\n" + _infoSkillEntity + "\n"
                  + " Found:\n" + _existingSkillEntity);
        }
        // The same column shape as IndustryEntity. This table differs only in having an index,
        // added below.
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsFunctionalAreaEntity = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(3);
        _columnsFunctionalAreaEntity.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFunctionalAreaEntity.put("name", new android.arch.persistence.room.util.TableInfo.Column("name", "TEXT", false, 0));
        _columnsFunctionalAreaEntity.put("isActive", new android.arch.persistence.room.util.TableInfo.Column("isActive", "INTEGER", false, 0));
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysFunctionalAreaEntity = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
        // The false flag matches the index being created without UNIQUE in createAllTables.
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesFunctionalAreaEntity = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(1);
        _indicesFunctionalAreaEntity.add(new android.arch.persistence.room.util.TableInfo.Index("index_FunctionalAreaEntity_id", false, Arrays.asList("id")));
        final android.arch.persistence.room.util.TableInfo _infoFunctionalAreaEntity = new android.arch.persistence.room.util.TableInfo("FunctionalAreaEntity", _columnsFunctionalAreaEntity, _foreignKeysFunctionalAreaEntity, _indicesFunctionalAreaEntity);
        final android.arch.persistence.room.util.TableInfo _existingFunctionalAreaEntity = android.arch.persistence.room.util.TableInfo.read(_db, "FunctionalAreaEntity");
        if (! _infoFunctionalAreaEntity.equals(_existingFunctionalAreaEntity)) {
          throw new IllegalStateException("Migration didn't properly handle FunctionalAreaEntity(com.dradavik.dradavik.database.staticData.FunctionalAreaEntity).\n"
                  + " Expected:\n" + _infoFunctionalAreaEntity + "\n"
                  + " Found:\n" + _existingFunctionalAreaEntity);
        }
        // The two nullable reference columns appear here as plain columns with flag false. Their
        // links are described separately in the foreign-key set.
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsJobRoleEntity = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(5);
        _columnsJobRoleEntity.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        _columnsJobRoleEntity.put("name", new android.arch.persistence.room.util.TableInfo.Column("name", "TEXT", false, 0));
        _columnsJobRoleEntity.put("isActive", new android.arch.persistence.room.util.TableInfo.Column("isActive", "INTEGER", false, 0));
        _columnsJobRoleEntity.put("functionalAreaId", new android.arch.persistence.room.util.TableInfo.Column("functionalAreaId", "INTEGER", false, 0));
        _columnsJobRoleEntity.put("jobGroupId", new android.arch.persistence.room.util.TableInfo.Column("jobGroupId", "INTEGER", false, 0));
        // The capacity of 2 matches the two references declared in JobRoleEntity's CREATE TABLE.
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysJobRoleEntity = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(2);
        // The two action strings mirror ON DELETE CASCADE and ON UPDATE NO ACTION in createAllTables, in that
        // order. Each column list pairs the local column with the referenced id.
        _foreignKeysJobRoleEntity.add(new android.arch.persistence.room.util.TableInfo.ForeignKey("FunctionalAreaEntity", "CASCADE", "NO ACTION", Arrays.asList("functionalAreaId"), Arrays.asList("id")));
        // Same layout as the FunctionalAreaEntity reference above. The local column is jobGroupId
        // and the referenced column is JobGroupEntity's id.
        _foreignKeysJobRoleEntity.add(new android.arch.persistence.room.util.TableInfo.ForeignKey("JobGroupEntity", "CASCADE", "NO ACTION", Arrays.asList("jobGroupId"), Arrays.asList("id")));
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesJobRoleEntity = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
        final android.arch.persistence.room.util.TableInfo _infoJobRoleEntity = new android.arch.persistence.room.util.TableInfo("JobRoleEntity", _columnsJobRoleEntity, _foreignKeysJobRoleEntity, _indicesJobRoleEntity);
        final android.arch.persistence.room.util.TableInfo _existingJobRoleEntity = android.arch.persistence.room.util.TableInfo.read(_db, "JobRoleEntity");
        if (! _infoJobRoleEntity.equals(_existingJobRoleEntity)) {
          throw new IllegalStateException("Migration didn't properly handle JobRoleEntity(com.dradavik.dradavik.database.staticData.JobRoleEntity).\n"
                  + " Expected:\n" + _infoJobRoleEntity + "\n"
                  + " Found:\n" + _existingJobRoleEntity);
        }
        // Three columns; the single index is added below.
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsJobGroupEntity = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(3);
        _columnsJobGroupEntity.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        _columnsJobGroupEntity.put("name", new android.arch.persistence.room.util.TableInfo.Column("name", "TEXT", false, 0));
        _columnsJobGroupEntity.put("isActive", new android.arch.persistence.room.util.TableInfo.Column("isActive", "INTEGER", false, 0));
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysJobGroupEntity = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesJobGroupEntity = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(1);
        // The name must match the one in the CREATE INDEX statement exactly, since indexes are
        // compared by name as well as by columns and uniqueness.
        _indicesJobGroupEntity.add(new android.arch.persistence.room.util.TableInfo.Index("index_JobGroupEntity_id", false, Arrays.asList("id")));
        final android.arch.persistence.room.util.TableInfo _infoJobGroupEntity = new android.arch.persistence.room.util.TableInfo("JobGroupEntity", _columnsJobGroupEntity, _foreignKeysJobGroupEntity, _indicesJobGroupEntity);
        final android.arch.persistence.room.util.TableInfo _existingJobGroupEntity = android.arch.persistence.room.util.TableInfo.read(_db, "JobGroupEntity");
        if (! _infoJobGroupEntity.equals(_existingJobGroupEntity)) {
          throw new IllegalStateException("Migration didn't properly handle JobGroupEntity(com.dradavik.dradavik.database.staticData.JobGroupEntity).\n"
                  + " Expected:\n" + _infoJobGroupEntity + "\n"
                  + " Found:\n" + _existingJobGroupEntity);
        }
        // The expected form for the top table of the delete chain: no foreign keys of its own, and
        // one index.
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsQualificationEntity = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(3);
        _columnsQualificationEntity.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        _columnsQualificationEntity.put("name", new android.arch.persistence.room.util.TableInfo.Column("name", "TEXT", false, 0));
        _columnsQualificationEntity.put("isActive", new android.arch.persistence.room.util.TableInfo.Column("isActive", "INTEGER", false, 0));
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysQualificationEntity = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesQualificationEntity = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(1);
        _indicesQualificationEntity.add(new android.arch.persistence.room.util.TableInfo.Index("index_QualificationEntity_id", false, Arrays.asList("id")));
        final android.arch.persistence.room.util.TableInfo _infoQualificationEntity = new android.arch.persistence.room.util.TableInfo("QualificationEntity", _columnsQualificationEntity, _foreignKeysQualificationEntity, _indicesQualificationEntity);
        final android.arch.persistence.room.util.TableInfo _existingQualificationEntity = android.arch.persistence.room.util.TableInfo.read(_db, "QualificationEntity");
        if (! _infoQualificationEntity.equals(_existingQualificationEntity)) {
          throw new IllegalStateException("Migration didn't properly handle QualificationEntity(com.dradavik.dradavik.database.staticData.QualificationEntity).\n"
                  + " Expected:\n" + _infoQualificationEntity + "\n"
                  + " Found:\n" + _existingQualificationEntity);
        }
        // Four columns. qualificationId is nullable, so a degree need not belong to any
        // qualification.
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsDegreeEntity = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(4);
        _columnsDegreeEntity.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDegreeEntity.put("name", new android.arch.persistence.room.util.TableInfo.Column("name", "TEXT", false, 0));
        _columnsDegreeEntity.put("isActive", new android.arch.persistence.room.util.TableInfo.Column("isActive", "INTEGER", false, 0));
        _columnsDegreeEntity.put("qualificationId", new android.arch.persistence.room.util.TableInfo.Column("qualificationId", "INTEGER", false, 0));
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysDegreeEntity = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(1);
        // Mirrors the DegreeEntity reference to QualificationEntity: a cascading delete, no action
        // on update, qualificationId paired with id.
        _foreignKeysDegreeEntity.add(new android.arch.persistence.room.util.TableInfo.ForeignKey("QualificationEntity", "CASCADE", "NO ACTION", Arrays.asList("qualificationId"), Arrays.asList("id")));
        // The capacity of 1 holds the one non-unique index on id.
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesDegreeEntity = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(1);
        _indicesDegreeEntity.add(new android.arch.persistence.room.util.TableInfo.Index("index_DegreeEntity_id", false, Arrays.asList("id")));
        final android.arch.persistence.room.util.TableInfo _infoDegreeEntity = new android.arch.persistence.room.util.TableInfo("DegreeEntity", _columnsDegreeEntity, _foreignKeysDegreeEntity, _indicesDegreeEntity);
        final android.arch.persistence.room.util.TableInfo _existingDegreeEntity = android.arch.persistence.room.util.TableInfo.read(_db, "DegreeEntity");
        if (! _infoDegreeEntity.equals(_existingDegreeEntity)) {
          throw new IllegalStateException("Migration didn't properly handle DegreeEntity(com.dradavik.dradavik.database.staticData.DegreeEntity).\n"
                  + " Expected:\n" + _infoDegreeEntity + "\n"
                  + " Found:\n" + _existingDegreeEntity);
        }
        // No references and no indexes, so both sets below stay empty.
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsInstituteEntity = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(3);
        _columnsInstituteEntity.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        _columnsInstituteEntity.put("name", new android.arch.persistence.room.util.TableInfo.Column("name", "TEXT", false, 0));
        _columnsInstituteEntity.put("isActive", new android.arch.persistence.room.util.TableInfo.Column("isActive", "INTEGER", false, 0));
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysInstituteEntity = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesInstituteEntity = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
        final android.arch.persistence.room.util.TableInfo _infoInstituteEntity = new android.arch.persistence.room.util.TableInfo("InstituteEntity", _columnsInstituteEntity, _foreignKeysInstituteEntity, _indicesInstituteEntity);
        final android.arch.persistence.room.util.TableInfo _existingInstituteEntity = android.arch.persistence.room.util.TableInfo.read(_db, "InstituteEntity");
        if (! _infoInstituteEntity.equals(_existingInstituteEntity)) {
          throw new IllegalStateException("Migration didn't properly handle InstituteEntity(com.dradavik.dradavik.database.staticData.InstituteEntity).\n"
                  + " Expected:\n" + _infoInstituteEntity + "\n"
                  + " Found:\n" + _existingInstituteEntity);
        }
        // degreeId is the reference column toward DegreeEntity, nullable like the other reference
        // columns.
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsStreamEntity = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(4);
        _columnsStreamEntity.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        _columnsStreamEntity.put("name", new android.arch.persistence.room.util.TableInfo.Column("name", "TEXT", false, 0));
        _columnsStreamEntity.put("isActive", new android.arch.persistence.room.util.TableInfo.Column("isActive", "INTEGER", false, 0));
        _columnsStreamEntity.put("degreeId", new android.arch.persistence.room.util.TableInfo.Column("degreeId", "INTEGER", false, 0));
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysStreamEntity = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(1);
        // The last link of the delete chain: removing a DegreeEntity row removes the StreamEntity
        // rows whose degreeId matches it.
        _foreignKeysStreamEntity.add(new android.arch.persistence.room.util.TableInfo.ForeignKey("DegreeEntity", "CASCADE", "NO ACTION", Arrays.asList("degreeId"), Arrays.asList("id")));
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesStreamEntity = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
        final android.arch.persistence.room.util.TableInfo _infoStreamEntity = new android.arch.persistence.room.util.TableInfo("StreamEntity", _columnsStreamEntity, _foreignKeysStreamEntity, _indicesStreamEntity);
        final android.arch.persistence.room.util.TableInfo _existingStreamEntity = android.arch.persistence.room.util.TableInfo.read(_db, "StreamEntity");
        if (! _infoStreamEntity.equals(_existingStreamEntity)) {
          throw new IllegalStateException("Migration didn't properly handle StreamEntity(com.dradavik.dradavik.database.staticData.StreamEntity).\n"
                  + " Expected:\n" + _infoStreamEntity + "\n"
                  + " Found:\n" + _existingStreamEntity);
        }
        // The key column is TEXT, so the key entry is TEXT, true and 1 rather than the INTEGER
        // form used by most other tables.
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsCountryEntity = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(4);
        // Key position 1 on iso3 corresponds to PRIMARY KEY(iso3) in the CREATE TABLE for
        // CountryEntity.
        _columnsCountryEntity.put("iso3", new android.arch.persistence.room.util.TableInfo.Column("iso3", "TEXT", true, 1));
        _columnsCountryEntity.put("iso", new android.arch.persistence.room.util.TableInfo.Column("iso", "TEXT", false, 0));
        _columnsCountryEntity.put("name", new android.arch.persistence.room.util.TableInfo.Column("name", "TEXT", false, 0));
        _columnsCountryEntity.put("currencyCode", new android.arch.persistence.room.util.TableInfo.Column("currencyCode", "TEXT", false, 0));
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysCountryEntity = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesCountryEntity = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
        final android.arch.persistence.room.util.TableInfo _infoCountryEntity = new android.arch.persistence.room.util.TableInfo("CountryEntity", _columnsCountryEntity, _foreignKeysCountryEntity, _indicesCountryEntity);
        final android.arch.persistence.room.util.TableInfo _existingCountryEntity = android.arch.persistence.room.util.TableInfo.read(_db, "CountryEntity");
        if (! _infoCountryEntity.equals(_existingCountryEntity)) {
          throw new IllegalStateException("Migration didn't properly handle CountryEntity(com.dradavik.dradavik.database.staticData.CountryEntity).\n"
                  + " Expected:\n" + _infoCountryEntity + "\n"
                  + " Found:\n" + _existingCountryEntity);
        }
        // Seven columns, with only the integer id in the key. The iso3 column here is an ordinary
        // nullable TEXT column, not a key or reference.
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsCurrencyUnitEntity = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(7);
        _columnsCurrencyUnitEntity.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCurrencyUnitEntity.put("unitParent", new android.arch.persistence.room.util.TableInfo.Column("unitParent", "TEXT", false, 0));
        _columnsCurrencyUnitEntity.put("unitChild", new android.arch.persistence.room.util.TableInfo.Column("unitChild", "TEXT", false, 0));
        _columnsCurrencyUnitEntity.put("iso3", new android.arch.persistence.room.util.TableInfo.Column("iso3", "TEXT", false, 0));
        _columnsCurrencyUnitEntity.put("iso", new android.arch.persistence.room.util.TableInfo.Column("iso", "TEXT", false, 0));
        _columnsCurrencyUnitEntity.put("name", new android.arch.persistence.room.util.TableInfo.Column("name", "TEXT", false, 0));
        _columnsCurrencyUnitEntity.put("currencyCode", new android.arch.persistence.room.util.TableInfo.Column("currencyCode", "TEXT", false, 0));
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysCurrencyUnitEntity = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesCurrencyUnitEntity = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
        final android.arch.persistence.room.util.TableInfo _infoCurrencyUnitEntity = new android.arch.persistence.room.util.TableInfo("CurrencyUnitEntity", _columnsCurrencyUnitEntity, _foreignKeysCurrencyUnitEntity, _indicesCurrencyUnitEntity);
        final android.arch.persistence.room.util.TableInfo _existingCurrencyUnitEntity = android.arch.persistence.room.util.TableInfo.read(_db, "CurrencyUnitEntity");
        if (! _infoCurrencyUnitEntity.equals(_existingCurrencyUnitEntity)) {
          throw new IllegalStateException("Migration didn't properly handle CurrencyUnitEntity(com.dradavik.dradavik.database.staticData.CurrencyUnitEntity).\n"
                  + " Expected:\n" + _infoCurrencyUnitEntity + "\n"
                  + " Found:\n" + _existingCurrencyUnitEntity);
        }
        // Two columns, both NOT NULL.
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsLanguageEntity = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(2);
        _columnsLanguageEntity.put("iso", new android.arch.persistence.room.util.TableInfo.Column("iso", "TEXT", true, 1));
        // true with key position 0: name is required but not part of the key, the only name column
        // in the schema with that pairing.
        _columnsLanguageEntity.put("name", new android.arch.persistence.room.util.TableInfo.Column("name", "TEXT", true, 0));
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysLanguageEntity = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesLanguageEntity = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
        final android.arch.persistence.room.util.TableInfo _infoLanguageEntity = new android.arch.persistence.room.util.TableInfo("LanguageEntity", _columnsLanguageEntity, _foreignKeysLanguageEntity, _indicesLanguageEntity);
        final android.arch.persistence.room.util.TableInfo _existingLanguageEntity = android.arch.persistence.room.util.TableInfo.read(_db, "LanguageEntity");
        if (! _infoLanguageEntity.equals(_existingLanguageEntity)) {
          throw new IllegalStateException("Migration didn't properly handle LanguageEntity(com.dradavik.dradavik.database.staticData.LanguageEntity).\n"
                  + " Expected:\n" + _infoLanguageEntity + "\n"
                  + " Found:\n" + _existingLanguageEntity);
        }
        // The key entry is TEXT, since VisaTypeEntity keys on a TEXT id.
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsVisaTypeEntity = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(2);
        _columnsVisaTypeEntity.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "TEXT", true, 1));
        _columnsVisaTypeEntity.put("value", new android.arch.persistence.room.util.TableInfo.Column("value", "TEXT", false, 0));
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysVisaTypeEntity = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesVisaTypeEntity = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
        final android.arch.persistence.room.util.TableInfo _infoVisaTypeEntity = new android.arch.persistence.room.util.TableInfo("VisaTypeEntity", _columnsVisaTypeEntity, _foreignKeysVisaTypeEntity, _indicesVisaTypeEntity);
        final android.arch.persistence.room.util.TableInfo _existingVisaTypeEntity = android.arch.persistence.room.util.TableInfo.read(_db, "VisaTypeEntity");
        if (! _infoVisaTypeEntity.equals(_existingVisaTypeEntity)) {
          throw new IllegalStateException("Migration didn't properly handle VisaTypeEntity(com.dradavik.dradavik.database.staticData.VisaTypeEntity).\n"
                  + " Expected:\n" + _infoVisaTypeEntity + "\n"
                  + " Found:\n" + _existingVisaTypeEntity);
        }
        // Fourteen columns. The three key columns come first with positions 1 to 3 and every other
        // column has position 0.
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsVideoInterviewUploadEntity = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(14);
        // The key positions 1, 2 and 3 follow the order in PRIMARY KEY(jobApplicationId, roundId,
        // questionId). For example, roundId is 2 because it is second. Reordering that clause in createAllTables
        // means renumbering these entries.
        _columnsVideoInterviewUploadEntity.put("jobApplicationId", new android.arch.persistence.room.util.TableInfo.Column("jobApplicationId", "TEXT", true, 1));
        _columnsVideoInterviewUploadEntity.put("roundId", new android.arch.persistence.room.util.TableInfo.Column("roundId", "TEXT", true, 2));
        _columnsVideoInterviewUploadEntity.put("questionId", new android.arch.persistence.room.util.TableInfo.Column("questionId", "TEXT", true, 3));
        _columnsVideoInterviewUploadEntity.put("answerOrderId", new android.arch.persistence.room.util.TableInfo.Column("answerOrderId", "INTEGER", false, 0));
        _columnsVideoInterviewUploadEntity.put("question", new android.arch.persistence.room.util.TableInfo.Column("question", "TEXT", false, 0));
        _columnsVideoInterviewUploadEntity.put("filePath", new android.arch.persistence.room.util.TableInfo.Column("filePath", "TEXT", false, 0));
        _columnsVideoInterviewUploadEntity.put("compressedFileName", new android.arch.persistence.room.util.TableInfo.Column("compressedFileName", "TEXT", false, 0));
        _columnsVideoInterviewUploadEntity.put("compressedFilePath", new android.arch.persistence.room.util.TableInfo.Column("compressedFilePath", "TEXT", false, 0));
        _columnsVideoInterviewUploadEntity.put("oneWayMediaPath", new android.arch.persistence.room.util.TableInfo.Column("oneWayMediaPath", "TEXT", false, 0));
        _columnsVideoInterviewUploadEntity.put("isVideoRecorded", new android.arch.persistence.room.util.TableInfo.Column("isVideoRecorded", "INTEGER", false, 0));
        _columnsVideoInterviewUploadEntity.put("isVideoUploaded", new android.arch.persistence.room.util.TableInfo.Column("isVideoUploaded", "INTEGER", false, 0));
        _columnsVideoInterviewUploadEntity.put("isVideoUploadingFailed", new android.arch.persistence.room.util.TableInfo.Column("isVideoUploadingFailed", "INTEGER", false, 0));
        _columnsVideoInterviewUploadEntity.put("isInterviewUploadingFailed", new android.arch.persistence.room.util.TableInfo.Column("isInterviewUploadingFailed", "INTEGER", false, 0));
        _columnsVideoInterviewUploadEntity.put("otherInfo", new android.arch.persistence.room.util.TableInfo.Column("otherInfo", "TEXT", false, 0));
        // No foreign keys: upload rows are not linked to JobApplicationEntity at the database
        // level, so deleting an application leaves its upload rows in place.
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysVideoInterviewUploadEntity = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesVideoInterviewUploadEntity = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
        final android.arch.persistence.room.util.TableInfo _infoVideoInterviewUploadEntity = new android.arch.persistence.room.util.TableInfo("VideoInterviewUploadEntity", _columnsVideoInterviewUploadEntity, _foreignKeysVideoInterviewUploadEntity, _indicesVideoInterviewUploadEntity);
        final android.arch.persistence.room.util.TableInfo _existingVideoInterviewUploadEntity = android.arch.persistence.room.util.TableInfo.read(_db, "VideoInterviewUploadEntity");
        // This is the last table checked. Because each table throws as soon as it differs, a
        // failure here means all fourteen earlier tables matched.
        if (! _infoVideoInterviewUploadEntity.equals(_existingVideoInterviewUploadEntity)) {
          throw new IllegalStateException("Migration didn't properly handle VideoInterviewUploadEntity(com.dradavik.dradavik.database.interviewUploadTracking.VideoInterviewUploadEntity).\n"
                  + " Expected:\n" + _infoVideoInterviewUploadEntity + "\n"
                  + " Found:\n" + _existingVideoInterviewUploadEntity);
        }
      }
    }, "210106ed3f884530c1cd670d84010de5", "0ff70cddb6d41acd35ec8de5118f3f52");
    // The database file name comes from the Room configuration, and all create, upgrade and open
    // events from the framework are routed to _openCallback. With a null name, the framework
    // helper keeps the database in memory.
    final android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so the concrete SQLite helper can be replaced
    // without touching this class.
    final android.arch.persistence.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Returns one shared JobApplicationDao, built with this database on first use. The unlocked null
   * check keeps repeat calls free of locking. The second check inside the lock stops two threads
   * that both saw null from each building their own. For example, if threads A and B arrive
   * together, A builds the DAO, and B then finds it set and returns the same object.
   */
  @Override
  public JobApplicationDao jobApplicationDao() {
    if (_jobApplicationDao != null) {
      return _jobApplicationDao;
    } else {
      // The lock is this database instance, shared by all fifteen accessors, so only one DAO is
      // ever being built at a time.
      synchronized(this) {
        if(_jobApplicationDao == null) {
          // Each DAO receives this instance and works through this database object.
          _jobApplicationDao = new JobApplicationDao_Impl(this);
        }
        return _jobApplicationDao;
      }
    }
  }

  /**
   * The same two-check lazy pattern, for IndustryDao. Every call after the first returns the
   * instance cached in _industryDao.
   */
  @Override
  public IndustryDao industryDao() {
    if (_industryDao != null) {
      return _industryDao;
    } else {
      synchronized(this) {
        if(_industryDao == null) {
          _industryDao = new IndustryDao_Impl(this);
        }
        return _industryDao;
      }
    }
  }

  /**
   * Lazily builds and caches the SkillDao. Only the first call, or calls racing with it, take the
   * lock.
   */
  @Override
  public SkillDao skillDao() {
    if (_skillDao != null) {
      return _skillDao;
    } else {
      synchronized(this) {
        if(_skillDao == null) {
          _skillDao = new SkillDao_Impl(this);
        }
        return _skillDao;
      }
    }
  }

  /**
   * Lazily builds and caches the FunctionalAreaDao with the same double-checked locking as
   * jobApplicationDao().
   */
  @Override
  public FunctionalAreaDao functionalAreaDao() {
    if (_functionalAreaDao != null) {
      return _functionalAreaDao;
    } else {
      synchronized(this) {
        if(_functionalAreaDao == null) {
          _functionalAreaDao = new FunctionalAreaDao_Impl(this);
        }
        return _functionalAreaDao;
      }
    }
  }

  /**
   * Lazily builds and caches the JobRoleDao. Repeat calls return the same object.
   */
  @Override
  public JobRoleDao jobRoleDao() {
    if (_jobRoleDao != null) {
      return _jobRoleDao;
    } else {
      synchronized(this) {
        if(_jobRoleDao == null) {
          _jobRoleDao = new JobRoleDao_Impl(this);
        }
        return _jobRoleDao;
      }
    }
  }

  /**
   * Lazily builds and caches the JobGroupDao under the lock on this instance.
   */
  @Override
  public JobGroupDao jobGroupDao() {
    if (_jobGroupDao != null) {
      return _jobGroupDao;
    } else {
      synchronized(this) {
        if(_jobGroupDao == null) {
          _jobGroupDao = new JobGroupDao_Impl(this);
        }
        return _jobGroupDao;
      }
    }
  }

  /**
   * Lazily builds and caches the QualificationDao. The inner null check keeps concurrent first
   * calls to a single instance.
   */
  @Override
  public QualificationDao qualificationDao() {
    if (_qualificationDao != null) {
      return _qualificationDao;
    } else {
      synchronized(this) {
        if(_qualificationDao == null) {
          _qualificationDao = new QualificationDao_Impl(this);
        }
        return _qualificationDao;
      }
    }
  }

  /**
   * Lazily builds and caches the DegreeDao, following the same pattern as the other accessors.
   */
  @Override
  public DegreeDao degreeDao() {
    if (_degreeDao != null) {
      return _degreeDao;
    } else {
      synchronized(this) {
        if(_degreeDao == null) {
          _degreeDao = new DegreeDao_Impl(this);
        }
        return _degreeDao;
      }
    }
  }

  /**
   * Lazily builds and caches the InstituteDao. Only the first call constructs it.
   */
  @Override
  public InstituteDao instituteDao() {
    if (_instituteDao != null) {
      return _instituteDao;
    } else {
      synchronized(this) {
        if(_instituteDao == null) {
          _instituteDao = new InstituteDao_Impl(this);
        }
        return _instituteDao;
      }
    }
  }

  /**
   * Lazily builds and caches the StreamDao under the shared lock on this database.
   */
  @Override
  public StreamDao streamDao() {
    if (_streamDao != null) {
      return _streamDao;
    } else {
      synchronized(this) {
        if(_streamDao == null) {
          _streamDao = new StreamDao_Impl(this);
        }
        return _streamDao;
      }
    }
  }

  /**
   * Lazily builds and caches the CountryDao. Later calls skip the lock entirely.
   */
  @Override
  public CountryDao countryDao() {
    if (_countryDao != null) {
      return _countryDao;
    } else {
      synchronized(this) {
        if(_countryDao == null) {
          _countryDao = new CountryDao_Impl(this);
        }
        return _countryDao;
      }
    }
  }

  /**
   * Lazily builds and caches the CurrencyUnitDao with the same two null checks.
   */
  @Override
  public CurrencyUnitDao currencyUnitDao() {
    if (_currencyUnitDao != null) {
      return _currencyUnitDao;
    } else {
      synchronized(this) {
        if(_currencyUnitDao == null) {
          _currencyUnitDao = new CurrencyUnitDao_Impl(this);
        }
        return _currencyUnitDao;
      }
    }
  }

  /**
   * Lazily builds and caches the LanguageDao. One instance is kept per database object.
   */
  @Override
  public LanguageDao languageDao() {
    if (_languageDao != null) {
      return _languageDao;
    } else {
      synchronized(this) {
        if(_languageDao == null) {
          _languageDao = new LanguageDao_Impl(this);
        }
        return _languageDao;
      }
    }
  }

  /**
   * Lazily builds and caches the VisaTypeDao under the lock on this instance.
   */
  @Override
  public VisaTypeDao visaTypeDao() {
    if (_visaTypeDao != null) {
      return _visaTypeDao;
    } else {
      synchronized(this) {
        if(_visaTypeDao == null) {
          _visaTypeDao = new VisaTypeDao_Impl(this);
        }
        return _visaTypeDao;
      }
    }
  }

  /**
   * Lazily builds and caches the VideoInterviewUploadDao. As with the others, the DAO is built
   * with this database and kept for its lifetime.
   */
  @Override
  public VideoInterviewUploadDao videoInterviewUploadDao() {
    if (_videoInterviewUploadDao != null) {
      return _videoInterviewUploadDao;
    } else {
      synchronized(this) {
        if(_videoInterviewUploadDao == null) {
          _videoInterviewUploadDao = new VideoInterviewUploadDao_Impl(this);
        }
        return _videoInterviewUploadDao;
      }
    }
  }
}
