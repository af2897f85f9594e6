/*
 * Exercises the app's Room database directly, without screens. opensWithEveryTable reads
 * sqlite_master for the expected tables. applicationsCountedByStage inserts job applications and
 * watches the four tab LiveData queries reach the expected counts. uploadTrackingOfARound drives
 * the upload-tracking repository through inserts, an upload update and a delete on the app's
 * background executor. The helper read, reused by StaticDataSyncTest, pairs each no-op observer it
 * registers with its removal.
 */
package com.dradavik.dradavik.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.database.Cursor;
import android.os.AsyncTask;

import com.dradavik.dradavik.AppTestRunner;
import com.dradavik.dradavik.TestWait;
import com.dradavik.dradavik.database.interviewUploadTracking.VideoInterviewUploadDao;
import com.dradavik.dradavik.database.interviewUploadTracking.VideoInterviewUploadEntity;
import com.dradavik.dradavik.database.interviewUploadTracking.VideoInterviewUploadRepo;
import com.dradavik.dradavik.database.jobApplication.JobApplicationEntity;
import com.dradavik.dradavik.database.jobApplication.JobApplicationRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/** The Room database the app keeps job applications and upload tracking in. */
@RunWith(AppTestRunner.class)
public class DatabaseTest {

    @Test
    public void opensWithEveryTable() {
        TreeSet<String> tables = new TreeSet<>();
        // sqlite_master lists every table in the open database file, and try-with-resources closes
        // the cursor even if a read throws.
        try (Cursor c = DradavikDatabase.getDatabase(RuntimeEnvironment.getApplication()).getOpenHelper()
                .getReadableDatabase().query("SELECT name FROM sqlite_master WHERE type = 'table'")) {
            while (c.moveToNext()) tables.add(c.getString(0));
        }
        // containsAll tolerates extra tables, and the set's text in the message shows what was
        // present when one is missing. room_master_table is the table Room keeps its schema hash
        // in.
        assertTrue(tables.toString(), tables.containsAll(Arrays.asList("JobApplicationEntity", "VideoInterviewUploadEntity",
                "CountryEntity", "CurrencyUnitEntity", "DegreeEntity", "FunctionalAreaEntity", "IndustryEntity",
                "InstituteEntity", "JobGroupEntity", "JobRoleEntity", "LanguageEntity", "QualificationEntity",
                "SkillEntity", "StreamEntity", "VisaTypeEntity", "room_master_table")));
    }

    /** The dashboard's four tabs: all, in process (neither SELECTED nor REJECTED), selected, rejected. */
    @Test
    public void applicationsCountedByStage() {
        JobApplicationRepository repo = DatabaseRepository.getInstance().getJobApplicationRepository();
        // The four stage titles cover every tab: APPLIED and ASSESSMENT_MCQ fall in process, while
        // SELECTED and REJECTED each have their own tab.
        repo.insert(application("a1", "APPLIED"));
        repo.insert(application("a2", "ASSESSMENT_MCQ"));
        repo.insert(application("a3", "SELECTED"));
        repo.insert(application("a4", "REJECTED"));
        // With a1 to a4 the counts are 4 in all, 2 in process (a1, a2), 1 selected and 1 rejected.
        assertCounts(repo, 4, 2, 1, 1);
        // a later sync stores the application's new stage over the old one
        repo.insert(application("a2", "SELECTED"));
        // All stays 4, in process drops to 1 and selected rises to 2, so the second insert of a2
        // replaced the row rather than adding one.
        assertCounts(repo, 4, 1, 2, 1);
    }

    /**
     * A round is incomplete while a question is still unrecorded (the interview was left), and in
     * progress once every question is recorded (its answers upload or wait for the final call).
     */
    @Test
    public void uploadTrackingOfARound() throws Throwable {
        // The raw DAO seeds rows, while the repository answers the questions the app asks.
        VideoInterviewUploadRepo repo = DatabaseRepository.getInstance().getVideoInterviewUploadRepo();
        VideoInterviewUploadDao dao = DradavikDatabase.getDatabase(RuntimeEnvironment.getApplication()).videoInterviewUploadDao();
        // Assertions fail inside the background body, and inAppBackground rethrows them on the
        // test thread.
        inAppBackground(() -> {
            // ja1 has q1 recorded and uploaded, q2 recorded only and q3 unrecorded; ja2 has its
            // single question recorded.
            dao.insert(upload("ja1", "q1", true, true));
            dao.insert(upload("ja1", "q2", true, false));
            dao.insert(upload("ja1", "q3", false, false));
            dao.insert(upload("ja2", "q1", true, false));
            // ja1 is incomplete and not in progress because q3 is unrecorded; ja2 has every
            // question recorded, so it is the reverse.
            assertTrue(repo.isIncompleteVideoInterview("ja1", "r1"));
            assertFalse(repo.isVideoInterviewInProgress("ja1", "r1"));
            assertFalse(repo.isIncompleteVideoInterview("ja2", "r1"));
            assertTrue(repo.isVideoInterviewInProgress("ja2", "r1"));

            // The same job application, round and question as before replace the earlier q3 row,
            // which is why both answers for ja1 flip below.
            dao.insert(upload("ja1", "q3", true, false));            // the last answer recorded
            assertFalse(repo.isIncompleteVideoInterview("ja1", "r1"));
            assertTrue(repo.isVideoInterviewInProgress("ja1", "r1"));
            // Marks q2 uploaded and stores its file name and compressed path; the round still
            // counts as in progress after one answer is uploaded.
            repo.updateUploadStatusOf("ja1", "r1", "q2", true, "q2.mp4", "/videos/Compressed/q2.mp4");
            VideoInterviewUploadEntity q2 = repo.getVideoInterviewFor("ja1", "r1", "q2");
            assertTrue(q2.getIsVideoUploaded());
            assertEquals("/videos/Compressed/q2.mp4", q2.getCompressedFilePath());
            assertTrue(repo.isVideoInterviewInProgress("ja1", "r1"));

            // deleteBy removes only ja1's rows for r1, leaving ja2's single row, hence a size of
            // 1.
            repo.deleteBy("ja1", "r1");
            assertFalse(repo.isIncompleteVideoInterview("ja1", "r1"));
            assertFalse(repo.isVideoInterviewInProgress("ja1", "r1"));
            assertEquals(1, repo.getAllVideoInterviewUploads().size());
        });
    }

