/*
 * Preview-only composable lambdas for the home bottom sheet. Two of them draw empty full-size
 * boxes used as the partial and full sheet content. The third passes both into
 * HomeBottomSheetView, so the sheet can be previewed without real home content.
 */
package presentation.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.bottomsheet.SheetValue
import app.ui.bottomsheet.rememberRenbezaBottomSheetState

internal object HomeBottomSheetComposables {

    val HomeBottomSheetPartialSheetContentPreview: @Composable () -> Unit = {
        Box(modifier = Modifier.fillMaxSize())
    }

    val HomeBottomSheetFullSheetContentPreview: @Composable (PaddingValues) -> Unit = {
        Box(modifier = Modifier.fillMaxSize())
    }

    /**
     * The sheet state starts at HalfExpanded and the notice click and height callbacks do nothing.
     * The preview therefore shows a fixed half-open sheet that never reports size changes.
     */
    val HomeBottomSheetPreview: @Composable () -> Unit = {
        HomeBottomSheetView(
            modifier = Modifier.fillMaxSize(),
            bottomSheetState = rememberRenbezaBottomSheetState(initialValue = SheetValue.HalfExpanded),
            notice = sampleNotice,
            onClickNotice = {},
            updateBottomSheetHeight = { _, _ -> },
            bottomSheetContent = HomeBottomSheetPartialSheetContentPreview,
            content = HomeBottomSheetFullSheetContentPreview,
        )
    }
}
