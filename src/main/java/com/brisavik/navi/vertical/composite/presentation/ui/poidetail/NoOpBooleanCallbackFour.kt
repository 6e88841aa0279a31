/*
 * Boolean callback whose invoke accepts the checked flag and does nothing.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

internal object NoOpBooleanCallbackFour : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        // no op
    }
}
