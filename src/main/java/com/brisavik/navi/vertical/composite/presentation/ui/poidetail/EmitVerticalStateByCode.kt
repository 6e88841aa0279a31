package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

/**
 * 수신된 [code] 에 맞춰 Effect 를 방출한다.
 *
 * ### 동작
 * 1. [code] == 0 → [PoiDetailAction.ShowCarAddScreen]
 * 2. 그 외 → 현재 detail 의 [PoiSummary] 로 [PoiDetailAction.ShowRouteResultPage] 발행
 *    (detail 또는 summary 가 없으면 미방출)
 */
@Suppress("FunctionName")
class EmitVerticalStateByCode(private val code: Int, private val viewModel: PoiDetailViewModel) {
    suspend operator fun invoke() {
        // Only exactly 0 opens car registration. Any other value, negatives included, goes to
        // route results, but only when a summary exists.
        if (code == 0) {
            viewModel.effects.emit(PoiDetailAction.ShowCarAddScreen)
        } else {
            val summary = viewModel.currentDetail()?.poiSummary ?: return
            viewModel.effects.emit(PoiDetailAction.ShowRouteResultPage(summary))
        }
    }
}
