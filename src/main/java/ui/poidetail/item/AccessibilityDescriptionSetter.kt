/*
 * Assigns the same fixed spoken description that PoiElectroContent gives its trouble-report menu
 * inline, as a reusable semantics lambda.
 */
package ui.poidetail.item

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal object AccessibilityDescriptionSetter : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(clearAndSetSemantics: SemanticsPropertyReceiver) {
        clearAndSetSemantics.contentDescription = "고장제보, 버튼, 고장제보를 원하시면 두 번 탭하세요."
    }
}
