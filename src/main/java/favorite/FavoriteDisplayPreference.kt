/*
 * Parcelable display flags for a favorite's memo and address detail, both off by default.
 */
package favorite

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FavoriteDisplayPreference(
    val showMemo: Boolean = false,
    val showAddressDetail: Boolean = false
) : Parcelable {
    companion object {
        val none = FavoriteDisplayPreference()
    }
}
