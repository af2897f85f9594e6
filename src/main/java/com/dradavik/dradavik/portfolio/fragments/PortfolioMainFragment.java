/*
 * Fetches the candidate's portfolio once, shows each part in its own child fragment, and opens a
 * shared edit screen for any part. The request starts in onCreate, before the view exists. The
 * view is built once in onCreateView, and setupViews wires the buttons. The show methods create
 * each child fragment the first time they run, whichever of setupViews or the fetch's onSuccess
 * calls them first. After that they push the fields' current data into the child. Each edit screen
 * returns through onActivityResult, which updates the matching field and pushes it to the same
 * child again.
 */
package com.dradavik.dradavik.portfolio.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.base.BaseFragment;
import com.dradavik.dradavik.custom.CustomDialog;
import com.dradavik.dradavik.model.portfolio.CandidateSkill;
import com.dradavik.dradavik.model.portfolio.Certification;
import com.dradavik.dradavik.model.portfolio.EducationDetail;
import com.dradavik.dradavik.model.portfolio.EmploymentDetails;
import com.dradavik.dradavik.model.portfolio.JobExpectation;
import com.dradavik.dradavik.model.portfolio.Language;
import com.dradavik.dradavik.model.portfolio.PortfolioBasicDetails;
import com.dradavik.dradavik.model.portfolio.PortfolioDetails;
import com.dradavik.dradavik.model.portfolio.PortfolioSectionBase;
import com.dradavik.dradavik.model.portfolio.ProjectDetail;
import com.dradavik.dradavik.model.portfolio.SocialPortfolioLink;
import com.dradavik.dradavik.model.portfolio.VisaDetail;
import com.dradavik.dradavik.model.portfolio.WorkDetails;
import com.dradavik.dradavik.network.PortfolioWS;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.portfolio.PortfolioEditActivity;
import com.dradavik.dradavik.utils.UserRegistry;
import com.dradavik.dradavik.utils.Utils;

import java.util.ArrayList;

/**
 * Serves as the click listener for every edit and add button, so a single switch in onClick
 * decides which part is opened for editing.
 */
public class PortfolioMainFragment extends BaseFragment implements View.OnClickListener
{
	/**
	 * Kept across onCreateView calls, so the layout and the child fragments placed in it are built
	 * once per fragment instance and reused when the view is asked for again.
	 */
	private View rootView = null;
	
	/**
	 * Each child fragment reference stays null until its show method creates it and commits the
	 * add. It is never cleared afterwards, so each child is added only once per instance of this
	 * fragment.
	 */
	private PortfolioImageFragment profilePicFragment = null;
	private BasicDetailFragment basicDetailsFragment = null;
	private JobExpectationFragment jobExpectationFragment = null;
	private WorkDetailsFragment workDetailsFragment = null;
	private EmploymentDetailsFragment employmentFragment = null;
	private EducationDetailFragment educationFragment = null;
	private ProjectDetailFragment projectFragment = null;
	private SkillDetailFragment skillFragment = null;
	private SocialLinksFragment linksFragment = null;
	private CertificationFragment qualificationFragment = null;
	private VisaDetailFragment visaFragment = null;
	private LanguageDetailFragment languageFragment = null;
	private CustomDialog loadingDialog = null;
	
	/**
	 * These single-object parts stay null until the fetch succeeds or an edit result arrives; the
	 * show methods push nothing into the child while they are null.
	 */
	private PortfolioBasicDetails basicDetails = null;
	private JobExpectation jobExpectation = null;
	private WorkDetails workDetails = null;
	/**
	 * List sections start as empty lists so the upsert code in onActivityResult has something
	 * to add to before the fetch completes. onSuccess replaces them with the response's lists, and
	 * later edits change those lists in place.
	 */
	private ArrayList<EmploymentDetails> employmentList = new ArrayList<>();
	private ArrayList<ProjectDetail> projectList = new ArrayList<>();
	private ArrayList<EducationDetail> educationList = new ArrayList<>();
	private ArrayList<SocialPortfolioLink> linksList = new ArrayList<>();
	private ArrayList<Certification> certificationList = new ArrayList<>();
	private ArrayList<VisaDetail> visaList = new ArrayList<>();
	private ArrayList<Language> languageList = new ArrayList<>();
	private ArrayList<CandidateSkill> skillList = new ArrayList<>();

