/*
 * Drives the portfolio like a candidate, starting from the dashboard and working against the stub
 * server. openPortfolio must run first: it sets screen, dashboard and overview, which every later
 * step reads. openForm builds PortfolioEditActivity from the intent the dashboard asked to start.
 * save then takes that intent and gives the form's result back to the dashboard, so a form that is
 * saved must have been opened by openForm. Checks read the screen through text and row, and the
 * server through stored, entry and str, always on deep copies. Every wait goes through
 * TestWait.waitFor, because sections and dropdown rows load later.
 */
package com.dradavik.dradavik.portfolio;

import static com.dradavik.dradavik.TestWait.onBackground;
import static com.dradavik.dradavik.TestWait.signIn;
import static com.dradavik.dradavik.TestWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dradavik.dradavik.AppTestRunner;
import com.dradavik.dradavik.R;
import com.dradavik.dradavik.dashboard.MainDashboardActivity;
import com.dradavik.dradavik.dashboard.fragment.MainDashboardFragment;
import com.dradavik.dradavik.database.DradavikDatabase;
import com.dradavik.dradavik.database.staticData.SkillEntity;
import com.dradavik.dradavik.databinding.AbstractVisaDetailFormBinding;
import com.dradavik.dradavik.databinding.BaseDashboardBinding;
import com.dradavik.dradavik.databinding.BasePortfolioBasicDetailsBinding;
import com.dradavik.dradavik.databinding.CandidateSkillBinding;
import com.dradavik.dradavik.databinding.CertificationFormBinding;
import com.dradavik.dradavik.databinding.EducationDetailBinding;
import com.dradavik.dradavik.databinding.EmploymentFormBinding;
import com.dradavik.dradavik.databinding.FragmentPortfolioJobExpectationBinding;
import com.dradavik.dradavik.databinding.LanguageBinding;
import com.dradavik.dradavik.databinding.PortfolioWorkDetailsBinding;
import com.dradavik.dradavik.databinding.ProjectDetailBinding;
import com.dradavik.dradavik.databinding.SocialPortfolioLinkBinding;
import com.dradavik.dradavik.portfolio.fragments.PortfolioMainFragment;
import com.dradavik.dradavik.utils.UserRegistry;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

import stubserver.StubServer;

/** The overview and the sections (edit, save, delete), from the dashboard as the candidate uses them. */
@RunWith(AppTestRunner.class)
public class PortfolioTest {
    /**
     * The uuid under which stored() and the completion check find the signed-in candidate's
     * portfolio and account.
     */
    static final String CANDIDATE = "5f1c2b7e-3d4a-4e8b-9c61-2a7d8e9f0a11";

    /**
     * Set by openPortfolio; later kept so that a test can recreate the dashboard.
     */
    ActivityController<MainDashboardActivity> screen;
    MainDashboardActivity dashboard;
    /**
     * Root view of the portfolio fragment now shown; it must be fetched again after any change of
     * fragment or activity.
     */
    View overview;

    @Before
    public void fresh() throws Exception {
        // Starts each test on the server's starting data with no user signed in.
        StubServer.reset();
        UserRegistry.resetUserDetails();
    }

    /** Signs in, opens the dashboard and taps the completion percentage, which opens the portfolio. */
    void openPortfolio() {
        signIn();
        screen = Robolectric.buildActivity(MainDashboardActivity.class).setup();
        dashboard = screen.get();
        // The home fragment is found through the binding attached to its root view.
        BaseDashboardBinding home = DataBindingUtil.getBinding(dashboard.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView());
        waitFor("home", () -> home.percentageContainer.isShown());
        home.percentageContainer.performClick();
        waitFor("portfolio", () -> dashboard.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof PortfolioMainFragment);
        overview = dashboard.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView();
        // "Hindi" is an entry from the server's language data, so seeing it shows that the
        // sections have been filled in from the server.
        waitFor("sections", () -> text(overview).contains("Hindi"));
    }

