package com.kakao.t.library.placesearch.ui

import dialog.DialogBuilder
import dialog.DialogDsl
import dialog.ListDialogAdapter
import favorite.FavoriteDialogInfo
import res.DrawableRes
import res.StringResources

internal class FavoriteTypeListBuilder(
    private val fragment: SearchResultContainerFragment,
    private val info: FavoriteDialogInfo,
    private val favoriteType: CarType.FavoriteDialogType,
    private val dialogBuilder: DialogBuilder
) : (DialogDsl.ListBuilder) -> Unit {
    override fun invoke(listBuilder: DialogDsl.ListBuilder) {
        // Order matters: index 0 is home, 1 is work and 2 is a plain favorite. These must match
        // the branches in FavoriteTypeClickListener.
        val list: List<ListDialogAdapter.Item> = listOf(
            ListDialogAdapter.Item(
                fragment.getString(StringResources.home_favorite_place_home),
                drawableRes = DrawableRes.ic_24_favorite_home_enabled
            ),
            ListDialogAdapter.Item(
                fragment.getString(StringResources.home_favorite_place_work),
                drawableRes = DrawableRes.ic_24_favorite_work_enabled
            ),
            ListDialogAdapter.Item(
                fragment.getString(StringResources.favorite_place_title),
                drawableRes = DrawableRes.ic_24_favorite
            )
        )
        // Dismissal is left to the click listener, which closes the dialog after each handled
        // choice.
        listBuilder.adapter(
            ListDialogAdapter(list, false, -1, FavoriteTypeClickListener(info, fragment, favoriteType, dialogBuilder))
        )
    }
}
