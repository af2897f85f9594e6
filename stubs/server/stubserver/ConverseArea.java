package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.function.BiConsumer;

/**
 * Part of the stand-in backend (see StubServer). The converse (spoken-English) test, as TxConverseWS
 * calls it: general instructions, the module list of a round (startConverseAssessment), one module
 * with its questions (startConverseModule), the answers of a module (converseSubmitAnswers) and
 * leaving the screen (reportSwitchScreen). The test itself is the seed's "converse" section
 * (seed-converse.json), served for every ASSESSMENT_CONVERSE round of the caller's applications
 * (the shared store, see JobsArea.applications); media paths in it are served from /media/.
 *
 * What each round's candidate did is kept in areaState "converse", a JsonObject keyed
 * "<job_application_uuid>/<round_uuid>": {job_application_uuid, round_uuid, status (NOT_STARTED,
 * IN_PROGRESS, COMPLETED), switch_screen_count, modules: {<module id>: {status
 * (CONVERSE_MODULE_NOTSTARTED, CONVERSE_MODULE_COMPLETE), started, time_left, answers: [{question_id,
 * answer}]}}}. Once every module is submitted the round is complete and the application moves on
 * through areaState "roundCompleter" (a BiConsumer of job application uuid and round uuid, put
 * there by the area that keeps the applications).
 */
final class ConverseArea implements Area {
    static final String NOT_STARTED = "CONVERSE_MODULE_NOTSTARTED";
    static final String COMPLETE = "CONVERSE_MODULE_COMPLETE";
    /** Leaving the screen more often than this ends the candidate's right to go on. */
    static final int MAX_SWITCHES = 3;
    static final String COMPREHENSION = "Comprehension Passage";
    static final String LISTEN_REPEAT = "Listen & Repeat";
    static final String JUMBLED = "Re-arrange & Speak";

    @Override
    public void register(Routes routes, State state) {
        state.areaState.put("converse", new JsonObject());
        routes.get("converse/get-general-instructions/", Routes.Auth.ACCESS, this::generalInstructions);
        routes.post("converse/txconverse/", Routes.Auth.ACCESS, this::startAssessment);
        routes.post("converse/txconverse-module/", Routes.Auth.ACCESS, this::startModule);
        routes.post("converse/txconverse-module-answers/", Routes.Auth.ACCESS, this::submitAnswers);
        routes.post("converse/report-switch-screen/", Routes.Auth.ACCESS, this::reportSwitchScreen);
    }

