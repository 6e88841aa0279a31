/*
 * Reacts to a region returned from writing a feed. If the destination screen already shows that
 * region code, the feed is refreshed in place. Otherwise the first category is selected and the
 * region's hCodes are loaded from its coordinates.
 */
package com.kakao.t.now.here.presentation.main

import app.nowhere.model.CategoryItem
import app.nowhere.model.NowHereFeedSearchParams
import app.nowhere.model.WriteFeedResult
import com.kakao.t.library.core.model.Location

internal class RegionSelectionHandler(
  public final val region: WriteFeedResult,
  public final val activity: NowHereMainActivity
) : Function1<NowHereMainState, Unit> {
  public override fun invoke(state: NowHereMainState) {
    if (state.screenMode is ScreenMode.DestinationMode && (state.screenMode as ScreenMode.DestinationMode).id == region.regionCode) {
      activity.prepareFeedRefresh()
      // Missing search params fall back to defaults, so the comparison below never sees null
      // params.
      val currentParams: NowHereFeedSearchParams = state.searchParams ?: NowHereFeedSearchParams()
      val firstCategory: CategoryItem? = state.categories.getOrNull(0)
      if (firstCategory != null) {
        if ((currentParams.categoryId == firstCategory.categoryId)) {
          activity.viewModel.fetchFeedList(currentParams)
        } else {
          activity.viewModel.setSelectedCategoryIndex(0, true)
        }
      } else {
        activity.viewModel.setSelectedCategoryIndex(0, true)
      }
    } else {
      activity.viewModel.setSelectedCategoryIndex(0, false)
      // On this path only the coordinates and hCode of the region are used; the region code
      // matters only for the match above.
      activity.viewModel.loadHCodesByLocation(Location(region.regionLat, region.regionLng), region.hCode)
    }
  }
}
