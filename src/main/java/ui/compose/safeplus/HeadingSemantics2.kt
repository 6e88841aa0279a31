/*
 * A single shared semantics block that marks a node as a heading for screen-reader navigation.
 */
package ui.compose.safeplus

import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object HeadingSemantics2 : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.heading()
    }
}
