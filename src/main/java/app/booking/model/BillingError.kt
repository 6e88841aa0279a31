/*
 * Wraps a billing error code so it can travel as a Parcelable.
 */
package app.booking.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BillingError(val code: BillingErrorCode) : Parcelable
