/*
 * Draws a 56dp rounded banner row with a warning icon, a PIN-reset guide text and a right arrow,
 * and reports taps through the caller's callback. The caller's modifier comes first in the chain,
 * so its size or position rules apply before the fixed height and styling.
 */
package paymentmethod.section

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.foundation.Image
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources8.DrawableResources
import app.resources8.StringIds
import unnamed.RenbezaTheme
import app.compose2.throttledClickable

@Composable
fun PinLockedGuideSection(onPinLockedGuideClick: () -> Unit, modifier: Modifier = Modifier) {
	// Clip comes before background so the fill takes the 8dp rounded shape. The border uses the
	// same colour as the fill, so it only repeats the edge. The click handler sits before padding,
	// so the whole row, padding included, responds to taps.
	Row(
		modifier
			.height(56.dp)
			.clip(RoundedCornerShape(8.dp))
			.background(RenbezaTheme.colors.primary5_1)
			.border(
				width = 1.dp,
				color = RenbezaTheme.colors.primary5_1,
				shape = RoundedCornerShape(8.dp)
			)
			.throttledClickable(onClick = { onPinLockedGuideClick() })
			.padding(horizontal = 16.dp),
		horizontalArrangement = Arrangement.Start,
		verticalAlignment = Alignment.CenterVertically,
	) {
		// Both icons pass a null content description, so screen readers announce only the guide
		// text.
		Image(
			painter = painterResource(DrawableResources.ic_24_warning_fill_red),
			contentDescription = null
		)
		Spacer(Modifier.width(8.dp))
		// Weight 1f gives the text all width left over after the icons and spacers, which pushes
		// the arrow to the row's right end.
		Text(
			text = stringResource(StringIds.payment_method_manage_pin_reset_guide),
			modifier = Modifier.weight(1f),
			color = RenbezaTheme.colors.neutral1,
			style = RenbezaTheme.typography.body2
		)
		Spacer(Modifier.width(8.dp))
		Image(
			painter = painterResource(DrawableResources.ic_16_arrow_right),
			contentDescription = null
		)
	}
}
