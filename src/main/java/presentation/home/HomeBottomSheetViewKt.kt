/*
 * Builds the home screen's bottom sheet. HomeBottomSheetView measures the scaffold, derives the
 * sheet's full and peek heights from that size, and passes them to RenbezaBottomSheetScaffold
 * along with a drag-handle column and an optional notice header. Each time the sheet's current
 * value or anchor changes, it reports the sheet and header heights to the caller, but only while
 * the sheet is collapsed and within the peek limit. HomeNoticeSection draws a tappable notice row
 * with marquee text, and it goes into the header only when a notice exists and the sheet is not
 * expanded.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package presentation.home

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import app.bike.res.BikeStringIds
import app.compose2.dpToPx
import app.compose2.throttledClickable
import app.resources8.DrawableResources
import app.ui.bottomsheet.BottomSheetState
import app.ui.bottomsheet.RenbezaBottomSheetScaffold
import app.ui.bottomsheet.SheetValue
import com.brisavik.newbike.domain.model.Notice
import com.kakao.t.library.compose.widget.util.shadow.renbezaSheetShadow
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme
import java.util.concurrent.TimeUnit

@Composable
fun HomeBottomSheetView(
    bottomSheetState: BottomSheetState,
    notice: Notice?,
    onClickNotice: (Notice) -> Unit,
    updateBottomSheetHeight: (sheetHeight: Int, headerHeight: Int) -> Unit,
    bottomSheetContent: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    showDragHandler: Boolean = true,
    extraSheetContentPadding: Dp = 0.dp,
    bottomSheetNoticeHeader: (@Composable (ColumnScope) -> Unit)? = null,
    content: @Composable (PaddingValues) -> Unit,
) {
    // Holds the scaffold's measured size, which is written from onGloballyPositioned below. It
    // stays zero until the first layout pass, so every height derived from it is provisional until
    // then.
    var maxOffset by remember {
        mutableStateOf(IntSize.Zero)
    }
    val density = LocalDensity.current
    val statusBarPadding = WindowInsets.statusBars.asPaddingValues()
    val topPadding = statusBarPadding.calculateTopPadding()

    // sheet dp
    val sheetMaxDp by remember(topPadding) {
        derivedStateOf {
            val height = with(density) {
                maxOffset.height.toDp()
            }
            height - topPadding
        }
    }
    val dragHandleHeight = 28.dp
    // Collapsed peek height is the handle plus any extra padding. For example, with 12 dp extra it
    // is 40 dp.
    val sheetPeekHeight = dragHandleHeight + extraSheetContentPadding
    // the sheet peeks at most two thirds of its maximum height
    val sheetPeekMaxDp by remember(topPadding) {
        derivedStateOf {
            // Continuing the example, 776 dp × 0.66 gives a peek cap of about 512 dp.
            sheetMaxDp * 0.66f
        }
    }
    // Converted with dpToPx and truncated to Int so it can be compared against
    // bottomSheetState.sheetHeight.value in the effect below.
    val maxHistoryLayerPeekHeight = sheetPeekMaxDp.dpToPx().toInt()
    val sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
    // Lets the effect call the newest callback without restarting whenever the caller passes a new
    // lambda.
    val onHeightChanged by rememberUpdatedState(newValue = updateBottomSheetHeight)

    // report the sheet height only while the sheet stays collapsed within the peek limit
    LaunchedEffect(
        bottomSheetState.currentValue,
        bottomSheetState.currentAnchor
    ) {
        // The effect reruns only when currentValue or currentAnchor changes. A sheet that is
        // expanded, or is settling toward Expanded, or is taller than the peek cap reports
        // nothing, so heights taken mid-way to the expanded state never reach the caller.
        if (!bottomSheetState.isExpanded() && 
            bottomSheetState.targetValue != SheetValue.Expanded &&
            bottomSheetState.sheetHeight.value <= maxHistoryLayerPeekHeight
        ) {
            onHeightChanged(
                bottomSheetState.sheetHeight.value,
                bottomSheetState.headerHeight.value,
            )
        }
    }

    // With a notice and a non-expanded sheet, the caller's header (if any) is drawn first and the
    // notice row is appended below it. Otherwise the caller's header, possibly null, passes
    // through unchanged.
    val resolvedBottomSheetNoticeHeader: (@Composable (ColumnScope) -> Unit)? =
        if (notice != null && !bottomSheetState.isExpanded()) {
            {
                bottomSheetNoticeHeader?.invoke(it)
                HomeNoticeSection(
                    notice = notice,
                    onClick = onClickNotice,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        } else {
            bottomSheetNoticeHeader
        }

    // Arguments are positional, so their order must match the scaffold's parameter list.
    RenbezaBottomSheetScaffold(
        {
            // Picks the colour painted behind the handle before it is clipped to rounded corners.
            // This colour shows at the top corners. It is transparent while expanded but moving
            // away from Expanded, and toast-coloured when a notice is present.
            val containerColor = if (bottomSheetState.isExpanded() && bottomSheetState.progress.to != SheetValue.Expanded) {
                RenbezaTheme.colors.transparent
            } else {
                when {
                    notice != null -> RenbezaTheme.colors.toast
                    // This branch can only be reached with progress.to equal to Expanded, because
                    // the outer condition already excluded the other expanded case.
                    bottomSheetState.isExpanded() && bottomSheetState.progress.to == SheetValue.Expanded -> RenbezaTheme.colors.toast
                    else -> RenbezaTheme.colors.transparent
                }
            }
            // Fixes the sheet body at the full derived height, whatever the current drag position.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(sheetMaxDp)
                    .background(
                        color = RenbezaTheme.colors.bg,
                        shape = sheetShape,
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // custom drag-handler
                Box(
                    modifier = Modifier
                        .renbezaSheetShadow(shape = sheetShape)
                        .fillMaxWidth()
                        .height(dragHandleHeight)
                        .background(containerColor)
                        .clip(sheetShape)
                        .background(RenbezaTheme.colors.bg),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Centred 40×4 dp pill drawn inside the 28 dp handle strip.
                    Box(
                        modifier = Modifier
                            .size(width = 40.dp, height = 4.dp)
                            .clip(RenbezaTheme.shapes.circle)
                            .background(RenbezaTheme.colors.neutral4)
                            .align(Alignment.Center),
                    )
                }
                bottomSheetContent()
            }
        },
        modifier.onGloballyPositioned {
            // Every layout pass updates maxOffset, which recomputes sheetMaxDp and, through it,
            // the peek cap.
            maxOffset = it.size
        },
        bottomSheetState,
        showDragHandler,
        RenbezaTheme.colors.transparent,
        sheetPeekHeight,
        sheetPeekMaxDp,
        resolvedBottomSheetNoticeHeader,
        content,
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HomeNoticeSection(
    notice: Notice,
    onClick: (Notice) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on notice and onClick, so the click lambda stays the same instance across
    // recompositions until either one changes.
    val onNoticeClick = remember(notice, onClick) { { onClick(notice) } }
    Row(
        modifier = modifier.fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .background(RenbezaTheme.colors.toast)
            .throttledClickable(onClick = onNoticeClick)
            .padding(top = 16.dp, bottom = 12.dp)
            .padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        RenbezaText(
            text = stringResource(BikeStringIds.bike_home_notice_title),
            color = RenbezaTheme.colors.primary2,
            style = RenbezaTheme.typography.body2B,
        )
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) gives the text the width left after the title and arrow, so long content
        // scrolls inside it. It repeats Int.MAX_VALUE times after a 2000 ms delay, moving at 50 dp
        // per second.
        RenbezaText(
            text = notice.content,
            modifier = Modifier.weight(1f)
                .basicMarquee(
                    iterations = Int.MAX_VALUE,
                    initialDelayMillis = TimeUnit.SECONDS.toMillis(2L).toInt(),
                    velocity = 50.dp,
                ),
            color = RenbezaTheme.colors.white1,
            style = RenbezaTheme.typography.body2,
        )
        Spacer(Modifier.width(8.dp))
        // Decorative arrow, with no content description, so accessibility services skip it.
        Image(
            painter = painterResource(DrawableResources.ic_16_arrow_right_white),
            contentDescription = null,
        )
    }
}

/**
 * Preview renders only the theme wrapper with empty content.
 */
@Preview
@Composable
private fun HomeBottomSheetPreview() {
    RenbezaTheme {

    }
}

/**
 * Sample notice built on first access, with its constructor arguments passed by position.
 */
internal val sampleNotice by lazy {
    Notice(
        "1",
        "세상에서 가장 긴 공지 사항은 이 공지 사항 일까요 아니면 다른 공지 사항 일까요",
        null,
    )
}
