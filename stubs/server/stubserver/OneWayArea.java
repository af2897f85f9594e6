package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BiConsumer;

/**
 * Part of the stand-in backend (see StubServer). The one-way video interview, as OneWayWS calls it:
 * the questions of a round (interviewQuestions), the practice questions (practiceQuestions), leaving
 * the screen during a question (reportOneWaySwitchScreen) and the submission of the recorded
 * answers (uploadInterview). The questions are the seed's "oneway" section (seed-oneway.json), per
 * ONEWAY_INTERVIEW round of the caller's applications (the shared store, see JobsArea.applications).
 *
 * What each candidate did is kept in areaState "oneway", a JsonObject keyed
 * "<job_application_uuid>/<round_uuid>": {job_application_uuid, round_uuid, switch_screen_count,
 * switched_questions [question uuids], submitted_at, answers [{question_uuid, answer_mp4_url,
 * answer_order_id, key}]}. An answer's video must be in the S3 stand-in's store (the folder named by
 * the system property "stubs.s3.dir", as the app's uploads write it: <bucket>/<key>, the key being
 * the answer URL after the media storage base). A submission answering every question of the round
 * completes it: the application moves on through areaState "roundCompleter" (a BiConsumer of job
 * application uuid and round uuid, put there by the area that keeps the applications).
 */
final class OneWayArea implements Area {

    @Override
    public void register(Routes routes, State state) {
        state.areaState.put("oneway", new JsonObject());
        routes.get("video-interview/get-interview-questions-for-rest/{round_uuid}/", Routes.Auth.ACCESS,
                this::interviewQuestions);
        routes.get("job/practice-questions/", Routes.Auth.ACCESS, this::practiceQuestions);
        routes.post("video-interview/rest-report-switch-screen/", Routes.Auth.ACCESS, this::reportSwitchScreen);
        routes.post("video-interview/add-video-interviews/", Routes.Auth.ACCESS, this::uploadInterview);
    }

    /** The round's questions {questions, question_lang, question_locale}, in answer order. */
    private Reply interviewQuestions(Call call) {
        String roundUuid = call.pathParam("round_uuid");
        application(call, roundUuid);
        JsonObject record = record(call.state(), roundUuid, call);
        if (record != null && record.has("submitted_at")) {
            throw new ApiError("This interview has already been submitted");
        }
        return Reply.ok(roundSeed(call.state(), roundUuid).deepCopy());
    }

    /** The practice questions, the same shape as a round's. */
    private Reply practiceQuestions(Call call) {
        JsonElement practice = seed(call.state()).get("practice");
        if (practice == null || !practice.isJsonObject()) throw new ApiError("No practice questions");
        return Reply.ok(practice.deepCopy());
    }

    /**
     * Form {question_uuid, round_uuid}: counts the switch; the candidate may go on while the count
     * is within max_screen_switches. {is_allowed, result_msg, is_success}.
     */
    private Reply reportSwitchScreen(Call call) {
        String roundUuid = call.require("round_uuid");
        String questionUuid = call.require("question_uuid");
        JsonObject app = application(call, roundUuid);
        if (!questionUuids(roundSeed(call.state(), roundUuid)).contains(questionUuid)) {
            throw new ApiError("Unknown question for this interview");
        }
        JsonObject record = recordFor(call.state(), app, roundUuid);
        int count = record.get("switch_screen_count").getAsInt() + 1;
        record.addProperty("switch_screen_count", count);
        record.getAsJsonArray("switched_questions").add(questionUuid);
        int max = seed(call.state()).has("max_screen_switches") ? seed(call.state()).get("max_screen_switches").getAsInt() : 0;
        boolean allowed = count <= max;
        JsonObject result = new JsonObject();
        result.addProperty("is_allowed", allowed);
        result.addProperty("result_msg", allowed
                ? "Screen switch " + count + " of " + max + " allowed"
                : "Screen switched " + count + " times; at most " + max + " are allowed");
        result.addProperty("is_success", true);
        return Reply.ok(result);
    }

