package com.kakao.t.library.placesearch.ui

import dialog.DialogBuilder
import favorite.FavoriteDialogInfo
import favorite.PresetType
import res.StringResources
import util.toast

/**
 * Handles a row tap in the place type list. Indexes follow the row order built in
 * FavoriteTypeListBuilder.
 */
internal class FavoriteTypeClickListener(
    private val info: FavoriteDialogInfo,
    private val fragment: SearchResultContainerFragment,
    private val favoriteType: CarType.FavoriteDialogType,
    private val dialogBuilder: DialogBuilder
) : (Int) -> Unit {
    override fun invoke(selectedIndex: Int) {
        // Any other index does nothing and leaves the dialog open.
        when (selectedIndex) {
            // 집 등록
            0 -> {
                // An existing home preset goes through overwrite confirmation instead of being
                // registered directly.
                if(info.home != null) {
                    fragment.confirmOverwriteFavorite(favoriteType, PresetType.HOME)
                } else {
                    fragment.viewModel.registerFavorite(favoriteType, PresetType.HOME)
                }
                dialogBuilder.dialog.dismiss()
            }
            // 회사 등록
            1 -> {
                if(info.office != null) {
                    fragment.confirmOverwriteFavorite(favoriteType, PresetType.OFFICE)
                } else {
                    fragment.viewModel.registerFavorite(favoriteType, PresetType.OFFICE)
                }
                dialogBuilder.dialog.dismiss()
            }
            // 즐겨찾기 등록
            2 -> {
                // A plain favorite takes no preset. At the limit, only a warning toast is shown.
                if(info.canAddItem) {
                    fragment.viewModel.registerFavorite(favoriteType, null)
                } else {
                    fragment.requireContext().toast(StringResources.favorite_place_warn_max_count)
                }
                dialogBuilder.dialog.dismiss()
            }
        }
    }
}
