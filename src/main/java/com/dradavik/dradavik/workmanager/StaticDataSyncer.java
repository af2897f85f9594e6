/*
 * Keeps the local reference tables in step with the server as a WorkManager background job. doWork
 * first seeds the database from a bundled JSON asset when no sync timestamp is stored. It then
 * posts the stored timestamp to the static-data web service and blocks, polling two volatile
 * flags, until the callback's background parse has finished or failed. parseStaticDataJsonObj
 * applies a response in a fixed order: deletions, then created and modified records through
 * upsertStaticData, then four full lists, and only after that stores the new timestamp and marks
 * the repository SYNCED. Records are decoded with Gson and written in batches of at most
 * INSERT_BATCH_MAX_LIMIT rows.
 */
package com.dradavik.dradavik.workmanager;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dradavik.dradavik.database.staticData.CountryEntity;
import com.dradavik.dradavik.database.staticData.CurrencyUnitEntity;
import com.dradavik.dradavik.database.staticData.DegreeEntity;
import com.dradavik.dradavik.database.staticData.FunctionalAreaEntity;
import com.dradavik.dradavik.database.staticData.IndustryEntity;
import com.dradavik.dradavik.database.staticData.InstituteEntity;
import com.dradavik.dradavik.database.staticData.JobGroupEntity;
import com.dradavik.dradavik.database.staticData.JobRoleEntity;
import com.dradavik.dradavik.database.staticData.LanguageEntity;
import com.dradavik.dradavik.database.staticData.QualificationEntity;
import com.dradavik.dradavik.database.staticData.SkillEntity;
import com.dradavik.dradavik.database.staticData.StaticDataRepository;
import com.dradavik.dradavik.database.staticData.StreamEntity;
import com.dradavik.dradavik.database.staticData.VisaTypeEntity;
import com.dradavik.dradavik.network.StaticDataWS;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.utils.UserRegistry;
import com.dradavik.dradavik.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Runs synchronously on the thread WorkManager gives to doWork, but the actual parsing happens on
 * another thread, so the two threads coordinate only through the volatile flags below.
 */
public class StaticDataSyncer extends Worker {
    private static final String TAG = StaticDataSyncer.class.getSimpleName() + "Worker";
    /**
     * Largest number of rows handed to one insertAll call; for example 2,350 countries are written
     * as 1,000, then 1,000, then the remaining 350 flushed after the loop.
     */
    private static final Integer INSERT_BATCH_MAX_LIMIT = 1000;

    /**
     * True while the network request or its background parse is still outstanding; doWork's wait
     * loop spins on it, and volatile makes the write from the callback thread visible to the
     * polling worker thread.
     */
    volatile boolean isApiRunning = true;
    /**
     * Set by either failure path before isApiRunning is cleared, so doWork reads the final outcome
     * once the wait loop ends.
     */
    volatile boolean isApiFailed = false;

    public StaticDataSyncer(
            Context context,
            WorkerParameters params) {
        super(context, params);
    }

