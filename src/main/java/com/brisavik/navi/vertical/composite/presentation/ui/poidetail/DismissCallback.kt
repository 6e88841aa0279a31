/*
 * Runs onDismiss for any occupancy state; the state value itself is ignored.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import parking.occupancy.OccupancyState

internal class DismissCallback(
    private val onDismiss: () -> Unit,
) : (OccupancyState) -> Unit {
    override fun invoke(state: OccupancyState) = onDismiss()
}
