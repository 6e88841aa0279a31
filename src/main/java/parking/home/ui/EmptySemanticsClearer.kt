package parking.home.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Usable where a semantics lambda is required but no property should apply.
 */
internal object EmptySemanticsClearer : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(
        semantics: SemanticsPropertyReceiver,
    ) {
        // Sets nothing, so the cleared node carries no semantics.
    }
}