    /**
     * Applies the deleted_data part of a response: each element of the nine arrays is decoded into
     * its entity and passed to the matching repository's delete one at a time, with no batching.
     * All nine keys are read and iterated as arrays, so the object is expected to carry every one
     * of them.
     */
    private void deleteStaticData(JsonObject object) {
        Gson gson = new Gson();
        JsonArray industryJsonArray = object.getAsJsonArray("industries");
        JsonArray skillJsonArray = object.getAsJsonArray("skills");
        JsonArray functionalAreaJsonArray = object.getAsJsonArray("functional_areas");
        JsonArray jobRoleJsonArray = object.getAsJsonArray("job_roles");
        JsonArray jobGroupJsonArray = object.getAsJsonArray("job_groups");
        JsonArray qualificationJsonArray = object.getAsJsonArray("qualifications");
        JsonArray degreeJsonArray = object.getAsJsonArray("degrees");
        JsonArray instituteJsonArray = object.getAsJsonArray("institutes");
        JsonArray streamJsonArray = object.getAsJsonArray("streams");

        StaticDataRepository staticDataRepo = StaticDataRepository.getInstance();


        // Deletions run in this order: industries, skills, functional areas, job groups, job
        // roles, qualifications, degrees, streams, institutes; job groups come before job roles
        // here even though the arrays were read the other way round.
        for (JsonElement jsonValue : industryJsonArray) {
            IndustryEntity item = gson.fromJson(jsonValue, IndustryEntity.class);
            staticDataRepo.getIndustryRepo().delete(item);
        }

        for (JsonElement jsonValue : skillJsonArray) {
            SkillEntity item = gson.fromJson(jsonValue, SkillEntity.class);
            staticDataRepo.getSkillRepo().delete(item);
        }

        for (JsonElement jsonValue : functionalAreaJsonArray) {
            FunctionalAreaEntity item = gson.fromJson(jsonValue, FunctionalAreaEntity.class);
            staticDataRepo.getFunctionalAreaRepo().delete(item);
        }

        for (JsonElement jsonValue : jobGroupJsonArray) {
            JobGroupEntity item = gson.fromJson(jsonValue, JobGroupEntity.class);
            staticDataRepo.getJobGroupRepo().delete(item);
        }

        for (JsonElement jsonValue : jobRoleJsonArray) {
            JobRoleEntity item = gson.fromJson(jsonValue, JobRoleEntity.class);
            staticDataRepo.getJobRoleRepo().delete(item);
        }

        for (JsonElement jsonValue : qualificationJsonArray) {
            QualificationEntity item = gson.fromJson(jsonValue, QualificationEntity.class);
            staticDataRepo.getQualificationRepo().delete(item);
        }

        for (JsonElement jsonValue : degreeJsonArray) {
            DegreeEntity item = gson.fromJson(jsonValue, DegreeEntity.class);
            staticDataRepo.getDegreeRepo().delete(item);
        }

        for (JsonElement jsonValue : streamJsonArray) {
            StreamEntity item = gson.fromJson(jsonValue, StreamEntity.class);
            staticDataRepo.getStreamRepo().delete(item);
        }

        for (JsonElement jsonValue : instituteJsonArray) {
            InstituteEntity item = gson.fromJson(jsonValue, InstituteEntity.class);
            staticDataRepo.getInstituteRepo().delete(item);
        }
    }

