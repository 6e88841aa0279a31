/*
 * Arranges for LibraryParentCheckReceiver to be broadcast about ten seconds from now, and
 * withdraws that arrangement, through AlarmUtil's PendingIntent and alarm helpers.
 */
package droidx.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import net.melvivio.droidx3.common.AlarmUtil;
import net.melvivio.droidx3.common.DXLog;
import net.melvivio.droidx3.manager.library.DroidXLibraryManager;
import net.melvivio.droidx3.receiver.LibraryParentCheckReceiver;

public class ParentCheckAlarm extends AlarmUtil {

    /**
     * Android matches PendingIntents by request code and intent, so both methods must use this
     * same value for cancelCheck to find what scheduleCheck made.
     */
    private final int requestCode = -60876;
    private final Intent receiverIntent;
    private static final String logTag = "";

    public ParentCheckAlarm(Context context) {
        super(context);
        this.receiverIntent = new Intent(this.mContext, LibraryParentCheckReceiver.class);
    }

    public void scheduleCheck() {
        // FLAG_CANCEL_CURRENT drops any earlier matching PendingIntent before this one is made.
        PendingIntent pendingIntent = this.createBroadcastPendingIntent(this.requestCode, this.receiverIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        // Absolute elapsed-realtime deadline, unaffected by wall-clock changes: at 500000 ms since
        // boot this gives 510060.
        long timeInMillis = SystemClock.elapsedRealtime() + 10060;
        this.scheduleAlarm(timeInMillis, pendingIntent);
    }

    public void cancelCheck() {
        DXLog.LOGD(logTag, DroidXLibraryManager.iIiiIiIIiI(""));
        this.cancelAlarm(this.createBroadcastPendingIntent(this.requestCode, this.receiverIntent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_CANCEL_CURRENT));
    }
}
