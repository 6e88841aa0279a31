/*
 * Runs onTrue or onFalse on each invoke, chosen by a flag fixed at construction.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

internal class ConditionalActionHandler(
    private val flag: Boolean,
    private val onTrue: () -> Unit,
    private val onFalse: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        if (flag) onTrue() else onFalse()
    }

}
