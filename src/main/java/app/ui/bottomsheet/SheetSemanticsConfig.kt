/*
 * Supplies accessibility semantics for the sheet. It adds an expand action while the sheet is
 * collapsed and a collapse action otherwise. Each action launches the matching suspend call on the
 * given coroutine scope.
 */
package app.ui.bottomsheet

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.collapse
import androidx.compose.ui.semantics.expand

internal class SheetSemanticsConfig(
    private val peekHeight: Float,
    private val offset: State<Float>,
    private val state: BottomSheetState,
    private val scope: CoroutineScope
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // Expand/collapse actions are only offered while the sheet is away from its peek height.
        if (peekHeight != offset.value) {
            if (state.isCollapsed()) {
                // The action returns true as soon as it launches, so it reports success before the
                // state change finishes.
                semantics.expand(action = {
                    scope.launch { state.expand() }
                    true
                })
            } else {
                semantics.collapse(action = {
                    scope.launch { state.collapse() }
                    true
                })
            }
        }
    }
}