    /**
     * JSON {job_application_uuid, round_uuid, answer_list [{question_uuid, answer_mp4_url,
     * answer_order_id}]}: every question of the round answered once, each video in the store. Keeps
     * the answers and completes the round.
     */
    private Reply uploadInterview(Call call) {
        State state = call.state();
        String jobAppUuid = call.require("job_application_uuid");
        String roundUuid = call.require("round_uuid");
        JsonObject app = application(call, roundUuid);
        if (!jobAppUuid.equals(app.get("job_app_uuid").getAsString())) {
            throw new ApiError("This interview does not belong to the job application");
        }
        JsonObject record = recordFor(state, app, roundUuid);
        if (record.has("submitted_at")) throw new ApiError("This interview has already been submitted");
        JsonElement list = call.json().get("answer_list");
        if (list == null || !list.isJsonArray()) throw new ApiError("answer_list is required");

        Set<String> asked = questionUuids(roundSeed(state, roundUuid));
        Set<String> answered = new HashSet<>();
        JsonArray answers = new JsonArray();
        String storage = System.getProperty("dradavik.media.storage", call.origin() + "/media/");
        String bucket = app.has("bucket_name") ? app.get("bucket_name").getAsString() : "example-media-bucket";
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            String question = text(a, "question_uuid");
            String url = text(a, "answer_mp4_url");
            if (question == null || !asked.contains(question)) throw new ApiError("Unknown question " + question);
            if (!answered.add(question)) throw new ApiError("Question " + question + " answered twice");
            if (url == null || !url.startsWith(storage)) throw new ApiError("Invalid answer URL " + url);
            String key = url.substring(storage.length());
            if (!key.startsWith(app.get("one_way_media_path").getAsString())) {
                throw new ApiError("Answer " + key + " is not in this application's media path");
            }
            if (!new File(new File(s3Store(), bucket), key).isFile()) {
                throw new ApiError("Answer video " + key + " was not uploaded");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("question_uuid", question);
            answer.addProperty("answer_mp4_url", url);
            answer.addProperty("answer_order_id", text(a, "answer_order_id"));
            answer.addProperty("key", key);
            answers.add(answer);
        }
        if (!answered.equals(asked)) throw new ApiError("Every question must be answered");
        record.add("answers", answers);
        record.addProperty("submitted_at", state.now());

        @SuppressWarnings("unchecked")
        BiConsumer<String, String> completer = (BiConsumer<String, String>) state.areaState.get("roundCompleter");
        if (completer != null) completer.accept(jobAppUuid, roundUuid);

        JsonObject result = new JsonObject();
        result.addProperty("job_application_uuid", jobAppUuid);
        result.addProperty("round_uuid", roundUuid);
        result.addProperty("answers_received", answers.size());
        return Reply.ok(result, "Interview submitted");
    }

    // ---------------------------------------------------------------------------------------

    /** What the caller did in the round, or null when nothing yet. */
    private static JsonObject record(State state, String roundUuid, Call call) {
        for (JsonObject a : JobsArea.applications(state)) {
            if (call.account().uuid.equals(a.get("candidate").getAsString()) && round(a, roundUuid)) {
                JsonElement r = records(state).get(a.get("job_app_uuid").getAsString() + "/" + roundUuid);
                return r == null ? null : r.getAsJsonObject();
            }
        }
        return null;
    }

    /** The records of every candidate, keyed "<job_application_uuid>/<round_uuid>". */
    private static JsonObject records(State state) {
        return (JsonObject) state.areaState.get("oneway");
    }

    private static JsonObject recordFor(State state, JsonObject app, String roundUuid) {
        String key = app.get("job_app_uuid").getAsString() + "/" + roundUuid;
        JsonObject records = records(state);
        if (!records.has(key)) {
            JsonObject r = new JsonObject();
            r.addProperty("job_application_uuid", app.get("job_app_uuid").getAsString());
            r.addProperty("round_uuid", roundUuid);
            r.addProperty("switch_screen_count", 0);
            r.add("switched_questions", new JsonArray());
            records.add(key, r);
        }
        return records.getAsJsonObject(key);
    }

    /** The caller's application holding this one-way round, which must not be finished. */
    private static JsonObject application(Call call, String roundUuid) {
        List<JsonObject> apps = JobsArea.applications(call.state());
        for (JsonObject a : apps) {
            if (!call.account().uuid.equals(a.get("candidate").getAsString()) || !round(a, roundUuid)) continue;
            for (JsonElement s : a.getAsJsonArray("stages")) {
                JsonObject round = s.getAsJsonObject().getAsJsonObject("round_info");
                if (roundUuid.equals(text(round, "round_uuid")) && "COMPLETED".equals(text(round, "status"))) {
                    throw new ApiError("This interview is already complete");
                }
            }
            return a;
        }
        throw new ApiError("Interview not found");
    }

    /** Whether the application has a ONEWAY_INTERVIEW stage for the round. */
    private static boolean round(JsonObject app, String roundUuid) {
        for (JsonElement s : app.getAsJsonArray("stages")) {
            JsonObject stage = s.getAsJsonObject();
            JsonObject round = stage.getAsJsonObject("round_info");
            if (round != null && roundUuid.equals(text(round, "round_uuid"))
                    && "ONEWAY_INTERVIEW".equals(text(stage.getAsJsonObject("company_ats_stage"), "title"))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject roundSeed(State state, String roundUuid) {
        JsonElement rounds = seed(state).get("rounds");
        if (rounds == null || !rounds.isJsonObject() || !rounds.getAsJsonObject().has(roundUuid)) {
            throw new ApiError("No questions for this interview");
        }
        return rounds.getAsJsonObject().getAsJsonObject(roundUuid);
    }

    private static Set<String> questionUuids(JsonObject round) {
        Set<String> uuids = new HashSet<>();
        for (JsonElement q : round.getAsJsonArray("questions")) uuids.add(text(q.getAsJsonObject(), "question_uuid"));
        return uuids;
    }

    private static JsonObject seed(State state) {
        JsonElement s = state.section("oneway");
        return s.isJsonObject() ? s.getAsJsonObject() : new JsonObject();
    }

    /** The S3 stand-in's folder, read as the app's TransferUtility stand-in reads it. */
    private static File s3Store() {
        String folder = System.getProperty("stubs.s3.dir");
        return folder == null || folder.isEmpty() ? new File(System.getProperty("java.io.tmpdir"), "s3-store") : new File(folder);
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
