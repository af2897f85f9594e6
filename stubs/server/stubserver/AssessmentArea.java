package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.function.BiConsumer;

/**
 * Part of the stand-in backend (see StubServer). The multiple-choice assessment, as AssessmentWS
 * calls it under assessment/applicant-assessment/{round_uuid}/: fetch-assessment, start-assessment,
 * end-assessment, fetch-next-module, save-answer-to-question, end-assessment-module and report-umc.
 * The assessments are the seed's "assessments" section (seed-assessments.json): "rounds" names the
 * assessment each ASSESSMENT_MCQ round runs; a round is open to the candidate whose application
 * (the shared store, see JobsArea.applications) has it as its current stage.
 *
 * What each candidate did is kept in areaState "assessment", a JsonObject keyed
 * "<job_application_uuid>/<round_uuid>": {job_application_uuid, round_uuid, assessment_uuid, status
 * (ASSESSMENT_NOTSTARTED, ASSESSMENT_INPROGRESS, ASSESSMENT_COMPLETED), started, ended (epoch ms),
 * switch_screen_count, modules: {<module uuid>: {started, ended, time_left_at_end}}, answers:
 * {<question uuid>: {module_uuid, attempt_status, answers: [option uuid...], saved, saves}}}.
 * Time runs from start-assessment (the assessment's duration) and from a module's first
 * fetch-next-module (its own duration, never past the assessment's end). When the last module ends,
 * or end-assessment is called, the assessment is completed and the application moves on through
 * areaState "roundCompleter" (see DashboardArea).
 */
public final class AssessmentArea implements Area {
    static final String BASE = "assessment/applicant-assessment/{round_uuid}/";
    static final String NOT_STARTED = "ASSESSMENT_NOTSTARTED";
    static final String IN_PROGRESS = "ASSESSMENT_INPROGRESS";
    static final String COMPLETED = "ASSESSMENT_COMPLETED";

    @Override
    public void register(Routes routes, State state) {
        state.areaState.put("assessment", new JsonObject());
        routes.get(BASE + "fetch-assessment/", Routes.Auth.ACCESS, this::fetchAssessment);
        routes.get(BASE + "start-assessment/", Routes.Auth.ACCESS, this::startAssessment);
        routes.get(BASE + "end-assessment/", Routes.Auth.ACCESS, this::endAssessment);
        routes.get(BASE + "fetch-next-module/", Routes.Auth.ACCESS, this::fetchNextModule);
        routes.post(BASE + "save-answer-to-question/", Routes.Auth.ACCESS, this::saveAnswer);
        routes.post(BASE + "end-assessment-module/", Routes.Auth.ACCESS, this::endModule);
        routes.post(BASE + "report-umc/", Routes.Auth.ACCESS, this::reportUmc);
    }

    /** The assessment with its modules (no questions), the time left and the next module. */
    private Reply fetchAssessment(Call call) {
        JsonObject sitting = sitting(call);
        return Reply.ok(assessmentShape(call.state(), sitting));
    }

    /** Starts the clock on first call; later calls answer as fetch-assessment does. */
    private Reply startAssessment(Call call) {
        JsonObject sitting = sitting(call);
        if (COMPLETED.equals(text(sitting, "status"))) throw new ApiError("This assessment has already been completed");
        boolean starting = NOT_STARTED.equals(text(sitting, "status"));
        if (starting) {
            sitting.addProperty("status", IN_PROGRESS);
            sitting.addProperty("started", call.state().now());
        }
        return Reply.ok(assessmentShape(call.state(), sitting), starting ? "Assessment started" : "Assessment in progress");
    }

    /** Ends the assessment now (the app calls it when the assessment's time is over). */
    private Reply endAssessment(Call call) {
        JsonObject sitting = sitting(call);
        if (!COMPLETED.equals(text(sitting, "status"))) complete(call.state(), sitting);
        JsonObject results = new JsonObject();
        results.addProperty("assessment_status", text(sitting, "status"));
        results.addProperty("ended", sitting.get("ended").getAsLong());
        return Reply.ok(results, "Assessment ended");
    }

