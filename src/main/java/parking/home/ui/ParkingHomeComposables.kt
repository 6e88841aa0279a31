/*
 * Renders a design-time preview named "Front" by calling ParkingHomeFrontPreview within
 * MaterialTheme.
 */
package parking.home.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

// Shows ParkingHomeFrontPreview inside the theme.
@Preview(name = "Front")
@Composable
private fun ParkingHomeFrontThemedPreview() {
    // Material components inside read their default colors and typography from this theme.
    MaterialTheme {
        ParkingHomeFrontPreview()
    }
}
