package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * 정기권 팝업 표시 결정 플로우.
 *
 * ### 동작
 * 1. 노출 조건:
 *    - [desc] 가 null → skip
 *    - [skip] 플래그가 true → skip
 *    - [PoiDetailRepository.getParkingPassPopupNoMore] == true (사용자가 "다시 보지 않기" 체크) → skip
 *    - 현재 detail 이 없으면 skip
 * 2. 표시:
 *    - POI ID(null 이면 공란) + [PoiSummary.name] + [desc] 를 [PoiDetailAction.ShowParkingPassDialog] 로 전달
 *    - buy: vm viewModelScope 에서 summary 를 꺼내 Effect 로 송신(summary 가 없으면 Effect 미방출)
 *    - noMore: vm viewModelScope 에서 영속 저장
 */
class ParkingPassPopupCheck(private val desc: String?, private val skip: Boolean, private val viewModel: PoiDetailViewModel) {
    suspend operator fun invoke() {
        // The cheap local checks run first, so the repository is read only when a message exists
        // and skip is false.
        val descText = desc ?: return
        if (skip) return
        if (viewModel.compositeRepository.getParkingPassPopupNoMore()) return
        val detail = viewModel.currentDetail() ?: return
        // A missing cid becomes an empty string, so the dialog is still shown.
        val poiId = detail.poiSummary.cid ?: ""
        viewModel.effects.emit(
            PoiDetailAction.ShowParkingPassDialog(
                cid = poiId,
                poiName = detail.poiSummary.name,
                desc = descText,
                onConfirm = {
                    viewModel.viewModelScope.launch {
                        // The detail is read again at click time rather than captured, so Buy uses
                        // the current summary. If it is gone by then, nothing is emitted.
                        val summary = viewModel.currentDetail()?.poiSummary ?: return@launch
                        viewModel.effects.emit(PoiDetailAction.ShowParkingPassRegisterPage(summary))
                    }
                },
                onCancel = { noMore ->
                    viewModel.viewModelScope.launch { viewModel.compositeRepository.setParkingPassPopupNoMore(noMore) }
                },
            )
        )
    }
}
