/*
 * Lists questions in a RecyclerView, showing each video's upload progress and a retry link for
 * failed uploads. onCreateViewHolder and onBindViewHolder pass straight to createUploadViewHolder
 * and bindItem, which inflate a data-bound row and fill it from the Question at that position. A
 * retry tap cancels the work tagged with the question's uuid and then queues a file-only upload of
 * the compressed file through WorkerHelper. setQuestions swaps the whole list and redraws every
 * row.
 */
package com.dradavik.dradavik.oneway;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.databinding.AbstractQuestionBinding;
import com.dradavik.dradavik.model.Question;
import com.dradavik.dradavik.utils.Utils;
import com.dradavik.dradavik.workmanager.WorkerHelper;

import java.util.List;

public class UploadInterviewAdapter extends RecyclerView.Adapter {

    private List<Question> questions;

    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public UploadInterviewAdapter(List<Question> questions) {
        this.questions = questions;
    }

    public UploadViewHolder createUploadViewHolder(ViewGroup parent, int viewType) {
        AbstractQuestionBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.upload_interview_list_item, parent, false);
        return new UploadViewHolder(binding);
    }

    public void bindItem(final UploadViewHolder holder, int position) {
        final Question question = questions.get(position);

        // Rows are recycled, so the percent text and the determinate mode are reset first; this
        // keeps a previous question's state from showing on this one.
        holder.binding.percentText.setVisibility(View.GONE);
        holder.binding.progressBar.setIndeterminate(false);

        if (question != null) {
            holder.binding.setQuestion(question);
            // Numbers are 1-based for display, so position 0 shows as question 1.
            holder.binding.setQuestionNumber(position + 1);

            // While the status is "Compressing..." (case ignored), the bar and label read 0%
            // whatever the stored progress is. Otherwise progress is cast to int, so a progress of
            // 42 sets the bar to 42 and the label to "42%".
            if (question.getVideoUploadingStatus() != null && question.getVideoUploadingStatus().equalsIgnoreCase("Compressing...")) {
                holder.binding.percentText.setVisibility(View.VISIBLE);
                holder.binding.progressBar.setProgress(0);
                holder.binding.progressPercentage.setText(
                        "0%"
                );
            } else {
                holder.binding.progressBar.setProgress((int) question.getProgress());
                holder.binding.progressPercentage.setText(
                        String.format("%s%%", String.valueOf((int) question.getProgress()))
                );
            }
            // Retry is offered only when the upload failed, is not marked uploaded and a non-empty
            // compressed file path exists to send again. Every other row hides the link, so a
            // recycled row never keeps one.
            if (question.getVideoUploadingFailed() &&
                    question.getIsVideoUploaded() == false &&
                    question.getCompressedfilePath() != null &&
                    !question.getCompressedfilePath().isEmpty()) {
                holder.binding.retryText.setVisibility(View.VISIBLE);
                holder.binding.retryText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap while offline does nothing: the link stays visible and no work is
                        // queued.
                        if (Utils.isConnectedToInternet()) {
                            // Cancelling the old work and hiding the link come before the new
                            // upload is queued, so the same row cannot be tapped again to queue a
                            // second one.
                            WorkerHelper.getInstance().cancelWorkerByTag(question.getUuid());
                            holder.binding.retryText.setVisibility(View.GONE);
                            WorkerHelper.getInstance().uploadFileOnly(
                                    question.getCompressedfilePath(),
                                    question.getUuid(), question.getJob_app_uuid(),
                                    question.getRoundId(),
                                    question.getOneWayMediaPath());
                        }
                    }
                });
            } else {
                holder.binding.retryText.setVisibility(View.GONE);
            }
        }
    }

    public void setQuestions(List<Question> questions) {
        this.questions = questions;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return questions == null ? 0 : questions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder only ever creates UploadViewHolder.
        bindItem(((UploadViewHolder) holder), i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createUploadViewHolder(viewGroup, i);
    }

    class UploadViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        AbstractQuestionBinding binding;

        public UploadViewHolder(AbstractQuestionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void onClick(View v) {
            listener.onItemClick(v, getLayoutPosition());
        }
    }

}