    /** The first module not yet ended, with its questions and what was saved; its clock starts now. */
    private Reply fetchNextModule(Call call) {
        JsonObject sitting = sitting(call);
        if (NOT_STARTED.equals(text(sitting, "status"))) throw new ApiError("The assessment has not been started");
        if (COMPLETED.equals(text(sitting, "status"))) throw new ApiError("This assessment has already been completed");
        JsonObject module = nextModule(call.state(), sitting);
        if (module == null) throw new ApiError("No module is left in this assessment");
        JsonObject progress = progress(sitting, uuidOf(module));
        if (!progress.has("started")) progress.addProperty("started", call.state().now());

        JsonObject m = moduleShape(call.state(), sitting, module, "ASSESSMENT_MODULE_CURRENT");
        JsonArray questions = new JsonArray();
        for (JsonElement e : array(module, "questions")) {
            JsonObject q = e.getAsJsonObject().deepCopy();
            JsonObject saved = sitting.getAsJsonObject("answers").getAsJsonObject(text(q, "question_uuid"));
            JsonArray chosen = saved == null ? new JsonArray() : saved.getAsJsonArray("answers");
            for (JsonElement o : array(q, "options")) {
                JsonObject option = o.getAsJsonObject();
                option.remove("is_correct");
                option.addProperty("question", text(q, "question_uuid"));
                option.addProperty("is_selected", chosen.contains(option.get("option_uuid")));
            }
            q.addProperty("assessment", text(details(assessment(call.state(), sitting)), "assessment_uuid"));
            q.addProperty("assessment_module", uuidOf(module));
            q.add("attempt_status", saved == null ? JsonNull.INSTANCE : saved.get("attempt_status"));
            q.addProperty("is_answered", chosen.size() > 0);
            questions.add(q);
        }
        m.add("questions", questions);
        return Reply.ok(m);
    }

    /**
     * JSON {module_uuid, question_uuid, attempt_status, answers}: keeps the latest answer to a
     * question of the running module (ATTEMPTED needs an option, SKIP_AND_UNATTEMPTED none,
     * ATTEMPT_LATER only where the module allows it; a single-answer question takes at most one).
     */
    private Reply saveAnswer(Call call) {
        JsonObject sitting = sitting(call);
        JsonObject module = runningModule(call, sitting, call.require("module_uuid"));
        String questionUuid = call.require("question_uuid");
        JsonObject question = null;
        for (JsonElement e : array(module, "questions")) {
            if (questionUuid.equals(text(e.getAsJsonObject(), "question_uuid"))) question = e.getAsJsonObject();
        }
        if (question == null) throw new ApiError("No question " + questionUuid + " in this module");
        String status = call.require("attempt_status");
        if (!status.equals("ATTEMPTED") && !status.equals("ATTEMPT_LATER") && !status.equals("SKIP_AND_UNATTEMPTED")) {
            throw new ApiError("Unknown attempt_status " + status);
        }
        if (status.equals("ATTEMPT_LATER") && !module.getAsJsonObject("module_details")
                .getAsJsonObject("setting_for_assessment_module").get("attemp_later_allowed").getAsBoolean()) {
            throw new ApiError("This module does not allow attempting later");
        }
        JsonElement sent = call.json().get("answers");
        JsonArray answers = new JsonArray();
        if (sent != null && sent.isJsonArray()) for (JsonElement e : sent.getAsJsonArray()) {
            boolean known = false;
            for (JsonElement o : array(question, "options")) known |= o.getAsJsonObject().get("option_uuid").equals(e);
            if (!known) throw new ApiError("Unknown option " + e + " for this question");
            if (!answers.contains(e)) answers.add(e);
        }
        if (status.equals("ATTEMPTED") && answers.size() == 0) throw new ApiError("An attempted question needs an answer");
        if (status.equals("SKIP_AND_UNATTEMPTED") && answers.size() > 0) throw new ApiError("A skipped question has no answer");
        if (!"QUESTION_TYPE_MA_MCQ".equals(text(question, "question_type")) && answers.size() > 1) {
            throw new ApiError("This question takes one answer");
        }

        JsonObject saved = sitting.getAsJsonObject("answers").getAsJsonObject(questionUuid);
        int saves = saved == null ? 0 : saved.get("saves").getAsInt();
        saved = new JsonObject();
        saved.addProperty("module_uuid", uuidOf(module));
        saved.addProperty("attempt_status", status);
        saved.add("answers", answers);
        saved.addProperty("saved", call.state().now());
        saved.addProperty("saves", saves + 1);
        sitting.getAsJsonObject("answers").add(questionUuid, saved);
        JsonObject results = saved.deepCopy();
        results.addProperty("question_uuid", questionUuid);
        return Reply.ok(results, "Answer saved");
    }

