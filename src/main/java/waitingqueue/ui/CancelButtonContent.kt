/*
 * Renders the cancel button's label from the shared base_cancel string resource, using the theme's
 * neutral1 color and body1 typography.
 */
package waitingqueue.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources8.StringIds
import unnamed.RenbezaTheme

@Composable
internal fun CancelButtonContent() {
    val phoneCall = stringResource(id = StringIds.base_cancel)
    Text(
        text = phoneCall,
        color = RenbezaTheme.colors.neutral1,
        style = RenbezaTheme.typography.body1,
    )
}
