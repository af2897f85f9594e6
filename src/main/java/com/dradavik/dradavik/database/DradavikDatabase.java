/*
 * Declares the app's single Room SQLite database, version 3, which holds job applications,
 * video-interview upload rows and the static lookup tables, and exposes one generated DAO per
 * table. getDatabase builds it once on the application context with double-checked locking,
 * registers the open callback and the two migrations, and repositories get their DAOs from that
 * shared instance. Each open starts a PopulateDatabase task. Upgrades run the migrations in
 * sequence, so going from 1 to 3 applies MIGRATION_1_2 and then MIGRATION_2_3.
 */
package com.dradavik.dradavik.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;
import android.content.Context;
import android.support.annotation.NonNull;

import com.dradavik.dradavik.database.interviewUploadTracking.VideoInterviewUploadDao;
import com.dradavik.dradavik.database.interviewUploadTracking.VideoInterviewUploadEntity;
import com.dradavik.dradavik.database.jobApplication.JobApplicationDao;
import com.dradavik.dradavik.database.jobApplication.JobApplicationEntity;
import com.dradavik.dradavik.database.staticData.CountryDao;
import com.dradavik.dradavik.database.staticData.CountryEntity;
import com.dradavik.dradavik.database.staticData.CurrencyUnitDao;
import com.dradavik.dradavik.database.staticData.CurrencyUnitEntity;
import com.dradavik.dradavik.database.staticData.DegreeDao;
import com.dradavik.dradavik.database.staticData.DegreeEntity;
import com.dradavik.dradavik.database.staticData.FunctionalAreaDao;
import com.dradavik.dradavik.database.staticData.FunctionalAreaEntity;
import com.dradavik.dradavik.database.staticData.IndustryDao;
import com.dradavik.dradavik.database.staticData.IndustryEntity;
import com.dradavik.dradavik.database.staticData.InstituteDao;
import com.dradavik.dradavik.database.staticData.InstituteEntity;
import com.dradavik.dradavik.database.staticData.JobGroupDao;
import com.dradavik.dradavik.database.staticData.JobGroupEntity;
import com.dradavik.dradavik.database.staticData.JobRoleDao;
import com.dradavik.dradavik.database.staticData.JobRoleEntity;
import com.dradavik.dradavik.database.staticData.LanguageDao;
import com.dradavik.dradavik.database.staticData.LanguageEntity;
import com.dradavik.dradavik.database.staticData.QualificationDao;
import com.dradavik.dradavik.database.staticData.QualificationEntity;
import com.dradavik.dradavik.database.staticData.SkillDao;
import com.dradavik.dradavik.database.staticData.SkillEntity;
import com.dradavik.dradavik.database.staticData.StreamDao;
import com.dradavik.dradavik.database.staticData.StreamEntity;
import com.dradavik.dradavik.database.staticData.VisaTypeDao;
import com.dradavik.dradavik.database.staticData.VisaTypeEntity;

/**
 * Raising version needs a matching Migration added in getDatabase, because no destructive fallback
 * is configured and Room throws at open without a path from the installed version. With
 * exportSchema false, no schema JSON is written.
 */
@Database(entities =
        {
                JobApplicationEntity.class,
                VideoInterviewUploadEntity.class,

                //Static entities
                CountryEntity.class,
                CurrencyUnitEntity.class,
                DegreeEntity.class,
                FunctionalAreaEntity.class,
                IndustryEntity.class,
                InstituteEntity.class,
                JobGroupEntity.class,
                JobRoleEntity.class,
                LanguageEntity.class,
                QualificationEntity.class,
                SkillEntity.class,
                StreamEntity.class,
                VisaTypeEntity.class,
        }, version = 3, exportSchema = false)
public abstract class DradavikDatabase extends RoomDatabase {

    // Name of the file on disk; changing it makes Room create a new empty database and leave the
    // old data behind.
    private static final String DATABASE_NAME = "dradavik_database";

    public abstract JobApplicationDao jobApplicationDao();
    public abstract VideoInterviewUploadDao videoInterviewUploadDao();

    //Static DAOs
    public abstract CountryDao countryDao();
    public abstract QualificationDao qualificationDao();
    public abstract IndustryDao industryDao();
    public abstract FunctionalAreaDao functionalAreaDao();
    public abstract JobRoleDao jobRoleDao();
    public abstract CurrencyUnitDao currencyUnitDao();
    public abstract DegreeDao degreeDao();
    public abstract InstituteDao instituteDao();
    public abstract JobGroupDao jobGroupDao();
    public abstract LanguageDao languageDao();
    public abstract SkillDao skillDao();
    public abstract StreamDao streamDao();
    public abstract VisaTypeDao visaTypeDao();

    // Declared volatile so that a thread seeing a non-null reference outside the lock also sees
    // the fully built object.
    private static volatile DradavikDatabase INSTANCE;

    public static DradavikDatabase getDatabase(final Context context) {
        if (INSTANCE == null) {
            synchronized (DradavikDatabase.class) {
                if (INSTANCE == null) {
                    // getApplicationContext() keeps the singleton from holding an Activity. The
                    // second null check inside the lock stops two racing callers from building two
                    // instances.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), DradavikDatabase.class, DATABASE_NAME)
                            .addCallback(sRoomDatabaseCallback)
                            .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                            .build();
                }
            }
        }
        return INSTANCE;
    }

    // onOpen reads the static INSTANCE rather than the db argument, so the task receives the Room
    // wrapper with its DAOs.
    private static RoomDatabase.Callback sRoomDatabaseCallback = new RoomDatabase.Callback() {

        @Override
        public void onOpen(@NonNull SupportSQLiteDatabase db) {
            super.onOpen(db);
            // This runs on every open, not only when the file is first created.
            new PopulateDatabase(INSTANCE).execute();
        }
    };

    // Rebuilds LanguageEntity from scratch: existing language rows are discarded, leaving an empty
    // table keyed by iso. Room checks the table against LanguageEntity after migrating, so this
    // DDL must match that entity's columns and key exactly.
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE LanguageEntity");
            database.execSQL("CREATE TABLE LanguageEntity (iso TEXT NOT NULL, name TEXT NOT NULL, PRIMARY KEY(iso))");
        }
    };

    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Adds a nullable TEXT column that matches the String otherInfo field; rows from
            // version 2 get NULL there.
            database.execSQL("ALTER TABLE VideoInterviewUploadEntity  ADD COLUMN otherInfo TEXT");
        }
    };
}
