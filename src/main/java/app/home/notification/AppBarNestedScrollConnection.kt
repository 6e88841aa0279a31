package app.home.notification

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

/**
 * Moves the app bar before the child scrolls, keeping appBarOffset within -appBarHeight..0 and
 * contentOffset within 0..appBarHeight.
 */
internal class AppBarNestedScrollConnection(
    private val appBarHeight: Float,
    private val appBarOffsetState: MutableState<Float>,
    private val contentOffsetState: MutableState<Float>,
) : NestedScrollConnection {
    /**
     * Reads and writes go straight to the state, so composables reading it update on change.
     */
    private var appBarOffset: Float
        get() = appBarOffsetState.value
        set(offset) {
            appBarOffsetState.value = offset
        }

    private var contentOffset: Float
        get() = contentOffsetState.value
        set(offset) {
            contentOffsetState.value = offset
        }

    override fun onPreScroll(
        available: Offset,
        source: NestedScrollSource,
    ): Offset {
        // Example: height 100, offset -30, delta -20 gives offset -50, content offset 50, and the
        // whole -20 is consumed.
        val delta = available.y
        val isScrollingDown = delta < 0f
        val isScrollingUp = delta > 0f

        // appBarOffset 업데이트
        val previousAppBarOffset = appBarOffset
        appBarOffset = (appBarOffset + delta).coerceIn(-appBarHeight, 0f)

        // contentOffset 업데이트
        contentOffset = appBarOffset + appBarHeight

        // 스크롤 이벤트를 소비할지 여부를 판단
        return when {
            // Tested after clamping, so a step that reaches -appBarHeight consumes only the part
            // the app bar moved.
            isScrollingDown && appBarOffset > -appBarHeight -> {
                // 스크롤 다운 중 && appBar가 완전히 숨겨지지 않았을 때 스크롤 이벤트 소비
                Offset(0f, delta)
            }

            isScrollingUp && appBarOffset < 0f -> {
                // 스크롤 업 중 && appBar가 완전히 보이지 않았을 때 스크롤 이벤트 소비
                Offset(0f, delta)
            }

            else -> {
                // appBar가 움직이지 않거나, 스크롤이 더 이상 의미가 없을 때 이벤트를 전달
                Offset(0f, appBarOffset - previousAppBarOffset)
            }
        }
    }
}
