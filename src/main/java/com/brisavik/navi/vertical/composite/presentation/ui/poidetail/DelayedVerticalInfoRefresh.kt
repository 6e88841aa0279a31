package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import kotlinx.coroutines.delay
import app.operatingtime.PoiDetail

/**
 * 필요하면 잠시 기다린 뒤 [detail] 을 vm 에서 다시 처리한다.
 *
 * ### 동작
 * 1. [refresh] 가 true 일 때만 300ms 지연
 * 2. [PoiDetailViewModel.processDomain] 로 [detail] 전달
 */
class DelayedVerticalInfoRefresh(
    private val refresh: Boolean,
    private val viewModel: PoiDetailViewModel,
    private val detail: PoiDetail,
) {
    suspend operator fun invoke() {
        if (refresh) {
            // If the coroutine is cancelled during this wait, processDomain never runs.
            delay(300)
        }
        viewModel.processDomain(detail)
    }
}
