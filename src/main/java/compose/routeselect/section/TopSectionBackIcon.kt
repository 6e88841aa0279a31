/*
 * Shows the back arrow for the top section as a fixed 40dp image. No content description is
 * passed, so it carries no spoken label.
 */
package compose.routeselect.section

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources8.DrawableResources

@Composable
fun TopSectionBackIcon() {
    Image(
        painter = painterResource(DrawableResources.ic_24_back_black),
        contentDescription = null,
        modifier = Modifier.size(size = 40.dp),
        contentScale = ContentScale.Inside
    )
}
