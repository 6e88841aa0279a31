/*
 * Callback taking a tagged byte value and a long update stamp.
 */
package app.scan;

public interface ResultListener {
	void onDataReady(String dataTag, byte[] value, long updatedAt);
}
