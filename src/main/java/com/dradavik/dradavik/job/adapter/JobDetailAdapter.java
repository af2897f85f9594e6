/*
 * Shows one Job as a flat RecyclerView list made of headings, label/value rows, a description row
 * and tappable section rows, where the experience, location and other-details sections open in
 * place. Three flags record which section is open. getItemCount, getItemViewType and
 * onBindViewHolder each rebuild the same position layout from those flags and the job's list
 * sizes, so a change to one of them must be matched in the other two. Tapping a section row flips
 * its own flag, clears the other two, refreshes every row and then reports the tap to the section
 * listener. Until setJob supplies a job, the list has no rows.
 */
package com.dradavik.dradavik.job.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.databinding.JobDescriptionBinding;
import com.dradavik.dradavik.databinding.JobDescriptionDetailBinding;
import com.dradavik.dradavik.databinding.JobDescriptionHeadingBinding;
import com.dradavik.dradavik.databinding.LocationBinding;
import com.dradavik.dradavik.model.Job;
import com.dradavik.dradavik.model.JobAppRequiredExp;
import com.dradavik.dradavik.model.JobLocation;
import com.dradavik.dradavik.model.OtherDetails;
import com.dradavik.dradavik.model.RequiredEducation;
import com.dradavik.dradavik.model.RequiredSkill;
import com.dradavik.dradavik.model.staticdata.Degree;

/**
 * View type codes are 0 for a label/value row, 1 for the description row, 2 for a heading and 3
 * for a tappable section row. onCreateViewHolder maps each code to its layout and holder class.
 */
