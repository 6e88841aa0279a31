/*
 * Turns each notification filter into its display label, read from string resources.
 */
package app.home.promo

import android.content.Context
import app.resources8.StringIds

/**
 * Needs a Context because each label comes from getString. The extra parameter makes this an
 * overload, not an override, so plain toString() still returns the enum name, such as NOW_HERE.
 */
fun NotificationFilter.toString(context: Context): String =
    when (this) {
        NotificationFilter.ALL -> context.getString(StringIds.home_notification_filter_all)
        NotificationFilter.CALL -> context.getString(StringIds.home_notification_filter_call)
        NotificationFilter.AD -> context.getString(StringIds.home_notification_filter_ad)
        NotificationFilter.NOTICE -> context.getString(StringIds.home_notification_filter_notice)
        NotificationFilter.NOW_HERE -> context.getString(StringIds.home_notification_filter_now_here)
    }
