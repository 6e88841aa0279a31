/*
 * A single shared semantics block that leaves the receiving node's semantics unchanged.
 */
package ui.compose.safeplus

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object EmptySemantics2 : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) = Unit
}