    /** The general instructions, VIDEO paths made absolute. */
    private Reply generalInstructions(Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : array(test(call.state()), "instructions")) {
            JsonObject i = e.getAsJsonObject().deepCopy();
            if ("INSTRUCTION_TYPE_VIDEO".equals(text(i, "instruction_type"))) {
                i.addProperty("instruction", absolute(call, text(i, "instruction")));
            }
            list.add(i);
        }
        return Reply.ok(list);
    }

    /** Form {job_application_uuid, round_uuid}: the modules in order, each with its status. */
    private Reply startAssessment(Call call) {
        JsonObject round = round(call);
        if ("NOT_STARTED".equals(text(round, "status"))) round.addProperty("status", "IN_PROGRESS");
        JsonArray list = new JsonArray();
        int order = 0;
        for (JsonElement e : array(test(call.state()), "modules")) {
            list.add(summary(e.getAsJsonObject(), ++order, round));
        }
        return Reply.ok(list);
    }

    /**
     * Form {job_application_uuid, round_uuid, converse_media_path, module_uuid}: the module with its
     * questions and where its answers are uploaded (upload_path = the media path + module id).
     */
    private Reply startModule(Call call) {
        JsonObject round = round(call);
        JsonObject module = module(call.state(), call.require("module_uuid"));
        JsonObject progress = round.getAsJsonObject("modules").getAsJsonObject(text(module, "id"));
        if (COMPLETE.equals(text(progress, "status"))) throw new ApiError("This module has already been completed");
        progress.addProperty("started", true);

        String mediaPath = call.str("converse_media_path");
        if (mediaPath == null || mediaPath.trim().isEmpty()) {
            mediaPath = text(application(call, call.require("job_application_uuid")), "converse_media_path");
        }
        if (!mediaPath.endsWith("/")) mediaPath += "/";

        JsonObject m = summary(module, orderOf(call.state(), module), round);
        m.addProperty("upload_bucket", text(application(call, call.require("job_application_uuid")), "bucket_name"));
        m.addProperty("upload_path", mediaPath + text(module, "id") + "/");
        if (module.has("comprehension")) m.add("comprehension", module.get("comprehension"));
        if (module.has("options")) m.add("options", module.get("options").deepCopy());
        JsonArray questions = new JsonArray();
        for (JsonElement e : array(module, "questions")) {
            JsonObject q = e.getAsJsonObject().deepCopy();
            if (LISTEN_REPEAT.equals(text(module, "module_type_name"))) q.addProperty("question", absolute(call, text(q, "question")));
            questions.add(q);
        }
        m.add("questions", questions);
        return Reply.ok(m);
    }

    /**
     * JSON {job_application_uuid, round_uuid, module_uuid, time_left, answers: [{question_id,
     * answer}]}: keeps the answers (an uploaded audio URL, or for a comprehension passage the
     * chosen option id; "" for none) and completes the module, and the round with its last module.
     */
    private Reply submitAnswers(Call call) {
        JsonObject round = round(call);
        JsonObject module = module(call.state(), call.require("module_uuid"));
        JsonObject progress = round.getAsJsonObject("modules").getAsJsonObject(text(module, "id"));
        if (!progress.get("started").getAsBoolean()) throw new ApiError("This module has not been started");
        if (COMPLETE.equals(text(progress, "status"))) throw new ApiError("This module has already been completed");
        JsonElement sent = call.json().get("answers");
        if (sent == null || !sent.isJsonArray()) throw new ApiError("answers is required");

        boolean comprehension = COMPREHENSION.equals(text(module, "module_type_name"));
        JsonArray answers = new JsonArray();
        for (JsonElement e : sent.getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            if (text(a, "question_id") == null) throw new ApiError("question_id is required");
            JsonObject question = question(module, text(a, "question_id"));
            String answer = text(a, "answer") == null ? "" : text(a, "answer");
            if (!answer.isEmpty()) {
                if (comprehension && !hasOption(question, answer)) {
                    throw new ApiError("Unknown option " + answer + " for question " + text(question, "id"));
                }
                if (!comprehension && !answer.matches("https?://\\S+")) {
                    throw new ApiError("The answer to question " + text(question, "id") + " is not an audio URL");
                }
            }
            JsonObject kept = new JsonObject();
            kept.addProperty("question_id", text(question, "id"));
            kept.addProperty("answer", answer);
            answers.add(kept);
        }
        progress.add("answers", answers);
        progress.addProperty("time_left", call.str("time_left"));
        progress.addProperty("status", COMPLETE);

        boolean allDone = true;
        for (java.util.Map.Entry<String, JsonElement> m : round.getAsJsonObject("modules").entrySet()) {
            allDone &= COMPLETE.equals(text(m.getValue().getAsJsonObject(), "status"));
        }
        if (allDone && !"COMPLETED".equals(text(round, "status"))) {
            round.addProperty("status", "COMPLETED");
            @SuppressWarnings("unchecked")
            BiConsumer<String, String> completer = (BiConsumer<String, String>) call.state().areaState.get("roundCompleter");
            if (completer != null) completer.accept(text(round, "job_application_uuid"), text(round, "round_uuid"));
        }
        JsonObject results = new JsonObject();
        results.addProperty("module_uuid", text(module, "id"));
        results.addProperty("status", COMPLETE);
        results.addProperty("round_status", text(round, "status"));
        return Reply.ok(results, "Answers saved");
    }

    /** Form {job_application_uuid, round_uuid, module_uuid}: counts the switch; allowed up to MAX_SWITCHES. */
    private Reply reportSwitchScreen(Call call) {
        JsonObject round = round(call);
        module(call.state(), call.require("module_uuid"));
        int count = round.get("switch_screen_count").getAsInt() + 1;
        round.addProperty("switch_screen_count", count);
        boolean allowed = count <= MAX_SWITCHES;
        JsonObject results = new JsonObject();
        results.addProperty("is_success", true);
        results.addProperty("is_allowed", allowed);
        results.addProperty("result_msg", allowed
                ? "Screen switch " + count + " of " + MAX_SWITCHES + " allowed recorded"
                : "You have left the test more than " + MAX_SWITCHES + " times");
        return Reply.ok(results);
    }

    // ---------------------------------------------------------------------------------------

    /**
     * The caller's round named by the request: an ASSESSMENT_CONVERSE stage of one of their
     * applications, the application's current one. Its progress is made on first use.
     */
    private static JsonObject round(Call call) {
        String appUuid = call.require("job_application_uuid");
        String roundUuid = call.require("round_uuid");
        JsonObject application = application(call, appUuid);
        JsonObject stage = null;
        for (JsonElement e : application.getAsJsonArray("stages")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject info = s.getAsJsonObject("round_info");
            if (info != null && roundUuid.equals(text(info, "round_uuid"))
                    && "ASSESSMENT_CONVERSE".equals(text(s.getAsJsonObject("company_ats_stage"), "title"))) {
                stage = s;
            }
        }
        if (stage == null) throw new ApiError("No spoken English test " + roundUuid + " in this application");
        JsonElement current = application.get("current_stage");
        JsonElement currentId = current != null && current.isJsonObject() ? current.getAsJsonObject().get("id") : current;
        if (currentId == null || !stage.get("id").equals(currentId)) {
            throw new ApiError("This spoken English test is not open for this application");
        }

        JsonObject rounds = (JsonObject) call.state().areaState.get("converse");
        String key = appUuid + "/" + roundUuid;
        JsonObject round = rounds.getAsJsonObject(key);
        if (round == null) {
            round = new JsonObject();
            round.addProperty("job_application_uuid", appUuid);
            round.addProperty("round_uuid", roundUuid);
            round.addProperty("status", "NOT_STARTED");
            round.addProperty("switch_screen_count", 0);
            JsonObject modules = new JsonObject();
            for (JsonElement e : array(test(call.state()), "modules")) {
                JsonObject p = new JsonObject();
                p.addProperty("status", NOT_STARTED);
                p.addProperty("started", false);
                modules.add(text(e.getAsJsonObject(), "id"), p);
            }
            round.add("modules", modules);
            rounds.add(key, round);
        }
        return round;
    }

    private static JsonObject application(Call call, String appUuid) {
        List<JsonObject> applications = JobsArea.applications(call.state());
        for (JsonObject a : applications) {
            if (appUuid.equals(text(a, "job_app_uuid")) && call.account().uuid.equals(text(a, "candidate"))) return a;
        }
        throw new ApiError("No such job application");
    }

    /** A module as listed: no questions; instructions under details. */
    private static JsonObject summary(JsonObject module, int order, JsonObject round) {
        JsonObject m = new JsonObject();
        m.addProperty("id", text(module, "id"));
        m.addProperty("type", text(module, "type"));
        m.addProperty("module_type_name", text(module, "module_type_name"));
        m.addProperty("status", text(round.getAsJsonObject("modules").getAsJsonObject(text(module, "id")), "status"));
        m.addProperty("question_count", array(module, "questions").size());
        m.addProperty("time_allocated", module.get("time_allocated").getAsInt());
        m.addProperty("order_id", order);
        m.add("icon_url", null);
        JsonObject details = new JsonObject();
        details.add("instructions", array(module, "instructions").deepCopy());
        m.add("details", details);
        return m;
    }

    private static JsonObject test(State state) {
        JsonElement e = state.section("converse");
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static JsonObject module(State state, String id) {
        for (JsonElement e : array(test(state), "modules")) {
            if (id.equals(text(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        throw new ApiError("No such module " + id);
    }

    private static int orderOf(State state, JsonObject module) {
        JsonArray modules = array(test(state), "modules");
        for (int i = 0; i < modules.size(); i++) if (modules.get(i) == module) return i + 1;
        return 0;
    }

    private static JsonObject question(JsonObject module, String id) {
        for (JsonElement e : array(module, "questions")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new ApiError("No such question " + id + " in module " + text(module, "id"));
    }

    private static boolean hasOption(JsonObject question, String optionId) {
        for (JsonElement o : array(question, "options")) {
            if (optionId.equals(text(o.getAsJsonObject(), "id"))) return true;
        }
        return false;
    }

    /** A media path of the seed ("media/...") as a URL of this server; full URLs stay. */
    private static String absolute(Call call, String path) {
        return path == null || path.contains("://") ? path : call.origin() + "/" + path;
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