    /** Form {module_uuid}: ends the running module (again: no change); the last one ends the assessment. */
    private Reply endModule(Call call) {
        JsonObject sitting = sitting(call);
        String moduleUuid = call.require("module_uuid");
        JsonObject module = module(call.state(), sitting, moduleUuid);
        JsonObject progress = progress(sitting, moduleUuid);
        if (!progress.has("started")) throw new ApiError("This module has not been started");
        if (!progress.has("ended")) {
            progress.addProperty("time_left_at_end", timeLeft(call.state(), sitting, module));
            progress.addProperty("ended", call.state().now());
            if (nextModule(call.state(), sitting) == null) complete(call.state(), sitting);
        }
        JsonObject results = new JsonObject();
        results.addProperty("module_uuid", moduleUuid);
        results.addProperty("status", "ASSESSMENT_MODULE_COMPLETED");
        results.addProperty("assessment_status", text(sitting, "status"));
        return Reply.ok(results, "Module ended");
    }

    /**
     * Form {round_uuid, module_uuid, umc_type}: counts the screen switch. Past the seed's umc_limit
     * the reply is the failure "UMC FAILED", which the app reads as "not allowed to proceed".
     */
    private Reply reportUmc(Call call) {
        JsonObject sitting = sitting(call);
        module(call.state(), sitting, call.require("module_uuid"));
        String type = call.require("umc_type");
        if (!"UMC_SWITCH_SCREEN".equals(type)) throw new ApiError("Unknown umc_type " + type);
        int count = sitting.get("switch_screen_count").getAsInt() + 1;
        sitting.addProperty("switch_screen_count", count);
        int limit = seed(call.state()).get("umc_limit").getAsInt();
        if (count > limit) return Reply.fail("UMC FAILED");
        JsonObject results = new JsonObject();
        results.addProperty("is_success", true);
        results.addProperty("is_allowed", true);
        results.addProperty("result_msg", "Screen switch " + count + " of " + limit + " allowed recorded");
        return Reply.ok(results);
    }

    // ---------------------------------------------------------------------------------------

    /**
     * The caller's sitting of the round in the path: an ASSESSMENT_MCQ stage that is the current
     * stage of one of their applications, with an assessment in the seed. Made on first use.
     */
    private static JsonObject sitting(Call call) {
        String roundUuid = call.pathParam("round_uuid");
        JsonObject application = null;
        JsonObject stage = null;
        for (JsonObject a : JobsArea.applications(call.state())) {
            if (!call.account().uuid.equals(text(a, "candidate"))) continue;
            for (JsonElement e : a.getAsJsonArray("stages")) {
                JsonObject s = e.getAsJsonObject();
                if (roundUuid.equals(text(s.getAsJsonObject("round_info"), "round_uuid"))
                        && "ASSESSMENT_MCQ".equals(text(s.getAsJsonObject("company_ats_stage"), "title"))) {
                    application = a;
                    stage = s;
                }
            }
        }
        if (stage == null) throw new ApiError("No assessment " + roundUuid + " in your applications");
        String appUuid = text(application, "job_app_uuid");
        JsonObject sittings = (JsonObject) call.state().areaState.get("assessment");
        String key = appUuid + "/" + roundUuid;
        JsonObject sitting = sittings.getAsJsonObject(key);
        if (sitting != null) return sitting;
        if (!stage.get("id").equals(application.get("current_stage"))) {
            throw new ApiError("This assessment is not open for this application");
        }
        JsonObject rounds = seed(call.state()).getAsJsonObject("rounds");
        if (rounds == null || !rounds.has(roundUuid)) throw new ApiError("No assessment is set for this round");
        sitting = new JsonObject();
        sitting.addProperty("job_application_uuid", appUuid);
        sitting.addProperty("round_uuid", roundUuid);
        sitting.addProperty("assessment_uuid", rounds.get(roundUuid).getAsString());
        sitting.addProperty("status", NOT_STARTED);
        sitting.addProperty("switch_screen_count", 0);
        sitting.add("modules", new JsonObject());
        sitting.add("answers", new JsonObject());
        assessment(call.state(), sitting);
        sittings.add(key, sitting);
        return sitting;
    }

