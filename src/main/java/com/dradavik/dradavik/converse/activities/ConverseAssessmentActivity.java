/*
 * Runs one timed module of the spoken assessment. It picks a question fragment from the current
 * module's type, shows it in the fragment container, and surrounds it with a countdown, a progress
 * bar and proctoring checks. initProgress sets the question count and duration and starts the
 * timer. updateProgress and refreshProgress move the bar, and onModuleFinished marks skipped
 * questions and swaps in the completion fragment. The shared reportProctoring flag decides whether
 * onPause reports a screen switch. A ringing call, reaching the last question or
 * suspendProctoringReport clears it, and onResume, or an idle call after 3 seconds, sets it again.
 */
package com.dradavik.dradavik.converse.activities;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.base.BaseActivity;
import com.dradavik.dradavik.base.BaseFragment;
import com.dradavik.dradavik.converse.ConverseAudioUploader;
import com.dradavik.dradavik.converse.fragments.ComprehensionFragment;
import com.dradavik.dradavik.converse.fragments.ConverseCompleteFragment;
import com.dradavik.dradavik.converse.fragments.ConverseReadRepeatFragment;
import com.dradavik.dradavik.converse.fragments.ConverseSpeakMissingWordFragment;
import com.dradavik.dradavik.converse.fragments.JumbledPhraseFragment;
import com.dradavik.dradavik.converse.fragments.ListenRepeatFragment;
import com.dradavik.dradavik.custom.CustomDialog;
import com.dradavik.dradavik.databinding.LoadingOverlayBinding;
import com.dradavik.dradavik.model.ProctoringReport;
import com.dradavik.dradavik.model.Question;
import com.dradavik.dradavik.model.converse.ConverseModule;
import com.dradavik.dradavik.model.converse.WordOption;
import com.dradavik.dradavik.network.TxConverseWS;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.utils.NotificationCenter;

import java.util.HashMap;

@SuppressWarnings("ConstantConditions")
public class ConverseAssessmentActivity extends BaseActivity {

	/**
	 * Stages that showStage can display. onCreate maps the first five one-to-one from module type
	 * strings, and in this class QUESTION_COMPLETE is reached only from onModuleFinished.
	 */
	public enum AssessmentStage
	{
		READ_REPEAT,
		LISTEN_REPEAT,
		SPEAK_MISSING_WORD,
		JUMBLED_PHRASE,
		COMPREHENSION,
		QUESTION_COMPLETE
	}

	LoadingOverlayBinding binding;
	CountDownTimer moduleTimer;
	int totalQuestions;
	ObservableField<String> timerText = new ObservableField<>();

	/**
	 * True means the next onPause that is not caused by finishing or a configuration change sends
	 * a screen-switch report and shows the proctoring dialog.
	 */
	private boolean reportProctoring = true;
	/**
	 * Set here only to 4, by a report that forbids proceeding. Above 3, the dialog offers only
	 * Quit.
	 */
	private Integer proctoringViolations = 0;
	/**
	 * Counts down by one per timer tick, starting from durationSeconds. It is exposed through
	 * getRemainingSeconds.
	 */
	int remainingSeconds;
	PhoneStateListener phoneStateListener;
	/**
	 * Last fragment built by showStage. pauseFragment and the timer's onFinish choose their action
	 * by its concrete class.
	 */
	BaseFragment currentFragment;

