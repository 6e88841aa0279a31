/*
 * Parcelable pair of an integer reason and a name, split into Manual and Normal variants that hold
 * the same fields and differ only by type.
 */
package app.tiara.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class TiaraReason(
    open val reason: Int,
    open val tiaraName: String
) : Parcelable {

    @Parcelize
    data class Manual(
        override val reason: Int,
        override val tiaraName: String
    ) : TiaraReason(reason, tiaraName)

    @Parcelize
    data class Normal(
        override val reason: Int,
        override val tiaraName: String
    ) : TiaraReason(reason, tiaraName)
}
