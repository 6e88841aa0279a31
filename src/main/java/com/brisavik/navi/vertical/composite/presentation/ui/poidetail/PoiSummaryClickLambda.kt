/*
 * Binds a captured Success state to a click callback, so each click passes that state's summary
 * with no arguments.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import app.place2.CompositePoiSummary

/**
 * 성공 상태의 장소 요약을 [onSummaryClick]에 전달하는 콜백.
 */
internal class PoiSummaryClickLambda(
    private val onSummaryClick: (CompositePoiSummary) -> Unit,
    private val success: PoiDetailState.Success,
) : () -> Unit {
    override fun invoke() = onSummaryClick(success.poiSummary)
}
