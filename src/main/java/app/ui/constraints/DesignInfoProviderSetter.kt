/*
 * Installs a fixed ConstraintLayout design-info provider on a semantics node, so tooling that
 * inspects semantics can query layout design data.
 */
package app.ui.constraints

import androidx.constraintlayout.compose.DesignInfoProvider
import androidx.constraintlayout.compose.designInfoProvider
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class DesignInfoProviderSetter(
    private val provider: DesignInfoProvider,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = provider
    }
}
