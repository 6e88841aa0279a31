/*
 * A recommended place that serves as a search-history item (title from name, subtitle from
 * address) and as a source for a new favorite.
 */
package favorite

import com.kakao.t.library.core.model.FavoritePlaceSource
import com.kakao.t.library.core.model.LatLng
import com.kakao.t.library.core.model.NewFavoritePlace
import com.kakao.t.library.core.model.toLocation
import com.kakao.t.library.searchhistory.manage.SearchHistoryManageItem

data class RecommendPlace(
    val location: LatLng,
    val name: String,
    val address: String?,
    val id: String,
    val placeType: String?,
    val placeId: Int?,
    val tPlaceCategoryCode: String?,
    val subType: String?,
) : SearchHistoryManageItem, FavoritePlaceSource {

    override val title: String = name

    override val subtitle: String? = address

    companion object {
        const val PLACE_CATEGORY_CODE_HOME = "home"
    }

    /**
     * True only for the exact code "home"; a null code gives false.
     */
    val isHome get() = tPlaceCategoryCode == PLACE_CATEGORY_CODE_HOME

    /**
     * Items match by id alone; a non-RecommendPlace becomes null, and since id is non-null the
     * result is then false.
     */
    override fun isSameItem(other: SearchHistoryManageItem): Boolean {
        val otherItem = other as? RecommendPlace
        return this.id == otherItem?.id
    }

    /**
     * A null address becomes empty text, placeId becomes text for poiId (42 gives "42"), and
     * zoneNum is always null.
     */
    override fun toNewFavoritePlace(): NewFavoritePlace =
        NewFavoritePlace(
            location = location.toLocation(),
            name = name,
            address = address.orEmpty(),
            zoneNum = null,
            poiId = placeId?.toString(),
        )

}
