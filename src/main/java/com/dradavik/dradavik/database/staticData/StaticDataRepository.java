/*
 * Gathers one repository per kind of reference data, such as streams, visa types, skills and
 * countries, behind a single lazily built instance that callers reach through getInstance() and a
 * getter. deleteAll() walks the held repositories and clears each table in turn.
 * loadStaticDataJsonFromAsset() reads the bundled staticData.json as text. A syncing status,
 * changed only through setSyncingStatus, decides which toast showStaticDataSyncingToastIfNeeded
 * shows; it starts at NOT_STARTED.
 */
package com.dradavik.dradavik.database.staticData;

import android.content.Context;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.DradavikApp;
import com.dradavik.dradavik.database.DradavikDatabase;
import com.dradavik.dradavik.utils.Utils;

import java.io.IOException;
import java.io.InputStream;

public class StaticDataRepository {

    /**
     * Null until the first getInstance() call, then the one object every later call returns.
     */
    private static StaticDataRepository INSTANCE;

    private CountryRepo countryRepo;
    private CurrencyUnitRepo currencyUnitRepo;
    private DegreeRepo degreeRepo;
    private FunctionalAreaRepo functionalAreaRepo;
    private IndustryRepo industryRepo;
    private InstituteRepo instituteRepo;
    private JobGroupRepo jobGroupRepo;
    private JobRoleRepo jobRoleRepo;
    private LanguageRepo languageRepo;
    private QualificationRepo qualificationRepo;
    private SkillRepo skillRepo;
    private StreamRepo streamRepo;
    private VisaTypeRepo visaTypeRepo;
    /**
     * Only IN_PROGRESS and FAILED lead to a toast; NOT_STARTED and SYNCED show nothing.
     */
    private StaticDataSyncingStatus syncingStatus = StaticDataSyncingStatus.NOT_STARTED;

    /**
     * Private so instances come only through getInstance(). Every repo gets the same context, and
     * the stream and visa type repos shown here fetch their DAO and build an all-rows LiveData as
     * soon as they are constructed.
     */
    private StaticDataRepository(Context context){
        DradavikDatabase db = DradavikDatabase.getDatabase(context);

        industryRepo = new IndustryRepo(context);
        skillRepo = new SkillRepo(context);
        functionalAreaRepo = new FunctionalAreaRepo(context);
        jobRoleRepo = new JobRoleRepo(context);
        jobGroupRepo = new JobGroupRepo(context);
        qualificationRepo = new QualificationRepo(context);
        degreeRepo = new DegreeRepo(context);
        instituteRepo = new InstituteRepo(context);
        streamRepo = new StreamRepo(context);
        countryRepo = new CountryRepo(context);
        currencyUnitRepo = new CurrencyUnitRepo(context);
        languageRepo = new LanguageRepo(context);
        visaTypeRepo = new VisaTypeRepo(context);
    }

    /**
     * Created lazily from DradavikApp.getAppContext(), not from a caller's context, so no caller's
     * context is kept by the singleton.
     */
    public static StaticDataRepository getInstance(){
        // The first call builds all thirteen repositories; every later call returns that same
        // object without touching the database again.
        if (INSTANCE == null){
            INSTANCE = new StaticDataRepository(DradavikApp.getAppContext());
        }
        return INSTANCE;
    }

    /**
     * Runs on the calling thread, clearing one table after another. For the stream and visa type
     * tables each clear is its own transaction, so if a later clear throws, the tables already
     * cleared stay empty.
     */
    public void deleteAll(){
        getIndustryRepo().deleteAll();
        getSkillRepo().deleteAll();
        getFunctionalAreaRepo().deleteAll();
        getJobRoleRepo().deleteAll();
        getJobGroupRepo().deleteAll();
        getQualificationRepo().deleteAll();
        getDegreeRepo().deleteAll();
        getInstituteRepo().deleteAll();
        getStreamRepo().deleteAll();
        getCountryRepo().deleteAll();
        getCurrencyUnitRepo().deleteAll();
        getLanguageRepo().deleteAll();
        getVisaTypeRepo().deleteAll();
    }

    public CountryRepo getCountryRepo() {
        return countryRepo;
    }

    public CurrencyUnitRepo getCurrencyUnitRepo() {
        return currencyUnitRepo;
    }

    public DegreeRepo getDegreeRepo() {
        return degreeRepo;
    }

    public FunctionalAreaRepo getFunctionalAreaRepo() {
        return functionalAreaRepo;
    }

    public IndustryRepo getIndustryRepo() {
        return industryRepo;
    }

    public InstituteRepo getInstituteRepo() {
        return instituteRepo;
    }

    public JobGroupRepo getJobGroupRepo() {
        return jobGroupRepo;
    }

    public JobRoleRepo getJobRoleRepo() {
        return jobRoleRepo;
    }

    public LanguageRepo getLanguageRepo() {
        return languageRepo;
    }

    public QualificationRepo getQualificationRepo() {
        return qualificationRepo;
    }

    public SkillRepo getSkillRepo() {
        return skillRepo;
    }

    public StreamRepo getStreamRepo() {
        return streamRepo;
    }

    public VisaTypeRepo getVisaTypeRepo() {
        return visaTypeRepo;
    }

    /**
     * Returns the whole asset decoded as UTF-8, or null if opening or reading throws an
     * IOException, so callers must handle a null result.
     */
    public String loadStaticDataJsonFromAsset() {
        String json = null;
        try {
            InputStream is = DradavikApp.getAppContext().getAssets().open("staticData.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            // The bytes are decoded with the UTF-8 charset, whatever the platform default is.
            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    public void setSyncingStatus(StaticDataSyncingStatus syncingStatus) {
        this.syncingStatus = syncingStatus;
    }

    /**
     * Reads the status last set by setSyncingStatus. For example, after setSyncingStatus(FAILED)
     * this shows the failure toast with the static_data_syncing_failed text, and after SYNCED it
     * does nothing.
     */
    public void showStaticDataSyncingToastIfNeeded() {
        if (this.syncingStatus == StaticDataSyncingStatus.IN_PROGRESS){
            Utils.showToastMessage(DradavikApp.getAppContext().getResources().getString(R.string.static_data_is_syncing));
        } else if (this.syncingStatus == StaticDataSyncingStatus.FAILED){
            Utils.showFailureToastMessage(DradavikApp.getAppContext().getResources().getString(R.string.static_data_syncing_failed));
        }
    }

    /**
     * The states of the static data sync; this class never moves between them itself, only callers
     * of setSyncingStatus do.
     */
    public enum StaticDataSyncingStatus {
        NOT_STARTED,
        IN_PROGRESS,
        SYNCED,
        FAILED
    }
}