    /**
     * Applies one full sync payload, whether from the bundled asset or the server. It sets the
     * repository status to IN_PROGRESS first; any exception thrown by a step goes to the caller,
     * so the timestamp save and the SYNCED status at the end are reached only when every earlier
     * write completed.
     */
    private void parseStaticDataJsonObj(JsonObject resultObject) {
        Log.i(TAG, "parseStaticDataJsonObj: Started");
        StaticDataRepository.getInstance().setSyncingStatus(StaticDataRepository.StaticDataSyncingStatus.IN_PROGRESS);
        Gson gson = new Gson();

        JsonObject crObj = resultObject.getAsJsonObject("created_data");
        JsonObject modifiedObj = resultObject.getAsJsonObject("modified_data");
        JsonObject deletedObj = resultObject.getAsJsonObject("deleted_data");
        JsonArray countriesJsonArray = resultObject.getAsJsonArray("countries");
        JsonArray currencyAndUnitsJsonArray = resultObject.getAsJsonArray("currency_and_units");
        JsonArray languagesJsonArray = resultObject.getAsJsonArray("languages");
        JsonArray visaTypesJsonArray = resultObject.getAsJsonArray("visa_types");

        // get timestamp parameter
        JsonElement timestampV = resultObject.get("timestamp");
        // Defaults to 0.0 when the payload has no timestamp; it is read as a double and truncated
        // when saved, so 12345.7 is stored as 12345.
        Double lastTimeStamp = 0.0;
        if (timestampV != null) lastTimeStamp = timestampV.getAsDouble();

        // The two media URLs are optional extras: a value that is not a string makes getAsString
        // throw, and the empty catch lets the data sync carry on. An empty string is not saved, so
        // any previously stored URL stays.
        try {
            JsonElement onewaySampleVideoForMobile = resultObject.get("oneway_sample_video_for_mobile");
            JsonElement converseSampleAudioForSpeakers = resultObject.get("txconverse_test_audio_for_speakers");
            if (onewaySampleVideoForMobile != null) {
                String url = onewaySampleVideoForMobile.getAsString();
                if (url != null && !url.isEmpty())
                    UserRegistry.saveOneWaySampleVideoUrl(url);
            }

            if (converseSampleAudioForSpeakers != null) {
                String url = converseSampleAudioForSpeakers.getAsString();
                if (url != null && !url.isEmpty())
                    UserRegistry.saveConverseSampleAudioUrl(url);
            }

        } catch (Exception ex) {

        }

        // delete the data from local db
        if (deletedObj != null) {
            // Deletes run before the upserts, so a record listed both in deleted_data and in
            // created or modified data ends up holding the upserted row.
            deleteStaticData(deletedObj);
        }

        // upsert created data
        if (crObj != null) {
            // Created and modified records take the same write path; modified data goes second, so
            // if one record appears in both, the modified version is the last one written.
            upsertStaticData(crObj);
        }

        // upsert modified data
        if (modifiedObj != null) {
            upsertStaticData(modifiedObj);
        }

        StaticDataRepository staticDataRepo = StaticDataRepository.getInstance();
        List<CountryEntity> items = new ArrayList<>();

        // Countries, currencies, languages and visa types come from the top level of the payload
        // rather than from the created/modified/deleted groups, and nothing is deleted before they
        // are written; each of the four arrays is iterated, so the payload is expected to contain
        // all of them.
        for (JsonElement jsonValue : countriesJsonArray) {
            CountryEntity item = gson.fromJson(jsonValue, CountryEntity.class);
            items.add(item);
            // Flushes a full batch and clears the list so the next elements start a fresh batch.
            if (items.size() >= INSERT_BATCH_MAX_LIMIT) {
                staticDataRepo.getCountryRepo().getCountryDao().insertAll(items.toArray(new CountryEntity[0]));
                items.clear();
            }
        }
        // Writes the leftover partial batch; an empty array leads to no insertAll call at all.
        if (items.size() > 0) {
            staticDataRepo.getCountryRepo().getCountryDao().insertAll(items.toArray(new CountryEntity[0]));
            items.clear();
        }

        List<CurrencyUnitEntity> curItems = new ArrayList<>();
        for (JsonElement jsonValue : currencyAndUnitsJsonArray) {
            CurrencyUnitEntity item = gson.fromJson(jsonValue, CurrencyUnitEntity.class);
            curItems.add(item);
            if (curItems.size() >= INSERT_BATCH_MAX_LIMIT) {
                staticDataRepo.getCurrencyUnitRepo().getDao().insertAll(curItems.toArray(new CurrencyUnitEntity[0]));
                curItems.clear();
            }
        }
        if (curItems.size() > 0) {
            staticDataRepo.getCurrencyUnitRepo().getDao().insertAll(curItems.toArray(new CurrencyUnitEntity[0]));
            curItems.clear();
        }

        List<LanguageEntity> langItems = new ArrayList<>();
        for (JsonElement jsonValue : languagesJsonArray) {
            LanguageEntity item = gson.fromJson(jsonValue, LanguageEntity.class);
            // The name is passed through Utils.convertUTF8ToString before storing; if that returns
            // null, the name decoded by Gson is kept unchanged.
            String name = Utils.convertUTF8ToString(item.getName());
            if (name != null) item.setName(name);
            langItems.add(item);
            if (langItems.size() >= INSERT_BATCH_MAX_LIMIT) {
                staticDataRepo.getLanguageRepo().getLanguageDao().insertAll(langItems.toArray(new LanguageEntity[0]));
                langItems.clear();
            }
        }

        if (langItems.size() > 0) {
            staticDataRepo.getLanguageRepo().getLanguageDao().insertAll(langItems.toArray(new LanguageEntity[0]));
            langItems.clear();
        }

        List<VisaTypeEntity> visaItems = new ArrayList<>();

        for (JsonElement jsonValue : visaTypesJsonArray) {
            VisaTypeEntity item = gson.fromJson(jsonValue, VisaTypeEntity.class);
            visaItems.add(item);
            if (visaItems.size() >= INSERT_BATCH_MAX_LIMIT) {
                staticDataRepo.getVisaTypeRepo().getVisaTypeDao().insertAll(visaItems.toArray(new VisaTypeEntity[0]));
                visaItems.clear();
            }
        }
        if (visaItems.size() > 0) {
            staticDataRepo.getVisaTypeRepo().getVisaTypeDao().insertAll(visaItems.toArray(new VisaTypeEntity[0]));
            visaItems.clear();
        }
        // Saving static data last timestamp
        UserRegistry.saveStaticDataLastTimestamp(lastTimeStamp.longValue());
        // SYNCED is set only after the new timestamp is stored, so another component reading the
        // status never sees SYNCED paired with the previous timestamp from this run.
        StaticDataRepository.getInstance().setSyncingStatus(StaticDataRepository.StaticDataSyncingStatus.SYNCED);
        Log.i(TAG, "parseStaticDataJsonObj: Synced");
    }

