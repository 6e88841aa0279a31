/*
 * Holds one composable lambda that, inside a RowScope, emits a Text showing the localized
 * base_confirm string.
 */
package activity.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources8.StringIds

/**
 * As an object, its lambda is built once and the same instance is shared by every caller.
 */
public object CanceledByDriverActivitySingletons {
  // Label of the primary confirm button.
  internal val `lambda-1`: @Composable
  ((RowScope).() -> Unit) = { 
    Text(text = stringResource(StringIds.base_confirm))
  }
}
