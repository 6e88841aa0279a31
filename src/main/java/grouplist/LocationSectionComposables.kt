package grouplist

import androidx.compose.runtime.Composable

/**
 * Holds sample composables whose callbacks are no-ops, so taps do nothing.
 */
object LocationSectionComposables {
    // Sample content showing a location section with a fixed address
    internal val locationSectionSample = @Composable {
        LocationSection(
            text = "서울 가상구 예시로 1",
            onClick = {},
        )
    }

}
