package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Part of the stand-in backend (see StubServer). The candidate's portfolio (AppUrls portfolioDetails,
 * every portfolioSave... and portfolioDelete... endpoint, portfolioSaveProfilePic,
 * portfolioDeleteProfilePic, portfolioSaveResume, fetchCandidateDetails, as PortfolioWS and the
 * portfolio fragments call them) and the completion percentage the dashboard shows
 * (StubServer.completion).
 *
 * Each candidate's portfolio is kept in the app's fetch-portfolio shape: basic_details,
 * job_expectation, work_detail and the lists employment, education, projects, skills,
 * social_portfolios, certifications, visa_details, languages. The candidate's name, email, gender,
 * picture and resume stay in the account (the sign-in replies read them there). A save sends one
 * section as the app's model wrapped under its request key, with static-data references as ids
 * (functional_area, industry, job_role, qualification, degree, stream, institute, skill, key_skills)
 * or codes (country_code_iso3, visa_country_code, language_name_iso); the server stores them
 * expanded from the static data, gives a new list entry its uuid (an entry with a known uuid is
 * replaced) and answers with the stored section under its reply key and the new
 * completion_percentage. A delete sends the entry under the same request key; it is found by uuid.
 * Seed: stubs/server/seed-portfolio.json {"candidates": {candidate uuid: portfolio in the request
 * shape}}.
 */
final class PortfolioArea implements Area {
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    /** A list section: request key, reply key, key of the list in the portfolio, uuid field, required fields. */
    private static final class ListSection {
        final String requestKey;
        final String replyKey;
        final String listKey;
        final String uuidField;
        final List<String> required;

        ListSection(String requestKey, String replyKey, String listKey, String uuidField, String... required) {
            this.requestKey = requestKey;
            this.replyKey = replyKey;
            this.listKey = listKey;
            this.uuidField = uuidField;
            this.required = Arrays.asList(required);
        }
    }

    private static final String[] LISTS = {"employment", "education", "projects", "skills", "social_portfolios",
            "certifications", "visa_details", "languages"};

    /** Fields holding a static-data row (by id), and their table. */
    private static final Map<String, String> REFERENCES = new HashMap<>();
    /** Fields the app reads as numbers only (IntegerAdapter). */
    private static final List<String> NUMBERS = Arrays.asList("expected_ctc_salary_max_range_child",
            "expected_ctc_salary_max_range_parent", "expected_ctc_salary_min_range_child",
            "expected_ctc_salary_min_range_parent", "expected_monthly_salary_min_child",
            "expected_monthly_salary_min_parent", "notice_period", "experience_in_years", "experience_in_months",
            "salary_yearly_currency_parent", "salary_yearly_currency_child", "salary_monthly_currency_parent",
            "salary_monthly_currency_child", "experience_years", "experience_months", "proficiency", "team_size");

    /** Fields with a fixed set of choices: stored as the key, shown as the label (as the app's label/key arrays). */
    private static final Map<String, String[][]> CHOICES = new HashMap<>();

    static {
        CHOICES.put("course_type", new String[][]{{"full_time", "Full Time"}, {"part_time", "Part Time"},
                {"distance_learning", "Distance Learning"}});
        CHOICES.put("nature_of_employment", new String[][]{{"full_time", "Full Time"}, {"part_time", "Part Time"},
                {"contract", "Contract"}, {"internship", "Internship"}, {"freelance", "Freelance"}});
        CHOICES.put("job_type", new String[][]{{"permanent", "Permanent"}, {"temporary", "Temporary"},
                {"contract", "Contract"}});
        CHOICES.put("preferred_shift", new String[][]{{"day", "Day"}, {"night", "Night"}, {"rotational", "Rotational"},
                {"flexible", "Flexible"}});
        CHOICES.put("portfolio_type", new String[][]{{"linkedin", "LinkedIn"}, {"github", "GitHub"},
                {"twitter", "Twitter"}, {"facebook", "Facebook"}, {"blog", "Blog"}, {"website", "Website"},
                {"other", "Other"}});
        CHOICES.put("work_status", new String[][]{{"fresher", "Fresher"}, {"experienced", "Experienced"}});
        CHOICES.put("nature_of_project", new String[][]{{"academic", "Academic"}, {"professional", "Professional"},
                {"personal", "Personal"}});
        REFERENCES.put("functional_area", "functional_areas");
        REFERENCES.put("industry", "industries");
        REFERENCES.put("job_role", "job_roles");
        REFERENCES.put("qualification", "qualifications");
        REFERENCES.put("degree", "degrees");
        REFERENCES.put("stream", "streams");
        REFERENCES.put("institute", "institutes");
        REFERENCES.put("skill", "skills");
    }