    /** Completes the sitting: every module ended, the assessment ended, the application moved on. */
    private static void complete(State state, JsonObject sitting) {
        long now = state.now();
        for (JsonElement m : array(assessment(state, sitting), "assessment_modules")) {
            JsonObject progress = progress(sitting, uuidOf(m.getAsJsonObject()));
            if (!progress.has("ended")) progress.addProperty("ended", now);
        }
        if (!sitting.has("started")) sitting.addProperty("started", now);
        sitting.addProperty("status", COMPLETED);
        sitting.addProperty("ended", now);
        @SuppressWarnings("unchecked")
        BiConsumer<String, String> completer = (BiConsumer<String, String>) state.areaState.get("roundCompleter");
        if (completer != null) completer.accept(text(sitting, "job_application_uuid"), text(sitting, "round_uuid"));
    }

    /** The assessment in the app's shape: modules without questions, statuses and times from the sitting. */
    private static JsonObject assessmentShape(State state, JsonObject sitting) {
        JsonObject assessment = assessment(state, sitting);
        JsonObject next = COMPLETED.equals(text(sitting, "status")) ? null : nextModule(state, sitting);
        JsonObject a = new JsonObject();
        a.add("assessment_details", details(assessment).deepCopy());
        a.add("instructions", array(assessment, "instructions").deepCopy());
        a.addProperty("assessment_status", text(sitting, "status"));
        a.addProperty("assessment_time_left", assessmentTimeLeft(state, sitting));
        a.add("next_module_uuid", next == null ? JsonNull.INSTANCE : next.getAsJsonObject("module_details").get("assessment_module_uuid"));
        JsonArray modules = new JsonArray();
        for (JsonElement e : array(assessment, "assessment_modules")) {
            JsonObject module = e.getAsJsonObject();
            JsonObject progress = progress(sitting, uuidOf(module));
            String status = progress.has("ended") ? "ASSESSMENT_MODULE_COMPLETED"
                    : module == next ? "ASSESSMENT_MODULE_CURRENT" : "ASSESSMENT_MODULE_NOTSTARTED";
            modules.add(moduleShape(state, sitting, module, status));
        }
        a.add("assessment_modules", modules);
        return a;
    }

    /** A module without its questions, with its status and time_left_in_seconds. */
    private static JsonObject moduleShape(State state, JsonObject sitting, JsonObject module, String status) {
        JsonObject m = new JsonObject();
        JsonObject details = module.getAsJsonObject("module_details").deepCopy();
        details.addProperty("status", status);
        details.getAsJsonObject("setting_for_assessment_module").addProperty("time_left_in_seconds",
                progress(sitting, uuidOf(module)).has("ended") ? 0 : timeLeft(state, sitting, module));
        m.add("module_details", details);
        m.add("instructions", array(module, "instructions").deepCopy());
        m.addProperty("status", status);
        return m;
    }

