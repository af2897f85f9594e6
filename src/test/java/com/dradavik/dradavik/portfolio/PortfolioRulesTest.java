/*
 * Checks the rules the portfolio screens depend on, each against the stub server's data, which is
 * reset before every test. The first test compares each label array with its key array through
 * Utils.getKeyFromKeyArray and checks the proficiency titles. The second feeds edited entries
 * straight into PortfolioMainFragment.onActivityResult through deliver and counts the rows each
 * section list shows. The third opens PortfolioEditActivity on fresh models and expects each bad
 * date to be refused with a toast, leaving the server's data unchanged. The last removes a skill
 * on the server so that one save fails, then saves again.
 */
package com.dradavik.dradavik.portfolio;

import static com.dradavik.dradavik.portfolio.PortfolioTest.pickDate;
import static com.dradavik.dradavik.portfolio.PortfolioTest.stored;
import static com.dradavik.dradavik.TestWait.signIn;
import static com.dradavik.dradavik.portfolio.PortfolioTest.text;
import static com.dradavik.dradavik.TestWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dradavik.dradavik.AppTestRunner;
import com.dradavik.dradavik.R;
import com.dradavik.dradavik.databinding.CandidateSkillBinding;
import com.dradavik.dradavik.databinding.CertificationFormBinding;
import com.dradavik.dradavik.databinding.EmploymentFormBinding;
import com.dradavik.dradavik.databinding.ProjectDetailBinding;
import com.dradavik.dradavik.model.portfolio.CandidateSkill;
import com.dradavik.dradavik.model.portfolio.Certification;
import com.dradavik.dradavik.model.portfolio.EducationDetail;
import com.dradavik.dradavik.model.portfolio.EmploymentDetails;
import com.dradavik.dradavik.model.portfolio.Language;
import com.dradavik.dradavik.model.portfolio.PortfolioSectionBase;
import com.dradavik.dradavik.model.portfolio.ProjectDetail;
import com.dradavik.dradavik.model.portfolio.SocialPortfolioLink;
import com.dradavik.dradavik.model.portfolio.VisaDetail;
import com.dradavik.dradavik.portfolio.fragments.PortfolioMainFragment;
import com.dradavik.dradavik.utils.UserRegistry;
import com.dradavik.dradavik.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Map;
import java.util.function.Consumer;

import stubserver.StubServer;

/** The rules the portfolio jobs rest on: label/key arrays, merging a saved entry by uuid, date checks. */
@RunWith(AppTestRunner.class)
public class PortfolioRulesTest {

    @Before
    public void fresh() throws Exception {
        // Both resets run before every test, so a test never sees entries or a signed-in user left
        // over from an earlier one.
        StubServer.reset();
        UserRegistry.resetUserDetails();
    }

    /** The forms send keys and show labels: each label maps to the key at its position, proficiency keys are 1..n. */
    @Test
    public void labelsMapToKeysByPosition() {
        Resources r = RuntimeEnvironment.getApplication().getResources();
        // Each pair holds a label array shown in the forms and the key array sent to the server.
        int[][] pairs = {{R.array.course_type, R.array.course_type_key}, {R.array.nature_of_employment, R.array.nature_of_employment_key},
                {R.array.job_types, R.array.job_types_key}, {R.array.preferred_shift, R.array.preferred_shift_key},
                {R.array.social_portfolio_type, R.array.social_portfolio_type_key}, {R.array.work_status, R.array.work_status_key},
                {R.array.nature_of_project, R.array.nature_of_project_key}, {R.array.skill_prof, R.array.skill_prof_key}};
        for (int[] pair : pairs) {
            String[] labels = r.getStringArray(pair[0]);
            String[] keys = r.getStringArray(pair[1]);
            // The message names the label array, so a failure points at the array whose length is
            // off.
            assertEquals(r.getResourceEntryName(pair[0]), labels.length, keys.length);
            for (int i = 0; i < labels.length; i++) {
                // Swapping the two arrays runs the lookup in the other direction, so both
                // label-to-key and key-to-label must land on the same index.
                assertEquals(keys[i], Utils.getKeyFromKeyArray(labels, keys, labels[i]));
                assertEquals(labels[i], Utils.getKeyFromKeyArray(keys, labels, keys[i]));
            }
        }
        String[] levels = r.getStringArray(R.array.skill_prof);
        // Proficiency is stored as a 1-based number, so with n = 2 both models must show
        // levels[1].
        for (int n = 1; n <= levels.length; n++) {
            CandidateSkill skill = new CandidateSkill();
            skill.setProficiency(String.valueOf(n));
            Language language = new Language();
            // Language keeps the number as a decimal string, so "2.0" must give the same title as
            // the skill's "2".
            language.setProficiency(n + ".0");
            assertEquals(levels[n - 1], skill.getProficiencyTitle());
            assertEquals(levels[n - 1], language.getProficiencyTitle());
        }
    }

