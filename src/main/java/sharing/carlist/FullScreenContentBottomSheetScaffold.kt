package sharing.carlist

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.bottomsheet.BottomSheetState
import app.ui.bottomsheet.RenbezaBottomSheetScaffold

/**
 * A bottom sheet over content that fills the whole screen. topContent stays pinned at the top,
 * bottomContent rides just above the sheet. The sheet rests at sheetCollapsedHeight (collapsed)
 * and sheetExpandedHeight (half-expanded); fully expanded, it stops contentTopPadding below
 * topContent. With enableTouch false the sheet cannot be dragged.
 */
@Composable
fun FullScreenContentBottomSheetScaffold(
    backgroundContent: @Composable () -> Unit,
    sheetExpandedHeight: () -> Dp,
    sheetCollapsedHeight: () -> Dp,
    contentTopPadding: Dp,
    bottomSheetState: BottomSheetState,
    enableTouch: Boolean,
    sheetContent: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    topContent: @Composable (() -> Unit)? = null,
    bottomContent: @Composable (() -> Unit)? = null,
) {
    val density = LocalDensity.current
    var topContentHeight by remember { mutableStateOf(0.dp) }
    Box(modifier = modifier) {
        backgroundContent()
        RenbezaBottomSheetScaffold(
            sheetContent = { sheetContent() },
            modifier = Modifier
                .fillMaxSize()
                .padding(top = topContentHeight + contentTopPadding),
            sheetState = bottomSheetState,
            sheetSwipeEnabled = enableTouch,
            // The background is drawn above, full screen, so the scaffold's own stays clear.
            sheetBackgroundColor = Color.Transparent,
            sheetPeekHeight = sheetCollapsedHeight(),
            halfExpandedHeight = sheetExpandedHeight(),
            headerContent = bottomContent?.let { content -> { content() } },
            content = {},
        )
        topContent?.let { content ->
            Box(modifier = Modifier.onSizeChanged { topContentHeight = with(density) { it.height.toDp() } }) {
                content()
            }
        }
    }
}
