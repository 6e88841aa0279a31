/*
 * Opens a modal bottom sheet from a non-suspending call by launching its suspending show() in the
 * supplied scope.
 */
package app.reservation.ui

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class LaunchShowDialogLambda(
    private val scope: CoroutineScope,
    private val dialogShower: ModalBottomSheetState,
) : Function0<Unit> {
    /**
     * 코루틴으로 다이얼로그 표시
     */
    override fun invoke() {
        // Returns before the sheet finishes opening.
        scope.launch {
            dialogShower.show()
        }
    }
}
