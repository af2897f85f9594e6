/*
 * Checks the static-data sync the app starts by itself. The bundled asset carries a timestamp, and
 * the sync asks the stub server for changes since then, stores them and advances the time kept in
 * UserRegistry. Each test resets the server, then uses awaitSyncAfter to wait for that stored time
 * to move past a known value. It reads the tables through the repositories' LiveData with
 * DatabaseTest.read. Changes are made by editing the server State while holding its monitor and
 * running WorkerHelper.syncStaticData again. A reply that cannot be stored leaves the work FAILED
 * and the stored time unchanged.
 */
package com.dradavik.dradavik.database;

import static com.dradavik.dradavik.database.DatabaseTest.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.dradavik.dradavik.AppTestRunner;
import com.dradavik.dradavik.TestWait;
import com.dradavik.dradavik.database.staticData.DegreeEntity;
import com.dradavik.dradavik.database.staticData.IndustryEntity;
import com.dradavik.dradavik.database.staticData.InstituteEntity;
import com.dradavik.dradavik.database.staticData.JobRoleEntity;
import com.dradavik.dradavik.database.staticData.SkillEntity;
import com.dradavik.dradavik.database.staticData.StaticDataRepository;
import com.dradavik.dradavik.utils.UserRegistry;
import com.dradavik.dradavik.workmanager.StaticDataSyncer;
import com.dradavik.dradavik.workmanager.WorkerHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.function.Function;

import stubserver.State;
import stubserver.StubServer;

/**
 * The static data the forms pick from: the app's start-up sync loads the bundled asset, then
 * stores what the server reports created, modified and deleted since the asset's time.
 */
@RunWith(AppTestRunner.class)
public class StaticDataSyncTest {

    @Before
    public void freshServer() throws Exception {
        // Resetting before each test keeps one test's edits to the server state out of the next.
        StubServer.reset();
    }

