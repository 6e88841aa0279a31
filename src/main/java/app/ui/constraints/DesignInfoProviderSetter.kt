package app.ui.constraints

import W1.DesignInfoProvider
import W1.designInfoProvider
import y1.SemanticsPropertyReceiver

class DesignInfoProviderSetter(
    private val provider: DesignInfoProvider,
) : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Publishes the provider through the node's semantics so it can be read from the semantics
     * tree.
     */
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = provider
    }
}
