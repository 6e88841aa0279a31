/*
 * Fills the favorite-type option dialog with three rows (home, work, generic favorite), each with
 * a fragment string label and an icon. The rows are wired to a FavoriteTypeClickListener that
 * shares the same container, source and dialog scope.
 */
package com.kakao.t.library.placesearch.ui

import app.dialog.StandardDialogScope
import app.dialog.OptionDialog
import app.dialog.CheckableAdapter
import app.favorite2.FavoritePlaceListContainer
import com.kakao.t.library.core.model.FavoritePlaceSource
import app.resources8.DrawableResources as DrawableRes
import app.resources8.StringIds as StringResources
internal class FavoriteTypeListBuilder(
    private val fragment: SearchResultContainerFragment,
    private val info: FavoritePlaceListContainer,
    private val favoriteType: FavoritePlaceSource,
    private val dialogBuilder: StandardDialogScope
) : (OptionDialog.ListBuilder) -> Unit {
    override fun invoke(listBuilder: OptionDialog.ListBuilder) {
        // Row order matters because FavoriteTypeClickListener reads index 0 as home, 1 as office
        // and 2 as a generic favorite, so reordering here changes what each row registers.
        val list: List<CheckableAdapter.CheckableItemData> = listOf(
            CheckableAdapter.CheckableItemData(
                fragment.getString(StringResources.home_favorite_place_home),
                icon = DrawableRes.ic_24_favorite_home_enabled
            ),
            CheckableAdapter.CheckableItemData(
                fragment.getString(StringResources.home_favorite_place_work),
                icon = DrawableRes.ic_24_favorite_work_enabled
            ),
            CheckableAdapter.CheckableItemData(
                fragment.getString(StringResources.favorite_place_title),
                icon = DrawableRes.ic_24_favorite
            )
        )
        listBuilder.adapter(
            CheckableAdapter(list, false, -1, FavoriteTypeClickListener(info, fragment, favoriteType, dialogBuilder))
        )
    }
}
