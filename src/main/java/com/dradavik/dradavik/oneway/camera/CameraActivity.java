package com.dradavik.dradavik.oneway.camera;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.base.BaseActivity;
import com.dradavik.dradavik.databinding.FrameContainerBinding;
import com.dradavik.dradavik.model.Question;
import com.dradavik.dradavik.oneway.camera.camera1.Camera1Fragment;

/**
 * Records the answer to one question, opened by QuestionActivity for
 * Constants.CAMERA_ACTIVITY_RESULT. The hosted Camera1Fragment sets the result: RESULT_OK once the
 * answer is recorded and handed to the upload workers (or, in a practice run, once the answer
 * time is over), RESULT_CANCELED when the question was not answered.
 */
public class CameraActivity extends BaseActivity {
    FrameContainerBinding binding;
    Question question;
    Boolean practiceInterview = false;

    /**
     * True for a practice run: the fragment then records nothing and uploads nothing, and only
     * finishes with RESULT_OK.
     */
    public Boolean findRootView() {
        return practiceInterview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_camera);

        if (getIntent() != null) {
            question = (Question) getIntent().getSerializableExtra("question");
            practiceInterview = getIntent().getBooleanExtra("is_practice_interview", false);
        }

        // The fragment keeps its question in a field set by newInstance, so a new one is put in
        // place every time, also when the activity is recreated.
        getFragmentManager().beginTransaction()
                .replace(binding.frameContainer.getId(), Camera1Fragment.newInstance(question))
                .commit();
    }
}