    @Override
    public void register(Routes routes, State state) {
        state.areaState.put("portfolio", new HashMap<String, JsonObject>());
        StubServer.completion = account -> completion(portfolio(state, account), account);

        routes.get("candidate/fetch-portfolio/", Routes.Auth.ACCESS, this::fetchPortfolio);
        routes.get("candidate/force-fetch-candidate-details/", Routes.Auth.ACCESS,
                call -> Reply.ok(userDetails(call.account())));
        routes.post("candidate/save-basic-details/", Routes.Auth.ACCESS, this::saveBasicDetails);
        routes.post("candidate/save-job-expectation/", Routes.Auth.ACCESS, call -> saveSingle(call, "job_expectation"));
        routes.post("candidate/save-work-details/", Routes.Auth.ACCESS, call -> saveSingle(call, "work_detail"));
        list(routes, "employment-details", new ListSection("employment_detail", "employment", "employment",
                "employment_uuid", "organization"));
        list(routes, "education-details", new ListSection("education", "education", "education", "education_uuid",
                "qualification"));
        list(routes, "project-details", new ListSection("projects", "project", "projects", "project_uuid",
                "project_name"));
        list(routes, "skills", new ListSection("candidate_skills", "skills", "skills", "skill_uuid", "skill"));
        list(routes, "social-portfolios", new ListSection("social_portfolios", "social_portfolios",
                "social_portfolios", "portfolio_uuid", "portfolio_type", "portfolio"));
        list(routes, "certifications", new ListSection("certificates", "certifications", "certifications",
                "can_certificate_uuid", "title", "certifying_body", "year"));
        list(routes, "visa-detail", new ListSection("visa_detail", "visa_details", "visa_details", "visa_uuid",
                "country", "visa_type"));
        list(routes, "languages", new ListSection("languages", "languages", "languages", "language_uuid", "name",
                "iso"));
        routes.post("candidate/save-profile-pic/", Routes.Auth.ACCESS,
                call -> saveAccountField(call, "profile_pic_url", call.require("profile_pic_url")));
        routes.post("candidate/save-candidate-resume/", Routes.Auth.ACCESS,
                call -> saveAccountField(call, "resume_path", call.require("resume_path")));
    }

    private void list(Routes routes, String name, ListSection section) {
        routes.post("candidate/save-candidate-" + name + "/", Routes.Auth.ACCESS, call -> saveListEntry(call, section));
        routes.delete("candidate/delete-candidate-" + name + "/", Routes.Auth.ACCESS, call -> deleteListEntry(call, section));
    }

    // ---- the stored portfolio ----

    /** The candidate's stored portfolio, made from the seed (or empty) on first use. */
    @SuppressWarnings("unchecked")
    static JsonObject portfolio(State state, State.Account account) {
        Map<String, JsonObject> all = (Map<String, JsonObject>) state.areaState.get("portfolio");
        JsonObject p = all.get(account.uuid);
        if (p != null) return p;
        JsonElement seeds = state.section("portfolio");
        JsonElement seed = seeds.isJsonObject() && seeds.getAsJsonObject().has("candidates")
                ? seeds.getAsJsonObject().getAsJsonObject("candidates").get(account.uuid) : null;
        JsonObject s = seed != null && seed.isJsonObject() ? seed.getAsJsonObject() : new JsonObject();
        p = new JsonObject();
        p.add("basic_details", s.has("basic_details") ? s.getAsJsonObject("basic_details").deepCopy() : new JsonObject());
        for (String single : new String[]{"job_expectation", "work_detail"}) {
            p.add(single, s.has(single) ? normalise(state, account, s.getAsJsonObject(single)) : new JsonObject());
        }
        for (String list : LISTS) {
            JsonArray entries = new JsonArray();
            if (s.has(list)) for (JsonElement e : s.getAsJsonArray(list)) entries.add(normalise(state, account, e.getAsJsonObject()));
            p.add(list, entries);
        }
        all.put(account.uuid, p);
        return p;
    }

