package grouplist

import androidx.compose.runtime.Composable

/**
 * Holds sample composables whose schedule callback is a no-op here.
 */
object TimeSectionComposables {
    // Sample content showing a time section with a fixed schedule label
    internal val timeSectionSample = @Composable {
        TimeSection(
            text = "오늘(수) 12:00 - 내일(목) 12:00",
            onClick = {},
        )
    }

}
