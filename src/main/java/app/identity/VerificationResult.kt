/*
 * Parcelable outcome of a verification, each case carrying a status string plus case-specific
 * data.
 */
package app.identity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class VerificationResult(val value: String) : Parcelable {

    @Parcelize
    data object Canceled : VerificationResult("canceled")

    /**
     * Shares the "failed" value with Failed, so value alone cannot tell the two apart; match on
     * the type.
     */
    @Parcelize
    data class Inconsistency(
        val message: String
    ) : VerificationResult("failed")

    @Parcelize
    data class Failed(
        val message: String
    ) : VerificationResult("failed")

    /**
     * hashId may be null even on success.
     */
    @Parcelize
    data class Success(
        val hashId: String?
    ) : VerificationResult("success")
}
