/*
 * Parcelable holder for a single user pass id passed as arguments.
 */
package pass.refundreason.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PassRefundReasonArgs(
    val userPassId: String
) : Parcelable
