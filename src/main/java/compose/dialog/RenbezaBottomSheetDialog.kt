/*
 * Wraps Compose's Dialog so its content sits at the bottom of the dialog window as a rounded
 * sheet. Back and outside taps go through DialogProperties, but because the window can span the
 * screen, a full-size Box also takes taps around the sheet and checks the same flag itself. The
 * sheet consumes its own taps so they never reach that Box, and a pointer handler adds up vertical
 * drags to ask for dismissal. Dismissal is only requested through onDismissRequest: the caller
 * must stop composing this dialog to close it.
 */
package compose.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import unnamed.RenbezaTheme

/** What may close a [RenbezaBottomSheetDialog] and how tall its sheet may grow. */
data class RenbezaBottomSheetDialogProperties(
    val dismissOnBackPress: Boolean = true,
    val dismissOnClickOutside: Boolean = true,
    val dismissOnDrag: Boolean = true,
    val shouldShowFullContentHeight: Boolean = false,
    val usePlatformDefaultWidth: Boolean = false,
)

/**
 * A dialog whose content stands in a sheet at the bottom of the screen over the dim page
 * background. Back, a tap on the dim area or a downward drag of the sheet ask for dismissal
 * through onDismissRequest, each only where [properties] allows it.
 */
@Composable
fun RenbezaBottomSheetDialog(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    properties: RenbezaBottomSheetDialogProperties = RenbezaBottomSheetDialogProperties(),
    content: @Composable ColumnScope.() -> Unit,
) {
    /**
     * Only back, outside-tap and width map onto the window; drag dismissal and the height cap are
     * handled below in this composable.
     */
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = properties.dismissOnBackPress,
            dismissOnClickOutside = properties.dismissOnClickOutside,
            usePlatformDefaultWidth = properties.usePlatformDefaultWidth,
        ),
    ) {
        // Fills the dialog window, so a tap on the dim area around the sheet lands here rather
        // than outside the window; the null indication means it shows no ripple.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(remember { MutableInteractionSource() }, null) {
                    // DialogProperties' outside-tap flag does not cover this tap, because it
                    // happens inside the window, so the flag is checked again here.
                    if (properties.dismissOnClickOutside) onDismissRequest()
                },
            contentAlignment = Alignment.BottomCenter,
        ) {
            // Without shouldShowFullContentHeight the sheet stops at 90 % of the screen height.
            val maxHeight = if (properties.shouldShowFullContentHeight) {
                LocalConfiguration.current.screenHeightDp.dp
            } else {
                // For example, on an 800 dp tall screen the sheet is capped at 720 dp; with the
                // flag set it may take all 800 dp.
                LocalConfiguration.current.screenHeightDp.dp * 0.9f
            }
            // clip comes before background so the white fill follows the rounded top corners; the
            // empty clickable consumes taps on the sheet so the Box's dismiss handler does not
            // fire for them.
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .heightIn(max = maxHeight)
                    .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                    .background(RenbezaTheme.colors.white1)
                    .clickable(remember { MutableInteractionSource() }, null) {}
                    .pointerInput(properties.dismissOnDrag) {
                        // The block is keyed on dismissOnDrag, so changing the flag restarts it;
                        // when the flag is false it returns at once and no drag is tracked.
                        if (!properties.dismissOnDrag) return@pointerInput
                        // Local to this pointer coroutine and reset at each drag start, so every
                        // gesture is measured on its own.
                        var dragged = 0f
                        // Downward movement adds and upward subtracts, so only the net drag at
                        // release counts. At density 3 the threshold is 144 px: 200 px down then
                        // 100 px up does not dismiss. A cancelled drag never dismisses.
                        detectVerticalDragGestures(
                            onDragStart = { dragged = 0f },
                            onDragEnd = { if (dragged > 48.dp.toPx()) onDismissRequest() },
                        ) { _, amount -> dragged += amount }
                    },
                content = content,
            )
        }
    }
}