    @Test
    public void overviewShowsServerSectionsOnEveryVisit() throws Exception {
        openPortfolio();
        assertShowsSections();
        NavigationView drawer = dashboard.findViewById(R.id.navigationView);
        // Going through the drawer replaces the fragment, so the portfolio must load again from
        // the server on its second visit.
        drawer.getMenu().performIdentifierAction(R.id.menu_dashboard, 0);
        waitFor("home", () -> dashboard.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof MainDashboardFragment);
        drawer.getMenu().performIdentifierAction(R.id.menu_portfolio, 0);
        waitFor("portfolio again", () -> dashboard.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof PortfolioMainFragment);
        // The fragment shown again is a new one, so its view has to be looked up again before
        // reading its text.
        overview = dashboard.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView();
        waitFor("sections again", () -> text(overview).contains("Hindi"));
        assertShowsSections();
    }

    @Test
    public void aTurnedScreenKeepsShowingThePortfolio() {
        openPortfolio();
        // Recreating the activity works like turning the screen, and it gives a new activity
        // object that has to be fetched again.
        screen.recreate();
        dashboard = screen.get();
        waitFor("portfolio after the turn", () -> dashboard.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof PortfolioMainFragment);
        overview = dashboard.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView();
        waitFor("sections after the turn", () -> text(overview).contains("Hindi"));
        assertShowsSections();
        // Every dialog shown during the test must be closed by now, including any opened before
        // the recreation.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse("a loading dialog left over", d.isShowing());
        }
    }

    private void assertShowsSections() {
        // One text of the whole overview is reused for every check, and the failure message prints
        // it in full.
        String shown = text(overview);
        for (String s : new String[]{"Asha", "Kulkarni", "asha.kulkarni@example.com", "Software Development", "Permanent",
                "8 Lakhs, 0 Thousands", "Experienced", "Northwind Traders", "Contoso Labs", "B.Tech", "Computer Science",
                "Candidate App", "Java, SQL", "Expert", "GitHub", "https://code.example/asha-k",
                "Associate Android Developer", "United States", "Business Visa", "English"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        // The percentage the app holds must match what the server computes for the account now,
        // read under the server's lock.
        synchronized (StubServer.state()) {
            assertEquals(String.valueOf(StubServer.completion.applyAsInt(StubServer.state().accountByUuid(CANDIDATE))),
                    UserRegistry.getUserDetail().getCompletionPercentage());
        }
    }

    /** One section's change: where to open its form, what to fill, and what the server then holds. */
    static final class Change {
        /**
         * Id of the button to tap, or 0 when editRow picks the row whose edit icon opens the form.
         */
        final int open;
        final String editRow;
        final Consumer<ViewDataBinding> fill;
        /**
         * Tested against stored() after the save, meaning the server's copy with the account added
         * under "basic".
         */
        final Predicate<JsonObject> saved;
        /**
         * Text the overview must show once the result has been handed back.
         */
        final String shown;

        Change(int open, String editRow, Consumer<ViewDataBinding> fill, Predicate<JsonObject> saved, String shown) {
            this.open = open;
            this.editRow = editRow;
            this.fill = fill;
            this.saved = saved;
            this.shown = shown;
        }
    }

    @Test
    public void sectionsSaveAChangeAndDeleteAnEntry() throws Exception {
        openPortfolio();
        // Single sections are edited; employment's entry is edited in place (merged by uuid); the other lists get
        // an entry, with picks from the static data. Dropdowns left alone keep their values (the forms show the
        // server's labels and map them back to keys by position). Then each list deletes an entry.
        Change[] changes = {
                new Change(R.id.edit_basic_detail, null, b -> ((BasePortfolioBasicDetailsBinding) b).lastNameField.setText("Rao"),
                        p -> p.getAsJsonObject("basic").get("last_name").getAsString().equals("Rao"), "Rao"),
                new Change(R.id.edit_job_expectation, null, b -> {
                    FragmentPortfolioJobExpectationBinding f = (FragmentPortfolioJobExpectationBinding) b;
                    pick(f.jobRoleField, "Backend Developer");
                    // The job role field shows the picked role as its hint, so the wait makes sure
                    // the pick took effect before the next field is set.
                    waitFor("job role", () -> "Backend Developer".equals(String.valueOf(f.jobRoleField.getHint())));
                    pick(f.preferredShiftField, "Night");
                }, p -> id(p, "job_expectation", "job_role") == 1 && str(p.getAsJsonObject("job_expectation"), "preferred_shift").equals("night")
                        && str(p.getAsJsonObject("job_expectation"), "job_type").equals("permanent"), "Night"),
                new Change(R.id.edit_work_detail, null, b -> ((PortfolioWorkDetailsBinding) b).noticePeriod.setText("60"),
                        p -> p.getAsJsonObject("work_detail").get("notice_period").getAsInt() == 60, "60"),
                new Change(0, "Northwind Traders", b -> ((EmploymentFormBinding) b).jobTitleInput.setText("Senior Android Developer"),
                        p -> p.getAsJsonArray("employment").size() == 2 && entry(p, "employment", "organization", "Northwind Traders")
                                .get("designation").getAsString().equals("Senior Android Developer")
                                && str(entry(p, "employment", "organization", "Northwind Traders"), "nature_of_employment").equals("full_time"),
                        "Senior Android Developer"),
                new Change(0, "2024-01-01", b -> { }, p -> str(entry(p, "skills", "skill_uuid", "s0000001-0000-4000-8000-000000000001"),
                        "last_used_date").equals("2024-01-01"), "2024-01-01"), // an unchanged skill saves
                new Change(R.id.add_education_detail, null, b -> {
                    EducationDetailBinding e = (EducationDetailBinding) b;
                    pick(e.qualificationInput, "Post Graduate");
                    pick(e.degreeInput, "MBA");
                    pick(e.streamInput, "Finance");
                    pick(e.instituteInput, "Metro Business School");
                    pick(e.courseTypeInput, "Part Time");
                    e.percentInput.setText("81");
                }, p -> entry(p, "education", "score", "81").getAsJsonObject("stream").get("name").getAsString().equals("Finance")
                        && str(entry(p, "education", "score", "81"), "course_type").equals("part_time"), "MBA"),
                new Change(R.id.add_project_detail, null, b -> {
                    ProjectDetailBinding e = (ProjectDetailBinding) b;
                    e.projectNameInput.setText("Hiring Dashboard");
                    pick(e.natureOfProjectInput, "Academic");
                    // Picking the same skill a second time must not add a second chip, so the
                    // saved list reads "Python 3, Java" and not three names.
                    pick(e.skillsInput, "Python 3");
                    waitFor("skill chip", () -> e.keySkillsList.getAdapter().getItemCount() == 1);
                    pick(e.skillsInput, "Python 3");
                    pick(e.skillsInput, "Java");
                    waitFor("skill chips", () -> e.keySkillsList.getAdapter().getItemCount() >= 2);
                    // Months start at 0, so the project runs from 4 January 2021 to 30 June 2021,
                    // end after start.
                    pickDate(e.startDateEdit, 2021, 0, 4);
                    pickDate(e.endDateEdit, 2021, 5, 30);
                }, p -> names(entry(p, "projects", "project_name", "Hiring Dashboard").getAsJsonArray("key_skills"))
                        .equals("Python 3, Java"), "Hiring Dashboard"),
                new Change(R.id.add_candidate_skill, null, b -> {
                    CandidateSkillBinding e = (CandidateSkillBinding) b;
                    pick(e.thirdAutoComplete, "Python 3");
                    waitFor("skill", () -> "Python 3".equals(String.valueOf(e.thirdAutoComplete.getHint())));
                    // The new skill is appended, so it is the third entry; Intermediate is saved
                    // as proficiency 2.
                    pick(e.firstAutoComplete, "Intermediate");
                }, p -> p.getAsJsonArray("skills").size() == 3 && p.getAsJsonArray("skills").get(2).getAsJsonObject()
                        .get("proficiency").getAsInt() == 2, "Python 3"),
                new Change(R.id.add_social_portfolio, null, b -> {
                    SocialPortfolioLinkBinding e = (SocialPortfolioLinkBinding) b;
                    pick(e.linkTypeInput, "LinkedIn");
                    e.linkInput.setText("https://profiles.example/asha");
                }, p -> str(entry(p, "social_portfolios", "portfolio", "https://profiles.example/asha"), "portfolio_type")
                        .equals("linkedin"), "https://profiles.example/asha"),
                new Change(R.id.add_certifications, null, b -> {
                    CertificationFormBinding e = (CertificationFormBinding) b;
                    e.titleInput.setText("Cloud Practitioner");
                    e.certifyingBodyInput.setText("Cloud Guild");
                    e.yearInput.setText("2022");
                }, p -> entry(p, "certifications", "title", "Cloud Practitioner").get("year").getAsString().equals("2022"),
                        "Cloud Practitioner"),
                new Change(R.id.add_visa_details, null, b -> {
                    AbstractVisaDetailFormBinding e = (AbstractVisaDetailFormBinding) b;
                    pick(e.countryField, "United Kingdom");
                    pick(e.visaTypeField, "Work Visa");
                }, p -> entry(p, "visa_details", "visa_country", "GBR").get("visa_type").getAsString().equals("Work Visa"),
                        "United Kingdom"),
                new Change(R.id.add_languages, null, b -> {
                    LanguageBinding e = (LanguageBinding) b;
                    pick(e.nameInput, "French");
                    pick(e.proficiencyInput, "Intermediate");
                    e.canReadCheckBox.performClick();
                }, p -> entry(p, "languages", "iso", "fr").get("proficiency").getAsInt() == 2, "French"),
        };
        for (Change c : changes) {
            // Each change opens its own form, fills it, and saves; save hands the result back
            // before the overview is checked.
            PortfolioEditActivity edit = openForm(c.open, c.editRow);
            c.fill.accept(form(edit));
            save(edit);
            // The whole stored portfolio is the failure message, so a failed check shows what the
            // server holds.
            assertTrue(stored().toString(), c.saved.test(stored()));
            waitFor(c.shown + " shown", () -> text(overview).contains(c.shown));
        }
        // Counts matches by splitting: text with one "Northwind Traders" splits into 2 parts, so 2
        // - 1 = 1 row.
        assertEquals("the edited entry is replaced, not added", 1, text(overview).split("Northwind Traders").length - 1);

        String[][] deletions = {{"employment", "Contoso Labs"}, {"education", "B.Tech"}, {"projects", "Candidate App"},
                {"skills", "SQL"}, {"social_portfolios", "https://code.example/asha-k"},
                {"certifications", "Associate Android Developer"}, {"visa_details", "United States"}, {"languages", "Hindi"}};
        for (String[] d : deletions) {
            // Size before deleting, so the wait below expects exactly one entry fewer.
            int before = stored().getAsJsonArray(d[0]).size();
            deleteRow(d[1]);
            waitFor(d[1] + " deleted", () -> stored().getAsJsonArray(d[0]).size() == before - 1);
            waitFor(d[1] + " gone", () -> !text(overview).contains(d[1]));
            // No part of the portfolio may still hold the text, so no copy survives in another
            // field.
            assertFalse(stored().toString().contains(d[1]));
        }
    }

    @Test
    public void formWithMandatoryFieldEmptyIsRefused() throws Exception {
        openPortfolio();
        // Title is left empty while the certifying body and year are filled in.
        PortfolioEditActivity edit = openForm(R.id.add_certifications, null);
        CertificationFormBinding e = (CertificationFormBinding) form(edit);
        e.certifyingBodyInput.setText("Cloud Guild");
        e.yearInput.setText("2022");
        edit.findViewById(R.id.portfolio_edit_save).performClick();
        waitFor("toast", () -> ShadowToast.getTextOfLatestToast() != null);
        // The refusal names the missing field by its label, so the check looks for that label in
        // the toast.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains(
                edit.getString(R.string.portfolio_qualification_label_cert_name)));
        assertFalse(edit.isFinishing());
        // The certification list still holds only the server's starting entry, so nothing was
        // sent.
        assertEquals(1, stored().getAsJsonArray("certifications").size());
    }

    @Test
    public void changingTheQualificationAsksForTheDegreeAgain() throws Exception {
        openPortfolio();
        PortfolioEditActivity edit = openForm(0, "B.Tech");
        // The qualification is changed, but no new degree is picked.
        pick(((EducationDetailBinding) form(edit)).qualificationInput, "Post Graduate");
        edit.findViewById(R.id.portfolio_edit_save).performClick();
        waitFor("reply", () -> ShadowToast.getTextOfLatestToast() != null || edit.isFinishing());
        assertEquals(edit.getString(R.string.error_enter_valid_degree), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // The starting B.Tech entry, found by its score of 78, must still hold its degree on the
        // server.
        assertEquals("B.Tech", entry(stored(), "education", "score", "78").getAsJsonObject("degree").get("name").getAsString());
    }

    @Test
    public void elevenMonthsOfExperienceArePickedAndSaved() throws Exception {
        openPortfolio();
        PortfolioEditActivity edit = openForm(R.id.edit_work_detail, null);
        // The month label is built from the app's own "month" string, so the pick matches the
        // dropdown row exactly.
        pick(((PortfolioWorkDetailsBinding) form(edit)).experienceMonths, "11 " + edit.getString(R.string.month));
        save(edit);
        assertEquals(11, stored().getAsJsonObject("work_detail").get("experience_in_months").getAsInt());
    }

    @Test
    public void projectKeySkillsStayOnceWhenTheSkillsAreRefreshed() throws Exception {
        openPortfolio();
        PortfolioEditActivity edit = openForm(0, "Candidate App");
        ProjectDetailBinding e = (ProjectDetailBinding) form(edit);
        // The project starts with 2 key skills; the count is taken once they show.
        waitFor("key skills", () -> e.keySkillsList.getAdapter().getItemCount() == 2);
        int listed = e.skillsInput.getAdapter().getCount();
        SkillEntity added = new SkillEntity();
        added.setId(900);
        added.setName("Kotlin");
        // The new skill goes into the local skill database off the main thread, which makes the
        // form's skill list refresh.
        onBackground(() -> { DradavikDatabase.getDatabase(edit).skillDao().insert(added); return null; });
        waitFor("refreshed skills", () -> e.skillsInput.getAdapter().getCount() == listed + 1);
        // The refresh grows the dropdown by one but must not add its key skills again.
        assertEquals(2, e.keySkillsList.getAdapter().getItemCount());
        save(edit);
        assertEquals(2, entry(stored(), "projects", "project_name", "Candidate App").getAsJsonArray("key_skills").size());
    }

    // ---- steps ----

    /** Taps the section's button (or the edit icon of the row showing editRow) and opens the form it asks for. */
    PortfolioEditActivity openForm(int button, String editRow) {
        // An edit icon is found inside the row showing editRow; otherwise the section's add or
        // edit button is tapped.
        if (editRow != null) row(editRow).findViewById(R.id.imageview_portfolio_edit).performClick();
        else overview.findViewById(button).performClick();
        // Peeking leaves the request queued so that save can take it and return the result for it.
        Intent request = shadowOf(dashboard).peekNextStartedActivityForResult().intent;
        assertEquals(PortfolioEditActivity.class.getName(), request.getComponent().getClassName());
        // The edit screen is built from the dashboard's own intent, so it gets the same extras the
        // app sends.
        PortfolioEditActivity edit = Robolectric.buildActivity(PortfolioEditActivity.class, request).setup().get();
        waitFor("form", () -> form(edit) != null);
        return edit;
    }

    static ViewDataBinding form(PortfolioEditActivity edit) {
        // While the fragment has no view yet this gives null, which openForm waits past.
        View v = edit.getSupportFragmentManager().findFragmentById(R.id.portfolio_edit_container).getView();
        return v == null ? null : DataBindingUtil.getBinding(v);
    }

    /** Taps save, waits for the server's reply to close the form, and hands its result to the overview. */
    void save(PortfolioEditActivity edit) {
        edit.findViewById(R.id.portfolio_edit_save).performClick();
        // The latest toast goes into the wait's message, so a save that never closes shows the
        // reason.
        waitFor("saved (" + ShadowToast.getTextOfLatestToast() + ")", edit::isFinishing);
        // Takes the request openForm only peeked, so each opened form's request is used once.
        Intent request = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        // Gives the form's result code and data back to the dashboard, which passes them on to the
        // overview fragment.
        shadowOf(dashboard).receiveResult(request, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    void deleteRow(String rowText) {
        row(rowText).findViewById(R.id.imageview_portfolio_delete).performClick();
        // The confirmation is the latest dialog shown, the one the delete icon opened.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_positive_button).performClick();
    }

    /** The overview's list row that shows this text. */
    View row(String rowText) {
        View[] found = new View[1];
        // The one-element array lets the lambda pass out the found row, since a lambda cannot
        // assign a local variable.
        waitFor("row " + rowText, () -> (found[0] = findRow(overview, rowText)) != null);
        return found[0];
    }

    static View findRow(View v, String rowText) {
        // A view counts as a row only when a RecyclerView is its direct parent; the text checked
        // includes its descendants.
        if (v.getParent() instanceof RecyclerView && text(v).contains(rowText)) return v;
        // The search goes depth first in child order, so the first matching row wins.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View r = findRow(((ViewGroup) v).getChildAt(i), rowText);
            if (r != null) return r;
        }
        return null;
    }

    /** Taps the dropdown row with this label in a field that shows and is enabled (rows from the database arrive a moment later). */
    static void pick(AutoCompleteTextView field, String label) {
        int[] at = {-1};
        waitFor(label + " in list", () -> {
            // No adapter is read while the field is hidden or disabled, so the wait goes on until
            // it can be used.
            ListAdapter a = field.isShown() && field.isEnabled() ? field.getAdapter() : null;
            // The loop does not stop at a match, so the last row with this label is the one
            // picked.
            for (int i = 0; a != null && i < a.getCount(); i++) if (label.equals(String.valueOf(a.getItem(i)))) at[0] = i;
            return at[0] >= 0;
        });
        // The click listener expects a parent view; this throwaway ListView gives it the field's
        // own adapter.
        ListView list = new ListView(field.getContext());
        list.setAdapter(field.getAdapter());
        // Calls the listener with the found position, which also serves as the row id, as a tap on
        // that row would.
        field.getOnItemClickListener().onItemClick(list, null, at[0], at[0]);
        waitFor("picked", () -> true);
    }

    /** Taps a date field and sets the date in the picker it opens. */
    static void pickDate(TextView field, int year, int month, int day) {
        field.performClick();
        // The picker the tap opened is taken as the latest dialog shown.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // month starts at 0, as in the callers' dates.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The field's text only fills in once the picker's result reaches it.
        waitFor("date set", () -> field.getText().length() > 0);
    }

    /** The visible text of a view tree, "a | b | (hint) | ...". */
    static String text(View v) {
        // Views that are hidden or gone add nothing, nor does anything under them.
        if (v.getVisibility() != View.VISIBLE) return "";
        StringBuilder s = new StringBuilder();
        ViewDataBinding b = DataBindingUtil.getBinding(v);
        // Runs pending bindings so that bound values show before being read.
        if (b != null) b.executePendingBindings();
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // An empty field shows its hint in brackets, for example "Asha | (Email) | ".
            if (t.length() > 0) s.append(t).append(" | ");
            else if (((TextView) v).getHint() != null) s.append("(").append(((TextView) v).getHint()).append(") | ");
        }
        // Children are added in tree order after their parent's own text.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(text(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    // ---- the server's side ----

    /** The candidate's portfolio as the server holds it (keys as stored), with the account under "basic". */
    @SuppressWarnings("unchecked")
    static JsonObject stored() {
        // Taken under the server's lock, so a portfolio being changed at the same moment is never
        // read.
        synchronized (StubServer.state()) {
            // Deep copies let callers edit the result without touching the server's data.
            JsonObject p = ((Map<String, JsonObject>) StubServer.state().areaState.get("portfolio")).get(CANDIDATE).deepCopy();
            // The account's profile is added under "basic", where the basic-details checks read
            // last_name.
            p.add("basic", StubServer.state().accountByUuid(CANDIDATE).profile.deepCopy());
            return p;
        }
    }

    static JsonObject entry(JsonObject p, String list, String field, String value) {
        // The first entry whose field matches is returned; str turns a missing field into "", so
        // the entry is skipped.
        for (JsonElement e : p.getAsJsonArray(list)) if (value.equals(str(e.getAsJsonObject(), field))) return e.getAsJsonObject();
        // An empty object stands for no match, so reading a field from it makes the check fail
        // instead of pass.
        return new JsonObject();
    }

    static String str(JsonObject o, String field) {
        // A missing field or a JSON null reads as "".
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    static String names(JsonArray rows) {
        StringBuilder s = new StringBuilder();
        // Names are joined with ", " in array order, for example "Python 3, Java".
        for (JsonElement e : rows) s.append(s.length() > 0 ? ", " : "").append(str(e.getAsJsonObject(), "name"));
        return s.toString();
    }

    static int id(JsonObject p, String section, String field) {
        // Reads the id nested in a section's field, such as job_expectation.job_role.id.
        return p.getAsJsonObject(section).getAsJsonObject(field).get("id").getAsInt();
    }

    // ---- sign-in and waiting ----


}
