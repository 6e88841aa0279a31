/*
 * A small rounded bubble holding a hint text, together with a constraint block that places it
 * directly above a panel inside a ConstraintLayout. The block has the shape constrainAs takes, so
 * it can be passed there for the tooltip's reference.
 */
package app.reservation.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import app.resources8.StringIds
import unnamed.RenbezaTheme

/**
 * The bubble over the driver-select panel telling that a driver can be chosen.
 */
@Composable
fun DriverToolTip(modifier: Modifier = Modifier) {
    // The caller's modifier comes first, then the rounded background, then the padding. This keeps
    // the padding inside the coloured shape, so the text sits 10 dp from its sides and 6 dp from
    // its top and bottom.
    Text(
        text = stringResource(StringIds.taxi_appointed_reservation_can_choose_driver),
        modifier = modifier
            .background(RenbezaTheme.colors.neutral1, RoundedCornerShape(6.dp))
            .padding(horizontal = 10.dp, vertical = 6.dp),
        color = RenbezaTheme.colors.white1,
        fontSize = 12.sp
    )
}

/**
 * Puts the tooltip's bottom on the panel's top, start-aligned to the parent.
 */
internal class DriverTooltipRef(
    private val panel: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            // No margin is given, so the bubble's bottom edge touches the panel's top edge.
            bottom.linkTo(panel.top)
            start.linkTo(parent.start)
        }
    }
}
