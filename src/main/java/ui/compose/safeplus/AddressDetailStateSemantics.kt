/*
 * Supplies a semantics block that gives its element a fixed Korean state description for
 * accessibility services.
 */
package ui.compose.safeplus

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.stateDescription

internal val AddressDetailStateSemantics: SemanticsPropertyReceiver.() -> Unit = {
    stateDescription = "상세주소"
}