	/**
	 * Set by initProgress from estimatedTime, so startTimer must run after it.
	 */
	int durationSeconds;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_converse_assessment);
		createProgressDialog();
		AssessmentStage stage;
		Bundle bundle;
		// The current module's type string selects the first stage. An unrecognised type returns
		// before any fragment is added, leaving the container empty.
		String moduleType = ConverseAudioUploader.getInstance().findCurrentModule().getModuleType();
		switch (moduleType) {
			case "Read & Repeat":
				stage = AssessmentStage.READ_REPEAT;
				bundle = new Bundle();
				break;
			case "Listen & Repeat":
				stage = AssessmentStage.LISTEN_REPEAT;
				bundle = new Bundle();
				break;
			case "Speak The Missing Phrase":
				stage = AssessmentStage.SPEAK_MISSING_WORD;
				bundle = new Bundle();
				break;
			case "Re-arrange & Speak":
				stage = AssessmentStage.JUMBLED_PHRASE;
				bundle = new Bundle();
				break;
			case "Comprehension Passage":
				stage = AssessmentStage.COMPREHENSION;
				bundle = new Bundle();
				break;
			default: return;
		}

		showStage(stage, bundle);
	}

	@Override
	public void onBackPressed() {
		// Back navigation is disabled during the assessment.
	}


	/**
	 * Runs for every view inflated by this activity, so registerPhoneListener is called many
	 * times, but it builds its listener object only once.
	 */
	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs)
	{
		registerPhoneListener();
		return super.onCreateView(name, context, attrs);
	}

	@Override
	protected void onDestroy() {
		// Stops call-state callbacks and cancels the countdown, so no tick or onFinish runs
		// against this activity after it is destroyed.
		unregisterPhoneListener();
		findRootView();
		moduleTimer = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i(tag, "onPause: reportProctoring : " + reportProctoring);
		// Leaving the screen counts as a proctoring event unless reporting was suspended by a
		// ringing call, by finishing the module, or by suspendProctoringReport. A pause because the
		// screen is closing or turning is no leaving.
		if (reportProctoring && !isFinishing() && !isChangingConfigurations()) {
			showProctoringDialog();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Any resume re-arms reporting, including after suspendProctoringReport or after the last
		// question cleared it.
		reportProctoring = true;
		Log.i(tag, "onResume: ");
	}

	/**
	 * Used when a call starts ringing: the audio stages stop recording or playback, and the
	 * comprehension stage only refreshes its view. Any other fragment, such as the completion one,
	 * is left alone.
	 */
	void pauseFragment() {
		if (currentFragment == null)
			return;

		if (currentFragment instanceof ConverseReadRepeatFragment) {
			((ConverseReadRepeatFragment) currentFragment).stopRecording();
		} else if (currentFragment instanceof ListenRepeatFragment) {
			((ListenRepeatFragment) currentFragment).stopRecordingAndPlayback();
		} else if (currentFragment instanceof ConverseSpeakMissingWordFragment) {
			((ConverseSpeakMissingWordFragment) currentFragment).stopRecording();
		} else if (currentFragment instanceof JumbledPhraseFragment) {
			((JumbledPhraseFragment) currentFragment).stopRecording();
		} else if (currentFragment instanceof ComprehensionFragment) {
			((ComprehensionFragment) currentFragment).refreshView();
		}

	}

	private void startTimer() {
		// Without the binding, no timer is started, and remainingSeconds keeps its old value.
		if (binding == null) {
			return;
		}

		remainingSeconds = durationSeconds;
		moduleTimer = new CountDownTimer(durationSeconds*1000, 1000) {

			public void onTick(long millisUntilFinished) {
				// The value is decremented per tick rather than derived from millisUntilFinished.
				// With durationSeconds 125, one tick leaves 124, shown as 02:04.
				remainingSeconds--;
				Integer minutes = remainingSeconds / 60;
				Integer seconds = remainingSeconds % 60;
				// Minutes and seconds under 10 get a leading zero, so 600 remaining shows as 10:00
				// and 9 shows as 00:09.
				timerText.set((minutes < 10? "0" : "") + minutes + ":" + (seconds < 10? "0": "") + seconds);

				binding.setLoadingMessage(timerText);
				binding.executePendingBindings();
			}

			public void onFinish() {

				// Time is up: let the current fragment close its question.
				binding.subtitleText.setVisibility(View.GONE);
				// On timeout, each question type closes in its own way: cancel, skip, abandon or
				// submit. For any other fragment, only the subtitle is hidden.
				if (currentFragment instanceof ConverseReadRepeatFragment) {
					((ConverseReadRepeatFragment) currentFragment).cancelAndFinish();
				} else if (currentFragment instanceof ListenRepeatFragment) {
					((ListenRepeatFragment) currentFragment).skipQuestion();
				} else if (currentFragment instanceof ConverseSpeakMissingWordFragment) {
					((ConverseSpeakMissingWordFragment) currentFragment).abandon();
				} else if (currentFragment instanceof JumbledPhraseFragment) {
					((JumbledPhraseFragment) currentFragment).skipQuestion();
				} else if (currentFragment instanceof ComprehensionFragment) {
					((ComprehensionFragment) currentFragment).submitAssessment();
				}
			}
		}.start();
	}

	/**
	 * Builds a new fragment on every call and replaces whatever the container holds.
	 * QUESTION_COMPLETE also hides the subtitle and icon. args may be null, in which case no
	 * arguments are attached.
	 */
	public void showStage(AssessmentStage stage, Bundle args) {

		switch (stage) {
			case READ_REPEAT:
				currentFragment = new ConverseReadRepeatFragment();
				break;
			case LISTEN_REPEAT:
				currentFragment = new ListenRepeatFragment();
				break;
			case SPEAK_MISSING_WORD:
				currentFragment = new ConverseSpeakMissingWordFragment();
				break;
			case JUMBLED_PHRASE:
				currentFragment = new JumbledPhraseFragment();
				break;
			case COMPREHENSION:
				currentFragment = new ComprehensionFragment();
				break;
			case QUESTION_COMPLETE:
				binding.subtitleText.setVisibility(View.GONE);
				binding.icon.setVisibility(View.GONE);
				currentFragment = new ConverseCompleteFragment();
				break;
		}

		if (currentFragment != null) {
			if (args != null) {
				currentFragment.setArguments(args);
			}

			FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
			beginTransaction.replace(R.id.fragmentContainer, currentFragment);
			beginTransaction.commit();
		}
	}

	/**
	 * Cancels the countdown first, so onFinish cannot fire over the completion screen. When
	 * anyQuestionSkipped is set, it marks questions as skipped. In a comprehension module, a
	 * question is marked when none of its options is selected. In other modules, it is marked when
	 * it has no answer audio path, whether null or empty.
	 */
	public void onModuleFinished(ConverseModule module, Boolean anyQuestionSkipped) {
		findRootView();
		if(anyQuestionSkipped){
			if(ConverseAudioUploader.getInstance().getCurrentModule().getModuleType().equals("Comprehension Passage")){
				for (Question question : ConverseAudioUploader.getInstance().getCurrentModule().getQuestionList()) {
					Boolean anyOptionSelectedInSkippedQuestion = false;
					for(WordOption option: question.getOptionList()){
						if(option.isSelected()){
							anyOptionSelectedInSkippedQuestion = true;
							break;
						}
					}
					if(!anyOptionSelectedInSkippedQuestion){
						question.isSkipped = true;
					}
				}
			}
			else{
				for (Question question : ConverseAudioUploader.getInstance().getCurrentModule().getQuestionList()) {
					if (question.getAnswerAudioFilePath() == null || question.getAnswerAudioFilePath().isEmpty()) {
						question.isSkipped = true;
					}
				}
			}
		}

		// Filling the bar to the module's question count also clears reportProctoring in
		// updateProgress when that count reaches totalQuestions.
		updateProgress(ConverseAudioUploader.getInstance().findCurrentModule().getQuestionCount());
		Bundle args = new Bundle();
		// The completion fragment receives the finished module, serialized under
		// "converse_module_object".
		args.putSerializable("converse_module_object", module);

		showStage(AssessmentStage.QUESTION_COMPLETE, args);
	}

	/**
	 * Resets the bar to 0 and starts the countdown from estimatedTime, in seconds. totalQuestions
	 * becomes the threshold used by both progress methods.
	 */
	public void initProgress(String title, int questionCountInRound, int estimatedTime) {
		totalQuestions = questionCountInRound;
		binding.progressBar.setMax(totalQuestions);
		binding.titleText.setText(title);
		durationSeconds = estimatedTime;
		updateProgress(0);
		startTimer();
	}

	/**
	 * At or past totalQuestions, it hides the overlay and stops proctoring reports. For example,
	 * with 5 questions, updateProgress(5) hides the overlay and updateProgress(3) shows it. Before
	 * initProgress, totalQuestions is 0, so any non-negative value hides the overlay.
	 */
	public void updateProgress(int questionNumber) {
		binding.progressBar.setProgress(questionNumber);
		binding.executePendingBindings();
		if (questionNumber >= totalQuestions) {
			binding.overlay.setVisibility(View.GONE);
			reportProctoring = false;
		}
		else {
			binding.overlay.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same as updateProgress, but it never changes reportProctoring.
	 */
	public void refreshProgress(int questionNumber) {
		binding.progressBar.setProgress(questionNumber);
		binding.executePendingBindings();
		if (questionNumber >= totalQuestions) {
			binding.overlay.setVisibility(View.GONE);
		}
		else {
			binding.overlay.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only cancels the module countdown, if one exists. onDestroy and onModuleFinished call it.
	 */
	void findRootView() {
		if (moduleTimer != null) {
			moduleTimer.cancel();
		}
	}

	/**
	 * Reflects ticks counted so far, not wall-clock time.
	 */
	public int getRemainingSeconds() {
		return remainingSeconds;
	}

	/**
	 * The dialog is built as the report is sent, using proctoringViolations as it stands. A reply
	 * that sets it to 4 also turns the dialog built here into the quit-only one.
	 */
	public void showProctoringDialog() {
		// Without a current module, nothing is reported and no dialog is shown.
		ConverseModule module =  ConverseAudioUploader.getInstance().getCurrentModule();
		if (module == null) {
			return;
		}

		HashMap<String, String> map = new HashMap<>();
		map.put("job_application_uuid", ConverseAudioUploader.getInstance().getSessionId());
		map.put("round_uuid", ConverseAudioUploader.getInstance().getPendingId());
		map.put("module_uuid", module.getId());

		// Created before the request is sent, so the response callback can still change the
		// dialog's message and buttons.
		final CustomDialog dialog = new CustomDialog(this, getResources().getString(R.string.proctoring), CustomDialog.DialogMode.MESSAGE);
		TxConverseWS.reportSwitchScreen(map, new ResponseCallback() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(Object o) {
				onProctoringReport((ProctoringReport) o);
			}

			@Override
			public void onFailure() {
			}

			void onProctoringReport(ProctoringReport report) {
				// A report that forbids proceeding forces the count to 4 and hides the cancel
				// button, so only Quit remains on this dialog.
				if (!report.getIsAllowedToProceed()) {
					//force the limit-reached message instead of the normal warning message
					proctoringViolations = 4;
					dialog.setMessage(getResources().getString(R.string.proctoring_limit_reached));
					dialog.findViewById(R.id.dialog_negative_button).setVisibility(View.GONE);
				}
			}
		});

		// Checked right after the request is sent, before any reply, so it sees the count left by
		// earlier reports.
		if (proctoringViolations > 3) {
			dialog.setMessage(getResources().getString(R.string.proctoring_limit_reached));
			// Quit closes this screen and posts finishConverseLandingActivity, which closes the
			// module list as well.
			dialog.setPositiveButton(getResources().getString(R.string.quit), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
					NotificationCenter.postNotification(getApplication(), NotificationCenter.NotificationType.finishConverseLandingActivity, null);
				}
			});

		}
		else {
			dialog.setMessage(getResources().getString(R.string.proctoring_message));
			dialog.setPositiveButton(getResources().getString(R.string.quit), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
					NotificationCenter.postNotification(getApplication(), NotificationCenter.NotificationType.finishConverseLandingActivity, null);
				}
			});
			// Cancel only closes the dialog, and the assessment keeps running.
			dialog.setNegativeButton(getResources().getString(R.string.general_cancel), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.cancel();
				}
			});
		}
		dialog.show();
	}

	/**
	 * Ringing disables reporting and pauses the current question. Idle re-enables reporting after
	 * 3000 ms. Other call states change nothing.
	 */
	public void registerPhoneListener() {
		if (phoneStateListener == null) {
			phoneStateListener = new PhoneStateListener(){
				@Override
				public void onCallStateChanged(int state, String incomingNumber) {
					if (state == TelephonyManager.CALL_STATE_RINGING) {
						reportProctoring = false; //disable the reporting
						pauseFragment();
					}
					else if (state == TelephonyManager.CALL_STATE_IDLE) {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								reportProctoring = true;  //enable the reporting after a few seconds.
							}
						}, 3000); //wait 3 seconds before reporting the violation

					}
					super.onCallStateChanged(state, incomingNumber);
				}
			};
		}

		// Devices without a telephony service get no call-state listening.
		TelephonyManager telephonyManager  = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
	}

	/**
	 * LISTEN_NONE stops callbacks for the same listener instance that was registered.
	 */
	public void unregisterPhoneListener() {
		if(phoneStateListener!=null) {
			TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
			if (telephonyManager != null) {
				telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
			}
		}
	}
	/**
	 * Stays in effect until the next onResume or idle call state sets the flag again.
	 */
	public void suspendProctoringReport() {
		reportProctoring = false;

	}

}
