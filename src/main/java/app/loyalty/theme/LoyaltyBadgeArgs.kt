/*
 * Parcelable holder for an optional badge id, which defaults to null when omitted.
 */
package app.loyalty.theme

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LoyaltyBadgeArgs(
    val badgeId: String? = null,
): Parcelable