    /** Seconds the module has left: its duration from its start, never past the assessment's end. */
    private static long timeLeft(State state, JsonObject sitting, JsonObject module) {
        JsonObject progress = progress(sitting, uuidOf(module));
        long duration = module.getAsJsonObject("module_details").getAsJsonObject("setting_for_assessment_module")
                .get("duration_in_seconds").getAsLong();
        long left = progress.has("started")
                ? duration - (state.now() - progress.get("started").getAsLong()) / 1000 : duration;
        if (IN_PROGRESS.equals(text(sitting, "status"))) left = Math.min(left, assessmentTimeLeft(state, sitting));
        return Math.max(0, left);
    }

    private static long assessmentTimeLeft(State state, JsonObject sitting) {
        long duration = details(assessment(state, sitting)).getAsJsonObject("settings").get("duration_in_seconds").getAsLong();
        if (NOT_STARTED.equals(text(sitting, "status"))) return duration;
        long end = COMPLETED.equals(text(sitting, "status")) ? sitting.get("ended").getAsLong() : state.now();
        return Math.max(0, duration - (end - sitting.get("started").getAsLong()) / 1000);
    }

    /** The module an answer may go to: started, not ended, its time (plus the seed's grace) not over. */
    private static JsonObject runningModule(Call call, JsonObject sitting, String moduleUuid) {
        if (!IN_PROGRESS.equals(text(sitting, "status"))) throw new ApiError("The assessment is not in progress");
        JsonObject module = module(call.state(), sitting, moduleUuid);
        JsonObject progress = progress(sitting, moduleUuid);
        if (!progress.has("started")) throw new ApiError("This module has not been started");
        if (progress.has("ended")) throw new ApiError("This module has already ended");
        long duration = module.getAsJsonObject("module_details").getAsJsonObject("setting_for_assessment_module")
                .get("duration_in_seconds").getAsLong();
        long grace = seed(call.state()).get("answer_grace_seconds").getAsLong();
        long elapsed = (call.state().now() - progress.get("started").getAsLong()) / 1000;
        if (elapsed > duration + grace || assessmentTimeLeft(call.state(), sitting) + grace <= 0) {
            throw new ApiError("The time for this module is over");
        }
        return module;
    }

    private static JsonObject nextModule(State state, JsonObject sitting) {
        for (JsonElement e : array(assessment(state, sitting), "assessment_modules")) {
            if (!progress(sitting, uuidOf(e.getAsJsonObject())).has("ended")) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject module(State state, JsonObject sitting, String moduleUuid) {
        for (JsonElement e : array(assessment(state, sitting), "assessment_modules")) {
            if (moduleUuid.equals(uuidOf(e.getAsJsonObject()))) return e.getAsJsonObject();
        }
        throw new ApiError("No module " + moduleUuid + " in this assessment");
    }

    private static JsonObject progress(JsonObject sitting, String moduleUuid) {
        JsonObject modules = sitting.getAsJsonObject("modules");
        if (!modules.has(moduleUuid)) modules.add(moduleUuid, new JsonObject());
        return modules.getAsJsonObject(moduleUuid);
    }

    private static JsonObject assessment(State state, JsonObject sitting) {
        String uuid = text(sitting, "assessment_uuid");
        for (JsonElement e : array(seed(state), "assessments")) {
            if (uuid.equals(text(details(e.getAsJsonObject()), "assessment_uuid"))) return e.getAsJsonObject();
        }
        throw new ApiError("No assessment " + uuid);
    }

    private static JsonObject details(JsonObject assessment) {
        return assessment.getAsJsonObject("assessment_details");
    }

    private static String uuidOf(JsonObject module) {
        return text(module.getAsJsonObject("module_details"), "assessment_module_uuid");
    }

    private static JsonObject seed(State state) {
        JsonElement e = state.section("assessments");
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The sitting of a round as the server keeps it (see the class comment), or null; for tests. */
    public static JsonObject sitting(String jobAppUuid, String roundUuid) {
        State state = StubServer.state();
        synchronized (state) {
            JsonObject sittings = (JsonObject) state.areaState.get("assessment");
            JsonObject s = sittings.getAsJsonObject(jobAppUuid + "/" + roundUuid);
            return s == null ? null : s.deepCopy();
        }
    }
}
