/*
 * Renders the thin grip at the top of a bottom sheet and, when an accessibility service is
 * reported enabled, turns it into a focusable button that toggles the sheet. The two public
 * overloads only map their own sheet value and state types onto booleans and suspend callbacks, so
 * the private header holds all the behaviour. A tap raises a flag, the flag brings a one-shot
 * effect into composition that collapses or expands the sheet, and the effect then clears the
 * flag. Focus is requested once, one frame after the header first composes.
 */
package ui.afterdispatch.section

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.taxi.tiara.accessibilityServiceIsEnabled
import app.ui.bottomsheet.BottomSheetState
import app.ui.bottomsheet.SheetValue
import app.ui.bottomsheet.SheetValue2
import app.ui.bottomsheet.BottomSheetState2
import kotlinx.coroutines.android.awaitFrame
import unnamed.RenbezaTheme

/*** Drag Header Section ***/
@Composable
fun BottomSheetDragHeaderSection(
    bottomSheetValue: SheetValue,
    bottomSheetState: BottomSheetState,
    modifier: Modifier = Modifier,
    containerHeight: Dp = 28.dp,
    handleWidth: Dp = 40.dp,
    handleHeight: Dp = 4.dp,
    contentPadding: PaddingValues = PaddingValues(),
) = BottomSheetDragHeader(
    isExpanded = bottomSheetValue == SheetValue.Expanded,
    isCollapsed = bottomSheetValue == SheetValue.Collapsed,
    collapse = { bottomSheetState.collapse() },
    expand = { bottomSheetState.expand() },
    modifier, containerHeight, handleWidth, handleHeight, contentPadding,
)

/** The same header for the after-dispatch sheet ([BottomSheetState2]). */
@Composable
fun BottomSheetDragHeaderSection(
    bottomSheetValue: SheetValue2,
    bottomSheetState: BottomSheetState2,
    modifier: Modifier = Modifier,
    containerHeight: Dp = 28.dp,
    handleWidth: Dp = 40.dp,
    handleHeight: Dp = 4.dp,
    contentPadding: PaddingValues = PaddingValues(),
) = BottomSheetDragHeader(
    isExpanded = bottomSheetValue == SheetValue2.Expanded,
    isCollapsed = bottomSheetValue == SheetValue2.Collapsed,
    collapse = { bottomSheetState.collapse() },
    expand = { bottomSheetState.expand() },
    modifier, containerHeight, handleWidth, handleHeight, contentPadding,
)

/**
 * Takes booleans and suspend callbacks instead of a sheet type so both overloads share one body;
 * isExpanded and isCollapsed may both be false, which falls to the else branches below.
 */
@Composable
private fun BottomSheetDragHeader(
    isExpanded: Boolean,
    isCollapsed: Boolean,
    collapse: suspend () -> Unit,
    expand: suspend () -> Unit,
    modifier: Modifier,
    containerHeight: Dp,
    handleWidth: Dp,
    handleHeight: Dp,
    contentPadding: PaddingValues,
) {
    // Set only by the click handler and cleared by the effect below; while it is true, the toggle
    // effect stays in composition.
    val isTooltipShown = remember { mutableStateOf(false) }

    val context = LocalContext.current

    // Read on every recomposition; when it is false the click handler is disabled, so the flag is
    // never raised and the header is only a visual grip.
    val isTalkBackEnabled = context.accessibilityServiceIsEnabled()
    // Rewritten on every recomposition from the current sheet booleans and read inside semantics,
    // so the spoken label follows the sheet position.
    val description = remember { mutableStateOf("") }

    when {
        // Expanded is checked first, so if both flags were true the expanded label would win; the
        // else branch reuses that same label.
        isExpanded -> description.value = "절반 화면 보기"
        isCollapsed -> description.value = "전체 화면 보기"
        else -> description.value = "절반 화면 보기"
    }

    if (isTooltipShown.value) {
        // Keyed on Unit, so it starts once each time the flag turns true and is removed when the
        // flag clears and the if drops it; a second tap while it runs changes nothing, because the
        // flag is already true.
        LaunchedEffect(Unit) {
            when {
                // The direction is read when the effect starts: expanded leads to collapse, and
                // collapsed or any other value leads to expand.
                isExpanded -> collapse()
                else -> expand()
            }
            isTooltipShown.value = false
        }
    }
    val focusRequester = remember { FocusRequester() }
    // The key is a remembered instance, so this runs once each time the header enters composition.
    LaunchedEffect(focusRequester) {
        // Waits one frame so the focusRequester modifier is attached before requestFocus, which
        // fails while no focus target is attached.
        awaitFrame()
        focusRequester.requestFocus()
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(containerHeight)
            .padding(contentPadding)
            .clickable(enabled = isTalkBackEnabled) {
                // Only raises the flag, because collapse and expand are suspend functions and the
                // click lambda cannot call them directly.
                isTooltipShown.value = true
            }
            .focusRequester(focusRequester)
            .semantics(mergeDescendants = false) {
                // Read each time semantics are built, so the announced text changes along with
                // description.
                contentDescription = description.value
                role = Role.Button
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The visible grip: with the defaults, a 40 by 4 dp bar at the top of a 28 dp tall column,
        // centred horizontally.
        Box(
            modifier = Modifier
                .background(
                    color = RenbezaTheme.colors.neutral5,
                    shape = RenbezaTheme.shapes.shape4,
                )
                .width(handleWidth)
                .height(handleHeight),
        )
    }
}
