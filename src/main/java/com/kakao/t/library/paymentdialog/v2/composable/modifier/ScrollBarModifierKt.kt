package com.kakao.t.library.paymentdialog.v2.composable.modifier

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * 스크롤 가능한 콘텐츠 위에 스크롤 막대 표시를 추가함
 *
 * @param scrollState 스크롤 상태 객체 (스크롤 위치, 최대값 추적)
 * @param color 스크롤 막대 색상
 * @param orientation Vertical(세로) 또는 Horizontal(가로)
 * @param cornerRadius 커스텀 모서리 둥근 반경
 * @param fixedLength 일정 길이로 막대 유지 (Dp 기준)
 * @param thickness 막대 굵기
 * @param paddingFromEdge 가장자리 패딩 (Dp 기준)
 * @param topBottomPadding 위아래 패딩 (Dp 기준)
 * @param fadeOutDelayTime 자동 숨김 지연 시간
 */
fun Modifier.drawScrollBar(
    scrollState: ScrollState,
    color: Color = Color.Black.copy(alpha = 0.3f),
    orientation: Orientation = Orientation.Vertical,
    cornerRadius: CornerRadius? = null,
    fixedLength: Dp? = null,
    thickness: Dp = 4.dp,
    paddingFromEdge: Dp = 0.dp,
    topBottomPadding: Dp = 0.dp,
    fadeOutDelayTime : Long = 0,
): Modifier {
    // Appends after the existing chain, so modifiers already applied keep their order. Every
    // argument is passed unchanged to ScrollBarElement, including a null cornerRadius or
    // fixedLength and the zero default fadeOutDelayTime. The scroll bar gets no own padding beyond
    // paddingFromEdge and topBottomPadding.
    return this.then(
        ScrollBarElement(
            scrollState = scrollState,
            orientation = orientation,
            color = color,
            cornerRadius = cornerRadius,
            fixedScrollBarLength = fixedLength,
            scrollBarThickness = thickness,
            paddingFromEdge = paddingFromEdge,
            topBottomPadding = topBottomPadding,
            fadeOutDelayTime = fadeOutDelayTime,
        )
    )
}
