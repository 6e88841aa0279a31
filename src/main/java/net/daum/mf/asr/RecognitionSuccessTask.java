/*
 * Shows the top recognition result and then schedules the activity's success callback. It writes
 * the first result in black into the intermediate message view, hides the message and retry views,
 * and starts the spark effect when the shared UI type is "SPARK". It then posts a
 * DelayedSuccessRunnable 100 ms later, carrying the ASR session id read at this moment.
 */
package net.daum.mf.asr;

import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

class RecognitionSuccessTask implements Runnable {
    final VoiceRecoBaseActivity activity;
    final ArrayList results;

    RecognitionSuccessTask(VoiceRecoBaseActivity activity, ArrayList results) {
        this.activity = activity;
        this.results = results;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) return;
        // Needs a non-empty list; the activity builds this task only after rejecting null or empty
        // results.
        SpannableString spannableString = new SpannableString((CharSequence) this.results.get(0));
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, spannableString.length(), 0);
        this.activity.mIntermediateMessageView.setText(spannableString);
        this.activity.mMessageView.setVisibility(View.GONE);
        this.activity.mIntermediateMessageView.setVisibility(View.VISIBLE);
        this.activity.mRetryButton.setVisibility(View.GONE);
        Log.d(VoiceRecoBaseActivity.TAG, "recogUItype at processRecognition success : " + VoiceRecoBaseActivity.recogUIType);
        if (VoiceRecoBaseActivity.recogUIType.equals("SPARK")) {
            this.activity.mSpecialSearchRenderer.startSpark();
            this.activity.updateUIOnSuccess();
        }

        final String sessionId = this.activity.mAsr.getSessionId();
        // The Handler binds to the current thread's looper, so this task must run on a looper
        // thread; processRecognitionSuccess runs it through runOnUiThread.
        new Handler().postDelayed(new DelayedSuccessRunnable(this, sessionId), 100l);
    }
}
