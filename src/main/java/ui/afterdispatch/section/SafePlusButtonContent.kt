/*
 * Fills a row with an icon, a fixed 4 dp gap and a themed label, forming the inner content of a
 * button.
 */
package ui.afterdispatch.section

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources3.DrawableRes
import app.resources8.StringIds
import unnamed.RenbezaTheme

/*** 안심플러스 버튼 컨텐츠 ***/
@Composable
fun RowScope.SafePlusButtonContent() {
    // Has no description and default sizing, so the Text that follows supplies the readable
    // content.
    Image(
        painter = painterResource(id = DrawableRes.ic_24_safeplus),
        contentDescription = null,

        )
    Spacer(modifier = Modifier.width(4.dp))
    // The text comes from a string resource, so it follows the app's locale resources, and its
    // colour and style come from the theme.
    Text(
        text = stringResource(id = StringIds.taxi_after_dispatch_safe_plus_text),
        color = RenbezaTheme.colors.neutral1,
        style = RenbezaTheme.typography.body2,
    )
}
