/*
 * Declares callbacks for coded events with extras, status changes, and passing a Bundle with a
 * Context.
 */
package droidx.service;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

public interface ScanCallback2 {
    void notifyEvent(int event, int code, Map extras);

    void notifyStatus(boolean status, int code);

    void sendBundle(Context context, Bundle bundle);
}
