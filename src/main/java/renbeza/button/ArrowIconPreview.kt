package renbeza.button

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.res.painterResource
import C0.Icon
import resources.R

/**
 * Arrow-only row content, an icon with no label beside it.
 */
@Composable
internal fun RowScope.ArrowIconPreview() {
	Icon(painterResource(R.drawable.ic_16_arrow_right_big), null)
}
