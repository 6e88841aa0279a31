package com.kakao.t.core.tracking.event.key.country

import analytics2.AnalyticsEvent

/**
 * Events logged when the home screen shows the country change dialog.
 */
object AnalyticsKeys {

    /** The dialog was shown for a change to [country]. */
    fun change(country: String): AnalyticsEvent =
        AnalyticsEvent.Action("country_change", mapOf("country" to country), section = "country")

    /** The dialog was shown (counted without the country). */
    fun change2(): AnalyticsEvent =
        AnalyticsEvent.Action("country_change_dialog", section = "country")
}
