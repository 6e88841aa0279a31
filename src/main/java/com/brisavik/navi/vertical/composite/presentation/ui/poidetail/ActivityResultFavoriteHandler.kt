package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.State
import app.composite.CompositeFacade
import app.place2.toPlaceInfo

/**
 * Activity 결과를 처리하는 helper.
 *
 * 결과가 성공이면 즐겨찾기 상태를 갱신한다. 결과에 장소 정보가 담겨 있으면
 * 현재 장소의 즐겨찾기를 다시 조회하고, 없으면 null로 갱신한다.
 */
internal class ActivityResultFavoriteHandler(
    private val result: ActivityResult,
    private val viewModel: PoiDetailViewModel,
    private val state: State<PoiDetailState>,
) {
    suspend operator fun invoke() {
        // A cancelled or any other non-OK result leaves the favorite state untouched.
        if (result.resultCode != Activity.RESULT_OK) return

        val data = result.data
        // Only the extra's presence is checked, not its value. Without it, or without a Success
        // state, favorite becomes null.
        val favorite = if (data?.hasExtra("KEY_MY_PLACE_INFO") == true) {
            (state.value as? PoiDetailState.Success)?.poiSummary
                ?.toPlaceInfo()
                ?.let { placeInfo ->
                    CompositeFacade.delegate.getFavorite(placeInfo)
                }
        } else {
            null
        }
        viewModel.updateFavoriteState(favorite)
    }
}
