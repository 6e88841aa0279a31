/*
 * Renders a PrimaryH52 button labelled with the bike_common_cta_confirm string that passes clicks
 * to onClick.
 */
package presentation.pass.purchase

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import renbeza.button.RenbezaButtons
import app.bike.res.BikeStringIds
import compose.widget.text.RenbezaText

@Composable
internal fun RowScope.PrimaryButtonContent(onClick: () -> Unit) {
    // Modifier.weight(1f) needs RowScope, so the button shares the row's free width with any other
    // weighted siblings.
    RenbezaButtons.PrimaryH52(
        onClick = onClick,
        modifier = Modifier.weight(1f)
    ) {
        RenbezaText(text = stringResource(BikeStringIds.bike_common_cta_confirm))
    }
}
