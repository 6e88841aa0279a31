/*
 * Defines a closed, parcelable set of search item kinds, whose only case is the Parking singleton.
 */
package api.response.poi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class SearchItem : Parcelable {
    @Parcelize
    data object Parking : SearchItem()
}
