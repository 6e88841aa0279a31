/*
 * Draws a top bar: a full-width Surface supplies the background and content colours, and medium
 * content alpha plus a 19sp text style wrap a vertically centred Row that holds the caller's
 * content with the given padding and height. A one-dp divider sits over the bottom edge in the
 * same Box. Its alpha comes from a derived state computed from the optional scroll state, so it
 * fades in as content scrolls. With no scroll state, or an unsupported kind, the divider stays
 * fully transparent.
 */
package ui.appbar

import unnamed.RenbezaTheme

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.min

/**
 * Defaults come from RenbezaAppBarDefaults; pass the RenbezaAppBarCompactDefaults values
 * explicitly to get 8dp padding on both sides.
 */
@Composable
fun RenbezaAppBar(
    modifier: Modifier = Modifier,
    // 배경 색
    backgroundColor: Color = RenbezaTheme.colors.white1,
    // 텍스트 및 아이콘 색
    contentColor: Color = RenbezaTheme.colors.neutral1,
    // Padding 값
    contentPadding: PaddingValues = RenbezaAppBarDefaults.contentPadding,
    // 높이
    appBarHeight: Dp = RenbezaAppBarDefaults.appBarHeight,
    // 스크롤 상태 값
    scrollState: ScrollableState? = null,
    // 화면
    content: @Composable RowScope.() -> Unit
) {
    // The Box stacks its children, so the divider aligned to BottomStart covers the bar's last dp
    // rather than sitting below it.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // 스타일
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RectangleShape,
            color = backgroundColor,
            contentColor = contentColor
        ) {
            // Text takes its colour from the explicit style below, so this alpha mainly affects
            // content that reads LocalContentAlpha, such as Material icons.
            CompositionLocalProvider(
                LocalContentAlpha provides ContentAlpha.medium
            ) {
                ProvideTextStyle(
                    value = TextStyle(color = contentColor, fontSize = 19.sp)
                ) {
                    // Padding comes before height, so the height sizes the inner area; the
                    // defaults have no vertical padding, which gives a 56dp bar.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(contentPadding)
                            .height(appBarHeight),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                        content = content
                    )
                }
            }
        }
        val shadowAlpha = rememberScrollableAppBarShadowAlpha(scrollState)
        val shadowColor = RenbezaTheme.colors.neutral5
        // 스크롤 정도에 따라 진해지는 하단 구분선
        Spacer(
            Modifier
                .align(Alignment.BottomStart)
                .then(
                    Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .drawBehind {
                            // Reading shadowAlpha inside drawBehind means scrolling only redraws
                            // the line. The theme colour's own alpha is scaled, so 0.5 times 0.4
                            // gives 0.2.
                            drawRect(
                                color = shadowColor.copy(
                                    alpha = shadowAlpha.value * shadowColor.alpha
                                )
                            )
                        }
                )
        )
    }
}

// 첫 항목이 100px 스크롤될 때까지 0에서 1로 증가
@Composable
private fun rememberScrollableAppBarShadowAlpha(scrollState: ScrollableState?): State<Float> = remember(scrollState) {
    // Readers are notified only when the float changes, so scrolling past the threshold stops
    // further updates.
    derivedStateOf {
        when (scrollState) {
            is LazyListState -> {
                if (scrollState.firstVisibleItemIndex == 0)
                    // An offset of 40px gives 0.4, and 250px is capped at 1; once a later item is
                    // first, the line stays fully opaque.
                    min(1f, scrollState.firstVisibleItemScrollOffset / 100f)
                else 1f
            }
            is LazyGridState -> {
                if (scrollState.firstVisibleItemIndex == 0)
                    min(1f, scrollState.firstVisibleItemScrollOffset / 100f)
                else 1f
            }
            is ScrollState -> min(1f, scrollState.value / 100f)
            else -> 0f
        }
    }
}
