/*
 * Holds one reusable lazy-list item lambda that draws a full-width divider in the theme's neutral6
 * colour, with 16dp of space above and 8dp below.
 */
package sharing.use.dialog

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import unnamed.RenbezaTheme

internal object FenteViaDialogSingletons {
	/**
	 * Stored in an object, so every reference reads this same lambda instance.
	 */
	val lambda1: (@Composable LazyItemScope.() -> Unit) = {
		Divider(
			modifier = Modifier.fillMaxWidth().padding(top =  16.dp, bottom =  8.dp),
			color = RenbezaTheme.colors.neutral6,
		)
	}
}