    @Test
    public void startUpSyncStoresTheServersChangesOverTheAsset() throws Exception {
        JsonObject asset = new JsonParser().parse(StaticDataRepository.getInstance().loadStaticDataJsonFromAsset()).getAsJsonObject();
        // This is the asset's own time, which the first sync's stored time must move past.
        assertEquals(1600000000000L, asset.get("timestamp").getAsLong());

        // Waiting on the stored time rather than on the work's state proves a reply was actually
        // stored.
        long firstSync = awaitSyncAfter(1600000000000L);
        StaticDataRepository data = StaticDataRepository.getInstance();
        // Retail deleted on the server, Education created, "Python" renamed
        assertEquals(Arrays.asList("Banking and Finance", "Education", "Healthcare", "Information Technology"),
                names(read(data.getIndustryRepo().getAllIndustries()), IndustryEntity::getName));
        // These lists compare in order, so the rows must come back in the order shown.
        assertEquals(Arrays.asList("Communication", "Java", "Python 3", "SQL", "Team Management"),
                names(read(data.getSkillRepo().getAllSkills()), SkillEntity::getName));
        // Job roles are compared as sets, so their order does not matter.
        assertEquals(new TreeSet<>(Arrays.asList("Android Developer", "Backend Developer", "QA Engineer")),
                new TreeSet<>(names(read(data.getJobRoleRepo().getJobRolesForFunctionalArea(1)), JobRoleEntity::getName)));
        // Functional area 3 has no job roles, so the read yields an empty list rather than null.
        assertEquals(0, read(data.getJobRoleRepo().getJobRolesForFunctionalArea(3)).size());
        assertEquals(Arrays.asList("B.Com", "B.Tech"),
                names(read(data.getDegreeRepo().getAllDegreesForQualification(1)), DegreeEntity::getName));
        assertEquals(4, read(data.getInstituteRepo().getAllInstitutes()).size());
        assertEquals(5, read(data.getLanguageRepo().getAllLanguages()).size());
        assertEquals(5, read(data.getCountryRepo().getAllCountries()).size());
        assertEquals(3, read(data.getCurrencyUnitRepo().getAllCountries()).size());
        assertEquals(3, read(data.getFunctionalAreaRepo().getAllFunctionalAreas()).size());
        assertEquals(3, read(data.getQualificationRepo().getAllQualifications()).size());
        assertEquals(5, read(data.getStreamRepo().getAllStreams()).size());
        assertEquals(4, read(data.getVisaTypeRepo().getAllVisaTypes()).size());
        try (Cursor groups = DradavikDatabase.getDatabase(RuntimeEnvironment.getApplication()).getOpenHelper()
                .getReadableDatabase().query("SELECT COUNT(*) FROM JobGroupEntity")) { // no screen reads job groups
            groups.moveToFirst();
            assertEquals(2, groups.getInt(0));
        }
        // and the sync's work is done, none left queued
        TestWait.until("sync finished", () -> {
            try {
                // isFinished covers succeeded, failed and cancelled, so no tagged run is left that
                // could overwrite the later changes.
                return WorkManager.getInstance().getWorkInfosByTag(StaticDataSyncer.class.getName()).get()
                        .stream().allMatch(w -> w.getState().isFinished());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // the next sync asks from the last reply's time and drops what was deleted since
        State state = StubServer.state();
        // The edits are made while holding the state's monitor, and each is stamped with
        // state.now().
        synchronized (state) {
            // Deleting degree 2 takes B.Com out of qualification 1 after the next sync, as the
            // assertion below checks.
            state.staticData.delete("degrees", "2", state.now());
            JsonObject institute = new JsonObject();
            institute.addProperty("id", 9);
            institute.addProperty("name", "Harbour College");
            institute.addProperty("is_active", true);
            state.staticData.put("institutes", institute, state.now());
        }
        // This triggers a fresh sync, and awaitSyncAfter(firstSync) waits for the stored time to
        // move past the first reply's time.
        WorkerHelper.getInstance().syncStaticData();
        awaitSyncAfter(firstSync);
        assertEquals(Arrays.asList("B.Tech"),
                names(read(data.getDegreeRepo().getAllDegreesForQualification(1)), DegreeEntity::getName));
        // The predicate waits for 5 rows, since a read could otherwise return the earlier 4
        // institutes.
        List<String> institutes = names(read(data.getInstituteRepo().getAllInstitutes(), "the new institute",
                rows -> rows.size() == 5), InstituteEntity::getName);
        assertTrue(institutes.contains("Harbour College"));
    }

    @Test
    public void aReplyThatCannotBeStoredFailsTheSyncAndKeepsItsTime() throws Exception {
        // The start-up run must be finished before the bad degree is added, so the failure can
        // only come from the sync started below.
        long firstSync = awaitSyncAfter(1600000000000L);
        TestWait.until("start-up sync finished", () -> syncStates().stream().allMatch(WorkInfo.State::isFinished));
        State state = StubServer.state();
        synchronized (state) {
            JsonObject degree = new JsonObject(); // of a qualification the app does not know
            degree.addProperty("id", 50);
            degree.addProperty("name", "M.Phil");
            degree.addProperty("is_active", true);
            degree.addProperty("qualification", 999);
            state.staticData.put("degrees", degree, state.now());
        }
        WorkerHelper.getInstance().syncStaticData();
        // Any tagged work reaching FAILED ends the wait.
        TestWait.until("sync failed", () -> syncStates().contains(WorkInfo.State.FAILED));
        // The stored time still equals the first sync's, so a later attempt asks again from the
        // same point.
        assertEquals(firstSync, (long) UserRegistry.getStaticDataLastTimestamp());
    }

    /**
     * Gathers the state of every work tagged with StaticDataSyncer's class name. Checked
     * exceptions from the future become AssertionError, so callers can use it inside a lambda.
     */
    private static List<WorkInfo.State> syncStates() {
        try {
            List<WorkInfo.State> states = new ArrayList<>();
            for (WorkInfo w : WorkManager.getInstance().getWorkInfosByTag(StaticDataSyncer.class.getName()).get()) {
                states.add(w.getState());
            }
            return states;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Polls until UserRegistry holds a time later than since and returns it; the null check covers
     * the time not being stored yet.
     */
    private static long awaitSyncAfter(long since) {
        TestWait.until("static data synced after " + since, () -> UserRegistry.getStaticDataLastTimestamp() != null
                && UserRegistry.getStaticDataLastTimestamp() > since);
        return UserRegistry.getStaticDataLastTimestamp();
    }

    /**
     * Maps rows to names in the order given, so a caller comparing lists depends on the source's
     * order.
     */
    private static <T> List<String> names(List<T> rows, Function<T, String> name) {
        List<String> out = new ArrayList<>();
        for (T row : rows) out.add(name.apply(row));
        return out;
    }
}
