package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.function.BiConsumer;

/**
 * Part of the stand-in backend (see StubServer). The candidate's applications and their stages
 * (AppUrls jobApplicationList, jobApplicationStageLDetails, varApplicationList, as DashboardWS and
 * VARApplicationsWS call them), read from the shared applications store (JobsArea.applications:
 * the seed's "applications" in the seed shape, plus those applied for since). Sign-out is
 * SessionArea's.
 *
 * Other areas finish a round through the hook state.areaState "roundCompleter"
 * (BiConsumer&lt;jobAppUuid, roundUuid&gt;): the round's stage becomes COMPLETED and, when the
 * next stage by job_order is itself a round (assessment, converse, one-way), it becomes the
 * current stage; otherwise the application waits on the completed stage for a decision.
 */
final class DashboardArea implements Area {

    @Override
    public void register(Routes routes, State state) {
        JobsArea.applications(state);
        routes.get("candidate/job-application-list/", Routes.Auth.ACCESS, this::jobApplicationList);
        routes.post("candidate/job-application-stage-details/", Routes.Auth.ACCESS, this::stageDetails);
        routes.get("candidate/var-application-list/", Routes.Auth.ACCESS, this::varApplicationList);
        state.areaState.put("roundCompleter", (BiConsumer<String, String>) (jobAppUuid, roundUuid) ->
                completeRound(state, jobAppUuid, roundUuid));
    }

    /** The caller's applications, oldest first, in the app's JobApplication shape. */
    private Reply jobApplicationList(Call call) {
        JsonArray out = new JsonArray();
        for (JsonObject a : mine(call)) out.add(appShape(call.state(), a));
        return Reply.ok(out);
    }

    /** Form {job_app_id}: one of the caller's applications with its stages. */
    private Reply stageDetails(Call call) {
        String id = call.require("job_app_id");
        for (JsonObject a : mine(call)) {
            if (!id.equals(a.get("job_app_uuid").getAsString())) continue;
            return Reply.ok(withLocationRows(appShape(call.state(), a)));
        }
        throw new ApiError("Job application not found");
    }

    /**
     * The caller's applications that hold a one-way video interview stage, each with its detail
     * (stages and current stage) under stage_details.
     */
    private Reply varApplicationList(Call call) {
        JsonArray out = new JsonArray();
        for (JsonObject a : mine(call)) {
            if (stageOfType(a, "ONEWAY_INTERVIEW") == null) continue;
            JsonObject app = appShape(call.state(), a);
            app.add("stage_details", app.deepCopy());
            out.add(app);
        }
        return Reply.ok(out);
    }

    // ---------------------------------------------------------------------------------------

    private static List<JsonObject> mine(Call call) {
        List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonObject a : JobsArea.applications(call.state())) {
            if (call.account().uuid.equals(a.get("candidate").getAsString())) list.add(a);
        }
        return list;
    }

    /**
     * A stored application as the app reads it: the job and the current stage as objects, with
     * total_steps (its stages) and steps_completed (those COMPLETED).
     */
    static JsonObject appShape(State state, JsonObject stored) {
        JsonObject a = stored.deepCopy();
        a.add("job", job(state, stored.get("job").getAsString()));
        a.add("current_stage", null);
        int completed = 0;
        for (JsonElement e : stored.getAsJsonArray("stages")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("id").equals(stored.get("current_stage"))) a.add("current_stage", s.deepCopy());
            if ("COMPLETED".equals(s.get("status").getAsString())) completed++;
        }
        a.addProperty("total_steps", stored.getAsJsonArray("stages").size());
        a.addProperty("steps_completed", completed);
        return a;
    }

    /**
     * The application with its job's location rows as locations, as the stage screen and the
     * applied job screen read them; the lists carry the seed's summary text instead.
     */
    static JsonObject withLocationRows(JsonObject app) {
        JsonObject job = app.getAsJsonObject("job");
        if (job.has("job_locations")) job.add("locations", job.remove("job_locations"));
        return app;
    }

    private static JsonObject job(State state, String jobId) {
        JsonElement jobs = state.section("jobs");
        if (jobs.isJsonArray()) for (JsonElement e : jobs.getAsJsonArray()) {
            if (jobId.equals(e.getAsJsonObject().get("job_uuid").getAsString())) return e.getAsJsonObject().deepCopy();
        }
        return null;
    }

    private static JsonObject stageOfType(JsonObject stored, String title) {
        for (JsonElement e : stored.getAsJsonArray("stages")) {
            JsonObject s = e.getAsJsonObject();
            if (title.equals(s.getAsJsonObject("company_ats_stage").get("title").getAsString())) return s;
        }
        return null;
    }

    /** See the class comment; unknown applications or rounds are ignored. */
    static void completeRound(State state, String jobAppUuid, String roundUuid) {
        for (JsonObject a : JobsArea.applications(state)) {
            if (!jobAppUuid.equals(a.get("job_app_uuid").getAsString())) continue;
            JsonObject done = null;
            JsonObject next = null;
            for (JsonElement e : a.getAsJsonArray("stages")) {
                JsonObject s = e.getAsJsonObject();
                if (roundUuid.equals(s.getAsJsonObject("round_info").get("round_uuid").getAsString())) done = s;
            }
            if (done == null) return;
            for (JsonElement e : a.getAsJsonArray("stages")) {
                JsonObject s = e.getAsJsonObject();
                int order = s.get("job_order").getAsInt();
                if (order > done.get("job_order").getAsInt() && (next == null || order < next.get("job_order").getAsInt())) next = s;
            }
            String now = state.timestamp();
            done.addProperty("status", "COMPLETED");
            done.getAsJsonObject("round_info").addProperty("status", "COMPLETED");
            done.addProperty("modified_date", now);
            a.addProperty("modified_date", now);
            if (a.get("current_stage").getAsInt() == done.get("id").getAsInt() && next != null
                    && !next.getAsJsonObject("round_info").get("round_uuid").getAsString().isEmpty()) {
                a.addProperty("current_stage", next.get("id").getAsInt());
            }
            return;
        }
    }
}
