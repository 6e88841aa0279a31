/*
 * Renders an OutlinedH52 button labelled with the bike_pass_subscription_guide_video1_title string
 * that passes clicks to onClick.
 */
package presentation.pass.purchase

import com.kakao.taxi.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import renbeza.button.RenbezaButtons
import app.bike.res.BikeStringIds
import compose.widget.text.RenbezaText

@Composable
internal fun RowScope.SubscriptionGuideOutlinedContent(onClick: () -> Unit) {
    // weight(1f) splits the row's free width with weighted siblings, and fillMaxHeight makes the
    // button take the full height the row allows.
    RenbezaButtons.OutlinedH52(
        onClick = onClick,
        modifier = Modifier
            .weight(1f)
            .fillMaxHeight()
    ) {
        RenbezaText(text = stringResource(R.string.bike_pass_subscription_guide_video1_title))
    }
}
