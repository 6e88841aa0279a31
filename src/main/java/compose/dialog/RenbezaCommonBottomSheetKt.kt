/*
 * Shows a full-screen dimmed scrim with a bottom sheet above it, expands the sheet once on entry,
 * and calls onDismissRequest when the sheet later settles collapsed. Default back handling and
 * enabled scrim taps only collapse the sheet through the shared scope, so dismissal goes through
 * the effect that watches currentValue. While shown, the status bar takes the scrim color, and
 * StatusBarColorRestorer restores it on leaving composition.
 */
package compose.dialog

import androidx.compose.ui.Alignment
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.bottomsheet.BottomSheetState
import app.ui.bottomsheet.RenbezaBottomSheetScaffold
import app.ui.bottomsheet.SheetValue
import app.ui.bottomsheet.rememberRenbezaBottomSheetState
import androidx.activity.compose.BackHandler
import androidx.compose.ui.graphics.toArgb
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.ui.unit.dp
import unnamed.RenbezaTheme

@Deprecated(
    message = "여러 윈도우 위에 바텀시트를 노출하는 경우 올바르게 동작하지 않을 수 있습니다. RenbezaBottomSheetDialog를 사용하세요.",
)
@Composable
fun RenbezaCommonBottomSheet(
    modifier: Modifier = Modifier,
    sheetState: BottomSheetState = rememberRenbezaBottomSheetState(SheetValue.Collapsed),
    onDismissRequest: () -> Unit = {},
    scope: CoroutineScope = rememberCoroutineScope(),
    sheetGesturesEnabled: Boolean = false,
    collapseOnScrimClick: Boolean = false,
    onBackPressed: (() -> Unit)? = null,
    scrimColor: Color = RenbezaTheme.colors.pageDimBg,
    foldableContent: (@Composable ColumnScope.() -> Unit)? = null,
    content: @Composable BoxScope.() -> Unit = {},
) {
    val context = androidx.compose.ui.platform.LocalContext.current
    val activity = context as? Activity
    val window = activity?.window
    // Starts true so the Collapsed value seen before expand() runs is ignored; rememberSaveable
    // keeps it false after recreation so the skip is not repeated.
    var isNeedSkip: Boolean by rememberSaveable { mutableStateOf(true) }

    // Keyed on Unit, so it runs once per entry into composition; a later scrimColor change never
    // reaches the status bar.
    DisposableEffect(Unit) {
        val originalStatusColor: Int? = window?.statusBarColor
        window?.statusBarColor = scrimColor.toArgb()
        // Returned as the effect result so dispose() restores the captured color; without an
        // Activity both values are null and nothing changes.
        StatusBarColorRestorer(originalStatusColor, window)
    }

    LaunchedEffect(Unit) {
        sheetState.expand()
    }

    // Re-runs on each currentValue change, e.g. Collapsed at start is skipped, Expanded does
    // nothing, then Collapsed after a drag, back press or scrim tap calls onDismissRequest.
    LaunchedEffect(sheetState.currentValue) {
        if (sheetState.currentValue == SheetValue.Collapsed) {
            if (isNeedSkip.not()) {
                onDismissRequest()
            } else {
                isNeedSkip = false
            }
        }
    }

    // A supplied onBackPressed replaces the default collapse, so dismissal then depends on the
    // caller.
    BackHandler {
        if (onBackPressed == null) {
            scope.launch {
                sheetState.collapse()
            }
        } else {
            onBackPressed.invoke()
        }
    }

    // The transparent sheet background leaves content to draw its own surface.
    RenbezaBottomSheetScaffold(
        modifier = modifier,
        sheetState = sheetState,
        sheetSwipeEnabled = sheetGesturesEnabled,
        sheetBackgroundColor = RenbezaTheme.colors.transparent,
        sheetContent = { content() },
        headerContent = foldableContent,
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(scrimColor)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {
                        if (collapseOnScrimClick) {
                            // This collapse ends in onDismissRequest through the currentValue
                            // effect.
                            scope.launch {
                                sheetState.collapse()
                            }
                        }
                    },
                )
                .padding(paddingValues),
            contentAlignment = Alignment.TopStart,
        ) {
        }
    }
}
