/*
 * Shows a station's detail screen: an app bar with a back button and title, an optional notice
 * box, and optional HTML content in a web view section. StationDetailScreen pulls the notice and
 * htmlData out of a StationDirectionGuide and hands them to StationDetailContent, which builds the
 * layout. The notice box has a capped height and scrolls by itself. The HTML section has its own
 * scroll state, and a fading strip is drawn over its top once it has been scrolled down. The
 * previews call StationDetailContent directly with different mixes of null and non-null notice and
 * HTML.
 */
package station.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose.scaffold.RenbezaScaffold
import app.compose.webview.SimpleHtmlDataWebViewSection
import app.ui.navigation.NavigationButtons
import compose.widget.text.RenbezaText
import com.kakao.rentcar.sharing.domain.entity.StationDirectionGuide
import ui.appbar.RenbezaAppBars
import ui.theme.AppShapes
import unnamed.RenbezaTheme

/**
 * 스테이션 상세 화면
 */
@Composable
fun StationDetailScreen(
    title: String,
    directionGuide: StationDirectionGuide,
    onClickNavigationBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // StationDetailContent takes plain nullable strings, which the previews below pass directly
    // without building a StationDirectionGuide.
    StationDetailContent(
        title = title,
        notice = directionGuide.notice,
        htmlData = directionGuide.htmlData,
        onClickNavigationBack = onClickNavigationBack,
        modifier = modifier,
    )
}

@Composable
internal fun StationDetailContent(
    title: String,
    notice: String?,
    htmlData: String?,
    modifier: Modifier = Modifier,
    onClickNavigationBack: () -> Unit = {},
) {
    // The cap is remembered without a key, so it is computed once from screenHeightDp at first
    // composition; for example, an 800dp-tall screen gives a 240dp cap.
    val configuration = LocalConfiguration.current
    // 공지 영역은 화면 높이의 30%까지만 차지
    val noticeMaxHeight = remember { (configuration.screenHeightDp * 0.3).dp }
    // This state is created at this level so the web view's scroll modifier and the gradient check
    // below read the same scroll position.
    val scrollState = rememberScrollState()

    RenbezaScaffold(
        modifier = modifier,
        topBar = {
            RenbezaAppBars.Flat(
                navigationIcon = {
                    NavigationButtons.Back(
                        onClick = { onClickNavigationBack() },
                    )
                },
                title = title,
            )
        },
    ) { paddingValues ->
        Column(Modifier.padding(paddingValues)) {
            // A null notice skips both the box and the 20dp gap after it, so the HTML section
            // starts right under the app bar.
            if (notice != null) {
                // The cap covers the whole column, including the 8dp top spacer, so the text gets
                // slightly less than noticeMaxHeight.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(max = noticeMaxHeight)
                ) {
                    Spacer(Modifier.height(8.dp))
                    // Modifier order matters here: the 20dp padding comes before the background,
                    // so it stays outside the rounded box. The 24/16dp padding sits inside the
                    // box. The scroll is applied last, so long text scrolls inside the padded area
                    // with its own state, separate from scrollState.
                    RenbezaText(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp)
                            .background(RenbezaTheme.colors.primary6, AppShapes.shape8)
                            .padding(horizontal = 24.dp, vertical = 16.dp)
                            .verticalScroll(
                                rememberScrollState(),
                                flingBehavior = ScrollableDefaults.flingBehavior(),
                            ),
                        text = notice,
                        style = RenbezaTheme.typography.body2,
                        color = RenbezaTheme.colors.primary1,
                    )
                }
                Spacer(Modifier.height(20.dp))
            }

            // Inspection mode is true in previews, and there the web view section is left out, so
            // Preview1 shows only the notice.
            if (htmlData != null && !LocalInspectionMode.current) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Putting verticalScroll(scrollState) on the web view gives Compose the scroll
                    // position that the gradient check below depends on.
                    SimpleHtmlDataWebViewSection(
                        htmlData = htmlData,
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(scrollState),
                    )

                    // 스크롤된 상태이면 상단에 그라데이션을 표시
                    if (scrollState.canScrollBackward) {
                        // canScrollBackward becomes true once the content has scrolled away from
                        // the top. Because the strip is declared after the web view in the Box, it
                        // is drawn on top of the web view's top 17dp.
                        val gradientColors = listOf(
                            RenbezaTheme.colors.neutral6,
                            RenbezaTheme.colors.neutral6.copy(alpha = 0f),
                        )
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(17.dp)
                                .drawBehind {
                                    // The gradient runs from opaque neutral6 at the top to fully
                                    // transparent at the bottom of the Spacer.
                                    drawRect(
                                        brush = Brush.verticalGradient(gradientColors),
                                    )
                                },
                        )
                    }
                }
            }
        }
    }
}

/**
 * Both values are set, but the HTML is not drawn in inspection mode.
 */
@Preview
@Composable
private fun Preview1() {
    RenbezaTheme {
        StationDetailContent(
            title = "스테이션",
            notice = "공지사항",
            htmlData = "<p>안내</p>",
        )
    }
}

/**
 * Shows the notice box with nothing below it.
 */
@Preview
@Composable
private fun Preview2() {
    RenbezaTheme {
        StationDetailContent(
            title = "스테이션",
            notice = "공지사항",
            htmlData = null,
        )
    }
}

/**
 * With both values null, only the app bar is drawn.
 */
@Preview
@Composable
private fun Preview3() {
    RenbezaTheme {
        StationDetailContent(
            title = "스테이션",
            notice = null,
            htmlData = null,
        )
    }
}
