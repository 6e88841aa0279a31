/*
 * Draws a rounded scroll bar over its content, sized and positioned from a ScrollState, and can
 * fade it out after scrolling stops. The draw pass reads the scroll state and the fade animation's
 * alpha. When fadeOutDelayTime is nonzero at attach time, onAttach watches the scroll position and
 * calls restartFadeOut for each new value, which shows the bar fully and then animates its alpha
 * to zero after the delay. All settings are mutable fields that ScrollBarElement.update replaces.
 */
package com.kakao.t.library.paymentdialog.v2.composable.modifier

import android.view.ViewConfiguration
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

internal class ScrollBarNode(
    var scrollState: ScrollState,
    var orientation: Orientation,
    var color: Color = Color.Black.copy(alpha = 0.3f),
    var cornerRadius: CornerRadius? = null,
    var fixedScrollBarLength: Dp? = null,
    var scrollBarThickness: Dp = 4.dp,
    var paddingFromEdge: Dp = 0.dp,
    var topBottomPadding: Dp = 0.dp,
    var fadeOutDelayTime: Long = 0L,
) : Modifier.Node(), DrawModifierNode {
    /**
     * The fade currently running, kept so a new scroll can cancel it before starting another.
     */
    private var job: Job? = null
    /**
     * Alpha for the bar; it starts at 1, so the bar stays fully visible when no fade watcher is
     * started.
     */
    private val fadeAnimatable = Animatable(1f)

    /**
     * 스크롤바를 다시 표시하고 [fadeOutDelayTime] 이후 서서히 숨긴다.
     */
    fun restartFadeOut() {
        // Cancelling first keeps at most one fade running, so an older delay cannot hide the bar
        // mid-scroll.
        job?.cancel()
        // Launched in the node's own coroutine scope, which ends when the node detaches.
        job = coroutineScope.launch {
            fadeAnimatable.snapTo(1f)
            delay(fadeOutDelayTime)
            fadeAnimatable.animateTo(
                targetValue = 0f,
                animationSpec = tween(ViewConfiguration.getScrollBarFadeDuration()),
            )
        }
    }

    /**
     * 스크롤바를 그리는 함수
     * - 스크롤되는 방향(Orientation.Horizontal or Orientation.Vertical)에 따라 스크롤바의 위치와 크기를 계산하여 그린다.
     * - [scrollState] 정보를 기반으로 스크롤바의 시작점부터 끝점까지 크기를 조정하고,
     *   [topBottomPadding]를 통해 스크롤바의 상단과 하단 여백을 설정한다.
     */

    override fun ContentDrawScope.draw() {
        // With nothing to scroll, only the content is drawn; this also avoids dividing by maxValue
        // below.
        if (scrollState.maxValue == 0) {
            drawContent()
            return
        }
        val viewportSize = scrollState.viewportSize.toFloat()
        val paddingPx = topBottomPadding.toPx()
        val viewportSizeWithoutPadding = viewportSize - 2 * paddingPx
        val scrollRange = scrollState.maxValue + scrollState.viewportSize
        // The bar length is proportional to the visible fraction of the content. For example,
        // viewport 400, maxValue 600 and padding 10 give a range of 1000 and a length of 400 * 380
        // / 1000 = 152. A fixed length is used only when it is shorter than the padded viewport.
        val scrollBarLength =
            fixedScrollBarLength?.toPx()?.takeIf { it < viewportSizeWithoutPadding }
                ?: (viewportSize * viewportSizeWithoutPadding) / scrollRange
        // Offset along the scroll axis: the free track times the scroll fraction, plus the leading
        // padding. With the numbers above and value 300: (380 - 152) * 300 / 600 + 10 = 124.
        val scrolled =
            (viewportSizeWithoutPadding - scrollBarLength) * scrollState.value / scrollState.maxValue + topBottomPadding.toPx()
        // Across the scroll axis the bar sits at the bottom or right edge, inset by
        // paddingFromEdge and its own thickness.
        val scrollBarTopLeft = when (orientation) {
            Orientation.Horizontal -> Offset(
                x = scrolled,
                y = size.height - paddingFromEdge.toPx() - scrollBarThickness.toPx()
            )

            Orientation.Vertical -> Offset(
                x = size.width - paddingFromEdge.toPx() - scrollBarThickness.toPx(),
                y = scrolled
            )
        }
        val scrollBarSize = when (orientation) {
            Orientation.Horizontal -> Size(scrollBarLength, scrollBarThickness.toPx())
            Orientation.Vertical -> Size(scrollBarThickness.toPx(), scrollBarLength)
        }

        // Content is drawn first, so the bar is painted on top of it.
        drawContent()
        // Without a given corner radius, half the thickness rounds the ends fully.
        drawRoundRect(
            color = color,
            topLeft = scrollBarTopLeft,
            size = scrollBarSize,
            cornerRadius = cornerRadius ?: CornerRadius(scrollBarThickness.toPx() / 2),
            alpha = fadeAnimatable.value,
        )
    }

    override fun onAttach() {
        super.onAttach()
        if (fadeOutDelayTime != 0L) {
            coroutineScope.launch {
                // The flow emits the current position when collection starts, so the bar also
                // fades once after attaching.
                snapshotFlow { scrollState.value }
                    .distinctUntilChanged()
                    .collectLatest {
                        restartFadeOut()
                    }
            }
        }
    }
}
