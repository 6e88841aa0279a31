/*
 * Exposes the view model's removeButtonTooltip as a plain no-argument callback.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

internal class RemoveTooltipRef(
    private val receiver: PoiDetailViewModel,
) : () -> Unit {
    override fun invoke() = receiver.removeButtonTooltip()
}