	/**
	 * Matched in onActivityResult so that results from other requests are ignored.
	 */
	private final static int EDIT_ACTIVITY_REQUEST = 1;

	/**
	 * Returns the same root view on every call instead of inflating anew, so state already shown
	 * in the child fragments survives the view being requested again.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		if (rootView == null)
		{
			// No parent is given, so the inflated view is not attached here; the fragment manager
			// attaches whatever this method returns.
			rootView = inflater.inflate(R.layout.fragment_portfolio_main_view, null, false);
			// Runs only on the first inflation, so listeners are set and children are created
			// once.
			setupViews();
		}
		
		// A view that still has a parent cannot be attached to a new container, so it is detached
		// from any earlier one before being returned.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null)
			parent.removeView(rootView);
		
		return rootView;
	}
	
	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		
		// Starts the request before any view exists; its result may arrive before or after
		// setupViews runs, and the lazily creating show methods cope with either order.
		loadPortfolio();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// A screen replaced while loading, as on a turn of the device, takes its loading dialog along.
		dismissLoading();
	}
	
	private void loadPortfolio()
	{
		PortfolioWS.fetchCandidatePortfolio(null, new ResponseCallback<PortfolioDetails>()
		{
			@Override
			public void onStart()
			{
				showLoading();
			}
			
			@Override
			public void onFailure()
			{
				dismissLoading();
			}
			
			@Override
			public void onSuccess(PortfolioDetails portfolioDetails)
			{
				// A screen replaced while loading, as on a turn of the device, has no sections left.
				if (!isAdded())
					return;
				Log.i("fetchCandidatePortfolio", portfolioDetails.getPortfolioBasicDetails().getFirst_name());
				Log.i("fetchCandidatePortfolio", portfolioDetails.toString());

				// A missing or empty percentage is not forwarded, so UserRegistry keeps whatever
				// value it held before.
				if(portfolioDetails.getCompletionPercentage()!=null && !portfolioDetails.getCompletionPercentage().isEmpty())
				UserRegistry.updateCompletionPercentage(portfolioDetails.getCompletionPercentage());

				basicDetails = portfolioDetails.getPortfolioBasicDetails();
				
				// Keeps the user details held in UserRegistry in step with the freshly fetched
				// basic details.
				UserRegistry.updateUserDetailsFrom(basicDetails);
				
				jobExpectation = portfolioDetails.getJobExpectation();
				workDetails = portfolioDetails.getWorkDetail();
				// The response's list objects become the fields themselves, so later edit results
				// add to or replace entries in these same objects.
				employmentList = portfolioDetails.getEmploymentDetails();
				projectList = portfolioDetails.getProjects();
				educationList = portfolioDetails.getEducationDetails();
				linksList = portfolioDetails.getSocialPortfolioLinks();
				certificationList = portfolioDetails.getCertifications();
				visaList = portfolioDetails.getVisaDetails();
				languageList = portfolioDetails.getLanguages();
				skillList = portfolioDetails.getCandidateSkills();

				// Each call creates its child if it does not exist yet, then hands it the field
				// just set.
				showBasicDetails();
				showJobExpectation();
				showWorkDetails();
				showEmploymentDetails();
				showEducationDetails();
				showProjectDetails();
				showSkillDetails();
				showLinks();
				showCertifications();
				showVisaDetails();
				showLanguageDetails();
				
				// The dialog closes only after every part has been handed its data.
				dismissLoading();
			}
		});
	}
	
	/**
	 * Basic details are created right away. Job expectation and work details are created on a
	 * later pass of the message loop, about 10 ms afterwards, rather than inside this call, unless
	 * the screen has been replaced by then.
	 */
	private void setupViews()
	{
		showBasicDetails();
		
		// A Handler made with no arguments posts to the current thread's looper, which here is the
		// main thread that runs onCreateView.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// The posted task can run after the fragment has been removed, when adding
				// children would no longer be possible.
				if (!isAdded())
					return;
				showJobExpectation();
				showWorkDetails();
			}
		}, 10);
		
		// Every button routes to onClick, which tells them apart by view id.
		rootView.findViewById(R.id.edit_basic_detail).setOnClickListener(this);
		rootView.findViewById(R.id.edit_job_expectation).setOnClickListener(this);
		rootView.findViewById(R.id.edit_work_detail).setOnClickListener(this);
		rootView.findViewById(R.id.add_employment_detail).setOnClickListener(this);
		rootView.findViewById(R.id.add_education_detail).setOnClickListener(this);
		rootView.findViewById(R.id.add_project_detail).setOnClickListener(this);
		rootView.findViewById(R.id.add_candidate_skill).setOnClickListener(this);
		rootView.findViewById(R.id.add_social_portfolio).setOnClickListener(this);
		rootView.findViewById(R.id.add_certifications).setOnClickListener(this);
		rootView.findViewById(R.id.add_visa_details).setOnClickListener(this);
		rootView.findViewById(R.id.add_languages).setOnClickListener(this);
	}
	
	/**
	 * Creates the basic-detail child and the profile picture child together, in two separate
	 * transactions, because both are filled from the same basic details object.
	 */
	private void showBasicDetails()
	{
		if (basicDetailsFragment == null)
		{
			basicDetailsFragment = new BasicDetailFragment();
			getChildFragmentManager().beginTransaction().add(R.id.frame_basic_detail, basicDetailsFragment).commit();
			profilePicFragment = new PortfolioImageFragment();
			getChildFragmentManager().beginTransaction().add(R.id.frame_profile_pic, profilePicFragment).commit();
		}
		// Both children receive the same object; before the fetch finishes nothing is pushed and
		// the children show their own defaults.
		if(basicDetails != null && basicDetailsFragment != null) {
			basicDetailsFragment.setDetails(basicDetails);
			profilePicFragment.setPortfolioDetails(basicDetails);
		}
	}
	
	/**
	 * Runs from the delayed task in setupViews and again from onSuccess; the second call only
	 * pushes data, because the child already exists.
	 */
	private void showJobExpectation()
	{
		if (jobExpectationFragment == null)
		{
			jobExpectationFragment = new JobExpectationFragment();
			getChildFragmentManager().beginTransaction().add(R.id.frame_job_expectations, jobExpectationFragment).commit();
		}
		if(jobExpectationFragment != null && jobExpectation != null)
			jobExpectationFragment.setDataToView(jobExpectation);
	}
	
	/**
	 * Follows the same create-once, then push pattern as showJobExpectation.
	 */
	private void showWorkDetails()
	{
		if (workDetailsFragment == null)
		{
			workDetailsFragment = new WorkDetailsFragment();
			getChildFragmentManager().beginTransaction().add(R.id.frame_work_details, workDetailsFragment).commit();
		}
		if(workDetailsFragment != null && workDetails != null)
			workDetailsFragment.setDataToView(workDetails);
	}
	
	private void showEmploymentDetails()
	{
		if (employmentFragment == null)
		{
			employmentFragment = new EmploymentDetailsFragment();
			getChildFragmentManager().beginTransaction().add(R.id.frame_employment_details, employmentFragment).commit();
		}
		// Unlike the other list parts, an empty employment list is not pushed, so the child keeps
		// whatever it showed before.
		if(employmentFragment != null && employmentList != null && employmentList.size() > 0)
			employmentFragment.setData(employmentList);
	}
	
	private void showEducationDetails()
	{
		if (educationFragment == null)
		{
			educationFragment = new EducationDetailFragment();
			getChildFragmentManager().beginTransaction().add(R.id.frame_education_details, educationFragment).commit();
		}
		// Here an empty list is pushed too, so the child is always told the current contents once
		// the list is non-null.
		if(educationFragment != null && educationList != null)
			educationFragment.setEducationDetails(educationList);
	}
	
	private void showProjectDetails()
	{
		if (projectFragment == null)
		{
			projectFragment = new ProjectDetailFragment();
			getChildFragmentManager().beginTransaction().add(R.id.frame_project_details, projectFragment).commit();
		}
		// The same list object is handed over on every call, including after later edits change it
		// in place.
		if(projectFragment != null && projectList != null)
			projectFragment.setProjects(projectList);
	}
	
	private void showSkillDetails()
	{
		if (skillFragment == null)
		{
			skillFragment = new SkillDetailFragment();
			getChildFragmentManager().beginTransaction().add(R.id.frame_skill_details, skillFragment).commit();
		}
		if(skillFragment != null && skillList != null)
			skillFragment.setSkills(skillList);
	}
	
	private void showLinks()
	{
		if (linksFragment == null)
		{
			linksFragment = new SocialLinksFragment();
			getChildFragmentManager().beginTransaction().add(R.id.frame_profile_links, linksFragment).commit();
		}
		if(linksFragment != null && linksList != null)
			linksFragment.setSocialLinks(linksList);
	}
	
	private void showCertifications()
	{
		if (qualificationFragment == null)
		{
			qualificationFragment = new CertificationFragment();
			getChildFragmentManager().beginTransaction().add(R.id.frame_qualification_details, qualificationFragment).commit();
		}
		if(qualificationFragment != null && certificationList != null)
			qualificationFragment.setCertifications(certificationList);
	}
	
	private void showVisaDetails()
	{
		if (visaFragment == null)
		{
			visaFragment = new VisaDetailFragment();
			getChildFragmentManager().beginTransaction().add(R.id.frame_visa_details, visaFragment).commit();
		}
		if(visaFragment != null && visaList != null)
			visaFragment.setVisaDetails(visaList);
	}
	
	private void showLanguageDetails()
	{
		if (languageFragment == null)
		{
			languageFragment = new LanguageDetailFragment();
			getChildFragmentManager().beginTransaction().add(R.id.frame_language_details, languageFragment).commit();
		}
		// The last of the list parts; it uses the same null check as education, projects, skills,
		// links, certifications and visas.
		if(languageFragment != null && languageList != null)
			languageFragment.setLanguages(languageList);
	}

	@Override
	public void onClick(View view)
	{
		// Stays null for any id the switch does not list, in which case openEditActivity does
		// nothing.
		Bundle bundle = null;

		switch (view.getId())
		{
			// Edit buttons send the current object, which is still null if the fetch has not
			// finished yet.
			case R.id.edit_basic_detail:
			{
				bundle = new Bundle();
				bundle.putSerializable("data_object", basicDetails);
				// The edit screen's title is the part's label with the first letter of each word
				// capitalized.
				bundle.putString("portfolio_edit_activity_title_key", Utils.capitalizeFirstLetterOfEachWord(getResources().getString(R.string.portfolio_basic_details_label_title)));
			}
			break;
			
			case R.id.edit_job_expectation:
			{
				bundle = new Bundle();
				bundle.putSerializable("data_object", jobExpectation);
				bundle.putString("portfolio_edit_activity_title_key", Utils.capitalizeFirstLetterOfEachWord(getResources().getString(R.string.portfolio_job_expectations_label_title)));
			}
			break;
		
			case R.id.edit_work_detail:
			{
				bundle = new Bundle();
				bundle.putSerializable("data_object", workDetails);
				bundle.putString("portfolio_edit_activity_title_key", Utils.capitalizeFirstLetterOfEachWord(getResources().getString(R.string.portfolio_work_details_label_title)));
			}
			break;
			
			// Add buttons send a fresh empty object; the saved copy that comes back is appended in
			// onActivityResult unless its uuid matches an entry already in the list.
			case R.id.add_employment_detail:
			{
				bundle = new Bundle();
				bundle.putSerializable("data_object", new EmploymentDetails());
				bundle.putString("portfolio_edit_activity_title_key", Utils.capitalizeFirstLetterOfEachWord(getResources().getString(R.string.portfolio_employment_details_label_title)));
			}
			break;
			
			case R.id.add_education_detail:
			{
				bundle = new Bundle();
				bundle.putSerializable("data_object", new EducationDetail());
				bundle.putString("portfolio_edit_activity_title_key", Utils.capitalizeFirstLetterOfEachWord(getResources().getString(R.string.portfolio_education_details_label_title)));
			}
			break;
			
			case R.id.add_project_detail:
			{
				bundle = new Bundle();
				bundle.putSerializable("data_object", new ProjectDetail());
				bundle.putString("portfolio_edit_activity_title_key", Utils.capitalizeFirstLetterOfEachWord(getResources().getString(R.string.portfolio_project_details_label_title)));
			}
			break;
			
			case R.id.add_candidate_skill:
			{
				bundle = new Bundle();
				bundle.putSerializable("data_object", new CandidateSkill());
				bundle.putString("portfolio_edit_activity_title_key", Utils.capitalizeFirstLetterOfEachWord(getResources().getString(R.string.portfolio_skill_details_label_title)));
			}
			break;
			
			case R.id.add_social_portfolio:
			{
				bundle = new Bundle();
				bundle.putSerializable("data_object", new SocialPortfolioLink());
				bundle.putString("portfolio_edit_activity_title_key", Utils.capitalizeFirstLetterOfEachWord(getResources().getString(R.string.portfolio_links_label_title)));
			}
			break;
			
			case R.id.add_certifications:
			{
				bundle = new Bundle();
				bundle.putSerializable("data_object", new Certification());
				bundle.putString("portfolio_edit_activity_title_key", Utils.capitalizeFirstLetterOfEachWord(getResources().getString(R.string.portfolio_qualification_label_title)));
			}
			break;

			case R.id.add_visa_details:
			{
				bundle = new Bundle();
				bundle.putSerializable("data_object", new VisaDetail());
				bundle.putString("portfolio_edit_activity_title_key", Utils.capitalizeFirstLetterOfEachWord(getResources().getString(R.string.portfolio_visa_details_label_title)));
			}
			break;
			
			case R.id.add_languages:
			{
				bundle = new Bundle();
				bundle.putSerializable("data_object", new Language());
				bundle.putString("portfolio_edit_activity_title_key", Utils.capitalizeFirstLetterOfEachWord(getResources().getString(R.string.portfolio_language_prof_label_title)));
			}
			break;
		}
		
		// Called for every click; a null bundle is filtered out inside the method.
		openEditActivity(bundle);
	}
	
	/**
	 * Starting the activity through the fragment routes its result to this fragment's
	 * onActivityResult, tagged with EDIT_ACTIVITY_REQUEST.
	 */
	public void openEditActivity(Bundle bundle)
	{
		if (bundle != null)
		{
			Intent intent = new Intent(getActivity(), PortfolioEditActivity.class);
			intent.putExtras(bundle);
			startActivityForResult(intent, EDIT_ACTIVITY_REQUEST);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Results from other requests, cancelled edits and results with no data are all ignored,
		// leaving every field unchanged.
		if (requestCode == EDIT_ACTIVITY_REQUEST)
		{
			if (resultCode == Activity.RESULT_OK)
			{
				if (data != null)
				{
					Bundle bundle = data.getExtras();
					// The part is chosen by the runtime type of the returned object, read under
					// the same key onClick used to send it.
					PortfolioSectionBase info = (PortfolioSectionBase) bundle.getSerializable("data_object");
					
					if (info instanceof PortfolioBasicDetails)
					{
						// Each single-object branch shows a confirmation toast, replaces the field
						// and pushes the new object to the child.
						Utils.showToastMessage(getString(R.string.portfolio_basic_details_saved));
						basicDetails = (PortfolioBasicDetails) info;
						if(basicDetailsFragment != null && basicDetails != null)
							basicDetailsFragment.setDetails(basicDetails);
                        // The registry is refreshed from the saved basic details as well, just as
                        // it is after the fetch.
                        UserRegistry.updateUserDetailsFrom(basicDetails);
					}
					
					// Branches are separate ifs rather than else-ifs, so each one tests the same
					// object on its own.
					if (info instanceof JobExpectation)
					{
						Utils.showToastMessage(getString(R.string.portfolio_job_expectations_saved));
						jobExpectation = (JobExpectation) info;
						if(jobExpectationFragment != null && jobExpectation != null)
							jobExpectationFragment.setDataToView(jobExpectation);
					}
					
					if (info instanceof WorkDetails)
					{
						Utils.showToastMessage(getString(R.string.portfolio_work_details_saved));
						workDetails = (WorkDetails) info;
						if(workDetailsFragment != null && workDetails != null)
							workDetailsFragment.setDataToView(workDetails);
					}
					
					// For list sections, replace the entry with the same uuid or append a new one
					if (info instanceof EmploymentDetails)
					{
						Utils.showToastMessage(getString(R.string.portfolio_employment_details_saved));
						EmploymentDetails update = (EmploymentDetails) info;
						// Example: for a list whose entries have uuids A and B, an update with
						// uuid B finds pos 1 and replaces that entry, while an update with uuid C
						// leaves pos at -1 and is appended at index 2.
						int pos = -1;
						for (int i=0; i<employmentList.size(); i++)
						{
							// The update's uuid is the receiver of equals, so entries already in
							// the list may have a null uuid without this comparison throwing.
							if (update.getEmployment_uuid().equals(employmentList.get(i).getEmployment_uuid()))
							{
								pos = i;
								break;
							}
						}
						
						if (pos < 0)
							employmentList.add(update);
						else
							employmentList.set(pos, update);

						// The child receives the same list object again so it can redraw after the
						// change.
						if(employmentFragment != null && employmentList != null)
							employmentFragment.setData(employmentList);
					}
					
					if (info instanceof EducationDetail)
					{
						Utils.showToastMessage(getString(R.string.portfolio_education_details_saved));
						// Education results use the same match-by-uuid upsert, keyed on the
						// education uuid.
						EducationDetail update = (EducationDetail) info;
						int pos = -1;
						for (int i=0; i<educationList.size(); i++)
						{
							if (update.getEducation_uuid().equals(educationList.get(i).getEducation_uuid()))
							{
								pos = i;
								break;
							}
						}
						
						if (pos < 0)
							educationList.add(update);
						else
							educationList.set(pos, update);
						
						if(educationFragment != null && educationList != null)
							educationFragment.setEducationDetails(educationList);
					}
					
					if (info instanceof ProjectDetail)
					{
						Utils.showToastMessage(getString(R.string.portfolio_project_details_saved));
						// Project results match on the project uuid.
						ProjectDetail update = (ProjectDetail) info;
						int pos = -1;
						for (int i=0; i<projectList.size(); i++)
						{
							if (update.getProject_uuid().equals(projectList.get(i).getProject_uuid()))
							{
								pos = i;
								break;
							}
						}
						
						if (pos < 0)
							projectList.add(update);
						else
							projectList.set(pos, update);
						
						if(projectFragment != null && projectList != null)
							projectFragment.setProjects(projectList);
					}
					
					if (info instanceof CandidateSkill)
					{
						Utils.showToastMessage(getString(R.string.portfolio_skill_details_saved));
						// Skill results match on the skill uuid; the list is the one fetched or
						// the starting empty list.
						CandidateSkill update = (CandidateSkill) info;
						int pos = -1;
						for (int i=0; i<skillList.size(); i++)
						{
							if (update.getSkill_uuid().equals(skillList.get(i).getSkill_uuid()))
							{
								pos = i;
								break;
							}
						}
						
						if (pos < 0)
							skillList.add(update);
						else
							skillList.set(pos, update);
						
						if(skillFragment != null && skillList != null)
							skillFragment.setSkills(skillList);
					}
					
					if (info instanceof SocialPortfolioLink)
					{
						Utils.showToastMessage(getString(R.string.portfolio_links_saved));
						// Social link results match on the portfolio uuid of the link.
						SocialPortfolioLink update = (SocialPortfolioLink) info;
						int pos = -1;
						for (int i=0; i<linksList.size(); i++)
						{
							if (update.getPortfolio_uuid().equals(linksList.get(i).getPortfolio_uuid()))
							{
								pos = i;
								break;
							}
						}
						
						if (pos < 0)
							linksList.add(update);
						else
							linksList.set(pos, update);
						
						if(linksFragment != null && linksList != null)
							linksFragment.setSocialLinks(linksList);
					}
					
					if (info instanceof Certification)
					{
						Utils.showToastMessage(getString(R.string.portfolio_qualification_saved));
						// Certification results match on the certificate uuid and go to the child
						// named qualificationFragment.
						Certification update = (Certification) info;
						int pos = -1;
						for (int i=0; i<certificationList.size(); i++)
						{
							if (update.getCan_certificate_uuid().equals(certificationList.get(i).getCan_certificate_uuid()))
							{
								pos = i;
								break;
							}
						}
						
						if (pos < 0)
							certificationList.add(update);
						else
							certificationList.set(pos, update);
						
						if(qualificationFragment != null && certificationList != null)
							qualificationFragment.setCertifications(certificationList);
					}

					if (info instanceof VisaDetail)
					{
						Utils.showToastMessage(getString(R.string.portfolio_visa_details_saved));
						// Visa results match on the visa uuid.
						VisaDetail update = (VisaDetail) info;
						int pos = -1;
						for (int i=0; i<visaList.size(); i++)
						{
							if (update.getVisa_uuid().equals(visaList.get(i).getVisa_uuid()))
							{
								pos = i;
								break;
							}
						}
						
						if (pos < 0)
							visaList.add(update);
						else
							visaList.set(pos, update);
						
						if(visaFragment != null && visaList != null)
							visaFragment.setVisaDetails(visaList);
					}
					
					if (info instanceof Language)
					{
						Utils.showToastMessage(getString(R.string.portfolio_language_prof_saved));
						// Language results match on the language uuid; like every list branch, the
						// toast is shown before the list changes.
						Language update = (Language) info;
						int pos = -1;
						for (int i=0; i<languageList.size(); i++)
						{
							if (update.getLanguage_uuid().equals(languageList.get(i).getLanguage_uuid()))
							{
								pos = i;
								break;
							}
						}
						
						if (pos < 0)
							languageList.add(update);
						else
							languageList.set(pos, update);
						
						if(languageFragment != null && languageList != null)
							languageFragment.setLanguages(languageList);
					}
				}
			}
		}
	}
	
	/**
	 * The dialog is built once with the current activity and reused, so repeated loads show the
	 * same dialog again rather than stacking new ones.
	 */
	public void showLoading()
	{
		if (loadingDialog == null)
		{
			loadingDialog = new CustomDialog(getActivity(), null, CustomDialog.DialogMode.PROGRESS);
			loadingDialog.setProgressText(getString(R.string.custom_dialog_loading));
		}
		
		loadingDialog.show();
	}
	
	/**
	 * Does nothing when no dialog was ever built or it is already hidden, so onFailure, onSuccess
	 * and onDestroy can each call it without checking first.
	 */
	public void dismissLoading()
	{
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
	}
}