    /**
     * Only uuid, title and stage title are set, and the stage title alone decides which tab the
     * row falls in.
     */
    private static JobApplicationEntity application(String uuid, String stageTitle) {
        JobApplicationEntity e = new JobApplicationEntity();
        e.setJobAppUuid(uuid);
        e.setTitle("Job " + uuid);
        e.setCurrentStageTitle(stageTitle);
        return e;
    }

    private static VideoInterviewUploadEntity upload(String jobApplicationId, String questionId, boolean recorded, boolean uploaded) {
        VideoInterviewUploadEntity e = new VideoInterviewUploadEntity();
        e.setJobApplicationId(jobApplicationId);
        e.setRoundId("r1");
        e.setQuestionId(questionId);
        // The answer order comes from the digits after the first character, so "q3" gives 3; an id
        // without a number there would throw NumberFormatException.
        e.setAnswerOrderId(Integer.parseInt(questionId.substring(1)));
        e.setIsVideoRecorded(recorded);
        e.setIsVideoUploaded(uploaded);
        return e;
    }

    /**
     * LiveData computes only while it has an active observer, so each tab gets a no-op observer
     * before the wait. All of them are removed afterwards.
     */
    private static void assertCounts(JobApplicationRepository repo, int all, int inProcess, int selected, int rejected) {
        List<LiveData<List<JobApplicationEntity>>> tabs = Arrays.asList(repo.getAllJobApplications(),
                repo.getInProcessJobApplications(), repo.getSelectedJobApplications(), repo.getRejectedJobApplications());
        List<Integer> expected = Arrays.asList(all, inProcess, selected, rejected);
        Observer<List<JobApplicationEntity>> shown = list -> { };
        for (LiveData<List<JobApplicationEntity>> tab : tabs) tab.observeForever(shown);
        TestWait.until("tab counts " + expected, () -> {
            for (int i = 0; i < tabs.size(); i++) {
                List<JobApplicationEntity> rows = tabs.get(i).getValue();
                // A null value means that query has not delivered yet; any mismatch keeps
                // TestWait.until polling.
                if (rows == null || rows.size() != expected.get(i)) return false;
            }
            return true;
        });
        for (LiveData<List<JobApplicationEntity>> tab : tabs) tab.removeObserver(shown);
    }

    /** The value a LiveData of the app shows once observed. */
    static <T> T read(LiveData<T> live) {
        // The always-true predicate accepts the first non-null value.
        return read(live, "a value", value -> true);
    }

    /** The value a LiveData of the app shows once it is what the caller waits for (data changed since). */
    static <T> T read(LiveData<T> live, String what, Predicate<T> ready) {
        // The observer does nothing except make the LiveData active so its query runs.
        Observer<T> shown = value -> { };
        live.observeForever(shown);
        try {
            // The predicate lets a caller wait past a stale value, for example until the institute
            // list grows to 5 after a second sync.
            TestWait.until(what, () -> live.getValue() != null && ready.test(live.getValue()));
            return live.getValue();
        } finally {
            live.removeObserver(shown);
        }
    }

    /**
     * Runs on the serial AsyncTask executor, as the app reads and writes these tables (and after the
     * start-up clean-up queued there).
     */
    static void inAppBackground(ThrowingRunnable body) throws Throwable {
        // The latch carries completion back from the executor thread, and the one-slot array
        // carries any throwable.
        CountDownLatch done = new CountDownLatch(1);
        Throwable[] failure = new Throwable[1];
        // AsyncTask.execute uses the serial executor, so this body runs only after every task
        // queued there earlier.
        AsyncTask.execute(() -> {
            try {
                body.run();
            } catch (Throwable t) {
                failure[0] = t;
            } finally {
                done.countDown();
            }
        });
        // The wait is capped at ten seconds, so a stuck task fails the test instead of hanging it.
        assertTrue("background work timed out", done.await(10, TimeUnit.SECONDS));
        // The captured throwable is rethrown so an assertion failed inside the body fails the test
        // as usual.
        if (failure[0] != null) throw failure[0];
    }

    /**
     * Unlike Runnable, run may throw checked exceptions, which inAppBackground captures and
     * rethrows.
     */
    interface ThrowingRunnable {
        void run() throws Exception;
    }
}
