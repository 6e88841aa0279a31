/*
 * Callback through which a thread passes itself on when its work is done.
 */
package app.scan;

public interface ThreadCompletionListener<E extends Thread> {
	void notifyOfThreadComplete(final E thread);
}
