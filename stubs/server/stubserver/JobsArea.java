package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Part of the stand-in backend (see StubServer). The job board (AppUrls jobList, jobSearch,
 * jobDetail, applyForJob, as JobWS calls them): the published jobs of the seed's "jobs" section
 * (seed-jobs.json), newest first, PAGE_SIZE a page; each job as the app's Job shape (see
 * forCaller). Applying adds an application with its first stage to the shared applications store
 * (see applications()), which the dashboard's application list reads; sign-in's apply_for_job
 * applies through state.jobApplier.
 */
final class JobsArea implements Area {
    static final int PAGE_SIZE = 10;

    @Override
    public void register(Routes routes, State state) {
        routes.get("jobs/", Routes.Auth.OPTIONAL_ACCESS, this::jobList);
        routes.post("job/search/", Routes.Auth.OPTIONAL_ACCESS, this::jobSearch);
        routes.post("job/fetch-job-details/", Routes.Auth.OPTIONAL_ACCESS, this::jobDetail);
        routes.post("candidate/apply-for-job/", Routes.Auth.ACCESS, this::applyForJob);
        // At sign-in a job already applied for gives its existing application.
        state.jobApplier = (account, jobId) -> {
            JsonObject job = job(state, jobId);
            JsonObject application = applicationFor(state, account, jobId);
            return DashboardArea.withLocationRows(DashboardArea.appShape(state, application != null ? application : apply(state, account, job)));
        };
    }

    /** Query {page}: {all_jobs, current_page, next_page, num_pages}. */
    private Reply jobList(Call call) {
        return paged(call, published(call.state()), "all_jobs", "current_page");
    }

