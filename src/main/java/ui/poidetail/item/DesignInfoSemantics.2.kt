/*
 * Holds one design-info value and, when applied to a semantics receiver, stores it as that node's
 * designInfoProvider property.
 */
package ui.poidetail.item

import W1.S_2
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.designInfoProvider

/**
 * DesignInfo 语义设置器
 */
class DesignInfoSemantics(
    private val designInfo: S_2,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = designInfo
    }
}
