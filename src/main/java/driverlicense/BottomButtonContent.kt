/*
 * Fills a row, such as a button's content, with a camera icon tinted in the theme's primary2
 * color, a 4 dp gap and the register-driver-license label.
 */
package driverlicense

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources6.StringIds
import app.resources8.DrawableResources
import unnamed.RenbezaTheme

@Composable
fun RowScope.BottomButtonContent() {
    // With a null contentDescription, accessibility services skip the icon, so the text that
    // follows carries the button's meaning.
    Image(
        painter = painterResource(DrawableResources.ic_24_camera),
        contentDescription = null,
        colorFilter = ColorFilter.tint(RenbezaTheme.colors.primary2)
    )
    Spacer(modifier = Modifier.width(4.dp))
    Text(stringResource(StringIds.sharing_register_driver_license_bottom_button))
}