    /**
     * Insert/Update static data into local db.
     */
    private void upsertStaticData(JsonObject object) {
        // Writes the nine record types in the same order deleteStaticData removes them, each
        // through its DAO's insertAll in batches capped at INSERT_BATCH_MAX_LIMIT. Like the delete
        // path, it iterates all nine keys, so every key must be present as an array.
        Gson gson = new Gson();
        JsonArray industryJsonArray = object.getAsJsonArray("industries");
        JsonArray skillJsonArray = object.getAsJsonArray("skills");
        JsonArray functionalAreaJsonArray = object.getAsJsonArray("functional_areas");
        JsonArray jobRoleJsonArray = object.getAsJsonArray("job_roles");
        JsonArray jobGroupJsonArray = object.getAsJsonArray("job_groups");
        JsonArray qualificationJsonArray = object.getAsJsonArray("qualifications");
        JsonArray degreeJsonArray = object.getAsJsonArray("degrees");
        JsonArray instituteJsonArray = object.getAsJsonArray("institutes");
        JsonArray streamJsonArray = object.getAsJsonArray("streams");

        StaticDataRepository staticDataRepo = StaticDataRepository.getInstance();

        // Same batching pattern for every type: with 1,500 industries the loop writes 1,000 when
        // the list reaches the limit, and the remaining 500 are written after the loop.
        List<IndustryEntity> indItems = new ArrayList<>();
        for (JsonElement jsonValue : industryJsonArray) {
            IndustryEntity item = gson.fromJson(jsonValue, IndustryEntity.class);
            indItems.add(item);
            if (indItems.size() >= INSERT_BATCH_MAX_LIMIT) {
                staticDataRepo.getIndustryRepo().getIndustryDao().insertAll(indItems.toArray(new IndustryEntity[0]));
                indItems.clear();
            }
        }
        if (indItems.size() > 0) {
            staticDataRepo.getIndustryRepo().getIndustryDao().insertAll(indItems.toArray(new IndustryEntity[0]));
            indItems.clear();
        }

        List<SkillEntity> skillItems = new ArrayList<>();
        for (JsonElement jsonValue : skillJsonArray) {
            SkillEntity item = gson.fromJson(jsonValue, SkillEntity.class);
            skillItems.add(item);
            if (skillItems.size() >= INSERT_BATCH_MAX_LIMIT) {
                staticDataRepo.getSkillRepo().getSkillDao().insertAll(skillItems.toArray(new SkillEntity[0]));
                skillItems.clear();
            }
        }
        if (skillItems.size() > 0) {
            staticDataRepo.getSkillRepo().getSkillDao().insertAll(skillItems.toArray(new SkillEntity[0]));
            skillItems.clear();
        }

        List<FunctionalAreaEntity> fnAreas = new ArrayList<>();
        for (JsonElement jsonValue : functionalAreaJsonArray) {
            FunctionalAreaEntity item = gson.fromJson(jsonValue, FunctionalAreaEntity.class);
            fnAreas.add(item);
            if (fnAreas.size() >= INSERT_BATCH_MAX_LIMIT) {
                staticDataRepo.getFunctionalAreaRepo().getFunctionalAreaDao().insertAll(fnAreas.toArray(new FunctionalAreaEntity[0]));
                fnAreas.clear();
            }
        }
        if (fnAreas.size() > 0) {
            staticDataRepo.getFunctionalAreaRepo().getFunctionalAreaDao().insertAll(fnAreas.toArray(new FunctionalAreaEntity[0]));
            fnAreas.clear();
        }

        List<JobGroupEntity> jobGroupItems = new ArrayList<>();
        for (JsonElement jsonValue : jobGroupJsonArray) {
            JobGroupEntity item = gson.fromJson(jsonValue, JobGroupEntity.class);
            jobGroupItems.add(item);
            if (jobGroupItems.size() >= INSERT_BATCH_MAX_LIMIT) {
                staticDataRepo.getJobGroupRepo().getJobGroupDao().insertAll(jobGroupItems.toArray(new JobGroupEntity[0]));
                jobGroupItems.clear();
            }
        }
        if (jobGroupItems.size() > 0) {
            staticDataRepo.getJobGroupRepo().getJobGroupDao().insertAll(jobGroupItems.toArray(new JobGroupEntity[0]));
            jobGroupItems.clear();
        }

        List<JobRoleEntity> jobRoleItems = new ArrayList<>();
        for (JsonElement jsonValue : jobRoleJsonArray) {
            JobRoleEntity item = gson.fromJson(jsonValue, JobRoleEntity.class);
            jobRoleItems.add(item);
            if (jobRoleItems.size() >= INSERT_BATCH_MAX_LIMIT) {
                staticDataRepo.getJobRoleRepo().getJobRoleDao().insertAll(jobRoleItems.toArray(new JobRoleEntity[0]));
                jobRoleItems.clear();
            }
        }
        if (jobRoleItems.size() > 0) {
            staticDataRepo.getJobRoleRepo().getJobRoleDao().insertAll(jobRoleItems.toArray(new JobRoleEntity[0]));
            jobRoleItems.clear();
        }

        List<QualificationEntity> qualificationItems = new ArrayList<>();
        for (JsonElement jsonValue : qualificationJsonArray) {
            QualificationEntity item = gson.fromJson(jsonValue, QualificationEntity.class);
            qualificationItems.add(item);
            if (qualificationItems.size() >= INSERT_BATCH_MAX_LIMIT) {
                staticDataRepo.getQualificationRepo().getQualificationDao().insertAll(qualificationItems.toArray(new QualificationEntity[0]));
                qualificationItems.clear();
            }
        }
        if (qualificationItems.size() > 0) {
            staticDataRepo.getQualificationRepo().getQualificationDao().insertAll(qualificationItems.toArray(new QualificationEntity[0]));
            qualificationItems.clear();
        }

        List<DegreeEntity> degreeEntityItems = new ArrayList<>();
        for (JsonElement jsonValue : degreeJsonArray) {
            DegreeEntity item = gson.fromJson(jsonValue, DegreeEntity.class);
            degreeEntityItems.add(item);
            if (degreeEntityItems.size() >= INSERT_BATCH_MAX_LIMIT) {
                staticDataRepo.getDegreeRepo().getDegreeDao().insertAll(degreeEntityItems.toArray(new DegreeEntity[0]));
                degreeEntityItems.clear();
            }
        }
        if (degreeEntityItems.size() > 0) {
            staticDataRepo.getDegreeRepo().getDegreeDao().insertAll(degreeEntityItems.toArray(new DegreeEntity[0]));
            degreeEntityItems.clear();
        }

        List<StreamEntity> streamEntityItems = new ArrayList<>();
        for (JsonElement jsonValue : streamJsonArray) {
            StreamEntity item = gson.fromJson(jsonValue, StreamEntity.class);
            streamEntityItems.add(item);

            if (streamEntityItems.size() >= INSERT_BATCH_MAX_LIMIT) {
                staticDataRepo.getStreamRepo().getStreamDao().insertAll(streamEntityItems.toArray(new StreamEntity[0]));
                streamEntityItems.clear();
            }
        }
        if (streamEntityItems.size() > 0) {
            staticDataRepo.getStreamRepo().getStreamDao().insertAll(streamEntityItems.toArray(new StreamEntity[0]));
            streamEntityItems.clear();
        }

        List<InstituteEntity> instituteEntityItems = new ArrayList<>();
        for (JsonElement jsonValue : instituteJsonArray) {
            InstituteEntity item = gson.fromJson(jsonValue, InstituteEntity.class);
            instituteEntityItems.add(item);
            if (instituteEntityItems.size() >= INSERT_BATCH_MAX_LIMIT) {
                staticDataRepo.getInstituteRepo().getInstituteDao().insertAll(instituteEntityItems.toArray(new InstituteEntity[0]));
                instituteEntityItems.clear();
            }
        }
        if (instituteEntityItems.size() > 0) {
            staticDataRepo.getInstituteRepo().getInstituteDao().insertAll(instituteEntityItems.toArray(new InstituteEntity[0]));
            instituteEntityItems.clear();
        }

    }