    /** basic_details as the app reads it: the stored extras with the account's own fields. */
    private static JsonObject basicDetails(State state, State.Account account) {
        JsonObject b = portfolio(state, account).getAsJsonObject("basic_details").deepCopy();
        for (String f : new String[]{"first_name", "last_name", "email", "gender", "profile_pic_url"}) {
            b.add(f, account.profile.has(f) ? account.profile.get(f) : JsonNull.INSTANCE);
        }
        b.addProperty("mobile_number", account.mobileNumber);
        b.addProperty("candidate", account.uuid);
        return b;
    }

    /**
     * Share of the portfolio that is filled, in percent: basic details (name and email), picture,
     * resume, job expectation (a job role), work details (a work status) and each list section
     * with at least one entry.
     */
    static int completion(JsonObject p, State.Account account) {
        int parts = 5 + LISTS.length;
        int filled = 0;
        if (has(account.profile, "first_name") && has(account.profile, "email")) filled++;
        if (has(account.profile, "profile_pic_url")) filled++;
        if (has(account.profile, "resume_path")) filled++;
        if (has(p.getAsJsonObject("job_expectation"), "job_role")) filled++;
        if (has(p.getAsJsonObject("work_detail"), "work_status")) filled++;
        for (String list : LISTS) if (p.getAsJsonArray(list).size() > 0) filled++;
        return filled * 100 / parts;
    }

    private static boolean has(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e != null && !e.isJsonNull() && !(e.isJsonPrimitive() && e.getAsString().trim().isEmpty());
    }

    private static String completionText(Call call) {
        return String.valueOf(StubServer.completion.applyAsInt(call.account()));
    }

