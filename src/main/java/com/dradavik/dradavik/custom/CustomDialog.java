package com.dradavik.dradavik.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dradavik.dradavik.R;

/**
 * The app's one dialog. MESSAGE: an optional title, a message and up to two buttons (each shown
 * once set; a click closes the dialog, then calls its listener). PROGRESS: a spinner
 * with a text (R.string.custom_dialog_loading until setProgressText). Neither closes on Back or an
 * outside touch. hide() closes the dialog like dismiss(); show() may open it again.
 */
public class CustomDialog extends Dialog {

    public enum DialogMode {
        MESSAGE,
        PROGRESS
    }

    private final TextView titleText;
    private final TextView messageText;
    private final TextView progressText;
    private final Button positiveButton;
    private final Button negativeButton;

    public CustomDialog(Context context, String title, DialogMode mode) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        titleText = findViewById(R.id.dialog_title);
        messageText = findViewById(R.id.dialog_message);
        progressText = findViewById(R.id.dialog_progress_text);
        positiveButton = findViewById(R.id.dialog_positive_button);
        negativeButton = findViewById(R.id.dialog_negative_button);

        boolean progress = mode == DialogMode.PROGRESS;
        findViewById(R.id.dialog_progress_layout).setVisibility(progress ? View.VISIBLE : View.GONE);
        messageText.setVisibility(View.GONE);
        positiveButton.setVisibility(View.GONE);
        negativeButton.setVisibility(View.GONE);
        findViewById(R.id.dialog_buttons).setVisibility(View.GONE);
        setTitleText(title);
    }

    private void setTitleText(String title) {
        titleText.setText(title);
        titleText.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setMessage(String message) {
        messageText.setText(message);
        messageText.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * The text beside the spinner of a PROGRESS dialog.
     */
    public void setProgressText(String text) {
        progressText.setText(text);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        setButton(positiveButton, text, listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        setButton(negativeButton, text, listener);
    }

    /**
     * A null listener makes the button just close the dialog.
     */
    private void setButton(Button button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        findViewById(R.id.dialog_buttons).setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * Not shown once its activity is finishing (that would fail with a bad window token).
     */
    @Override
    public void show() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        super.show();
    }

    @Override
    public void hide() {
        dismiss();
    }
}