    /**
     * Returns success only when the callback chain clears isApiRunning without setting
     * isApiFailed; a failure result comes from a network failure, a failed parse, or any exception
     * thrown here.
     */
    @Override
    public Result doWork() {

        try {
            // Both flags are reset before the request is issued, so a callback that fires quickly
            // is not overwritten afterwards.
            isApiRunning = true;
            isApiFailed = false;

            Long lastTs = UserRegistry.getStaticDataLastTimestamp();
            // Parse static data from asset file if don't have last timestamp
            if (lastTs == null || lastTs <= 0) {
                try {
                    String json = StaticDataRepository.getInstance().loadStaticDataJsonFromAsset();
                    JsonParser jsonParser = new JsonParser();
                    JsonElement jo = jsonParser.parse(json);
                    parseStaticDataJsonObj(jo.getAsJsonObject());
                    Log.i(TAG, "StaticDataJsonFromAsset - inserted to db: ");
                } catch (Exception ex) {
                    Log.e(TAG, "StaticDataJsonFromAsset - syncStaticDataWS: " + ex.toString());
                    UserRegistry.saveStaticDataLastTimestamp(0L);
                }
            }

            // Fetch & parse static data from API
            HashMap<String, String> postData = new HashMap<>();
            // Objects.toString turns a missing stored timestamp into a null value for the key.
            // After a successful seed it carries the asset's timestamp, so the server is asked
            // only for what changed since then.
            postData.put("timestamp", Objects.toString(UserRegistry.getStaticDataLastTimestamp(), null));
            Log.e(TAG, "syncStaticDataWS-time: " + postData.values().toString());
            // The worker thread continues straight into the wait loop below; all further progress
            // is signalled through the callback methods.
            StaticDataWS.getStaticData(postData, new ResponseCallback() {
                @Override
                public void onStart() {
                    Log.i(TAG, "onStart: syncStaticDataWS from server");
                }

                @Override
                public void onSuccess(Object responseBody) {
                    // The response body is cast to JsonObject, so the web service is expected to
                    // deliver a parsed JSON object here.
                    parseResponse((JsonObject) responseBody);
                }

                public void parseResponse(JsonObject response) {
                    // The database writes run on AsyncTask's shared executor instead of the
                    // callback's thread, and isApiRunning stays true until that Runnable ends.
                    AsyncTask.execute(
                            new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        parseStaticDataJsonObj(response);
                                    } catch (Exception ex) {
                                        Log.e(TAG, "parseResponse: " + ex.toString());
                                        StaticDataRepository.getInstance().setSyncingStatus(StaticDataRepository.StaticDataSyncingStatus.FAILED);
                                        // The failure flag is set before isApiRunning is cleared
                                        // below, so doWork cannot exit its loop and see running
                                        // cleared while the failure is still unrecorded.
                                        isApiFailed = true;
                                    }
                                    // Cleared only after parseStaticDataJsonObj returns or fails, so doWork
                                    // does not report success until every database write has been
                                    // made.
                                    isApiRunning = false;
                                }
                            }
                    );

                }

                @Override
                public void onFailure() {
                    // No parse happens on a network failure. The status becomes FAILED, and the
                    // flags are written in the same failure-then-running order as in the parse
                    // path.
                    StaticDataRepository.getInstance().setSyncingStatus(StaticDataRepository.StaticDataSyncingStatus.FAILED);
                    isApiFailed = true;
                    isApiRunning = false;
                }
            });


            // Polls every 100 ms, keeping the WorkManager thread occupied until a callback path
            // clears the flag, because returning from doWork tells WorkManager that the work is
            // complete.
            while (isApiRunning) {
                // nothing more to do in parent thread(worker thread)
                Thread.sleep(100);
            }
            if (isApiFailed) {
                // The flag is reset before reporting failure, so the field does not keep a stale
                // failure.
                isApiFailed = false;
                return Result.failure();
            }
            return Result.success();

        } catch (Exception ex) {
            // Also catches the InterruptedException that Thread.sleep throws when the worker
            // thread is interrupted, turning it into a failure result.
            return Result.failure();
        }
    }

}
