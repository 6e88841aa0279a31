/*
 * Builds the dialog that asks what kind of favorite a searched place should be saved as, with rows
 * for home, office and a general favorite. When a row is tapped, the dialog registers the place
 * through the fragment's view model, opens the overwrite dialog if that slot is already filled, or
 * warns that the general list is full. The held container is read only inside the click handler,
 * through its home, office and canAddItem values. Each handled row dismisses the dialog after its
 * action.
 */
package com.kakao.t.library.placesearch.ui

import com.kakao.t.library.core.model.FavoritePlaceSource
import app.dialog.CheckableAdapter
import app.dialog.CheckableAdapter.CheckableItemData
import app.dialog.StandardDialogScope
import app.favorite2.FavoritePlaceListContainer
import app.favorite2.PlaceType
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.util.toast

internal class FavoriteTypeDialogBuilder(
    private val fragment: SearchResultContainerFragment,
    private val container: FavoritePlaceListContainer,
    private val source: FavoritePlaceSource,
) : (StandardDialogScope) -> Unit {
    override fun invoke(scope: StandardDialogScope) {
        scope.title(StringIds.favorite_place_choose_place_type_dialog_title)

        // The item order must match the positions handled in onItemClick below. Reordering the
        // list without changing the when branches would register the wrong type.
        scope.list {
            adapter(
                CheckableAdapter(
                    listOf(
                        CheckableItemData(
                            title = fragment.getString(StringIds.home_favorite_place_home),
                            icon = DrawableResources.ic_24_favorite_home_enabled
                        ),
                        CheckableItemData(
                            title = fragment.getString(StringIds.home_favorite_place_work),
                            icon = DrawableResources.ic_24_favorite_work_enabled
                        ),
                        CheckableItemData(
                            title = fragment.getString(StringIds.favorite_place_title),
                            icon = DrawableResources.ic_24_favorite
                        ),
                    ),
                    selectable = false,
                    selectedPosition = -1,
                    // Positions: 0 home, 1 office, 2 general favorite
                    onItemClick = {
                        when (it) {
                            // If a home place already exists, the user is asked to confirm
                            // replacing it. Otherwise the place is registered at once with the
                            // HOME preset.
                            0 -> {
                                if (container.home != null) {
                                    fragment.showOverwriteDialog(source, PlaceType.HOME)
                                } else {
                                    fragment.viewModel.registerFavorite(
                                        source = source,
                                        favoritePlacePreset = PlaceType.HOME,
                                    )
                                }
                                // This runs in both branches, so the picker closes whether the
                                // place was registered or the overwrite dialog was opened.
                                scope.dialog.dismiss()
                            }
                            1 -> {
                                if (container.office != null) {
                                    fragment.showOverwriteDialog(source, PlaceType.OFFICE)
                                } else {
                                    fragment.viewModel.registerFavorite(
                                        source = source,
                                        favoritePlacePreset = PlaceType.OFFICE,
                                    )
                                }
                                scope.dialog.dismiss()
                            }
                            // A general favorite has no preset (null). It is limited by canAddItem
                            // rather than by an existing entry, so this branch has no overwrite
                            // path.
                            2 -> {
                                if (container.canAddItem) {
                                    fragment.viewModel.registerFavorite(
                                        source = source,
                                        favoritePlacePreset = null,
                                    )
                                } else {
                                    // requireContext throws if the fragment is no longer attached
                                    // when the row is tapped.
                                    toast(fragment.requireContext(), StringIds.favorite_place_warn_max_count)
                                }
                                // The dialog closes even when only the max-count warning was
                                // shown. A position outside 0–2 matches no branch, so the dialog
                                // stays open.
                                scope.dialog.dismiss()
                            }
                        }
                    }
                )
            )
        }
    }
}
