/*
 * Receives an element's layout coordinates. When the item has tooltip text, it posts the tooltip
 * callback through the fragment's safePostDelayed with a delay of 50L. The coordinates are
 * captured when this runs, not when the posted call fires.
 */
package com.kakao.wheel.presentation.fragment

import app.wheel.call.ServiceTypeViewData
import androidx.compose.ui.layout.LayoutCoordinates

internal class TooltipCoordinatesListener(
    private val item: ServiceTypeViewData,
    private val fragment: NewWheelCallFragment,
    private val onTooltip: ((LayoutCoordinates, String) -> Unit)?,
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(coordinates: LayoutCoordinates) {
        // Items without tooltip text schedule nothing.
        val tooltip = item.tooltip ?: return
        with(fragment) {
            // Each call posts a new runnable, so repeated layout callbacks can each schedule a
            // tooltip.
            fragment.safePostDelayed(
                50L,
                TooltipCallbackRunnable(
                    onTooltip = onTooltip,
                    coordinates = coordinates,
                    tooltip = tooltip,
                ),
            )
        }
    }
}
