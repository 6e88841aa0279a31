package app.analytics6

import androidx.compose.runtime.MutableState
import app.visibility.ViewVisibility

internal class ToggleAddressStateLambda(
    private val pageState: MutableState<ViewVisibility>,
) : () -> Unit {
    override fun invoke() {
        // Any state other than Show, including Hide, switches to
        // showing the dialog.
        pageState.value = if (pageState.value is ViewVisibility.Show) ViewVisibility.Hide else ViewVisibility.Show
    }
}
