/*
 * Holds the feedback screen's launch arguments as a Parcelable value: an optional booking id, an
 * entry point and referrer fields.
 */
package feedback.ui

import android.os.Parcelable
import app.concurrency.ReferrerInfo
import app.sharing.tiara.TiaraTracker
import kotlinx.parcelize.Parcelize

/**
 * The referrer fields default to null, so callers may pass only the first two values.
 */
@Parcelize
data class FeedbackArgs(
    val bookingId: String?,
    val from: TiaraTracker.EntryPoint?,
    override val referrerAppScheme: String? = null,
    override val referrerPage: TiaraTracker.HomeSection? = null,
) : ReferrerInfo, Parcelable
