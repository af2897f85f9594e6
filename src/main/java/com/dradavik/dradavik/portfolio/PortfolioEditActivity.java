package com.dradavik.dradavik.portfolio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.base.BaseActivity;
import com.dradavik.dradavik.base.PortfolioBaseFragment;
import com.dradavik.dradavik.model.portfolio.CandidateSkill;
import com.dradavik.dradavik.model.portfolio.Certification;
import com.dradavik.dradavik.model.portfolio.EducationDetail;
import com.dradavik.dradavik.model.portfolio.EmploymentDetails;
import com.dradavik.dradavik.model.portfolio.JobExpectation;
import com.dradavik.dradavik.model.portfolio.Language;
import com.dradavik.dradavik.model.portfolio.PortfolioBasicDetails;
import com.dradavik.dradavik.model.portfolio.PortfolioSectionBase;
import com.dradavik.dradavik.model.portfolio.ProjectDetail;
import com.dradavik.dradavik.model.portfolio.SocialPortfolioLink;
import com.dradavik.dradavik.model.portfolio.VisaDetail;
import com.dradavik.dradavik.model.portfolio.WorkDetails;
import com.dradavik.dradavik.portfolio.fragments.BasicDetailFragment;
import com.dradavik.dradavik.portfolio.fragments.CertificationFragment;
import com.dradavik.dradavik.portfolio.fragments.EducationDetailFragment;
import com.dradavik.dradavik.portfolio.fragments.EmploymentDetailsFragment;
import com.dradavik.dradavik.portfolio.fragments.JobExpectationFragment;
import com.dradavik.dradavik.portfolio.fragments.LanguageDetailFragment;
import com.dradavik.dradavik.portfolio.fragments.ProjectDetailFragment;
import com.dradavik.dradavik.portfolio.fragments.SkillDetailFragment;
import com.dradavik.dradavik.portfolio.fragments.SocialLinksFragment;
import com.dradavik.dradavik.portfolio.fragments.VisaDetailFragment;
import com.dradavik.dradavik.portfolio.fragments.WorkDetailsFragment;

import java.io.Serializable;

/**
 * Edit screen of one portfolio section. PortfolioMainFragment opens it for a result with the
 * section's object under "data_object" (an empty object to add a list entry) and the screen title
 * under "portfolio_edit_activity_title_key". The object's type picks the section fragment, which
 * gets the same object as its "data_object" argument and so shows its form. Save asks the fragment
 * to check and send the form; after the server's reply the fragment hands the saved object back
 * through returnResult.
 */
public class PortfolioEditActivity extends BaseActivity {

    private PortfolioBaseFragment sectionFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portfolio_edit);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getIntent().getStringExtra("portfolio_edit_activity_title_key"));
        createProgressDialog();

        Serializable data = getIntent().getSerializableExtra("data_object");
        PortfolioBaseFragment restored = savedInstanceState == null ? null
                : (PortfolioBaseFragment) getSupportFragmentManager().findFragmentById(R.id.portfolio_edit_container);
        sectionFragment = restored != null ? restored : createSectionFragment(data);
        // A single section that has not been fetched yet arrives as null: there is no form for it.
        if (sectionFragment == null) {
            finish();
            return;
        }
        if (restored == null) {
            Bundle arguments = new Bundle();
            arguments.putSerializable("data_object", data);
            sectionFragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().replace(R.id.portfolio_edit_container, sectionFragment).commit();
        }

        findViewById(R.id.portfolio_edit_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sectionFragment.collectAndProcessData();
            }
        });
    }

    private PortfolioBaseFragment createSectionFragment(Serializable data) {
        if (data instanceof PortfolioBasicDetails)
            return new BasicDetailFragment();
        if (data instanceof JobExpectation)
            return new JobExpectationFragment();
        if (data instanceof WorkDetails)
            return new WorkDetailsFragment();
        if (data instanceof EmploymentDetails)
            return new EmploymentDetailsFragment();
        if (data instanceof EducationDetail)
            return new EducationDetailFragment();
        if (data instanceof ProjectDetail)
            return new ProjectDetailFragment();
        if (data instanceof CandidateSkill)
            return new SkillDetailFragment();
        if (data instanceof SocialPortfolioLink)
            return new SocialLinksFragment();
        if (data instanceof Certification)
            return new CertificationFragment();
        if (data instanceof VisaDetail)
            return new VisaDetailFragment();
        if (data instanceof Language)
            return new LanguageDetailFragment();
        return null;
    }

    /**
     * The section fragments call this when a save or delete request ends.
     */
    public void hideProgressDialog() {
        dismissProgressDialog();
    }

    /**
     * Hands the object the server saved back to PortfolioMainFragment, which merges it by uuid.
     */
    public void returnResult(PortfolioSectionBase savedObject) {
        Intent intent = new Intent();
        intent.putExtra("data_object", savedObject);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
