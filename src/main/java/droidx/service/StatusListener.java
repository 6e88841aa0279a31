/*
 * Single callback handed an integer messenger state on a status change.
 */
package droidx.service;

public interface StatusListener {
    void onStatusChanged(int messengerState);
}
