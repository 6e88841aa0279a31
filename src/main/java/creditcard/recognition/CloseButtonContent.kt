/*
 * Composable app-bar slot content that passes onClose, through a lambda, to
 * RenbezaAppbarNavigation.CloseWithWhiteIcon inside the given RowScope.
 */
package creditcard.recognition

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import ui.appbar.RenbezaAppbarNavigation

private class CloseButtonContent(
    private val onClose: () -> Unit,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        with(scope) {
            RenbezaAppbarNavigation.CloseWithWhiteIcon {
                onClose()
            }
        }
    }
}