    /** A saved entry replaces the listed entry with its uuid, or is added when its uuid is new; in every list section. */
    @Test
    public void savedEntryMergesIntoItsSectionByUuid() throws Exception {
        PortfolioTest screen = new PortfolioTest();
        screen.openPortfolio();
        PortfolioMainFragment main = (PortfolioMainFragment) screen.dashboard.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // Columns: model class, JSON array name on the server, uuid field, a text field to change,
        // and the frame holding the section's list.
        Object[][] sections = {
                {EmploymentDetails.class, "employment", "employment_uuid", "organization", R.id.frame_employment_details},
                {EducationDetail.class, "education", "education_uuid", "score", R.id.frame_education_details},
                {ProjectDetail.class, "projects", "project_uuid", "project_name", R.id.frame_project_details},
                {CandidateSkill.class, "skills", "skill_uuid", "last_used_date", R.id.frame_skill_details},
                {SocialPortfolioLink.class, "social_portfolios", "portfolio_uuid", "portfolio", R.id.frame_profile_links},
                {Certification.class, "certifications", "can_certificate_uuid", "title", R.id.frame_qualification_details},
                {VisaDetail.class, "visa_details", "visa_uuid", "visa_type", R.id.frame_visa_details},
                {Language.class, "languages", "language_uuid", "name", R.id.frame_language_details}};
        for (Object[] s : sections) {
            // stored() returns a deep copy, so editing first leaves the server unchanged and only
            // the fragment's merge can change what is shown.
            JsonObject first = stored().getAsJsonArray((String) s[1]).get(0).getAsJsonObject();
            String old = first.get((String) s[3]).getAsString();
            RecyclerView list = screen.overview.findViewById((Integer) s[4]).findViewById(R.id.portfolios_section_item_list);
            // Row count before either delivery, used to prove that one row is added and none is
            // lost.
            int rows = list.getAdapter().getItemCount();
            // First delivery keeps the listed uuid, so it must replace that row rather than add
            // one.
            first.addProperty((String) s[3], "Replaced " + s[1]);
            deliver(main, first, s[0]);
            // Second delivery carries a uuid no row has; the "Replaced" row keeps the old uuid and
            // must stay.
            first.addProperty((String) s[2], "new-" + s[1]);
            first.addProperty((String) s[3], "Added " + s[1]);
            deliver(main, first, s[0]);
            View section = screen.overview.findViewById((Integer) s[4]);
            // The added entry shows last, so waiting for it covers both deliveries.
            waitFor(s[1] + " merged", () -> text(section).contains("Added " + s[1]));
            assertTrue(text(section).contains("Replaced " + s[1]));
            // The text from before the edit must be gone, because replacing a row leaves no copy
            // of its old value.
            assertFalse(s[1] + ": " + text(section), text(section).contains(old));
            assertEquals(rows + 1, list.getAdapter().getItemCount());
        }
    }

