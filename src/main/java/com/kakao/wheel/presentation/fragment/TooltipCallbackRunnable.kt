/*
 * Deferred call that hands the stored coordinates and tooltip text to the callback, and does
 * nothing when no callback was given.
 */
package com.kakao.wheel.presentation.fragment

import androidx.compose.ui.layout.LayoutCoordinates

internal class TooltipCallbackRunnable(
    private val onTooltip: ((LayoutCoordinates, String) -> Unit)?,
    private val coordinates: LayoutCoordinates,
    private val tooltip: String,
) : Function0<Unit> {
    override fun invoke() {
        val block = onTooltip ?: return
        block.invoke(coordinates, tooltip)
    }
}
