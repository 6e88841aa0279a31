package parcel.pickup.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources8.StringIds

// Label contents for the confirm and cancel buttons of the pickup method dialog
object ComposableSingletons {
	/**
	 * Stored once so every dialog reuses the same lambda; stringResource resolves the label
	 * against the current locale.
	 */
	internal val `lambda-1`: @Composable RowScope.() -> Unit = { Text(stringResource(StringIds.base_confirm)) }
	internal val `lambda-2`: @Composable RowScope.() -> Unit = { Text(stringResource(StringIds.base_cancel)) }
}
