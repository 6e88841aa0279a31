/*
 * Reacts to a selected POI code. If the screen already shows that POI's detail, the feed is
 * refreshed in place. Otherwise the first category is selected and the location for the code is
 * loaded.
 */
package com.kakao.t.now.here.presentation.main

import app.nowhere.model.CategoryItem
import app.nowhere.model.NowHereFeedSearchParams
import app.nowhere.model.PoiDetail

internal class PoiSelectionHandler(
  public final val poiCode: String,
  public final val activity: NowHereMainActivity
) : Function1<NowHereMainState, Unit> {
  public override fun invoke(state: NowHereMainState) {
    val isPoiMode: Boolean = state.screenMode is ScreenMode.PoiDetailMode
    // Outside detail mode the detail counts as null, which always leads to the load branch.
    val poiDetail: PoiDetail? = if (isPoiMode) state.poiThreadData.invoke() as PoiDetail?  else null
    if (poiDetail != null && poiDetail.code == poiCode) {
      activity.prepareFeedRefresh()
      val currentParams: NowHereFeedSearchParams = state.searchParams ?: NowHereFeedSearchParams()
      val firstCategory: CategoryItem? = state.categories.getOrNull(0)
      if (firstCategory != null) {
        // If the searched category is already the first one, the current params are fetched again.
        // With no categories at all, index 0 is selected anyway.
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
      activity.viewModel.loadLocationByPoiCode(poiCode)
    }
  }
}
