/*
 * Provides small layout helpers and a top bar for Compose screens. VerticalSpace and
 * HorizontalSpace are fixed-size spacers. TopBar lays out a right-aligned row of clickable text
 * items built from TopMenu values. Each item shows a ripple on press, calls its optional onClick,
 * and is announced to accessibility services as a button named by its title.
 */
package compose.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ui.theme2.TextAppearance
import app.resources8.ColorResources

@Composable
fun VerticalSpace(height: Dp, modifier: Modifier = Modifier) {
	// The width is fixed at 1dp, so in a column only the caller's height adds space; the caller's
	// modifier is applied before the size.
	Spacer(
		modifier = modifier.width(1.dp).height(height)
	)
}

@Composable
fun HorizontalSpace(width: Dp, modifier: Modifier = Modifier) {
	Spacer(
		modifier = modifier.width(width).height(1.dp)
	)
}

/**
 * Items are packed to the end of the row in list order; the row is at least 56dp tall and centers
 * items vertically.
 */
@Composable
fun TopBar(menus: List<TopMenu>, modifier: Modifier = Modifier) {
	Row(
		modifier = modifier
			.fillMaxWidth()
			.wrapContentHeight()
			.defaultMinSize(minHeight = 56.dp)
			.padding(horizontal = 8.dp, vertical = 0.dp),
		horizontalArrangement = Arrangement.End,
		verticalAlignment = Alignment.CenterVertically
	) {
		menus.forEach {
			// remember is tied to the item's position in the loop, so each position keeps one
			// interaction source across recompositions.
			val interactionSource = remember { MutableInteractionSource() }
			val rippleIndication = ripple()
			Text(
				text = it.title,
				modifier = Modifier
					.clickable(
						interactionSource = interactionSource,
						indication = rippleIndication,
						onClick = { it.onClick?.invoke() }
					)
					.padding(horizontal = 12.dp, vertical = 4.dp)
					.clearAndSetSemantics {
						role = Role.Button
						contentDescription = it.title
					},
				color = colorResource(ColorResources.neutral1),
				style = TextAppearance.body1
			)
		}
	}
}