    /** As PortfolioEditActivity hands back what the server saved. */
    static void deliver(PortfolioMainFragment main, JsonObject saved, Object type) {
        // Gson rebuilds the section's model class from the JSON; the cast holds because every
        // class in the table is a PortfolioSectionBase.
        PortfolioSectionBase entry = (PortfolioSectionBase) new Gson().fromJson(saved, (Class<?>) type);
        // The entry travels under "data_object", the same extra the tests use when opening
        // PortfolioEditActivity.
        main.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("data_object", entry));
    }

    /** Dates out of order (or a year to come) are refused before anything is sent. */
    @Test
    public void datesOutOfOrderAreRefused() throws Exception {
        signIn();
        // A certification year of next year must count as a year still to come, whatever the
        // current year is.
        int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        // Columns: a fresh model for the form, the toast text expected, and the step that fills
        // the form.
        Object[][] cases = {
                {new EmploymentDetails(), R.string.select_proper_date, (Consumer<Object>) b -> {
                    EmploymentFormBinding e = (EmploymentFormBinding) b;
                    e.companyNameInput.setText("Fabrikam");
                    // DatePicker months start at 0, so (2020, 5, 1) is 1 June 2020 and the end
                    // (2019, 0, 1) is 1 January 2019.
                    pickDate(e.startYearInput, 2020, 5, 1);
                    pickDate(e.endYearInput, 2019, 0, 1);
                }},
                {new EmploymentDetails(), R.string.select_proper_date, (Consumer<Object>) b -> {
                    EmploymentFormBinding e = (EmploymentFormBinding) b;
                    e.companyNameInput.setText("Fabrikam");
                    pickDate(e.startYearInput, 2020, 5, 1);
                    // An end date equal to the start date is refused as well, not only one that
                    // comes before it.
                    pickDate(e.endYearInput, 2020, 5, 1);
                }},
                {new ProjectDetail(), R.string.select_proper_date, (Consumer<Object>) b -> {
                    ProjectDetailBinding e = (ProjectDetailBinding) b;
                    e.projectNameInput.setText("Hiring Dashboard");
                    pickDate(e.startDateEdit, 2021, 5, 30);
                    pickDate(e.endDateEdit, 2021, 0, 4);
                }},
                {new Certification(), R.string.enter_proper_year, (Consumer<Object>) b -> {
                    CertificationFormBinding e = (CertificationFormBinding) b;
                    e.titleInput.setText("Cloud Practitioner");
                    e.certifyingBodyInput.setText("Cloud Guild");
                    e.yearInput.setText(String.valueOf(nextYear));
                }}};
        // Kept as a string, so the later comparison checks the server's whole portfolio text
        // unchanged.
        String before = stored().toString();
        for (Object[] c : cases) {
            // Each form is built straight from its model; no dashboard is opened, so nothing
            // handles a result.
            PortfolioEditActivity edit = Robolectric.buildActivity(PortfolioEditActivity.class,
                    new Intent().putExtra("data_object", (PortfolioSectionBase) c[0])).setup().get();
            waitFor("form", () -> PortfolioTest.form(edit) != null);
            // Cleared for each case so that the toast read next belongs to this case and not to
            // the one before.
            ShadowToast.reset();
            ((Consumer<Object>) c[2]).accept(PortfolioTest.form(edit));
            edit.findViewById(R.id.portfolio_edit_save).performClick();
            waitFor("refusal", () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(edit.getString((Integer) c[1]), ShadowToast.getTextOfLatestToast());
            // A refused form stays open, so the candidate can correct the dates.
            assertFalse(edit.isFinishing());
        }
        waitFor("nothing sent", () -> true);
        assertEquals(before, stored().toString());
    }

    /** A save the server refused is sent again with the proficiency picked, not with none. */
    @Test
    @SuppressWarnings("unchecked")
    public void skillSavedAgainAfterAFailedSaveKeepsItsProficiency() throws Exception {
        PortfolioTest screen = new PortfolioTest();
        screen.openPortfolio();
        // Opens the skill row showing 2023-01-01 for editing and sets its proficiency to
        // Intermediate.
        PortfolioEditActivity edit = screen.openForm(0, "2023-01-01");
        PortfolioTest.pick(((CandidateSkillBinding) PortfolioTest.form(edit)).firstAutoComplete, "Intermediate");
        // This is the server's live array, not stored()'s copy, so removing from it makes the
        // skill missing on the server.
        JsonArray skills = ((Map<String, JsonObject>) StubServer.state().areaState.get("portfolio")).get(PortfolioTest.CANDIDATE).getAsJsonArray("skills");
        JsonElement entry;
        // The stub server answers on another thread, so its state is changed only under the same
        // lock that stored() takes.
        synchronized (StubServer.state()) {
            entry = skills.remove(1);
        }
        edit.findViewById(R.id.portfolio_edit_save).performClick();
        // The save of a skill missing on the server must be refused with this message.
        waitFor("refusal", () -> "This entry no longer exists".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (StubServer.state()) {
            // The entry goes back at the end of the array; the check below finds it by uuid, so
            // the changed order does not matter.
            skills.add(entry);
        }
        screen.save(edit);
        // Intermediate is saved as 2; without the proficiency kept from the failed save, this
        // value would not be 2.
        assertEquals(2, PortfolioTest.entry(stored(), "skills", "skill_uuid", "s0000001-0000-4000-8000-000000000002").get("proficiency").getAsInt());
    }
}