    /**
     * An entry as stored: static-data references expanded from their ids or codes, numbers as
     * numbers, the candidate set; the request-only keys dropped.
     */
    private static JsonObject normalise(State state, State.Account account, JsonObject in) {
        JsonObject o = in.deepCopy();
        for (Map.Entry<String, String> ref : REFERENCES.entrySet()) {
            if (o.has(ref.getKey())) o.add(ref.getKey(), row(state, ref.getValue(), o.get(ref.getKey())));
        }
        // An entry's qualification carries its id as text, as the app reads it.
        if (o.get("qualification") instanceof JsonObject) {
            JsonObject qualification = o.getAsJsonObject("qualification").deepCopy();
            qualification.addProperty("id", qualification.get("id").getAsString());
            o.add("qualification", qualification);
        }
        if (o.has("key_skills") && o.get("key_skills").isJsonArray()) {
            JsonArray skills = new JsonArray();
            for (JsonElement id : o.getAsJsonArray("key_skills")) skills.add(row(state, "skills", id));
            o.add("key_skills", skills);
        }
        for (Map.Entry<String, String[][]> choice : CHOICES.entrySet()) {
            String v = text(o.get(choice.getKey()));
            if (!o.has(choice.getKey())) continue;
            String key = null;
            for (String[] c : choice.getValue()) if (c[0].equalsIgnoreCase(v) || c[1].equalsIgnoreCase(v)) key = c[0];
            if (v != null && key == null) throw new ApiError("Unknown " + choice.getKey().replace('_', ' ') + " " + v);
            o.add(choice.getKey(), key == null ? JsonNull.INSTANCE : new JsonPrimitive(key));
        }
        for (String f : NUMBERS) {
            JsonElement e = o.get(f);
            if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) continue;
            String t = e.getAsString().trim();
            try {
                o.add(f, t.isEmpty() ? JsonNull.INSTANCE : new JsonPrimitive((int) Double.parseDouble(t)));
            } catch (NumberFormatException bad) {
                throw new ApiError("Please enter a number for " + f.replace('_', ' '));
            }
        }
        String iso3 = text(o.remove("country_code_iso3"));
        if (iso3 != null) o.add("currency_and_unit", currencyOf(state, iso3));
        String visaCountry = text(o.remove("visa_country_code"));
        if (visaCountry != null) {
            o.add("country", row(state, "countries", new JsonPrimitive(visaCountry)));
            o.addProperty("visa_country", visaCountry);
        }
        String languageName = text(o.remove("language_name"));
        String languageIso = text(o.remove("language_name_iso"));
        if (languageIso != null) {
            JsonObject language = row(state, "languages", new JsonPrimitive(languageIso)).getAsJsonObject();
            o.add("iso", language.get("iso"));
            o.add("name", language.get("name"));
        } else if (languageName != null) {
            o.addProperty("name", languageName);
        }
        o.remove("proficiencyTitle");
        o.addProperty("candidate", account.uuid);
        return o;
    }

    /** An entry as the app is sent it: each choice field as its label. */
    private static JsonObject shown(JsonObject stored) {
        JsonObject o = stored.deepCopy();
        for (Map.Entry<String, String[][]> choice : CHOICES.entrySet()) {
            String v = text(o.get(choice.getKey()));
            for (String[] c : choice.getValue()) if (c[0].equals(v)) o.addProperty(choice.getKey(), c[1]);
        }
        return o;
    }

    private static String text(JsonElement e) {
        return e == null || e.isJsonNull() || e.getAsString().trim().isEmpty() ? null : e.getAsString().trim();
    }

    /** The live static-data row a reference names (its id, or an object with its id); null stays null. */
    private static JsonElement row(State state, String table, JsonElement ref) {
        if (ref == null || ref.isJsonNull()) return JsonNull.INSTANCE;
        JsonElement key = ref.isJsonObject() ? ref.getAsJsonObject().get(StaticData.keyField(table)) : ref;
        if (key == null || key.isJsonNull()) return JsonNull.INSTANCE;
        String k = key.getAsString();
        if (k.matches("-?[0-9]+\\.0+")) k = k.substring(0, k.indexOf('.'));
        JsonObject row = state.staticData.get(table, k);
        if (row == null) throw new ApiError("Unknown " + table.replace('_', ' ') + " " + k);
        return row;
    }

    private static JsonElement currencyOf(State state, String iso3) {
        for (JsonElement e : state.staticData.rows("currency_and_units")) {
            JsonObject country = e.getAsJsonObject().getAsJsonObject("country");
            if (country != null && iso3.equalsIgnoreCase(country.get("iso3").getAsString())) return e;
        }
        throw new ApiError("No currency for country " + iso3);
    }

    // ---- handlers ----

    private Reply fetchPortfolio(Call call) {
        JsonObject stored = portfolio(call.state(), call.account());
        JsonObject p = new JsonObject();
        p.add("basic_details", basicDetails(call.state(), call.account()));
        for (String single : new String[]{"job_expectation", "work_detail"}) p.add(single, shown(stored.getAsJsonObject(single)));
        for (String list : LISTS) {
            JsonArray entries = new JsonArray();
            for (JsonElement e : stored.getAsJsonArray(list)) entries.add(shown(e.getAsJsonObject()));
            p.add(list, entries);
        }
        p.addProperty("completion_percentage", completionText(call));
        return Reply.ok(p);
    }

    private static JsonObject userDetails(State.Account account) {
        JsonObject results = new JsonObject();
        results.add("user_details", account.userDetails());
        return results;
    }

    private static JsonObject section(Call call, String key) {
        JsonElement e = call.json().get(key);
        if (e == null || !e.isJsonObject()) throw new ApiError(key + " is required");
        return e.getAsJsonObject();
    }

    /** {basic_details}: first name required, email checked; name and email go to the account. */
    private Reply saveBasicDetails(Call call) {
        State.Account account = call.account();
        JsonObject in = section(call, "basic_details");
        String first = text(in.get("first_name"));
        if (first == null) throw new ApiError("First name is required");
        String email = text(in.get("email"));
        if (email != null && !EMAIL.matcher(email).matches()) throw new ApiError("Please provide a valid email id");
        JsonObject stored = portfolio(call.state(), account).getAsJsonObject("basic_details");
        for (String f : new String[]{"dob", "bio", "father_name", "mother_maiden_name", "marital_status"}) {
            if (in.has(f)) stored.add(f, in.get(f));
        }
        account.profile.addProperty("first_name", first);
        account.profile.addProperty("last_name", text(in.get("last_name")));
        account.profile.addProperty("email", email);
        if (in.has("gender")) account.profile.addProperty("gender", text(in.get("gender")));
        JsonObject results = new JsonObject();
        results.add("basic_details", basicDetails(call.state(), account));
        results.addProperty("completion_percentage", completionText(call));
        return Reply.ok(results, "Basic details saved");
    }

    /** {job_expectation} or {work_detail}: replaces the section. */
    private Reply saveSingle(Call call, String key) {
        JsonObject in = section(call, key);
        for (String ref : new String[]{"functional_area", "industry", "job_role"}) {
            if (text(in.get(ref)) == null && !(in.get(ref) != null && in.get(ref).isJsonObject())) {
                throw new ApiError(ref.replace('_', ' ') + " is required");
            }
        }
        JsonObject stored = normalise(call.state(), call.account(), in);
        portfolio(call.state(), call.account()).add(key, stored);
        JsonObject results = new JsonObject();
        results.add(key, shown(stored));
        results.addProperty("completion_percentage", completionText(call));
        return Reply.ok(results);
    }

    /** Adds an entry (no uuid) or replaces the entry with its uuid. */
    private Reply saveListEntry(Call call, ListSection s) {
        JsonObject stored = normalise(call.state(), call.account(), section(call, s.requestKey));
        for (String f : s.required) {
            if (!has(stored, f)) throw new ApiError(f.replace('_', ' ') + " is required");
        }
        JsonArray list = portfolio(call.state(), call.account()).getAsJsonArray(s.listKey);
        String uuid = text(stored.get(s.uuidField));
        int at = uuid == null ? -1 : indexOf(list, s.uuidField, uuid);
        if (uuid != null && at < 0) throw new ApiError("This entry no longer exists");
        if (uuid == null) {
            stored.addProperty(s.uuidField, UUID.randomUUID().toString());
            list.add(stored);
        } else {
            list.set(at, stored);
        }
        JsonObject results = new JsonObject();
        results.add(s.replyKey, shown(stored));
        results.addProperty("completion_percentage", completionText(call));
        return Reply.ok(results);
    }

    private Reply deleteListEntry(Call call, ListSection s) {
        String uuid = text(section(call, s.requestKey).get(s.uuidField));
        JsonArray list = portfolio(call.state(), call.account()).getAsJsonArray(s.listKey);
        int at = uuid == null ? -1 : indexOf(list, s.uuidField, uuid);
        if (at < 0) throw new ApiError("This entry no longer exists");
        list.remove(at);
        JsonObject results = new JsonObject();
        results.addProperty(s.uuidField, uuid);
        results.addProperty("completion_percentage", completionText(call));
        return Reply.ok(results);
    }

    private static int indexOf(JsonArray list, String uuidField, String uuid) {
        for (int i = 0; i < list.size(); i++) {
            if (uuid.equals(text(list.get(i).getAsJsonObject().get(uuidField)))) return i;
        }
        return -1;
    }

    /** The picture's or the resume's URL (null removes it), kept on the account. */
    private Reply saveAccountField(Call call, String field, String url) {
        call.account().profile.addProperty(field, url);
        JsonObject results = new JsonObject();
        results.addProperty(field, url);
        results.addProperty("completion_percentage", completionText(call));
        return Reply.ok(results);
    }
}
