/*
 * Renders an OutlinedH52 button labelled with the bike_pass_payment_card_add string that passes
 * clicks to onClick.
 */
package presentation.pass.purchase

import com.kakao.taxi.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import renbeza.button.RenbezaButtons
import app.bike.res.BikeStringIds
import compose.widget.text.RenbezaText

@Composable
internal fun RowScope.OutlinedButtonContent(onClick: () -> Unit) {
    // Modifier.weight(1f) needs RowScope, so the button shares the row's free width with any other
    // weighted siblings.
    RenbezaButtons.OutlinedH52(
        onClick = onClick,
        modifier = Modifier.weight(1f)
    ) {
        RenbezaText(text = stringResource(R.string.bike_pass_payment_card_add))
    }
}
