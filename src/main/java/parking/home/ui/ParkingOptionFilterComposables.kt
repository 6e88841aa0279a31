/*
 * Renders a design-time "Front" preview of ParkingOptionFilterContent inside MaterialTheme,
 * passing an empty option list and a toggle callback that does nothing.
 */
package parking.home.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(name = "Front")
@Composable
private fun ParkingHomeOptionFilterPreview() {
    MaterialTheme {
        ParkingOptionFilterContent(
            optionList = emptyList(),
            onToggleParkingOption = {},
        )
    }
}
