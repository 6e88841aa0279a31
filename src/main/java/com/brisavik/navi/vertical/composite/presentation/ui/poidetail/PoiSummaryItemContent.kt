/*
 * Renders one lazy-list summary item from a captured Success state. It passes the summary, the
 * prediction state and the supplied callbacks to the summary composable.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.place2.CompositePoiSummary
import parking.occupancy.OccupancyState
import ui.poidetail.item.CompositePoiSummary

/**
 * CompositePoiSummary 아이템 콘텐츠 람다.
 *
 * 성공 상태의 장소 요약과 예측 상태, 클릭 콜백들을 [CompositePoiSummary]에 전달한다.
 */
internal class PoiSummaryItemContent(
    private val success: PoiDetailState.Success,
    private val onPlaceClick: (CompositePoiSummary) -> Unit,
    private val onVerticalPassClick: (CompositePoiSummary.VerticalPass) -> Unit,
    private val onOccupancyClick: (OccupancyState) -> Unit,
    private val onSummaryClick: (CompositePoiSummary) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The favorite action receives onPlaceClick directly. The navigate action wraps
        // onSummaryClick in PoiSummaryClickLambda, so it is called with this state's summary.
        CompositePoiSummary(
            poiSummary = success.poiSummary,
            predictState = success.predictState,
            onClickFavorite = onPlaceClick,
            onClickNavigate = PoiSummaryClickLambda(onSummaryClick, success),
            onClickVerticalPassBadge = onVerticalPassClick,
            onClickPredict = onOccupancyClick,
        )
    }
}
