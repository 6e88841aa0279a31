/*
 * Static helpers for this app's notifications: createIntent and createPendingIntent turn an action
 * and a target class into a tappable intent, createNotificationAction wraps one as a button, and
 * GetNotification assembles a notification from optional parts. The remaining checks read the
 * app's active notifications from NotificationManager, with MAX_GROUP_COUNT as the threshold, to
 * decide about group summaries.
 */
package net.melvivio.droidx3.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.service.notification.StatusBarNotification;

/** Builds the security service's real-time notifications and the intents of their actions. */
public final class NotificationUtil {

    /** Where a notification's pending intent leads. */
    public enum PENDING_DEST_TYPE {
        ACTIVITY,
        SERVICE,
        BROADCAST
    }

    /** Above this many notifications of the group a summary is shown instead. */
    private static final int MAX_GROUP_COUNT = 3;

    private NotificationUtil() {
    }

    /**
     * Builds an explicit intent to target with the given action and always adds the boolean extra
     * isRealtime.
     */
    public static Intent createIntent(String action, Class<?> target, int flags, boolean isRealtime, Context context) {
        Intent intent = new Intent(context, target);
        intent.setAction(action);
        // -1 keeps the intent's own flags; any other value replaces all of them, because setFlags
        // overwrites rather than adds.
        if (flags != -1) {
            intent.setFlags(flags);
        }
        intent.putExtra("isRealtime", isRealtime);
        return intent;
    }

    public static PendingIntent createPendingIntent(PENDING_DEST_TYPE type, Intent intent, Context context) {
        // The request code is always 0, so intents of one kind that match under
        // Intent.filterEquals (action, component, data; extras ignored) share one PendingIntent,
        // and FLAG_UPDATE_CURRENT then overwrites the extras of the earlier one, such as its
        // isRealtime value.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        switch (type) {
            case ACTIVITY:
                return PendingIntent.getActivity(context, 0, intent, flags);
            case BROADCAST:
                return PendingIntent.getBroadcast(context, 0, intent, flags);
            case SERVICE:
            // SERVICE and any value not handled above both lead to getService.
            default:
                return PendingIntent.getService(context, 0, intent, flags);
        }
    }

    public static Notification.Action createNotificationAction(Icon icon, CharSequence title, PendingIntent intent) {
        return new Notification.Action.Builder(icon, title, intent).build();
    }

    /** The launcher icon of an installed package, as a bitmap (null when it cannot be read). */
    public static Bitmap GetLargeIcon(PackageManager packageManager, String packageName) {
        try {
            Drawable drawable = packageManager.getApplicationIcon(packageName);
            // A BitmapDrawable's own bitmap is returned as it is; any other drawable is drawn onto
            // a new bitmap.
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            // Drawables without an intrinsic size report -1, so each side is held at 1 or more and
            // createBitmap never gets a zero or negative size; a drawable reporting -1 by -1 gives
            // a 1x1 bitmap.
            int w = Math.max(1, drawable.getIntrinsicWidth());
            int h = Math.max(1, drawable.getIntrinsicHeight());
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
            return bitmap;
        } catch (Throwable e) {
            return null;
        }
    }

    public static Notification GetNotification(Context context, String channelId, Bitmap largeIcon, CharSequence contentInfo,
                                               String ticker, String contentText, int smallIcon, boolean groupSummary,
                                               String groupKey, Notification.Action firstAction, Notification.Action secondAction,
                                               PendingIntent deleteIntent, PendingIntent contentIntent) {
        // The channel id is used only from API 26 on; older versions build without a channel and
        // ignore channelId.
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, channelId)
                : new Notification.Builder(context);
        // Every notification is cancelled when tapped and joins groupKey; groupSummary marks the
        // one that stands for the whole group.
        builder.setSmallIcon(smallIcon)
                .setAutoCancel(true)
                .setGroup(groupKey)
                .setGroupSummary(groupSummary);
        // Each optional part is skipped when null, so callers pass null for whatever they leave
        // out; note that contentInfo becomes the content title.
        if (largeIcon != null) builder.setLargeIcon(largeIcon);
        if (contentInfo != null) builder.setContentTitle(contentInfo);
        if (ticker != null) builder.setTicker(ticker);
        if (contentText != null) builder.setContentText(contentText);
        // Actions are added in order, so firstAction appears before secondAction.
        if (firstAction != null) builder.addAction(firstAction);
        if (secondAction != null) builder.addAction(secondAction);
        if (deleteIntent != null) builder.setDeleteIntent(deleteIntent);
        if (contentIntent != null) builder.setContentIntent(contentIntent);
        return builder.build();
    }

    /**
     * The app's currently shown notifications, or an empty array when the manager is unavailable,
     * so callers never loop over null.
     */
    private static StatusBarNotification[] active(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager == null ? new StatusBarNotification[0] : manager.getActiveNotifications();
    }

    /** True when the group summary notification with this id is showing. */
    public static boolean IsActiveGroupSummaryNotification(Context context, int summaryId) {
        // Only the id is compared, so any showing notification with this id counts, whatever its
        // tag or group.
        for (StatusBarNotification n : active(context)) {
            if (n.getId() == summaryId) return true;
        }
        return false;
    }

    /** True while fewer notifications of this app show than need a group summary. */
    public static boolean UnderCountNotification(Context context) {
        // Counts every active notification of the app, summaries included; with MAX_GROUP_COUNT at
        // 3, two showing gives true and three gives false.
        return active(context).length < MAX_GROUP_COUNT;
    }

    /** True when only the group summary with this id is left of the group. */
    public static boolean IsLeftGroupNotification(Context context, int summaryId) {
        StatusBarNotification[] notifications = active(context);
        // Any notification with a different id makes the answer false at once.
        for (StatusBarNotification n : notifications) {
            if (n.getId() != summaryId) return false;
        }
        // An empty list gives false, so the summary itself has to be showing: ids [summaryId] give
        // true, [summaryId, 5] give false.
        return notifications.length > 0;
    }
}
