/*
 * Second, delayed step of a recognition success: unless the activity is finishing, it hands the
 * task's results to onRecognitionSuccess as internal, with the session id captured when the delay
 * was scheduled.
 */
package net.daum.mf.asr;

class DelayedSuccessRunnable implements Runnable {
    final RecognitionSuccessTask task;
    final String sessionId;

    DelayedSuccessRunnable(RecognitionSuccessTask task, String sessionId) {
        this.task = task;
        this.sessionId = sessionId;
    }

    @Override
    public void run() {
        if (task.activity.isFinishing()) {
            return;
        }

        task.activity.onRecognitionSuccess(task.results, true, sessionId);
    }
}
