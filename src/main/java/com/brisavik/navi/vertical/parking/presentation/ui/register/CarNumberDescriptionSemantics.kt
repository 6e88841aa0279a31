package com.brisavik.navi.vertical.parking.presentation.ui.register

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

/**
 * 차량번호 접근성 대체 텍스트를 설정하는 함수형 객체
 */
class CarNumberDescriptionSemantics(private val carNumber: String) : Function1<SemanticsPropertyReceiver, Unit> {
    /**
     * The number is appended unchanged after the "차량번호," prefix, with no space or formatting.
     */
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // 접근성 대체 텍스트 설정
        semantics.contentDescription = "차량번호," + carNumber
    }
}