public class JobDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Job job;
    /**
     * The click handlers keep at most one of the three open flags true. getItemCount tests
     * experience first, then location, then other details.
     */
    private boolean experienceExpanded = false;
    /**
     * Set from the parent in onCreateViewHolder, which runs before any bind reads label colors
     * through it.
     */
    private Context context;
    private boolean locationExpanded = false;
    private boolean otherDetailsExpanded = false;
    /**
     * Called after each section toggle without a null check, so it has to be set before a section
     * row can be tapped.
     */
    private OnSectionClickListener sectionListener;

    public interface OnSectionClickListener {
        /**
         * position is a fixed code for the tapped section: 7 for experience, 8 for location and 9
         * for other details. It is not the row's adapter position, which shifts while experience
         * is open.
         */
        void onSectionClick(View holder, int position);
    }

    public void setSectionClickListener(OnSectionClickListener listener){
        sectionListener = listener;
    }

    /**
     * Replaces the job and redraws every row. The open flags are kept, so a section that was open
     * stays open for the new job.
     */
    public void setJob(Job job) {
        this.job = job;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With every section closed there are ten rows at positions 0 to 9: a heading, five info
        // rows, the description and three section rows.
        if(job != null) {
            int itemCount = 10;
            // Open experience adds the EXPERIENCE heading and two experience rows. Education and
            // skills each add a heading plus one row per entry, but only when their list is
            // non-empty. For example, 2 educations and 3 skills give 10 + 3 + 3 + 4 = 20 rows.
            if(experienceExpanded){
                itemCount+=3;
                if (job.getRequired_education() != null && job.getRequired_education().size() > 0) {
                    itemCount += ((job.getRequired_education().size()) + 1);
                }

                if (job.getRequired_skills() != null && job.getRequired_skills().size() > 0) {
                    itemCount += ((job.getRequired_skills().size()) + 1);
                }
            }else if(locationExpanded){
                // Open location adds seven rows per location (a heading and six fields), plus a
                // salary heading and a salary row. For example, two locations give 10 + 2 + 14 =
                // 26 rows.
                itemCount+=2;
                if(job.getLocations()!=null && job.getLocations().size() > 0){
                    itemCount += job.getLocations().size() * 7;
                }
            }else if(otherDetailsExpanded){
                // Open other details adds four label/value rows, at positions 10 to 13.
                itemCount+=4;
            }
            return itemCount;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        //General Info Sections
        if(position==0){
            return 2;
        }else if(position>0 && position < 6){
            return 0;
        }else if(position==6){
            return 1;

        }else if(position==7){
           return 3;
        }

        //Experience and education sections
        if(experienceExpanded) {
            // educationSize counts the entries plus their heading, or is 0 when there are none.
            // For example, with 2 educations and 3 skills: EDUCATION heading 11, entries 12-13,
            // SKILLS heading 14, skills 15-17, then the two section rows at 18 and 19.
            int educationSize = 0;
            if (job.getRequired_education() != null && job.getRequired_education().size() > 0) {
                educationSize = ((job.getRequired_education().size()) + 1);
            }

            if (position == 8) {
                return 2;
            } else if (position == 9 || position == 10) {
                return 0;
            } else if (educationSize > 0 && position<(educationSize+11)) {
                if(position==11){
                    return 2;
                }else {
                    return 0;
                }
            } else if (job.getRequired_skills() != null && job.getRequired_skills().size() > 0 && position > 10 && position<((educationSize+12)+((job.getRequired_skills().size())))) {
                if(position==(educationSize + 11)){
                    return 2;
                }else {
                    return 0;
                }
            } else {
                return 3;
            }
        }else {
            //Location and Salary
            if (position == 8) {
                return 3;
            } else {
                if (locationExpanded) {
                    // Rows after the location section are counted from 0. Each location takes
                    // seven rows, heading first; the salary heading and salary row follow at
                    // locationRows and locationRows + 1, then comes the other-details section. For
                    // example, with 2 locations: headings at 9 and 16, salary heading at 23,
                    // salary row at 24, section row at 25.
                    int locationIndex = position - 9;
                    int locationRows = job.getLocations() != null ? job.getLocations().size() * 7 : 0;

                    if (locationIndex < locationRows) {
                        if ((locationIndex % 7) == 0) {
                            return 2;
                        } else {
                            return 0;
                        }
                    } else if (locationIndex == locationRows) {
                        return 2;
                    } else if (locationIndex == locationRows + 1) {
                        return 0;
                    } else {
                        return 3;
                    }
                } else if(position==9){
                    return 3;
                }else {
                    if (otherDetailsExpanded) {
                        return 0;
                    } else {
                        return 3;
                    }
                }

            }
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch casts the holder to the class chosen by getItemViewType for that position.
        // If the two methods stop agreeing, these casts fail.
        if(job != null) {
            if (position < 8) {
                switch (position) {
                    case 0:
                        ((HeadingViewHolder) holder).binding.setText("GENERAL INFORMATION");
                        break;

                    case 1:
                        ((InfoItemViewHolder) holder).binding.setTitle("Job title");
                        String title = "--";
                        if (job.getTitle() != null) {
                            title = job.getTitle();
                        }
                        ((InfoItemViewHolder) holder).binding.titleView.setTextColor(context.getResources().getColor(R.color.tv_label_color));
                        ((InfoItemViewHolder) holder).binding.setDescription(title);
                        break;

                    case 2:
                        ((InfoItemViewHolder) holder).binding.setTitle("Designation");
                        String companyDesignation = "--";
                        if (job.getBasic_details() != null && job.getBasic_details().getCompany_designation() != null) {
                            companyDesignation = job.getBasic_details().getCompany_designation();
                        }
                        ((InfoItemViewHolder) holder).binding.titleView.setTextColor(context.getResources().getColor(R.color.tv_label_color));
                        ((InfoItemViewHolder) holder).binding.setDescription(companyDesignation);
                        break;

                    case 3:
                        ((InfoItemViewHolder) holder).binding.setTitle("Functional Area");
                        String functionaArea = "--";
                        if (job.getBasic_details() != null && job.getBasic_details().getFunctional_area() != null && job.getBasic_details().getFunctional_area().getName() != null) {
                            functionaArea = job.getBasic_details().getFunctional_area().getName();
                        }
                        ((InfoItemViewHolder) holder).binding.titleView.setTextColor(context.getResources().getColor(R.color.tv_label_color));
                        ((InfoItemViewHolder) holder).binding.setDescription(functionaArea);
                        break;

                    case 4:

                        ((InfoItemViewHolder) holder).binding.setTitle("Industry");
                        String Industry = "--";
                        if (job.getBasic_details() != null && job.getBasic_details().getIndustry() != null && job.getBasic_details().getIndustry().getName() != null) {
                            Industry = job.getBasic_details().getIndustry().getName();
                        }
                        ((InfoItemViewHolder) holder).binding.titleView.setTextColor(context.getResources().getColor(R.color.tv_label_color));
                        ((InfoItemViewHolder) holder).binding.setDescription(Industry);
                        break;

                    case 5:
                        ((InfoItemViewHolder) holder).binding.setTitle("Job role");
                        String jobRole = "--";
                        if (job.getBasic_details() != null && job.getBasic_details().getJob_role() != null && job.getBasic_details().getJob_role().getName() != null) {
                            jobRole = job.getBasic_details().getJob_role().getName();
                        }
                        ((InfoItemViewHolder) holder).binding.titleView.setTextColor(context.getResources().getColor(R.color.tv_label_color));
                        ((InfoItemViewHolder) holder).binding.setDescription(jobRole);
                        break;

                    case 6:
                        ((ExtendedItemViewHolder) holder).binding.setTitle("JOB DESCRIPTION");
                        String description = "--";
                        if (job.getBasic_details() != null && job.getBasic_details().getDescription() != null) {
                            // Html.fromHtml turns the stored markup into plain text before
                            // display.
                            description = Html.fromHtml(job.getBasic_details().getDescription()).toString() ;
                        }
                        ((ExtendedItemViewHolder) holder).binding.setDescription(description);
                        break;

                    case 7:

                        ((SectionViewHolder) holder).binding.setLocation("EXPERIENCE & EDUCATION");
                        ((SectionViewHolder) holder).binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Opening experience closes the other two sections. The rows are
                                // refreshed before the listener is called.
                                locationExpanded=false;
                                otherDetailsExpanded=false;
                                experienceExpanded = !experienceExpanded;
                                notifyDataSetChanged();
                                sectionListener.onSectionClick(view,7);

                            }
                        });
                        break;
                }
            } else if (!experienceExpanded) {
                if (position == 8) {
                    ((SectionViewHolder) holder).binding.setLocation("LOCATION & SALARY");
                    ((SectionViewHolder) holder).binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            locationExpanded= !locationExpanded;
                            otherDetailsExpanded=false;
                            experienceExpanded=false;
                            notifyDataSetChanged();
                            sectionListener.onSectionClick(view,8);
                        }
                    });
                } else if (locationExpanded) {

                    // Same arithmetic as in getItemViewType: locationIndex / 7 picks the location
                    // and locationIndex % 7 picks the field.
                    int locationIndex = position - 9;
                    int locationRows = job.getLocations() != null ? job.getLocations().size() * 7 : 0;
                    if (locationIndex < locationRows) {
                        int mod = locationIndex % 7;
                        if(mod==0){
                            // each location block starts with a numbered heading
                            ((HeadingViewHolder) holder).binding.setText("JOB LOCATION " + (locationIndex / 7 + 1));

                        }else {
                            // mod 1 to 6 select the six fields. For example, locationIndex 9 is
                            // the second location (9 / 7 = 1), field 2, which is the pincode.
                            JobLocation jobLocation = job.getLocations().get(locationIndex / 7);
                            String title="--";
                            String description1 ="--";

                            switch (mod){
                                case 1:
                                    title="City";
                                    description1 = jobLocation.getLocation() ;
                                    break;
                                case 2:
                                    title="Pincode";
                                    description1 = jobLocation.getPincode() ;
                                    break;
                                case 3:
                                    title="Work timing";
                                    description1 = jobLocation.getWork_timing() ;
                                    break;
                                case 4:
                                    title="Transport facility";
                                    description1 = jobLocation.getPick_up_facility() ;
                                    break;
                                case 5:
                                    title="Work from home facility";
                                    description1 = jobLocation.getWork_from_home() ? "Yes" : "No";
                                    break;
                                case 6:
                                    title="No. of openings";
                                    // A null opening count keeps the -- placeholder.
                                    description1 = jobLocation.getNo_of_openings()==null ? description1 : Integer.toString(jobLocation.getNo_of_openings()) ;
                                    break;
                            }
                            ((InfoItemViewHolder) holder).binding.titleView.setTextColor(context.getResources().getColor(R.color.tv_label_color));
                            ((InfoItemViewHolder) holder).binding.setTitle(title);
                            ((InfoItemViewHolder) holder).binding.setDescription(description1);
                        }
                    } else if (locationIndex == locationRows) {
                        ((HeadingViewHolder) holder).binding.setText("SALARY DETAILS");

                    }else if(locationIndex == locationRows+1){
                        String label = "--";
                        String value = "--";

                        // The label is the country's currency code. The value reads min parent
                        // amount and unit, min child amount and unit, "to", then the same for the
                        // max. For example, amounts 5, 50, 8, 0 with units U and u give "5 U 50 u
                        // to 8 U 0 u".
                        if (job.getJob_payroll() != null && job.getJob_payroll().getCurrency_and_unit() != null  && job.getJob_payroll().getCurrency_and_unit().getCountry()!=null) {
                            label = job.getJob_payroll().getCurrency_and_unit().getCountry().getCurrency_code();
                        }
                        if (job.getJob_payroll() != null && job.getJob_payroll().getCurrency_and_unit() != null && job.getJob_payroll().getCurrency_and_unit().getUnit_parent() != null) {
                            value = job.getJob_payroll().getSalary_year_min_currency_parent() + " " + job.getJob_payroll().getCurrency_and_unit().getUnit_parent()
                                    + " " + job.getJob_payroll().getSalary_year_min_currency_child() + " " + job.getJob_payroll().getCurrency_and_unit().getUnit_child()
                                    + " to " + job.getJob_payroll().getSalary_year_max_currency_parent()+ " " + job.getJob_payroll().getCurrency_and_unit().getUnit_parent()
                                    + " " + job.getJob_payroll().getSalary_year_max_currency_child() + " " + job.getJob_payroll().getCurrency_and_unit().getUnit_child();
                        }
                        ((InfoItemViewHolder) holder).binding.titleView.setTextColor(context.getResources().getColor(R.color.tv_label_color));
                        ((InfoItemViewHolder) holder).binding.setTitle(label);
                        ((InfoItemViewHolder) holder).binding.setDescription(value);

                    }else{
                        ((SectionViewHolder) holder).binding.setLocation("OTHER DETAILS");
                        ((SectionViewHolder) holder).binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                            // The same other-details toggle as the row at position 9, used when
                            // location is open and this section row comes after the salary rows.
                            @Override
                            public void onClick(View view) {
                                locationExpanded = false;
                                otherDetailsExpanded = !otherDetailsExpanded;
                                experienceExpanded = false;
                                notifyDataSetChanged();
                                sectionListener.onSectionClick(view,9);
                            }
                        });
                    }

                } else if (position == 9) {

                    ((SectionViewHolder) holder).binding.setLocation("OTHER DETAILS");
                    ((SectionViewHolder) holder).binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            locationExpanded = false;
                            otherDetailsExpanded = !otherDetailsExpanded;
                            experienceExpanded = false;
                            notifyDataSetChanged();
                            sectionListener.onSectionClick(view,9);
                        }
                    });
                } else if (otherDetailsExpanded) {
                    // Positions 10 to 13 map to the four other-details fields. A null
                    // other-details object leaves all four titles and values as --.
                    OtherDetails otherDetails = job.getOther_details();
                    String title = "--";
                    String description = "--";
                    if (otherDetails != null) {
                        switch (position) {
                            case 10:
                                title = "Employment type";
                                if (otherDetails.getEmployment_type() != null) {
                                    description = otherDetails.getEmployment_type();
                                }
                                break;
                            case 11:
                                title = "Nature of Employment";
                                if (otherDetails.getNature_of_employment() != null) {
                                    description = otherDetails.getNature_of_employment();
                                }
                                break;
                            case 12:
                                title = "Willing to pay for relocation?";
                                // The relocation and notice-period flags are shown as Yes or No.
                                description = otherDetails.getRelocation_payable() ? "Yes" : "No";
                                break;
                            case 13:
                                title = "Willing to buy notice period?";
                                description = otherDetails.getNotice_period_payable() ? "Yes" : "No";
                                break;
                        }
                    }
                    ((InfoItemViewHolder) holder).binding.titleView.setTextColor(context.getResources().getColor(R.color.tv_label_color));
                    ((InfoItemViewHolder) holder).binding.setTitle(title);
                    ((InfoItemViewHolder) holder).binding.setDescription(description);
                }
            } else {
                // Layout with experience open. Positions 0 to 7 were already handled above.
                switch (position) {
                    case 8:
                        ((HeadingViewHolder) holder).binding.setText("EXPERIENCE");
                        break;

                    case 9: {
                        ((InfoItemViewHolder) holder).binding.setTitle("Required");
                        String experiece = "--";
                        // Needs both the basic details and the required experience, or the row
                        // shows --. For example, min 1 year 6 months and max 3 years 0 months give
                        // "1 yrs 6 mths - 3 yrs 0 mths".
                        if (job.getBasic_details() != null && job.getRequired_experience() != null) {
                            JobAppRequiredExp requiredExperiecne = job.getRequired_experience();
                            experiece = requiredExperiecne.getExperience_min_year() + " yrs " + requiredExperiecne.getExperience_min_months() + " mths - "
                                    + requiredExperiecne.getExperience_max_year() + " yrs " + requiredExperiecne.getExperience_max_months() + " mths";
                        }
                        ((InfoItemViewHolder) holder).binding.titleView.setTextColor(context.getResources().getColor(R.color.tv_label_color));
                        ((InfoItemViewHolder) holder).binding.setDescription(experiece);
                        break;
                    }

                    case 10: {
                        ((InfoItemViewHolder) holder).binding.setTitle("Relevant");
                        String experiece = "--";
                        if (job.getBasic_details() != null && job.getRequired_experience() != null) {
                            JobAppRequiredExp requiredExperiecne = job.getRequired_experience();
                            experiece = requiredExperiecne.getRelevant_experience_min_years() + " yrs " + requiredExperiecne.getRelevant_experience_min_months() + " mths - "
                                    + requiredExperiecne.getRelevant_experience_max_years() + " yrs " + requiredExperiecne.getRelevant_experience_max_months() + " mths";
                        }
                        ((InfoItemViewHolder) holder).binding.titleView.setTextColor(context.getResources().getColor(R.color.tv_label_color));
                        ((InfoItemViewHolder) holder).binding.setDescription(experiece);
                        break;
                    }

                    // Positions from 11 on are worked out from the list sizes the same way
                    // getItemViewType does.
                    default:
                        int sections;
                        int educationSize = 0;
                        if (job.getRequired_education() != null && job.getRequired_education().size() > 0) {
                            educationSize = ((job.getRequired_education().size()) + 1);
                        }
                        if (educationSize > 0 && position < (educationSize + 11)) {
                            if(position==11){
                                ((HeadingViewHolder) holder).binding.setText("EDUCATION");
                            }else {
                                // Education entries start at 12, right after the EDUCATION heading
                                // at 11.
                                RequiredEducation education = job.getRequired_education().get(position - 12);
                                String label = "--", description = "--";
                                if (education != null && education.getMin_required_qualification() != null && education.getMin_required_qualification().getName() != null) {
                                    label = education.getMin_required_qualification().getName();
                                }
                                if (education != null && education.getRequired_degrees() != null && education.getRequired_degrees().size() > 0) {
                                    // Degrees with a null name are skipped. If no degree has a
                                    // name, the builder stays empty and the description stays --.
                                    StringBuilder sb = new StringBuilder();
                                    for (Degree degree : education.getRequired_degrees()) {
                                        if (degree.getName() != null) {
                                            sb.append(degree.getName());
                                            sb.append(", ");
                                        }
                                    }
                                    // The last separator is removed. "A, B, " becomes "A, B".
                                    if (sb.length() > 0) {
                                        description = sb.replace(sb.length() - 2, sb.length(), "").toString();
                                    }
                                }
                                ((InfoItemViewHolder) holder).binding.titleView.setTextColor(context.getResources().getColor(R.color.tv_label_color));
                                ((InfoItemViewHolder) holder).binding.setTitle(label);
                                ((InfoItemViewHolder) holder).binding.setDescription(description);
                            }
                        } else if (job.getRequired_skills() != null && job.getRequired_skills().size() > 0 && position < ((educationSize + 12) + ((job.getRequired_skills().size())))) {
                            if(position==(educationSize+11)){
                                ((HeadingViewHolder) holder).binding.setText("SKILLS");
                            }else {
                                // Skill entries start one past the SKILLS heading, at
                                // educationSize + 12. They show a black title and an empty
                                // description, unlike the other label/value rows.
                                RequiredSkill skill = job.getRequired_skills().get(position - educationSize - 12);
                                String label = skill.getSkill() != null && skill.getSkill().getName() != null ? skill.getSkill().getName() : "--";
                                ((InfoItemViewHolder) holder).binding.titleView.setTextColor(context.getResources().getColor(R.color.black));
                                ((InfoItemViewHolder) holder).binding.setTitle(label);
                                ((InfoItemViewHolder) holder).binding.setDescription("");
                            }
                        } else {
                            // sections is the position of the location section row: 11 plus both
                            // blocks, and the row after it is other details. For example, 2
                            // educations and 3 skills give 11 + 4 + 3 = 18.
                            sections = 11;
                            if (job.getRequired_skills() != null && job.getRequired_skills().size() > 0) {
                                sections += ((job.getRequired_skills().size()) + 1);
                            }
                            if (job.getRequired_education() != null && job.getRequired_education().size() > 0) {
                                sections += (educationSize);
                            }
                            if (position == sections) {

                                ((SectionViewHolder) holder).binding.setLocation("LOCATION & SALARY");
                                ((SectionViewHolder) holder).binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Opening location from the experience layout closes
                                        // experience, so the location section row moves back to
                                        // position 8.
                                        locationExpanded = !locationExpanded;
                                        otherDetailsExpanded = false;
                                        experienceExpanded = false;
                                        notifyDataSetChanged();
                                        sectionListener.onSectionClick(view,8);
                                    }
                                });
                            } else {
                                ((SectionViewHolder) holder).binding.setLocation("OTHER DETAILS");
                                ((SectionViewHolder) holder).binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        locationExpanded = false;
                                        otherDetailsExpanded = !otherDetailsExpanded;
                                        experienceExpanded = false;
                                        notifyDataSetChanged();
                                        sectionListener.onSectionClick(view,9);

                                    }
                                });
                            }
                        }
                        break;
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Stored here for the binds, which read label colors from its resources.
        context = parent.getContext();
        switch (viewType) {
            case 0:
                JobDescriptionDetailBinding binding1 = DataBindingUtil.inflate(inflater, R.layout.job_description_info_list_item, parent, false);
                return new InfoItemViewHolder(binding1);
            case 1:
                JobDescriptionBinding binding2 = DataBindingUtil.inflate(inflater, R.layout.job_description_info_extended_list_item, parent, false);
                return new ExtendedItemViewHolder(binding2);
            case 2:
                JobDescriptionHeadingBinding binding3 = DataBindingUtil.inflate(inflater, R.layout.job_description_heading_item, parent, false);
                return new HeadingViewHolder(binding3);
            case 3:
                LocationBinding binding4 = DataBindingUtil.inflate(inflater, R.layout.job_description_section_item, parent, false);
                return new SectionViewHolder(binding4);
        }
        // Any view type other than 0 to 3 falls back to the label/value layout.
        JobDescriptionDetailBinding binding = DataBindingUtil.inflate(inflater, R.layout.job_description_info_list_item, parent, false);
        return new InfoItemViewHolder(binding);
    }

    /**
     * Holder for view type 0. Its binding takes a title and a description, and exposes the title
     * view for coloring.
     */
    class InfoItemViewHolder extends RecyclerView.ViewHolder {
        JobDescriptionDetailBinding binding;

        public InfoItemViewHolder(JobDescriptionDetailBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Holder for view type 3. The binding's location text is the section label, and rootLayout is
     * the tappable area.
     */
    class SectionViewHolder extends RecyclerView.ViewHolder {
        LocationBinding binding;

        public SectionViewHolder(LocationBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Holder for view type 2, whose binding carries a single heading text.
     */
    class HeadingViewHolder extends RecyclerView.ViewHolder {
        JobDescriptionHeadingBinding binding;

        public HeadingViewHolder(JobDescriptionHeadingBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Holder for view type 1, used only for the description row at position 6.
     */
    class ExtendedItemViewHolder extends RecyclerView.ViewHolder {
        JobDescriptionBinding binding;

        public ExtendedItemViewHolder(JobDescriptionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