    /**
     * Form {keyword, page}: the published jobs holding every word of the keyword (any case) in
     * their title, code, company, locations, functional area, industry, role or skills:
     * {job_list, page, next_page, num_pages}.
     */
    private Reply jobSearch(Call call) {
        String keyword = call.require("keyword");
        searches(call.state()).add(keyword);
        String[] words = keyword.toLowerCase(Locale.ROOT).split("\\s+");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject job : published(call.state())) {
            String text = searchText(job);
            boolean all = true;
            for (String w : words) all &= text.contains(w);
            if (all) found.add(job);
        }
        return paged(call, found, "job_list", "page");
    }

    /** The asked page of jobs under listKey, its number under pageKey, next_page and num_pages. */
    private static Reply paged(Call call, List<JsonObject> jobs, String listKey, String pageKey) {
        int page = page(call);
        JsonObject results = new JsonObject();
        results.add(listKey, page(call, jobs, page));
        results.addProperty(pageKey, page);
        results.addProperty("next_page", page < pages(jobs));
        results.addProperty("num_pages", pages(jobs));
        return Reply.ok(results);
    }

    /** Form {job_id}: the job. */
    private Reply jobDetail(Call call) {
        return Reply.ok(forCaller(call, job(call.state(), call.require("job_id"))));
    }

    /** Form {job_id}: applies the signed-in candidate; the job, now applied. */
    private Reply applyForJob(Call call) {
        State state = call.state();
        JsonObject job = job(state, call.require("job_id"));
        if (applicationFor(state, call.account(), job.get("job_uuid").getAsString()) != null) {
            throw new ApiError("You have already applied for this job");
        }
        apply(state, call.account(), job);
        return Reply.ok(forCaller(call, job), "Applied for " + job.get("title").getAsString());
    }

    // ---------------------------------------------------------------------------------------

    /**
     * The applications of every candidate, in the seed's shape (job = a job_uuid, current_stage =
     * the id of one of its stages, candidate = a candidate uuid), made from the seed on first use;
     * shared with the dashboard area.
     */
    @SuppressWarnings("unchecked")
    static List<JsonObject> applications(State state) {
        return (List<JsonObject>) state.areaState.computeIfAbsent("applications", k -> {
            List<JsonObject> list = new ArrayList<>();
            JsonElement seed = state.section("applications");
            if (seed.isJsonArray()) for (JsonElement e : seed.getAsJsonArray()) list.add(e.getAsJsonObject().deepCopy());
            return list;
        });
    }

    /** The keywords searched since the last reset, in order (areaState "job_searches"). */
    @SuppressWarnings("unchecked")
    static List<String> searches(State state) {
        return (List<String>) state.areaState.computeIfAbsent("job_searches", k -> new ArrayList<String>());
    }

    private static JsonObject applicationFor(State state, State.Account account, String jobId) {
        for (JsonObject a : applications(state)) {
            if (account.uuid.equals(a.get("candidate").getAsString()) && jobId.equals(a.get("job").getAsString())) return a;
        }
        return null;
    }

    /** A new application of the candidate for the job, at its first stage (applied). */
    private static JsonObject apply(State state, State.Account account, JsonObject job) {
        String jobId = job.get("job_uuid").getAsString();
        if (!published(state).contains(job)) throw new ApiError("This job is no longer open for applications");
        String uuid = UUID.randomUUID().toString();
        String now = state.timestamp();
        int stageId = 0;
        for (JsonObject a : applications(state)) {
            for (JsonElement s : a.getAsJsonArray("stages")) stageId = Math.max(stageId, s.getAsJsonObject().get("id").getAsInt());
        }
        stageId++;

        JsonObject atsStage = new JsonObject();
        atsStage.addProperty("alias_name", "Applied");
        atsStage.addProperty("default_no_of_rounds", 1);
        atsStage.addProperty("description", "Applied stage");
        atsStage.addProperty("id", 101);
        atsStage.addProperty("is_editable", false);
        atsStage.addProperty("is_enabled", true);
        atsStage.addProperty("order", 1);
        atsStage.addProperty("source_stage", 1);
        atsStage.addProperty("title", "APPLIED");
        JsonObject round = new JsonObject();
        round.addProperty("round_uuid", "");
        round.add("job_stage_round_type", null);
        round.addProperty("round_alias_name", "");
        round.addProperty("job_app", uuid);
        round.addProperty("job_ats_stage", "101");
        round.addProperty("status", "COMPLETED");
        round.addProperty("reason", "");
        round.addProperty("round_id", "");
        JsonObject stage = new JsonObject();
        stage.addProperty("id", stageId);
        stage.add("company_ats_stage", atsStage);
        stage.addProperty("created_by", job.get("created_by").getAsInt());
        stage.addProperty("created_date", now);
        stage.add("deleted_date", null);
        stage.addProperty("is_deleted", false);
        stage.addProperty("is_enabled", true);
        stage.addProperty("job", jobId);
        stage.addProperty("job_order", 1);
        stage.addProperty("modified_by", job.get("created_by").getAsInt());
        stage.addProperty("modified_date", now);
        stage.add("round_info", round);
        stage.addProperty("status", "COMPLETED");
        JsonArray stages = new JsonArray();
        stages.add(stage);

        JsonObject a = new JsonObject();
        a.addProperty("job_app_uuid", uuid);
        a.addProperty("candidate", account.uuid);
        a.addProperty("job", jobId);
        a.addProperty("created_date", now);
        a.addProperty("modified_date", now);
        a.addProperty("candidate_valid", true);
        a.addProperty("final_tal_score", 0);
        a.addProperty("token", uuid.substring(0, 8));
        a.addProperty("bucket_name", "example-media-bucket");
        a.addProperty("one_way_media_path", "oneway/" + uuid + "/");
        a.addProperty("converse_media_path", "converse/" + uuid + "/");
        a.add("stages", stages);
        a.addProperty("current_stage", stageId);
        applications(state).add(a);
        return a;
    }

    /** The job with this uuid (published or not); refused when there is none. */
    private static JsonObject job(State state, String jobId) {
        JsonElement jobs = state.section("jobs");
        if (jobs.isJsonArray()) for (JsonElement e : jobs.getAsJsonArray()) {
            if (e.getAsJsonObject().get("job_uuid").getAsString().equals(jobId)) return e.getAsJsonObject();
        }
        throw new ApiError("This job does not exist");
    }

    /** The open jobs, newest first. */
    private static List<JsonObject> published(State state) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement jobs = state.section("jobs");
        if (jobs.isJsonArray()) for (JsonElement e : jobs.getAsJsonArray()) {
            JsonObject j = e.getAsJsonObject();
            if (j.get("is_published").getAsBoolean() && j.get("is_active").getAsBoolean()
                    && "PUBLISHED".equals(j.get("status").getAsString())) list.add(j);
        }
        list.sort((a, b) -> b.get("published_date").getAsString().compareTo(a.get("published_date").getAsString()));
        return list;
    }

    /**
     * The job as the board shows it: its location rows (seed key job_locations; the seed's
     * locations text is the summary the application list shows) as locations, job_applied for a
     * signed-in candidate, reapply false.
     */
    private static JsonObject forCaller(Call call, JsonObject job) {
        JsonObject j = job.deepCopy();
        if (j.has("job_locations")) j.add("locations", j.remove("job_locations"));
        j.addProperty("job_applied", call.account() != null
                && applicationFor(call.state(), call.account(), job.get("job_uuid").getAsString()) != null);
        j.addProperty("reapply", false);
        return j;
    }

    private static int page(Call call) {
        String p = call.str("page");
        try {
            int page = p == null || p.trim().isEmpty() ? 1 : Integer.parseInt(p.trim());
            if (page >= 1) return page;
        } catch (NumberFormatException ignored) {
            // refused below
        }
        throw new ApiError("Invalid page");
    }

    private static int pages(List<JsonObject> jobs) {
        return Math.max(1, (jobs.size() + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    /** The jobs of one page (empty past the last) as the caller sees them. */
    private static JsonArray page(Call call, List<JsonObject> jobs, int page) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(jobs.size(), page * PAGE_SIZE); i++) out.add(forCaller(call, jobs.get(i)));
        return out;
    }

    private static String searchText(JsonObject job) {
        StringBuilder s = new StringBuilder();
        for (String key : new String[]{"title", "code", "company", "locations"}) s.append(' ').append(job.get(key).getAsString());
        JsonObject basic = job.getAsJsonObject("basic_details");
        for (String key : new String[]{"functional_area", "industry", "job_role"}) {
            s.append(' ').append(basic.getAsJsonObject(key).get("name").getAsString());
        }
        for (JsonElement skill : job.getAsJsonArray("required_skills")) {
            s.append(' ').append(skill.getAsJsonObject().getAsJsonObject("skill").get("name").getAsString());
        }
        return s.toString().toLowerCase(Locale.ROOT);
    }
}
