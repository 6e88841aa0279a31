package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

/**
 * 주차장 할인 팝업의 "다시 보지 않기" 상태를 저장하는 단일 책임 함수.
 *
 * ### 동작
 * [PoiDetailRepository.setParkingDiscountPopupNoMore] 위임
 *
 * ### 입력
 * - noMore : true = "다시 보지 않기", false = 체크 해제
 */
class SetParkingDiscountPopupNoMore(private val viewModel: PoiDetailViewModel, private val noMore: Boolean) {
    suspend operator fun invoke() {
        // Both true and false are written, so unchecking the box is persisted too.
        viewModel.compositeRepository.setParkingDiscountPopupNoMore(noMore)
    }
}
