package com.brisavik.navi.vertical.parking.presentation.ui.register

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role

/**
 * 웹 이동 버튼의 접근성 역할과 대체 설명을 설정하는 함수형 객체
 */
class WebMoveButtonSemantics(private val text: AnnotatedString) : Function1<SemanticsPropertyReceiver, Unit> {
    /**
     * Reads out the text's string form plus ", 웹으로 이동" with the Button role, so users hear it
     * opens the web.
     */
    override fun invoke(clearAndSetSemantics: SemanticsPropertyReceiver) {
        // 객체를 버튼으로 설정
        clearAndSetSemantics.role = Role.Button
        // 접근성 대체 텍스트 설정
        clearAndSetSemantics.contentDescription = text.toString() + ", 웹으로 이동"
    }
}
