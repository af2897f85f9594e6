/*
 * Shows the stages of one job application as rows and marks each one as completed, current or
 * pending. A row is current when its job order equals the order of the application's current
 * stage. The current row gets a white background, and it gets a next arrow when the current stage
 * has one of three titles. The context is captured when holders are created and used during
 * binding. setApplication swaps the model without notifying the adapter.
 */
package com.dradavik.dradavik.dashboard.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.DradavikApp;
import com.dradavik.dradavik.databinding.StatusRowBinding;
import com.dradavik.dradavik.model.JobApplication;
import com.dradavik.dradavik.model.JobApplicationStage;

public class StageListAdapter extends RecyclerView.Adapter<StageListAdapter.StageViewHolder> {

    private JobApplication application;
    private StageClickListener listener;
    /**
     * Set from the parent in onCreateViewHolder and read in onBindViewHolder for the arrow tint,
     * so binding depends on a holder having been created first.
     */
    private Context context;

    public interface StageClickListener{
        void onItemClick(View view, int position);
    }

    public StageListAdapter(JobApplication application) {
        this.application = application;
    }

    @Override
    public StageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        context = parent.getContext();
        StatusRowBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.job_app_stage_list_item, parent,false);
        return new StageViewHolder(binding);
    }

    public void setListener(StageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(StageViewHolder holder, int position) {
        // Both the row's order and the current stage's order are read before the status checks, so
        // the current stage must be present.
        JobApplicationStage stage = this.application.getStages().get(position);
        Integer jobOrder = stage.getJob_order();
        Integer currentStageOrder = this.application.getCurrent_stage().getJob_order();
        // Background and arrow are reset on every bind because holders are reused; otherwise a row
        // once bound as current would keep its white background and visible arrow.
        holder.binding.rootLayout.setBackgroundColor(ContextCompat.getColor(DradavikApp.getAppContext(),R.color.job_stages_background));
        holder.binding.ivNext.setVisibility(View.GONE);
        holder.binding.ivNext.setColorFilter(context.getResources().getColor(R.color.colorPrimary));
        // A completed status takes precedence over being current, so a completed current stage
        // shows the checkmark; equals compares the Integer orders by value, not by identity.
        if (stage != null && stage.getStatus() != null && stage.getStatus().equals("COMPLETED")) {
            holder.binding.ivStatus.setImageResource(R.mipmap.ic_blue_checkmark);
        } else if (jobOrder.equals(currentStageOrder)) {
            holder.binding.ivStatus.setImageResource(R.mipmap.ic_pending_dot_dark);
            holder.binding.rootLayout.setBackgroundColor(ContextCompat.getColor(DradavikApp.getAppContext(),R.color.white));
            // The arrow depends on the application's current stage title, and this branch is
            // reached only for the row matching the current order.
            if (application.getCurrent_stage().getCompany_ats_stage().getTitle().equals("ONEWAY_INTERVIEW") ||
                    application.getCurrent_stage().getCompany_ats_stage().getTitle().equals("ASSESSMENT_CONVERSE")
            || application.getCurrent_stage().getCompany_ats_stage().getTitle().equals("ASSESSMENT_MCQ")) {
                holder.binding.ivNext.setVisibility(View.VISIBLE);
            }
        } else {
            holder.binding.ivStatus.setImageResource(R.mipmap.ic_pending_dot_light);
        }

        // A round id is parsed as a decimal and truncated, e.g. alias "Interview" with round "2.0"
        // becomes "Interview (Round 2)"; an unparsable id is swallowed and leaves the alias alone.
        String statusText = stage.getCompany_ats_stage().getAlias_name();
        if(stage.getRoundInfo() != null) {
            String round = stage.getRoundInfo().getRoundId();
            if (round != null && !round.isEmpty()) {
                try {
                    statusText = statusText + " (Round " + (int) Double.parseDouble(round) + ")";
                } catch (Exception e) {}
            }
        }
        holder.binding.setStatusText(statusText );


        // The click goes through the holder, which reports its layout position when clicked.
        holder.binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.onClick(v);
            }
        });
    }

    public void setApplication(JobApplication application) {
        this.application = application;
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the held application's stage list, so an application must
        // be set with a non-null list.
        return application.getStages().size();
    }

    class StageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        StatusRowBinding binding;


        public StageViewHolder(StatusRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void onClick(View view) {
            // Reads the listener at click time, so it must have been set by then.
            listener.onItemClick(view, getLayoutPosition());
        }
    }
}
