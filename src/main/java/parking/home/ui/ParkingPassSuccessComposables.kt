/*
 * Renders design-time previews of ParkingPassSuccessBottomSheetContent inside TDesignTheme, once
 * for dark and once for light mode.
 */
package parking.home.ui

import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.content.res.Configuration.UI_MODE_TYPE_NORMAL
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.design.typography.TDesignTheme
import app.design.typography.primary2

/**
 * OR-ing UI_MODE_NIGHT_YES with UI_MODE_TYPE_NORMAL sets both the night flag and the normal UI
 * type for this preview.
 */
@Preview(
    name = "Dark Mode",
    uiMode = UI_MODE_NIGHT_YES or UI_MODE_TYPE_NORMAL,
)
@Preview(
    name = "Light Mode",
    uiMode = UI_MODE_NIGHT_NO or UI_MODE_TYPE_NORMAL,
)
@Composable
private fun ParkingPassSuccessPreview() {
    TDesignTheme {
        // The Surface paints primary2 behind the sheet content.
        Surface(
            color = primary2,
        ) {
            // The empty onMessageClicked lambda makes taps on the message do nothing in the
            // preview.
            ParkingPassSuccessBottomSheetContent(
                onMessageClicked = { },
            )
        }
    }
}
