package creditcard.recognition

import androidx.compose.runtime.Composable
import o0.K_2
import ui.appbar.RenbezaAppbarNavigation

private class CloseButtonContent(
    private val onClose: () -> Unit,
) : @Composable K_2.() -> Unit {
    /**
     * Every tap on the white close icon calls onClose, nothing else.
     */
    @Composable
    override fun K_2.invoke() {
        RenbezaAppbarNavigation.CloseWithWhiteIcon {
            onClose()
        }
    }
}
