/*
 * Lays out the inside of a retry button as a row: a reload icon, a 4 dp gap, then the theme-styled
 * retry label in white.
 */
package app.map.marker

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
import app.resources8.StringIds
import core.CoreDrawables
import unnamed.RenbezaTheme

@Composable
fun RowScope.RetryButtonContent() {
    Image(
        painter = painterResource(id = CoreDrawables.ic_24_reload_d),
        contentDescription = null,
    )
    // Keeps the icon and the label from touching.
    Spacer(modifier = Modifier.width(4.dp))
    Text(
        text = stringResource(id = StringIds.base_retry),
        modifier = Modifier.wrapContentWidth(),
        color = RenbezaTheme.colors.white1,
        style = RenbezaTheme.typography.body1,
    )
}
