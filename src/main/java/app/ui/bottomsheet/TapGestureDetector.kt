package app.ui.bottomsheet

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Forwards every tap in this pointer-input area to onSheetTap.
 */
internal class TapGestureDetector : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        scope.detectTapGestures(
            onTap = { onSheetTap() }
        )
    }

    /** A tap on the sheet is taken here, so it does not reach the content behind the sheet. */
    private fun onSheetTap() {
    }
}
