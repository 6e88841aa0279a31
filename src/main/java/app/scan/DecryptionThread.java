/*
 * Runs BEngineHelper.fetchRemoteVersion on input in a separate thread, keeps the returned string,
 * then passes itself to the listener, which reads the string with getResult.
 */
package app.scan;

import net.melvivio.droidx3.engine.bengine.BEngineHelper;

public class DecryptionThread extends Thread {

	public String input;
	public ThreadCompletionListener<DecryptionThread> listener;

	private String result = null;

	public DecryptionThread(String input, ThreadCompletionListener<DecryptionThread> listener) {
		this.input = input;
		this.listener = listener;
	}

	public String getResult() {
		return this.result;
	}

	@Override
	public void run() {
		this.result = BEngineHelper.fetchRemoteVersion(input);
		// Called on this worker thread, after result is set, so the listener never sees the
		// initial null.
		this.listener.notifyOfThreadComplete(this);
	}
}
