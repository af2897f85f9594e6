/*
 * Registers, on the application context, a receiver for incoming SMS broadcasts, joins the parts
 * of each delivered message and hands the first stand-alone six-digit number to one static
 * listener. start and stop do nothing when already started or stopped, tracked by the static
 * receiver field; the listener is set and cleared separately, and a code arriving with no listener
 * is dropped.
 */
package com.dradavik.dradavik.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.dradavik.dradavik.DradavikApp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the OTP out of incoming SMS while started (needs RECEIVE_SMS): the first 6-digit number
 * in a message goes to the registered listener, on the main thread.
 */
public class SMSReceiver extends BroadcastReceiver {

    /**
     * The lookarounds reject digits next to the match: "code 123456." gives 123456, while
     * "1234567" gives nothing.
     */
    private static final Pattern OTP_PATTERN = Pattern.compile("(?<!\\d)(\\d{6})(?!\\d)");

    /**
     * The one registered instance; null means not registered.
     */
    private static SMSReceiver receiver;
    private static OnSMSReceivedListener listener;

    public interface OnSMSReceivedListener {
        void onSMSReceived(String otp);
    }

    public static void registerListener(OnSMSReceivedListener smsListener) {
        listener = smsListener;
    }

    public static void unRegisterListener() {
        listener = null;
    }

    public static void start() {
        if (receiver != null) {
            return;
        }
        receiver = new SMSReceiver();
        IntentFilter filter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        // Asks for early delivery among the receivers of this broadcast.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        DradavikApp.getAppContext().registerReceiver(receiver, filter);
    }

    public static void stop() {
        if (receiver == null) {
            return;
        }
        try {
            // An IllegalArgumentException here is swallowed so stop never throws, and the field is
            // reset either way.
            DradavikApp.getAppContext().unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
            // already unregistered
        }
        receiver = null;
    }

    /**
     * The first 6-digit number in the text, or null.
     */
    static String extractOtp(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = OTP_PATTERN.matcher(text);
        return matcher.find() ? matcher.group(1) : null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
            return;
        }
        // A long SMS arrives as several parts; joining the bodies lets a code split across parts
        // still match.
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null) {
            return;
        }
        StringBuilder body = new StringBuilder();
        for (SmsMessage message : messages) {
            if (message != null && message.getMessageBody() != null) {
                body.append(message.getMessageBody());
            }
        }
        String otp = extractOtp(body.toString());
        // Read once into a local so an unRegisterListener between the null check and the call
        // cannot lead to a call on null.
        OnSMSReceivedListener current = listener;
        if (otp != null && current != null) {
            current.onSMSReceived(otp);
        }
    }
}
