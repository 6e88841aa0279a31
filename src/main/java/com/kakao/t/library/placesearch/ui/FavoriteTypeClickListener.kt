/*
 * Handles a tap on the three-row place-type list built by FavoriteTypeListBuilder by mapping the
 * row index to home, office or a generic favorite. An occupied home or office slot goes to the
 * fragment's overwrite dialog instead of being registered directly. A full favorite list gives a
 * warning toast. Every handled row then dismisses the dialog.
 */
package com.kakao.t.library.placesearch.ui

import app.dialog.StandardDialogScope
import app.favorite2.FavoritePlaceListContainer
import app.favorite2.PlaceType
import com.kakao.t.library.core.model.FavoritePlaceSource
import app.resources8.StringIds as StringResources
import app.ui.util.toast

internal class FavoriteTypeClickListener(
    private val info: FavoritePlaceListContainer,
    private val fragment: SearchResultContainerFragment,
    private val favoriteType: FavoritePlaceSource,
    private val dialogBuilder: StandardDialogScope
) : (Int) -> Unit {
    override fun invoke(selectedIndex: Int) {
        // Indices outside 0..2 match no branch, so nothing is registered and the dialog stays
        // open.
        when (selectedIndex) {
            // 집 등록
            0 -> {
                if(info.home != null) {
                    fragment.showOverwriteDialog(favoriteType, PlaceType.HOME)
                } else {
                    fragment.viewModel.registerFavorite(favoriteType, PlaceType.HOME)
                }
                dialogBuilder.dialog.dismiss()
            }
            // 회사 등록
            1 -> {
                if(info.office != null) {
                    fragment.showOverwriteDialog(favoriteType, PlaceType.OFFICE)
                } else {
                    fragment.viewModel.registerFavorite(favoriteType, PlaceType.OFFICE)
                }
                dialogBuilder.dialog.dismiss()
            }
            // 즐겨찾기 등록
            2 -> {
                if(info.canAddItem) {
                    // A null preset type registers a plain favorite instead of a home or office
                    // slot.
                    fragment.viewModel.registerFavorite(favoriteType, null)
                } else {
                    fragment.requireContext().toast(StringResources.favorite_place_warn_max_count)
                }
                dialogBuilder.dialog.dismiss()
            }
        }
    }
}
